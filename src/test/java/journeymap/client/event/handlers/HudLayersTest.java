/*
 * Renders the HUD layers, the beacon hooks, the screen hook and the fullscreen map into recording
 * graphics and compares the recorded draw calls with exact strings. The static block starts the
 * mod once, joins the overworld at 0,64,0 and saves four waypoints: Home with a blue beacon, Mine,
 * Hidden with world display and beacon off, and Red in a group overriding the beacon colour with
 * red; the default group's beacon is made green. All tests share these waypoints and the store, so
 * a test that adds a waypoint or changes world undoes it in finally.
 */
package journeymap.client.event.handlers;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.lang.reflect.Method;
import java.util.List;
import java.util.Set;

import journeymap.TestHost;
import journeymap.api.v2.client.display.Context;
import journeymap.api.v2.client.display.MarkerOverlay;
import journeymap.api.v2.client.model.MapImage;
import journeymap.api.v2.server.overlay.OverlayPoints;
import journeymap.api.v2.server.overlay.OverlayPolygon;
import journeymap.api.v2.server.overlay.OverlayShapeProps;
import journeymap.api.v2.server.overlay.ServerPolygon;
import journeymap.client.JourneymapClient;
import journeymap.client.ui.fullscreen.Fullscreen;
import journeymap.client.ui.fullscreen.layer.WaypointLayer;
import journeymap.client.waypoint.ClientWaypointImpl;
import journeymap.common.api.ServerAPI;
import journeymap.common.mixin.client.ClientHooksMixin;
import journeymap.common.mixin.client.LevelRendererMixin;
import journeymap.common.waypoint.WaypointGroupImpl;
import journeymap.common.waypoint.WaypointGroupStore;
import journeymap.common.waypoint.WaypointScope;
import journeymap.common.waypoint.WaypointStore;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.ChatScreen;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;

import org.junit.jupiter.api.Test;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

class HudLayersTest {
    /**
     * Filled with the icon's x,y; the tint is white.
     */
    private static final String ICON = "blit journeymap:textures/waypoint/icon/default.png %d,%d 16x16 uv 0,0 #ffffffff";

    static {
        TestHost.startMod();
        TestHost.joinWorld(Level.OVERWORLD, new BlockPos(0, 64, 0));
        // Home's own blue beacon is recorded as #990000ff in the beacon test.
        waypoint("Home", 0, 10).setBeaconColor(0x0000FF);
        waypoint("Mine", 0, -20);
        ClientWaypointImpl hidden = waypoint("Hidden", 20, 0);
        hidden.setShowInWorld(false);
        hidden.setShowBeacon(false);
        WaypointGroupStore.DEFAULT.setBeaconColor(0x00FF00);
        WaypointGroupImpl red = new WaypointGroupImpl("test", "Red");
        red.setOverrideBeaconColor(true);
        red.setBeaconColor(0xFF0000);
        WaypointGroupStore.getInstance().put(red);
        waypoint("Red", 10, 10).setGroupId(red.getGuid());
    }

    private static ClientWaypointImpl waypoint(String name, int x, int z) {
        ClientWaypointImpl waypoint = new ClientWaypointImpl("test", new BlockPos(x, 64, z), name, Level.OVERWORLD, true);
        // announce false keeps the save from logging.
        WaypointStore.getInstance().save(waypoint, false, WaypointScope.self());
        return waypoint;
    }

    private static String drawGui() {
        GuiGraphicsExtractor graphics = new GuiGraphicsExtractor(Minecraft.getInstance(), null, 0, 0);
        // Renders the root stack TestHost filled at startup and joins its calls with "|".
        TestHost.GUI.render(graphics, DeltaTracker.ZERO);
        return String.join("|", graphics.calls());
    }

    private static String label(String name, int x, int y) {
        // The icon sits 17 pixels above its label, e.g. label("Home", 351, 87) expects the icon at
        // 351,70 then the text at 351,87.
        return ICON.formatted(x, y - 17) + "|text \"" + name + "\" " + x + "," + y + " #ffffffff";
    }

    /** A square from x to x2 across z -5 to 5: east of the minimap, or across its right edge. */
    private static OverlayPolygon square(int x, int x2) {
        // Corners run x,-5 then x2,-5 then x2,5 then x,5, with no holes.
        return new OverlayPolygon(new OverlayPoints(List.of(new BlockPos(x, 64, -5).asLong(), new BlockPos(x2, 64, -5).asLong(), new BlockPos(x2, 64, 5).asLong(), new BlockPos(x, 64, 5).asLong())), null);
    }

