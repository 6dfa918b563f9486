package tracking;

public class TrackerFactory {
  public static final TrackerFactory DEFAULT = new TrackerFactory();

  // Builds the named class through its no-argument constructor.
  public Object create(TrackerConfig config) throws ReflectiveOperationException {
    // Throws ClassNotFoundException for an unknown name and NoSuchMethodException when there is no
    // public no-argument constructor.
    return Class.forName(config.getClassName()).getConstructor().newInstance();
  }
}
