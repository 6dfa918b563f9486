// Stand-in for a tracker delegate, an analytics service that isn't part of this library: built
// by name with the Context it is handed.
package tracking;

import android.content.Context;

import connection.Tracker;

public class ContextTrackerDelegate implements Tracker.Delegate {
  public final Context context;

  public ContextTrackerDelegate(Context context) {
    this.context = context;
  }
}
