package com.anchorfree.sdk;

// The network listener of g0_2.
public class g0_2$a {
  public final g0_2 this$0;

  public g0_2$a(g0_2 this$0) {
    this.this$0 = this$0;
  }
}
