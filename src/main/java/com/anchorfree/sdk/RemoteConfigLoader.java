/*
 * Only holds dependencies, all fixed at construction: a b_2 holding a Backend, a string c, a
 * config repository, an event bus and an executor f.
 */
package com.anchorfree.sdk;

import events.EventBus;

import java.util.concurrent.Executor;

import util.Logger;

public class RemoteConfigLoader {
  public static final Logger g = new Logger("RemoteConfigLoader");

  public final b_2 b;
  public final String c;
  public final RemoteConfigRepository d;
  public final EventBus e;
  public final Executor f;

  public RemoteConfigLoader(b_2 b, String c, RemoteConfigRepository d, EventBus e, Executor f) {
    this.b = b;
    this.c = c;
    this.d = d;
    this.e = e;
    this.f = f;
  }
}
