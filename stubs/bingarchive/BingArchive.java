/*
 * Serves the folder on the loopback address only. The archive path gets JSON built from the image
 * file names, with each caption being the name without its extension. Any other path naming a file
 * directly inside the folder gets that file's bytes, and anything else gets 404.
 */
package bingarchive;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

/**
 * Stand-in for Bing's image archive, which can't be reached here. It answers
 * /HPImageArchive.aspx?format=js&idx=I&n=N with the JSON of the folder's image files in name order
 * (skipping I, giving at most N), and serves each file at /NAME.
 * Run it with: java stubs/bingarchive/BingArchive.java PORT FOLDER
 */
public class BingArchive {

    public static void main(String[] args) throws IOException {
        HttpServer server = start(Integer.parseInt(args[0]), new File(args[1]));
        System.out.println("Archive on http://127.0.0.1:" + server.getAddress().getPort());
    }

    /** Starts the archive on the port (0 takes a free one) over the folder. */
    public static HttpServer start(int port, File folder) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> {
            try (exchange) {
                String path = exchange.getRequestURI().getPath();
                if (path.equals("/HPImageArchive.aspx")) {
                    send(exchange, 200, archive(folder, exchange.getRequestURI().getQuery()));
                } else {
                    File file = new File(folder, path.substring(1));
                    if (path.indexOf('/', 1) < 0 && file.isFile()) {
                        send(exchange, 200, Files.readAllBytes(file.toPath()));
                    } else {
                        send(exchange, 404, "Not found".getBytes(StandardCharsets.UTF_8));
                    }
                }
            }
        });
        server.start();
        return server;
    }

    private static byte[] archive(File folder, String query) {
        String[] names = folder.list((dir, name) -> name.matches("(?i).+\\.(png|jpe?g)"));
        Arrays.sort(names);
        int idx = parameter(query, "idx", 0);
        int n = parameter(query, "n", 1);
        StringBuilder json = new StringBuilder("{\"images\":[");
        for (int i = idx; i < names.length && i < idx + n; i++) {
            String name = names[i].replace("\\", "\\\\").replace("\"", "\\\"");
            json.append(i > idx ? "," : "").append("{\"url\":\"/").append(name)
                    .append("\",\"copyright\":\"").append(name.replaceFirst("\\.[^.]*$", "")).append("\"}");
        }
        return json.append("]}").toString().getBytes(StandardCharsets.UTF_8);
    }

    private static int parameter(String query, String name, int otherwise) {
        for (String pair : query == null ? new String[0] : query.split("&")) {
            if (pair.startsWith(name + "=")) {
                return Integer.parseInt(pair.substring(name.length() + 1));
            }
        }
        return otherwise;
    }

    private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
