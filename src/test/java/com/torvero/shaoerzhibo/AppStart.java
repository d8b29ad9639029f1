/*
 * Launches the app the way a launcher would and prints the visible text of its first real screen.
 * It can log in first using the phone and password system properties. It resolves the manifest's
 * launcher activity and follows it once if that activity finishes and starts another. It then
 * walks the window's view tree, printing each visible TextView's text, or its hint in brackets.
 */
package com.torvero.shaoerzhibo;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/**
 * The README's start command: launches the app through its manifest's launcher entry and prints
 * what the first screen shows. Not part of the test run.
 */
public class AppStart extends AppTest {

    @Test
    public void start() throws Exception {
        // Login happens only when a phone property is given; the password property is then read as
        // well.
        if (System.getProperty("phone") != null) {
            login(System.getProperty("phone"), System.getProperty("password"));
        }
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Takes the first activity that matches the launcher intent; get(0) throws if the manifest
        // declares none.
        ResolveInfo entry = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launcher, 0).get(0);
        Class<? extends Activity> type = Class.forName(entry.activityInfo.name).asSubclass(Activity.class);
        Activity activity = launch(type, launcher.setClassName(entry.activityInfo.packageName, entry.activityInfo.name));
        Intent next = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // An entry activity that finishes at once and starts another is followed one step, so the
        // screen printed is the one it handed off to.
        if (activity.isFinishing() && next != null) {
            activity = launch(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
        }
        waitFor(new java.util.concurrent.Callable<Boolean>() {
            @Override
            public Boolean call() {
                return true;
            }
        });
        System.out.println("== " + activity.getClass().getSimpleName() + " ==");
        print(activity.getWindow().getDecorView());
    }

    private static void print(View view) {
        // An invisible or gone view is skipped together with all of its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // Text wins over the hint. A TextView with neither prints nothing, so no blank lines
            // appear.
            String shown = text.getText().length() > 0 ? text.getText().toString()
                    : text.getHint() != null ? "[" + text.getHint() + "]" : "";
            if (shown.length() > 0) {
                System.out.println(shown);
            }
        }
        if (view instanceof ViewGroup) {
            // Children are visited depth-first in child order, so output follows the layout from
            // top to bottom.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
