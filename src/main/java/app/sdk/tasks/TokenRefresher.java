/*
 * Bundles a token store with an i_2 listener; both are fixed at construction.
 */
package app.sdk.tasks;

import com.anchorfree.sdk.i_2;

public class TokenRefresher {
  public final TokenStore tokenStore;
  public final i_2 listener;

  public TokenRefresher(TokenStore tokenStore, i_2 listener) {
    this.tokenStore = tokenStore;
    this.listener = listener;
  }
}