    /** What the minimap and waypoint icon layers, the beacons and the fullscreen map record, and the waypoint the map's click test finds at 203,130. */
    private static String drawEveryLayer() {
        // ALL_CALLS is static and collects from every extractor, so it is cleared first and then
        // holds every layer's calls in drawing order.
        GuiGraphicsExtractor.ALL_CALLS.clear();
        TestHost.GUI.render(new GuiGraphicsExtractor(Minecraft.getInstance(), null, 0, 0), DeltaTracker.ZERO);
        // Beacons are drawn by the after-particles hook.
        new LevelRendererMixin().journeymap$afterParticles(null);
        Fullscreen map = new Fullscreen();
        Minecraft.getInstance().setScreen(map);
        map.extractRenderState(new GuiGraphicsExtractor(Minecraft.getInstance(), null, 0, 0), 0, 0, 0);
        Minecraft.getInstance().setScreen(null);
        // Asks which nether waypoint lies under 203,130 in the map's view; its name, or null, ends
        // the string as "at ...".
        ClientWaypointImpl clicked = WaypointLayer.waypointAt(map.getView(), Level.NETHER, 203, 130);
        return String.join("|", GuiGraphicsExtractor.ALL_CALLS) + "|at " + (clicked != null ? clicked.getName() : null);
    }

    @Test
    void groupOverridesDecideForItsWaypointsOnEveryLayer() {
        // In the nether only the Zoned waypoint is in the player's dimension, so the overworld
        // waypoints draw nothing.
        TestHost.joinWorld(Level.NETHER, new BlockPos(0, 64, 0));
        // Turned off because the layers test turns it on, and the minimap does not draw while it
        // is shown.
        Minecraft.getInstance().gui.getDebugOverlay().shown = false;
        WaypointGroupImpl group = new WaypointGroupImpl("test", "Zone");
        WaypointGroupStore.getInstance().put(group);
        ClientWaypointImpl waypoint = new ClientWaypointImpl("test", new BlockPos(-10, 64, 10), "Zoned", Level.NETHER, true);
        waypoint.setGroupId(group.getGuid());
        WaypointStore.getInstance().save(waypoint, false, WaypointScope.self());
        // Minimap background, minimap contents, fullscreen background, fullscreen contents, then
        // the click result; any in-world icon comes before this.
        String frames = "fill 293,2 132x132 #cc000000|%s|fill 0,0 427x240 #ff101010|%s|at %s";
        String label = "text \"Zoned\" %d,%d #ff%s";
        String icon = "blit %s %d,%d 16x16 uv 0,0 #ff%s";
        try {
            String own = drawEveryLayer();
            String ownIcon = icon.formatted("journeymap:textures/waypoint/icon/default.png", 312, 112, "ffffff");
            // Default group: in-world icon at 312,112, minimap icon and label at x 341, beacon at
            // x 319, fullscreen icon and label at x 195, all white.
            assertEquals(ownIcon + "|" + frames.formatted(icon.formatted("journeymap:textures/waypoint/icon/default.png", 341, 70, "ffffff") + "|" + label.formatted(341, 87, "ffffff")
                    + "|fill 319,0 2x240 #99ffffff", icon.formatted("journeymap:textures/waypoint/icon/default.png", 195, 122, "ffffff") + "|" + label.formatted(195, 139, "ffffff"), "Zoned"), own);
            // With settings overridden and beacon, map and world all off, only the two backgrounds
            // draw and the click finds nothing.
            group.setOverrideSettings(true);
            group.setShowBeacon(false);
            group.setShowOnMap(false);
            group.setShowInWorld(false);
            assertEquals("fill 293,2 132x132 #cc000000|fill 0,0 427x240 #ff101010|at null", drawEveryLayer());
            group.setShowOnMap(true);
            group.setShowInWorld(true);
            // With the icon off and the beacon still off, only the labels remain on both maps and
            // nothing draws in the world.
            group.setShowIcon(false);
            assertEquals(frames.formatted(label.formatted(341, 87, "ffffff"), label.formatted(195, 139, "ffffff"), "Zoned"), drawEveryLayer());
            // The image and colour overrides apply without overriding the settings: every icon
            // uses test:zone tinted 123456 and the labels turn 654321.
            group.setOverrideSettings(false);
            group.setOverrideIconImage(true);
            group.setIconIdentifier(Identifier.parse("test:zone"));
            group.setOverrideIconColor(true);
            group.setIconColor(0x123456);
            group.setOverrideLabelColor(true);
            group.setLabelColor(0x654321);
            assertEquals(icon.formatted("test:zone", 312, 112, "123456") + "|" + frames.formatted(icon.formatted("test:zone", 341, 70, "123456") + "|" + label.formatted(341, 87, "654321")
                    + "|fill 319,0 2x240 #99ffffff", icon.formatted("test:zone", 195, 122, "123456") + "|" + label.formatted(195, 139, "654321"), "Zoned"), drawEveryLayer());
            group.setOverrideIconImage(false);
            group.setOverrideIconColor(false);
            group.setOverrideLabelColor(false);
            // With every override off again the output matches the first render.
            assertEquals(own, drawEveryLayer());
        } finally {
            // Removes the nether waypoint and rejoins the overworld so the other tests see their
            // usual world.
            WaypointStore.getInstance().remove(waypoint.getGuid());
            TestHost.joinWorld(Level.OVERWORLD, new BlockPos(0, 64, 0));
        }
    }

