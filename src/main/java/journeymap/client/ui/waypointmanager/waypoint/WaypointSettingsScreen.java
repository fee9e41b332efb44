/*
 * Edits the colors, icon and visibility flags of a waypoint or a waypoint group in a popup that
 * returns a Response. The constructor copies an initial Response into mutable fields and keeps the
 * opening icon color and texture for Reset Colors. init builds the widgets, and their callbacks
 * write back into those fields. save packs the fields into a new Response. A null beacon or label
 * color inherits the icon color. CLEARED is the value the Clear buttons store and the fallback
 * wherever a null color must become an int. effective() and refreshSwatches() keep the swatches,
 * pickers and icon button in step with the fields after each edit.
 */
package journeymap.client.ui.waypointmanager.waypoint;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import journeymap.client.Constants;
import journeymap.client.JourneymapClient;
import journeymap.client.texture.TextureCache;
import journeymap.client.ui.component.buttons.CheckBox;
import journeymap.client.ui.component.popupscreenbutton.PopupButtonScreen;
import journeymap.client.ui.component.popupscreenbutton.colorpicker.ColorPickerButton;
import journeymap.client.ui.component.popupscreenbutton.colorpicker.ColorPickerScreen;
import journeymap.client.ui.component.popupscreenbutton.imageselect.ImageSelectButton;
import journeymap.client.ui.component.popupscreenbutton.imageselect.ImageSelectionScreen;
import journeymap.client.ui.component.popupscreenbutton.imageselect.WaypointIconSelectionScreen;
import journeymap.client.ui.component.widgets.ColoredImageWidget;

import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.MultiLineTextWidget;
import net.minecraft.client.gui.components.StringWidget;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.gui.layouts.GridLayout;
import net.minecraft.client.gui.layouts.LayoutSettings;
import net.minecraft.client.gui.layouts.LinearLayout;
import net.minecraft.network.chat.CommonComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;

/**
 * Popup editor for waypoint appearance.
 *
 * <ul>
 *   <li>"Colors" section: a header with a Reset Colors button, then a 4-row table (Icon / Icon color /
 *       Beacon color / Label color). The icon row has an image select button; the color rows have a
 *       color picker button, a swatch showing the current color, and a Clear button.
 *       In group mode each row has a trailing "Override" checkbox.</li>
 *   <li>"Settings" section: row with the parent "Override Settings" checkbox (group mode), and a 3-column
 *       grid of toggle checkboxes for show_* flags.</li>
 *   <li>Footer: Save / Cancel.</li>
 * </ul>
 */
public class WaypointSettingsScreen extends PopupButtonScreen<WaypointSettingsScreen.Response> {

    /**
     * Width and height in pixels of the icon button, the color picker buttons and the swatches.
     */
    private static final int SWATCH_SIZE = 20;
    /**
     * Stored by the Clear buttons. Also passed to widgets in place of a null color, since they
     * take an int.
     */
    private static final int CLEARED = -1;

    /**
     * Serves as both input and output: the constructor reads one, and save builds a new one from
     * the edited fields. Colors are nullable Integers so that beacon and label can be null and
     * inherit the icon color.
     */
    public record Response(
            Integer iconColor,
            Integer beaconColor,
            Integer labelColor,
            Identifier iconTexture,
            boolean showOnMap,
            boolean showInWorld,
            boolean showLabel,
            boolean showBeacon,
            boolean showIcon,
            boolean showDeviation,
            boolean showOnLocatorBar,
            boolean overrideIconImage,
            boolean overrideIconColor,
            boolean overrideBeaconColor,
            boolean overrideLabelColor,
            boolean overrideSettings
    ) {}

    /**
     * Chooses the popup title and decides whether the override checkboxes are built.
     */
    private final boolean groupMode;
    /**
     * Captured once and never changed, so Reset Colors restores the values the popup opened with,
     * not the latest picks.
     */
    private final int openIconColor;
    private final Identifier openIconTexture;

    /**
     * Working copy edited by the widget callbacks. Nothing leaves the screen until save returns
     * these values.
     */
    private Integer iconColor;
    private Integer beaconColor;
    private Integer labelColor;
    private Identifier iconTexture;
    private boolean showOnMap;
    private boolean showInWorld;
    private boolean showLabel;
    private boolean showBeacon;
    private boolean showIcon;
    private boolean showDeviation;
    private boolean showOnLocatorBar;
    private boolean overrideIconImage;
    private boolean overrideIconColor;
    private boolean overrideBeaconColor;
    private boolean overrideLabelColor;
    private boolean overrideSettings;

