/*
 * VpnException with a fixed message, logged when binding a service is refused.
 */
package errors;

public class ServiceBindException extends VpnException {
  public ServiceBindException() {
    super("Service bind refused");
  }
}
