/*
 * Lets the user pick a waypoint icon by first choosing an icon set from a scrollable column of
 * buttons drawn to the left of the parent's image grid. The sets are built once in the
 * constructor: a combined set at index 0, then the built-in set, custom folder sets sorted by
 * name, item icons and map decoration icons. init creates the header and one button per set,
 * reapplies the active set and lays everything out. layoutPanel recomputes rows and visibility on
 * every reposition and scroll. Wheel, track click and thumb drag all rewrite panelScrollIndex and
 * then call layoutPanel again.
 */
package journeymap.client.ui.component.popupscreenbutton.imageselect;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import journeymap.client.render.draw.DrawUtil;
import journeymap.client.texture.TextureCache;
import journeymap.client.ui.component.buttons.Button;
import journeymap.client.ui.component.widgets.ColoredStringWidget;

import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.locale.Language;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;

public class WaypointIconSelectionScreen extends ImageSelectionScreen {
    /**
     * tintable decides whether the color picker is shown for the set. searchAliases maps an icon
     * texture to an extra string, an item or decoration type id, which is handed to the parent
     * together with the icons.
     */
    private record IconSet(
       Component displayName, String tooltipKey, List<Identifier> icons, boolean tintable, Map<Identifier, String> searchAliases) {
    }

    private static final int SET_BUTTON_HEIGHT = 16;
    private static final int SET_BUTTON_GAP = 2;
    private static final int PANEL_OFFSET = 28;
    private static final int HEADER_HEIGHT = 9;
    private static final int HEADER_GAP = 4;
    private final List<IconSet> iconSets;
    private final List<Button> setButtons = new ArrayList<>();
    private ColoredStringWidget iconSetHeader;
    /**
     * Indexes iconSets and setButtons, which share order and size. It survives init, so a rebuild
     * keeps the current set selected.
     */
    private int activeSetIndex;
    private int setButtonWidth;
    private int panelX;
    private int panelY;
    private static final int SCROLLBAR_WIDTH = 5;
    private static final int SCROLLBAR_GAP = 2;
    private static final int SCROLLBAR_MIN_THUMB = 12;

    public WaypointIconSelectionScreen(Component title, Identifier initialSelected, int color) {
        super(title, initialSelected, List.of(), color);
        // The sets are read once here; init reuses them rather than rebuilding them.
        this.iconSets = buildIconSets();
        this.activeSetIndex = 0;
    }

    private static List<IconSet> buildIconSets() {
        List<IconSet> sets = new ArrayList<>();
        // The built-in set is drawn from the keys of waypointIconMap, so its order follows that
        // map's iteration order.
        sets.add(new IconSet(Component.translatable("jm.waypoint.icon.set.journeymap"), "waypoint.icon.set.journeymap.name.tooltip", TextureCache.waypointIconMap.keySet().stream().toList(), true, Map.of()));
        List<IconSet> customSets = new ArrayList<>();
        TextureCache.getCustomIconSets().forEach((folder, icons) -> customSets.add(new IconSet(
            Component.translatableWithFallback("waypoint.icon.set." + folder + ".name", folder),
            "waypoint.icon.set." + folder + ".name.tooltip",
            List.copyOf(icons),
            true,
            Map.of()
        )));
        // Custom sets are ordered by the resolved display string, so a folder without a
        // translation sorts by its folder name.
        customSets.sort(Comparator.comparing(set -> set.displayName().getString()));
        sets.addAll(customSets);
        Map<Identifier, Identifier> mcIcons = TextureCache.getMinecraftItemIcons();
        Map<Identifier, String> mcAliases = new HashMap<>();
        // Each texture is aliased to its item id string, so the alias carries the item id
        // alongside the texture.
        mcIcons.forEach((texture, itemId) -> mcAliases.put(texture, itemId.toString()));
        sets.add(new IconSet(Component.translatable("jm.waypoint.icon.set.minecraft"), "waypoint.icon.set.minecraft.name.tooltip", List.copyOf(mcIcons.keySet()), false, mcAliases));
        Map<Identifier, Identifier> mapIcons = TextureCache.getMapDecorationIcons();
        Map<Identifier, String> mapAliases = new HashMap<>();
        mapIcons.forEach((texture, typeId) -> mapAliases.put(texture, typeId.toString()));
        sets.add(new IconSet(Component.translatable("jm.waypoint.icon.set.mapdeco"), "waypoint.icon.set.mapdeco.name.tooltip", List.copyOf(mapIcons.keySet()), false, mapAliases));
        List<Identifier> allIcons = new ArrayList<>();
        Map<Identifier, String> allAliases = new HashMap<>();
        // The combined list keeps an icon once per set it appears in. For aliases, a later set's
        // entry replaces an earlier one for the same texture.
        for (IconSet set : sets) {
            allIcons.addAll(set.icons());
            allAliases.putAll(set.searchAliases());
        }

        // The combined set is inserted last but at index 0, so it becomes the first button and the
        // fallback for onSetButtonClicked. It is marked tintable even though it includes item and
        // decoration icons.
        sets.add(0, new IconSet(Component.translatable("jm.waypoint.icon.set.all"), "waypoint.icon.set.all.name.tooltip", allIcons, true, allAliases));
        return sets;
    }

