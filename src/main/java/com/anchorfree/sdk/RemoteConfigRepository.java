/*
 * Reads the config cached for one carrier from preferences and parses it from JSON.
 */
package com.anchorfree.sdk;

import config.ConfigData;

import json.JsonParser;

import util.Logger;

public class RemoteConfigRepository {
  public static final Logger e = new Logger("RemoteConfigRepository");

  public final JsonParser a;
  public final String b;
  public final u_2 c;

  public RemoteConfigRepository(JsonParser a, String b, u_2 c) {
    this.a = a;
    this.b = b;
    this.c = c;
  }

  // The config stored for the carrier, or null.
  public ConfigData b() {
    // For b = "c1" the key is "pref:config:remotec1", because u_2.a appends the carrier to the
    // key.
    String json = c.a.a(c.a(b, "pref:config:remote"));
    return json == null ? null : a.fromJson(json, ConfigData.class);
  }
}
