/*
 * Shows a confirmation popup before a waypoint is deleted, with the waypoint's name in a bold
 * title, a "keep asking" checkbox, and Delete and Cancel buttons. Delete turns off the client's
 * delete-confirmation property only if the checkbox was unchecked, then responds true and closes.
 * Cancel closes through the parent screen's onClose. When the screen closes, the registered
 * callback receives the stored response.
 */
package journeymap.client.ui.waypointmanager.waypoint;

import journeymap.api.v2.common.waypoint.Waypoint;
import journeymap.client.Constants;
import journeymap.client.JourneymapClient;
import journeymap.client.ui.component.buttons.CheckBox;
import journeymap.client.ui.component.popupscreenbutton.PopupButtonScreen;
import journeymap.common.waypoint.WaypointGroupStore;

import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.MultiLineTextWidget;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.gui.layouts.LinearLayout;
import net.minecraft.network.chat.CommonComponents;
import net.minecraft.network.chat.Component;

public class DeleteConfirmWaypointPopup extends PopupButtonScreen<Boolean> {

    /**
     * Mirrors the checkbox. It starts true to match the checkbox, which init creates already
     * checked.
     */
    private boolean showConfirmation = true;

    protected DeleteConfirmWaypointPopup(Waypoint waypoint) {
        super(Component.translatable("jm.waypoint.delete.confirm.title", waypoint.getName()));
    }

    @Override
    protected void init() {
        // The box starts checked, so the user must uncheck it to stop future confirmations.
        CheckBox checkbox = new CheckBox(Constants.getString("jm.waypoint.delete_waypoint.confirm.checkbox"), true, (button) ->
        {
            setShowConfirmation(((CheckBox) button).getToggled());
        });
        checkbox.setTooltip(Tooltip.create(Component.translatable("jm.waypoint.delete_waypoint.confirm.checkbox.tooltip", WaypointGroupStore.displayName(WaypointGroupStore.DEFAULT))));
        layout.spacing(12).defaultCellSetting().alignHorizontallyCenter();
        layout.addChild(new MultiLineTextWidget(title.copy().withStyle(ChatFormatting.BOLD), font).setMaxWidth(150).setCentered(true));
        layout.addChild(checkbox);
        LinearLayout bottomButtons = LinearLayout.horizontal();
        bottomButtons.spacing(6);
        bottomButtons.addChild(Button.builder(Component.translatable("jm.common.delete"), b -> delete()).width(font.width(Component.translatable("jm.common.delete")) + 10).build());
        bottomButtons.addChild(Button.builder(CommonComponents.GUI_CANCEL, b -> super.onClose()).width(font.width(CommonComponents.GUI_CANCEL) + 10).build());
        layout.addChild(bottomButtons);

        // Widgets get drawing and input only once they are registered with the screen.
        // repositionElements then places the finished layout.
        layout.visitWidgets(widget ->
        {
            addRenderableWidget(widget);
        });

        repositionElements();
    }

    private void setShowConfirmation(Boolean toggled) {
        // Boolean.TRUE.equals turns a null toggle state into false instead of failing on unboxing.
        showConfirmation = Boolean.TRUE.equals(toggled);
    }

    private void delete() {
        // Only an unchecked box writes the property. Leaving it checked writes nothing, so the
        // stored setting is left as it is.
        if (!showConfirmation) {
            JourneymapClient.getInstance().getWaypointProperties().showDeleteConfirmation.set(false);
        }
        setResponseAndClose(true);
    }

    @Override
    public void setOnClosed(OnClose<Boolean> onClose) {
        this.onClose = onClose;
    }

    @Override
    protected void onClosed() {
        // Closes the screen first, then hands the stored response to the callback set through
        // setOnClosed.
        super.onClose();
        onClose.closed(response);
    }
}
