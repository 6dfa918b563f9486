package core;

import async.Continuation;
import async.Task;

import auth.Credentials;

import com.anchorfree.sdk.SessionConfig;
import com.anchorfree.sdk.f_2;

import start.StartArguments;

// On the credentials task: starts the controller's VPN with the session config and them.
public class SessionContinuation implements Continuation {
  public final int type;
  private final f_2 controller;
  private final SessionConfig config;

  public SessionContinuation(f_2 controller, SessionConfig config, int type) {
    this.controller = controller;
    this.config = config;
    this.type = type;
  }

  @Override
  public Object then(Task task) {
    // A faulted credentials task still starts the VPN, with null credentials.
    controller.d.a(new StartArguments(config, (Credentials) task.getResult()));
    // Returns a finished Task so that continueWithTask chains can unwrap it.
    return Task.forResult(null);
  }
}
