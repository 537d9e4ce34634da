package com.lc.tata;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start, with Robolectric as the host: starts the backend stand-in and points the app at
 * it, launches the manifest's launcher activity, runs the main looper past the splash delay and
 * prints the screen reached. Run it with the README's start command.
 */
public class StartApp extends AppCase {
    @Test
    public void start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> cls = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity screen = Robolectric.buildActivity(cls, launch).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        Intent next = shadowOf(screen).getNextStartedActivity();
        Dialog dialog = ShadowDialog.getLatestDialog();
        System.out.println("Backend stand-in: " + server.baseUrl());
        System.out.println("Started " + cls.getSimpleName() + "; the app reached: "
                + (next != null ? next.getComponent().getShortClassName()
                : cls.getSimpleName() + (dialog != null && dialog.isShowing()
                ? " with " + dialog.getClass().getSuperclass().getSimpleName() + " showing" : "")));
    }
}
