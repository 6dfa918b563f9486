/*
 * Implements q_2 over Android SharedPreferences: a reads a string, and b opens an editor wrapper
 * whose puts take effect only once a() commits them.
 */
package com.anchorfree.sdk;

import android.content.SharedPreferences;

public class r_2 implements q_2 {
  private final SharedPreferences a;

  public r_2(SharedPreferences a) {
    this.a = a;
  }

  @Override
  public q_2.a_2 b() {
    return new b_2(a.edit());
  }

  @Override
  public String a(String key) {
    // A missing key yields null; a key holding a non-string value makes SharedPreferences throw
    // ClassCastException.
    return a.getString(key, null);
  }

  public static class b_2 implements q_2.a_2 {
    private final SharedPreferences.Editor a;

    b_2(SharedPreferences.Editor a) {
      this.a = a;
    }

    public void c(String key, String value) {
      a.putString(key, value);
    }

    public void b(String key, long value) {
      a.putLong(key, value);
    }

    // Commits the edit.
    public void a() {
      a.commit();
    }
  }
}
