package com.anchorfree.sdk;

// Per-carrier keys over the preferences.
public class u_2 {
  public final q_2 a;

  public u_2(q_2 a) {
    this.a = a;
  }

  public String a(String carrierId, String key) {
    // The key comes first, then the carrier: a("c1", "k:") gives "k:c1". No separator is added.
    return key + carrierId;
  }
}
