package journeymap.client.ui.component;

import net.minecraft.client.gui.Font;

/**
 * The text field a list is filtered by.
 */
public class SearchTextBox extends TextBox {
    /**
     * A TextBox under its own type, with TextBox's behaviour.
     */
    public SearchTextBox(String value, Font font, int width, int height) {
        super(value, font, width, height);
    }
}
