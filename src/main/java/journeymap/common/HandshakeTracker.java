/*
 * Records, by UUID, which players have completed the handshake, in a concurrent set so adds and
 * lookups need no outside locking.
 */
package journeymap.common;

import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.server.level.ServerPlayer;

/**
 * The players whose client has sent the mod's handshake.
 */
public class HandshakeTracker {
    /**
     * Keyed by UUID, so a lookup matches any ServerPlayer object for the same player.
     */
    private static final Set<UUID> COMPLETE = ConcurrentHashMap.newKeySet();

    public static void complete(ServerPlayer player) {
        COMPLETE.add(player.getUUID());
    }

    public static boolean isComplete(ServerPlayer player) {
        return COMPLETE.contains(player.getUUID());
    }
}
