// Stand-in for the host (Minecraft): the built-in item and map decoration registries, with a few entries.
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.saveddata.maps.MapDecorationType;

public class BuiltInRegistries {
    public static final Registry<Item> ITEM = new Registry<>();
    public static final Registry<MapDecorationType> MAP_DECORATION_TYPE = new Registry<>();

    static {
        // Only four items and four decoration types are registered here, unlike Minecraft's full
        // registries.
        for (String item : new String[]{"apple", "compass", "diamond", "iron_pickaxe"}) {
            ITEM.register(Identifier.withDefaultNamespace(item), new Item());
        }
        for (String type : new String[]{"player", "frame", "red_x", "target_point"}) {
            MAP_DECORATION_TYPE.register(Identifier.withDefaultNamespace(type), new MapDecorationType());
        }
    }
}
