/*
 * Immutable pair of a session config and credentials, handed to the VPN controller's start method.
 */
package start;

import auth.Credentials;

import com.anchorfree.sdk.SessionConfig;

public class StartArguments {
  public final SessionConfig config;
  public final Credentials credentials;

  public StartArguments(SessionConfig config, Credentials credentials) {
    this.config = config;
    this.credentials = credentials;
  }
}
