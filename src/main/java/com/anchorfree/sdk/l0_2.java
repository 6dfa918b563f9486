package com.anchorfree.sdk;

import core.NotificationServiceBinder;

import util.Logger;

// The notification manager: shows notifications through the bound notification service.
public class l0_2 {
  /**
   * Bind failures are logged under this logger's tag.
   */
  public final Logger a = new Logger("NotificationManager");
  /**
   * Bound lazily; a refused bind is tried again on the next notification.
   */
  public final NotificationServiceBinder e;

  public l0_2(NotificationServiceBinder e) {
    this.e = e;
  }

  // A notification's title and text.
  public static class a_2 {
    public final String a;
    public final String b;

    public a_2(String a, String b) {
      this.a = a;
      this.b = b;
    }
  }
}
