/*
 * Tests the group create and edit popup by showing it as the current screen and driving it with
 * the shared helpers from WaypointSettingsScreenTest. Each WaypointGroupEvent passed to the
 * popup's close callback is collected. The tests cover creation by Enter and editing the name, map
 * settings and default-group choice. They also cover deleting a group with or without its
 * waypoints through the stores, and deleting the built-in default group, which comes back reset
 * with its waypoints.
 */
package journeymap.client.ui.waypointmanager.group;

import static journeymap.client.ui.waypointmanager.waypoint.WaypointSettingsScreenTest.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.blaze3d.platform.InputConstants;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import journeymap.TestHost;
import journeymap.api.client.waypoint.ClientWaypointFactoryImpl;
import journeymap.api.v2.common.event.common.WaypointGroupEvent;
import journeymap.api.v2.common.event.common.WaypointGroupEvent.Context;
import journeymap.client.waypoint.ClientWaypointImpl;
import journeymap.common.waypoint.WaypointGroupImpl;
import journeymap.common.waypoint.WaypointGroupStore;
import journeymap.common.waypoint.WaypointScope;
import journeymap.common.waypoint.WaypointStore;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.Level;

import org.junit.jupiter.api.Test;

class EditGroupPopupTest {
    final List<WaypointGroupEvent> answers = new ArrayList<>();

    /**
     * Starts the mod, clears any screen left by an earlier test, then builds and shows the popup;
     * the callback is attached after it is shown, and every event lands in answers.
     */
    EditGroupPopup open(Supplier<EditGroupPopup> make) {
        TestHost.startMod();
        Minecraft.getInstance().setScreen(null);
        EditGroupPopup popup = make.get();
        Minecraft.getInstance().setScreen(popup);
        popup.setOnClosed(answers::add);
        return popup;
    }

    @Test
    void createRefusesAnEmptyNameAndEnterSaves() {
        EditGroupPopup popup = open(() -> new EditGroupPopup(Component.literal("New group")));
        KeyEvent enter = new KeyEvent(InputConstants.KEY_RETURN, 0, 0);
        // With the name box empty, Enter is ignored and the popup stays the open screen.
        popup.keyPressed(enter);
        assertSame(popup, screen());
        // Typed characters reach the name box, so the second Enter creates a group named Mine and
        // closes the popup.
        type("Mine");
        popup.keyPressed(enter);
        assertNull(screen());
        assertEquals(Context.CREATE, answers.getFirst().getContext());
        assertEquals("Mine", answers.getFirst().getGroup().getName());
    }

    @Test
    void editSavesNameSettingsAndDefaultGroup() {
        WaypointGroupImpl group = ClientWaypointFactoryImpl.instance.createWaypointGroup("Old");
        group.setEnabled(false);
        open(() -> new EditGroupPopup(Component.literal("Edit"), group));
        // The name box starts filled with the existing name, so typing er gives Older.
        type("er");
        // Settings opens a nested popup; its Save closes only that popup, then the default-group
        // box is ticked and the outer Save applies everything.
        click("Settings");
        click("On map");
        click("Save");
        click("Default group for new waypoints");
        click("Save");
        assertEquals(Context.UPDATE, answers.getFirst().getContext());
        assertEquals("Older", group.getName());
        assertFalse(group.getSettings().isShowOnMap());
        assertFalse(group.isEnabled(), "left unticked, so still disabled");
        // Ticking the default box stores the group's guid under the default_group display setting.
        assertEquals(group.getGuid(), WaypointGroupStore.getDisplaySetting("default_group", null));
    }

    @Test
    void deleteWithAndWithoutItsWaypointsThroughTheBackendThenCloses() {
        // Runs once with the waypoints deleted and once without, each time on a fresh group
        // holding one waypoint saved to the store.
        for (boolean withWaypoints : new boolean[]{true, false}) {
            WaypointGroupImpl group = ClientWaypointFactoryImpl.instance.createWaypointGroup("Doomed");
            WaypointGroupStore.getInstance().put(group);
            ClientWaypointImpl waypoint = new ClientWaypointImpl("journeymap", new BlockPos(0, 64, 0), "Camp", Level.OVERWORLD, true);
            waypoint.setGroupId(group.getGuid());
            WaypointStore.getInstance().save(waypoint, false, WaypointScope.SELF);
            open(() -> new EditGroupPopup(Component.literal("Edit"), group));
            // The first Delete asks for confirmation, the optional box is ticked on the first
            // pass, and the second Delete confirms.
            click("Delete");
            if (withWaypoints) click("Delete its waypoints too");
            click("Delete");
            // One render pass is extracted before the checks; the assertion right after it expects
            // no screen to remain.
            screen().extractRenderState(new GuiGraphicsExtractor(Minecraft.getInstance(), null, 0, 0), 0, 0, 0);
            assertNull(screen());
            assertNull(WaypointGroupStore.getInstance().getGroup(group.getGuid()));
            // With waypoints, the waypoint is gone from the store and its own object still names
            // the deleted group; without, it stays and is moved to the default group.
            assertEquals(withWaypoints ? null : waypoint, WaypointStore.getInstance().get(waypoint.getGuid()));
            assertEquals(withWaypoints ? group.getGuid() : WaypointGroupStore.DEFAULT_GUID, waypoint.getGroupId());
        }
    }

    @Test
    void deletingTheBuiltInDefaultKeepsItsWaypointsAndBringsItBackReset() {
        // Hides the default group on the map first, so the reset after deletion shows as showOnMap
        // being true again.
        WaypointGroupStore.DEFAULT.setShowOnMap(false);
        ClientWaypointImpl waypoint = new ClientWaypointImpl("journeymap", new BlockPos(0, 64, 0), "Home", Level.OVERWORLD, true);
        waypoint.setGroupId(WaypointGroupStore.DEFAULT_GUID);
        WaypointStore.getInstance().save(waypoint, false, WaypointScope.SELF);
        open(() -> new EditGroupPopup(Component.literal("Edit"), WaypointGroupStore.DEFAULT));
        click("Delete");
        click("Delete");
        WaypointGroupImpl back = WaypointGroupStore.getInstance().getGroup(WaypointGroupStore.DEFAULT_GUID);
        assertTrue(back.showOnMap() && back.isLocked());
        assertEquals("Default", back.getName());
        // The waypoint saved under the default group is still listed under the group that comes
        // back.
        assertTrue(WaypointGroupStore.getInstance().getWaypointsIds(back).contains(waypoint.getGuid()));
    }
}
