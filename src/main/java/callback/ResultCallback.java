/*
 * Receives either a typed result on success or a VpnException on failure.
 */
package callback;

import errors.VpnException;

public interface ResultCallback<T> {
  void success(T result);

  void failure(VpnException error);
}
