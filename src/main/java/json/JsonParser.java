/*
 * Wraps one Gson instance; fromJson maps JSON onto the given class and yields null for null input.
 */
package json;

import com.google.gson.Gson;

public class JsonParser {
  private final Gson gson = new Gson();

  public <T> T fromJson(String json, Class<T> type) {
    return gson.fromJson(json, type);
  }

  // To JSON.
  public String i(Object value) {
    return gson.toJson(value);
  }
}
