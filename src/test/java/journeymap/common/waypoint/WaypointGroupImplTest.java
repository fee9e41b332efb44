/*
 * Exercises WaypointGroupImpl's override flags and its dirty tracking across group, settings and
 * icon. It also checks that a group is still found in a hash set after a rename, and reads its
 * JSON form from toString.
 */
package journeymap.common.waypoint;

import static org.junit.jupiter.api.Assertions.*;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.HashSet;
import java.util.Set;

import journeymap.api.client.waypoint.ClientWaypointFactoryImpl;

import org.junit.jupiter.api.Test;

class WaypointGroupImplTest {

    @Test
    void overridesFlagsDirtyStateAndJson() {
        // A new group from the factory starts clean, so the checks below see only each setter's
        // effect.
        WaypointGroupImpl group = ClientWaypointFactoryImpl.instance.createWaypointGroup("Mine");
        group.setTag("T");
        assertFalse(group.isDirty(), "setTag does not dirty it");
        group.setOverrideIconColor(true);
        group.setOverrideBeaconColor(true);
        assertTrue(group.isDirty());
        assertFalse(group.colorOverride(), "only all three colour overrides count");
        group.setOverrideLabelColor(true);
        assertTrue(group.colorOverride());
        // Turning the combined flag off clears all three colour overrides.
        group.setColorOverride(false);
        assertFalse(group.overrideIconColor() || group.overrideBeaconColor() || group.overrideLabelColor());
        // Changes the settings just before setDirty(false), so the next check covers the settings
        // as well.
        group.setShowBeacon(false);
        group.setDirty(false);
        assertFalse(group.isDirty(), "clears group, settings and icon together");
        group.setPersistent(false);
        assertFalse(group.isDirty(), "setPersistent does not dirty it");
        group.getIcon().setDirty(true);
        assertTrue(group.isDirty(), "isDirty also checks the icon");
        Set<WaypointGroupImpl> held = new HashSet<>(Set.of(group));
        group.setName("Renamed");
        assertTrue(held.contains(group), "still found under its guid once renamed");

        // toString gives JSON; the checks read the tag and the two settings changed above, and
        // confirm that no dirty flag is written.
        JsonObject json = JsonParser.parseString(group.toString()).getAsJsonObject();
        assertEquals("T", json.get("tag").getAsString());
        assertFalse(json.has("dirty"));
        assertFalse(json.getAsJsonObject("settings").get("beaconEnabled").getAsBoolean());
        assertFalse(json.getAsJsonObject("settings").get("persistent").getAsBoolean());
    }
}