    /**
     * Kept as fields so the pick and clear callbacks can update them. They stay null until init
     * runs, which is why the refresh code checks for null.
     */
    private ImageSelectButton<ImageSelectionScreen.Response> iconButton;
    private ColoredImageWidget iconColorSwatch;
    private ColoredImageWidget beaconSwatch;
    private ColoredImageWidget labelSwatch;

    public WaypointSettingsScreen(boolean groupMode, Response initial) {
        super(Component.translatable(groupMode ? "jm.waypoint.settings.group_popup_title" : "jm.waypoint.settings.popup_title"));
        this.groupMode = groupMode;
        this.iconColor = initial.iconColor();
        this.beaconColor = initial.beaconColor();
        this.labelColor = initial.labelColor();
        this.iconTexture = initial.iconTexture();
        this.showOnMap = initial.showOnMap();
        this.showInWorld = initial.showInWorld();
        this.showLabel = initial.showLabel();
        this.showBeacon = initial.showBeacon();
        this.showIcon = initial.showIcon();
        this.showDeviation = initial.showDeviation();
        this.showOnLocatorBar = initial.showOnLocatorBar();
        this.overrideIconImage = initial.overrideIconImage();
        this.overrideIconColor = initial.overrideIconColor();
        this.overrideBeaconColor = initial.overrideBeaconColor();
        this.overrideLabelColor = initial.overrideLabelColor();
        this.overrideSettings = initial.overrideSettings();
        // Example: an initial icon color of null becomes CLEARED here, so Reset Colors sets
        // iconColor to CLEARED rather than back to null.
        this.openIconColor = initial.iconColor() != null ? initial.iconColor() : CLEARED;
        this.openIconTexture = initial.iconTexture();
        // Installs a do-nothing close handler by default. A caller can replace it through
        // setOnClosed.
        setOnClosed((r) ->
        {
        });
    }

    /** Effective color for a beacon/label row when its value is "inherit" (null) — use icon color, or CLEARED. */
    private int effective(Integer rowColor) {
        // Example: beaconColor null and iconColor 0x00FF00 returns 0x00FF00. If both are null, the
        // result is CLEARED. An icon color of CLEARED is passed through as is.
        if (rowColor != null) return rowColor;
        if (iconColor != null) return iconColor;
        return CLEARED;
    }

