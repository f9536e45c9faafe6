package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Stand-in for the app's servers, which can't be had here: the TEA JSON API (POST /api), the story
 * servant (POST /story), plain JSON (GET /json/NAME) and the hosts of APK, image and media files
 * (GET /files/NAME), all on 127.0.0.1, answering from the data in stubs/data.
 */
public class StandInServer {
    private final HttpServer server;
    private final File dataDir;

    public StandInServer(File dataDir) throws IOException {
        this.dataDir = dataDir;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/api", new Route() {
            byte[] answer(HttpExchange exchange, byte[] body) throws Exception {
                return new JsonApi(StandInServer.this).answer(body);
            }
        });
        server.createContext("/story", new Route() {
            byte[] answer(HttpExchange exchange, byte[] body) throws Exception {
                return new StoryServant(StandInServer.this).answer(body);
            }
        });
        server.createContext("/json/", new Route() {
            byte[] answer(HttpExchange exchange, byte[] body) throws Exception {
                exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
                return readData("json/" + name(exchange));
            }
        });
        server.createContext("/files/", new Route() {
            byte[] answer(HttpExchange exchange, byte[] body) throws Exception {
                String name = name(exchange);
                return name.endsWith(".apk") || name.endsWith(".mp4") ? apkBytes(name) : readData("files/" + name);
            }
        });
    }

    /** Starts a server on a free port of 127.0.0.1 over the data folder stubs/data. */
    public static StandInServer start() throws IOException {
        StandInServer s = new StandInServer(new File("stubs/data"));
        s.server.start();
        return s;
    }

    public void stop() {
        server.stop(0);
    }

    /** The server's root, such as http://127.0.0.1:PORT */
    public String getUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** A data file's bytes; throws FileNotFoundException (answered 404) when it is missing. */
    public byte[] readData(String path) throws IOException {
        File file = new File(dataDir, path);
        if (!file.isFile() || !file.getCanonicalPath().startsWith(dataDir.getCanonicalPath())) {
            throw new java.io.FileNotFoundException(path);
        }
        return Files.readAllBytes(file.toPath());
    }

    /** A data file as text, with every "{server}" replaced by this server's url. */
    public String readText(String path) throws IOException {
        return new String(readData(path), StandardCharsets.UTF_8).replace("{server}", getUrl());
    }

    /** An APK or media file's bytes, made from its name: 4096 of them, the same for the same name. */
    static byte[] apkBytes(String name) {
        byte[] bytes = new byte[4096];
        byte[] seed = name.getBytes(StandardCharsets.UTF_8);
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) (seed[i % seed.length] + i);
        }
        return bytes;
    }

    static String name(HttpExchange exchange) {
        String path = exchange.getRequestURI().getPath();
        return path.substring(exchange.getHttpContext().getPath().length());
    }

    /** Reads the request body, answers it with a 200, a 404 for a missing file or a 500. */
    abstract static class Route implements HttpHandler {
        abstract byte[] answer(HttpExchange exchange, byte[] body) throws Exception;

        @Override
        public void handle(HttpExchange exchange) throws IOException {
            int status = 200;
            byte[] out;
            try {
                out = answer(exchange, readAll(exchange.getRequestBody()));
            } catch (java.io.FileNotFoundException e) {
                status = 404;
                out = new byte[0];
            } catch (Exception e) {
                status = 500;
                out = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
            }
            exchange.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
            OutputStream os = exchange.getResponseBody();
            os.write(out);
            os.close();
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
