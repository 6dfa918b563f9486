/*
 * Robolectric tests for SdkBackgroundTask, which is built from many different argument types; each
 * test checks the behaviour one of them gives. A test feeds an input through run, a helper from
 * the static import, then asserts on the returned task or on side effects in preferences, the bus,
 * the tunnel, the notification shadow or the log. Events posted on the test's bus are collected in
 * events, in order.
 */
package app.sdk.tasks;

import static app.sdk.tasks.SdkStepTaskTest.*;
import static async.Task.DEFAULT_EXECUTOR;
import static java.util.Arrays.asList;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.os.Bundle;
import android.os.Looper;
import android.util.Log;
import android.util.Pair;

import async.*;
import auth.*;
import com.anchorfree.partner.api.*;
import com.anchorfree.sdk.*;
import com.anchorfree.vpnsdk.vpnservice.*;
import com.anchorfree.vpnsdk.vpnservice.a_2;
import com.anchorfree.vpnsdk.vpnservice.h_2;
import config.ConfigData;
import connection.*;
import core.*;
import errors.*;
import events.EventBus;
import http.Response;
import java.io.*;
import java.nio.file.Files;
import java.util.*;
import java.util.function.Function;
import okhttp3.ResponseBody;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowLog;
import params.SessionResponse;
import receiver.ActionReceiver;
import service.*;
import source.TaskSource;
import start.StartArguments;
import store.TaskRunner;
import tracking.*;

@RunWith(RobolectricTestRunner.class)
public class SdkBackgroundTaskTest {
  private final Application app = RuntimeEnvironment.getApplication();
  /**
   * Preferences handed to the config loader in the remote-config test.
   */
  private final SharedPreferences prefs = app.getSharedPreferences("test", 0);
  private final EventBus bus = new EventBus();
  /**
   * Gathers every event posted on bus once setUp subscribes it; the always-on test also subscribes
   * it to the controller's bus.
   */
  private final List<Object> events = new ArrayList<>();
  private final TunnelTransport tunnel = new TunnelTransport();
  /**
   * One shared fault instance, so tests can check by identity that the very same exception comes
   * back.
   */
  private final IOException fault = new IOException();
  private final Bundle extras = new Bundle();

  @Before
  public void setUp() {
    bus.listeners.add(events::add);
    // The values c1 and udp set here reappear in the session assertions below.
    extras.putString("key:transport:factories", "{\"sessionConfig\":{\"transport\":\"udp\",\"reason\":\"\"}}");
    extras.putString("params:credentials", "{}");
    extras.putString("extra:client:info", "{\"carrierId\":\"c1\"}");
  }

  public static class PlainDelegate implements Tracker.Delegate {
  }

  /**
   * A success value, here "x", is replaced by the credentials, while the fault comes back
   * unchanged as the error.
   */
  @Test
  public void credentialsReplaceASuccessAndAFaultPassesOn() {
    Credentials credentials = new Credentials();
    assertSame(credentials, run("x", new SdkBackgroundTask(credentials)).getResult());
    assertSame(fault, run(fault, new SdkBackgroundTask(credentials)).getError());
  }

  /**
   * CONNECTED is in the allowed list, so the task is not faulted; IDLE is not, so it fails with
   * WrongStateException.
   */
  @Test
  public void stateCheckPassesAnAllowedStateAndRefusesAnother() {
    j_2[] allowed = {j_2.CONNECTED};
    assertFalse(run(j_2.CONNECTED, new SdkBackgroundTask(allowed)).isFaulted());
    assertTrue(run(j_2.IDLE, new SdkBackgroundTask(allowed)).getError() instanceof WrongStateException);
  }

  /**
   * The response body "body" must be in the file the task returns, and a fault input is passed
   * through as the error.
   */
  @Test
  public void downloadWritesTheBodyToATempFile() throws IOException {
    SdkBackgroundTask step = new SdkBackgroundTask(new FileDownloader());
    File file = (File) run(new Response(ResponseBody.create("body", null)), step).getResult();
    assertEquals("body", Files.readString(file.toPath()));
    assertSame(fault, run(fault, step).getError());
  }

