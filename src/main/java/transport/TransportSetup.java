/*
 * Declares no members; it carries no configuration of its own.
 */
package transport;

public class TransportSetup {
}
