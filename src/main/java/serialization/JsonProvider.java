/*
 * Hands out one shared JsonParser created when the class loads.
 */
package serialization;

import json.JsonParser;

public class JsonProvider {
  private static final JsonParser PARSER = new JsonParser();

  public static JsonParser get() {
    return PARSER;
  }
}
