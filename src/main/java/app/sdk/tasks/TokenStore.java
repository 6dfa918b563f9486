/*
 * Declares no methods; it only marks a type as a token store.
 */
package app.sdk.tasks;

public interface TokenStore {
}
