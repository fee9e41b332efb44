package journeymap.api.v2.server.overlay;

import java.util.List;

/**
 * A ring of block positions, each packed with BlockPos.asLong.
 */
public record OverlayPoints(List<Long> points) {
}
