/*
 * Drives the waypoint icon picker through the shared click and type helpers, using a temporary
 * game directory that holds custom icon folders. The first test checks the set buttons and scrolls
 * them. It then searches the item set and saves an icon with a colour picked in the nested colour
 * popup, reading the result from the close callback. The second test checks that readable custom
 * PNGs are listed and registered as textures holding their pixels, while a file that is not an
 * image is left out.
 */
package journeymap.client.ui.component.popupscreenbutton.imageselect;

import static journeymap.client.ui.waypointmanager.waypoint.WaypointSettingsScreenTest.*;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import journeymap.client.texture.TextureCache;
import journeymap.client.ui.component.SearchTextBox;
import journeymap.client.ui.component.buttons.Button;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class IconPickerTest {
    /**
     * Static, so JUnit makes one directory for the whole class; the second test points the game
     * directory at its own folder instead.
     */
    @TempDir
    static File game;
    final List<ImageSelectionScreen.Response> answers = new ArrayList<>();

    /**
     * Only plain Button instances count, so subclasses such as icon slots are excluded; buttons
     * scrolled out of view are not visible and are dropped too.
     */
    static List<String> shownSets() {
        return all(Button.class).stream().filter(b -> b.getClass() == Button.class && b.visible).map(b -> b.getMessage().getString()).toList();
    }

    /**
     * Flattens each row's slots into the identifiers they show, in row order.
     */
    static List<Identifier> shownIcons() {
        return all(ImageListSlot.class).stream().flatMap(row -> row.children().stream()).map(icon -> ((ImageSlot) icon).getImage()).toList();
    }

    /**
     * Writes a 1x1 ARGB image, enough for the picker to load and for its single pixel to be read
     * back.
     */
    static void png(Path file, int argb) throws IOException {
        BufferedImage image = new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB);
        image.setRGB(0, 0, argb);
        ImageIO.write(image, "png", file.toFile());
    }

    @Test
    void picksAnIconFromASearchedSetInAPickedColor() throws Exception {
        // Folders are made in reverse order, yet the assertion below expects them listed a to g,
        // so the set list does not follow creation order.
        for (String folder : List.of("g", "f", "e", "d", "c", "b", "a")) {
            Files.createDirectories(game.toPath().resolve("journeymap/icon/waypoint/" + folder));
            png(game.toPath().resolve("journeymap/icon/waypoint/" + folder + "/" + folder + ".png"), 0xFFFFFFFF);
        }
        Minecraft.getInstance().gameDirectory = game;
        // Any bundled icon works as the opening choice; the map's first key is taken.
        Identifier bundled = TextureCache.waypointIconMap.keySet().iterator().next();
        WaypointIconSelectionScreen screen = new WaypointIconSelectionScreen(Component.literal("Icon"), bundled, 0xFF0000);
        Minecraft.getInstance().setScreen(screen);
        screen.setOnClosed(answers::add);
        assertEquals(List.of("All", "Built-in", "a", "b", "c", "d", "e", "f", "g", "Items"), shownSets());
        assertEquals(21, shownIcons().size());

        Button journeymap = (Button) find("Built-in", 0);
        // Scrolling down by one over the set buttons shifts the visible window one place: All
        // leaves the front and Map Icons appears at the end.
        screen.mouseScrolled(journeymap.getX() + 1, journeymap.getY() + 1, 0, -1);
        assertEquals(List.of("Built-in", "a", "b", "c", "d", "e", "f", "g", "Items", "Map Icons"), shownSets());

        click("Items");
        // After two clicks on Items the list holds 21 icons, the same count as the opening view.
        click("Items");
        assertEquals(21, shownIcons().size());
        click(all(SearchTextBox.class).getFirst());
        // The search box has focus from the click above, so these characters narrow the item set
        // to the single apple texture.
        type("minecraft:a");
        assertEquals(List.of(Identifier.parse("minecraft:textures/item/apple.png")), shownIcons());
        click((ImageSlot) all(ImageListSlot.class).getFirst().children().getFirst());
        pickColor(0, "0000FF");
        click("Save");
        // The saved colour carries no alpha byte, and the response's flag is false.
        assertEquals(List.of(new ImageSelectionScreen.Response(Identifier.parse("minecraft:textures/item/apple.png"), 0x0000FF, false)), answers);
    }

    @Test
    void ownIconsAreRegisteredAsTexturesAndAnUnreadableOneIsLeftOut(@TempDir Path other) throws Exception {
        Path folder = Files.createDirectories(other.resolve("journeymap/icon/waypoint/mine"));
        png(folder.resolve("blue.png"), 0xFF0000FF);
        png(folder.resolve("red.png"), 0xFFFF0000);
        Files.writeString(folder.resolve("broken.png"), "not a png");
        Minecraft.getInstance().gameDirectory = other.toFile();
        Minecraft.getInstance().setScreen(new WaypointIconSelectionScreen(Component.literal("Icon"), TextureCache.waypointIconMap.keySet().iterator().next(), 0xFF0000));
        click("mine");
        Identifier blue = Identifier.parse("journeymap:custom/mine/blue.png"), red = Identifier.parse("journeymap:custom/mine/red.png");
        assertEquals(List.of(blue, red), shownIcons());
        TextureManager textures = Minecraft.getInstance().getTextureManager();
        assertEquals(List.of(0xFF0000FF, 0xFFFF0000), List.of(textures.getTexture(blue).getPixels().getPixel(0, 0), textures.getTexture(red).getPixels().getPixel(0, 0)));
    }
}
