/*
 * Tests the server end to end: one server process is started for the whole class on a temporary
 * home, and each test opens LoopbackClient connections that are closed after it. Helpers wrap the
 * message exchanges. player signs up a new account with a numbered email, newGame sends a
 * StartNewGameMessage and returns the id in the server's echo, enter fetches a game's header
 * together with its piece messages, and list requests a page of games and collects the entries up
 * to the end marker. The server and its saved state are shared, so each test makes its own players
 * and games and checks only those, or reads the server log.
 */
package com.cyvonor.Server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.cyvonor.Messages.BlockedInChatMessage;
import com.cyvonor.Messages.ChatMessage;
import com.cyvonor.Messages.ClientAIMoveMessage;
import com.cyvonor.Messages.ClientGamesListRequest;
import com.cyvonor.Messages.ClientNotificationMessage;
import com.cyvonor.Messages.EndGameMessage;
import com.cyvonor.Messages.EnterExistingGameMessage;
import com.cyvonor.Messages.MoveMessage;
import com.cyvonor.Messages.ServerAIMoveMessage;
import com.cyvonor.Messages.ServerAuthenticateMessage;
import com.cyvonor.Messages.ServerExisitingGameDetailsMessage;
import com.cyvonor.Messages.ServerGamesListEndMessage;
import com.cyvonor.Messages.ServerGamesListMessage;
import com.cyvonor.Messages.ServerNotificationMessage;
import com.cyvonor.Messages.StartExistingGameMessage;
import com.cyvonor.Messages.StartNewGameMessage;
import com.cyvonor.Messages.SwitchPlayerMessage;
import com.cyvonor.Messages.TimerUpdateMessage;
import com.jme3.export.binary.BinaryImporter;
import com.jme3.scene.Node;
import com.jme3.scene.Spatial;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** What the server does, each through ServerV2 started as its main does and a client on loopback. */
public class ServerV2Test {

    /**
     * The standard chess start position. newGame sends it for chess games, and entering such a
     * game must give it back unchanged.
     */
    static final String FEN = "rnbqkbnr/pppppppp/8/8/8/8/PPPPPPPP/RNBQKBNR w KQkq - 0 1";

    /**
     * A class rule, so one folder lasts through all tests, as the single server does.
     */
    @ClassRule
    public static final TemporaryFolder HOME = new TemporaryFolder();
    private static File home;
    private static Process server;
    private static int players;
    private final List<LoopbackClient> clients = new ArrayList<>();

    @BeforeClass
    public static void startServer() throws Exception {
        home = HOME.getRoot();
        server = LoopbackClient.startServer(home);
    }

    @AfterClass
    public static void stopServer() throws Exception {
        LoopbackClient.stopServer(server);
    }

    /**
     * Only the connections are dropped here; the accounts and games stay on the server for later
     * tests.
     */
    @After
    public void closeClients() {
        clients.forEach(LoopbackClient::close);
    }

    private LoopbackClient client() throws Exception {
        LoopbackClient c = new LoopbackClient();
        clients.add(c);
        return c;
    }

    /** A client of a new player, signed up and so logged in. */
    private LoopbackClient player(String name) throws Exception {
        LoopbackClient c = client();
        // Signing up both creates the account and logs this client in, which fills its id, name,
        // email and token.
        assertEquals("User Created", c.auth("CREATE", name.toLowerCase() + (++players) + "@test.example", "pw-" + name, name).sResultCode);
        return c;
    }

    private String newGame(LoopbackClient c, String type, String opponent, LoopbackClient p2, String clock) throws Exception {
        // The clock value is passed three times, and the chess start position is passed only for
        // Chess. For an open or AI game the second player's name and id are empty.
        c.send(new StartNewGameMessage("", type, c.name, p2 == null ? "" : p2.name, c.id, p2 == null ? "" : p2.id, "Started", "STARTED",
                clock, clock, clock, "17:12:2026 10:00:00", "17:12:2026 10:00:00", "", "", "", "W", "", "", opponent, "START",
                type.equals("Chess") ? FEN : "", "", "", ""));
        // The server's echo of StartNewGameMessage carries the id it assigned.
        return c.await(StartNewGameMessage.class).GameID;
    }

