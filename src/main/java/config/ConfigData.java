/*
 * Immutable body string and integer code; toString prints both.
 */
package config;

public class ConfigData {
  public final String body;
  public final int code;

  public ConfigData(String body, int code) {
    this.body = body;
    this.code = code;
  }

  @Override
  public String toString() {
    return "ConfigData{body=" + body + ", code=" + code + "}";
  }
}
