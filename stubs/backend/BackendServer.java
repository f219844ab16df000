package backend;

import java.io.IOException;

/**
 * Stands in for the app's backend: one server on this machine that the app reaches through its
 * settings. The access port speaks what the Falcon client sends (length-prefixed access_client_proto
 * packages) and answers the commands of the app's jobs from what the app stored here; the HTTP port
 * takes uploads (photos, logs, video pieces) and serves the stored files by URL.
 * <p>
 * Point the app at it with {@code ServerListManager.getInstance().setServerList(ServerType.RELEASE,
 * ports.serverList())} and the default preferences {@code "upload_server_url"} = {@code ports.uploadUrl()}
 * and {@code "access_report_url"} = {@code ports.reportUrl()}.
 */
public final class BackendServer {

    /**
     * The ports a started server listens on, both on 127.0.0.1.
     */
    public static final class Ports {
        public final int access;
        public final int http;

        Ports(int access, int http) {
            this.access = access;
            this.http = http;
        }

        /** Value for the Falcon server list setting. */
        public String serverList() {
            return "127.0.0.1:" + access;
        }

        /** Value for the upload address setting. */
        public String uploadUrl() {
            return "http://127.0.0.1:" + http + FileServer.UPLOAD_PATH;
        }

        /** Value for the access report address setting. */
        public String reportUrl() {
            return "http://127.0.0.1:" + http + FileServer.REPORT_PATH;
        }

        @Override
        public String toString() {
            return "access " + access + ", http " + http;
        }
    }

    private static BackendServer running;

    private final Store store;
    private final AccessServer access;
    private final FileServer files;

    private BackendServer(int port) throws IOException {
        files = new FileServer(port == 0 ? 0 : port + 1);
        store = new Store(files);
        access = new AccessServer(port, new Commands(store));
        store.setPusher(access);
    }

    /**
     * Starts the server: the access port on {@code port} (0 = a free port) and HTTP on the next
     * port (or a free one). A server already running is stopped first.
     */
    public static synchronized Ports start(int port) throws IOException {
        stop();
        BackendServer server = new BackendServer(port);
        server.files.start();
        server.access.start();
        running = server;
        return new Ports(server.access.getPort(), server.files.getPort());
    }

    public static synchronized void stop() {
        if (running != null) {
            running.access.stop();
            running.files.stop();
            running = null;
        }
    }

    /**
     * Runs the server on the port given as the first argument (default 14000, the client's
     * default server list) until the process ends.
     */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 14000;
        Ports ports = start(port);
        System.out.println("backend listening: " + ports + "; server list " + ports.serverList()
                + ", upload_server_url " + ports.uploadUrl() + ", access_report_url " + ports.reportUrl());
    }
}
