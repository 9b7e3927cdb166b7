package com.pelrotro.rumah2017;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's start, as a phone starts it: the Application and the launcher activity from the
 * manifest. It taps Enter, waits for the site server's answer and prints the next screen's buttons.
 * Run by the README's start command (mvn test -Dtest=Start) with stubs/SiteServer.java running.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity splash = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        Button enter = splash.findViewById(R.id.enter);
        System.out.println(app.getClass().getSimpleName() + " started " + splash.getLocalClassName() + "; tapping " + enter.getText());
        Site.enter((SplashActivity) splash);
        Intent next = shadowOf(app).getNextStartedActivity();
        if (next == null) {
            System.out.println("No answer: the splash screen shows " + enter.getText());
            return;
        }
        Activity main = Robolectric.buildActivity(
                Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        System.out.println(main.getLocalClassName() + " shows " + Site.menu(main));
    }
}
