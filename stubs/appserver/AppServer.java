/*
 * Stand-in for the app's server (a server that can't be had here), on the JDK's HttpServer and on
 * this machine only. GET serves the files of one folder: the version info ("version"), the hotfix
 * list ("hotfix") and downloads, with Range (206; 416 when the range starts at the file's end).
 * POST (the log and postback posts) is printed and kept in posts.
 * Run: java -cp target/classes appserver.AppServer <port> <folder>
 */
package appserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AppServer {
    private final HttpServer server;
    private final File folder;
    /** Each post received, as "path body". */
    public final List<String> posts = new CopyOnWriteArrayList<>();

    public AppServer(int port, File folder) throws IOException {
        this.folder = folder;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try (exchange) {
            String path = exchange.getRequestURI().getPath();
            if ("POST".equals(exchange.getRequestMethod())) {
                String post = path + " " + new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                System.out.println("POST " + post);
                posts.add(post);
                exchange.sendResponseHeaders(200, -1);
                return;
            }
            File file = new File(folder, path);
            if (!file.isFile()) {
                exchange.sendResponseHeaders(404, -1);
                return;
            }
            byte[] data = Files.readAllBytes(file.toPath());
            String range = exchange.getRequestHeaders().getFirst("Range");
            int start = range == null ? 0 : Integer.parseInt(range.substring("bytes=".length(), range.indexOf('-')));
            if (start >= data.length && range != null) {
                exchange.sendResponseHeaders(416, -1);
                return;
            }
            if (range != null) {
                exchange.getResponseHeaders().set("Content-Range", "bytes " + start + "-" + (data.length - 1) + "/" + data.length);
            }
            exchange.sendResponseHeaders(range == null ? 200 : 206, data.length - start);
            exchange.getResponseBody().write(data, start, data.length - start);
        }
    }

    public static void main(String[] args) throws IOException {
        new AppServer(Integer.parseInt(args[0]), new File(args[1]));
        System.out.println("serving " + args[1] + " on 127.0.0.1:" + args[0]);
    }
}
