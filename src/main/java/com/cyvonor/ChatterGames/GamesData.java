package com.cyvonor.ChatterGames;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The client's copy of the games list the server sends, one entry per game, in the order the
 * games arrived. Entries are added on the network thread and read on the render thread.
 */
public class GamesData {

    private static final List<GamesData> games = new CopyOnWriteArrayList<>();

    private final String id;
    private final Map<String, String> data = new HashMap<>();

    public GamesData(String GameID, String GameType, String GameStatusDescription, String Turn, String Player1, String Player2,
            String Player1QBID, String Player2QBID, String WhenStarted, String OpponentType, String GameStatusCode) {
        this.id = GameID;
        data.put("GameID", GameID);
        data.put("GameType", GameType);
        data.put("GameStatusDescription", GameStatusDescription);
        data.put("Turn", Turn);
        data.put("Player1", Player1);
        data.put("Player2", Player2);
        data.put("Player1QBID", Player1QBID);
        data.put("Player2QBID", Player2QBID);
        data.put("WhenStarted", WhenStarted);
        data.put("OpponentType", OpponentType);
        data.put("GameStatusCode", GameStatusCode);
    }

    /**
     * A game already held under this id is replaced where it stands; a new one goes to the end.
     */
    public static void add(String id, GamesData game) {
        for (int n = 0; n < games.size(); n++) {
            if (Objects.equals(games.get(n).getId(), id)) {
                games.set(n, game);
                return;
            }
        }
        games.add(game);
    }

    public static void remove(String id) {
        games.removeIf(game -> Objects.equals(game.getId(), id));
    }

    public static List<GamesData> getGames() {
        return games;
    }

    public String getId() {
        return id;
    }

    /**
     * Returns the field of that name, as named in the constructor, for example "Player1".
     */
    public String getStringData(String key) {
        return data.get(key);
    }
}
