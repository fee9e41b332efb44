package journeymap.api.v2.client.util;

import journeymap.api.v2.client.display.Context;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;

/**
 * The state of the map a listener is called from.
 */
public record UIState(Context.UI ui, ResourceKey<Level> dimension, double zoom) {
}