    /** A game of c against p2, who has entered it. */
    private String gameOf(LoopbackClient c, String type, LoopbackClient p2) throws Exception {
        String id = newGame(c, type, "Invited", p2, "0");
        enter(p2, id);
        return id;
    }

    private StartExistingGameMessage enter(LoopbackClient c, String gameId) throws Exception {
        c.send(new EnterExistingGameMessage(gameId, c.name, c.id, c.token));
        // Headers from earlier entries may still wait in the inbox, but each call takes exactly
        // one header for this game id.
        return c.await(StartExistingGameMessage.class, m -> m.GameID.equals(gameId));
    }

    private Map<String, ServerExisitingGameDetailsMessage> pieces(LoopbackClient c, String gameId) throws Exception {
        enter(c, gameId);
        Map<String, ServerExisitingGameDetailsMessage> byName = new HashMap<>();
        // takeAll does not wait, so only the piece messages that arrived before the awaited header
        // are collected.
        c.takeAll(ServerExisitingGameDetailsMessage.class, m -> m.GameID.equals(gameId)).forEach(m -> byName.put(m.Name, m));
        return byName;
    }

    private void move(LoopbackClient c, String gameId, String piece, int fromX, int fromY, int toX, int toY, String aux) throws Exception {
        // The destination's world coordinates follow 9 - 2 * square: square 2 gives 5 and square 5
        // gives -1. The last field, "after <piece>", is stored as the game's position text.
        c.send(new MoveMessage(gameId, c.name, piece, "" + fromX, "" + fromY, "0", "0", "0", "" + toX, "" + toY, "",
                "" + (9 - 2 * toX), "0", "" + (9 - 2 * toY), aux, "after " + piece));
        // The mover gets the move echoed too, and the call waits for that echo.
        c.await(MoveMessage.class, m -> m.Name.equals(piece));
    }

    private List<ServerGamesListMessage> list(LoopbackClient c, String filter, int page, int qty) throws Exception {
        c.send(new ClientGamesListRequest(c.id, "*", filter, "" + page, "" + qty));
        // The end marker follows all entries, so once it is in, every entry of the page is in the
        // inbox.
        c.await(ServerGamesListEndMessage.class);
        return c.takeAll(ServerGamesListMessage.class, m -> true);
    }

    private static List<String> ids(List<ServerGamesListMessage> games) {
        List<String> ids = new ArrayList<>();
        games.forEach(g -> ids.add(g.GameID));
        return ids;
    }

    /** Waits until the game shows its first player offline. */
    private void awaitFirstPlayerOffline(LoopbackClient c, String gameId) throws Exception {
        long deadline = System.currentTimeMillis() + LoopbackClient.TIMEOUT_MS;
        // Each pass enters the game again and uses up one header, until the server reports the
        // first player Offline.
        while (!enter(c, gameId).Player1InGameStatus.equals("Offline")) {
            // Fails once TIMEOUT_MS has passed.
            assertTrue(System.currentTimeMillis() < deadline);
        }
    }

    private ServerNotificationMessage notice(LoopbackClient c, String type) throws Exception {
        return c.await(ServerNotificationMessage.class, m -> m.sMessageType.equals(type));
    }

    @Test
    public void signUpThenLogIn() throws Exception {
        LoopbackClient ann = player("Ann");
        assertNotNull(ann.id);
        assertNotNull(ann.token);
        ann.close();
        // A fresh connection logs in with the stored email and password and gets back the same id
        // and name.
        ServerAuthenticateMessage reply = client().auth("AUTHENTICATE", ann.email, "pw-Ann", "Ann");
        assertEquals("Authenticated", reply.sResultCode);
        assertEquals(ann.id, reply.sPlayerID);
        assertEquals("Ann", reply.sPlayerName);
    }

