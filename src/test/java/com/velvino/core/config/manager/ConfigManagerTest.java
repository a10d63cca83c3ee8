/*
 * Runs ConfigManager.downloadConfig against a JDK HttpServer on a free localhost port, with one
 * server per test. The server returns a fixed JSON configuration on one path and a 500 error on
 * another. The download helper registers callbacks that store the result in an Outcome and count
 * down its latch. It then waits through AppHarness.runUntil instead of await, which would block
 * the thread Robolectric runs the main looper on. The success test reads look-ups back from the
 * ConfigManager singleton, so downloadConfig must leave the configuration there. The error test
 * expects no configuration and an error text naming the status. A plain Application is used
 * instead of the app's own.
 */
package com.velvino.core.config.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import androidx.test.core.app.ApplicationProvider;

import com.sun.net.httpserver.HttpServer;
import com.velvino.core.AppHarness;
import com.velvino.core.config.model.Configuration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Downloads a configuration from an HTTP server started by the test and checks the look-ups
 * ConfigManager answers from it, and that an HTTP error reaches the error callback.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ConfigManagerTest {

    /**
     * News is navigation 0, with sections Top Stories (0) and India (1); Live TV is navigation 1,
     * of type player. Under customapis, flipcube has a url and status "1".
     */
    private static final String CONFIG_JSON = "{"
            + "\"navigation\":[{\"title\":\"News\",\"type\":\"news\",\"weburl\":\"https://news.example/\","
            + "\"section\":[{\"title\":\"Top Stories\",\"type\":\"news\",\"url\":\"https://feeds.example/top?page=@page\"},"
            + "{\"title\":\"India\",\"type\":\"news\",\"url\":\"https://feeds.example/india\"}]},"
            + "{\"title\":\"Live TV\",\"type\":\"player\",\"list\":\"https://feeds.example/livetv-sections\"}],"
            + "\"customapis\":{\"api\":["
            + "{\"type\":\"config_version\",\"version\":\"3.5\"},"
            + "{\"type\":\"flipcube\",\"url\":\"https://feeds.example/cube\",\"status\":\"1\",\"startat\":0,\"adfrequency\":0}"
            + "]}}";

    private HttpServer server;
    private String baseUrl;
    private Context context;

    @Before
    public void startServer() throws IOException {
        // Port 0 lets the system pick a free port, and a backlog of 0 takes the system default.
        server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/config.json", exchange -> respond(exchange, 200, CONFIG_JSON));
        server.createContext("/broken.json", exchange -> respond(exchange, 500, "{\"error\":\"down\"}"));
        server.start();
        // The port actually bound is read back only after start.
        baseUrl = "http://localhost:" + server.getAddress().getPort();
        context = ApplicationProvider.getApplicationContext();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    @Test
    public void downloadedConfigAnswersLookUps() throws Exception {
        Outcome outcome = download(baseUrl + "/config.json");

        assertNull(outcome.error.get());
        Configuration config = outcome.config.get();
        assertNotNull(config);
        ConfigManager manager = ConfigManager.getInstance();
        // As the assertions use it, getSection takes the section position first and the navigation
        // position second: (1, 0) is India under News.
        assertEquals("https://feeds.example/india", manager.getSection(1, 0).url);
        assertEquals("Top Stories", manager.getSection(0, 0).getTitle());
        assertEquals("https://feeds.example/cube", manager.getCustomApiUrl("flipcube"));
        assertEquals("1", manager.getCustomApiStatus("flipcube"));
        // An API type that is not in the list yields an empty string, not null.
        assertEquals("", manager.getCustomApiUrl("no-such-api"));
        // Live TV, the only player entry, is the second navigation item, so its index is 1.
        assertEquals(1, manager.getNavigationIndexBasedOnType("player"));
        // Lowercase "india" finds the title "India" in navigation 0 at section position 1, so the
        // title match ignores case.
        assertEquals(1, manager.getSectionPositionBasedOntitle(context, "india", 0));
        // The default web URL is the weburl of News, the first navigation entry.
        assertEquals("https://news.example/", manager.getDefaultWebUrl());
    }

    @Test
    public void httpErrorReachesErrorCallback() throws Exception {
        Outcome outcome = download(baseUrl + "/broken.json");

        assertNull(outcome.config.get());
        assertNotNull(outcome.error.get());
        // The error text doubles as the failure message, so a mismatch shows what the callback
        // received.
        assertTrue(outcome.error.get(), outcome.error.get().contains("500"));
    }

    private Outcome download(String url) throws InterruptedException {
        Outcome outcome = new Outcome();
        ConfigManager.getInstance().downloadConfig(context, url, new ConfigManager.ConfigDownloadCallbacks() {
            @Override
            public void onSuccessConfigDownload(Configuration config) {
                outcome.config.set(config);
                outcome.done.countDown();
            }

            @Override
            public void onErrorConfigDownload(String error) {
                outcome.error.set(error);
                outcome.done.countDown();
            }
        });
        // runUntil lets the looper deliver the callback; a latch count of 0 means one of the two
        // callbacks ran.
        assertTrue("no callback within 10 s", AppHarness.runUntil(() -> outcome.done.getCount() == 0, 10));
        return outcome;
    }

    /**
     * Sends the whole body as UTF-8 with a JSON content type.
     */
    private static void respond(com.sun.net.httpserver.HttpExchange exchange, int code, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
        // The length passed is the byte count, not the char count, so it fixes Content-Length;
        // closing the body stream in the try block ends the exchange.
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /**
     * The latch counts one, so either callback opens it; AtomicReference lets a value set on
     * another thread be read safely by the test thread.
     */
    private static final class Outcome {
        final CountDownLatch done = new CountDownLatch(1);
        final AtomicReference<Configuration> config = new AtomicReference<>();
        final AtomicReference<String> error = new AtomicReference<>();
    }
}
