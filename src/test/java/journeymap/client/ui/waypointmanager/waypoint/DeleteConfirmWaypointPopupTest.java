/*
 * Checks the waypoint delete confirmation popup: only Delete answers, with true. The Ask before
 * deleting box changes the showDeleteConfirmation property only when Delete is pressed with the
 * box unticked.
 */
package journeymap.client.ui.waypointmanager.waypoint;

import static journeymap.client.ui.waypointmanager.waypoint.WaypointSettingsScreenTest.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.ArrayList;
import java.util.List;

import journeymap.TestHost;
import journeymap.client.JourneymapClient;
import journeymap.client.waypoint.ClientWaypointImpl;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;

import org.junit.jupiter.api.Test;

class DeleteConfirmWaypointPopupTest {
    final List<Boolean> answers = new ArrayList<>();

    /**
     * Shows a fresh popup for a new waypoint and records each answer; untick clicks the
     * confirmation box before any button is pressed.
     */
    void open(boolean untick) {
        DeleteConfirmWaypointPopup popup = new DeleteConfirmWaypointPopup(new ClientWaypointImpl("journeymap", new BlockPos(0, 64, 0), "Camp", Level.OVERWORLD, true));
        Minecraft.getInstance().setScreen(popup);
        popup.setOnClosed(answers::add);
        if (untick) click("Ask before deleting");
    }

    @Test
    void deleteWithTheBoxUntickedAnswersTrueAndStopsAskingButCancelOrATickedBoxChangeNothing() {
        TestHost.startMod();
        open(true);
        // Cancel after unticking records nothing and leaves the property as it was.
        click("Cancel");
        open(false);
        click("Delete");
        assertEquals(true, JourneymapClient.getInstance().getWaypointProperties().showDeleteConfirmation.get());
        open(true);
        click("Delete");
        assertNull(screen());
        // Two answers, one from each Delete; the Cancel above added none.
        assertEquals(List.of(true, true), answers);
        assertEquals(false, JourneymapClient.getInstance().getWaypointProperties().showDeleteConfirmation.get());
    }
}
