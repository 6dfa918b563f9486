/*
 * Base checked exception; cast keeps a VpnException as it is and wraps any other throwable as its
 * cause.
 */
package errors;

public class VpnException extends Exception {
  public VpnException(String message) {
    super(message);
  }

  public VpnException(Throwable cause) {
    super(cause);
  }

  public static VpnException cast(Throwable error) {
    return error instanceof VpnException ? (VpnException) error : new VpnException(error);
  }
}
