/*
 * Edits an existing waypoint group, or a fresh one made by the one-argument constructor, and on
 * save returns a create or update event as the popup's response. init builds the form from the
 * group's current values, and a locked group or the built-in default gets a read-only name and tag
 * and no description button. Child popups report back through callbacks: the settings screen's
 * answer is held in settingsState, the description is written to the group at once, and a
 * confirmed delete removes the group through the waypoint backend and closes this editor. save
 * copies the form into the group only when the name is not empty.
 */
package journeymap.client.ui.waypointmanager.group;

import com.mojang.blaze3d.platform.InputConstants;

import journeymap.api.client.waypoint.ClientWaypointFactoryImpl;
import journeymap.api.v2.common.event.common.WaypointGroupEvent;
import journeymap.api.v2.common.tuple.Tuple2;
import journeymap.api.v2.common.waypoint.WaypointGroup;
import journeymap.client.Constants;
import journeymap.client.cartography.color.RGB;
import journeymap.client.ui.component.TextBox;
import journeymap.client.ui.component.buttons.CheckBox;
import journeymap.client.ui.component.popupscreenbutton.PopupButton;
import journeymap.client.ui.component.popupscreenbutton.PopupButtonScreen;
import journeymap.client.ui.waypointmanager.DescriptionPopup;
import journeymap.client.ui.waypointmanager.waypoint.WaypointSettingsScreen;
import journeymap.client.waypoint.WaypointHandler;
import journeymap.common.waypoint.WaypointGroupEventManager;
import journeymap.common.waypoint.WaypointGroupImpl;
import journeymap.common.waypoint.WaypointGroupStore;
import journeymap.common.waypoint.WaypointScope;
import journeymap.common.waypoint.WaypointStore;

import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.MultiLineTextWidget;
import net.minecraft.client.gui.components.StringWidget;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.gui.layouts.GridLayout;
import net.minecraft.client.gui.layouts.LayoutSettings;
import net.minecraft.client.gui.layouts.LinearLayout;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.network.chat.CommonComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;

public class EditGroupPopup extends PopupButtonScreen<WaypointGroupEvent> {

    private TextBox nameTextBox;

    private TextBox tagTextBox;
    private final WaypointGroup group;
    /**
     * Set after a delete so that renderPopupScreen closes this screen if it becomes the current
     * screen again.
     */
    private boolean closeOnDelete = false;
    /**
     * True only for groups built by the one-argument constructor; it picks the create event over
     * the update event and disables Delete.
     */
    private boolean isNew = false;
    /**
     * Mirrors the enabled checkbox and is written to the group only on save.
     */
    private boolean enabled = true;
    /**
     * Null until init runs; after that it holds the default checkbox's state, which save uses to
     * move or reset the default_group setting.
     */
    private Boolean isDefault ;

    public EditGroupPopup(Component title, WaypointGroup group) {
        super(title);
        this.group = group;
        // Starts with a callback that ignores the result.
        setOnClosed(g -> {});
    }

    public EditGroupPopup(Component title) {
        // The new group starts with an empty name, and save refuses an empty name, so the user
        // must type one before anything is saved.
        this(title, ClientWaypointFactoryImpl.instance.createWaypointGroup(""));
        this.isNew = true;
        group.setColor(RGB.randomColor());
    }

