package com.anchorfree.sdk;

public class g0_2 {
  public final f_2 b;

  public g0_2(f_2 b) {
    this.b = b;
  }
}
