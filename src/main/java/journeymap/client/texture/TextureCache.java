package journeymap.client.texture;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.stream.Stream;

import journeymap.common.Journeymap;

import net.minecraft.client.Minecraft;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;

/**
 * The textures the mod's screens pick icons from.
 */
public class TextureCache {
    public static final Identifier PIXEL = Identifier.fromNamespaceAndPath("journeymap", "textures/ui/pixel.png");
    private static final List<String> BUNDLED_ICONS = List.of("default", "diamond", "flag", "house", "skull", "star");
    /** The mod's bundled waypoint icons, texture to name. */
    public static final Map<Identifier, String> waypointIconMap = new LinkedHashMap<>();

    static {
        BUNDLED_ICONS.forEach(name -> waypointIconMap.put(Identifier.fromNamespaceAndPath("journeymap", "textures/waypoint/icon/" + name + ".png"), name));
    }

    /**
     * The user's own icons: each folder under journeymap/icon/waypoint in the game folder is a set
     * of the PNG files in it, by folder name.
     */
    public static Map<String, List<Identifier>> getCustomIconSets() {
        Map<String, List<Identifier>> sets = new TreeMap<>();
        Path root = Minecraft.getInstance().gameDirectory.toPath().resolve("journeymap/icon/waypoint");
        if (!Files.isDirectory(root)) return sets;
        try (Stream<Path> folders = Files.list(root)) {
            for (Path folder : folders.filter(Files::isDirectory).toList()) {
                try (Stream<Path> files = Files.list(folder)) {
                    sets.put(folder.getFileName().toString(), files.map(file -> file.getFileName().toString()).filter(name -> name.endsWith(".png")).sorted()
                            .map(name -> Identifier.fromNamespaceAndPath("journeymap", "custom/" + folder.getFileName() + "/" + name)).toList());
                }
            }
        } catch (IOException e) {
            Journeymap.getLogger().warn("Could not read custom waypoint icons in {}: {}", root, e.getMessage());
        }
        return sets;
    }

    /**
     * Item texture to item id, for every item in the game's registry.
     */
    public static Map<Identifier, Identifier> getMinecraftItemIcons() {
        Map<Identifier, Identifier> icons = new LinkedHashMap<>();
        BuiltInRegistries.ITEM.keySet().forEach(id -> icons.put(Identifier.fromNamespaceAndPath(id.getNamespace(), "textures/item/" + id.getPath() + ".png"), id));
        return icons;
    }

    /**
     * Map decoration texture to decoration type id, for every type in the game's registry.
     */
    public static Map<Identifier, Identifier> getMapDecorationIcons() {
        Map<Identifier, Identifier> icons = new LinkedHashMap<>();
        BuiltInRegistries.MAP_DECORATION_TYPE.keySet().forEach(id -> icons.put(Identifier.fromNamespaceAndPath(id.getNamespace(), "textures/map/decorations/" + id.getPath() + ".png"), id));
        return icons;
    }
}
