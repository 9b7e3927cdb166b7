/*
 * Robolectric tests of the main screen. Each test caches a site file and then starts MainActivity,
 * so the activity sees the cached entry when it is created. The tests then click a control and
 * check the screen it starts or, for back, the exit dialog.
 */
package com.pelrotro.rumah2017;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Jobs 3 to 6: the main screen's buttons and its exit dialog. */
@RunWith(RobolectricTestRunner.class)
public class MainTest {

    MainActivity main;

    @Before
    public void open() {
        // The label|address line becomes the first menu button, which menuButtonOpensItsPage
        // clicks, and the #hit# line gives the hit entry the value none.
        Site.cache("Page|http://page", "#hit#none");
        main = Robolectric.setupActivity(MainActivity.class);
    }

    @Test
    public void menuButtonOpensItsPage() {
        // Child 0 is the button made from the cached Page line.
        main.linear.getChildAt(0).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        // Robolectric only records the started intent, so the web screen is built from it here to
        // check its title, address and JavaScript setting.
        WebActivity page = Robolectric.buildActivity(WebActivity.class, next).setup().get();
        assertEquals("Page", page.getTitle().toString());
        WebView web = page.findViewById(R.id.web);
        assertEquals("http://page", shadowOf(web).getLastLoadedUrl());
        assertTrue(web.getSettings().getJavaScriptEnabled());
    }

    @Test
    public void rateOpensPlayStorePage() {
        main.findViewById(R.id.main_rate).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, next.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.pelrotro.rumah2017", next.getDataString());
        // Null here shows that the rate click started exactly one activity.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void privacyOpensItsAssetPage() {
        main.findViewById(R.id.main_privacy).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("file:///android_asset/privacy.html", next.getStringExtra("url"));
        assertEquals("Privacy", next.getCharSequenceExtra("title").toString());
    }

    @Test
    public void backAsksBeforeClosing() {
        // The negative button comes first. Cancelling must leave the activity running, so the
        // second back press shows the dialog again, and only the positive button finishes the
        // activity.
        for (int button : new int[] {DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_POSITIVE}) {
            main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            TextView title = dialog.findViewById(android.support.v7.appcompat.R.id.alertTitle);
            assertEquals("Yakin ingin keluar?", title.getText().toString());
            assertFalse(main.isFinishing());
            dialog.getButton(button).performClick();
            // Runs the dialog's queued click handling on the main looper before the next pass or
            // the final check.
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(main.isFinishing());
    }
}
