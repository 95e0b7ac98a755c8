package com.cyvonor.ChatterGames;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The server's registry of connected players: one record per connection, kept in memory only, so
 * it is empty after a restart. Record keys: PlayerName, PlayerPassword, PlayerID, PlayerToken,
 * PlayerPlatform, CurrentGameID (text) and connection_id (long).
 */
public class PlayerData {

    private static final List<PlayerData> players = new CopyOnWriteArrayList<PlayerData>();

    private final Map<String, Object> data = new HashMap<String, Object>();

    public static List<PlayerData> getPlayers() {
        return players;
    }

    /**
     * Records the player on this connection, replacing what an earlier call stored for the same
     * connection. Other connections of the same player are left to the caller.
     */
    public static void ConnectPlayer(String name, String password, String playerID, String token, long connectionId, String platform) {
        PlayerData player = find(connectionId);
        if (player == null) {
            player = new PlayerData();
            player.data.put("CurrentGameID", "");
            player.data.put("connection_id", connectionId);
            players.add(player);
        }
        player.data.put("PlayerName", name);
        player.data.put("PlayerPassword", password);
        player.data.put("PlayerID", playerID);
        player.data.put("PlayerToken", token);
        player.data.put("PlayerPlatform", platform);
    }

    public static void RemovePlayer(long connectionId) {
        PlayerData player = find(connectionId);
        if (player != null) {
            players.remove(player);
        }
    }

    /** Does nothing when no player is connected on this connection. */
    public static void setData(long connectionId, String key, String value) {
        PlayerData player = find(connectionId);
        if (player != null) {
            player.data.put(key, value);
        }
    }

    /** @return the value, or null when no player is connected on this connection */
    public static String getPlayerStringDataFromConnectionID(long connectionId, String key) {
        PlayerData player = find(connectionId);
        return player == null ? null : player.getPlayerItemDataString(key);
    }

    /** @return the value from the player's first connection, or "Player Does Not Exist" */
    public static String getPlayerStringDataFromPlayerID(String playerID, String key) {
        for (PlayerData player : players) {
            if (playerID != null && playerID.equals(player.data.get("PlayerID"))) {
                return player.getPlayerItemDataString(key);
            }
        }
        return "Player Does Not Exist";
    }

    /** @return the connection id of the player's first connection, or -1 when not connected */
    public static long GetConnectionId(String playerID) {
        for (PlayerData player : players) {
            if (playerID != null && playerID.equals(player.data.get("PlayerID"))) {
                return player.getPlayerItemDataLong("connection_id");
            }
        }
        return -1;
    }

    public String getPlayerItemDataString(String key) {
        return (String) data.get(key);
    }

    public long getPlayerItemDataLong(String key) {
        return (Long) data.get(key);
    }

    private static PlayerData find(long connectionId) {
        for (PlayerData player : players) {
            if (player.getPlayerItemDataLong("connection_id") == connectionId) {
                return player;
            }
        }
        return null;
    }
}
