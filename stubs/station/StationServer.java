/*
 * Stand-in for the radio's server (radio.example, stream.example), which can't be had here.
 * Answers by path, whatever the host, from playlist.tsv and the clock: each station plays its
 * playlist round and round from the epoch.
 *   /api/track.php?channel=NAME      the track now playing
 *   /api/history.php?channel=NAME&limit=L&offset=O   the tracks before it, newest first
 *   /artwork_NAME.png                a cover it draws
 *   /NAME/CODEC (64, 160 or flac)    an endless WAV tone at the codec's byte rate
 * Anything else, or an unknown station, answers 404. The app reaches it through the JVM's
 * http.proxyHost/http.proxyPort pointed at 127.0.0.1 and the server's port.
 */
package station;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StationServer {
    private static final Map<String, Integer> CODEC_BYTE_RATES = new HashMap<>();

    static {
        CODEC_BYTE_RATES.put("64", 8000);
        CODEC_BYTE_RATES.put("160", 20000);
        CODEC_BYTE_RATES.put("flac", 88200);
    }

    private final Map<String, List<String[]>> playlists = new LinkedHashMap<>();
    private final HttpServer server;

    public StationServer(int port) throws IOException {
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                StationServer.class.getResourceAsStream("playlist.tsv"), StandardCharsets.UTF_8))) {
            for (String line; (line = reader.readLine()) != null; ) {
                if (!line.startsWith("#") && !line.trim().isEmpty()) {
                    String[] f = line.split("\t", -1);
                    playlists.computeIfAbsent(f[0], k -> new ArrayList<>()).add(f);
                }
            }
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.setExecutor(Executors.newCachedThreadPool());
    }

    public int start() {
        server.start();
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** The track playing at the given second: its fields and the second it started. */
    Object[] trackAt(List<String[]> playlist, long second) {
        long cycle = 0;
        for (String[] track : playlist) {
            cycle += Long.parseLong(track[4]);
        }
        long start = second - Math.floorMod(second, cycle);
        for (int i = 0; ; i = (i + 1) % playlist.size()) {
            long length = Long.parseLong(playlist.get(i)[4]);
            if (start + length > second) {
                return new Object[]{playlist.get(i), start};
            }
            start += length;
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = new HashMap<>();
        String rawQuery = exchange.getRequestURI().getRawQuery();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                String[] kv = pair.split("=", 2);
                query.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
            }
        }
        String station = path.startsWith("/api/") ? query.get("channel")
                : path.startsWith("/artwork_") ? path.substring(9).replaceFirst("\\.png$", "")
                : path.replaceAll("^/([^/]*)/.*$", "$1");
        String codec = path.substring(path.lastIndexOf('/') + 1);
        List<String[]> playlist = playlists.get(station);
        long now = System.currentTimeMillis() / 1000;
        try {
            if (playlist == null) {
                send(exchange, 404, "text/plain", "unknown station".getBytes(StandardCharsets.UTF_8));
            } else if (path.equals("/api/track.php")) {
                Object[] playing = trackAt(playlist, now);
                String[] track = (String[]) playing[0];
                JSONObject json = new JSONObject().put("artist", track[1]).put("title", track[2])
                        .put("year", track[3]).put("serverTime", playing[1]).put("timestamp", now)
                        .put("length", Integer.parseInt(track[4]));
                send(exchange, 200, "application/json", json.toString().getBytes(StandardCharsets.UTF_8));
            } else if (path.equals("/api/history.php")) {
                int limit = Integer.parseInt(query.getOrDefault("limit", "10"));
                int offset = Integer.parseInt(query.getOrDefault("offset", "0"));
                SimpleDateFormat time = new SimpleDateFormat("HH:mm", Locale.ENGLISH);
                SimpleDateFormat timeFull = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss", Locale.ENGLISH);
                JSONArray history = new JSONArray();
                long start = (Long) trackAt(playlist, now)[1];
                for (int i = 0; i < offset + limit; i++) {
                    Object[] before = trackAt(playlist, start - 1);
                    start = (Long) before[1];
                    if (i >= offset) {
                        String[] track = (String[]) before[0];
                        Date date = new Date(start * 1000);
                        history.put(new JSONObject().put("time", time.format(date))
                                .put("time_full", timeFull.format(date)).put("artist", track[1]).put("title", track[2]));
                    }
                }
                send(exchange, 200, "application/json", history.toString().getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/artwork_")) {
                BufferedImage image = new BufferedImage(300, 300, BufferedImage.TYPE_INT_RGB);
                Graphics2D g = image.createGraphics();
                g.setColor(Color.getHSBColor((station.hashCode() & 0xff) / 255f, 0.6f, 0.8f));
                g.fillRect(0, 0, 300, 300);
                g.setColor(Color.WHITE);
                g.fillOval(75, 75, 150, 150);
                g.dispose();
                ByteArrayOutputStream png = new ByteArrayOutputStream();
                ImageIO.write(image, "png", png);
                send(exchange, 200, "image/png", png.toByteArray());
            } else if (path.equals("/" + station + "/" + codec) && CODEC_BYTE_RATES.containsKey(codec)) {
                stream(exchange, CODEC_BYTE_RATES.get(codec));
            } else {
                send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException | JSONException e) {
            send(exchange, 400, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** An endless 8-bit mono WAV tone, paced at the codec's byte rate, until the client goes. */
    private void stream(HttpExchange exchange, int byteRate) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", "audio/wav");
        exchange.sendResponseHeaders(200, 0);
        try (OutputStream out = exchange.getResponseBody()) {
            ByteBuffer header = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN);
            header.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(-1).put("WAVEfmt ".getBytes(StandardCharsets.US_ASCII))
                    .putInt(16).putShort((short) 1).putShort((short) 1).putInt(byteRate).putInt(byteRate)
                    .putShort((short) 1).putShort((short) 8).put("data".getBytes(StandardCharsets.US_ASCII)).putInt(-1);
            out.write(header.array());
            byte[] chunk = new byte[byteRate / 10];
            for (long sample = 0; ; ) {
                for (int i = 0; i < chunk.length; i++, sample++) {
                    chunk[i] = (byte) (128 + 100 * Math.sin(2 * Math.PI * 440 * sample / byteRate));
                }
                out.write(chunk);
                out.flush();
                Thread.sleep(100);
            }
        } catch (InterruptedException | IOException e) {
            exchange.close();
        }
    }

    public static void main(String[] args) throws IOException {
        int port = new StationServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080).start();
        System.out.println("Station server on 127.0.0.1:" + port);
    }
}
