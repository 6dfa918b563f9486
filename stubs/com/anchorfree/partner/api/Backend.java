// Stand-in for the partner backend, a server that can't be reached here: it holds the data the
// server would, whether the user is signed in and each carrier's config.
package com.anchorfree.partner.api;

import auth.Credentials;

import callback.ResultCallback;

import config.ConfigData;

import errors.VpnException;

import java.util.Map;

public class Backend {
  private final boolean a;
  private final Map<String, ConfigData> b;

  public Backend(boolean signedIn, Map<String, ConfigData> configs) {
    this.a = signedIn;
    this.b = configs;
  }

  // Whether the user is signed in.
  public void d(ResultCallback<Boolean> callback) {
    callback.success(a);
  }

  public void f(ResultCallback<Credentials> callback) {
    if (a) {
      callback.success(new Credentials());
    } else {
      callback.failure(new VpnException("Not signed in"));
    }
  }

  public void e(String carrierId, ResultCallback<ConfigData> callback) {
    ConfigData config = b.get(carrierId);
    if (a && config != null) {
      callback.success(config);
    } else {
      callback.failure(new VpnException("No config for carrier " + carrierId));
    }
  }
}
