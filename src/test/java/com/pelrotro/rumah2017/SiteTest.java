/*
 * Robolectric tests of the splash screen's fetch. Each test serves site files through Site.serve,
 * taps Enter through Site.enter, and then checks the splash state, the cached site file, the
 * Analytics log and the menu of the MainActivity it started. Site file lines are label|address
 * menu entries or #name#value entries. A one-line answer names another file to ask for. The server
 * is stopped after each test so that the next test can bind port 8080 again.
 */
package com.pelrotro.rumah2017;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.pelrotro.rumah2017.helper.PREF;
import com.startapp.android.publish.ads.banner.Banner;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** Jobs 1, 2 and 11: the splash screen fetches the site file from the site server, the menu is built from it. */
@RunWith(RobolectricTestRunner.class)
public class SiteTest {

    /**
     * The app asks first for the file with this name, and serving only other names leaves it
     * missing.
     */
    static final String SITE = "com.pelrotro.rumah2017";
    HttpServer server;

    @After
    public void stop() {
        // Null when a test fails before it serves.
        if (server != null) server.stop(0);
    }

    static SplashActivity enter() throws InterruptedException {
        return Site.enter(Robolectric.setupActivity(SplashActivity.class));
    }

    /** Opens the screen that the splash screen started. */
    static MainActivity main() {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(MainActivity.class, next).setup().get();
    }

    @Test
    public void fetchesSiteFileAndBuildsMenuInFileOrder() throws Exception {
        // Four lines: two menu entries and two #name# entries. The menu keeps B before A, as in
        // the file, and the web view loads the #hit# address.
        server = Site.serve(SITE, "B|http://b\n#hit#http://hit\nA|http://a\n#admob_banner#x\n");
        SplashActivity splash = enter();

        assertEquals(View.GONE, splash.enter.getVisibility());
        assertEquals(View.VISIBLE, splash.loading.getVisibility());
        assertTrue(splash.isFinishing());
        // The first Analytics log line is the screen view, ahead of any event.
        assertTrue(ShadowLog.getLogsForTag("Analytics").get(0).msg.endsWith("screen=" + SITE + " {type=screenview}"));
        assertTrue(Site.sent("success"));
        PREF pref = new PREF(splash);
        // Each of the four served lines is cached as its own line.
        assertEquals(4, pref.cached("sitesview").split("\n").length);
        assertEquals("x", pref.hash("admob_banner"));

        MainActivity main = main();
        // Rate carries no tag, so it prints as null, while the entries and Privacy carry their
        // address as the tag.
        assertEquals("[B=http://b, A=http://a, Rate=null, Privacy=file:///android_asset/privacy.html]", Site.menu(main));
        WebView web = main.findViewById(R.id.web);
        assertEquals("http://hit", shadowOf(web).getLastLoadedUrl());
        ViewGroup banner = main.findViewById(R.id.banner);
        assertTrue(banner.getChildAt(0) instanceof Banner);
    }

    @Test
    public void followsOneLineAnswerAsRedirect() throws Exception {
        // The SITE file has one line, so the app asks next for the file named other and builds the
        // menu from that file's lines.
        server = Site.serve(SITE, "other\n", "other", "C|http://c\n#hit#none\n");
        assertTrue(enter().isFinishing());
        assertEquals("[C=http://c, Rate=null, Privacy=file:///android_asset/privacy.html]", Site.menu(main()));
    }

    @Test
    public void reviewModeOnMissingSiteOrThirdAsk() throws Exception {
        // No SITE file is served, so the first ask finds nothing, which alone gives review mode:
        // the Welcome page and an empty banner.
        server = Site.serve("x", "y\n", "y", "z\n");
        assertTrue(enter().isFinishing());
        assertTrue(Site.sent("review"));
        MainActivity main = main();
        assertEquals("[Welcome=file:///android_asset/index.html, Rate=null, Privacy=file:///android_asset/privacy.html]",
                Site.menu(main));
        assertEquals(0, ((ViewGroup) main.findViewById(R.id.banner)).getChildCount());

        // Cached entries are present before the chained fetch, and review mode is still set after
        // it.
        Site.cache("A|http://a", "B|http://b");
        // The new server binds the same port 8080, so the old one must stop first.
        server.stop(0);
        // SITE, x and y each answer one line, so each answer is a redirect, and the third ask in
        // the chain ends in review mode.
        server = Site.serve(SITE, "x\n", "x", "y\n", "y", "z\n");
        assertTrue(enter().isFinishing());
        assertTrue(new PREF(main).isReview());
    }

    @Test
    public void unreachableServerGivesRetryThatAsksAgain() throws Exception {
        // No server is up, so the fetch fails and the Enter button turns into Retry.
        SplashActivity splash = enter();
        assertFalse(splash.isFinishing());
        assertEquals("Retry", splash.enter.getText().toString());
        assertEquals(View.GONE, splash.loading.getVisibility());
        assertTrue(Site.sent("error"));

        server = Site.serve(SITE, "A|http://a\nB|http://b\n");
        // A second tap on the same splash screen, now with a server up, fetches again and
        // succeeds.
        Site.enter(splash);
        assertTrue(splash.isFinishing());
        assertTrue(Site.sent("success"));
    }
}
