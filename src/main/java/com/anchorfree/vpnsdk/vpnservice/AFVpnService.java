/*
 * VPN service whose i() task is completed in onCreate with a controller built over a new tunnel
 * transport and event bus.
 */
package com.anchorfree.vpnsdk.vpnservice;

import android.net.VpnService;

import async.Task;

import events.EventBus;

import service.TunnelTransport;

import source.TaskSource;

import util.Logger;

public class AFVpnService extends VpnService {
  public final Logger e = new Logger("AFVpnService");
  // Completed with the controller once the service is created.
  public final TaskSource y = new TaskSource(0);

  @Override
  public void onCreate() {
    super.onCreate();
    // Continuations added to i() before this point are queued and run here.
    y.setResult(new h_2(new TunnelTransport(), new EventBus()));
  }

  public Task i() {
    return y.task;
  }
}