    @Test
    void layersDrawMinimapWithOverlaysAndWaypointIcons() {
        // A client-side marker at -10,-10 using an 8x8 image tinted red.
        JourneymapClient.getInstance().getClientApi().show(new MarkerOverlay("test", new BlockPos(-10, 64, -10), new MapImage(Identifier.parse("test:marker"), 0, 0, 8, 8, 0xFF0000, 1f)));
        // A server-side polygon overlay sent for the client's player id and shown only on the Day
        // minimap.
        ServerAPI.INSTANCE.show(new ServerPlayer(null, Minecraft.getInstance().player.getUUID(), "Steve"), "test", new ServerPolygon[]{new ServerPolygon("area", Level.OVERWORLD,
                List.of(new OverlayPolygon(new OverlayPoints(List.of(new BlockPos(-2, 64, -2).asLong(), new BlockPos(2, 64, -2).asLong(), new BlockPos(2, 64, 2).asLong())), null),
                        square(80, 90), square(60, 70)), new OverlayShapeProps(0x00FF00, 0.5f, 0, 1, 1, 0, 0, 0, Set.of(Context.UI.Minimap), Set.of(Context.MapType.Day), null, null))});

        // The in-world icons come first, and they are all that remains once the debug screen hides
        // the minimap.
        String inWorld = ICON.formatted(205, 112) + "|" + ICON.formatted(98, 112);
        // Opacity 0.5 gives alpha 80 on 00ff00; the triangle draws three fills, square(60,70) is
        // cut at the minimap's right edge into three more, and square(80,90) draws nothing.
        assertEquals(String.join("|", inWorld, "fill 293,2 132x132 #cc000000", "fill 356,65 5x1 #8000ff00", "fill 360,65 1x5 #8000ff00", "fill 356,65 5x5 #8000ff00",
                "fill 418,62 5x1 #8000ff00", "fill 418,72 5x1 #8000ff00", "fill 418,62 1x11 #8000ff00",
                "blit test:marker 349,58 8x8 uv 0,0 #ffff0000", label("Home", 351, 87), label("Mine", 351, 57), label("Hidden", 371, 77), label("Red", 361, 87)), drawGui());
        Minecraft.getInstance().gui.getDebugOverlay().shown = true;
        assertEquals(inWorld, drawGui(), "no minimap while the debug screen is open");
    }

    @Test
    void levelRendererDrawsBeaconPerEligibleWaypointInItsColourOncePerFrame() throws Exception {
        // Only Home in blue and Red in its group's red get a beacon; Hidden has its beacon off.
        List<String> beacons = List.of("fill 212,0 2x240 #990000ff", "fill 105,0 2x240 #99ff0000");
        Method beforeClouds = LevelRendererMixin.class.getDeclaredMethod("beforeClouds", CallbackInfo.class);
        beforeClouds.setAccessible(true);
        // With shader transparency on or off, calling beforeClouds and then afterParticles must
        // still record each beacon once.
        for (boolean shaderTransparency : new boolean[]{false, true}) {
            Minecraft.shaderTransparency = shaderTransparency;
            GuiGraphicsExtractor.ALL_CALLS.clear();
            LevelRendererMixin renderer = new LevelRendererMixin();
            beforeClouds.invoke(renderer, (Object) null);
            renderer.journeymap$afterParticles(null);
            assertEquals(beacons, GuiGraphicsExtractor.ALL_CALLS, "shader transparency " + shaderTransparency);
        }
        // The flag is static, so it is reset for the other tests.
        Minecraft.shaderTransparency = false;
    }

    @Test
    void screenHookDrawsMinimapBeneathChatScreen() throws Exception {
        Method hook = ClientHooksMixin.class.getDeclaredMethod("preLayerScreenEvent", Screen.class, GuiGraphicsExtractor.class, int.class, int.class, float.class, CallbackInfo.class);
        hook.setAccessible(true);
        GuiGraphicsExtractor.ALL_CALLS.clear();
        // The hook is static, so the receiver is null.
        hook.invoke(null, new ChatScreen(), new GuiGraphicsExtractor(Minecraft.getInstance(), null, 0, 0), 0, 0, 0f, null);
        // The minimap frame is the first call, so the minimap draws before the chat screen.
        assertEquals("fill 293,2 132x132 #cc000000", GuiGraphicsExtractor.ALL_CALLS.getFirst(), "the minimap frame");
    }
}
