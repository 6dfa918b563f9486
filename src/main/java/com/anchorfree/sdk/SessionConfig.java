/*
 * Pairs a fixed transport name with a reason that updateReason may later overwrite.
 */
package com.anchorfree.sdk;

public class SessionConfig {
  public final String transport;
  public String reason;

  public SessionConfig(String transport, String reason) {
    this.transport = transport;
    this.reason = reason;
  }

  public static SessionConfig empty() {
    // Uses empty strings, not nulls, for both fields.
    return new SessionConfig("", "");
  }

  public String getTransport() {
    return transport;
  }

  public void updateReason(String reason) {
    this.reason = reason;
  }
}
