/*
 * Sends MainActivity's weather request into failure cases and checks which string resource it
 * toasts. When nothing answers on the port it toasts net_request_error; for an unmatched place,
 * for an error body with status 400, and for a zero-count query it toasts no_city_data. Each test
 * points the "fishingweather.server" system property at a loopback port it controls. A further
 * test destroys the activity while the request is still open, then lets the request fail, and
 * checks that no thread ends with an uncaught exception.
 */
package com.tallavel.fishingweather;

import com.sun.net.httpserver.HttpServer;
import com.tallavel.fishingweather.tools.NetworkUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.Collections;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class WeatherErrorTest {

    /** Launches the app and waits for its toast. */
    private String toast() throws Exception {
        App.launch();
        // ShadowToast's latest text stays null until a toast is shown, so the wait ends on the
        // first toast and the next line reads it.
        App.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    private String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    @Test
    public void noAnswerFromTheNetwork() throws Exception {
        App.serve(App.sample());
        // The socket takes a free loopback port and is closed when the try ends. The property then
        // names a port with nothing listening, so the request fails at the network.
        try (ServerSocket closed = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            System.setProperty("fishingweather.server", "http://127.0.0.1:" + closed.getLocalPort());
        }
        assertEquals(string(R.string.net_request_error), toast());
    }

    @Test
    public void leavingBeforeTheFailureArrivesIsNoCrash() throws Exception {
        Throwable[] crash = new Throwable[1];
        // A failing callback that runs after the activity is gone would throw on a background
        // thread. This handler records the exception so the final assert can see it.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crash[0] = e);
        // With a backlog of 1 and no accept until after the destroy, the connection waits in the
        // queue, so the call is still open when the activity goes away.
        try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            System.setProperty("fishingweather.server", "http://127.0.0.1:" + server.getLocalPort());
            App.launch().pause().stop().destroy();
            // Accepting and then closing at once ends the connection without a reply, which makes
            // the call fail.
            server.accept().close();
            // Reads the private static OkHttpClient in NetworkUtils through reflection to watch
            // its dispatcher.
            Field client = NetworkUtils.class.getDeclaredField("client");
            client.setAccessible(true);
            Dispatcher dispatcher = ((OkHttpClient) client.get(null)).dispatcher();
            // The running count drops to zero only after the call's callback has returned. The
            // extra 200 ms gives time for anything the callback posted to run.
            App.waitFor(() -> dispatcher.runningCallsCount() == 0);
            Thread.sleep(200);
        } finally {
            // The handler is cleared so it does not catch exceptions from later tests.
            Thread.setDefaultUncaughtExceptionHandler(null);
        }
        assertNull(crash[0]);
    }

    @Test
    public void unknownCityHasNoData() throws Exception {
        App.serve(Collections.singletonList("Japan,Tokyo\t{}"));
        assertEquals(string(R.string.no_city_data), toast());
    }

    @Test
    public void errorReplyAndMissingChannelHaveNoData() throws Exception {
        // The body is kept in a one-element array so the handler reads whichever body the test
        // sets next; a lambda cannot read a local that is reassigned.
        String[] body = new String[1];
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            byte[] bytes = body[0].getBytes(StandardCharsets.UTF_8);
            // Every reply carries status 400, whatever the body, so both cases go through a
            // failing status.
            exchange.sendResponseHeaders(400, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        server.start();
        System.setProperty("fishingweather.server", "http://127.0.0.1:" + server.getAddress().getPort());
        try {
            body[0] = "{\"error\":{\"lang\":\"en-US\",\"description\":\"No definition found for Table\"}}";
            assertEquals(string(R.string.no_city_data), toast());
            // Clears the first toast; without this, the next toast() call would return at once
            // with the old text.
            ShadowToast.reset();
            body[0] = "{\"query\":{\"count\":0,\"results\":{}}}";
            assertEquals(string(R.string.no_city_data), toast());
        } finally {
            // Stopping with no delay frees the port even when an assert has failed.
            server.stop(0);
        }
    }
}
