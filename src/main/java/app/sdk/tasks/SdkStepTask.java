/*
 * Eleven more continuation steps, with codes 0 to 10, sit behind the same pattern: the constructor
 * fixes `type` and `target`, and `then` switches on `type`. These steps persist a refreshed token
 * or a remote config, reconnect with fresh credentials, check carriers, build or fill objects from
 * the antecedent result, and detach VPN listeners. There is no catch-all in this class, so an
 * exception inside a step escapes `then` directly.
 */
package app.sdk.tasks;

import android.text.TextUtils;
import android.util.Log;

import async.Continuation;
import async.Task;
import async.TaskContinuationAdapter;

import auth.AccessToken;
import auth.Credentials;

import callback.CompletionCallback;
import callback.ResultCallback;

import com.anchorfree.partner.api.ClientInfo;
import com.anchorfree.sdk.RemoteConfigLoader;
import com.anchorfree.sdk.RemoteConfigRepository;
import com.anchorfree.sdk.SessionConfig;
import com.anchorfree.sdk.b0_2;
import com.anchorfree.sdk.e0_2;
import com.anchorfree.sdk.k0_2;
import com.anchorfree.sdk.r_2;
import com.anchorfree.sdk.u_2;
import com.anchorfree.vpnsdk.vpnservice.AFVpnService;

import config.ConfigData;

import connection.ServiceHolder;

import core.ArgumentContinuation;
import core.CarrierRegistry;
import core.RemoteConfigUpdated;
import core.SessionContinuation;
import core.TransportBuilder;
import core.TransportHolder;

import events.EventBus;
import events.EventListener;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Executor;

import service.ConnectionInfo;
import service.VpnTransport;

import transport.TransportSetup;

import util.Logger;

public final class SdkStepTask implements Continuation {
  // Selects which continuation body runs; fixed by the constructor that was used.
  public final int type;
  /**
   * Must match the cast for the chosen `type` in `then`. The constructors guarantee this.
   */
  public final Object target;

  public SdkStepTask(TokenRefresher tokenRefresher) {
    this.type = 0;
    this.target = tokenRefresher;
  }

  public SdkStepTask(com.anchorfree.sdk.f_2 controller) {
    this.type = 1;
    this.target = controller;
  }

  public SdkStepTask(com.anchorfree.sdk.h_2 extendedSdkDataManager) {
    this.type = 2;
    this.target = extendedSdkDataManager;
  }

  public SdkStepTask(RemoteConfigLoader remoteConfigLoader) {
    this.type = 3;
    this.target = remoteConfigLoader;
  }

  public SdkStepTask(TransportBuilder transportBuilder) {
    this.type = 4;
    this.target = transportBuilder;
  }

  public SdkStepTask(ResultCallback resultCallback) {
    this.type = 5;
    this.target = resultCallback;
  }

  public SdkStepTask(k0_2 manager) {
    this.type = 6;
    this.target = manager;
  }

  public SdkStepTask(b0_2.a_2 session) {
    this.type = 7;
    this.target = session;
  }

  public SdkStepTask(ServiceHolder serviceHolder) {
    this.type = 8;
    this.target = serviceHolder;
  }

  public SdkStepTask(com.anchorfree.vpnsdk.vpnservice.a_2 vpnConnection) {
    this.type = 9;
    this.target = vpnConnection;
  }

  public SdkStepTask(com.anchorfree.vpnsdk.vpnservice.h_2 vpnController) {
    this.type = 10;
    this.target = vpnController;
  }

