package journeymap.client.ui.component.popupscreenbutton.imageselect;

import static journeymap.client.ui.waypointmanager.waypoint.WaypointSettingsScreenTest.*;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import journeymap.client.texture.TextureCache;
import journeymap.client.ui.component.SearchTextBox;
import journeymap.client.ui.component.buttons.Button;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class IconPickerTest {
    @TempDir
    static File game;
    final List<ImageSelectionScreen.Response> answers = new ArrayList<>();

    static List<String> shownSets() {
        return all(Button.class).stream().filter(b -> b.getClass() == Button.class && b.visible).map(b -> b.getMessage().getString()).toList();
    }

    static List<Identifier> shownIcons() {
        return all(ImageListSlot.class).stream().flatMap(row -> row.children().stream()).map(icon -> ((ImageSlot) icon).getImage()).toList();
    }

    @Test
    void picksAnIconFromASearchedSetInAPickedColor() throws Exception {
        for (String folder : List.of("g", "f", "e", "d", "c", "b", "a")) {
            Files.createDirectories(game.toPath().resolve("journeymap/icon/waypoint/" + folder));
            Files.createFile(game.toPath().resolve("journeymap/icon/waypoint/" + folder + "/" + folder + ".png"));
        }
        Minecraft.getInstance().gameDirectory = game;
        Identifier bundled = TextureCache.waypointIconMap.keySet().iterator().next();
        WaypointIconSelectionScreen screen = new WaypointIconSelectionScreen(Component.literal("Icon"), bundled, 0xFF0000);
        Minecraft.getInstance().setScreen(screen);
        screen.setOnClosed(answers::add);
        assertEquals(List.of("All", "Built-in", "a", "b", "c", "d", "e", "f", "g", "Items"), shownSets());
        assertEquals(21, shownIcons().size());

        Button journeymap = (Button) find("Built-in", 0);
        screen.mouseScrolled(journeymap.getX() + 1, journeymap.getY() + 1, 0, -1);
        assertEquals(List.of("Built-in", "a", "b", "c", "d", "e", "f", "g", "Items", "Map Icons"), shownSets());

        click("Items");
        click("Items");
        assertEquals(21, shownIcons().size());
        click("Items");
        click(all(SearchTextBox.class).getFirst());
        type("minecraft:a");
        assertEquals(List.of(Identifier.parse("minecraft:textures/item/apple.png")), shownIcons());
        click((ImageSlot) all(ImageListSlot.class).getFirst().children().getFirst());
        pickColor(0, "0000FF");
        click("Save");
        assertEquals(List.of(new ImageSelectionScreen.Response(Identifier.parse("minecraft:textures/item/apple.png"), 0x0000FF, false)), answers);
    }
}
