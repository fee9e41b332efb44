package journeymap.client.ui.component.buttons;

import net.minecraft.network.chat.Component;

/**
 * The mod's button: sized by its caller, placed by a layout or by setX/setY.
 */
public class Button extends net.minecraft.client.gui.components.Button {
    public Button(int width, int height, Component label, OnPress onPress) {
        // Starts at (0, 0); the position is set later.
        super(0, 0, width, height, label, onPress);
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    /**
     * An inactive button ignores presses.
     */
    public void setEnabled(boolean enabled) {
        this.active = enabled;
    }
}