    @Override
    protected void init() {
        layout.spacing(6).defaultCellSetting().alignHorizontallyCenter();

        layout.addChild(new MultiLineTextWidget(title.copy().withStyle(ChatFormatting.BOLD, ChatFormatting.AQUA, ChatFormatting.UNDERLINE), font).setMaxWidth(200).setCentered(true));

        // "Colors" wrapper: header row = "Colors" + Reset Colors button.
        LinearLayout colorsHeaderRow = LinearLayout.horizontal();
        colorsHeaderRow.spacing(6);
        colorsHeaderRow.addChild(new StringWidget(Component.translatable("jm.waypoint.settings.colors").copy().withStyle(ChatFormatting.AQUA, ChatFormatting.UNDERLINE), font), LayoutSettings::alignVerticallyMiddle);
        colorsHeaderRow.addChild(Button.builder(Component.translatable("jm.waypoint.settings.reset_colors"), b -> resetColors())
                .width(font.width(Component.translatable("jm.waypoint.settings.reset_colors")) + 10)
                .tooltip(Tooltip.create(Component.translatable("jm.waypoint.settings.reset_colors.tooltip")))
                .build(), LayoutSettings::alignVerticallyMiddle);
        layout.addChild(colorsHeaderRow);

        GridLayout table = new GridLayout();
        table.columnSpacing(6);
        table.rowSpacing(4);
        table.defaultCellSetting().alignVerticallyMiddle();

        // Icon row
        table.addChild(new StringWidget(Component.translatable("jm.waypoint.settings.row_icon"), font), 0, 0);

        // The supplier builds the selection screen only when the button is clicked. It reads
        // iconTexture and iconColor at that moment, so the screen opens on the current values, not
        // those from init.
        iconButton = new ImageSelectButton<>(SWATCH_SIZE, SWATCH_SIZE, 16, 16,
                iconTexture,
                iconColor != null ? iconColor : CLEARED,
                Component.translatable("jm.waypoint.icon.select"),
                () -> new WaypointIconSelectionScreen(Component.translatable("jm.waypoint.icon.select"), iconTexture, iconColor != null ? iconColor : CLEARED),
                this::onIconPicked);
        iconButton.setTooltip(Tooltip.create(Component.translatable("jm.waypoint.icon.select.tooltip")));
        table.addChild(iconButton, 0, 1);

        table.addChild(new StringWidget(Component.translatable("jm.waypoint.settings.row_icon_color"), font), 1, 0);
        // The picker also takes a supplier, so it opens on the current icon color. The beacon and
        // label pickers below open on the effective color.
        table.addChild(new ColorPickerButton(SWATCH_SIZE, SWATCH_SIZE, () -> iconColor != null ? iconColor : CLEARED, this::onIconColorPicked), 1, 1);
        iconColorSwatch = ColoredImageWidget.texture(SWATCH_SIZE, SWATCH_SIZE, TextureCache.PIXEL, SWATCH_SIZE, SWATCH_SIZE, iconColor != null ? iconColor : CLEARED, false);
        table.addChild(iconColorSwatch, 1, 2);
        table.addChild(Button.builder(Component.translatable("jm.waypoint.settings.clear"), b -> clearIcon())
                .width(font.width(Component.translatable("jm.waypoint.settings.clear")) + 8)
                .tooltip(Tooltip.create(Component.translatable("jm.waypoint.settings.clear.tooltip")))
                .build(), 1, 3);

        table.addChild(new StringWidget(Component.translatable("jm.waypoint.settings.row_beacon"), font), 2, 0);
        table.addChild(new ColorPickerButton(SWATCH_SIZE, SWATCH_SIZE, () -> effective(beaconColor), this::onBeaconColorPicked), 2, 1);
        beaconSwatch = ColoredImageWidget.texture(SWATCH_SIZE, SWATCH_SIZE, TextureCache.PIXEL, SWATCH_SIZE, SWATCH_SIZE, effective(beaconColor), false);
        table.addChild(beaconSwatch, 2, 2);
        table.addChild(Button.builder(Component.translatable("jm.waypoint.settings.clear"), b -> clearBeacon())
                .width(font.width(Component.translatable("jm.waypoint.settings.clear")) + 8)
                .tooltip(Tooltip.create(Component.translatable("jm.waypoint.settings.clear.tooltip")))
                .build(), 2, 3);

        table.addChild(new StringWidget(Component.translatable("jm.waypoint.settings.row_label"), font), 3, 0);
        table.addChild(new ColorPickerButton(SWATCH_SIZE, SWATCH_SIZE, () -> effective(labelColor), this::onLabelColorPicked), 3, 1);
        labelSwatch = ColoredImageWidget.texture(SWATCH_SIZE, SWATCH_SIZE, TextureCache.PIXEL, SWATCH_SIZE, SWATCH_SIZE, effective(labelColor), false);
        table.addChild(labelSwatch, 3, 2);
        table.addChild(Button.builder(Component.translatable("jm.waypoint.settings.clear"), b -> clearLabel())
                .width(font.width(Component.translatable("jm.waypoint.settings.clear")) + 8)
                .tooltip(Tooltip.create(Component.translatable("jm.waypoint.settings.clear.tooltip")))
                .build(), 3, 3);

        // Group mode: add override checkbox column.
        if (groupMode) {
            // Column 4 exists only in group mode. Each checkbox writes its own override flag
            // through the sink lambda.
            table.addChild(overrideCheckbox(overrideIconImage, v -> overrideIconImage = v), 0, 4);
            table.addChild(overrideCheckbox(overrideIconColor, v -> overrideIconColor = v), 1, 4);
            table.addChild(overrideCheckbox(overrideBeaconColor, v -> overrideBeaconColor = v), 2, 4);
            table.addChild(overrideCheckbox(overrideLabelColor, v -> overrideLabelColor = v), 3, 4);
        }

        layout.addChild(table);

        // Settings section
        layout.addChild(new StringWidget(Component.translatable("jm.waypoint.settings.section_settings").copy().withStyle(ChatFormatting.AQUA, ChatFormatting.UNDERLINE), font));

        // The group-level "Override Settings" checkbox lives inside the Settings section,
        // preceding the toggles it controls. Only present in group mode.
        if (groupMode) {
            LinearLayout overrideRow = LinearLayout.horizontal();
            overrideRow.spacing(6);
            // Sits above the toggle grid it governs. Its value is only returned through save, so
            // the toggles stay editable whether or not it is checked.
            CheckBox overrideSettingsCheckbox = new CheckBox(Constants.getString("jm.waypoint.settings.override_settings"), overrideSettings, b -> overrideSettings = ((CheckBox) b).getToggled());
            overrideSettingsCheckbox.setTooltip(Tooltip.create(Component.translatable("jm.waypoint.settings.override_settings.tooltip")));
            overrideRow.addChild(overrideSettingsCheckbox, LayoutSettings::alignVerticallyMiddle);
            layout.addChild(overrideRow);
        }

        GridLayout toggles = new GridLayout();
        toggles.columnSpacing(6);
        toggles.rowSpacing(2);
        List<CheckBox> toggleBoxes = new ArrayList<>();
        toggleBoxes.add(new CheckBox(Constants.getString("jm.waypoint.settings.show_on_map"), showOnMap, b -> showOnMap = ((CheckBox) b).getToggled()));
        toggleBoxes.add(new CheckBox(Constants.getString("jm.waypoint.settings.show_in_world"), showInWorld, b -> showInWorld = ((CheckBox) b).getToggled()));
        toggleBoxes.add(new CheckBox(Constants.getString("jm.waypoint.settings.show_label"), showLabel, b -> showLabel = ((CheckBox) b).getToggled()));
        toggleBoxes.add(new CheckBox(Constants.getString("jm.waypoint.settings.show_beacon"), showBeacon, b -> showBeacon = ((CheckBox) b).getToggled()));
        toggleBoxes.add(new CheckBox(Constants.getString("jm.waypoint.settings.show_icon"), showIcon, b -> showIcon = ((CheckBox) b).getToggled()));
        toggleBoxes.add(new CheckBox(Constants.getString("jm.waypoint.settings.show_deviation"), showDeviation, b -> showDeviation = ((CheckBox) b).getToggled()));
        // The locator-bar toggle is offered only while the global property is on. Otherwise
        // showOnLocatorBar keeps its initial value, and save still returns it.
        if (JourneymapClient.getInstance().getWaypointProperties().displayOnLocatorBar.get()) {
            toggleBoxes.add(new CheckBox(Constants.getString("jm.waypoint.settings.show_on_locator_bar"), showOnLocatorBar, b -> showOnLocatorBar = ((CheckBox) b).getToggled()));
        }
        // Lays the toggles out three per row, placing index i at row i/3 and column i%3. Example:
        // seven boxes fill rows 0 and 1, and index 6 lands at row 2, column 0.
        for (int i = 0; i < toggleBoxes.size(); i++) {
            toggles.addChild(toggleBoxes.get(i), i / 3, i % 3);
        }
        layout.addChild(toggles);

        LinearLayout bottomButtons = LinearLayout.horizontal();
        bottomButtons.spacing(6);
        bottomButtons.addChild(Button.builder(Component.translatable("jm.waypoint.save"), b -> save()).width(font.width(Component.translatable("jm.waypoint.save")) + 20).build());
        // Cancel closes without building a Response, so the edited fields are not returned.
        bottomButtons.addChild(Button.builder(CommonComponents.GUI_CANCEL, b -> super.onClose()).width(font.width(CommonComponents.GUI_CANCEL) + 20).build());
        layout.addChild(bottomButtons);

        // The layout only positions widgets. Each must be registered with the screen before
        // repositionElements places the layout.
        layout.visitWidgets(widget -> addRenderableWidget(widget));
        repositionElements();
    }

