package journeymap.client.api;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import journeymap.api.v2.client.IClientAPI;
import journeymap.api.v2.client.display.Context;
import journeymap.api.v2.client.display.MarkerOverlay;
import journeymap.api.v2.common.waypoint.Waypoint;
import journeymap.client.waypoint.ClientWaypointImpl;
import journeymap.common.waypoint.WaypointScope;
import journeymap.common.waypoint.WaypointStore;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;

/**
 * The client API handed to plugins. Shown overlays are drawn from their live state, so showing an
 * instance again after changing it updates what the maps draw.
 */
public class ClientAPI implements IClientAPI {
    /**
     * An insertion-ordered set. MarkerOverlay does not override equals, so identity decides
     * membership. Showing an instance again keeps a single entry at its first position.
     */
    private final Set<MarkerOverlay> markers = new LinkedHashSet<>();

    @Override
    public void show(MarkerOverlay overlay) {
        markers.add(overlay);
    }

    @Override
    public void remove(MarkerOverlay overlay) {
        markers.remove(overlay);
    }

    @Override
    public void addWaypoint(String modId, Waypoint waypoint) {
        // The cast throws ClassCastException for any Waypoint not made by WaypointFactory.
        WaypointStore.getInstance().save((ClientWaypointImpl) waypoint, true, WaypointScope.self());
    }

    public List<MarkerOverlay> getMarkers(Context.UI ui, ResourceKey<Level> dimension) {
        // Returns a new unmodifiable list; later show or remove calls do not change it.
        return markers.stream().filter(m -> m.isActiveIn(ui) && m.getDimension().equals(dimension)).toList();
    }
}
