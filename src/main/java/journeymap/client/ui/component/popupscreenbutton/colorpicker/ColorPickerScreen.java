/*
 * Lets the user type a colour as six hex digits in a popup. init builds a vertical column of the
 * title, the text box and a row with Save and Cancel, registers every widget in that column and
 * centres it. Save parses the text and closes with the colour. Text that isn't hex clears the box
 * and leaves the screen open. Cancel closes with the colour the picker was opened with, flagged as
 * cancelled.
 */
package journeymap.client.ui.component.popupscreenbutton.colorpicker;

import journeymap.client.ui.component.TextBox;
import journeymap.client.ui.component.popupscreenbutton.PopupButtonScreen;

import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.StringWidget;
import net.minecraft.client.gui.layouts.LinearLayout;
import net.minecraft.network.chat.CommonComponents;
import net.minecraft.network.chat.Component;

/**
 * Picks a colour as six hex digits. Save answers the colour (and stays open while the text isn't
 * one); Cancel answers the colour it opened with, cancelled.
 */
public class ColorPickerScreen extends PopupButtonScreen<ColorPickerScreen.ColorPickerResponse> {
    /**
     * The colour the picker opened with, where -1 means none. It also serves as Cancel's answer.
     */
    private final int color;
    private TextBox hexBox;

    public ColorPickerScreen(int color) {
        super(Component.translatable("jm.colorpicker.title"));
        this.color = color;
    }

    @Override
    protected void init() {
        layout.spacing(6).defaultCellSetting().alignHorizontallyCenter();
        layout.addChild(new StringWidget(title, font));
        // -1 starts the box empty. Otherwise the colour is masked to its low 24 bits and formatted
        // as six uppercase digits, so 0xFF8000 shows as "FF8000".
        hexBox = layout.addChild(new TextBox(color == -1 ? "" : String.format("%06X", color & 0xFFFFFF), font, 60, 20));
        // Limits the text to six hex digits, which is the most an RGB value needs.
        hexBox.setMaxLength(6);
        setInitialFocus(hexBox);
        LinearLayout buttons = layout.addChild(LinearLayout.horizontal().spacing(6));
        buttons.addChild(Button.builder(Component.translatable("jm.waypoint.save"), b -> save()).width(60).build());
        buttons.addChild(Button.builder(CommonComponents.GUI_CANCEL, b -> setResponseAndClose(new ColorPickerResponse(color, true))).width(60).build());
        // Widgets are registered with the screen only after the whole layout exists, so each one
        // in the column is rendered and receives input.
        layout.visitWidgets(this::addRenderableWidget);
        repositionElements();
    }

    private void save() {
        try {
            // Parsed in base 16, so "ff8000" gives 16744448. An empty box or any non-hex character
            // throws instead.
            setResponseAndClose(new ColorPickerResponse(Integer.parseInt(hexBox.getValue(), 16), false));
        } catch (NumberFormatException e) {
            hexBox.setValue("");
        }
    }

    /**
     * A cancelled response still carries the opening colour, so callers can tell it apart from a
     * saved one by the flag alone.
     */
    public record ColorPickerResponse(int color, boolean canceled) {
    }
}
