/*
 * Carries no data; it declares no fields or methods.
 */
package connection;

public class ConnectionState {
}
