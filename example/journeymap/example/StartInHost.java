// The host's part of starting the mod, against the stand-in host in stubs/: it finds and constructs the
// @Mod class, posts the lifecycle events in the host's order, runs their enqueued work, and prints what
// the mod registered.
package journeymap.example;

import net.minecraft.resources.Identifier;
import net.minecraftforge.client.event.AddGuiOverlayLayersEvent;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.client.gui.overlay.ForgeLayeredDraw;
import net.minecraftforge.eventbus.api.bus.EventBus;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLLoadCompleteEvent;
import net.minecraftforge.fml.event.lifecycle.ParallelDispatchEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.objectweb.asm.Type;

/**
 * Runs the mod outside a real game, as a plain main method.
 */
public class StartInHost {
    public static void main(String[] args) throws Exception {
        // Picks the first @Mod annotation across all scan data and takes the class it sits on;
        // with none found, orElseThrow stops the run.
        String modClass = ModList.getAllScanData().stream().flatMap(scan -> scan.getAnnotations().stream())
                .filter(annotation -> annotation.annotationType().equals(Type.getType(Mod.class))).findFirst().orElseThrow().memberName();
        System.out.println("Mod class: " + modClass);
        FMLJavaModLoadingContext context = new FMLJavaModLoadingContext();
        // The mod's listeners are registered on the context's bus group during construction, which
        // is why it must happen before any event is posted.
        Class.forName(modClass).getConstructor(FMLJavaModLoadingContext.class).newInstance(context);

        // Common setup, then client setup, then load complete, each finished with its queued work
        // before the next is posted.
        post(FMLCommonSetupEvent.getBus(context.getModBusGroup()), new FMLCommonSetupEvent());
        post(FMLClientSetupEvent.getBus(context.getModBusGroup()), new FMLClientSetupEvent());
        post(FMLLoadCompleteEvent.getBus(context.getModBusGroup()), new FMLLoadCompleteEvent());
        RegisterKeyMappingsEvent keys = new RegisterKeyMappingsEvent();
        RegisterKeyMappingsEvent.BUS.post(keys);
        ForgeLayeredDraw gui = new ForgeLayeredDraw(Identifier.withDefaultNamespace("root"));
        // The root holds a pre-sleep stack with an empty crosshair layer, so the overlay event
        // starts from a non-empty layer tree.
        gui.add(ForgeLayeredDraw.PRE_SLEEP_STACK, new ForgeLayeredDraw(ForgeLayeredDraw.PRE_SLEEP_STACK).add(ForgeLayeredDraw.CROSSHAIR, (graphics, delta) -> { }));
        AddGuiOverlayLayersEvent.BUS.post(new AddGuiOverlayLayersEvent(gui));

        // Read only after posting, so these lists show what the listeners added.
        System.out.println("Key mappings: " + keys.getMappings());
        System.out.println("GUI layers, in drawing order: " + gui.layerIds());
    }

    private static <T extends ParallelDispatchEvent> void post(EventBus<T> bus, T event) {
        bus.post(event);
        // Work a listener enqueued on the event runs here, after every listener has returned;
        // without it, that work would never run.
        event.runEnqueuedWork();
    }
}