  /**
   * The step's result is itself a task, hence the double getResult; the repository reads null
   * until the backend's config has been stored.
   */
  @Test
  public void remoteConfigIsLoadedAndStoredOnlyWhenNothingIsCached() {
    ConfigData config = new ConfigData("{}", 200);
    RemoteConfigLoader loader = loader(prefs, bus, new Backend(true, Map.of("c1", config)));
    ConfigData cached = new ConfigData("cached", 200);
    // A cached config is returned as is, and nothing is written, as the next line shows.
    assertSame(cached, ((Task) run(cached, new SdkBackgroundTask(loader)).getResult()).getResult());
    assertNull(loader.d.b());
    // Null input means nothing is cached, so the config for c1 comes from the backend and is also
    // stored in preferences.
    assertSame(config, ((Task) run(null, new SdkBackgroundTask(loader)).getResult()).getResult());
    assertEquals("{}", loader.d.b().body);
  }

  /**
   * forward chains inner through continueWithTask, so the returned task must copy inner's result,
   * error or cancellation.
   */
  @Test
  public void outcomeCompletesTheTaskSourceTheSameWay() {
    Function<Task, Task> forward = inner -> Task.forResult(null).continueWithTask(task -> inner, DEFAULT_EXECUTOR, null);
    TaskSource cancelled = new TaskSource(0);
    cancelled.setCancelled();
    assertEquals("r", forward.apply(Task.forResult("r")).getResult());
    assertSame(fault, forward.apply(Task.forError(fault)).getError());
    assertTrue(forward.apply(cancelled.task).isCancelled());
  }

  /**
   * A known class name is built into the delegate, a delegate class taking a context gets the app,
   * null clears it, and an unknown name is logged rather than faulting the task.
   */
  @Test
  public void trackerDelegateIsBuiltByNameClearedOnNullAndAnUnknownClassIsLogged() {
    d0_2 manager = new d0_2(app);
    SdkBackgroundTask step = new SdkBackgroundTask(manager);
    run(new TrackerConfig(PlainDelegate.class.getName()), step);
    assertTrue(manager.g instanceof PlainDelegate);
    run(new TrackerConfig(ContextTrackerDelegate.class.getName()), step);
    assertSame(app, ((ContextTrackerDelegate) manager.g).context);
    run(null, step);
    assertNull(manager.g);
    // The unknown class fails to load, but the task still finishes without an error; only the
    // error log shows it.
    assertFalse(run(new TrackerConfig("no.SuchDelegate"), step).isFaulted());
    assertTrue(ShadowLog.getLogsForTag(d0_2.h.tag).stream().anyMatch(log -> log.type == Log.ERROR));
  }

  /**
   * Null input leaves the tunnel unstarted, while a real config gets its reason set to "a_network"
   * and is what the tunnel is started with.
   */
  @Test
  public void networkChangeRestartsTheVpnWithItsReason() {
    SdkBackgroundTask step = new SdkBackgroundTask(new g0_2.a_2(new g0_2(restarter(true, new h_2(tunnel, bus)))));
    run(null, step);
    assertNull(tunnel.started);
    SessionConfig config = new SessionConfig("udp", "");
    run(config, step);
    assertEquals("a_network", config.reason);
    assertSame(config, tunnel.started.config);
  }

  /**
   * The store's loader yields response, and the step's task finishes with the same session object,
   * now holding the response id.
   */
  @Test
  public void sessionLoadFillsTheSessionFromTheStore() {
    SessionResponse response = new SessionResponse("id", extras);
    // Both executors run inline, so the load finishes before run returns and the test needs no
    // waiting.
    k0_2 manager = new k0_2(new y_2(new TaskRunner(() -> response, DEFAULT_EXECUTOR, DEFAULT_EXECUTOR)));
    b0_2.a_2 session = new b0_2.a_2();
    assertSame(session, ((Task) run(session, new SdkBackgroundTask(manager)).getResult()).getResult());
    assertEquals("id", session.a);
  }

  /**
   * A response fills id, carrier c1 from the client info, the session config and transport name
   * udp from the factories JSON, credentials and client.
   */
  @Test
  public void sessionIsFilledFromTheResponseOrResetKeepingCarrierAndClient() {
    b0_2.a_2 session = new b0_2.a_2();
    run(new SessionResponse("id", extras), new SdkBackgroundTask(session));
    assertEquals(asList("id", "c1", "udp", "udp"), asList(session.a, session.b, session.e.transport, session.g));
    assertEquals("c1", session.h.getCarrierId());
    assertNotNull(session.f);
    // A null response resets id and both transports to empty strings and credentials to null, but
    // keeps carrier and client.
    run(null, new SdkBackgroundTask(session));
    assertEquals(asList("", "c1", "", ""), asList(session.a, session.b, session.e.transport, session.g));
    assertNull(session.f);
    assertNotNull(session.h);
  }

