/*
 * Holds one OkHttp response body, fixed at construction.
 */
package http;

import okhttp3.ResponseBody;

public class Response {
  public final ResponseBody body;

  public Response(ResponseBody body) {
    this.body = body;
  }
}
