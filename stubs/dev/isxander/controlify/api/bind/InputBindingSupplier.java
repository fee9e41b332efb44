// Stand-in for Controlify: a registered binding, looked up per controller.
package dev.isxander.controlify.api.bind;

import dev.isxander.controlify.controller.ControllerEntity;

import net.minecraft.resources.Identifier;

public record InputBindingSupplier(Identifier id) {
    public InputBinding on(ControllerEntity controller) {
        return new InputBinding(controller, id);
    }
}
