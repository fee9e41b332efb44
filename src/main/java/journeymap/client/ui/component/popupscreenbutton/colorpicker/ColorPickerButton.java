/*
 * Shows a colour as a bordered swatch and opens ColorPickerScreen on press, passing the picker's
 * result to the caller's OnClose. The colour comes from a supplier, so both the swatch and the
 * picker follow whatever the current value is rather than a copy taken at construction.
 */
package journeymap.client.ui.component.popupscreenbutton.colorpicker;

import java.util.function.Supplier;

import journeymap.client.render.draw.DrawUtil;
import journeymap.client.ui.component.popupscreenbutton.PopupButton;
import journeymap.client.ui.component.popupscreenbutton.PopupButtonScreen;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.network.chat.Component;

/**
 * A swatch of the current colour that opens the colour picker at it.
 */
public class ColorPickerButton extends PopupButton<ColorPickerScreen.ColorPickerResponse> {
    private final Supplier<Integer> color;

    public ColorPickerButton(int width, int height, Supplier<Integer> color, PopupButtonScreen.OnClose<ColorPickerScreen.ColorPickerResponse> onClose) {
        // The supplier is read only when the button is pressed, so the picker opens at the colour
        // current at that moment.
        super(width, height, Component.literal(""), () -> new ColorPickerScreen(color.get()), onClose);
        this.color = color;
    }

    @Override
    protected void extractWidgetRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        DrawUtil.drawRectangle(graphics, getX(), getY(), width, height, 0x000000, 1f);
        int current = color.get();
        // A 2-pixel black border around the swatch. For example, a 20-wide button gives a 16-wide
        // inner swatch, and -1 is shown as grey.
        DrawUtil.drawRectangle(graphics, getX() + 2, getY() + 2, width - 4, height - 4, current == -1 ? 0x808080 : current, 1f);
    }
}