    @Test
    public void passwordIsChecked() throws Exception {
        LoopbackClient bob = player("Bob");
        ServerAuthenticateMessage wrong = client().auth("AUTHENTICATE", bob.email, "guess", "Bob");
        assertEquals("Failed", wrong.sResultCode);
        assertEquals("Username or Password is incorrect.", wrong.sResultMessage);
        assertNull(wrong.sPlayerID);
        // the wrong password did not replace the stored one
        assertEquals("Failed", client().auth("AUTHENTICATE", bob.email, "guess", "Bob").sResultCode);
        assertEquals("Authenticated", client().auth("AUTHENTICATE", bob.email, "pw-Bob", "Bob").sResultCode);
        // An unknown email fails the same way and returns no id.
        ServerAuthenticateMessage unknown = client().auth("AUTHENTICATE", "nobody@test.example", "pw", "Nobody");
        assertEquals("Failed", unknown.sResultCode);
        assertNull(unknown.sPlayerID);
    }

    @Test
    public void secondSignUpWithTheSameEmailIsRefused() throws Exception {
        LoopbackClient cat = player("Cat");
        // The email is matched regardless of case: the upper-case form of an existing email is
        // refused with EMAIL_EXISTS in the message.
        ServerAuthenticateMessage again = client().auth("CREATE", cat.email.toUpperCase(), "other", "Cat2");
        assertEquals("Failed", again.sResultCode);
        assertTrue(again.sResultMessage, again.sResultMessage.contains("EMAIL_EXISTS"));
        assertNull(again.sPlayerID);
    }

    @Test
    public void secondLogInDropsTheFirstConnection() throws Exception {
        LoopbackClient first = player("Dan");
        LoopbackClient second = client();
        assertEquals("Authenticated", second.auth("AUTHENTICATE", first.email, "pw-Dan", "Dan").sResultCode);
        // The server closes the first connection with a reason that starts "Another connection".
        assertTrue(first.awaitDisconnect().startsWith("Another connection"));
        // A round trip after the drop, after which the second connection must still be open.
        list(second, "PAGE-1-MYGAMES-RUNNING", 1, 999);
        assertNull(second.disconnectReason);
    }

    @Test
    public void chatIsRelayedAndHelpAnswered() throws Exception {
        LoopbackClient a = client();
        LoopbackClient b = client();
        a.send(new ChatMessage("a", "hello"));
        // A chat line reaches the other client under the name the sender put in the message;
        // neither client has logged in.
        assertEquals("a", b.await(ChatMessage.class, m -> m.getMessage().equals("hello")).getName());
        a.send(new ChatMessage("a", "/help"));
        // The /help answer comes from the name "server" and reaches every client, not only the one
        // that asked.
        b.await(ChatMessage.class, m -> m.getName().equals("server") && m.getMessage().startsWith("Chat commands:"));
        a.await(ChatMessage.class, m -> m.getMessage().startsWith("Chat commands:"));
    }

    @Test
    public void gamesListPagesClassesAndNames() throws Exception {
        LoopbackClient gail = player("Gail");
        LoopbackClient hal = player("Hal");
        String invited = newGame(gail, "Chess", "Invited", hal, "0");
        String ownOpen = newGame(gail, "Checkers", "Online", null, "0");
        String ended = newGame(gail, "Othello", "Invited", hal, "0");
        // Resigning moves this game from the running list to the game-over list.
        gail.send(new EndGameMessage(ended, "Gail", "Hal", "Resigned", "Gail Resigned"));
        gail.await(EndGameMessage.class);
        String halsOpen = newGame(hal, "Othello", "Online", null, "0");

        // The running list holds the invited game and Gail's own open game in creation order. Page
        // 2 with one per page gives only the second of them.
        assertEquals(List.of(invited, ownOpen), ids(list(gail, "PAGE-1-MYGAMES-RUNNING", 1, 999)));
        assertEquals(List.of(ownOpen), ids(list(gail, "PAGE-1-MYGAMES-RUNNING", 2, 1)));
        assertEquals(List.of(ended), ids(list(gail, "PAGE-3-MYGAMES-GAMEOVER", 1, 999)));
        // The open list shows games of other players awaiting an opponent, but not Gail's own.
        List<String> open = ids(list(gail, "PAGE-2-OPEN", 1, 999));
        assertTrue(open.contains(halsOpen));
        assertFalse(open.contains(ownOpen));
        List<String> names = new ArrayList<>();
        // Every entry has the type NAMEONLY; with the empty names removed, the collected names
        // must be exactly Gail then Hal.
        for (ServerGamesListMessage m : list(gail, "PLAYERNAMESONLY", 1, 999)) {
            assertEquals("NAMEONLY", m.GameType);
            names.add(m.Player1);
            names.add(m.Player2);
        }
        names.removeIf(String::isEmpty);
        assertEquals(List.of("Gail", "Hal"), names);
    }

