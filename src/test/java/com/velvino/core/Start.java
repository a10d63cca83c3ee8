package com.velvino.core;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.velvino.core.ui.HomeActivity;

import java.io.File;
import java.io.FileOutputStream;

import newsserver.NewsServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/**
 * The program's start under Robolectric, its host here (not part of the test run; see the README):
 * serves the stand-in news server on the port the config URL names, creates NdtvApplication from the
 * manifest and launches HomeActivity as a launcher would (or with -Dstart.uri=<intent URI or link>
 * and -Dstart.extras=key=value,...), runs the main looper until the home screen has loaded, then
 * writes target/start.png and prints the texts on screen. It runs on a common phone's screen (xxhdpi), where
 * the app shows its bottom bar.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class Start {

    @Test
    public void start() throws Exception {
        NewsServer server = NewsServer.start(AppHarness.SERVER_PORT);
        try {
            Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
            String uri = System.getProperty("start.uri", "");
            if (!uri.isEmpty()) {
                intent = uri.startsWith("intent:") ? Intent.parseUri(uri, Intent.URI_INTENT_SCHEME)
                        : new Intent(Intent.ACTION_VIEW, android.net.Uri.parse(uri));
            }
            for (String pair : System.getProperty("start.extras", "").split(",")) {
                int eq = pair.indexOf('=');
                if (eq > 0) intent.putExtra(pair.substring(0, eq), pair.substring(eq + 1));
            }
            if (intent.getData() != null || intent.getExtras() != null) {
                // The app follows a link or a widget tap once it holds a configuration: a person has opened it before.
                ActivityController<HomeActivity> first = AppHarness.launch(HomeActivity.class,
                        new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
                View home = first.get().getWindow().getDecorView();
                AppHarness.runUntil(() -> AppHarness.hasListedItems(home), 30);
                first.pause().stop().destroy();
            }
            ActivityController<HomeActivity> controller = AppHarness.launch(HomeActivity.class, intent);
            View root0 = controller.get().getWindow().getDecorView();
            AppHarness.runUntil(() -> AppHarness.hasListedItems(root0), Long.getLong("start.seconds", 30));
            // A screen the app opened on top (a story, a player) is started as the host would start it.
            Intent next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            View root = next == null || next.getComponent() == null ? root0
                    : Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                    .setup().get().getWindow().getDecorView();
            AppHarness.runUntil(() -> false, next == null ? 0 : 5);
            ShadowLooper.idleMainLooper();
            Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1),
                    Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File png = new File("target/start.png");
            png.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screen written to " + png.getAbsolutePath() + "; texts on screen:");
            for (String text : AppHarness.texts(root)) System.out.println("  " + text);
        } finally {
            server.stop();
        }
    }
}
