// Stand-in for Controlify: handles controller input for one screen.
package dev.isxander.controlify.screenop;

import dev.isxander.controlify.controller.ControllerEntity;
import dev.isxander.controlify.utils.HoldRepeatHelper;
import dev.isxander.controlify.virtualmouse.VirtualMouseBehaviour;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.screens.Screen;

public class ScreenProcessor<T extends Screen> {
    protected final T screen;
    private final List<ScreenControllerEventListener> listeners = new ArrayList<>();

    public ScreenProcessor(T screen) {
        this.screen = screen;
    }

    public void addEventListener(ScreenControllerEventListener listener) {
        listeners.add(listener);
    }

    /** Called by the controller mod on each input tick while the screen is open. */
    public void onControllerUpdate(ControllerEntity controller) {
        listeners.forEach(listener -> listener.onControllerInput(controller));
    }

    protected HoldRepeatHelper createHoldRepeatHelper() {
        return new HoldRepeatHelper(10, 2);
    }

    public VirtualMouseBehaviour virtualMouseBehaviour() {
        return VirtualMouseBehaviour.DEFAULT;
    }
}
