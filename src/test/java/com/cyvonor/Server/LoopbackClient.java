/*
 * Connects a test client over jME networking to the server on ports 9543 and 9544, retrying until
 * a connection is made, and files every message the server sends in an inbox list. The inbox is
 * also the monitor for all waiting: message arrival, connection and disconnection each call
 * notifyAll on it, and the constructor, await and awaitDisconnect wait on it against deadlines.
 * auth sends credentials and keeps the returned id, name, email and token, so later messages can
 * carry them. startServer launches the server in a separate JVM and uses a throwaway connection to
 * learn that it is listening.
 */
package com.cyvonor.Server;

import com.cyvonor.Messages.ClientAuthenticateMessage;
import com.cyvonor.Messages.ServerAuthenticateMessage;
import com.jme3.network.Client;
import com.jme3.network.ClientStateListener;
import com.jme3.network.Message;
import com.jme3.network.MessageListener;
import com.jme3.network.Network;
import java.io.File;
import java.io.IOException;
import java.net.ConnectException;
import java.net.Socket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

/** A jME client on loopback, as CommsClient connects, that keeps what the server sends. */
public class LoopbackClient implements MessageListener<Client>, ClientStateListener {

    /**
     * The bound on every wait here, in milliseconds; the tests reuse it for their own waits.
     */
    static final long TIMEOUT_MS = 20000;

    /**
     * Guarded by its own monitor. Messages stay here until await or takeAll removes them, so a
     * test can pick them out of arrival order.
     */
    private final List<Message> inbox = new ArrayList<>();
    Client client;
    private boolean connected;
    /**
     * Volatile because the network thread writes it. It stays null until a disconnect and becomes
     * "" when no DisconnectInfo comes with it.
     */
    volatile String disconnectReason;
    public String id, name, email, token;

    /**
     * Makes the class registration run only after the first successful connection of this JVM; the
     * class lock keeps two constructors from both running it.
     */
    private static boolean registered;

    public LoopbackClient() throws Exception {
        this("127.0.0.1");
    }

    /** Connects to the host, trying again while the server is not up on both ports (TCP and UDP). */
    public LoopbackClient(String host) throws Exception {
        long deadline = System.currentTimeMillis() + TIMEOUT_MS;
        while (!connected) {
            if (System.currentTimeMillis() > deadline) throw new AssertionError("no server on 9543/9544");
            try {
                // A ConnectException means nothing is listening yet, so the loop sleeps 100 ms and
                // tries again.
                client = Network.connectToServer("Chatter Games 2", 2, host, 9543, 9544);
            } catch (ConnectException ex) {
                Thread.sleep(100);
                continue;
            }
            synchronized (LoopbackClient.class) {
                if (!registered) ServerV2.initializeClasses();
                registered = true;
            }
            // The listeners are added before start, so the connect event and the first messages
            // reach this object.
            client.addMessageListener(this);
            client.addClientStateListener(this);
            client.start();
            synchronized (inbox) {
                // Each attempt waits up to 3 s for clientConnected and stops early if the client
                // is no longer started.
                long tryUntil = System.currentTimeMillis() + 3000;
                while (!connected && client.isStarted() && System.currentTimeMillis() < tryUntil) {
                    inbox.wait(100);
                }
            }
            // A client that did not connect in time is closed, and the outer loop opens a new one
            // until TIMEOUT_MS runs out.
            if (!connected) close();
        }
    }

    /** Starts the server as its main does, in its own JVM with the given home, and waits for it. */
    public static Process startServer(File home) throws Exception {
        // If the probe connects, something already listens on 9543 and the start is refused; a
        // ConnectException means the port is free and is swallowed.
        try (Socket probe = new Socket("127.0.0.1", 9543)) {
            throw new IllegalStateException("another server holds port 9543");
        } catch (ConnectException free) {
        }
        // A minimal JSON credentials file goes under the home's Documents folder, which the child
        // JVM sees through its user.home.
        File cred = new File(home, "Documents/service-account.json");
        cred.getParentFile().mkdirs();
        Files.writeString(cred.toPath(), "{\"type\": \"service_account\"}");
        // The child runs ServerV2's main on this JVM's class path with user.home set to home, so
        // its saved files appear there. Both output streams go to server.log, which log() reads.
        Process p = new ProcessBuilder("java", "-Duser.home=" + home, "-cp", System.getProperty("java.class.path"),
                ServerV2.class.getName()).redirectErrorStream(true).redirectOutput(new File(home, "server.log")).start();
        // Returns only once the server accepts a connection, or fails after TIMEOUT_MS.
        new LoopbackClient().close();
        return p;
    }

