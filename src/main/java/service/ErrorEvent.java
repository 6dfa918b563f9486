/*
 * Event object wrapping one VpnException for posting on the bus.
 */
package service;

import errors.VpnException;

public class ErrorEvent {
  public final VpnException error;

  public ErrorEvent(VpnException error) {
    this.error = error;
  }
}
