/*
 * Drives the fullscreen map with the debug plugins switched on and checks what each plugin button
 * does, using the recorded draw calls and the newest chat message as evidence. The helpers open
 * the map by posting the J key event, render it into a GuiGraphicsExtractor to get its call
 * strings, count matching calls, click, and find a fullscreen marker by label prefix. The mod and
 * a single overworld at 100,70,-40 are set up once for the class, and the chat list, zoom and
 * waypoint store carry over between steps and tests, so later assertions depend on earlier ones.
 */
package journeymap.api.plugins;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.blaze3d.platform.InputConstants;

import java.util.List;

import journeymap.TestHost;
import journeymap.api.v2.client.display.Context;
import journeymap.api.v2.client.display.MarkerOverlay;
import journeymap.api.v2.client.model.MapImage;
import journeymap.client.JourneymapClient;
import journeymap.client.ui.fullscreen.Fullscreen;
import journeymap.client.ui.waypointmanager.waypoint.DeleteConfirmWaypointPopup;
import journeymap.client.ui.waypointmanager.waypoint.WaypointSettingsScreenTest;
import journeymap.common.waypoint.WaypointStore;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.Level;
import net.minecraftforge.client.event.InputEvent;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class DebugVerificationPluginTest {
    static final Minecraft MC = Minecraft.getInstance();
    static final List<Component> CHAT = MC.gui.getChat().messages;

    @BeforeAll
    static void start() {
        // Set before startMod, because starting the mod posts load complete, which is when plugins
        // load.
        System.setProperty("journeymap.devPlugins", "true");
        TestHost.startMod();
        TestHost.joinWorld(Level.OVERWORLD, new BlockPos(100, 70, -40));
    }

    static Fullscreen openWithKey() {
        // Clearing the screen first makes MC.screen afterwards the one the key handler opened; the
        // cast fails if that is anything other than a Fullscreen.
        MC.setScreen(null);
        InputEvent.Key.BUS.post(new InputEvent.Key(InputConstants.KEY_J, 0, InputConstants.PRESS, 0));
        return (Fullscreen) MC.screen;
    }

    static List<String> draw(Fullscreen map, int mouseX, int mouseY) {
        GuiGraphicsExtractor graphics = new GuiGraphicsExtractor(MC, null, 0, 0);
        map.extractRenderState(graphics, mouseX, mouseY, 0);
        return graphics.calls();
    }

    static long count(List<String> calls, String part) {
        // Counts calls whose text contains part as a substring, so each call adds at most one.
        return calls.stream().filter(c -> c.contains(part)).count();
    }

    static void click(Fullscreen map, double x, double y, int button) {
        map.mouseClicked(new MouseButtonEvent(x, y, button), false);
    }

    static MarkerOverlay marker(String label) {
        // orElseThrow fails the caller when no overworld fullscreen marker has a label starting
        // with the given prefix.
        return JourneymapClient.getInstance().getClientApi().getMarkers(Context.UI.Fullscreen, Level.OVERWORLD).stream()
                .filter(m -> m.getLabel().startsWith(label)).findFirst().orElseThrow();
    }

    /** Presses the n-th plugin button (#2, #3, #4, #5, #6, #C, #E), stacked from the top left. */
    static String press(Fullscreen map, int n) {
        // Buttons sit 22 pixels apart from y=14 at x=10, e.g. n=3 clicks 10,80; the returned chat
        // line is whatever that button printed.
        click(map, 10, 14 + n * 22, 0);
        return CHAT.getLast().getString();
    }

    @Test
    void buttonsOnTheFullscreenMapLeaveWhatTheirMessagesSay() {
        Fullscreen map = openWithKey();
        List<String> buttons = draw(map, 0, 0);
        // Seven plugin buttons, each drawing one "JMDbg #" label and one day icon.
        assertEquals(List.of(7L, 7L), List.of(count(buttons, "text \"JMDbg #"), count(buttons, "blit journeymap:ui/img/ico/day.png ")));

        assertTrue(press(map, 0).contains("#2 marker shown"));
        // 213,120 is where the #2 marker lands, so a click there fires its listener while the
        // marker is shown.
        click(map, 213, 120, 0);
        assertTrue(CHAT.getLast().getString().contains("#2 listener onMouseClick fired"));
        assertTrue(press(map, 0).contains("#2 marker REMOVED"));
        // The chat size is recorded so the second click can prove it printed nothing.
        int said = CHAT.size();
        click(map, 213, 120, 0);
        assertEquals(said, CHAT.size(), "a click on the removed marker's spot reaches nothing");

        press(map, 1);
        // y=14 is over the first button, so this scroll must not reach the map.
        map.mouseScrolled(10, 14, 0, -1);
        assertEquals(1, map.getZoom(), "the wheel over a button leaves the zoom");
        // One step down over the map takes the zoom below the #3 label's minimum; the matching
        // step up at 256 brings it back to 1.
        map.mouseScrolled(213, 120, 0, -1);
        List<String> calls = draw(map, 213, 120);
        assertEquals(0, count(calls, "#3 label"), "label below its min zoom");
        assertEquals(1, count(calls, "\"#3 hover title (should show at ANY zoom)\""));
        map.mouseScrolled(213, 120, 0, 1);
        assertEquals(1, map.getZoom());

        press(map, 2);
        // The #4 button adds a 64x64 blit from the block atlas at 182,88 with a white tint.
        assertEquals(1, count(draw(map, 0, 0), "blit minecraft:textures/atlas/blocks.png 182,88 64x64 uv 0,0 #ffffffff"));

        press(map, 3);
        MapImage red = marker("#5").getIcon();
        // The #5 icon is a generated texture; its centre pixel 8,8 identifies the colour.
        assertEquals(0xFFFF3333, MC.getTextureManager().getTexture(red.getLocation()).getPixels().getPixel(8, 8));
        // The second press must register a new texture location rather than repaint the old one,
        // and the v1 label must disappear.
        press(map, 3);
        MapImage green = marker("#5").getIcon();
        assertNotEquals(red.getLocation(), green.getLocation());
        assertEquals(0xFF33FF33, MC.getTextureManager().getTexture(green.getLocation()).getPixels().getPixel(8, 8));
        calls = draw(map, 0, 0);
        assertEquals(List.of(0L, 1L), List.of(count(calls, "#5 v1"), count(calls, "#5 v2 (green)")));

        press(map, 4);
        // Two presses of #6 must leave only the second replacement drawn.
        press(map, 4);
        calls = draw(map, 0, 0);
        assertEquals(List.of(0L, 1L), List.of(count(calls, "#6 replace 1"), count(calls, "#6 replace 2")));

        assertTrue(press(map, 5).contains("#C placed 9 crosshair markers"));
        calls = draw(map, 0, 0);
        // The spaces around 15x15 keep sizes such as 115x15 from matching.
        assertEquals(9, count(calls, " 15x15 "));
        assertEquals(1, count(calls, "\"JMDbg C ref 1\""));
        // The first enabled overworld waypoint, in store order, sits at the join position.
        assertEquals(new BlockPos(100, 70, -40), WaypointStore.getInstance().getWaypoints(Level.OVERWORLD).getFirst().getPos());

        press(map, 6);
        click(map, 213, 120, 0);
        // #E reports whether the overlay's click position equals the addon event's, both 213,120
        // here.
        assertTrue(CHAT.getLast().getString().contains("#E MATCH: overlay (213.0, 120.0) == addon event (213.0, 120.0)"));
    }

    @Test
    void switchedOffThePluginAddsNothing() {
        // postInit runs again with the property off, and the property is restored at once for the
        // other tests.
        System.setProperty("journeymap.devPlugins", "false");
        JourneymapClient.getInstance().postInit();
        System.setProperty("journeymap.devPlugins", "true");
        // Still seven, so rerunning postInit with the plugins off neither removed nor added
        // buttons.
        assertEquals(7, count(draw(openWithKey(), 0, 0), "text \"JMDbg #"));
    }

    static boolean waypointAt(BlockPos pos) {
        // Looks through every stored waypoint in every dimension for one at exactly pos.
        return WaypointStore.getInstance().getAll().stream().anyMatch(w -> w.getPos().equals(pos));
    }

    @Test
    void rightClickMenuCreatesAWaypointHereThenDeletesItAskingFirstUntilToldNotTo() {
        Fullscreen map = openWithKey();
        // The block under 300,50 is read once, before any zoom change, and each round looks for a
        // waypoint there.
        BlockPos pos = map.blockAt(300, 50);
        // The order matters: Cancel keeps the waypoint, Delete also unticks the confirmation, so
        // the last round deletes without a popup.
        for (String answer : List.of("Cancel", "Delete", "none")) {
            // A right click opens the menu; its create row is at 302,52 and its delete row at
            // 302,64.
            click(map, 300, 50, 1);
            map.mouseScrolled(302, 52, 0, -1);
            assertEquals(1, map.getZoom(), "the wheel over the open menu leaves the zoom");
            assertEquals(1, count(draw(map, 0, 0), "\"Create a waypoint here\""));
            // The waypoint is created only when missing; creating closes the menu, so it is
            // reopened before choosing delete.
            if (!waypointAt(pos)) {
                click(map, 302, 52, 0);
                assertTrue(waypointAt(pos));
                click(map, 300, 50, 1);
            }
            click(map, 302, 64, 0);
            if (!answer.equals("none")) {
                assertTrue(MC.screen instanceof DeleteConfirmWaypointPopup);
                // Unticking the box here is what makes the following round skip the popup.
                if (answer.equals("Delete")) WaypointSettingsScreenTest.click("Ask before deleting");
                WaypointSettingsScreenTest.click(answer);
            }
            assertSame(map, MC.screen);
            // The waypoint survives only the Cancel round.
            assertEquals(answer.equals("Cancel"), waypointAt(pos), answer);
        }
        assertNull(journeymap.client.ui.fullscreen.layer.WaypointLayer.selected);
    }
}
