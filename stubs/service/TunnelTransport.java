// Stand-in for the VPN tunnel, a device that can't be opened here: it keeps what it was started
// with and tells its listeners it is connected.
package service;

import com.anchorfree.vpnsdk.vpnservice.j_2;

import events.EventListener;

import start.StartArguments;

public class TunnelTransport extends VpnTransport {
  // What the tunnel was started with, or null.
  public volatile StartArguments started;

  @Override
  public void start(StartArguments arguments) {
    started = arguments;
    for (EventListener listener : listeners) {
      listener.onEvent(j_2.CONNECTED);
    }
  }
}
