/*
 * Names the tracker delegate class to build, by its fully qualified name.
 */
package tracking;

public class TrackerConfig {
  private final String className;

  public TrackerConfig(String className) {
    this.className = className;
  }

  public String getClassName() {
    return className;
  }
}
