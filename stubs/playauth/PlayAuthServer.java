/*
 * Stand-in for the game's play-auth server, which is not part of this project: a small HTTP
 * server on this machine's loopback that makes a video id and a play auth from the video's name.
 * See README.md.
 */
package playauth;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

public class PlayAuthServer {
    static final String PATH = "/zzserver/alivod/getPlayAuth/";

    private final HttpServer server;

    /** Starts on a free loopback port. */
    public PlayAuthServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext(PATH, this::answer);
        server.start();
    }

    /** The base address for the app's video.server setting. */
    public String baseUrl() {
        return "http://" + server.getAddress().getHostString() + ":" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void answer(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring(PATH.length());
        JSONObject response = new JSONObject();
        try {
            if (!"POST".equals(exchange.getRequestMethod())) {
                response.put("msg", "method not allowed");
            } else if (name.isEmpty()) {
                response.put("msg", "no video name");
            } else {
                JSONObject data = new JSONObject();
                data.put("PlayAuth", "auth-" + name);
                data.put("VideoMeta", new JSONObject().put("VideoId", "vid-" + name));
                response.put("msg", "ok").put("data", data);
            }
        } catch (JSONException e) {
            throw new IOException(e);
        }
        byte[] body = response.toString().getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