    public static void stopServer(Process p) throws InterruptedException {
        p.destroy();
        // Blocks until the process has exited, so the probe in a later startServer does not find
        // it still listening.
        p.waitFor();
    }

    public static String log(File home) throws IOException {
        return Files.readString(new File(home, "server.log").toPath());
    }

    @Override
    public void messageReceived(Client source, Message m) {
        // Events from the client of an earlier, closed attempt are ignored, because client now
        // refers to the newer one.
        if (source != client) return;
        synchronized (inbox) {
            inbox.add(m);
            inbox.notifyAll();
        }
    }

    @Override
    public void clientConnected(Client c) {
        synchronized (inbox) {
            if (c == client) connected = true;
            inbox.notifyAll();
        }
    }

    @Override
    public void clientDisconnected(Client c, DisconnectInfo info) {
        if (c != client) return;
        disconnectReason = info == null ? "" : String.valueOf(info.reason);
        synchronized (inbox) {
            inbox.notifyAll();
        }
    }

    /** Takes the first received message of the type that matches, waiting for it. */
    public <T extends Message> T await(Class<T> type, Predicate<T> match) throws InterruptedException {
        // The inbox is scanned oldest first, so the earliest match wins. Between scans the method
        // waits for a notifyAll with the time left, and on timeout the error lists what did
        // arrive.
        long deadline = System.currentTimeMillis() + TIMEOUT_MS;
        synchronized (inbox) {
            while (true) {
                for (Message m : inbox) {
                    if (type.isInstance(m) && match.test(type.cast(m))) {
                        // Removing the message inside the for-each loop is harmless only because
                        // the method returns straight after.
                        inbox.remove(m);
                        return type.cast(m);
                    }
                }
                long left = deadline - System.currentTimeMillis();
                if (left <= 0) throw new AssertionError("no " + type.getSimpleName() + " received; got " + inbox);
                inbox.wait(left);
            }
        }
    }

    /** Takes every received message of the type that matches, without waiting. */
    public <T extends Message> List<T> takeAll(Class<T> type, Predicate<T> match) {
        List<T> found = new ArrayList<>();
        synchronized (inbox) {
            // The loop runs over a copy because matches are removed from inbox as it goes.
            for (Message m : new ArrayList<>(inbox)) {
                if (type.isInstance(m) && match.test(type.cast(m))) {
                    inbox.remove(m);
                    found.add(type.cast(m));
                }
            }
        }
        return found;
    }

    public <T extends Message> T await(Class<T> type) throws InterruptedException {
        return await(type, m -> true);
    }

    public <T extends Message> T send(T m) {
        // Every message is marked reliable, so it is sent over TCP.
        m.setReliable(true);
        client.send(m);
        return m;
    }

    public ServerAuthenticateMessage auth(String type, String email, String password, String playerName) throws InterruptedException {
        ClientAuthenticateMessage msg = new ClientAuthenticateMessage();
        msg.sAuthType = type;
        msg.sPlatform = "Linux64";
        msg.sPlayerEmail = email;
        msg.sPlayerPassword = password;
        msg.sPlayerName = playerName;
        // The id and token are whatever an earlier auth stored, and null before the first one.
        msg.sPlayerID = id;
        msg.sPlayerToken = token;
        send(msg);
        ServerAuthenticateMessage reply = await(ServerAuthenticateMessage.class);
        // Only a reply that carries a player id replaces the stored identity; a failed auth leaves
        // it as it was.
        if (reply.sPlayerID != null) {
            id = reply.sPlayerID;
            name = reply.sPlayerName;
            this.email = reply.sPlayerEmail;
            token = reply.sPlayerToken;
        }
        return reply;
    }

    /** Waits until the server drops this client; @return the reason it gave */
    public String awaitDisconnect() throws InterruptedException {
        long deadline = System.currentTimeMillis() + TIMEOUT_MS;
        synchronized (inbox) {
            // A disconnect that came before this call returns at once, since disconnectReason is
            // already set.
            while (disconnectReason == null) {
                long left = deadline - System.currentTimeMillis();
                if (left <= 0) throw new AssertionError("not disconnected");
                inbox.wait(left);
            }
        }
        return disconnectReason;
    }

    public void close() {
        // Does nothing when the client is not started, for example when it is already closed.
        if (client.isStarted()) client.close();
    }
}