    @Override
    public void init() {
        super.init();
        // init runs again on each rebuild, and without this clear the old buttons would stay in
        // the list ahead of the new ones.
        this.setButtons.clear();
        this.iconSetHeader = new ColoredStringWidget(Component.translatable("jm.waypoint.icon.set.title").withStyle(ChatFormatting.AQUA, ChatFormatting.UNDERLINE), this.font);
        this.addRenderableWidget(this.iconSetHeader);
        int width = 0;
        for (IconSet set : this.iconSets) {
            width = Math.max(width, this.font.width(set.displayName()));
        }
        // The longest name sets the width, capped at the width of ten zeros, plus 6 pixels of
        // padding. For example, names up to 80px with zeros at 60px give 66.
        this.setButtonWidth = Math.min(width, this.font.width("0000000000")) + 6;
        for (int i = 0; i < this.iconSets.size(); i++) {
            // A per-iteration copy, because the lambda needs an effectively final index.
            int index = i;
            IconSet set = this.iconSets.get(i);
            Button button = new Button(this.setButtonWidth, SET_BUTTON_HEIGHT, set.displayName(), b -> this.onSetButtonClicked(index));
            applyTooltip(button, set.tooltipKey());
            this.setButtons.add(button);
            this.addRenderableWidget(button);
        }

        // Reapplies the active set so the grid, color picker and underline match it after a
        // rebuild, and only then positions the widgets.
        this.selectSet(this.activeSetIndex);
        this.repositionElements();
    }

    // Clicking the already active set falls back to the first (combined) set.
    private void onSetButtonClicked(int index) {
        this.selectSet(index == this.activeSetIndex ? 0 : index);
    }

    /**
     * index must be valid for iconSets. The set's icons and aliases go to the parent, and the
     * color picker shows only for tintable sets.
     */
    private void selectSet(int index) {
        this.activeSetIndex = index;
        IconSet set = this.iconSets.get(index);
        this.setIconSet(set.icons(), set.searchAliases());
        this.setColorPickerVisible(set.tintable());
        this.updateSetButtons();
    }

    private static void applyTooltip(Button button, String tooltipKey) {
        // A tooltip is attached only when the language has a non-empty translation, so a missing
        // key never shows as raw text.
        if (tooltipKey != null && !Language.getInstance().getOrDefault(tooltipKey, "").isEmpty()) {
            button.setTooltip(Tooltip.create(Component.translatable(tooltipKey)));
        }
    }

