/*
 * Wraps one CarrierRegistry, fixed at construction and exposed as c.
 */
package com.anchorfree.sdk;

import core.CarrierRegistry;

public class h_2 {
  public final CarrierRegistry c;

  public h_2(CarrierRegistry c) {
    this.c = c;
  }
}
