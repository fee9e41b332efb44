/*
 * Hooks the JourneyMap client into Forge's mod lifecycle. The constructor creates the client and
 * its key-event handler and registers listeners for setup, key-mapping and GUI-overlay events.
 * Common setup calls client.commonSetup, client setup registers the event handlers and then calls
 * client.init, and load completion calls client.postInit. The latter two run through enqueueWork.
 * Two HUD layers are added: the minimap and waypoint icons.
 */
package journeymap.client;

import com.mojang.blaze3d.vertex.PoseStack;

import journeymap.client.event.ForgeEventHandlerManager;
import journeymap.client.event.ForgeKeyEvents;
import journeymap.client.event.handlers.HudOverlayHandler;
import journeymap.common.Journeymap;

import net.minecraft.client.Minecraft;
import net.minecraft.resources.Identifier;
import net.minecraftforge.client.event.AddGuiOverlayLayersEvent;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.client.gui.overlay.ForgeLayeredDraw;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLLoadCompleteEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

public class JourneymapClientForge {

    private final ForgeKeyEvents keyEvents;
    private final JourneymapClient client;
    static JourneymapClientForge instance;

    public JourneymapClientForge(FMLJavaModLoadingContext context) {
        // Assigned first, so getInstance returns this object as soon as construction starts and
        // null before any instance exists.
        instance = this;
        client = new JourneymapClient();
        keyEvents = new ForgeKeyEvents();
        // The client is given the key handler before any lifecycle listener is registered, so the
        // handler is already set when setup runs.
        client.setKeyEvents(keyEvents);

        FMLCommonSetupEvent.getBus(context.getModBusGroup()).addListener(this::commonSetupEvent);
        FMLClientSetupEvent.getBus(context.getModBusGroup()).addListener(this::clientSetupEvent);
        FMLLoadCompleteEvent.getBus(context.getModBusGroup()).addListener(this::loadCompleteEvent);

        // Bound to a static method rather than this instance.
        RegisterKeyMappingsEvent.BUS.addListener(ForgeKeyEvents::onKeyRegisterEvent);

        AddGuiOverlayLayersEvent.BUS.addListener(this::onOverlayDraw);
    }

    public void onOverlayDraw(AddGuiOverlayLayersEvent event) {
        event.getLayeredDraw().add(Identifier.fromNamespaceAndPath("journeymap", "minimap"), (graphics, deltaTracker) -> {
            // The minimap is skipped whenever the debug screen is showing, so it does not cover
            // the debug text.
            if (!Minecraft.getInstance().gui.getDebugOverlay().showDebugScreen()) {
                HudOverlayHandler.getInstance().onRenderOverlay(graphics);
            }
        });

        // Placed below the crosshair in the pre-sleep stack, so the crosshair draws over waypoint
        // icons; a new PoseStack is created on each draw.
        event.getLayeredDraw().locateStack(ForgeLayeredDraw.PRE_SLEEP_STACK).get().addBelow(Identifier.fromNamespaceAndPath("journeymap", "waypoint_icons"), ForgeLayeredDraw.CROSSHAIR, (graphics, ticker) -> HudOverlayHandler.getInstance().renderWaypointDecos(graphics, new PoseStack()));
    }

    private void commonSetupEvent(FMLCommonSetupEvent event) {
        client.commonSetup();
    }

    private void clientSetupEvent(FMLClientSetupEvent event) {
        // Handlers are registered before client.init inside the same queued task, so they exist by
        // the time initialisation runs.
        event.enqueueWork(() -> {
            Journeymap.getLogger().info("Journeymap Initializing");
            ForgeEventHandlerManager.registerHandlers();
            client.init();
        });
    }

    private void loadCompleteEvent(FMLLoadCompleteEvent event) {
        event.enqueueWork(() -> {
            Journeymap.getLogger().info("Journeymap PostInit");
            client.postInit();
        });
    }

    public static JourneymapClientForge getInstance() {
        return instance;
    }

    public ForgeKeyEvents getKeyEvents() {
        return keyEvents;
    }
}
