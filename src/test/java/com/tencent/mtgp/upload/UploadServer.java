package com.tencent.mtgp.upload;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Loopback upload server on a free port: reads each HTTP request, hands its body to the test
 * and answers the JSON set last.
 */
public class UploadServer {
    private final ServerSocket socket;
    /**
     * Bodies in arrival order; the accept thread fills the queue and the test thread drains it.
     */
    private final BlockingQueue<String> bodies = new LinkedBlockingQueue<String>();
    /**
     * This reply is used until answer is called; the field is volatile because the accept thread
     * reads what the test thread writes.
     */
    private volatile String answer = "{\"ret\":-1}";

    public UploadServer() throws IOException {
        // Port 0 lets the system pick a free port, which getPort reads back; the backlog is 8 and
        // only loopback is bound.
        socket = new ServerSocket(0, 8, InetAddress.getByName("127.0.0.1"));
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                // The loop ends after close(): the pending accept then throws, and the next check
                // sees the socket closed.
                while (!socket.isClosed()) {
                    // A connection that fails with an IOException is dropped and the loop goes on
                    // accepting.
                    try {
                        handle(socket.accept());
                    } catch (IOException ignored) {
                    }
                }
            }
        }, "upload-server");
        // Daemon, so a test JVM can exit even if close() is never called.
        thread.setDaemon(true);
        thread.start();
    }

    public int getPort() {
        return socket.getLocalPort();
    }

    public void answer(String json) {
        answer = json;
    }

    public String next() throws InterruptedException {
        // Gives null if no body arrives within 10 seconds.
        return bodies.poll(10, TimeUnit.SECONDS);
    }

    public String nextWithin(long millis) throws InterruptedException {
        return bodies.poll(millis, TimeUnit.MILLISECONDS);
    }

    public String poll() {
        // Does not wait; null means nothing has arrived yet.
        return bodies.poll();
    }

    private void handle(Socket client) throws IOException {
        try {
            DataInputStream in = new DataInputStream(client.getInputStream());
            ByteArrayOutputStream head = new ByteArrayOutputStream();
            int length = -1;
            boolean chunked = false;
            String line;
            // Reads header lines up to the blank line that ends them; header names are matched
            // case-insensitively.
            while ((line = readLine(in)) != null && line.length() > 0) {
                String lower = line.toLowerCase();
                if (lower.startsWith("content-length:")) {
                    // 15 is the length of "content-length:", so the rest is the number; for
                    // example "Content-Length: 42" gives 42.
                    length = Integer.parseInt(line.substring(15).trim());
                } else if (lower.startsWith("transfer-encoding:") && lower.contains("chunked")) {
                    chunked = true;
                }
                head.write(line.getBytes("UTF-8"));
            }
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            if (chunked) {
                int size;
                // Each chunk starts with its size in hex, for example "1a" for 26 bytes, followed
                // by the data and a line end; a size of 0 ends the body.
                while ((size = Integer.parseInt(readLine(in).trim(), 16)) > 0) {
                    byte[] chunk = new byte[size];
                    in.readFully(chunk);
                    body.write(chunk);
                    // Consumes the line end that follows each chunk's data.
                    readLine(in);
                }
                // Consumes the blank line after the final zero-size chunk.
                readLine(in);
            } else if (length > 0) {
                byte[] data = new byte[length];
                in.readFully(data);
                body.write(data);
            }
            // ISO-8859-1 maps each byte to one char, so binary parts such as a zip keep their
            // bytes and can be searched as text.
            bodies.add(new String(body.toByteArray(), "ISO-8859-1"));
            byte[] json = answer.getBytes("UTF-8");
            OutputStream out = client.getOutputStream();
            // Content-Length counts the UTF-8 bytes of the answer, not its chars, so a non-ASCII
            // answer is framed correctly.
            out.write(("HTTP/1.1 200 OK\r\nContent-Type: application/json\r\nContent-Length: " + json.length
                    + "\r\nConnection: close\r\n\r\n").getBytes("UTF-8"));
            out.write(json);
            out.flush();
        } finally {
            client.close();
        }
    }

    /**
     * Reads one line byte by byte, dropping CR and stopping at LF. It returns null only when the
     * stream ends before anything is read, so a last line without LF is still returned.
     */
    private static String readLine(InputStream in) throws IOException {
        StringBuilder sb = new StringBuilder();
        int c;
        while ((c = in.read()) != -1) {
            if (c == '\n') {
                break;
            }
            if (c != '\r') {
                sb.append((char) c);
            }
        }
        return c == -1 && sb.length() == 0 ? null : sb.toString();
    }

    public void clear() {
        bodies.clear();
    }

    public void close() throws IOException {
        socket.close();
    }
}
