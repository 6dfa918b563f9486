package com.anchorfree.sdk;

import android.content.Context;

import connection.Tracker;

import util.Logger;

// The tracking manager, holding the tracker delegate.
public class d0_2 {
  public static final Logger h = new Logger("TrackingManager");

  public final Context b;
  /**
   * Built by name from a TrackerConfig, and null after a null config.
   */
  public Tracker.Delegate g;

  public d0_2(Context b) {
    this.b = b;
  }
}
