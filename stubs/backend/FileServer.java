package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Part of the stand-in for the app's backend: the HTTP side. It takes the uploader's multipart
 * posts (photos, L-Cmd 221; logs, L-Cmd 222) and answers with the JSON the uploader reads, takes
 * video pieces at /ftn_handler in the app's binary piece format, keeps the access reports posted
 * to /report, and serves every stored file under /files/ so that the image loader and the player
 * can fetch it, also under its address with "/" and a size part after it (see Views.SIZE_PART).
 */
final class FileServer {

    static final String UPLOAD_PATH = "/upload";
    static final String VIDEO_PATH = "/ftn_handler";
    static final String FILES_PATH = "/files/";
    static final String REPORT_PATH = "/report";
    /** Web pages of items (shared topics, video subjects, game privileges): /page/<kind>/<id>. */
    static final String PAGE_PATH = "/page/";

    private static final Charset UTF8 = Charset.forName("UTF-8");
    private static final int CMD_PHOTO = 221;
    /** A piece shorter than the smallest piece the app sends is the file's last one. */
    private static final int SMALL_PIECE = 128 * 1024;

    private final HttpServer server;
    private final AtomicLong ids = new AtomicLong(1000);
    private final Map<String, byte[]> files = new HashMap<String, byte[]>();
    private final Map<String, String> namesByMd5 = new HashMap<String, String>();
    private final Map<String, ByteArrayOutputStream> partialVideos = new HashMap<String, ByteArrayOutputStream>();
    /** The access reports received (query or body), as sent. */
    private final List<String> accessReports = new ArrayList<String>();

    FileServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        server.createContext(UPLOAD_PATH, new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                handleUpload(exchange);
            }
        });
        server.createContext(VIDEO_PATH, new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                handleVideoPiece(exchange);
            }
        });
        server.createContext(REPORT_PATH, new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                handleReport(exchange);
            }
        });
        server.createContext(PAGE_PATH, new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                handlePage(exchange);
            }
        });
        server.createContext(FILES_PATH, new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                handleDownload(exchange);
            }
        });
    }

    void start() {
        server.start();
    }

    void stop() {
        server.stop(0);
    }

    int getPort() {
        return server.getAddress().getPort();
    }

    String url(String name) {
        return "http://127.0.0.1:" + getPort() + FILES_PATH + name;
    }

    String pageUrl(String kind, long id) {
        return "http://127.0.0.1:" + getPort() + PAGE_PATH + kind + "/" + id;
    }

    synchronized boolean has(String name) {
        return files.containsKey(name);
    }

    /** The URL of a stored file with this md5, or null. */
    synchronized String urlByMd5(String md5) {
        String name = md5 != null ? namesByMd5.get(md5.toLowerCase()) : null;
        return name != null ? url(name) : null;
    }

    synchronized String store(String extension, byte[] data) {
        String name = ids.incrementAndGet() + (extension.length() > 0 ? "." + extension : "");
        files.put(name, data);
        namesByMd5.put(md5(data), name);
        return name;
    }

    private void handleUpload(HttpExchange exchange) throws IOException {
        byte[] body = readAll(exchange.getRequestBody());
        Map<String, String> fields = new HashMap<String, String>();
        String[] fileName = new String[1];
        byte[] content = Multipart.parse(exchange.getRequestHeaders().getFirst("Content-Type"), body, fields, fileName);
        if (content == null) {
            send(exchange, 200, "application/json", "{\"ret\":-1,\"msg\":\"没有文件\"}".getBytes(UTF8));
            return;
        }
        String name = store(extensionOf(fileName[0]), content);
        String item;
        if (String.valueOf(CMD_PHOTO).equals(fields.get("L-Cmd"))) {
            item = "{\"result\":0,\"pic_id\":\"" + name + "\",\"pic_url\":\"" + url(name) + "\"}";
        } else {
            item = "{\"ret\":0,\"msg\":\"\",\"file_url\":\"" + url(name) + "\"}";
        }
        send(exchange, 200, "application/json", ("{\"ret\":0,\"item\":" + item + "}").getBytes(UTF8));
    }

    /**
     * Request: magic, command, flag, body length (4 bytes each), then the file id and hash (2-byte
     * lengths), total size, offset and piece length (4 bytes each) and the piece. Answer: magic,
     * error code, flag, body length, a status byte (0 send the next piece, 1 done) and the next
     * offset.
     */
    private void handleVideoPiece(HttpExchange exchange) throws IOException {
        byte[] packet = readAll(exchange.getRequestBody());
        Bytes in = new Bytes(packet);
        long magic = in.u32();
        in.skip(12);
        String videoId = new String(in.bytes(in.u16()), UTF8);
        in.bytes(in.u16());
        long totalSize = in.u32();
        long offset = in.u32();
        int pieceLength = (int) in.u32();
        byte[] piece = in.bytes(Math.min(pieceLength, in.remaining()));
        int error = 0;
        boolean done = false;
        long next = offset;
        synchronized (this) {
            ByteArrayOutputStream video = partialVideos.get(videoId);
            if (video == null || video.size() != offset) {
                error = video == null ? 1 : 2;
            } else {
                video.write(piece, 0, piece.length);
                next = video.size();
                done = next >= totalSize || piece.length < SMALL_PIECE;
                if (done) {
                    partialVideos.remove(videoId);
                    files.put(videoFile(videoId), video.toByteArray());
                }
            }
        }
        ByteArrayOutputStream answer = new ByteArrayOutputStream();
        Bytes.put32(answer, magic);
        Bytes.put32(answer, error);
        Bytes.put32(answer, 0);
        Bytes.put32(answer, 5);
        answer.write(done ? 1 : 0);
        Bytes.put32(answer, next);
        send(exchange, 200, "application/octet-stream", answer.toByteArray());
    }

    /** Opens an upload of a video; its pieces then go to /ftn_handler under this id. */
    synchronized String openVideo() {
        String videoId = "v" + ids.incrementAndGet();
        partialVideos.put(videoId, new ByteArrayOutputStream());
        return videoId;
    }

    static String videoFile(String videoId) {
        return videoId + ".mp4";
    }

    /** Access reports: one statistic as a GET query, several as a POST body. */
    private void handleReport(HttpExchange exchange) throws IOException {
        String query = exchange.getRequestURI().getRawQuery();
        byte[] body = readAll(exchange.getRequestBody());
        synchronized (this) {
            accessReports.add(body.length > 0 ? new String(body, UTF8) : query != null ? query : "");
        }
        send(exchange, 200, "text/plain", "ok".getBytes(UTF8));
    }

    /** A small page that names the item. */
    private void handlePage(HttpExchange exchange) throws IOException {
        String item = exchange.getRequestURI().getPath().substring(PAGE_PATH.length());
        String html = "<html><head><meta charset=\"utf-8\"><title>" + item + "</title></head><body><p>" + item
                + "</p></body></html>";
        send(exchange, 200, "text/html; charset=utf-8", "HEAD".equals(exchange.getRequestMethod()) ? null : html.getBytes(UTF8));
    }

    private void handleDownload(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring(FILES_PATH.length());
        int slash = name.indexOf('/');
        if (slash >= 0) {
            name = name.substring(0, slash);
        }
        byte[] data;
        synchronized (this) {
            data = files.get(name);
        }
        if (data == null) {
            send(exchange, 404, "text/plain", "not found".getBytes(UTF8));
        } else {
            send(exchange, 200, contentType(name), "HEAD".equals(exchange.getRequestMethod()) ? null : data);
        }
    }

    private static void send(HttpExchange exchange, int status, String contentType, byte[] data) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, data != null ? data.length : -1);
        OutputStream out = exchange.getResponseBody();
        if (data != null) {
            out.write(data);
        }
        out.close();
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toByteArray();
    }

    private static String extensionOf(String fileName) {
        int dot = fileName != null ? fileName.lastIndexOf('.') : -1;
        return dot >= 0 ? fileName.substring(dot + 1).toLowerCase() : "";
    }

    private static String contentType(String name) {
        String extension = extensionOf(name);
        if (extension.equals("jpg") || extension.equals("jpeg")) {
            return "image/jpeg";
        } else if (extension.equals("png") || extension.equals("gif") || extension.equals("webp")) {
            return "image/" + extension;
        } else if (extension.equals("mp4")) {
            return "video/mp4";
        } else if (extension.equals("apk")) {
            return "application/vnd.android.package-archive";
        }
        return "application/octet-stream";
    }

    static String md5(byte[] data) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(data);
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Big-endian reading of the video piece format. */
    private static final class Bytes {
        private final byte[] data;
        private int position;

        Bytes(byte[] data) {
            this.data = data;
        }

        int remaining() {
            return Math.max(0, data.length - position);
        }

        void skip(int n) {
            position += n;
        }

        int u16() {
            return (next() << 8) | next();
        }

        long u32() {
            return ((long) next() << 24) | (next() << 16) | (next() << 8) | next();
        }

        byte[] bytes(int n) {
            int count = Math.max(0, Math.min(n, remaining()));
            byte[] out = new byte[count];
            System.arraycopy(data, position, out, 0, count);
            position += count;
            return out;
        }

        private int next() {
            return position < data.length ? data[position++] & 0xff : 0;
        }

        static void put32(ByteArrayOutputStream out, long value) {
            out.write((int) (value >> 24) & 0xff);
            out.write((int) (value >> 16) & 0xff);
            out.write((int) (value >> 8) & 0xff);
            out.write((int) value & 0xff);
        }
    }

    /** multipart/form-data: the text fields, and the one file part's bytes and file name. */
    private static final class Multipart {

        static byte[] parse(String contentType, byte[] body, Map<String, String> fields, String[] fileName) {
            int at = contentType != null ? contentType.indexOf("boundary=") : -1;
            if (at < 0) {
                return null;
            }
            String boundary = contentType.substring(at + "boundary=".length()).replace("\"", "");
            int semicolon = boundary.indexOf(';');
            if (semicolon >= 0) {
                boundary = boundary.substring(0, semicolon);
            }
            byte[] delimiter = ("--" + boundary).getBytes(UTF8);
            byte[] file = null;
            int start = indexOf(body, delimiter, 0);
            while (start >= 0) {
                int partStart = start + delimiter.length;
                if (partStart + 1 < body.length && body[partStart] == '-' && body[partStart + 1] == '-') {
                    break;
                }
                partStart += 2;
                int end = indexOf(body, delimiter, partStart);
                if (end < 0) {
                    break;
                }
                int headersEnd = indexOf(body, "\r\n\r\n".getBytes(UTF8), partStart);
                if (headersEnd < 0 || headersEnd > end) {
                    break;
                }
                String headers = new String(body, partStart, headersEnd - partStart, UTF8);
                int contentStart = headersEnd + 4;
                int contentEnd = Math.max(contentStart, end - 2);
                byte[] content = new byte[contentEnd - contentStart];
                System.arraycopy(body, contentStart, content, 0, content.length);
                String name = attribute(headers, "name");
                String partFile = attribute(headers, "filename");
                if (partFile != null) {
                    file = content;
                    fileName[0] = partFile;
                } else if (name != null) {
                    fields.put(name, new String(content, UTF8));
                }
                start = end;
            }
            return file;
        }

        private static String attribute(String headers, String key) {
            String marker = " " + key + "=\"";
            int at = headers.indexOf(marker);
            if (at < 0) {
                marker = ";" + key + "=\"";
                at = headers.indexOf(marker);
            }
            if (at < 0) {
                return null;
            }
            int from = at + marker.length();
            int to = headers.indexOf('"', from);
            return to >= 0 ? headers.substring(from, to) : null;
        }

        private static int indexOf(byte[] data, byte[] pattern, int from) {
            outer:
            for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
                for (int j = 0; j < pattern.length; j++) {
                    if (data[i + j] != pattern[j]) {
                        continue outer;
                    }
                }
                return i;
            }
            return -1;
        }
    }
}