    @Test
    public void newGameOfEachTypeAndOpponentStoresItsStartPosition() throws Exception {
        LoopbackClient ida = player("Ida");
        LoopbackClient jon = player("Jon");
        // The number of piece messages expected when entering a new game of each type; 4InARow
        // starts with none.
        Map<String, Integer> pieceCount = Map.of("Chess", 32, "Checkers", 24, "Othello", 4, "4InARow", 0);
        Set<String> gameIds = new HashSet<>();
        for (String type : pieceCount.keySet()) {
            for (String opponent : List.of("Online", "Invited", "Offline", "AI")) {
                String id = newGame(ida, type, opponent, opponent.equals("Invited") ? jon : null, "0");
                // Each of the sixteen games gets a distinct id.
                assertTrue(gameIds.add(id));
                StartExistingGameMessage game = enter(ida, id);
                assertEquals(type, game.GameType);
                assertEquals("W", game.NextMove);
                // The second player's name depends on the opponent kind: the AI's fixed name,
                // "Local" for offline, the invitee's name, or empty for an open online game.
                assertEquals(Map.of("AI", "Derek The AI", "Offline", "Local", "Invited", "Jon", "Online", "").get(opponent), game.Player2Name);
                assertEquals(type.equals("Chess") ? FEN : "", game.GamePosition);
                assertEquals((int) pieceCount.get(type), ida.takeAll(ServerExisitingGameDetailsMessage.class, m -> m.GameID.equals(id)).size());
            }
        }
    }

    @Test
    public void secondPlayerEntersAnExistingGame() throws Exception {
        LoopbackClient kim = player("Kim");
        LoopbackClient leo = player("Leo");
        String id = newGame(kim, "Checkers", "Online", null, "0");
        StartExistingGameMessage game = enter(leo, id);
        assertEquals("Kim", game.Player1Name);
        assertEquals("Leo", game.Player2Name);
        assertEquals(leo.id, game.Player2QBID);
        assertEquals("In This Game", game.Player1InGameStatus);
        assertEquals("In This Game", game.Player2InGameStatus);
        assertEquals(24, leo.takeAll(ServerExisitingGameDetailsMessage.class, m -> m.GameID.equals(id)).size());
    }

    @Test
    public void moveIsStoredAndRelayedToBothPlayers() throws Exception {
        LoopbackClient max = player("Max");
        LoopbackClient ned = player("Ned");
        String id = gameOf(max, "Checkers", ned);
        // A checkers man moved from (1,6) to (2,5); the helper works out its world position.
        move(max, id, "XXWCH1", 1, 6, 2, 5, "MOVE");
        // The other player receives the same move, with its destination row.
        assertEquals("5", ned.await(MoveMessage.class, m -> m.Name.equals("XXWCH1")).destbY);
        ServerExisitingGameDetailsMessage piece = pieces(ned, id).get("XXWCH1");
        assertEquals("2", piece.bX);
        assertEquals("5", piece.bY);
        // The stored game keeps B as the next side, the from row of the last move and the position
        // text sent with it.
        StartExistingGameMessage game = enter(ned, id);
        assertEquals("B", game.NextMove);
        assertEquals("6", game.LfrombY);
        assertEquals("after XXWCH1", game.GamePosition);
        // a move the server cannot commit, of a piece the game lacks, is reported
        move(max, id, "XXWCH99", 3, 6, 4, 5, "MOVE");
        // move still got an echo for that piece, so the failure shows only in the server log.
        assertTrue(LoopbackClient.log(home).contains("Error committing move"));
    }