    /**
     * Runs after every color change so the swatches match the fields. The null checks cover any
     * call made before init has built the widgets.
     */
    private void refreshSwatches() {
        // Swatches display the EFFECTIVE color — explicit color if set, null colors fall back.
        if (iconColorSwatch != null) iconColorSwatch.setColor(iconColor != null ? iconColor : CLEARED);
        if (beaconSwatch != null) beaconSwatch.setColor(effective(beaconColor));
        if (labelSwatch != null) labelSwatch.setColor(effective(labelColor));
    }

    private void onIconColorPicked(ColorPickerScreen.ColorPickerResponse response) {
        if (!response.canceled()) {
            // The icon button is updated too because it shows the tinted icon. Beacon and label
            // are left alone: if they are null, they follow the new color through effective().
            iconColor = response.color();
            if (iconButton != null) iconButton.setColor(response.color());
            refreshSwatches();
        }
    }

    private void onIconPicked(ImageSelectionScreen.Response response) {
        if (!response.cancelled()) {
            // Clearing the icon color through the selection screen first pins beacon and label to
            // what they showed. Example: beacon null and icon 0xFF0000 gives a beacon of 0xFF0000,
            // not CLEARED.
            if (response.color() == CLEARED) {
                // Snapshot effective colors explicitly so beacon/label keep their current display.
                beaconColor = effective(beaconColor);
                labelColor = effective(labelColor);
            } else {
                // Rows that inherited or matched the icon color follow the picked color.
                if (sameAsIcon(beaconColor)) beaconColor = response.color();
                if (sameAsIcon(labelColor)) labelColor = response.color();
            }
            // Assigned only after the branch above, because effective() and sameAsIcon() compare
            // against the previous icon color. Example: icon 0xFF0000, beacon 0xFF0000, label
            // 0x0000FF, pick 0x00FF00 gives beacon 0x00FF00 and leaves label at 0x0000FF.
            iconColor = response.color();
            iconTexture = response.identifier();
            // Updates the button preview in place, since the button was built once in init with
            // the earlier texture and color.
            iconButton.setColor(response.color());
            iconButton.setLocation(response.identifier());
            refreshSwatches();
        }
    }