    @Override
    protected void init() {
        this.nameTextBox = new TextBox(WaypointGroupStore.displayName(group), font, 120, 20);
        this.tagTextBox = new TextBox(group.getTag(), font, 50, 20);
        this.tagTextBox.setMaxLength(6);

        // The checkbox starts ticked only when this group's guid matches the group that new
        // waypoints currently go to.
        boolean currentlyDefault = WaypointGroupStore.getNewWaypointDefaultGroup().getGuid().equals(group.getGuid());
        this.isDefault = currentlyDefault;
        CheckBox defaultCheckbox = new CheckBox(
                Constants.getString("jm.waypoint.edit_group.default"),
                currentlyDefault, this::setIsDefault);
        defaultCheckbox.setTooltip(Tooltip.create(Component.translatable("jm.waypoint.edit_group.default.tooltip")));

        this.layout.spacing(4)
                .defaultCellSetting()
                .alignHorizontallyCenter();
        this.layout.addChild(new MultiLineTextWidget(this.title.copy().withStyle(ChatFormatting.BOLD), this.font)
                .setMaxWidth(150)
                .setCentered(true));
        // The built-in default group counts as locked here even when its own locked flag is false.
        boolean locked = group.isLocked() || WaypointGroupStore.DEFAULT.getGuid().equals(group.getGuid());
        if (locked) {
            this.tagTextBox.setEditable(false);
            this.nameTextBox.setEditable(false);
            StringWidget lockedText = this.layout.addChild(new StringWidget(Component.translatable("jm.waypoint.edit_group.locked").copy().withStyle(ChatFormatting.RED), this.font));
            lockedText.setTooltip(Tooltip.create(Component.translatable("jm.waypoint.edit_group.locked.tooltip")));
        } else {
            this.setInitialFocus(this.nameTextBox);
        }
        this.layout.addChild(enabledCheckbox());
        LinearLayout bottomButtons = LinearLayout.horizontal();
        GridLayout nameAndTagGrid = new GridLayout();
        nameAndTagGrid.columnSpacing(6);
        nameAndTagGrid.rowSpacing(4);
        bottomButtons.spacing(6);
        PopupButton<Tuple2<Boolean, Boolean>> deleteButton = bottomButtons.addChild(new PopupButton<>( this.font.width(Constants.getString("jm.common.delete")) + 10,20,Component.translatable("jm.common.delete"), () -> new DeleteConfirmGroupPopup(group), this::deleteGroup));
        boolean isNative = WaypointGroupStore.isNative(group);
        // Visibility reads the group's own locked flag rather than the local locked value; a
        // native group shows Delete even when locked, and a new group shows it disabled.
        deleteButton.visible = isNew || isNative || !group.isLocked();
        deleteButton.setEnabled(!isNew);
        bottomButtons.addChild(Button.builder(Component.translatable("jm.waypoint.save"), b -> save())
                .width(this.font.width(CommonComponents.GUI_CONTINUE) + 10).build());
        bottomButtons.addChild(Button.builder(CommonComponents.GUI_CANCEL, b -> super.onClose())
                .width(this.font.width(CommonComponents.GUI_CANCEL) + 10).build());
        nameAndTagGrid.addChild(new StringWidget(Component.translatable("jm.waypoint.name").copy().withStyle(ChatFormatting.AQUA).withStyle(ChatFormatting.UNDERLINE), this.font), 0, 0);
        StringWidget tagLabel = nameAndTagGrid.addChild(new StringWidget(Component.translatable("jm.waypoint.edit_group.tag").copy().withStyle(ChatFormatting.AQUA).withStyle(ChatFormatting.UNDERLINE), this.font), 0, 1);
        tagLabel.setTooltip(Tooltip.create(Component.translatable("jm.waypoint.edit_group.tag.tooltip")));
        nameAndTagGrid.addChild(this.nameTextBox, 1, 0);
        nameAndTagGrid.addChild(this.tagTextBox, 1, 1);
        this.layout.addChild(nameAndTagGrid);

        boolean isNativeDefault = WaypointGroupStore.DEFAULT.getGuid().equals(group.getGuid());
        boolean isOtherNative = WaypointGroupStore.isNative(group) && !isNativeDefault;

        // Worked cases: the built-in default shows the row, any other native group never does, and
        // a non-native group shows it only when not locked. When the row is hidden, isDefault
        // keeps its starting value, so save writes back the same choice.
        boolean showDefault = !isOtherNative && (isNativeDefault || !group.isLocked());
        if (showDefault) {
            LinearLayout defaultRow = LinearLayout.horizontal();
            defaultRow.spacing(6);
            defaultRow.addChild(defaultCheckbox, LayoutSettings::alignVerticallyMiddle);
            this.layout.addChild(defaultRow);
        }

        LinearLayout buttonRow = LinearLayout.horizontal();
        buttonRow.spacing(6);
        if (!locked) {
            MutableComponent descLabel = Component.translatable("jm.waypoint.description.button");
            // The description button appears only for editable groups, and its result goes to
            // onDescriptionSaved.
            buttonRow.addChild(new PopupButton<>(this.font.width(descLabel) + 20, 20, descLabel, () -> new DescriptionPopup(WaypointGroupStore.displayDescription(group)), this::onDescriptionSaved));
        }
        MutableComponent settingsLabel = Component.translatable("jm.waypoint.settings.button");
        // The settings screen is seeded from the group each time it opens, not from an earlier
        // unsaved answer held in settingsState.
        buttonRow.addChild(new PopupButton<>(this.font.width(settingsLabel) + 20, 20, settingsLabel, () -> new WaypointSettingsScreen(true, buildSettingsState()), this::onSettings));

        this.layout.addChild(buttonRow);

        this.layout.addChild(bottomButtons);

        this.layout.visitWidgets(this::addRenderableWidget);
        repositionElements();
    }

