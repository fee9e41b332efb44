package journeymap.client.ui.component.popupscreenbutton;

import java.util.function.Supplier;

import journeymap.client.ui.component.buttons.Button;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;

/**
 * A button that opens a popup, and hands the popup's response to its callback.
 */
public class PopupButton<T> extends Button {
    public PopupButton(int width, int height, Component label, Supplier<? extends PopupButtonScreen<T>> screen, PopupButtonScreen.OnClose<T> onClose) {
        super(width, height, label, button -> {
            PopupButtonScreen<T> popup = screen.get();
            Minecraft.getInstance().setScreen(popup);
            // The callback is set after the popup is shown; the popup reads it only when closing
            // with a response.
            popup.setOnClosed(onClose);
        });
    }
}
