/*
 * Groups a server overlay's fill and stroke styling, draw order, zoom range, UIs, map types and
 * text.
 */
package journeymap.api.v2.server.overlay;

import java.util.Set;

import journeymap.api.v2.client.display.Context;

public record OverlayShapeProps(int fillColor, float fillOpacity, int strokeColor, float strokeWidth, float strokeOpacity,
                                int displayOrder, int minZoom, int maxZoom, Set<Context.UI> activeUIs,
                                Set<Context.MapType> activeMapTypes, String label, String title) {
}