  /**
   * Two notifications are posted but only one bind happens; both use id 1, so the second title
   * replaces the first.
   */
  @Test
  public void notificationServiceIsBoundOnceAndShowsTheNotification() {
    SdkNotificationService service = Robolectric.setupService(SdkNotificationService.class);
    shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, SdkNotificationService.class), service.onBind(null));
    l0_2 manager = new l0_2(new NotificationServiceBinder(app));
    run(new l0_2.a_2("first", "text"), new SdkBackgroundTask(manager));
    run(new l0_2.a_2("title", "text"), new SdkBackgroundTask(manager));
    // Robolectric delivers the bind callback on the main looper, so it must be idled before
    // checking what was shown.
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(1, shadowOf(app).getBoundServiceConnections().size());
    Notification shown = shadowOf(app.getSystemService(NotificationManager.class)).getNotification(1);
    assertEquals("title", shown.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
    assertEquals("text", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
  }

  /**
   * The component refuses binding; two runs giving two logged ServiceBindExceptions show that a
   * refused bind is not kept.
   */
  @Test
  public void refusedBindIsLoggedAndTriedAgainNextTime() {
    shadowOf(app).declareComponentUnbindable(new ComponentName(app, SdkNotificationService.class));
    l0_2 manager = new l0_2(new NotificationServiceBinder(app));
    SdkBackgroundTask step = new SdkBackgroundTask(manager);
    run(new l0_2.a_2("title", "text"), step);
    run(new l0_2.a_2("title", "text"), step);
    assertEquals(2, ShadowLog.getLogsForTag(manager.a.tag).stream().filter(log -> log.throwable instanceof ServiceBindException).count());
  }

  /**
   * The step pairs the incoming state with the info given at construction, state first.
   */
  @Test
  public void stateAndInfoArePaired() {
    ConnectionInfo info = new ConnectionInfo();
    ConnectionState state = new ConnectionState();
    Pair pair = (Pair) run(state, new SdkBackgroundTask(info)).getResult();
    assertSame(state, pair.first);
    assertSame(info, pair.second);
  }

  /**
   * Null arguments start nothing, while stored arguments start the controller's tunnel, and
   * CONNECTED reaches its bus.
   */
  @Test
  public void alwaysOnStartsTheServicesControllerWithStoredArguments() {
    AFVpnService service = Robolectric.setupService(AFVpnService.class);
    // setupService runs onCreate, so i() is already complete and getResult returns the controller.
    h_2 controller = (h_2) service.i().getResult();
    // The controller has its own bus, separate from the test's bus, so events must be subscribed
    // to it here.
    controller.C.listeners.add(events::add);
    run(null, new SdkBackgroundTask(service));
    assertTrue(events.isEmpty());
    StartArguments arguments = new StartArguments(SessionConfig.empty(), new Credentials());
    run(arguments, new SdkBackgroundTask(service));
    assertSame(arguments, ((TunnelTransport) controller.u).started);
    assertEquals(asList(j_2.CONNECTED), events);
  }

  /**
   * A fault posts an ErrorEvent and a plain value posts CONNECTED, in that order.
   */
  @Test
  public void connectionResultPostsAnErrorEventOrConnected() {
    run(fault, new SdkBackgroundTask(new a_2(bus)));
    run("ok", new SdkBackgroundTask(new a_2(bus)));
    // IOException is not a VpnException, so VpnException.cast wraps it, hence getCause.
    assertSame(fault, ((ErrorEvent) events.get(0)).error.getCause());
    assertEquals(j_2.CONNECTED, events.get(1));
  }

  /**
   * After the step runs, only the broadcast carrying actionFor(app) reaches the bus; the "other"
   * one does not.
   */
  @Test
  public void receiverHearsOnlyItsOwnAction() {
    run(null, new SdkBackgroundTask(new ActionReceiver(app, bus)));
    app.sendBroadcast(new Intent("other"));
    app.sendBroadcast(new Intent(ActionReceiver.actionFor(app)));
    // Robolectric dispatches broadcasts on the main looper, so it is idled before the events are
    // counted.
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(1, events.size());
    assertEquals(ActionReceiver.actionFor(app), ((Intent) events.get(0)).getAction());
  }
}
