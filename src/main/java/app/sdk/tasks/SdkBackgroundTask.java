/*
 * Fourteen separate task continuation steps live in one `Continuation`, and the constructor that
 * is called picks the step. Each constructor stores its single collaborator in `target` and a
 * fixed code from 0 to 13 in `type`. `then` switches on that code and casts `target` back to the
 * collaborator's type. Each step then reads the antecedent task's result or error and returns one
 * of three things: a plain value, a further `Task`, or null after side effects. Any throwable
 * raised inside a step, including a checked error taken from a faulted task, goes through
 * `sneakyThrow`, so the task framework receives it as the step's own failure.
 */
package app.sdk.tasks;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Pair;

import async.Continuation;
import async.ResultContinuationAdapter;
import async.Task;

import auth.Credentials;

import callback.CompletionCallback;

import com.anchorfree.partner.api.ClientInfo;
import com.anchorfree.sdk.RemoteConfigLoader;
import com.anchorfree.sdk.SdkNotificationService;
import com.anchorfree.sdk.SessionConfig;
import com.anchorfree.sdk.b0_2;
import com.anchorfree.sdk.d0_2;
import com.anchorfree.sdk.g0_2;
import com.anchorfree.sdk.k0_2;
import com.anchorfree.sdk.y_2;
import com.anchorfree.vpnsdk.vpnservice.AFVpnService;

import config.ConfigData;

import connection.ConnectionState;
import connection.Tracker;

import core.ArgumentContinuation;
import core.FileDownloader;
import core.IdentityMapper;
import core.NotificationContinuation;
import core.NotificationServiceBinder;
import core.TransportFactories;

import errors.ServiceBindException;
import errors.VpnException;
import errors.WrongStateException;

import http.Response;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.concurrent.Executor;

import json.JsonParser;

import params.SessionResponse;

import receiver.ActionReceiver;

import serialization.JsonProvider;

import service.ConnectionInfo;
import service.ErrorEvent;

import source.TaskSource;

import start.StartArguments;

import store.TaskRunner;

import tracking.TrackerConfig;
import tracking.TrackerFactory;

import util.CompletingContinuation;
import util.Logger;

public final class SdkBackgroundTask implements Continuation {
  // Selects which continuation body runs; fixed by the constructor that was used.
  public final int type;
  /**
   * The collaborator for the chosen step. Its runtime class must match the cast used by that
   * `type` in `then`, which holds as long as objects only come in through these constructors.
   */
  public final Object target;

  public SdkBackgroundTask(Credentials credentials) {
    this.type = 0;
    this.target = credentials;
  }

  public SdkBackgroundTask(com.anchorfree.vpnsdk.vpnservice.j_2[] allowedStates) {
    this.type = 1;
    this.target = allowedStates;
  }

  public SdkBackgroundTask(FileDownloader fileDownloader) {
    this.type = 2;
    this.target = fileDownloader;
  }

  public SdkBackgroundTask(RemoteConfigLoader remoteConfigLoader) {
    this.type = 3;
    this.target = remoteConfigLoader;
  }

  public SdkBackgroundTask(TaskSource taskSource) {
    this.type = 4;
    this.target = taskSource;
  }

  public SdkBackgroundTask(d0_2 trackingManager) {
    this.type = 5;
    this.target = trackingManager;
  }

  public SdkBackgroundTask(g0_2.a_2 networkListener) {
    this.type = 6;
    this.target = networkListener;
  }

  public SdkBackgroundTask(k0_2 manager) {
    this.type = 7;
    this.target = manager;
  }

  public SdkBackgroundTask(b0_2.a_2 session) {
    this.type = 8;
    this.target = session;
  }

  public SdkBackgroundTask(com.anchorfree.sdk.l0_2 notificationManager) {
    this.type = 9;
    this.target = notificationManager;
  }

  public SdkBackgroundTask(ConnectionInfo connectionInfo) {
    this.type = 10;
    this.target = connectionInfo;
  }

  public SdkBackgroundTask(AFVpnService aFVpnService) {
    this.type = 11;
    this.target = aFVpnService;
  }

