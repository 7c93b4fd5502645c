// Stand-in for the more-apps server (the maker's host is unknown): a small HTTP server on
// 127.0.0.1 that answers the app's APIInterface request, GET /applist?developer=..., with the
// apps listed in the JSON file it is given ({"DATA": [{"ID", "Name", "PackageName", "Icon"}]}).
package com.torlera.whatweb.webscanstatussaver.MoreApp;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;

public class MoreAppsServer {

    private static HttpServer server;

    /** Serves the apps of {@code appsJson} on 127.0.0.1:{@code port} until {@link #stop()}. */
    public static synchronized void start(int port, final File appsJson) throws IOException {
        stop();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/applist", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                byte[] body = Files.readAllBytes(appsJson.toPath());
                exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
                exchange.sendResponseHeaders(200, body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            }
        });
        server.start();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    /** Usage: MoreAppsServer PORT APPS_JSON_FILE */
    public static void main(String[] args) throws IOException {
        start(Integer.parseInt(args[0]), new File(args[1]));
        System.out.println("More-apps server on http://127.0.0.1:" + args[0] + "/applist serving " + args[1]);
    }
}