    @Test
    public void othelloMoveFlipsTheDiscsItEncloses() throws Exception {
        LoopbackClient olga = player("Olga");
        String id = newGame(olga, "Othello", "AI", null, "0");
        newGame(olga, "Chess", "AI", null, "0");
        // white at (4,3) encloses black (4,4) against white (4,5)
        move(olga, id, "XXW43", 0, 0, 4, 3, "MOVE");
        // The placed disc is listed under its own name, and both it and the enclosed disc read W;
        // the test also checks that XXBCH10 stays B, XXWCH9 stays W, and that XXBCH1 is absent.
        Map<String, ServerExisitingGameDetailsMessage> discs = pieces(olga, id);
        assertEquals("W", discs.get("XXW43").Colour);
        assertNull(discs.get("XXBCH1"));
        assertEquals("W", discs.get("XXW44").Colour);
        assertEquals("B", discs.get("XXBCH10").Colour);
        assertEquals("W", discs.get("XXWCH9").Colour);
        // Placing a disc passes the turn to B.
        assertEquals("B", enter(olga, id).NextMove);
    }

    @Test
    public void checkersDiscIsCrownedOnTheFarRow() throws Exception {
        LoopbackClient pat = player("Pat");
        String id = newGame(pat, "Checkers", "Offline", null, "0");
        // A white man that reaches row 1 and a black man that reaches row 8 become DOUBLE, but a
        // white man moved to row 8 stays DISC, so each colour is crowned only on its own far row.
        move(pat, id, "XXWCH1", 1, 6, 2, 1, "MOVE");
        move(pat, id, "XXBCH1", 2, 3, 4, 8, "MOVE");
        move(pat, id, "XXWCH5", 2, 7, 2, 8, "MOVE");
        Map<String, ServerExisitingGameDetailsMessage> discs = pieces(pat, id);
        assertEquals("DOUBLE", discs.get("XXWCH1").PieceType);
        assertEquals("DOUBLE", discs.get("XXBCH1").PieceType);
        assertEquals("DISC", discs.get("XXWCH5").PieceType);
    }

    @Test
    public void chessPawnIsPromotedOnTheLastRank() throws Exception {
        LoopbackClient quin = player("Quin");
        String id = newGame(quin, "Chess", "Offline", null, "0");
        // A white pawn reaching bX 8 and a black pawn reaching bX 1 both become QUEEN and keep
        // their colour, while a pawn moved to bX 3 stays PAWN.
        move(quin, id, "XXWKP", 2, 5, 8, 5, "MOVE");
        move(quin, id, "XXBKP", 7, 5, 1, 5, "MOVE");
        move(quin, id, "XXWQP", 2, 4, 3, 4, "MOVE");
        Map<String, ServerExisitingGameDetailsMessage> pieces = pieces(quin, id);
        assertEquals("QUEEN", pieces.get("XXWKP").PieceType);
        assertEquals("W", pieces.get("XXWKP").Colour);
        assertEquals("QUEEN", pieces.get("XXBKP").PieceType);
        assertEquals("PAWN", pieces.get("XXWQP").PieceType);
    }

    @Test
    public void turnPassesOnEachMoveButNotOnAnAuxStep() throws Exception {
        LoopbackClient rae = player("Rae");
        String id = newGame(rae, "Chess", "Offline", null, "0");
        // The king's two-square MOVE passes the turn to B, and the rook's follow-up step, sent as
        // AUX, leaves it with B.
        move(rae, id, "XXWK", 1, 5, 1, 7, "MOVE");
        assertEquals("B", enter(rae, id).NextMove);
        move(rae, id, "XXWKR", 1, 8, 1, 6, "AUX");
        assertEquals("B", enter(rae, id).NextMove);
        move(rae, id, "XXBKP", 7, 5, 5, 5, "MOVE");
        assertEquals("W", enter(rae, id).NextMove);
    }

    @Test
    public void passIsStoredAndSentToBothPlayers() throws Exception {
        LoopbackClient sam = player("Sam");
        LoopbackClient tia = player("Tia");
        String id = gameOf(sam, "Othello", tia);
        // The pass names B as the next side; both players receive it, and the stored game then has
        // B to move.
        sam.send(new SwitchPlayerMessage(id, "Othello", "Sam", "Tia", "B"));
        assertEquals("B", tia.await(SwitchPlayerMessage.class).NextMove);
        sam.await(SwitchPlayerMessage.class);
        assertEquals("B", enter(tia, id).NextMove);
    }

