package journeymap.api.client.waypoint;

import journeymap.common.waypoint.WaypointGroupImpl;

public class ClientWaypointFactoryImpl {
    public static final ClientWaypointFactoryImpl instance = new ClientWaypointFactoryImpl();

    /**
     * Groups made here always take the namespace "journeymap"; only the name varies.
     */
    public WaypointGroupImpl createWaypointGroup(String name) {
        return new WaypointGroupImpl("journeymap", name);
    }
}
