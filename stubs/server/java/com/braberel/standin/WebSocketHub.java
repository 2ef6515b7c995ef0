/* Stand-in for the app's backend (test code): the long connection, a minimal RFC 6455 WebSocket server side. */
package com.braberel.standin;

import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Plays the server end of a WebSocket for tests. accept answers a request with no user id with
 * 401; otherwise it sends the 101 handshake, registers the client and blocks in readFrames until
 * the peer closes or the stream ends, then unregisters it. push wraps code and body with the
 * shared Gson into one text frame for each matching client and drops any client whose write fails.
 * readFrames only answers ping and close frames, and sendFrame locks each socket so frames written
 * from different threads do not interleave.
 */
public class WebSocketHub {

    private static final String GUID = "258EAFA5-E914-47DA-95CA-C5AB0DC85B11";

    private static class Client {
        final Socket socket;
        final String userId;

        Client(Socket socket, String userId) {
            this.socket = socket;
            this.userId = userId;
        }
    }

    private final List<Client> clients = new CopyOnWriteArrayList<>();

    /** Takes over the socket of an upgrade request; a request without a known token is refused. */
    void accept(Socket socket, HttpRequest request, String userId) throws IOException {
        OutputStream out = socket.getOutputStream();
        if (userId == null) {
            out.write("HTTP/1.1 401 Unauthorized\r\nContent-Length: 0\r\nConnection: close\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
            out.flush();
            socket.close();
            return;
        }
        String accept;
        try {
            byte[] sha = MessageDigest.getInstance("SHA-1").digest((request.header("sec-websocket-key") + GUID).getBytes(StandardCharsets.ISO_8859_1));
            accept = Base64.getEncoder().encodeToString(sha);
        } catch (Exception e) {
            throw new IOException(e);
        }
        out.write(("HTTP/1.1 101 Switching Protocols\r\nUpgrade: websocket\r\nConnection: Upgrade\r\nSec-WebSocket-Accept: "
                + accept + "\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
        out.flush();
        Client client = new Client(socket, userId);
        clients.add(client);
        try {
            readFrames(client);
        } finally {
            clients.remove(client);
            socket.close();
        }
    }

    /** Sends {"code":code,"body":body} to every connection of the user (all users when userId is null). */
    public int push(String userId, String code, Object body) {
        JsonObject message = new JsonObject();
        message.addProperty("code", code);
        message.add("body", HttpResponse.GSON.toJsonTree(body));
        int sent = 0;
        for (Client c : clients) {
            if (userId == null || userId.equals(c.userId)) {
                try {
                    sendFrame(c.socket, 0x1, message.toString().getBytes(StandardCharsets.UTF_8));
                    sent++;
                } catch (IOException e) {
                    clients.remove(c);
                }
            }
        }
        return sent;
    }

    public int connectionCount() {
        return clients.size();
    }

    void closeAll() {
        for (Client c : clients) {
            try {
                c.socket.close();
            } catch (IOException ignored) {
            }
        }
        clients.clear();
    }

    private void readFrames(Client client) throws IOException {
        DataInputStream in = new DataInputStream(client.socket.getInputStream());
        while (true) {
            int b0 = in.read();
            if (b0 < 0) {
                return;
            }
            int b1 = in.readUnsignedByte();
            long length = b1 & 0x7f;
            if (length == 126) {
                length = in.readUnsignedShort();
            } else if (length == 127) {
                length = in.readLong();
            }
            byte[] mask = new byte[4];
            if ((b1 & 0x80) != 0) {
                in.readFully(mask);
            }
            byte[] payload = new byte[(int) length];
            in.readFully(payload);
            for (int i = 0; i < payload.length; i++) {
                payload[i] ^= mask[i % 4];
            }
            int opcode = b0 & 0x0f;
            if (opcode == 0x8) {
                sendFrame(client.socket, 0x8, payload);
                return;
            } else if (opcode == 0x9) {
                sendFrame(client.socket, 0xA, payload);
            }
        }
    }

    private static void sendFrame(Socket socket, int opcode, byte[] payload) throws IOException {
        ByteArrayOutputStream frame = new ByteArrayOutputStream(payload.length + 10);
        frame.write(0x80 | opcode);
        if (payload.length < 126) {
            frame.write(payload.length);
        } else if (payload.length < 65536) {
            frame.write(126);
            frame.write(payload.length >> 8);
            frame.write(payload.length & 0xff);
        } else {
            frame.write(127);
            for (int i = 7; i >= 0; i--) {
                frame.write((int) ((long) payload.length >> (8 * i)) & 0xff);
            }
        }
        frame.write(payload, 0, payload.length);
        synchronized (socket) {
            OutputStream out = socket.getOutputStream();
            frame.writeTo(out);
            out.flush();
        }
    }

    static boolean isUpgrade(HttpRequest request) {
        String upgrade = request.header("upgrade");
        return upgrade != null && upgrade.equalsIgnoreCase("websocket");
    }

}