    @Test
    public void endGameIsStoredAndSentToBothPlayers() throws Exception {
        LoopbackClient uma = player("Uma");
        LoopbackClient vic = player("Vic");
        String resigned = gameOf(uma, "Chess", vic);
        uma.send(new EndGameMessage(resigned, "Uma", "Vic", "Resigned", "Uma Resigned"));
        // Both players receive the end message, including the resigning side's own copy.
        assertEquals("Uma Resigned", vic.await(EndGameMessage.class).GameOverMessage);
        uma.await(EndGameMessage.class);
        String declined = newGame(uma, "Checkers", "Invited", vic, "0");
        // An invitee who declines sends an end with DeclinedInvite; the game-over list then
        // describes that game as "Invite Declined" rather than with the message text.
        vic.send(new EndGameMessage(declined, "Vic", "Uma", "DeclinedInvite", "Vic declined your invitation"));
        uma.await(EndGameMessage.class, m -> m.GameID.equals(declined));
        Map<String, String> status = new HashMap<>();
        for (ServerGamesListMessage m : list(vic, "PAGE-3-MYGAMES-GAMEOVER", 1, 999)) {
            assertEquals("GAMEOVER", m.GameStatusCode);
            status.put(m.GameID, m.GameStatusDescription);
        }
        // Vic's game-over list must hold exactly these two games.
        assertEquals(Map.of(resigned, "Uma Resigned", declined, "Invite Declined"), status);
    }

    /**
     * Builds a timer update with a clock duration of 300, player 2 at 300 and player 1 at t1, sent
     * by c.
     */
    private TimerUpdateMessage timer(LoopbackClient c, String gameId, String control, String t1) {
        TimerUpdateMessage m = new TimerUpdateMessage();
        m.GameID = gameId;
        m.GameClockDuration = "300";
        m.Player1Timer = t1;
        m.Player2Timer = "300";
        m.UpdatedByName = c.name;
        m.UpdatedByID = c.id;
        m.Control = control;
        return c.send(m);
    }

    @Test
    public void firstTimerStartIsSentToBothPlayersAndTimesAreStored() throws Exception {
        LoopbackClient wes = player("Wes");
        LoopbackClient xia = player("Xia");
        String id = newGame(wes, "Checkers", "Invited", xia, "300");
        enter(xia, id);
        // The first START is relayed to both players. The later START and SWITCH are only stored:
        // Xia gets no further timer updates, and the stored Player1Timer is the last value sent,
        // 290.
        timer(wes, id, "START", "300");
        assertEquals("START", xia.await(TimerUpdateMessage.class).Control);
        wes.await(TimerUpdateMessage.class);
        timer(wes, id, "START", "299");
        timer(wes, id, "SWITCH", "290");
        // A round trip after the timer messages, before the game is entered and read.
        list(wes, "PAGE-1-MYGAMES-RUNNING", 1, 999);
        StartExistingGameMessage game = enter(xia, id);
        assertEquals("290", game.Player1Timer);
        assertTrue(xia.takeAll(TimerUpdateMessage.class, m -> true).isEmpty());
    }

