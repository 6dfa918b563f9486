/*
 * Serves as the enclosing scope for the empty Delegate marker interface.
 */
package connection;

public class Tracker {
  public interface Delegate {
  }
}
