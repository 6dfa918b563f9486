package com.anchorfree.sdk;

// Key-value preferences: b() starts an edit, a(key) reads a stored string or null.
public interface q_2 {
  a_2 b();

  String a(String key);

  /**
   * Declares nothing; the put and commit methods exist only on r_2.b_2.
   */
  interface a_2 {
  }
}
