package com.anchorfree.vpnsdk.vpnservice;

import events.EventBus;
import events.EventListener;

import service.VpnTransport;

import start.StartArguments;

import util.Logger;

// The VPN controller: starts the transport and hands its events to the bus.
public class h_2 {
  public final Logger e = new Logger("VpnController");
  public final VpnTransport u;
  public final EventBus C;
  public final EventListener o;
  public final EventListener p;

  public h_2(VpnTransport u, EventBus C) {
    this.u = u;
    this.C = C;
    // o forwards transport events to the bus; p only logs what the bus carries.
    this.o = C::a;
    this.p = event -> e.log("event %s", event);
  }

  /**
   * Subscribing before start lets events raised during start reach the bus.
   */
  public void a(StartArguments arguments) {
    u.subscribe(o);
    C.listeners.add(p);
    u.start(arguments);
  }
}
