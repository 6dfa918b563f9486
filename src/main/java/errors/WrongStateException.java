/*
 * VpnException subtype raised when a state check finds a disallowed state.
 */
package errors;

public class WrongStateException extends VpnException {
  public WrongStateException(String message) {
    super(message);
  }
}
