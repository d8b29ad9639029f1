/*
 * Shared base for the Robolectric tests. Before each test it clears the app's user singleton,
 * starts or resets the local backend, and points the JVM's HTTP and HTTPS proxy settings at it.
 * After each test it destroys every screen opened through launch and waits for xUtils' request
 * pool to drain. In between, tests drive screens with static helpers: launch and login open
 * activities; type, click and clickItem act as a user; row and text read lists and labels. waitFor
 * polls a condition while running the main looper, so every check that depends on a network answer
 * goes through it or a helper built on it. The static OPEN list links launch to the teardown.
 */
package com.torvero.shaoerzhibo;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.torvero.shaoerzhibo.activity.LoginActivity;
import com.torvero.shaoerzhibo.shareUser.ShareUserInfoUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.xutils.common.task.PriorityExecutor;
import org.xutils.http.HttpTask;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ThreadPoolExecutor;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the app's tests: the backend replacement on 127.0.0.1 reached through the JVM's proxy
 * settings (its HTTPS side trusted through the JVM's trust store setting), the app under Robolectric, and helpers that drive its screens as a user does.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /**
     * Credentials of the account that login() uses; login asserts that the main screen starts, so
     * the backend has to accept this pair.
     */
    public static final String PHONE = "13800000001";
    public static final String PASSWORD = "123456";
    /**
     * Controllers of every activity opened through launch during the current test, in opening
     * order. The list is static so the static helpers can add to it, and closeScreens empties it
     * after each test.
     */
    private static final List<ActivityController<?>> OPEN = new ArrayList<>();

    /**
     * The proxy and trust-store properties are set again on every run because a test may change
     * them, as the contest tests' failed-request test does with https.proxyPort.
     */
    @Before
    public void startBackend() throws Exception {
        // The app keeps the logged-in user in a singleton over the application's preferences,
        // and Robolectric gives each test a new application.
        Field instance = ShareUserInfoUtil.class.getDeclaredField("instance");
        // The field is private, so reflection opens it; a static field is set with null as its
        // target object.
        instance.setAccessible(true);
        instance.set(null, null);
        // start returns the port for plain HTTP; startTls returns a second port, which is used
        // only as the https proxy.
        int port = BackendServer.start();
        BackendServer.reset();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(BackendServer.startTls()));
        // HTTPS handshakes made with the JVM's default SSL settings check the server against this
        // key store, which is opened with STORE_PASS.
        System.setProperty("javax.net.ssl.trustStore", BackendServer.keyStore().getPath());
        System.setProperty("javax.net.ssl.trustStorePassword", BackendServer.STORE_PASS);
    }

    /** Runs the main looper until the condition holds: xUtils answers on its own threads. */
    public static void waitFor(Callable<Boolean> condition) {
        // A 20 s deadline; with a 20 ms pause between polls that allows at most about 1000 checks,
        // fewer when idling takes time.
        long end = System.currentTimeMillis() + 20000;
        try {
            while (System.currentTimeMillis() < end) {
                // Idling first runs whatever the request threads posted to the main thread, so the
                // condition sees the screens after their callbacks have run.
                shadowOf(Looper.getMainLooper()).idle();
                if (condition.call()) {
                    return;
                }
                Thread.sleep(20);
            }
        } catch (Exception e) {
            // Any exception from the condition or the sleep stops polling at once, so a condition
            // must return false, not throw, while its data is missing.
            throw new AssertionError(e);
        }
        // Reached only when the deadline passes with the condition still false.
        fail("condition not met in time");
    }

    /**
     * setup() takes the activity through create, start, resume and becoming visible before it
     * returns, so the activity's first requests are already sent. The controller is kept so the
     * teardown can destroy the activity.
     */
    public static <T extends Activity> T launch(Class<T> type, Intent intent) {
        ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
        OPEN.add(screen);
        return screen.get();
    }

    /**
     * Closes the screens the test opened, so that their loops end with them and leave the next test alone,
     * then waits for the requests they started: none may reach the backend after the next test resets it.
     */
    @After
    public void closeScreens() throws Exception {
        // Each controller goes back through pause, stop and destroy, the reverse of what setup
        // ran.
        for (ActivityController<?> screen : OPEN) {
            screen.pause().stop().destroy();
        }
        OPEN.clear();
        // HTTP_EXECUTOR is a private static in xUtils' HttpTask, read by reflection; its pool is
        // the one watched here for requests still under way.
        Field executor = HttpTask.class.getDeclaredField("HTTP_EXECUTOR");
        executor.setAccessible(true);
        ThreadPoolExecutor requests = ((PriorityExecutor) executor.get(null)).getThreadPoolExecutor();
        // Idle twice, 20 ms apart: a worker that has just taken a request from the queue is not yet counted
        // active. The main looper is not idled here, so no answer reaches the closed screens.
        long end = System.currentTimeMillis() + 20000;
        // The sleep is the loop's update step, so each reading comes 20 ms after the last. A busy
        // reading resets the count, so two idle readings in a row are needed. Example: busy, idle,
        // busy, idle, idle ends after the fifth reading.
        for (int idleChecks = 0; idleChecks < 2; Thread.sleep(20)) {
            boolean idle = requests.getActiveCount() == 0 && requests.getQueue().isEmpty();
            idleChecks = idle ? idleChecks + 1 : 0;
            // Checked after every reading, so a pool that stays busy for 20 s fails the test
            // instead of hanging it.
            if (System.currentTimeMillis() > end) {
                fail("requests still under way");
            }
        }
    }

    /**
     * Starts the screen with a plain explicit intent and no extras.
     */
    public static <T extends Activity> T launch(Class<T> type) {
        return launch(type, new Intent(RuntimeEnvironment.getApplication(), type));
    }

    /** The next activity the app started, as the test started it: waits for it. */
    public static Intent nextStarted() {
        // A one-element array, because the anonymous Callable can capture only final locals; the
        // result is passed out through it.
        final Intent[] next = new Intent[1];
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // getNextStartedActivity removes the intent it returns, so each call yields a
                // later start. Tests must take starts in the order the app made them, and any
                // start a test leaves behind is what the next call returns.
                next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                return next[0] != null;
            }
        });
        return next[0];
    }

    /** Waits for the toast with this text. */
    public static void waitForToast(final String text) {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // showedToast looks through all toasts shown so far in the test, so a matching
                // toast shown earlier also ends the wait.
                return ShadowToast.showedToast(text);
            }
        });
    }

    /**
     * Throws ClassCastException if the id names another kind of view, and NullPointerException if
     * the activity has no view with that id.
     */
    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    public static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        // performClick calls the listener synchronously; any request it starts is answered only
        // when a later waitFor idles the looper.
        view.performClick();
    }

    /**
     * Also works for EditText, which is a TextView.
     */
    public static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    public static String text(View root, int id) {
        return text(root.findViewById(id));
    }

    public static String text(Activity activity, int id) {
        return text(activity.findViewById(id));
    }

    /** The row as the list's adapter builds it: a fresh view, its buttons wired as the adapter wires them. */
    public static View row(AdapterView<?> list, int position) {
        // A null convert view makes the adapter build a row that is not attached to the list.
        // Clicks on it run the adapter's listeners, but after a change the row must be built again
        // to read new values.
        return list.getAdapter().getView(position, null, list);
    }

    public static View row(View root, int listId, int position) {
        return row((AdapterView<?>) root.findViewById(listId), position);
    }

    public static View row(Activity activity, int listId, int position) {
        return row((AdapterView<?>) activity.findViewById(listId), position);
    }

    /** Whether the list's adapter holds n rows. */
    public static Callable<Boolean> count(final ListView list, final int n) {
        return new Callable<Boolean>() {
            public Boolean call() {
                // False while the list has no adapter yet, so the condition can be polled before
                // the first answer arrives.
                return list.getAdapter() != null && list.getAdapter().getCount() == n;
            }
        };
    }

    /** Taps the row as a user does. */
    public static void clickItem(AdapterView<?> list, int position) {
        // The position also serves as the row id; the list's item listener receives the freshly
        // built row as the clicked view.
        list.performItemClick(row(list, position), position, position);
    }

    /** Does what another user's app does: posts to the backend, and returns its answer. */
    public static String post(String path, String body) throws Exception {
        // The host is not contacted directly: the https proxy properties route the connection to
        // the local TLS server.
        HttpURLConnection c = (HttpURLConnection) new URL("https://www.app.example/Api/" + path).openConnection();
        // setDoOutput turns the request into a POST. The body goes out as UTF-8 bytes, and the
        // answer is read only after a 200 status is asserted.
        c.setDoOutput(true);
        c.getOutputStream().write(body.getBytes("UTF-8"));
        assertEquals(200, c.getResponseCode());
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), "UTF-8");
        }
    }

    /** Whether no dialog shows: no request's progress either. */
    public static Callable<Boolean> noDialog() {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // getShownDialogs lists every dialog shown during the test, including dismissed
                // ones, so each is checked for still showing. With no dialog shown at all, the
                // result is true.
                for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                    if (dialog.isShowing()) {
                        return false;
                    }
                }
                return true;
            }
        };
    }

    /** Whether the dialog shown last shows, with this button. */
    public static Callable<Boolean> shows(final int button) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Only the latest dialog counts: an older dialog that is still showing does not
                // satisfy this condition.
                Dialog dialog = ShadowDialog.getLatestDialog();
                return dialog != null && dialog.isShowing() && dialog.findViewById(button) != null;
            }
        };
    }

    /** Taps the button of the dialog shown last, once it shows. */
    public static void confirm(final int button) {
        waitFor(shows(button));
        // Clicks the button in the dialog that is latest at this moment, which is the one the wait
        // just saw.
        ShadowDialog.getLatestDialog().findViewById(button).performClick();
    }

    /** Logs in through the login screen and returns the main screen it opens. */
    public static MainActivity login(String phone, String password) {
        // The login screen stays open, and stays in the teardown list, after the main screen
        // starts.
        LoginActivity login = launch(LoginActivity.class);
        type(login, R.id.et_phone_number, phone);
        type(login, R.id.et_password, password);
        click(login, R.id.bt_login);
        // Waits until the app starts a screen after the backend answers the login; the assertion
        // fails if any screen other than the main one was started first.
        Intent main = nextStarted();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // The started intent is launched as it is, so the main screen receives whatever extras the
        // login screen put in it.
        return launch(MainActivity.class, main);
    }

    public static MainActivity login() {
        return login(PHONE, PASSWORD);
    }
}
