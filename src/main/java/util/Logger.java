/*
 * Thin wrapper over android.util.Log: log, debug and error(Throwable) use the tag given at
 * construction, while info and the three-argument error take their tag per call.
 */
package util;

import android.util.Log;

public class Logger {
  public static final Logger OUTPUT = new Logger("Sdk");

  public final String tag;

  public Logger(String tag) {
    this.tag = tag;
  }

  public void info(String tag, String message) {
    Log.i(tag, message);
  }

  public void error(String tag, String message, Throwable error) {
    Log.e(tag, message, error);
  }

  public void log(String format, Object... args) {
    Log.d(tag, String.format(format, args));
  }

  public void debug(String message) {
    Log.d(tag, message);
  }

  public void error(Throwable error) {
    Log.e(tag, error.toString(), error);
  }
}
