package com.anchorfree.sdk;

// Told when a new access token is stored.
public interface i_2 {
  /**
   * Called with no arguments; the token itself is not passed.
   */
  void d();
}