  public SdkBackgroundTask(com.anchorfree.vpnsdk.vpnservice.a_2 vpnConnection) {
    this.type = 12;
    this.target = vpnConnection;
  }

  public SdkBackgroundTask(ActionReceiver receiver) {
    this.type = 13;
    this.target = receiver;
  }

  @Override
  public final Object then(Task task) {
    try {
      switch (this.type) {
        // A faulted antecedent rethrows its error so the failure carries down the chain. A
        // cancelled or successful one yields the stored credentials, and the antecedent's own
        // result is ignored.
        case 0:
          Credentials credentials = (Credentials) this.target;
          if (task.isFaulted()) {
            throw task.getError();
          }
          return credentials;
        // The state check uses identity (`==`), so the step passes, with a null result, only if
        // the current state is one of the listed instances. An empty array always ends in
        // `WrongStateException`.
        case 1:
          com.anchorfree.vpnsdk.vpnservice.j_2[] allowedStates = (com.anchorfree.vpnsdk.vpnservice.j_2[]) this.target;
          com.anchorfree.vpnsdk.vpnservice.j_2 state = (com.anchorfree.vpnsdk.vpnservice.j_2) task.getResult();
          for (com.anchorfree.vpnsdk.vpnservice.j_2 allowedState : allowedStates) {
            if (allowedState == state) {
              return null;
            }
          }
          throw new WrongStateException("Wrong state to call start");
        // Copies the response body into a new temp file in 10240-byte chunks; for example, a
        // 25000-byte body takes writes of 10240, 10240 and 4520 bytes. The caller receives the
        // file and owns it from then on.
        case 2:
          if (task.isFaulted()) {
            throw task.getError();
          }
          try (InputStream input = ((Response) task.getResult()).body.source().inputStream()) {
            File tempFile = File.createTempFile("remote", "file");
            try (FileOutputStream fileOutputStream = new FileOutputStream(tempFile)) {
              byte[] buffer = new byte[10240];
              while (true) {
                int read = input.read(buffer);
                // A read of -1 at end of stream stops the loop, and so would a zero-length read.
                if (read <= 0) {
                  break;
                }
                fileOutputStream.write(buffer, 0, read);
              }
            } catch (Throwable th) {
              // A failed write removes the partial file before the error goes up, so no
              // half-written temp file is left behind. The input stream is closed by the outer try
              // in every case.
              tempFile.delete();
              throw th;
            }
            return tempFile;
          }
        // A null result starts a fresh load through `remoteConfigLoader.b` and chains
        // `ArgumentContinuation` on executor `remoteConfigLoader.f`. A non-null result is wrapped
        // in an already-completed task. Either way this step returns a `Task`, not the config
        // itself.
        case 3:
          RemoteConfigLoader remoteConfigLoader = (RemoteConfigLoader) this.target;
          Task configTask;
          if (task.getResult() == null) {
            com.anchorfree.sdk.b_2 configSource = remoteConfigLoader.b;
            com.anchorfree.sdk.c_2.a_2<Boolean> loadedCompletion = new com.anchorfree.sdk.c_2.a_2<>();
            configSource.a.d(loadedCompletion);
            configTask = loadedCompletion.c().continueWithTask(new ArgumentContinuation(remoteConfigLoader), remoteConfigLoader.f, null);
          } else {
            configTask = Task.forResult((ConfigData) task.getResult());
          }
          return configTask;
        // Copies the antecedent's outcome onto the source. The fault check comes first, so a task
        // that is both faulted and cancelled is reported as an error.
        case 4:
          TaskSource taskSource = (TaskSource) this.target;
          if (task.isFaulted()) {
            taskSource.setError(task.getError());
          } else {
            if (task.isCancelled()) {
              taskSource.setCancelled();
            } else {
              taskSource.setResult(task.getResult());
            }
          }
          return null;
        // Runs under the manager's lock, so concurrent calls never interleave writes to `g`. A
        // null config clears the delegate. A factory failure falls back to reflection, and if that
        // fails too, the error is only logged, `g` keeps its previous value and the step still
        // returns null.
        case 5:
          d0_2 trackingManager = (d0_2) this.target;
          synchronized (trackingManager) {
            try {
              TrackerConfig trackerConfig = (TrackerConfig) task.getResult();
              if (trackerConfig != null) {
                try {
                  trackingManager.g = (Tracker.Delegate) TrackerFactory.DEFAULT.create(trackerConfig);
                  Logger.OUTPUT.info(d0_2.h.tag, "Created tracker delegate");
                } catch (Throwable th) {
                  // Fall back to instantiating the delegate class by name.
                  trackingManager.g = (Tracker.Delegate) Class.forName(trackerConfig.getClassName())
                          .getConstructor(Context.class).newInstance(trackingManager.b);
                  Logger.OUTPUT.info(d0_2.h.tag, "Created tracker delegate");
                }
              } else {
                Logger.OUTPUT.info(d0_2.h.tag, "Set tracker delegate to null");
                trackingManager.g = null;
              }
            } catch (Throwable e) {
              Logger.OUTPUT.error(d0_2.h.tag, "Failed to create delegate", e);
            }
            return null;
          }
        // A null config does nothing. Otherwise the config is re-applied with the reason
        // "a_network", and its outcome goes to the empty callback, which drops it.
        case 6:
          g0_2.a_2 networkListener = (g0_2.a_2) this.target;
          SessionConfig sessionConfig = (SessionConfig) task.getResult();
          if (sessionConfig != null) {
            sessionConfig.updateReason("a_network");
            networkListener.a.b.a(sessionConfig, CompletionCallback.EMPTY);
          }
          return null;
        // Loads from the session store's runner on its work executor, passes the result through
        // the identity mapper, and completes `completion` on the runner's callback executor. The
        // session from the antecedent is then handed to the next stage.
        case 7:
          k0_2 manager = (k0_2) this.target;
          b0_2.a_2 session = (b0_2.a_2) task.getResult();
          y_2 sessionStore = manager.f;
          com.anchorfree.sdk.c_2.a_2 completion = new com.anchorfree.sdk.c_2.a_2<>();
          TaskRunner runner = sessionStore.a;
          Task loadTask = runner.load();
          IdentityMapper mapper = IdentityMapper.INSTANCE;
          Executor workExecutor = runner.workExecutor;
          loadTask.continueWithTask(new ResultContinuationAdapter(loadTask, null, mapper), workExecutor, null)
                  .continueWith(new CompletingContinuation(completion, 0), runner.callbackExecutor, null);
          // The next stage is type 8 of this class, which fills `session` from the loaded response
          // on executor `k0_2.j`.
          return completion.c().continueWith(new SdkBackgroundTask(session), k0_2.j, null);
        // Decodes transport factories, credentials and client info from JSON strings in the
        // response extras, passing "" to the parser when a key is absent. A null response resets
        // only fields `e`, `a`, `g` and `f`, and the same session object is returned in both
        // branches.
        case 8:
          b0_2.a_2 pendingSession = (b0_2.a_2) this.target;
          JsonParser parser = JsonProvider.get();
          SessionResponse sessionResponse = (SessionResponse) task.getResult();
          if (sessionResponse != null) {
            Bundle bundle = sessionResponse.extras;
            TransportFactories factories = parser.fromJson(bundle.getString("key:transport:factories", ""), TransportFactories.class);
            Credentials sessionCredentials = parser.fromJson(bundle.getString("params:credentials", ""), Credentials.class);
            ClientInfo clientInfo = parser.fromJson(bundle.getString("extra:client:info", ""), ClientInfo.class);
            pendingSession.e = factories.getSessionConfig();
            pendingSession.a = sessionResponse.id;
            pendingSession.h = clientInfo;
            pendingSession.b = clientInfo.getCarrierId();
            pendingSession.g = factories.getSessionConfig().getTransport();
            pendingSession.f = sessionCredentials;
          } else {
            pendingSession.e = SessionConfig.empty();
            pendingSession.a = "";
            pendingSession.g = "";
            pendingSession.f = null;
          }
          return pendingSession;
        // The notification service is bound lazily. `serviceSource` is created once and reused on
        // later calls until a refused bind clears it.
        case 9:
          com.anchorfree.sdk.l0_2 notificationManager = (com.anchorfree.sdk.l0_2) this.target;
          com.anchorfree.sdk.l0_2.a_2 notification = (com.anchorfree.sdk.l0_2.a_2) task.getResult();
          notificationManager.a.log("Got notification UI: %s", notification);
          NotificationServiceBinder binder = notificationManager.e;
          if (binder.serviceSource == null) {
            Logger bindLogger = NotificationServiceBinder.LOGGER;
            Logger.OUTPUT.info(bindLogger.tag, "bindService is null");
            binder.serviceSource = new TaskSource(3);
            binder.connection = binder.new Connection(null);
            // If binding is refused, the source is cleared so the next call tries again, and the
            // notification continuation gets a ServiceBindException.
            if (!binder.context.bindService(new Intent(binder.context, SdkNotificationService.class), binder.connection, Context.BIND_AUTO_CREATE)) {
              binder.serviceSource = null;
              Logger.OUTPUT.info(bindLogger.tag, "return task with error");
              task = Task.forError(new ServiceBindException());
              task.continueWith(new NotificationContinuation(notificationManager, notification), Task.DEFAULT_EXECUTOR, null);
              return null;
            }
          }
          // Whether bound just now or earlier, the notification continuation waits on the shared
          // service task. The log line reads the result and error while that task may still be
          // pending.
          Task serviceTask = binder.serviceSource.task;
          NotificationServiceBinder.LOGGER.log("return service task %s result: %s error: %s", serviceTask, serviceTask.getResult(),
                  serviceTask.getError());
          task = serviceTask;
          task.continueWith(new NotificationContinuation(notificationManager, notification), Task.DEFAULT_EXECUTOR, null);
          return null;
        // Pairs the antecedent's connection state with the stored connection info.
        case 10:
          ConnectionInfo connectionInfo = (ConnectionInfo) this.target;
          return new Pair<>((ConnectionState) task.getResult(), connectionInfo);
        // Non-null start arguments are forwarded only once `aFVpnService.y.task` completes. Any
        // failure here is logged and swallowed, so this step always ends with null.
        case 11:
          AFVpnService aFVpnService = (AFVpnService) this.target;
          try {
            StartArguments args = (StartArguments) task.getResult();
            if (args != null) {
              aFVpnService.e.debug("Got start arguments " + args);
              aFVpnService.y.task.continueWith(new ArgumentContinuation(args), Task.DEFAULT_EXECUTOR, null);
            } else {
              Logger.OUTPUT.info(aFVpnService.e.tag, "No start arguments for vpn always on");
            }
          } catch (Throwable th2) {
            aFVpnService.e.error(th2);
          }
          return null;
        // A fault is turned into a `VpnException` and sent as an error event. A success or a
        // cancellation calls `I()`.
        case 12:
          com.anchorfree.vpnsdk.vpnservice.a_2 vpnConnection = (com.anchorfree.vpnsdk.vpnservice.a_2) this.target;
          if (task.isFaulted()) {
            vpnConnection.N2(new ErrorEvent(VpnException.cast(task.getError())));
          } else {
            vpnConnection.I();
          }
          return null;
        // Only constructor type 13 reaches here. It registers the receiver for the single action
        // returned by `ActionReceiver.actionFor` for its context.
        default:
          ActionReceiver receiver = (ActionReceiver) this.target;
          IntentFilter intentFilter = new IntentFilter();
          intentFilter.addAction(ActionReceiver.actionFor(receiver.context));
          receiver.context.registerReceiver(receiver, intentFilter);
          return null;
      }
    } catch (Throwable thrown) {
      // Rethrows the original throwable unchanged, neither wrapped nor converted.
      throw sneakyThrow(thrown);
    }
  }

  // Rethrows any throwable, checked or not, without declaring it.
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // Under erasure the cast to `T` is not checked, so the throwable escapes as it is. The
    // `RuntimeException` return type exists only so callers can write `throw`, and the method
    // never returns normally.
    throw (T) thrown;
  }
}
