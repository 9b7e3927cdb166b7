/*
 * Lets page scripts schedule a system notification: show posts a delayed task, and that task
 * builds and posts the notification. Tapping the notification opens link with a VIEW intent, or
 * the splash screen when link is empty.
 */
package com.pelrotro.rumah2017.js;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.webkit.JavascriptInterface;

import com.pelrotro.rumah2017.R;
import com.pelrotro.rumah2017.SplashActivity;

public class WebNotify {
    Context context;
    Handler handler;
    Runnable runnable;
    Notification noty;
    NotificationManager notyman;
    public WebNotify(Context c) {
        this.context=c;
        // Bound to the looper of the thread that constructs this object, so delayed notifications
        // run on that thread.
        handler=new Handler();
    }

    @JavascriptInterface
    public void show(final String title, final String text, final String link, int delay) {
        // Each call replaces the runnable field, but tasks already posted still fire after their
        // own delays.
        runnable=new Runnable() {
            @Override
            public void run() {
                Notify(title,text,link);
            }
        };
        handler.postDelayed(runnable,delay);

    }

    void Notify(String title, String text, String link) {
        Intent MyIntent = new Intent(Intent.ACTION_VIEW,Uri.parse(link));
        // An empty link falls back to launching SplashActivity instead of viewing a URI.
        if(link.isEmpty()) MyIntent=new Intent(context,SplashActivity.class);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, MyIntent, Intent.FLAG_ACTIVITY_NEW_TASK);

        noty = new Notification.Builder(context)
                .setContentTitle(title)
                .setContentText(text)
                .setTicker(text)
                .setContentIntent(pendingIntent)
                .setDefaults(Notification.DEFAULT_SOUND).setAutoCancel(true)
                .setSmallIcon(R.mipmap.ic_launcher)
                .build();
         notyman= (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Every notification uses id 1, so a new one replaces any notification still shown.
        notyman.notify(1,noty);

    }

}