    private void updateSetButtons() {
        for (int i = 0; i < this.setButtons.size(); i++) {
            Component label = this.iconSets.get(i).displayName();
            if (i == this.activeSetIndex) {
                // copy() keeps the stored displayName unstyled; styling it in place would leave
                // the underline on after the set is deselected.
                label = label.copy().withStyle(ChatFormatting.UNDERLINE);
            }

            this.setButtons.get(i).setMessage(label);
        }
    }

    private static final int SET_BUTTON_ROW = 18;
    private int panelWidth;
    private int panelHeight;
    private int panelScrollIndex = 0;
    private int visibleCount;
    private int maxScroll;
    private boolean draggingScrollbar = false;

    private void layoutPanel() {
        // Does nothing until init has created the header.
        if (this.iconSetHeader != null) {
            int headerArea = HEADER_HEIGHT + HEADER_GAP;
            int maxHeight = this.layout.getHeight();
            // Rows that fit below the header, at least 1. For example, a layout height of 200
            // gives (200 - 13) / 18 = 10 rows, so with 14 sets, 10 are visible and maxScroll is 4.
            this.visibleCount = Math.max(1, Math.min(this.setButtons.size(), (maxHeight - headerArea) / SET_BUTTON_ROW));
            this.maxScroll = Math.max(0, this.setButtons.size() - this.visibleCount);
            // Brings the index back into range after a wheel step or after a resize shrinks
            // maxScroll.
            this.panelScrollIndex = Math.clamp(this.panelScrollIndex, 0, this.maxScroll);
            // Room for the scrollbar is reserved only when some sets are hidden.
            this.panelWidth = this.setButtonWidth + (this.maxScroll > 0 ? SCROLLBAR_WIDTH + SCROLLBAR_GAP : 0);
            this.panelHeight = headerArea + this.visibleCount * SET_BUTTON_ROW - SET_BUTTON_GAP;
            this.panelX = this.layout.getX() - this.panelWidth - PANEL_OFFSET;
            this.panelY = this.layout.getY();
            // The header is centered over the button column only, not over the scrollbar.
            this.iconSetHeader.setPosition(this.panelX + (this.setButtonWidth - this.iconSetHeader.getWidth()) / 2, this.panelY);
            int buttonsTop = this.panelY + headerArea;
            for (int i = 0; i < this.setButtons.size(); i++) {
                Button button = this.setButtons.get(i);
                // row is the position relative to the first visible set. Buttons outside the
                // window are hidden and left wherever they were.
                int row = i - this.panelScrollIndex;
                boolean visible = row >= 0 && row < this.visibleCount;
                button.setVisible(visible);
                if (visible) {
                    button.setX(this.panelX);
                    button.setY(buttonsTop + row * SET_BUTTON_ROW);
                }
            }
        }
    }

    @Override
    protected void repositionElements() {
        super.repositionElements();
        this.layoutPanel();
    }

