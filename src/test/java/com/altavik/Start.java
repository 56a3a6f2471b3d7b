/*
 * Launches the app as a device would, so its first screens can be looked at by hand. It starts
 * StubServer, grants every permission the package requests, then follows the launcher intent
 * through the chain of activities, each started by the one before it, for at most five hops. After
 * the last hop it pumps the main looper for about two seconds so the server's answers reach the
 * screen, prints the visible texts and draws the decor view into a PNG.
 */
package com.altavik;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import stubs.server.StubServer;

/**
 * Starts the program the way Android does (README: `mvn -B test -Dtest=Start`): the backend stand-in, then the
 * Application the manifest names, the launcher activity, and on through each activity it starts. Prints what the
 * last screen shows and saves it as target/screen.png. Not one of the tests (surefire's default includes skip it).
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
    @Test
    public void start() throws Exception {
        // StubServer.start() returns the port it listens on, and it runs before any activity so
        // the first screen's requests find a server.
        System.out.println("backend stand-in on port " + StubServer.start());
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(pkg);
        // Grants everything the package info lists under requestedPermissions, so permission
        // checks made by the screens succeed.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                RuntimeEnvironment.getApplication().getPackageManager().getPackageInfo(pkg, 4096).requestedPermissions);
        Activity screen = null;
        // The loop ends when a screen starts nothing or after five hops, which keeps a chain of
        // screens that start each other finite; screen keeps the last activity built.
        for (int hop = 0; intent != null && hop < 5; hop++) {
            System.out.println("starting " + intent.getComponent().getClassName());
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            screen = Robolectric.buildActivity(type, intent).setup().get();
            // Runs the tasks the new screen posted, so any activity it starts from a handler is
            // recorded before the next intent is read.
            shadowOf(Looper.getMainLooper()).idle();
            intent = shadowOf(screen).getNextStartedActivity();
            // Starts made through the application context are recorded on the application's shadow
            // rather than the activity's, so both are checked.
            if (intent == null) intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        // 100 rounds of idle plus a 20 ms sleep give about two seconds for callbacks posted from
        // network threads to run on the main looper.
        for (int i = 0; i < 100; i++) { // let the stand-in's answers arrive
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        View root = screen.getWindow().getDecorView();
        System.out.println("screen " + screen.getClass().getName() + " shows:");
        print(root);
        // Math.max keeps both sides at least 1, because Bitmap.createBitmap rejects a zero width
        // or height, as a decor view that was never laid out would have.
        Bitmap png = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(png));
        // The relative path is resolved against the working directory, which under Maven is the
        // module root, so the file lands next to the build output.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            png.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("saved target/screen.png");
    }

    /**
     * isShown is false when the view or any ancestor is not visible, so one hidden container skips
     * its whole subtree; empty texts are left out.
     */
    private static void print(View view) {
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        }
    }
}
