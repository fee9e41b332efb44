package journeymap;

import java.util.UUID;

import journeymap.common.Journeymap;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;
import net.minecraftforge.client.event.AddGuiOverlayLayersEvent;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.client.gui.overlay.ForgeLayeredDraw;
import net.minecraftforge.eventbus.api.bus.EventBus;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLLoadCompleteEvent;
import net.minecraftforge.fml.event.lifecycle.ParallelDispatchEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

/**
 * Plays the host's part for tests: starts the mod once per test JVM (each test class runs in its
 * own), and puts the client's player into a world.
 */
public final class TestHost {
    public static final FMLJavaModLoadingContext CONTEXT = new FMLJavaModLoadingContext();
    public static final ForgeLayeredDraw GUI = new ForgeLayeredDraw(Identifier.withDefaultNamespace("root"));
    /**
     * Only read and written inside the synchronized startMod.
     */
    private static boolean started;

    /** Constructs the mod and posts the lifecycle events in the host's order, running their enqueued work. */
    public static synchronized void startMod() {
        // Later calls return without posting anything again. The flag is set before the work, so a
        // start that throws is not retried in this JVM.
        if (started) return;
        started = true;
        new Journeymap(CONTEXT);
        // Common setup, then client setup, then load complete. Each step runs its enqueued work
        // before the next is posted.
        post(FMLCommonSetupEvent.getBus(CONTEXT.getModBusGroup()), new FMLCommonSetupEvent());
        post(FMLClientSetupEvent.getBus(CONTEXT.getModBusGroup()), new FMLClientSetupEvent());
        post(FMLLoadCompleteEvent.getBus(CONTEXT.getModBusGroup()), new FMLLoadCompleteEvent());
        RegisterKeyMappingsEvent.BUS.post(new RegisterKeyMappingsEvent());
        // The mod places its layers around CROSSHAIR, so that layer must exist before the overlay
        // event is posted.
        GUI.add(ForgeLayeredDraw.PRE_SLEEP_STACK, new ForgeLayeredDraw(ForgeLayeredDraw.PRE_SLEEP_STACK).add(ForgeLayeredDraw.CROSSHAIR, (graphics, delta) -> { }));
        AddGuiOverlayLayersEvent.BUS.post(new AddGuiOverlayLayersEvent(GUI));
    }

    /**
     * Enqueued work runs only after every listener has seen the event.
     */
    public static <T extends ParallelDispatchEvent> void post(EventBus<T> bus, T event) {
        bus.post(event);
        event.runEnqueuedWork();
    }

    /** Puts a new client player at the position in a new client level of the dimension. */
    public static LocalPlayer joinWorld(ResourceKey<Level> dimension, BlockPos pos) {
        Minecraft minecraft = Minecraft.getInstance();
        // Each call replaces the level and player, and any earlier player is dropped.
        minecraft.level = new ClientLevel(dimension);
        // A fresh random UUID each time, so every join is a different player id.
        minecraft.player = new LocalPlayer(minecraft.level, UUID.randomUUID(), "Steve");
        minecraft.player.setPos(pos);
        return minecraft.player;
    }
}
