/*
 * Registers eight controller bindings as static fields and attaches a screen processor factory to
 * the fullscreen map. Each field's initializer calls bind, so the first use of the class registers
 * all eight; register only adds the Fullscreen processor and must be called separately.
 */
package journeymap.compat.controlify;

import dev.isxander.controlify.api.bind.ControlifyBindApi;
import dev.isxander.controlify.api.bind.InputBindingSupplier;
import dev.isxander.controlify.screenop.ScreenProcessorProvider;

import journeymap.client.ui.fullscreen.Fullscreen;

import net.minecraft.resources.Identifier;

/**
 * Controller support through Controlify; only touched when that mod is loaded. The bindings are
 * registered when this class loads.
 */
public class Controlify {
    public static final InputBindingSupplier MAP_UP = bind("map_up");
    public static final InputBindingSupplier MAP_DOWN = bind("map_down");
    public static final InputBindingSupplier MAP_LEFT = bind("map_left");
    public static final InputBindingSupplier MAP_RIGHT = bind("map_right");
    public static final InputBindingSupplier ZOOM_IN = bind("zoom_in");
    public static final InputBindingSupplier ZOOM_OUT = bind("zoom_out");
    public static final InputBindingSupplier CREATE_WAYPOINT = bind("create_waypoint");
    public static final InputBindingSupplier OPEN_CONTEXT = bind("open_context");

    /**
     * Builds the id from the journeymap namespace and the given path, e.g. "zoom_in" becomes
     * journeymap:zoom_in, and returns whatever the binding API hands back.
     */
    private static InputBindingSupplier bind(String name) {
        return ControlifyBindApi.registerBinding(Identifier.fromNamespaceAndPath("journeymap", name));
    }

    public static void register() {
        // FullscreenProcessor::new is passed as the factory the provider uses for Fullscreen
        // screens.
        ScreenProcessorProvider.registerProvider(Fullscreen.class, FullscreenProcessor::new);
    }
}
