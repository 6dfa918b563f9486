/*
 * Declares no fields or methods, so instances carry no data.
 */
package auth;

public class Credentials {
}
