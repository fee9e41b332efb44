package journeymap.client.ui.component.widgets;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.components.StringWidget;
import net.minecraft.network.chat.Component;

/**
 * A line of text whose colours come from its styles.
 */
public class ColoredStringWidget extends StringWidget {
    /**
     * No colour is set here, so the text keeps the colours its message's styles give.
     */
    public ColoredStringWidget(Component message, Font font) {
        super(message, font);
    }
}
