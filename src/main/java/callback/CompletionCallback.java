/*
 * Reports either completion or a VpnException; EMPTY ignores both, for callers that need no
 * notice.
 */
package callback;

import errors.VpnException;

public interface CompletionCallback {
  CompletionCallback EMPTY = new CompletionCallback() {
    @Override
    public void complete() {
    }

    @Override
    public void error(VpnException error) {
    }
  };

  void complete();

  void error(VpnException error);
}
