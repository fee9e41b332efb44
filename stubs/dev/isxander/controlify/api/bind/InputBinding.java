// Stand-in for Controlify: a binding's state on one controller.
package dev.isxander.controlify.api.bind;

import dev.isxander.controlify.controller.ControllerEntity;

import net.minecraft.resources.Identifier;

public record InputBinding(ControllerEntity controller, Identifier id) {
    public float analogueNow() {
        return controller.analogueNow(id);
    }

    public boolean justPressed() {
        return controller.analogueNow(id) > 0.5f && controller.analoguePrevious(id) <= 0.5f;
    }
}
