// Stand-in for the host (Forge): the in-game GUI's named layers, drawn in order; a stack is itself a layer.
package net.minecraftforge.client.gui.overlay;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.LayeredDraw.Layer;
import net.minecraft.resources.Identifier;

public class ForgeLayeredDraw implements Layer {
    public static final Identifier PRE_SLEEP_STACK = Identifier.withDefaultNamespace("pre_sleep");
    public static final Identifier CROSSHAIR = Identifier.withDefaultNamespace("crosshair");

    private final Identifier name;
    private final List<Map.Entry<Identifier, Layer>> layers = new ArrayList<>();

    public ForgeLayeredDraw(Identifier name) {
        this.name = name;
    }

    public ForgeLayeredDraw add(Identifier id, Layer layer) {
        layers.add(Map.entry(id, layer));
        return this;
    }

    public ForgeLayeredDraw addBelow(Identifier id, Identifier other, Layer layer) {
        int index = layers.indexOf(layers.stream().filter(e -> e.getKey().equals(other)).findFirst().orElseThrow());
        layers.add(index, Map.entry(id, layer));
        return this;
    }

    public Optional<ForgeLayeredDraw> locateStack(Identifier id) {
        if (name.equals(id)) return Optional.of(this);
        return layers.stream().map(Map.Entry::getValue).filter(l -> l instanceof ForgeLayeredDraw)
                .map(l -> ((ForgeLayeredDraw) l).locateStack(id)).flatMap(Optional::stream).findFirst();
    }

    /** The layer ids in drawing order, stacks flattened. */
    public List<Identifier> layerIds() {
        List<Identifier> ids = new ArrayList<>();
        layers.forEach(e -> {
            if (e.getValue() instanceof ForgeLayeredDraw stack) ids.addAll(stack.layerIds());
            else ids.add(e.getKey());
        });
        return ids;
    }

    @Override
    public void render(GuiGraphicsExtractor graphics, DeltaTracker deltaTracker) {
        layers.forEach(e -> e.getValue().render(graphics, deltaTracker));
    }
}
