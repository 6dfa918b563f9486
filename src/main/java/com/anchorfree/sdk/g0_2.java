package com.anchorfree.sdk;

public class g0_2 {
  /**
   * The f_2 that the network listener asks to restart the VPN.
   */
  public final f_2 b;

  public g0_2(f_2 b) {
    this.b = b;
  }

  // The network listener, over its g0_2.
  public static class a_2 {
    public final g0_2 a;

    public a_2(g0_2 a) {
      this.a = a;
    }
  }
}
