package com.pelrotro.rumah2017;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.DownloadManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.support.v7.app.AlertDialog;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.google.android.gms.ads.NativeExpressAdView;
import com.pelrotro.rumah2017.js.WebAds;
import com.pelrotro.rumah2017.js.WebApp;
import com.pelrotro.rumah2017.js.WebNotify;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Proxy;
import java.time.Duration;

/** Jobs 7 to 10: the web screen and the objects that its page scripts call. */
@RunWith(RobolectricTestRunner.class)
public class WebTest {

    /**
     * Kept so that a test can destroy the screen and show that its download receiver stops acting.
     */
    ActivityController<WebActivity> screen;
    WebActivity page;
    WebView web;

    @Before
    public void open() {
        Site.cache("Page|http://page", "#hit#none");
        screen = Robolectric.buildActivity(WebActivity.class,
                new Intent().putExtra("url", "http://page").putExtra("title", "Page")).setup();
        page = screen.get();
        web = page.findViewById(R.id.web);
    }

    /**
     * Each call takes the next recorded intent, so it returns null once all of them are taken.
     */
    Intent started() {
        return shadowOf(page).getNextStartedActivity();
    }

    /**
     * Moves the main looper's clock forward by ms and runs what falls due, so idle(0) runs only
     * work that is due now.
     */
    static void idle(int ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * Runs a call off the main thread, as page scripts run. The join comes before idle so that
     * anything the thread posted to the main looper is queued before the looper is run.
     */
    static void onScriptThread(Runnable call) throws InterruptedException {
        Thread thread = new Thread(call);
        thread.start();
        thread.join();
        idle(0);
    }

    static WebResourceRequest request(boolean mainFrame) {
        return (WebResourceRequest) Proxy.newProxyInstance(WebTest.class.getClassLoader(), new Class<?>[] {WebResourceRequest.class},
                (proxy, method, args) -> method.getName().equals("getUrl") ? Uri.parse("http://page") : mainFrame);
    }

    @Test
    public void webScreenReloadsGoesBackAndHidesOnError() {
        page.onRefresh();
        assertEquals(1, shadowOf(web).getReloadInvocations());

        WebViewClient client = shadowOf(web).getWebViewClient();
        WebResourceError error = new WebResourceError() {
            public int getErrorCode() { return WebViewClient.ERROR_HOST_LOOKUP; }
            public CharSequence getDescription() { return "no host"; }
        };
        // A subframe error leaves the web view shown. Only a main-frame error hides it, and the
        // next page start shows it again.
        client.onReceivedError(web, request(false), error);
        assertEquals(View.VISIBLE, web.getVisibility());
        client.onReceivedError(web, request(true), error);
        assertEquals(View.INVISIBLE, web.getVisibility());
        client.onPageStarted(web, "http://page", null);
        assertEquals(View.VISIBLE, web.getVisibility());

        // With history to go back to, back moves the web view back instead of closing the screen.
        shadowOf(web).setCanGoBack(true);
        page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        assertFalse(page.isFinishing());

        shadowOf(page).clickMenuItem(android.R.id.home);
        assertTrue(page.isFinishing());
    }

    @Test
    public void androidScriptsRateShareToastAlertAndEvent() {
        WebApp app = (WebApp) shadowOf(web).getJavascriptInterface("Android");
        app.rate();
        assertEquals("http://play.google.com/store/apps/details?id=com.pelrotro.rumah2017", started().getDataString());
        app.share("hello");
        Intent share = started();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("hello", share.getStringExtra(Intent.EXTRA_TEXT));
        app.Toast("hi");
        assertEquals("hi", ShadowToast.getTextOfLatestToast());
        // The alert appears only after its 100 ms delay, so idle(100) must run before the message
        // is read.
        app.AlertDelay("Wait", "Done", 100);
        idle(100);
        assertEquals("Done", message());
        app.Event("page", "open", "label");
        assertTrue(Site.sent("page"));
    }

    /**
     * Reads the message text of the most recent dialog.
     */
    static String message() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    /**
     * Clicks a button of the latest dialog and then runs the work that the click posts.
     */
    static void answer(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        idle(0);
    }

    @Test
    public void downloadAsksGrantAndUserThenOpensListWhenDoneUntilScreenCloses() {
        WebApp app = (WebApp) shadowOf(web).getJavascriptInterface("Android");
        DownloadManager dm = (DownloadManager) page.getSystemService(Context.DOWNLOAD_SERVICE);
        app.download("http://page/f.pdf", "f.pdf");
        // Without the storage permission, download asks for it and queues no request.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", started().getAction());
        assertEquals(0, shadowOf(dm).getRequestCount());
        shadowOf(page.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Even with the permission granted, a file name containing .. shows no dialog.
        app.download("http://page/f.pdf", "../f.pdf");
        assertNull(ShadowDialog.getLatestDialog());

        app.download("http://page/f.pdf", "f.pdf");
        // Each allowed download asks first: declining queues nothing, and accepting queues one
        // request.
        assertEquals("Download \"f.pdf\" ?", message());
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(0, shadowOf(dm).getRequestCount());
        app.download("http://page/f.pdf", "f.pdf");
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals(1, shadowOf(dm).getRequestCount());
        // Marks the request done so that the completion broadcast leads to the downloads list
        // being opened.
        shadowOf(shadowOf(dm).getRequest(0)).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        page.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        idle(0);
        assertEquals(DownloadManager.ACTION_VIEW_DOWNLOADS, started().getAction());

        // After destroy, a completion broadcast opens nothing, so the receiver does not outlive
        // the screen.
        screen.destroy();
        page.getApplication().sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        idle(0);
        assertNull(started());
    }

    @Test
    public void notifyShowsNotificationAfterDelayOpeningLinkOrSplash() {
        WebNotify notify = (WebNotify) shadowOf(web).getJavascriptInterface("Notify");
        NotificationManager nm = (NotificationManager) page.getSystemService(Context.NOTIFICATION_SERVICE);
        // With an empty link and a 500 ms delay, nothing is shown at 400 ms. At 500 ms
        // notification 1 appears and opens the splash screen.
        notify.show("Title", "Text", "", 500);
        idle(400);
        assertEquals(0, shadowOf(nm).size());
        idle(100);
        Notification n = shadowOf(nm).getNotification(1);
        assertEquals("Title", shadowOf(n).getContentTitle().toString());
        assertEquals(SplashActivity.class.getName(),
                shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());

        // A non-empty link makes the notification open that address instead, and it reuses id 1,
        // replacing the first.
        notify.show("Title", "Text", "http://link", 0);
        idle(0);
        assertEquals("http://link", shadowOf(shadowOf(nm).getNotification(1).contentIntent).getSavedIntent().getDataString());
    }

    @Test
    public void adsAddNativeOutOfReviewAndTryInterstitial() throws InterruptedException {
        WebAds ads = (WebAds) shadowOf(web).getJavascriptInterface("Ads");
        ViewGroup banner = page.findViewById(R.id.banner);
        // Counts the banner's existing children so the test can find the view that addnative
        // appends.
        int views = banner.getChildCount();
        onScriptThread(ads::addnative);
        assertTrue(banner.getChildAt(views) instanceof NativeExpressAdView);
        // Only checked to return without throwing.
        ads.interstitial();

        // With an empty cached site file, addnative adds no view.
        Site.cache();
        onScriptThread(ads::addnative);
        assertEquals(views + 1, banner.getChildCount());
    }
}
