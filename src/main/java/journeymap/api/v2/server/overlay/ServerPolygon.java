/*
 * A shape set under an overlay id for one dimension, replaced when that id is shown again.
 */
package journeymap.api.v2.server.overlay;

import java.util.List;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;

public record ServerPolygon(String overlayId, ResourceKey<Level> dimension, List<OverlayPolygon> polygons, OverlayShapeProps props) {
}