    /**
     * Null until the settings screen returns a non-null answer; a null answer leaves any previous
     * one in place, and save applies the settings only when this is set.
     */
    private WaypointSettingsScreen.Response settingsState;

    private void onSettings(WaypointSettingsScreen.Response response) {
        if (response != null) {
            this.settingsState = response;
        }
    }

    /**
     * Argument order must match the Response record's components. Beacon visibility comes from
     * isBeaconEnabled and is written back by save through setBeaconEnabled. The cast throws
     * ClassCastException if the group is some other WaypointGroup implementation.
     */
    private WaypointSettingsScreen.Response buildSettingsState() {
        WaypointGroupImpl g = (WaypointGroupImpl) this.group;
        return new WaypointSettingsScreen.Response(
            g.getIconColor(), g.getBeaconColor(), g.getLabelColor(),
            g.getIconIdentifier(),
                g.getSettings().isShowOnMap(), g.getSettings().isShowInWorld(), g.getSettings().isShowLabel(),g.getSettings().isBeaconEnabled(), g.getSettings().isShowIcon(), g.getSettings().showDeviation(), g.getSettings().isShowOnLocatorBar(),
            g.getSettings().isOverrideIconImage(), g.getSettings().isOverrideIconColor(), g.getSettings().isOverrideBeaconColor(), g.getSettings().isOverrideLabelColor(), g.getSettings().isOverrideSettings()
        );
    }

    private void deleteGroup(Tuple2<Boolean, Boolean> tuple) {
        // Only the second value, whether the group's waypoints are deleted as well, is read here.
        boolean deleteWaypoints = tuple.b();

        WaypointScope scope = WaypointStore.getInstance().getActiveScope();
        // Falls back to the backend's default scope when no scope is active.
        if (scope == null) {
            scope = WaypointHandler.getInstance().getBackend().getDefaultScope();
        }

        WaypointHandler.getInstance().getBackend().deleteGroup(scope, group.getGuid(), deleteWaypoints);

        // The delete event is fired only after the backend has been asked to delete the group.
        WaypointGroupEventManager.deleteGroupEvent(group, deleteWaypoints);
        // The flag lets renderPopupScreen close this screen if it becomes current again after the
        // confirm popup.
        this.closeOnDelete = true;
        super.onClose();
    }

    private void setIsDefault(Button button) {
        this.isDefault = ((CheckBox) button).getToggled();
    }

