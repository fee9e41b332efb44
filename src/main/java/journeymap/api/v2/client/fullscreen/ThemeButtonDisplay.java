/*
 * Collects the buttons plugins add while the fullscreen map opens, as label, icon and press
 * handler, and hands the list out.
 */
package journeymap.api.v2.client.fullscreen;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import net.minecraft.resources.Identifier;

/**
 * The buttons plugins add to the fullscreen map, in the order added.
 */
public class ThemeButtonDisplay {
    /**
     * Insertion order is kept, and adding the same label twice gives two entries.
     */
    private final List<Entry> buttons = new ArrayList<>();

    public void addThemeButton(String label, Identifier icon, Consumer<IThemeButton> onPress) {
        buttons.add(new Entry(label, icon, onPress));
    }

    /**
     * Returns the backing list itself, not a snapshot.
     */
    public List<Entry> getButtons() {
        return buttons;
    }

    public record Entry(String label, Identifier icon, Consumer<IThemeButton> onPress) {
    }
}