    private boolean sameAsIcon(Integer rowColor) {
        // A null row counts as matching, because it already inherits the icon color.
        return rowColor == null || rowColor.equals(iconColor);
    }

    /**
     * An explicit pick replaces inheritance: after this the beacon no longer follows later icon
     * color changes unless it equals the icon color.
     */
    private void onBeaconColorPicked(ColorPickerScreen.ColorPickerResponse response) {
        if (!response.canceled()) {
            beaconColor = response.color();
            refreshSwatches();
        }
    }

    private void onLabelColorPicked(ColorPickerScreen.ColorPickerResponse response) {
        if (!response.canceled()) {
            labelColor = response.color();
            refreshSwatches();
        }
    }

    private void clearIcon() {
        // Preserve beacon/label effective colors before wiping icon color.
        beaconColor = effective(beaconColor);
        labelColor = effective(labelColor);
        // Must come after the two lines above, which read the old icon color. Example: beacon null
        // and icon 0x00FF00 keeps beacon at 0x00FF00. Swapping the order would turn the beacon
        // into CLEARED.
        iconColor = CLEARED;
        if (iconButton != null) iconButton.setColor(CLEARED);
        refreshSwatches();
    }

    private void clearBeacon() {
        // Stores CLEARED instead of null, so the row stops inheriting the icon color.
        beaconColor = CLEARED;
        refreshSwatches();
    }

    private void clearLabel() {
        // Same as the beacon row: the label becomes CLEARED and stops following the icon color.
        labelColor = CLEARED;
        refreshSwatches();
    }

    private void resetColors() {
        // Beacon and label return to null (inherit), not to their opening values, so after a reset
        // they show the opening icon color.
        iconColor = openIconColor;
        iconTexture = openIconTexture;
        beaconColor = null;
        labelColor = null;
        // The null check covers a reset before init has built the button; the fields are restored
        // either way.
        if (iconButton != null) {
            iconButton.setColor(openIconColor);
            iconButton.setLocation(openIconTexture);
        }
        refreshSwatches();
    }

    private CheckBox overrideCheckbox(boolean value, Consumer<Boolean> sink) {
        // Shared builder for the four per-row override checkboxes. The sink writes the toggled
        // state into the matching field.
        CheckBox checkbox = new CheckBox(Constants.getString("jm.waypoint.settings.override"), value, b -> sink.accept(((CheckBox) b).getToggled()));
        checkbox.setTooltip(Tooltip.create(Component.translatable("jm.waypoint.settings.override.tooltip")));
        return checkbox;
    }

    private void save() {
        // Packs the current working fields. Override flags are included outside group mode too,
        // where no checkbox exists to change them, so they equal their initial values.
        setResponseAndClose(new Response(
                iconColor, beaconColor, labelColor, iconTexture,
                showOnMap, showInWorld, showLabel, showBeacon, showIcon, showDeviation, showOnLocatorBar,
                overrideIconImage, overrideIconColor, overrideBeaconColor, overrideLabelColor, overrideSettings
        ));
    }
}