    @Override
    protected void renderPopupScreen(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTicks) {
        super.renderPopupScreen(graphics, mouseX, mouseY, partialTicks);
        // Checked on every frame, but it acts only while this popup is the current screen, so the
        // editor of a deleted group closes as soon as it is shown again.
        if (this.minecraft.screen == this && this.closeOnDelete) {
            this.onClose();
        }
    }

    private CheckBox enabledCheckbox() {
        // A null group counts as enabled. The enabled field starts from the checkbox's state.
        boolean enabled = this.enabled = group == null || group.isEnabled();
        return new CheckBox(
                Constants.getString("jm.common.enabled"),
                enabled, button -> setEnabled(((CheckBox) button).getToggled()));
    }

    private void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    private void onDescriptionSaved(String desc) {
        // A null result leaves the description unchanged, while an empty string clears it to null.
        // The change is made on the group at once, before and without save.
        if (desc == null) return;
        this.group.setDescription(desc.isEmpty() ? null : desc);
    }

    @Override
    public boolean keyPressed(KeyEvent event) {
        // Checked before the parent's key handling, so Enter saves even while a text box has
        // focus, and the key is always consumed even when save rejects an empty name.
        if (event.key() == InputConstants.KEY_RETURN) {
            save();
            return true;
        } else {
            return super.keyPressed(event);
        }
    }

    private void save() {
        String name = nameTextBox.getValue();
        // With an empty name, save does nothing and the popup stays open with no response.
        if (!name.isEmpty()) {
            this.group.setName(name);
            this.group.setEnabled(enabled);
            this.group.setTag(this.tagTextBox.getValue());
            if (settingsState != null) {
                WaypointGroupImpl g = (WaypointGroupImpl) this.group;
                g.getIcon().setColor(settingsState.iconColor());
                g.setBeaconColor(settingsState.beaconColor());
                g.setLabelColor(settingsState.labelColor());
                // A null icon texture keeps the current icon identifier, while the colors and
                // flags are always overwritten.
                if (settingsState.iconTexture() != null) {
                    g.setIconIdentifier(settingsState.iconTexture());
                }
                g.setOverrideIconImage(settingsState.overrideIconImage());
                g.setOverrideIconColor(settingsState.overrideIconColor());
                g.setOverrideBeaconColor(settingsState.overrideBeaconColor());
                g.setOverrideLabelColor(settingsState.overrideLabelColor());
                g.setOverrideSettings(settingsState.overrideSettings());
                g.getSettings().setShowOnMap(settingsState.showOnMap());
                g.getSettings().setShowInWorld(settingsState.showInWorld());
                g.getSettings().setShowLabel(settingsState.showLabel());
                g.getSettings().setBeaconEnabled(settingsState.showBeacon());
                g.getSettings().setShowIcon(settingsState.showIcon());
                g.getSettings().setShowDeviation(settingsState.showDeviation());
                g.getSettings().setShowOnLocatorBar(settingsState.showOnLocatorBar());
            }
            // Example: if this group is the current default and the box is unticked, default_group
            // is reset to the built-in default's guid. Unticking the box for a group that is not
            // the default changes nothing.
            if (this.isDefault != null) {
                String currentDefault = WaypointGroupStore.getDisplaySetting("default_group", WaypointGroupStore.DEFAULT.getGuid());
                if (Boolean.TRUE.equals(this.isDefault)) {
                    WaypointGroupStore.setDisplaySetting("default_group", group.getGuid());
                } else if (group.getGuid().equals(currentDefault)) {
                    WaypointGroupStore.setDisplaySetting("default_group", WaypointGroupStore.DEFAULT.getGuid());
                }
            }

            // isNew picks a create event over an update event, and either one becomes the popup's
            // response.
            WaypointGroupEvent event = isNew ? WaypointGroupEventManager.createGroupEvent(group) : WaypointGroupEventManager.updateGroupEvent(group);
            this.setResponseAndClose(event);
        }
    }
}