    @Test
    public void notificationGoesToAnOnlinePlayerAndWaitsForAnOfflineOne() throws Exception {
        LoopbackClient yan = player("Yan");
        LoopbackClient zoe = player("Zoe");
        String id = newGame(yan, "Chess", "Invited", zoe, "0");
        // Yan is online, so the invite addressed to his id reaches him at once, with Zoe as the
        // sender.
        zoe.send(new ClientNotificationMessage("InviteMessage", "", yan.id, id, "Chess"));
        ServerNotificationMessage invite = notice(yan, "InviteMessage");
        assertEquals(zoe.id, invite.sMessageFromID);
        assertEquals("Zoe", invite.sMessageFromName);
        assertEquals(id, invite.sMessageGameID);

        // Yan drops, and the loop waits until the game shows him offline before more notices are
        // sent.
        yan.close();
        awaitFirstPlayerOffline(zoe, id);
        zoe.send(new ClientNotificationMessage("OfferDrawMessage", "Draw?", yan.id, id, ""));
        zoe.send(new ClientNotificationMessage("JoinMessage", "", yan.id, id, "Chess"));
        list(zoe, "PAGE-1-MYGAMES-RUNNING", 1, 999);
        // both pushed with the token of the player's log-in
        String log = LoopbackClient.log(home);
        // The matched line has sInvitedGameType=Chess and an empty message, as the JoinMessage
        // sent above does.
        assertTrue(log.contains("to " + yan.token + ": {sInvitedGameType=Chess, sMessage=, sMessageFromID=" + zoe.id));
        assertTrue(log.contains("sMessageType=OfferDrawMessage"));

        LoopbackClient again = client();
        again.auth("AUTHENTICATE", yan.email, "pw-Yan", "Yan");
        // On the next log-in the waiting draw offer is delivered. After a round trip no other
        // notice is waiting, so the join notice was not kept for later delivery.
        assertEquals("Draw?", notice(again, "OfferDrawMessage").sMessage);
        list(again, "PAGE-1-MYGAMES-RUNNING", 1, 999);
        assertTrue(again.takeAll(ServerNotificationMessage.class, m -> true).isEmpty());
    }

    @Test
    public void chessAiAnswersWithAMove() throws Exception {
        LoopbackClient c = client();
        ClientAIMoveMessage request = new ClientAIMoveMessage();
        request.Position = FEN;
        c.send(request);
        // The AI's move comes back as a short in string form, and any nonzero value passes.
        assertNotEquals(0, Short.parseShort(c.await(ServerAIMoveMessage.class).Move));
    }

    private BlockedInChatMessage block(LoopbackClient c, LoopbackClient other, String blocked) throws Exception {
        BlockedInChatMessage m = new BlockedInChatMessage();
        m.BlockedOrUnblocked = blocked;
        m.BlockerID = c.id;
        m.BlockerName = c.name;
        m.BlockeeID = other.id;
        m.BlockeeName = other.name;
        m.bFirstMessage = "NO";
        m.bLastMessage = "NO";
        c.send(m);
        BlockedInChatMessage echo = c.await(BlockedInChatMessage.class);
        // A round trip after the echo, before savedBlocks reads the file.
        list(c, "PAGE-1-MYGAMES-RUNNING", 1, 999);
        return echo;
    }

    private int savedBlocks(String blockerId) throws Exception {
        // Loads the server's saved blocks file and counts the children whose BlockerID user data
        // is this blocker.
        Node saved = (Node) BinaryImporter.getInstance().load(new File(home, "Saved Games/Development/BlockedPlayers.j3o"));
        int n = 0;
        for (Spatial s : saved.getChildren()) {
            n += blockerId.equals(s.getUserData("BlockerID")) ? 1 : 0;
        }
        return n;
    }

    @Test
    public void blockAndUnblockAreEchoedAndSaved() throws Exception {
        LoopbackClient al = player("Al");
        LoopbackClient bo = player("Bo");
        // Blocking saves one entry for Al, and unblocking removes it again, leaving none.
        assertEquals(bo.id, block(al, bo, "BLOCKED").BlockeeID);
        assertEquals(1, savedBlocks(al.id));
        assertEquals("UNBLOCKED", block(al, bo, "UNBLOCKED").BlockedOrUnblocked);
        assertEquals(0, savedBlocks(al.id));
    }

    @Test
    public void disconnectIsToldToThePlayersOfThatGame() throws Exception {
        LoopbackClient cy = player("Cy");
        LoopbackClient di = player("Di");
        LoopbackClient ed = player("Ed");
        String id = gameOf(cy, "Checkers", di);
        di.close();
        // Di's disconnect gives Cy a LeaveMessage from Di that names the game.
        ServerNotificationMessage leave = notice(cy, "LeaveMessage");
        assertEquals(di.id, leave.sMessageFromID);
        assertEquals(id, leave.sMessageGameID);
        list(ed, "PAGE-1-MYGAMES-RUNNING", 1, 999);
        // After a round trip, Ed, who is not in the game, must have received no notice.
        assertTrue(ed.takeAll(ServerNotificationMessage.class, m -> true).isEmpty());
    }
}