    @Override
    public boolean mouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY) {
        // The wheel is consumed only inside the panel rectangle. Scrolling up, a positive scrollY,
        // moves one set toward the top, and layoutPanel clamps any overshoot.
        if (scrollY != 0.0 && mouseX >= this.panelX && mouseX <= this.panelX + this.panelWidth && mouseY >= this.panelY && mouseY <= this.panelY + this.panelHeight) {
            this.panelScrollIndex -= (int)Math.signum(scrollY);
            this.layoutPanel();
            return true;
        } else {
            return super.mouseScrolled(mouseX, mouseY, scrollX, scrollY);
        }
    }

    @Override
    public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
        // Only a left click on the scrollbar track, when a scrollbar exists, starts a drag. It
        // jumps to the cursor at once rather than waiting for movement.
        if (event.button() == 0 && this.maxScroll > 0 && event.x() >= this.scrollbarX() && event.x() <= this.scrollbarX() + SCROLLBAR_WIDTH && event.y() >= this.scrollbarTrackTop() && event.y() <= this.scrollbarTrackTop() + this.scrollbarTrackHeight()) {
            this.draggingScrollbar = true;
            this.scrollToMouse(event.y());
            return true;
        } else {
            return super.mouseClicked(event, doubleClick);
        }
    }

    @Override
    public boolean mouseDragged(MouseButtonEvent event, double dragX, double dragY) {
        if (this.draggingScrollbar) {
            this.scrollToMouse(event.y());
            return true;
        } else {
            return super.mouseDragged(event, dragX, dragY);
        }
    }

    @Override
    public boolean mouseReleased(MouseButtonEvent event) {
        // Any left release ends a drag, wherever the cursor is.
        if (event.button() == 0) {
            this.draggingScrollbar = false;
        }

        return super.mouseReleased(event);
    }

    @Override
    public void renderPopupScreenBackground(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        super.renderPopupScreenBackground(graphics, mouseX, mouseY, partialTick);
        if (this.iconSetHeader != null) {
            // The panel background extends 10 pixels past the panel on each side.
            graphics.blitSprite(RenderPipelines.GUI_TEXTURED, BACKGROUND_SPRITE, this.panelX - 10, this.panelY - 10, this.panelWidth + 20, this.panelHeight + 20);
            if (this.maxScroll > 0) {
                // The track is black at half alpha, and the thumb is light gray and opaque.
                DrawUtil.drawRectangle(graphics, this.scrollbarX(), this.scrollbarTrackTop(), SCROLLBAR_WIDTH, this.scrollbarTrackHeight(), 0, 0.5F);
                DrawUtil.drawRectangle(graphics, this.scrollbarX(), this.scrollbarThumbTop(), SCROLLBAR_WIDTH, this.scrollbarThumbHeight(), 0xC0C0C0, 1.0F);
            }
        }
    }

    private int scrollbarX() {
        return this.panelX + this.setButtonWidth + SCROLLBAR_GAP;
    }

    private int scrollbarTrackTop() {
        return this.panelY + HEADER_HEIGHT + HEADER_GAP;
    }

    private int scrollbarTrackHeight() {
        return this.visibleCount * SET_BUTTON_ROW - SET_BUTTON_GAP;
    }

    private int scrollbarThumbHeight() {
        int track = this.scrollbarTrackHeight();
        // The thumb is proportional to the visible share of the sets. For example, a 178px track
        // with 10 of 14 visible gives 127. The long cast keeps the product from overflowing, and
        // the clamp keeps the thumb between 12px and the track height.
        int thumb = (int)((long)track * this.visibleCount / this.setButtons.size());
        return Math.clamp(thumb, SCROLLBAR_MIN_THUMB, track);
    }

    private int scrollbarThumbTop() {
        int travel = this.scrollbarTrackHeight() - this.scrollbarThumbHeight();
        // The thumb moves linearly over the free travel. With a 178px track and a 127px thumb,
        // travel is 51, so index 2 of 4 puts the thumb 25px down.
        return this.scrollbarTrackTop() + (this.maxScroll > 0 ? travel * this.panelScrollIndex / this.maxScroll : 0);
    }

    private void scrollToMouse(double mouseY) {
        int travel = this.scrollbarTrackHeight() - this.scrollbarThumbHeight();
        // Travel is 0 when the thumb fills the track, leaving nothing to scroll.
        if (travel > 0) {
            // Subtracting half the thumb height centers the thumb on the cursor. For example, a
            // cursor 89px below the track top gives (89 - 63.5) / 51 = 0.5, which rounds to index
            // 2 of 4.
            double fraction = (mouseY - this.scrollbarTrackTop() - this.scrollbarThumbHeight() / 2.0) / travel;
            this.panelScrollIndex = (int)Math.round(Math.clamp(fraction, 0.0, 1.0) * this.maxScroll);
            this.layoutPanel();
        }
    }
}
