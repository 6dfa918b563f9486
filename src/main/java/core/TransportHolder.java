/*
 * Immutable group of a settings Bundle, a transport setup, a completion callback and a VPN
 * transport, all set at construction.
 */
package core;

import android.os.Bundle;

import callback.CompletionCallback;

import service.VpnTransport;

import transport.TransportSetup;

public class TransportHolder {
  public final Bundle settings;
  public final TransportSetup setup;
  public final CompletionCallback callback;
  public final VpnTransport transport;

  public TransportHolder(Bundle settings, TransportSetup setup, CompletionCallback callback, VpnTransport transport) {
    this.settings = settings;
    this.setup = setup;
    this.callback = callback;
    this.transport = transport;
  }
}
