/*
 * Checks that wrapping different handlers in SdkStepTask and continuing a finished or faulted Task
 * with it gives each handler's expected result and side effects. The tests share fixtures: the
 * Robolectric application's preferences, one EventBus whose posted events are collected in events,
 * and a tunnel passed, with that bus, to the controller. Each test builds a handler from these
 * fixtures and runs it through run. It then checks the task result, the stored preferences, the
 * tunnel's start arguments or the recorded events.
 */
package app.sdk.tasks;

import static async.Task.DEFAULT_EXECUTOR;
import static java.util.Arrays.asList;
import static org.junit.Assert.*;

import android.app.*;
import android.content.*;
import android.os.Bundle;

import async.*;
import auth.*;
import callback.CompletionCallback;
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
import java.io.*;
import java.util.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import serialization.JsonProvider;
import service.*;
import start.StartArguments;
import store.TaskRunner;
import transport.TransportSetup;

@RunWith(RobolectricTestRunner.class)
public class SdkStepTaskTest {
  private final Application app = RuntimeEnvironment.getApplication();
  private final SharedPreferences prefs = app.getSharedPreferences("test", 0);
  private final EventBus bus = new EventBus();
  private final List<Object> events = new ArrayList<>();
  private final TunnelTransport tunnel = new TunnelTransport();
  private final h_2 controller = new h_2(tunnel, bus);

  @Before
  public void listen() {
    // Registered before each test, so every event posted on the bus is recorded in order; the
    // CONNECTED checks compare against this list.
    bus.listeners.add(events::add);
  }

  // Runs the step on a task finished with the input, or faulted when the input is an exception.
  static Task run(Object input, Continuation step) {
    // An Exception input gives a faulted task; anything else, null included, gives a finished one.
    // The step therefore sees either an error or a result.
    Task task = input instanceof Exception ? Task.forError((Exception) input) : Task.forResult(input);
    // Callers read getResult as soon as this returns, so the assertions assume the step has
    // already run by then.
    return task.continueWith(step, DEFAULT_EXECUTOR, null);
  }

  static RemoteConfigLoader loader(SharedPreferences prefs, EventBus bus, Backend backend) {
    // The loader and the repository both use carrier id "c1". The repository is built on the given
    // preferences, which is why the config test can count and clear stored entries.
    RemoteConfigRepository repository = new RemoteConfigRepository(JsonProvider.get(), "c1", new u_2(new r_2(prefs)));
    return new RemoteConfigLoader(new b_2(backend), "c1", repository, bus, DEFAULT_EXECUTOR);
  }

  static f_2 restarter(boolean signedIn, h_2 controller) {
    // The backend has no carrier configs; only the signed-in flag differs between callers.
    return new f_2(new b_2(new Backend(signedIn, Map.of())), DEFAULT_EXECUTOR, controller);
  }

  static ClientInfo client(String carrierId) {
    // The id is spliced into the JSON unescaped, so it must not contain quotes.
    return JsonProvider.get().fromJson("{\"carrierId\":\"" + carrierId + "\"}", ClientInfo.class);
  }

  @Test
  public void tokenIsStoredUnderItsKeyAndCommittedBeforeTheListenerHears() {
    List<Integer> storedWhenTold = new ArrayList<>();
    // Records how many preference entries exist at each call. The expected [1, 2] shows each token
    // is written before the listener is told.
    i_2 listener = () -> storedWhenTold.add(prefs.getAll().size());
    AccessToken token = new AccessToken("t1");
    assertSame(token, run(token, new SdkStepTask(new TokenRefresher(new com.anchorfree.sdk.a_2(new r_2(prefs), ""), listener))).getResult());
    run(new AccessToken("t2"), new SdkStepTask(new TokenRefresher(new com.anchorfree.sdk.a_2(new r_2(prefs), "suffix"), listener)));
    // The second token's key is the first's plus ".suffix", so trimming the suffix, e.g.
    // "k.suffix" to "k", finds where "t1" was stored.
    String suffixed = prefs.getAll().keySet().stream().filter(key -> key.endsWith(".suffix")).findFirst().get();
    assertEquals("t2", prefs.getString(suffixed, null));
    assertEquals("t1", prefs.getString(suffixed.substring(0, suffixed.length() - ".suffix".length()), null));
    assertEquals(asList(1, 2), storedWhenTold);
  }

  @Test
  public void restartStartsTheVpnWithConfigAndCredentialsOnlyWhenSignedIn() {
    SessionConfig config = new SessionConfig("udp", "");
    SdkStepTask step = new SdkStepTask(restarter(true, controller));
    // A null input and, next, a signed-out backend must both leave the tunnel unstarted, as
    // checked before the signed-in run.
    run(null, step);
    run(config, new SdkStepTask(restarter(false, controller)));
    assertNull(tunnel.started);
    run(config, step);
    assertSame(config, tunnel.started.config);
    assertNotNull(tunnel.started.credentials);
    // Exactly one CONNECTED event, from the single signed-in start.
    assertEquals(asList(j_2.CONNECTED), events);
  }

