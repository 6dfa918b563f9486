/*
 * Holds one session config, exposed read-only through getSessionConfig.
 */
package core;

import com.anchorfree.sdk.SessionConfig;

public class TransportFactories {
  private SessionConfig sessionConfig;

  public SessionConfig getSessionConfig() {
    return sessionConfig;
  }
}
