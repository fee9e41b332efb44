// Stand-in for Controlify: the binding registry.
package dev.isxander.controlify.api.bind;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.resources.Identifier;

public final class ControlifyBindApi {
    public static final List<Identifier> REGISTERED = new ArrayList<>();

    public static InputBindingSupplier registerBinding(Identifier id) {
        REGISTERED.add(id);
        return new InputBindingSupplier(id);
    }
}
