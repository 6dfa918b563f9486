package core;

import app.sdk.tasks.SdkStepTask;

import async.Continuation;
import async.Task;

import com.anchorfree.sdk.RemoteConfigLoader;
import com.anchorfree.sdk.b0_2;
import com.anchorfree.sdk.c_2;
import com.anchorfree.vpnsdk.vpnservice.h_2;

import config.ConfigData;

import start.StartArguments;

// Like SdkStepTask, one continuation whose body is picked by the constructor that was used.
public final class ArgumentContinuation implements Continuation {
  /**
   * 0 loads the remote config, 1 starts a controller, and 2 returns the session.
   */
  public final int type;
  public final Object target;

  public ArgumentContinuation(RemoteConfigLoader remoteConfigLoader) {
    this.type = 0;
    this.target = remoteConfigLoader;
  }

  public ArgumentContinuation(StartArguments startArguments) {
    this.type = 1;
    this.target = startArguments;
  }

  public ArgumentContinuation(b0_2.a_2 session) {
    this.type = 2;
    this.target = session;
  }

  @Override
  public Object then(Task task) {
    switch (this.type) {
      case 0:
        // Asks the backend for the carrier's config; SdkStepTask saves it or falls back.
        RemoteConfigLoader loader = (RemoteConfigLoader) this.target;
        c_2.a_2<ConfigData> configCompletion = new c_2.a_2<>();
        // The backend's callback completes configCompletion, which the chained step waits on.
        loader.b.a.e(loader.c, configCompletion);
        return configCompletion.c().continueWith(new SdkStepTask(loader), loader.f, null);
      case 1:
        // The finished task holds the VPN controller to start.
        ((h_2) task.getResult()).a((StartArguments) this.target);
        return null;
      default:
        // Ignores the task and returns the session as given.
        return this.target;
    }
  }
}
