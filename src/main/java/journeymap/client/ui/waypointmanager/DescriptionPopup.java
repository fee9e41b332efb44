/*
 * A popup screen that lays out a title, a text box holding the current description, and Save and
 * Cancel buttons in a centred column. Save closes the popup with the box's text as the response;
 * Cancel closes it with null. The widgets are registered and placed only after the whole layout is
 * built.
 */
package journeymap.client.ui.waypointmanager;

import journeymap.client.ui.component.TextBox;
import journeymap.client.ui.component.popupscreenbutton.PopupButtonScreen;

import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.StringWidget;
import net.minecraft.client.gui.layouts.LinearLayout;
import net.minecraft.network.chat.CommonComponents;
import net.minecraft.network.chat.Component;

/**
 * Edits a description: Save answers the text, Cancel answers null.
 */
public class DescriptionPopup extends PopupButtonScreen<String> {
    /**
     * The starting text. Edits live in the text box, not here.
     */
    private final String description;
    private TextBox textBox;

    public DescriptionPopup(String description) {
        super(Component.translatable("jm.waypoint.description.title"));
        this.description = description;
    }

    @Override
    protected void init() {
        layout.spacing(6).defaultCellSetting().alignHorizontallyCenter();
        layout.addChild(new StringWidget(title, font));
        textBox = layout.addChild(new TextBox("", font, 200, 20));
        // The limit is set before the starting value goes in.
        textBox.setMaxLength(256);
        textBox.setValue(description);
        // Focus starts in the box, so typing goes straight into it.
        setInitialFocus(textBox);
        LinearLayout buttons = layout.addChild(LinearLayout.horizontal().spacing(6));
        buttons.addChild(Button.builder(Component.translatable("jm.waypoint.save"), b -> setResponseAndClose(textBox.getValue())).width(60).build());
        buttons.addChild(Button.builder(CommonComponents.GUI_CANCEL, b -> setResponseAndClose(null)).width(60).build());
        // Adding each widget as renderable lets it draw and take input. repositionElements then
        // places the finished layout.
        layout.visitWidgets(this::addRenderableWidget);
        repositionElements();
    }
}
