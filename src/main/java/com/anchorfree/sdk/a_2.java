package com.anchorfree.sdk;

import app.sdk.tasks.TokenStore;

// The token store: preferences and the suffix of its key, which may be empty.
public class a_2 implements TokenStore {
  public final q_2 a;
  public final String b;

  public a_2(q_2 a, String b) {
    this.a = a;
    this.b = b;
  }
}
