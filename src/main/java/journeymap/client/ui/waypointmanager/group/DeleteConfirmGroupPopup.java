/*
 * Asks the user to confirm deleting a waypoint group and reports the answer as a pair: the first
 * value is true when Delete is pressed, and the second says whether the group's waypoints should
 * be deleted too. Native groups get a different title and a purge notice in place of the waypoint
 * checkbox, so for them the second value stays false. Cancel closes without setting a response,
 * and onClosed hands whatever response is held to the registered callback.
 */
package journeymap.client.ui.waypointmanager.group;

import journeymap.api.v2.common.tuple.Tuple2;
import journeymap.api.v2.common.waypoint.WaypointGroup;
import journeymap.client.Constants;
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

public class DeleteConfirmGroupPopup extends PopupButtonScreen<Tuple2<Boolean, Boolean>> {

    /**
     * Changed only by the checkbox, and a native group never shows the checkbox, so for those
     * groups this stays false.
     */
    private boolean deleteWaypoints = false;
    /**
     * Fixed at construction; init uses it to choose between the checkbox and the purge notice.
     */
    private final boolean nativeGroup ;

    protected DeleteConfirmGroupPopup(WaypointGroup group) {
        super(WaypointGroupStore.isNative(group) ?Component.translatable("jm.waypoint.delete_group_native.title", WaypointGroupStore.displayName(group))
                : Component.translatable("jm.waypoint.delete_group.title", WaypointGroupStore.displayName(group)));
        this.nativeGroup = WaypointGroupStore.isNative(group);
    }

    @Override
    protected void init() {
        CheckBox checkbox = new CheckBox(
                Constants.getString("jm.waypoint.delete_group.confirm.checkbox"),
                false, button -> setDeleteWaypoints(((CheckBox) button).getToggled()));
        checkbox.setTooltip(Tooltip.create(Component.translatable("jm.waypoint.delete_group.confirm.checkbox.tooltip", WaypointGroupStore.displayName(WaypointGroupStore.DEFAULT))));
        this.layout.spacing(12)
                .defaultCellSetting()
                .alignHorizontallyCenter();
        this.layout.addChild(new MultiLineTextWidget(this.title.copy().withStyle(ChatFormatting.BOLD), this.font)
                .setMaxWidth(150)
                .setCentered(true));
        if (!nativeGroup ){
            this.layout.addChild(checkbox);
        }else {
            this.layout.addChild(new MultiLineTextWidget(Component.translatable("jm.waypoint.delete_group_native.purge"), this.font)
                    .setMaxWidth(150)
                    .setCentered(true));
        }


        LinearLayout bottomButtons = LinearLayout.horizontal();
        bottomButtons.spacing(6);
        // Each bottom button is as wide as its label's text plus 10 pixels of padding.
        bottomButtons.addChild(Button.builder(Component.translatable("jm.common.delete"), b -> delete())
                .width(this.font.width(Component.translatable("jm.common.delete")) + 10).build());
        bottomButtons.addChild(Button.builder(CommonComponents.GUI_CANCEL, b -> super.onClose())
                .width(this.font.width(CommonComponents.GUI_CANCEL) + 10).build());
        this.layout.addChild(bottomButtons);

        // Widgets are registered only after the whole layout tree is built, then positioned in one
        // pass.
        this.layout.visitWidgets(this::addRenderableWidget);
        repositionElements();
    }

    private void delete() {
        // Reads the checkbox state at the moment Delete is pressed: ticked gives (true, true),
        // while unticked or a native group gives (true, false).
        setResponseAndClose(new Tuple2<>(true, deleteWaypoints));
    }

    private void setDeleteWaypoints(boolean deleteWaypoints) {
        this.deleteWaypoints = deleteWaypoints;
    }

    @Override
    protected void onClosed() {
        // The callback runs before the parent close, with the response set by delete() or whatever
        // was held before.
        this.onClose.closed(this.response);
        super.onClose();
    }
}