  @Override
  public final Object then(Task task) {
    switch (this.type) {
      // Saves the token under a key built from the store's suffix; a suffix of "abc" gives
      // "com.anchorfree.hydrasdk.KEY_ACCESS_TOKEN.abc". The listener is notified after the write,
      // and the `AccessToken` is passed on unchanged. A null result throws a
      // `NullPointerException`.
      case 0:
        TokenRefresher tokenRefresher = (TokenRefresher) this.target;
        TokenStore tokenStore = tokenRefresher.tokenStore;
        String token = ((AccessToken) task.getResult()).getToken();
        com.anchorfree.sdk.a_2 prefsTokenStore = (com.anchorfree.sdk.a_2) tokenStore;
        com.anchorfree.sdk.q_2.a_2 editor = prefsTokenStore.a.b();
        String keySuffix = prefsTokenStore.b;
        // The token key gets the store's suffix appended when one is set.
        String tokenKey = !TextUtils.isEmpty(keySuffix)
                ? String.format("%s.%s", "com.anchorfree.hydrasdk.KEY_ACCESS_TOKEN", keySuffix)
                : "com.anchorfree.hydrasdk.KEY_ACCESS_TOKEN";
        r_2.b_2 prefsEditor = (r_2.b_2) editor;
        prefsEditor.c(tokenKey, token);
        prefsEditor.a();
        tokenRefresher.listener.d();
        return task.getResult();
      // With a config present, credentials are requested from `controller.c` and fed with the
      // config into `SessionContinuation` mode 1, and the outcome goes to the empty callback on
      // `controller.e`. The step returns null at once, without waiting for that chain.
      case 1:
        com.anchorfree.sdk.f_2 controller = (com.anchorfree.sdk.f_2) this.target;
        SessionConfig sessionConfig = (SessionConfig) task.getResult();
        if (sessionConfig != null) {
          CompletionCallback callback = CompletionCallback.EMPTY;
          com.anchorfree.sdk.b_2 credentialsSource = controller.c;
          com.anchorfree.sdk.c_2.a_2<Credentials> credentialsCompletion = new com.anchorfree.sdk.c_2.a_2<>();
          credentialsSource.a.f(credentialsCompletion);
          Task credentialsTask = credentialsCompletion.c();
          SessionContinuation sessionContinuation = new SessionContinuation(controller, sessionConfig, 1);
          Executor executor = Task.DEFAULT_EXECUTOR;
          credentialsTask.continueWithTask(new TaskContinuationAdapter(credentialsTask, null, sessionContinuation), executor, null)
                  .continueWith(com.anchorfree.sdk.c_2.b(callback), controller.e, null);
        }
        return null;
      // Returns TRUE as soon as any client's carrier has at least one entry in the registry store.
      // A null list, an empty list or no match gives FALSE.
      case 2:
        com.anchorfree.sdk.h_2 extendedSdkDataManager = (com.anchorfree.sdk.h_2) this.target;
        List list = (List) task.getResult();
        if (list != null) {
          Iterator<ClientInfo> it = list.iterator();
          while (it.hasNext()) {
            CarrierRegistry carrierRegistry = extendedSdkDataManager.c;
            String carrierId = it.next().getCarrierId();
            if (carrierRegistry.store.findByCarrier(carrierId).size() > 0) {
              return Boolean.TRUE;
            }
          }
        }
        return Boolean.FALSE;
      // Only a config with code 200 is stored. It is saved as JSON under a carrier-scoped key,
      // with the current time under a second key, and then a `RemoteConfigUpdated` event is
      // posted.
      case 3:
        RemoteConfigLoader remoteConfigLoader = (RemoteConfigLoader) this.target;
        ConfigData configData = (ConfigData) task.getResult();
        if (configData != null && configData.code == 200) {
          RemoteConfigLoader.g.debug("loadConfig carrier: " + remoteConfigLoader.c + "  got config:" + configData.toString());
          RemoteConfigRepository remoteConfigRepository = remoteConfigLoader.d;
          RemoteConfigRepository.e.debug("Store carrier: " + remoteConfigRepository.b + " config data: " + configData.toString());
          u_2 prefs = remoteConfigRepository.c;
          String configCarrierId = remoteConfigRepository.b;
          String configJson = remoteConfigRepository.a.i(configData);
          String configKey = prefs.a(configCarrierId, "pref:config:remote");
          r_2.b_2 configEditor = (r_2.b_2) prefs.a.b();
          configEditor.c(configKey, configJson);
          configEditor.b(prefs.a(configCarrierId, "pref:config:remote:time:"), System.currentTimeMillis());
          configEditor.a();
          remoteConfigLoader.e.a(new RemoteConfigUpdated());
        } else {
          // When the failure comes from a non-200 config rather than a faulted task,
          // `task.getError()` is null here.
          RemoteConfigLoader.g.log("loadConfig carrier: " + remoteConfigLoader.c + " got config error %s",
                  Log.getStackTraceString(task.getError()));
          // Fall back to the stored config, or an empty one.
          configData = remoteConfigLoader.d.b();
          if (configData == null) {
            configData = new ConfigData("", 200);
          }
        }
        return configData;
      case 4:
        TransportBuilder transportBuilder = (TransportBuilder) this.target;
        // Combines the builder's settings and callback with the transport setup from the
        // antecedent.
        return new TransportHolder(transportBuilder.settings, (TransportSetup) task.getResult(), transportBuilder.callback, null);
      case 5:
        notifyCallback(task);
        return null;
      // Waits for `manager.f.a()`, then yields the antecedent's session on executor `k0_2.j`. The
      // chained task is what this step returns.
      case 6:
        k0_2 manager = (k0_2) this.target;
        b0_2.a_2 session = (b0_2.a_2) task.getResult();
        return manager.f.a().continueWith(new ArgumentContinuation(session), k0_2.j, null);
      case 7:
        b0_2.a_2 pendingSession = (b0_2.a_2) this.target;
        ConnectionInfo connectionInfo = (ConnectionInfo) task.getResult();
        // A null result leaves the session's earlier connection info in place.
        if (connectionInfo != null) {
          pendingSession.c = connectionInfo;
        }
        return pendingSession;
      case 8:
        // Ignores the antecedent and returns whatever `i()` gives for the held service.
        return ((AFVpnService) ((ServiceHolder) this.target).service).i();
      case 9:
        com.anchorfree.vpnsdk.vpnservice.a_2 vpnConnection = (com.anchorfree.vpnsdk.vpnservice.a_2) this.target;
        // Called whatever the antecedent's outcome, including a fault or a cancellation.
        vpnConnection.I();
        return null;
      default:
        // Detaches listener `o` from the transport and removes `p` from the event bus. The
        // antecedent task itself is returned, so later steps see its original outcome.
        com.anchorfree.vpnsdk.vpnservice.h_2 vpnController = (com.anchorfree.vpnsdk.vpnservice.h_2) this.target;
        Logger.OUTPUT.info(vpnController.e.tag, "unsubscribeFromTransport");
        VpnTransport transport = vpnController.u;
        transport.unsubscribe(vpnController.o);
        EventBus eventBus = vpnController.C;
        EventListener eventListener = vpnController.p;
        eventBus.listeners.remove(eventListener);
        return task;
    }
  }

  /**
   * Hands the callback and the finished task to `e0_2.a` and returns null.
   */
  private final Object notifyCallback(Task task) {
    e0_2.a((ResultCallback) this.target, task);
    return null;
  }
}
