/*
 * Drives the fullscreen map with a simulated controller after joining a world at 100,70,-40, and
 * checks panning, zooming, creating a waypoint at the mouse and the context menu. input sets one
 * binding's value, lets the screen's processor react, then ticks the controller so that value
 * becomes the previous one, which edge-triggered bindings such as OPEN_CONTEXT compare against.
 * menuLines renders the map into a recording GuiGraphicsExtractor and counts the waypoint menu
 * entries drawn at x 302.
 */
package journeymap.compat.controlify;

import static org.junit.jupiter.api.Assertions.assertEquals;

import dev.isxander.controlify.api.bind.InputBindingSupplier;
import dev.isxander.controlify.controller.ControllerEntity;
import dev.isxander.controlify.screenop.ScreenProcessor;
import dev.isxander.controlify.screenop.ScreenProcessorProvider;

import java.util.List;

import journeymap.TestHost;
import journeymap.client.ui.UIManager;
import journeymap.client.ui.fullscreen.Fullscreen;
import journeymap.client.ui.fullscreen.layer.WaypointLayer;
import journeymap.common.waypoint.WaypointStore;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraftforge.fml.ModList;

import org.junit.jupiter.api.Test;

class FullscreenProcessorTest {
    final ControllerEntity controller = new ControllerEntity();
    ScreenProcessor<?> processor;

    void input(InputBindingSupplier binding, float value) {
        controller.setInput(binding.id(), value);
        processor.onControllerUpdate(controller);
        controller.tick();
    }

    static long menuLines(Fullscreen map) {
        GuiGraphicsExtractor graphics = new GuiGraphicsExtractor(Minecraft.getInstance(), null, 0, 0);
        map.extractRenderState(graphics, 0, 0, 0);
        return graphics.calls().stream().filter(c -> c.matches("text \"(Create a|Delete this) waypoint.*\" 302,\\d+ .*")).count();
    }

    @Test
    void controllerPansZoomsCreatesWaypointsAndOpensTheMenuOnTheFullscreenMap() {
        // Listing controlify as loaded before startMod is what gets the bindings and the map's
        // processor registered; NoControllerModTest covers the opposite case.
        ModList.LOADED_MODS.add("controlify");
        TestHost.startMod();
        TestHost.joinWorld(Level.OVERWORLD, new BlockPos(100, 70, -40));
        Fullscreen map = UIManager.INSTANCE.getOrOpenFullscreenMap();
        processor = ScreenProcessorProvider.provide(map);

        controller.setInput(Controlify.MAP_LEFT.id(), 0.25f);
        // MAP_LEFT 0.25 and MAP_UP 0.5 in one update move the centre from the block middle
        // 100.5,-39.5 by 4 and 8 blocks, which is 16 blocks per unit of input.
        input(Controlify.MAP_UP, 0.5f);
        assertEquals(List.of(100.5 - 4, -39.5 - 8), List.of(map.getView().centerX(), map.getView().centerZ()));
        // Both axes go back to zero so that later updates don't pan any further.
        controller.setInput(Controlify.MAP_LEFT.id(), 0);
        controller.setInput(Controlify.MAP_UP.id(), 0);
        input(Controlify.ZOOM_IN, 1f);
        assertEquals(2, map.getZoom());
        input(Controlify.ZOOM_OUT, 1f);
        assertEquals(1, map.getZoom());

        // At GUI scale 2, the window pixels 601,101 scale to 300.5,50.5, the point passed to
        // blockAt.
        Minecraft.getInstance().mouseHandler.xpos = 601;
        Minecraft.getInstance().mouseHandler.ypos = 101;
        BlockPos atMouse = map.blockAt(300.5, 50.5);
        input(Controlify.CREATE_WAYPOINT, 1f);
        assertEquals(atMouse, WaypointStore.getInstance().getWaypoints(Level.OVERWORLD).getFirst().getPos());

        input(Controlify.OPEN_CONTEXT, 1f);
        assertEquals(1, menuLines(map), "basic options at the mouse");
        WaypointLayer.selected = WaypointStore.getInstance().getWaypoints(Level.OVERWORLD).getFirst();
        // The previous tick left OPEN_CONTEXT at 1, so it has to be released before another press
        // counts as new.
        input(Controlify.OPEN_CONTEXT, 0f);
        input(Controlify.OPEN_CONTEXT, 1f);
        assertEquals(2, menuLines(map), "waypoint options for the selected waypoint");
    }
}
