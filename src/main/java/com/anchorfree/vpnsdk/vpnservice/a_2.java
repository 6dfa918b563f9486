package com.anchorfree.vpnsdk.vpnservice;

import events.EventBus;

import service.ErrorEvent;

// The VPN connection: reports its outcome on the bus.
public class a_2 {
  private final EventBus a;

  public a_2(EventBus a) {
    this.a = a;
  }

  public void I() {
    // Both outcomes go to the same bus, so one listener sees either.
    a.a(j_2.CONNECTED);
  }

  public void N2(ErrorEvent event) {
    a.a(event);
  }
}
