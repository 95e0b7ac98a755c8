/*
 * Runs the server as a separate process on a temporary home and checks what survives a restart and
 * how the /shutdown chat command behaves. The first test starts the server, signs up a player and
 * creates a game, stops the server, then starts it again on the same home and expects the game in
 * that player's running list. The second test expects /shutdown to be ignored when it comes from a
 * non-loopback address and obeyed when it comes over loopback.
 */
package com.cyvonor.Server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.cyvonor.Messages.ChatMessage;
import com.cyvonor.Messages.ClientGamesListRequest;
import com.cyvonor.Messages.ServerGamesListEndMessage;
import com.cyvonor.Messages.ServerGamesListMessage;
import com.cyvonor.Messages.StartNewGameMessage;
import java.io.File;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Starting the server from its main, restarting it on its saved files, and /shutdown. */
public class ServerV2LifecycleTest {

    /**
     * Each test gets a fresh folder as the server's user.home, so no test meets another test's
     * saved files.
     */
    @Rule
    public final TemporaryFolder home = new TemporaryFolder();

    @Test
    public void firstStartCreatesTheSavedFilesAndTheNextLoadsThem() throws Exception {
        Process server = LoopbackClient.startServer(home.getRoot());
        String gameId;
        try {
            // These four saved files must exist as soon as the server accepts its first
            // connection, before any client has done anything.
            for (String name : new String[] {"AllGames", "PlayerListNode", "MessageQueueNode", "BlockedPlayers"}) {
                assertTrue(name, new File(home.getRoot(), "Saved Games/Development/" + name + ".j3o").isFile());
            }
            LoopbackClient c = new LoopbackClient();
            assertEquals("User Created", c.auth("CREATE", "fay@test.example", "pw-Fay", "Fay").sResultCode);
            c.send(new StartNewGameMessage("", "Othello", "Fay", "", c.id, "", "Started", "STARTED", "0", "0", "0", "", "", "", "", "",
                    "W", "", "", "Online", "START", "", "", "", ""));
            gameId = c.await(StartNewGameMessage.class).GameID;
            c.close();
            // the players file keeps no password as it was typed
            assertFalse(new String(Files.readAllBytes(new File(home.getRoot(), "Saved Games/Development/PlayerListNode.j3o").toPath()),
                    "ISO-8859-1").contains("pw-Fay"));
        } finally {
            LoopbackClient.stopServer(server);
        }
        // A second process on the same home must load the saved games, and its log reports that it
        // did.
        server = LoopbackClient.startServer(home.getRoot());
        try {
            assertTrue(LoopbackClient.log(home.getRoot()).contains("Loaded Games Node"));
            LoopbackClient c = new LoopbackClient();
            assertEquals("Authenticated", c.auth("AUTHENTICATE", "fay@test.example", "pw-Fay", "Fay").sResultCode);
            // Asking for page 1 with a count of 999 covers all of this player's running games; the
            // first entry must be the game created before the restart.
            c.send(new ClientGamesListRequest(c.id, "*", "PAGE-1-MYGAMES-RUNNING", "1", "999"));
            assertEquals(gameId, c.await(ServerGamesListMessage.class).GameID);
            c.await(ServerGamesListEndMessage.class);
            c.close();
        } finally {
            LoopbackClient.stopServer(server);
        }
    }

    @Test
    public void shutdownCommandStopsTheServer() throws Exception {
        Process server = LoopbackClient.startServer(home.getRoot());
        try {
            // not from a client of another machine: here one on this machine's network address, where it has one
            InetAddress lan = NetworkInterface.networkInterfaces().flatMap(NetworkInterface::inetAddresses)
                    .filter(a -> a instanceof Inet4Address && !a.isLoopbackAddress()).findFirst().orElse(null);
            // The remote part is skipped when this machine has no non-loopback IPv4 address.
            if (lan != null) {
                LoopbackClient remote = new LoopbackClient(lan.getHostAddress());
                remote.send(new ChatMessage("player", "/shutdown"));
                // /help is sent after /shutdown, and waiting for its answer gives the server time
                // to act on /shutdown; no shutdown notice may be among what arrived.
                remote.send(new ChatMessage("player", "/help"));
                remote.await(ChatMessage.class, m -> m.getMessage().startsWith("Chat commands:"));
                assertTrue(remote.takeAll(ChatMessage.class, m -> m.getMessage().equals("Server is shutting down.")).isEmpty());
                remote.close();
            }
            LoopbackClient c = new LoopbackClient();
            c.send(new ChatMessage("admin", "/shutdown"));
            c.await(ChatMessage.class, m -> m.getMessage().equals("Server is shutting down."));
            // The disconnect reason carries the same text as the chat notice.
            assertEquals("Server is shutting down.", c.awaitDisconnect());
            // The process must exit on its own within TIMEOUT_MS; stopServer in the finally block
            // then only reaps it.
            assertTrue(server.waitFor(LoopbackClient.TIMEOUT_MS, TimeUnit.MILLISECONDS));
        } finally {
            LoopbackClient.stopServer(server);
        }
    }
}
