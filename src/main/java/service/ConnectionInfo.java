/*
 * Empty type with no fields or methods; tests use instances by identity.
 */
package service;

public class ConnectionInfo {
}
