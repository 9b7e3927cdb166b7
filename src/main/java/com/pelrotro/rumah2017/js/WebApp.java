/*
 * Exposes app actions to page scripts through a WebView bridge: rating and sharing through
 * intents, toasts and dialogs, interstitial display, analytics events and file downloads. A
 * download runs in two steps. First, download checks the name and the storage grant, asks the
 * user, and stores the DownloadManager id in enqueue. Later, the receiver registered at
 * construction matches that id and opens the downloads screen on success. The receiver stays
 * registered until release is called.
 */
package com.pelrotro.rumah2017.js;

import android.Manifest;
import android.app.Activity;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import com.pelrotro.rumah2017.Superwebview;
import com.pelrotro.rumah2017.helper.GA;

import java.io.File;
import java.io.IOException;

public class WebApp {
    private Context context;
    private DownloadManager dm;
    /**
     * Id returned by the last DownloadManager.enqueue. It is written when the user confirms and
     * read by the completion receiver, so only the most recently queued download is matched.
     */
    private long enqueue;
    private Superwebview analytics;
    private Handler handler;
    private BroadcastReceiver receiver;
    GA ga;
    public WebApp(Context context) {
        this.context=context;
        // Bound to the main looper so that work posted from bridge calls, which arrive on a
        // background thread, runs on the UI thread.
        handler = new Handler(this.context.getMainLooper());
        ga=new GA(context);
        initdownload();
    }




    public void setAnalytics(Superwebview superwebview) {
        this.analytics=superwebview;
    }

    /**
     * One receiver is registered per WebApp instance, from the constructor, on the given context,
     * until release.
     */
    private void initdownload() {
        receiver = new BroadcastReceiver() {
            public void onReceive(Context ctxt, Intent intent) {
                String action = intent.getAction();
                if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(action)) {
                    DownloadManager.Query query = new DownloadManager.Query();
                    // Completion broadcasts for any download reach this receiver. Filtering by
                    // enqueue keeps only the one this instance queued, and an unknown id leaves
                    // the cursor empty so nothing opens.
                    query.setFilterById(enqueue);
                    Cursor c = dm.query(query);
                    if (c.moveToFirst()) {
                        int columnIndex = c
                                .getColumnIndex(DownloadManager.COLUMN_STATUS);
                        if (DownloadManager.STATUS_SUCCESSFUL == c
                                .getInt(columnIndex)) {
                            Intent mintent = new Intent();
                            mintent.setAction(DownloadManager.ACTION_VIEW_DOWNLOADS);
                            context.startActivity(mintent);
                        }
                    }
                    // Closed whether or not a row matched, so the cursor is freed on every
                    // completion broadcast.
                    c.close();
                }
            }
        };
        context.registerReceiver(receiver, new IntentFilter(
                DownloadManager.ACTION_DOWNLOAD_COMPLETE));

    }

    public void release() {
        context.unregisterReceiver(receiver);
    }

    /**
     * Opens the store page for this package with a VIEW intent. The rate and rateus methods are
     * aliases, so pages that call either name reach it.
     */
    @JavascriptInterface
    public void RateUs() {
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse("http://play.google.com/store/apps/details?id="
                + context.getPackageName()));
        context.startActivity(i);
    }

    @JavascriptInterface
    public void rate() {
        RateUs();
    }

    @JavascriptInterface
    public void rateus() {
        RateUs();
    }

    @JavascriptInterface
    public void share(String link) {
        // Hands link as plain text to the system share targets. ShareApp reuses this with the
        // store page of this package.
        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_TEXT, link);
        context.startActivity(sendIntent);
    }

    @JavascriptInterface
    public void ShareApp() {
        share("https://play.google.com/store/apps/details?id="
                + context.getPackageName());
    }

    @JavascriptInterface
    public void ShowAds(String customTitle, String customLink){

    }

    @JavascriptInterface
    public void Video(String s) {

    }

    @SuppressWarnings("deprecation")
    @JavascriptInterface
    public void Toast(String s) {
        Toast.makeText(context, s, Toast.LENGTH_SHORT).show();
    }

    @SuppressWarnings("deprecation")
    @JavascriptInterface
    public void Alert(String s) {
        AlertDialog ad = new AlertDialog.Builder(context).setNeutralButton("OK", null).create();
        ad.setMessage(s);
        ad.show();

    }

    @SuppressWarnings("deprecation")
    @JavascriptInterface
    public void AlertDelay(String title, final String msg, int delay) {
        // This Handler binds to the looper of the calling thread. After delay milliseconds, the
        // progress dialog, which the user cannot cancel, is dismissed and replaced by an alert
        // showing msg.
        final Handler handler = new Handler();
        final ProgressDialog pd = new ProgressDialog(context);
        pd.setMessage(title);
        pd.setCancelable(false);
        pd.show();
        final Runnable runnable = new Runnable() {
            @Override
            public void run() {
                pd.dismiss();
                AlertDialog ad = new AlertDialog.Builder(context).setNeutralButton("OK", null).create();
                ad.setMessage(msg);
                ad.show();

            }
        };
        handler.postDelayed(runnable, delay);

    }
    @JavascriptInterface
    public void showInt() {
        // The ad is shown through the main-looper handler because bridge calls come from a
        // background thread.
        handler.post(new Runnable() {
            public void run() {
                ga.interstitial_show();
            }
        });
    }

    @JavascriptInterface
    public void showStart() {

    }


    /**
     * Before Android M the result is always true. From M on it is true only if
     * WRITE_EXTERNAL_STORAGE is already granted; otherwise the grant is requested with code 1 and
     * false is returned, so the page must call again after the user answers. The cast requires
     * context to be an Activity.
     */
    @JavascriptInterface
    public Boolean isdownloader() {
        Boolean siap=false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (context.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {
                siap=true;
            } else {
                ActivityCompat.requestPermissions((Activity) context,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        1);
            }
        } else siap=true;
        return siap;
    }

    @JavascriptInterface
    public void download(String url, String filename) {
        // The name and the storage grant are checked first, so a rejected name or a missing grant
        // never reaches DownloadManager and no dialog is shown.
        if (!isInsideDownloads(filename) || !isdownloader()) return;
        dm = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        final DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));

        request.setShowRunningNotification(true);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // The file is saved under the public Downloads folder, which isInsideDownloads has already
        // confirmed contains filename.
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, filename);
        new AlertDialog.Builder(context).setMessage("Download \""+filename+"\" ?")
                .setNegativeButton("Cancel", null)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // The download is queued only when the user taps OK, and its id is kept
                        // for the completion receiver. Cancel queues nothing.
                        enqueue = dm.enqueue(request);
                    }
                }).show();

    }

    /**
     * Both paths are made canonical so that .. segments and links are resolved before comparing.
     * For example, "music/a.mp3" resolves inside Downloads and passes, while "../a.mp3" resolves
     * beside it and fails. "." resolves to Downloads itself and fails because a trailing separator
     * is required. A null name or an IOException also gives false.
     */
    private static boolean isInsideDownloads(String filename) {
        if (filename == null) return false;
        try {
            File base = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getCanonicalFile();
            File target = new File(base, filename).getCanonicalFile();
            return target.getPath().startsWith(base.getPath() + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    @JavascriptInterface
    public void Event(String category, String action, String label) {
        // Does nothing until setAnalytics has supplied a target.
        if(analytics!=null) analytics.sendEvent(category, action, label);
    }

}
