/*
 * Walks the mod through startup by hand, posting each lifecycle event on its own and checking what
 * exists after each step. A fresh Journeymap is built on TestHost's loading context instead of
 * calling startMod, so the steps can be checked in between: packet handling after common setup,
 * client init only once client setup's enqueued work runs, plugin buttons only after load
 * complete, then the single key mapping and where the HUD layers sit.
 */
package journeymap.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.List;

import journeymap.TestHost;
import journeymap.api.v2.client.event.FullscreenDisplayEvent;
import journeymap.api.v2.client.fullscreen.ThemeButtonDisplay;
import journeymap.api.v2.common.event.FullscreenEventRegistry;
import journeymap.client.event.ForgeKeyEvents;
import journeymap.common.Journeymap;

import net.minecraft.resources.Identifier;
import net.minecraftforge.client.event.AddGuiOverlayLayersEvent;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.client.gui.overlay.ForgeLayeredDraw;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLLoadCompleteEvent;

import org.junit.jupiter.api.Test;

class ModStartTest {

    private static int addonButtons() {
        // A fresh display collects buttons from every listener of the event, and its size is the
        // count.
        ThemeButtonDisplay display = new ThemeButtonDisplay();
        FullscreenEventRegistry.ADDON_BUTTON_DISPLAY_EVENT.fire(new FullscreenDisplayEvent.AddonButtonDisplayEvent(display));
        return display.getButtons().size();
    }

    @Test
    void lifecycleRunsClientSetupInOrderAndAddsKeyAndBothLayers() {
        System.setProperty("journeymap.devPlugins", "true");
        new Journeymap(TestHost.CONTEXT);
        JourneymapClient client = JourneymapClient.getInstance();

        TestHost.post(FMLCommonSetupEvent.getBus(TestHost.CONTEXT.getModBusGroup()), new FMLCommonSetupEvent());
        assertNotNull(client.getPacketHandler());
        assertNull(client.getWaypointProperties(), "init waits for client setup");

        FMLClientSetupEvent clientSetup = new FMLClientSetupEvent();
        // Posted directly, not through TestHost.post, so the work enqueued during dispatch has not
        // run yet.
        FMLClientSetupEvent.getBus(TestHost.CONTEXT.getModBusGroup()).post(clientSetup);
        assertNull(client.getClientApi(), "init runs as enqueued work, not during dispatch");
        clientSetup.runEnqueuedWork();
        assertNotNull(client.getClientApi());
        // Delete confirmation is on by default once the waypoint properties exist.
        assertEquals(true, client.getWaypointProperties().showDeleteConfirmation.get());

        assertEquals(0, addonButtons(), "plugins load at postInit");
        TestHost.post(FMLLoadCompleteEvent.getBus(TestHost.CONTEXT.getModBusGroup()), new FMLLoadCompleteEvent());
        assertEquals(7, addonButtons(), "postInit loaded the debug plugin, which adds its buttons");

        RegisterKeyMappingsEvent keys = new RegisterKeyMappingsEvent();
        RegisterKeyMappingsEvent.BUS.post(keys);
        assertEquals(List.of(ForgeKeyEvents.KEY_FULLSCREEN), keys.getMappings());

        ForgeLayeredDraw gui = new ForgeLayeredDraw(Identifier.withDefaultNamespace("root"));
        // A stack holding only the crosshair, so the mod's layers show up placed around it.
        gui.add(ForgeLayeredDraw.PRE_SLEEP_STACK, new ForgeLayeredDraw(ForgeLayeredDraw.PRE_SLEEP_STACK).add(ForgeLayeredDraw.CROSSHAIR, (g, d) -> { }));
        AddGuiOverlayLayersEvent.BUS.post(new AddGuiOverlayLayersEvent(gui));
        // The waypoint icon layer goes before the crosshair and the minimap after it.
        assertEquals(List.of(Identifier.parse("journeymap:waypoint_icons"), ForgeLayeredDraw.CROSSHAIR, Identifier.parse("journeymap:minimap")), gui.layerIds());
    }
}
