package com.mingle.twine;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stands in for the app's API server, which can't be had here: PUT /users/{id} stores the user
 * sent and answers it; a body that isn't a user is refused with 400. It listens on a free loopback
 * port.
 */
public class ApiServerStub {

    private final Map<String, JsonObject> users = new ConcurrentHashMap<>();
    private final HttpServer server;

    public ApiServerStub() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/users/", this::putUser);
        server.start();
    }

    public String getUrl() {
        return "http://localhost:" + server.getAddress().getPort() + "/";
    }

    public JsonObject getUser(String id) {
        return users.get(id);
    }

    public void stop() {
        server.stop(0);
    }

    private void putUser(HttpExchange exchange) throws IOException {
        byte[] answer = new byte[0];
        int status = 200;
        try {
            JsonObject user = new JsonParser().parse(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)).getAsJsonObject();
            users.put(exchange.getRequestURI().getPath().substring("/users/".length()), user);
            answer = user.toString().getBytes(StandardCharsets.UTF_8);
        } catch (RuntimeException e) {
            status = 400;
        }
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, answer.length == 0 ? -1 : answer.length);
        exchange.getResponseBody().write(answer);
        exchange.close();
    }
}
