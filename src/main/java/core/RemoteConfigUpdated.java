/*
 * Declares no fields or methods; only its type is available to code that receives it.
 */
package core;

public class RemoteConfigUpdated {
}
