/*
 * Pairs a settings Bundle with the CompletionCallback to notify; both are fixed at construction.
 */
package core;

import android.os.Bundle;

import callback.CompletionCallback;

public class TransportBuilder {
  public final Bundle settings;
  public final CompletionCallback callback;

  public TransportBuilder(Bundle settings, CompletionCallback callback) {
    this.settings = settings;
    this.callback = callback;
  }
}
