package com.pelrotro.rumah2017;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.pelrotro.rumah2017.helper.GC;
import com.pelrotro.rumah2017.helper.PREF;
import com.sun.net.httpserver.HttpServer;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

/** Test helpers: stubs/SiteServer on the manifest's address, the splash screen's fetch, a cached site file, the menu, Analytics events. */
class Site {

    static final Path FOLDER = Paths.get("target/sites");

    /** Starts stubs/SiteServer on port 8080 over FOLDER, with the given site files as name, text pairs. */
    static HttpServer serve(String... files) throws Exception {
        Files.createDirectories(FOLDER);
        try (Stream<Path> old = Files.list(FOLDER)) {
            for (Path f : (Iterable<Path>) old::iterator) Files.delete(f);
        }
        for (int a = 0; a < files.length; a += 2) {
            Files.write(FOLDER.resolve(files[a]), files[a + 1].getBytes(StandardCharsets.UTF_8));
        }
        return (HttpServer) Class.forName("SiteServer").getMethod("serve", int.class, Path.class)
                .invoke(null, 8080, FOLDER);
    }

    /** Taps Enter on the splash screen and waits for the answer. */
    static SplashActivity enter(SplashActivity splash) throws InterruptedException {
        splash.findViewById(R.id.enter).performClick();
        for (int a = 0; a < 500 && !splash.isFinishing() && splash.enter.getVisibility() != View.VISIBLE; a++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return splash;
    }

    /** Caches a site file as DataAsync does. */
    static void cache(String... lines) {
        GC gc = new GC();
        StringBuilder s = new StringBuilder();
        for (String line : lines) s.append(gc.e(line)).append("\n");
        new PREF(RuntimeEnvironment.getApplication()).cache("sitesview", s.toString().trim());
    }

    /** The menu as label=address. */
    static String menu(Activity main) {
        ViewGroup linear = main.findViewById(R.id.main_linear);
        List<String> items = new ArrayList<>();
        for (int a = 0; a < linear.getChildCount(); a++) {
            if (linear.getChildAt(a) instanceof Button) {
                Button b = (Button) linear.getChildAt(a);
                items.add(b.getText() + "=" + b.getTag());
            }
        }
        return items.toString();
    }

    /** Whether the Tracker logged an event of this category. */
    static boolean sent(String event) {
        String category = "category=" + RuntimeEnvironment.getApplication().getPackageName() + " - " + event + ",";
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Analytics")) {
            if (item.msg.contains(category)) return true;
        }
        return false;
    }
}
