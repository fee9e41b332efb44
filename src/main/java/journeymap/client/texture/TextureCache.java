package journeymap.client.texture;

import com.mojang.blaze3d.platform.NativeImage;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;
import java.util.stream.Stream;

import journeymap.common.Journeymap;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.client.renderer.texture.TextureManager;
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
        // Insertion order is kept, so the bundled icons list in this order.
        BUNDLED_ICONS.forEach(name -> waypointIconMap.put(Identifier.fromNamespaceAndPath("journeymap", "textures/waypoint/icon/" + name + ".png"), name));
    }

    /**
     * The user's own icons: each folder under journeymap/icon/waypoint in the game folder is a set
     * of the PNG files in it, by folder name. Each icon is registered as a texture the first time
     * it is listed; a file that can't be read is left out.
     */
    public static Map<String, List<Identifier>> getCustomIconSets() {
        // A TreeMap, so the sets come out sorted by folder name.
        Map<String, List<Identifier>> sets = new TreeMap<>();
        Path root = Minecraft.getInstance().gameDirectory.toPath().resolve("journeymap/icon/waypoint");
        // With no folder the result is an empty map, not an error.
        if (!Files.isDirectory(root)) return sets;
        try (Stream<Path> folders = Files.list(root)) {
            for (Path folder : folders.filter(Files::isDirectory).toList()) {
                try (Stream<Path> files = Files.list(folder)) {
                    // Files are sorted by path so each set's order is stable; the identifier path
                    // is custom/, the folder name, then the file name.
                    sets.put(folder.getFileName().toString(), files.filter(file -> file.getFileName().toString().endsWith(".png")).sorted()
                            .map(file -> register(Identifier.fromNamespaceAndPath("journeymap", "custom/" + folder.getFileName() + "/" + file.getFileName()), file))
                            .filter(Objects::nonNull).toList());
                }
            }
        } catch (IOException e) {
            // A failed listing ends the scan; sets read before it are still returned.
            Journeymap.getLogger().warn("Could not read custom waypoint icons in {}: {}", root, e.getMessage());
        }
        return sets;
    }

    private static Identifier register(Identifier id, Path file) {
        TextureManager textures = Minecraft.getInstance().getTextureManager();
        // An identifier already registered is reused, so the file is read only the first time.
        if (textures.getTexture(id) != null) return id;
        try (InputStream in = Files.newInputStream(file)) {
            textures.register(id, new DynamicTexture(NativeImage.read(in)));
            return id;
        } catch (IOException e) {
            Journeymap.getLogger().warn("Could not read custom waypoint icon {}: {}", file, e.getMessage());
            // Null drops the icon from its set through the nonNull filter.
            return null;
        }
    }

    /**
     * Item texture to item id, for every item in the game's registry.
     */
    public static Map<Identifier, Identifier> getMinecraftItemIcons() {
        Map<Identifier, Identifier> icons = new LinkedHashMap<>();
        // Paths come from the id alone; e.g. minecraft:apple gives
        // minecraft:textures/item/apple.png.
        BuiltInRegistries.ITEM.keySet().forEach(id -> icons.put(Identifier.fromNamespaceAndPath(id.getNamespace(), "textures/item/" + id.getPath() + ".png"), id));
        return icons;
    }

    /**
     * Map decoration texture to decoration type id, for every type in the game's registry.
     */
    public static Map<Identifier, Identifier> getMapDecorationIcons() {
        Map<Identifier, Identifier> icons = new LinkedHashMap<>();
        // Same pattern under textures/map/decorations/.
        BuiltInRegistries.MAP_DECORATION_TYPE.keySet().forEach(id -> icons.put(Identifier.fromNamespaceAndPath(id.getNamespace(), "textures/map/decorations/" + id.getPath() + ".png"), id));
        return icons;
    }
}