  @Test
  public void carrierCheckIsTrueOnlyWhenAClientsCarrierHasAnEntry() {
    SdkStepTask step = new SdkStepTask(new com.anchorfree.sdk.h_2(new CarrierRegistry(asList(client("c1")))));
    // "c2" has no entry but "c1" does, and one match is enough for TRUE.
    assertEquals(Boolean.TRUE, run(asList(client("c2"), client("c1")), step).getResult());
    assertEquals(Boolean.FALSE, run(asList(client("c2")), step).getResult());
    assertEquals(Boolean.FALSE, run(null, step).getResult());
  }

  @Test
  public void loadedConfigIsStoredThenAnnouncedElseTheStoredOrAnEmptyOneComesBack() {
    RemoteConfigLoader loader = loader(prefs, bus, null);
    SdkStepTask step = new SdkStepTask(loader);
    // Asserts that the stored body is already "{}" when any event arrives, proving the config is
    // stored before it is announced.
    bus.listeners.add(event -> assertEquals("{}", loader.d.b().body));
    ConfigData config = new ConfigData("{}", 200);
    assertSame(config, run(config, step).getResult());
    assertTrue(events.get(0) instanceof RemoteConfigUpdated);
    assertEquals(2, prefs.getAll().size());
    // With the load faulted, the config stored by the previous run comes back.
    assertEquals("{}", ((ConfigData) run(new IOException(), step).getResult()).body);
    prefs.edit().clear().commit();
    // Once the preferences are cleared, a 500 result has nothing stored to fall back on, and the
    // test expects a body of "" with code 200.
    ConfigData empty = (ConfigData) run(new ConfigData("x", 500), step).getResult();
    assertEquals("", empty.body);
    assertEquals(200, empty.code);
  }

  @Test
  public void transportHolderTakesTheBuildersSettingsAndCallback() {
    Bundle settings = new Bundle();
    TransportSetup setup = new TransportSetup();
    TransportHolder holder = (TransportHolder) run(setup, new SdkStepTask(new TransportBuilder(settings, CompletionCallback.EMPTY))).getResult();
    assertSame(settings, holder.settings);
    assertSame(setup, holder.setup);
    assertSame(CompletionCallback.EMPTY, holder.callback);
  }

  @Test
  public void callbackHearsSuccessOrFailure() {
    c_2.a_2<Object> succeeded = new c_2.a_2<>();
    c_2.a_2<Object> failed = new c_2.a_2<>();
    IOException fault = new IOException();
    run("ok", new SdkStepTask(succeeded));
    run(fault, new SdkStepTask(failed));
    assertEquals("ok", succeeded.c().getResult());
    // The failure reaches the callback wrapped, with the original IOException as its cause.
    assertSame(fault, failed.c().getError().getCause());
  }

  @Test
  public void reloadRunsTheLoaderAgainAndGivesTheSameSession() {
    List<Integer> loads = new ArrayList<>();
    k0_2 manager = new k0_2(new y_2(new TaskRunner(() -> loads.add(1), DEFAULT_EXECUTOR, DEFAULT_EXECUTOR)));
    b0_2.a_2 session = new b0_2.a_2();
    // The step's result is itself a Task, whose result must be the same session object; the loader
    // must have run exactly once.
    assertSame(session, ((Task) run(session, new SdkStepTask(manager)).getResult()).getResult());
    assertEquals(1, loads.size());
  }

  @Test
  public void connectionInfoIsSetUnlessNull() {
    b0_2.a_2 session = new b0_2.a_2();
    ConnectionInfo info = new ConnectionInfo();
    assertSame(session, run(info, new SdkStepTask(session)).getResult());
    // A null input must not replace the info set by the previous run.
    run(null, new SdkStepTask(session));
    assertSame(info, session.c);
  }

  @Test
  public void serviceGivesItsController() {
    AFVpnService service = Robolectric.setupService(AFVpnService.class);
    // Like the reload step, this one's result is a Task, which is unwrapped here.
    Task controllerTask = (Task) run(null, new SdkStepTask(new ServiceHolder(service))).getResult();
    assertTrue(controllerTask.getResult() instanceof h_2);
  }

  @Test
  public void continuePostsConnected() {
    run(null, new SdkStepTask(new a_2(bus)));
    assertEquals(asList(j_2.CONNECTED), events);
  }

  @Test
  public void unsubscribeLeavesTransportAndBusAndGivesTheSameTask() {
    // Starts through the controller first, so the check that the tunnel listeners and the bus
    // listener are gone is meaningful.
    controller.a(new StartArguments(SessionConfig.empty(), null));
    Task task = Task.forResult("r");
    // The step must hand back the very task it continued, not a copy or its result.
    assertSame(task, task.continueWith(new SdkStepTask(controller), DEFAULT_EXECUTOR, null).getResult());
    assertTrue(tunnel.listeners.isEmpty());
    assertFalse(bus.listeners.contains(controller.p));
  }
}
