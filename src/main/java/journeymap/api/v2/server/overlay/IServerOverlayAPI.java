package journeymap.api.v2.server.overlay;

import net.minecraft.server.level.ServerPlayer;

/**
 * Shapes are sent to one player at a time, and each overlay id decides what it replaces.
 */
public interface IServerOverlayAPI {
    /**
     * Shows the polygons on the player's maps; each replaces what its overlay id showed before.
     */
    void show(ServerPlayer player, String modId, ServerPolygon[] polygons);
}
