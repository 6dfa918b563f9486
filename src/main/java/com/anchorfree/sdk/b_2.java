/*
 * Wraps one Backend instance, fixed at construction and exposed as a.
 */
package com.anchorfree.sdk;

import com.anchorfree.partner.api.Backend;

public class b_2 {
  public final Backend a;

  public b_2(Backend a) {
    this.a = a;
  }
}
