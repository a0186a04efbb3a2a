// Stand-in for the sync server (api.workoutsync.example) and the image hosts, which can't be had
// here: a small working replacement on this machine, which stubs/hosts points those hosts at.
// GET /sync/{timestamp}/{language} answers, in the JSON that SyncParser reads, the rows of its
// data file that changed after {timestamp} (each row carries the timestamp of its change), with
// the newest timestamp; the data is English and answers every language.
// GET /assets/images/.../{name} answers the placeholder image of that name from stubs/server/images,
// or 404.
package example.workoutsync;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class SyncServer {

    private static final File IMAGES = new File("stubs/server/images");
    private static final String[] TABLES = {"exercises", "workouts", "workout_exercises"};

    private final File data;
    private final HttpServer server;

    /** Serves the rows of data on 127.0.0.1 at port until stop. */
    public SyncServer(File data, int port) throws IOException {
        this.data = data;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/sync/", this::sync);
        server.createContext("/assets/images/", this::image);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    private void sync(HttpExchange exchange) throws IOException {
        // /sync/{timestamp}/{language}
        long after = Long.parseLong(exchange.getRequestURI().getPath().split("/")[2]);
        JsonObject rows;
        try (Reader reader = new FileReader(data, StandardCharsets.UTF_8)) {
            rows = JsonParser.parseReader(reader).getAsJsonObject();
        }
        JsonObject answer = new JsonObject();
        long newest = after;
        for (String table : TABLES) {
            JsonArray changed = new JsonArray();
            for (JsonElement row : rows.getAsJsonArray(table)) {
                long changedAt = row.getAsJsonObject().get("timestamp").getAsLong();
                if (changedAt > after) {
                    changed.add(row);
                    newest = Math.max(newest, changedAt);
                }
            }
            answer.add(table, changed);
        }
        answer.addProperty("timestamp", newest);
        JsonArray body = new JsonArray();
        body.add(answer);
        send(exchange, 200, body.toString().getBytes(StandardCharsets.UTF_8));
    }

    private void image(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        File image = new File(IMAGES, path.substring(path.lastIndexOf('/') + 1));
        if (image.isFile()) {
            send(exchange, 200, Files.readAllBytes(image.toPath()));
        } else {
            send(exchange, 404, new byte[0]);
        }
    }

    private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
