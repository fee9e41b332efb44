/*
 * One polygon: an outer ring of points and optional hole rings.
 */
package journeymap.api.v2.server.overlay;

import java.util.List;

import org.jetbrains.annotations.Nullable;

public record OverlayPolygon(OverlayPoints outer, @Nullable List<OverlayPoints> holes) {
}
