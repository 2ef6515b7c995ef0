/*
 * Stand-in for the app's backend (test code): a small HTTP/1.1 server with the long connection's
 * WebSocket on the same port, on 127.0.0.1, state in memory seeded from stubs/server/data.
 * Start: StandInServer.start() (port from -Dstandin.port, else a free one); it sets the system
 * property the app's ApiHost reads, so every address of the app points here.
 */
package com.braberel.standin;

import com.braberel.manager.retrofit.ApiHost;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class StandInServer {

    private static StandInServer running;

    private final ServerSocket serverSocket;
    private final ExecutorService pool = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "stand-in-server");
        t.setDaemon(true);
        return t;
    });
    private final Store store;
    private final Router router;
    private final AccountHandlers accounts;
    private final FileHandlers files;
    private final WebSocketHub socket = new WebSocketHub();
    private final VisitorHandlers visitors;
    private final LivingPaymentHandlers livingPayment;

    public StandInServer(int port, Path dataDir) throws IOException {
        serverSocket = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
        store = new Store(dataDir);
        router = new Router(store);
        accounts = new AccountHandlers(store);
        accounts.register(router);
        files = new FileHandlers(this);
        files.register(router);
        new HomeHandlers(store).register(router);
        new FacilityHandlers(store).register(router);
        new NoticeMineHandlers(store).register(router);
        new MeterPatrolInspectionHandlers(store).register(router);
        new OrderHandlers(store).register(router);
        new ParcelHandlers(store).register(router);
        visitors = new VisitorHandlers(store);
        visitors.register(router);
        new AddressBookHandlers(store).register(router);
        new OwnersHandlers(store).register(router);
        new ItemsHandlers(store, dataDir).register(router);
        new ParkingHandlers(store, dataDir).register(router);
        livingPayment = new LivingPaymentHandlers(store, socket);
        livingPayment.register(router);
        new ActivityDecorationHandlers(store).register(router);
        new MainHandlers(store).register(router);
        new DeviceWarningHandlers(store).register(router);
        new ClockInHandlers(store).register(router);
        new SurveillanceDoorHandlers(store).register(router);
        new PublicCarHandlers(store).register(router);
        store.seal();
        pool.execute(this::acceptLoop);
    }

    /** Starts the server once per JVM, points the app at it and returns its base URL ("http://127.0.0.1:port/"). */
    public static synchronized String start() {
        if (running == null) {
            try {
                running = new StandInServer(Integer.getInteger("standin.port", 0),
                        Paths.get(System.getProperty("standin.data", "stubs/server/data")));
            } catch (IOException e) {
                throw new IllegalStateException("stand-in server did not start", e);
            }
        }
        System.setProperty(ApiHost.PROPERTY, running.baseUrl());
        return running.baseUrl();
    }

    public static synchronized StandInServer get() {
        if (running == null) {
            start();
        }
        return running;
    }

    public static synchronized void stop() {
        if (running != null) {
            running.close();
            running = null;
        }
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + serverSocket.getLocalPort() + "/";
    }

    public Store store() {
        return store;
    }

    public Router router() {
        return router;
    }

    public AccountHandlers accounts() {
        return accounts;
    }

    public FileHandlers files() {
        return files;
    }

    public WebSocketHub socket() {
        return socket;
    }

    /** Visitors and parking charges; a pay QR stays unpaid, only the tests mark it paid (through store() and socket()). */
    public VisitorHandlers visitors() {
        return visitors;
    }

    /** Living payment; an online payment stays unpaid, only the tests mark it paid (through store() and socket()). */
    public LivingPaymentHandlers livingPayment() {
        return livingPayment;
    }

    void close() {
        try {
            serverSocket.close();
        } catch (IOException ignored) {
        }
        socket.closeAll();
        pool.shutdownNow();
    }

    private void acceptLoop() {
        while (!serverSocket.isClosed()) {
            try {
                Socket s = serverSocket.accept();
                pool.execute(() -> serve(s));
            } catch (IOException e) {
                return;
            }
        }
    }

    private void serve(Socket s) {
        try {
            InputStream in = s.getInputStream();
            HttpRequest request = readHead(in);
            if (request == null) {
                s.close();
                return;
            }
            if (WebSocketHub.isUpgrade(request) && request.path.equals("socket")) {
                socket.accept(s, request, store.userIdForToken(request.token()));
                return;
            }
            request.body = readBody(in, request);
            request.parseBody();
            HttpResponse response;
            try {
                response = router.dispatch(request);
            } catch (Exception e) {
                e.printStackTrace();
                response = HttpResponse.envelope("500", "服务器异常", null);
            }
            write(s.getOutputStream(), response, request.method.equals("HEAD"));
            s.close();
        } catch (IOException e) {
            try {
                s.close();
            } catch (IOException ignored) {
            }
        }
    }

    private static HttpRequest readHead(InputStream in) throws IOException {
        String line = readLine(in);
        if (line == null || line.isEmpty()) {
            return null;
        }
        String[] parts = line.split(" ");
        if (parts.length < 2) {
            return null;
        }
        HttpRequest request = new HttpRequest(parts[0], parts[1]);
        while ((line = readLine(in)) != null && !line.isEmpty()) {
            int c = line.indexOf(':');
            if (c > 0) {
                request.headers.put(line.substring(0, c).trim().toLowerCase(Locale.ROOT), line.substring(c + 1).trim());
            }
        }
        return request;
    }

    private static byte[] readBody(InputStream in, HttpRequest request) throws IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        String length = request.header("content-length");
        if (length != null) {
            copy(in, body, Long.parseLong(length));
        } else if ("chunked".equalsIgnoreCase(request.header("transfer-encoding"))) {
            long size;
            while ((size = Long.parseLong(readLine(in).split(";")[0].trim(), 16)) > 0) {
                copy(in, body, size);
                readLine(in);
            }
            while (!readLine(in).isEmpty()) {
                // trailers
            }
        }
        return body.toByteArray();
    }

    private static void copy(InputStream in, ByteArrayOutputStream out, long n) throws IOException {
        byte[] buffer = new byte[8192];
        while (n > 0) {
            int r = in.read(buffer, 0, (int) Math.min(buffer.length, n));
            if (r < 0) {
                throw new IOException("body ended early");
            }
            out.write(buffer, 0, r);
            n -= r;
        }
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        int b;
        while ((b = in.read()) >= 0 && b != '\n') {
            if (b != '\r') {
                line.write(b);
            }
        }
        return b < 0 && line.size() == 0 ? null : line.toString("ISO-8859-1");
    }

    private static void write(OutputStream out, HttpResponse response, boolean headOnly) throws IOException {
        String head = "HTTP/1.1 " + response.code + (response.code == 200 ? " OK" : " Error") + "\r\n"
                + "Content-Type: " + response.contentType + "\r\n"
                + "Content-Length: " + response.body.length + "\r\n"
                + "Connection: close\r\n\r\n";
        out.write(head.getBytes(StandardCharsets.ISO_8859_1));
        if (!headOnly) {
            out.write(response.body);
        }
        out.flush();
    }
}
