package standin.push;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Predicate;

import belvivo.sdk.netty.util.PayloadCipher;

/**
 * STAND-IN for the push server behind the app's long connection (belvivo.sdk.netty), which is not part of this
 * project. JDK sockets on 127.0.0.1, speaking the protocol of belvivo.sdk.netty's codecs:
 * client to server "v" frames, 32-byte header ['v' | 8 ASCII version | short cmd | byte needConfirm | long id |
 * int length | long timestamp]; server to client legacy frames, 23-byte header (the same without 'v' and version);
 * payloads are UTF-8 through {@link PayloadCipher}.
 * It answers the bind (cmd 1000, a JSON BindDTO) with cmd -1000 {"code":25000} when the account service holds the
 * token (the backend's login issued it and there was no logout since), else {"code":11000} (token expired on bind);
 * heartbeats (1002) are answered with a heartbeat, and every frame received is recorded (acks 1005 included). A test
 * asks it to {@link #send} a message to the bound clients. It runs beside the stand-in backend (StandInServer.getPush).
 */
public class PushStandInServer {

    /** One frame, either way. */
    public static final class Frame {
        public final short cmd;
        public final boolean needConfirm;
        public final long id;
        public final String content;
        public final String version;

        Frame(short cmd, boolean needConfirm, long id, String content, String version) {
            this.cmd = cmd;
            this.needConfirm = needConfirm;
            this.id = id;
            this.content = content;
            this.version = version;
        }

        @Override
        public String toString() {
            return "Frame{cmd=" + cmd + ", id=" + id + ", content=" + content + "}";
        }
    }

    private final List<Frame> received = new CopyOnWriteArrayList<>();
    private final List<Socket> bound = new CopyOnWriteArrayList<>();
    private final List<Socket> clients = new CopyOnWriteArrayList<>();
    /** The account service's check of a session token. */
    private final Predicate<String> sessions;
    private final AtomicLong nextId = new AtomicLong(1);
    private ServerSocket serverSocket;

    public PushStandInServer(Predicate<String> sessions) {
        this.sessions = sessions;
    }

    /** Listens on 127.0.0.1:{@code port} (0 = a free port). */
    public PushStandInServer start(int port) throws IOException {
        serverSocket = new ServerSocket(port, 10, InetAddress.getLoopbackAddress());
        Thread acceptor = new Thread(() -> {
            while (!serverSocket.isClosed()) {
                try {
                    Socket socket = serverSocket.accept();
                    clients.add(socket);
                    Thread reader = new Thread(() -> serve(socket), "push-standin-client");
                    reader.setDaemon(true);
                    reader.start();
                } catch (IOException e) {
                    return;
                }
            }
        }, "push-standin-accept");
        acceptor.setDaemon(true);
        acceptor.start();
        return this;
    }

    public int getPort() {
        return serverSocket.getLocalPort();
    }

    public List<Frame> getReceived() {
        return received;
    }

    public boolean isBound() {
        return !bound.isEmpty();
    }

    /**
     * Sends a frame to every bound client; returns its id (acks 1005 carry it back).
     */
    public long send(short cmd, String content, boolean needConfirm) throws IOException {
        long id = nextId.getAndIncrement();
        for (Socket socket : bound) {
            write(socket, cmd, needConfirm, id, content);
        }
        return id;
    }

    /** Waits up to {@code seconds} for a received frame that matches. */
    public Frame await(Predicate<Frame> match, long seconds) throws InterruptedException {
        long end = System.nanoTime() + TimeUnit.SECONDS.toNanos(seconds);
        while (System.nanoTime() < end) {
            for (Frame frame : received) {
                if (match.test(frame)) {
                    return frame;
                }
            }
            Thread.sleep(20);
        }
        return null;
    }

    public void stop() {
        try {
            if (serverSocket != null) {
                serverSocket.close();
            }
            for (Socket socket : clients) {
                socket.close();
            }
        } catch (IOException ignored) {
        }
        bound.clear();
        clients.clear();
    }

    private void serve(Socket socket) {
        try (DataInputStream in = new DataInputStream(socket.getInputStream())) {
            while (true) {
                Frame frame = read(in);
                received.add(frame);
                if (frame.cmd == 1000) {
                    String token = jsonString(frame.content, "token");
                    if (sessions.test(token)) {
                        bound.add(socket);
                        write(socket, (short) -1000, false, frame.id, "{\"code\":25000,\"message\":\"bind ok\"}");
                    } else {
                        write(socket, (short) -1000, false, frame.id,
                                "{\"code\":11000,\"message\":\"登录已过期，请重新登录\"}");
                    }
                } else if (frame.cmd == 1002) {
                    if (bound.contains(socket)) {
                        write(socket, (short) 1002, false, frame.id, frame.content);
                    }
                }
            }
        } catch (IOException e) {
            bound.remove(socket);
            clients.remove(socket);
        }
    }

    private static Frame read(DataInputStream in) throws IOException {
        int first = in.readUnsignedByte();
        if (first != 'v') {
            throw new IOException("not a client frame: " + first);
        }
        byte[] version = new byte[8];
        in.readFully(version);
        short cmd = in.readShort();
        boolean needConfirm = in.readByte() == 1;
        long id = in.readLong();
        int length = in.readInt();
        in.readLong(); // timestamp
        if (length < 0 || length > 1048576) {
            throw new IOException("bad length " + length);
        }
        byte[] payload = new byte[length];
        in.readFully(payload);
        PayloadCipher.apply(payload);
        return new Frame(cmd, needConfirm, id, new String(payload, StandardCharsets.UTF_8),
                new String(version, StandardCharsets.US_ASCII));
    }

    private static synchronized void write(Socket socket, short cmd, boolean needConfirm, long id, String content)
            throws IOException {
        byte[] payload = content == null ? new byte[0] : content.getBytes(StandardCharsets.UTF_8);
        PayloadCipher.apply(payload);
        DataOutputStream out = new DataOutputStream(socket.getOutputStream());
        out.writeShort(cmd);
        out.writeByte(needConfirm ? 1 : 0);
        out.writeLong(id);
        out.writeInt(payload.length);
        out.writeLong(System.currentTimeMillis());
        out.write(payload);
        out.flush();
    }

    /** The string value of a top-level key of a flat JSON object (enough for the bind's token). */
    private static String jsonString(String json, String key) {
        if (json == null) {
            return null;
        }
        String quoted = "\"" + key + "\"";
        int at = json.indexOf(quoted);
        if (at < 0) {
            return null;
        }
        int colon = json.indexOf(':', at + quoted.length());
        int open = json.indexOf('"', colon + 1);
        if (colon < 0 || open < 0) {
            return null;
        }
        int close = json.indexOf('"', open + 1);
        return close < 0 ? null : json.substring(open + 1, close);
    }
}
