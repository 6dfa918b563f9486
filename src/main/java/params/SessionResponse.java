/*
 * Pairs a session id with a Bundle of extra values.
 */
package params;

import android.os.Bundle;

public class SessionResponse {
  public final String id;
  public final Bundle extras;

  public SessionResponse(String id, Bundle extras) {
    this.id = id;
    this.extras = extras;
  }
}
