package com.tallavel.fishingweather;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.Collections;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class WeatherErrorTest {

    /** Launches the app and waits for its toast. */
    private String toast() throws Exception {
        App.launch();
        App.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    private String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    @Test
    public void noAnswerFromTheNetwork() throws Exception {
        App.serve(App.sample());
        try (ServerSocket closed = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            System.setProperty("fishingweather.server", "http://127.0.0.1:" + closed.getLocalPort());
        }
        assertEquals(string(R.string.net_request_error), toast());
    }

    @Test
    public void unknownCityHasNoData() throws Exception {
        App.serve(Collections.singletonList("Japan,Tokyo\t{}"));
        assertEquals(string(R.string.no_city_data), toast());
    }

    @Test
    public void errorReplyAndMissingChannelHaveNoData() throws Exception {
        String[] body = new String[1];
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            byte[] bytes = body[0].getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(400, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        server.start();
        System.setProperty("fishingweather.server", "http://127.0.0.1:" + server.getAddress().getPort());
        try {
            body[0] = "{\"error\":{\"lang\":\"en-US\",\"description\":\"No definition found for Table\"}}";
            assertEquals(string(R.string.no_city_data), toast());
            ShadowToast.reset();
            body[0] = "{\"query\":{\"count\":0,\"results\":{}}}";
            assertEquals(string(R.string.no_city_data), toast());
        } finally {
            server.stop(0);
        }
    }
}
