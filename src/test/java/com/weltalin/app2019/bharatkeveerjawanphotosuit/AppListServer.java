/*
 * Starts a JDK HTTP server bound to the loopback address. It answers every path with the file of
 * the same name under stubs/app-list, relative to the working directory, or with an empty 404. The
 * caller owns the returned server and must stop it.
 */
package com.weltalin.app2019.bharatkeveerjawanphotosuit;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

/** Serves stubs/app-list, the promoted-apps server's stand-in, as static files on loopback. */
public final class AppListServer {
    private AppListServer() {
    }

    /** Port 0 takes a free port; the server's address then gives it. */
    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            Path file = Paths.get("stubs/app-list", exchange.getRequestURI().getPath()).normalize();
            // Normalizing first turns /../x into stubs/x, which fails startsWith and gets 404;
            // directories fail the regular-file test the same way.
            boolean found = file.startsWith("stubs/app-list") && Files.isRegularFile(file);
            byte[] body = found ? Files.readAllBytes(file) : new byte[0];
            exchange.sendResponseHeaders(found ? 200 : 404, found ? body.length : -1);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return server;
    }
}
