/*
 * Shows a popup for picking one icon, with a search box, a colour picker, a clear-colour button, a
 * live preview, and save and cancel buttons. One ImageSlot is built per identifier. The slots that
 * pass the filter are sorted by file name and grouped into rows of eight ImageListSlot entries for
 * the scroll pane. Searching or replacing the icon set rebuilds those rows and registers them
 * again as listeners. A click inside the pane goes from pane to row to image, and that image
 * becomes the selection, is outlined and is shown in the preview. Closing returns a Response with
 * the chosen identifier, the current colour and a cancelled flag.
 */
package journeymap.client.ui.component.popupscreenbutton.imageselect;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Stream;

import journeymap.client.ui.component.SearchTextBox;
import journeymap.client.ui.component.popupscreenbutton.PopupButtonScreen;
import journeymap.client.ui.component.popupscreenbutton.colorpicker.ColorPickerButton;
import journeymap.client.ui.component.popupscreenbutton.colorpicker.ColorPickerScreen;
import journeymap.client.ui.component.widgets.ColoredStringWidget;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.layouts.LayoutSettings;
import net.minecraft.client.gui.layouts.LinearLayout;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.CommonComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;

import org.jetbrains.annotations.Nullable;

public class ImageSelectionScreen extends PopupButtonScreen<ImageSelectionScreen.Response> {

    /**
     * Fixed size of the icon pane in GUI pixels, applied again on every reposition.
     */
    private static final int PANE_WIDTH = 200, PANE_HEIGHT = 120;

    private SearchTextBox searchTextBox;
    private final Identifier initialSelected;
    private ImageSlot selectedSlot;
    /**
     * Starts as the identifier passed in and changes on each icon click.
     */
    private Identifier selectedIdentifier;
    private List<Identifier> icons;
    private final ImageScrollListPane<ImageListSlot> scrollPane;
    private List<ImageListSlot> imageListSlots;
    /**
     * Every icon's slot, built once per icon set. Filtering only chooses which of these go into
     * rows, so outlines and search aliases survive a search.
     */
    private List<ImageSlot> imageSlots;
    /**
     * -1 is what the clear button sets, and it is returned as the colour in that case.
     */
    private int color;
    private Map<Identifier, String> searchAliases = Map.of();
    private String searchText = "";

    private final ImageSlot previewImage;
    protected ColorPickerButton colorPickerButton;

    public ImageSelectionScreen(Component title, Identifier selected, List<Identifier> icons, int color) {
        super(title);
        this.width = Minecraft.getInstance().getWindow().getGuiScaledWidth();
        this.height = Minecraft.getInstance().getWindow().getGuiScaledHeight();
        this.color = color;
        this.icons = icons;
        initialSelected = selected;
        this.selectedIdentifier = selected;
        // The pane gets its real size and position only later, through updateSize.
        scrollPane = new ImageScrollListPane<>(0, 0, 0, 0, 24);
        previewImage = new ImageSlot(initialSelected, 16, 16, true, this.color);
        // Must run after icons, color and selectedIdentifier are assigned above, because
        // buildSlots reads all three.
        imageListSlots = buildSlots();
        updateColor(this.color);
    }

    public void init() {
        layout.addChild(new ColoredStringWidget(getTitle().copy().withStyle(ChatFormatting.AQUA).withStyle(ChatFormatting.UNDERLINE), font), LayoutSettings::alignHorizontallyCenter);
        layout.spacing(8);

        LinearLayout contentLayout = LinearLayout.vertical();
        contentLayout.spacing(8);
        layout.addChild(contentLayout);

        LinearLayout headerLayout = LinearLayout.horizontal();
        headerLayout.spacing(10);

        searchTextBox = headerLayout.addChild(new SearchTextBox("", font, 70, 15), LayoutSettings::alignVerticallyMiddle);
        searchTextBox.setBordered(false);
        searchTextBox.setFillColor(0, 0.4f);
        // Every text change goes through updateSearch, which rebuilds rows only when the text
        // differs.
        searchTextBox.setResponder(this::updateSearch);

        // The picker reads the colour through a supplier, so it always opens with the last applied
        // value, including -1 after clearing.
        colorPickerButton = headerLayout.addChild(new ColorPickerButton(20, 20, () -> color, this::updateWaypointColor));
        colorPickerButton.setTooltip(Tooltip.create(Component.translatable("jm.waypoint.icon.color.tooltip")));

        headerLayout.addChild(Button.builder(Component.translatable("jm.waypoint.settings.clear"), b -> updateColor(-1))
                .width(font.width(Component.translatable("jm.waypoint.settings.clear")) + 8)
                .tooltip(Tooltip.create(Component.translatable("jm.waypoint.icon.clear.tooltip"))).build(), LayoutSettings::alignVerticallyMiddle);

        headerLayout.addChild(previewImage, LayoutSettings::alignVerticallyMiddle);
        previewImage.setOutline(true);

        contentLayout.addChild(headerLayout);
        LinearLayout paneLayout = LinearLayout.horizontal();
        // The pane needs its rows and initSlots before visitSlots can register them below.
        scrollPane.setSlots(imageListSlots);
        scrollPane.initSlots();
        paneLayout.addChild(scrollPane);
        contentLayout.addChild(paneLayout);

        LinearLayout bottomLayout = LinearLayout.horizontal();
        bottomLayout.spacing(10);
        bottomLayout.addChild(Button.builder(Component.translatable("jm.waypoint.save"), button -> exit(false))
                .width(font.width(CommonComponents.GUI_CONTINUE) + 10).build());

        bottomLayout.addChild(Button.builder(CommonComponents.GUI_CANCEL, button -> exit(true))
                .width(font.width(CommonComponents.GUI_CANCEL) + 10).build());

        layout.addChild(bottomLayout, LayoutSettings::alignHorizontallyCenter);

        layout.visitWidgets(this::addRenderableWidget);
        // Rows are registered with addWidget, which makes them event listeners without adding them
        // to the screen's render list.
        scrollPane.visitSlots(this::addWidget);

        repositionElements();

        // Applies the fixed pane size at paneLayout's arranged position.
        scrollPane.updateSize(PANE_WIDTH, PANE_HEIGHT, paneLayout.getX(), paneLayout.getY());
    }

    /**
     * Replaces the icon set and discards all per-icon slots. A null alias map counts as empty. The
     * selection is outlined again only if selectedIdentifier appears in the new set. Old rows are
     * unregistered before the rebuild.
     */
    protected void setIconSet(List<Identifier> imageSet, @Nullable Map<Identifier, String> searchAliases) {
        icons = imageSet;
        this.searchAliases = searchAliases != null ? searchAliases : Map.of();
        scrollPane.setScrollAmount(0);
        scrollPane.visitSlots(this::removeWidget);

        selectedSlot = null;
        // Setting this to null makes buildSlots create fresh slots from the new icons.
        imageSlots = null;
        imageListSlots.clear();
        imageListSlots = buildSlots();

        scrollPane.setSlots(imageListSlots);
        scrollPane.initSlots();
        scrollPane.visitSlots(this::addWidget);
        scrollPane.updateSlots();
        scrollPane.repositionSlots();
    }

    protected void setColorPickerVisible(boolean visible) {
        if (colorPickerButton != null) {
            colorPickerButton.visible = visible;
        }
    }

    private void exit(boolean cancelled) {
        // Falls back to the starting identifier. Cancel still reports the current selection and
        // colour, so callers must check cancelled.
        Identifier selection = selectedIdentifier != null ? selectedIdentifier : initialSelected;
        setResponseAndClose(new Response(selection, color, cancelled));
    }

    private void updateWaypointColor(ColorPickerScreen.ColorPickerResponse response) {
        // A cancelled picker leaves the colour unchanged.
        if (!response.canceled()) {
            updateColor(response.color());
        }
    }

    @Override
    protected void repositionElements() {
        super.repositionElements();
        // After the screen layout moves, for example on a window resize, the rows are repositioned
        // and the pane is resized at its new position.
        scrollPane.repositionSlots();
        scrollPane.updateSize(PANE_WIDTH, PANE_HEIGHT, scrollPane.getX(), scrollPane.getY());
    }

    /**
     * Applies the colour to the tintable images in the rows currently built and to the preview.
     */
    private void updateColor(int color) {
        this.color = color;
        imageListSlots.forEach(slot -> slot.updateColor(color));
        previewImage.setColor(color);
    }

    /**
     * With 20 matching icons, indexes 0, 8 and 16 start new rows, giving rows of 8, 8 and 4. With
     * no matches the result is empty and the first ImageListSlot is never used.
     */
    private List<ImageListSlot> buildSlots() {
        List<ImageListSlot> slots = new ArrayList<>();
        int col = 8;
        ImageListSlot slot = new ImageListSlot();
        // Per-icon slots are created only on the first build or after setIconSet clears them. A
        // search rebuild reuses them.
        if (imageSlots == null) {
            imageSlots = new ArrayList<>();
            icons.forEach((id) -> {
                ImageSlot image = new ImageSlot(id, 16, 16, true, color);
                String alias = searchAliases.get(id);
                if (alias != null) {
                    image.setSearchAlias(alias);
                }
                // The slot for the current selection is outlined and previewed as it is created.
                if (id.equals(selectedIdentifier)) {
                    updateSelectedSlot(image);
                }
                imageSlots.add(image);
            });
        }
        List<ImageSlot> filteredSlots = getFilteredSlots();
        for (int i = 0; i < filteredSlots.size(); i++) {
            ImageSlot image = filteredSlots.get(i);
            if (i % col == 0) {
                slot = new ImageListSlot();
                slots.add(slot);
            }
            slot.addImage(image);
        }
        return slots;
    }

    private List<ImageSlot> getFilteredSlots() {
        Stream<ImageSlot> stream = imageSlots.stream();
        if (searchText != null && !searchText.isEmpty()) {
            // The query is lowercased here and matchesSearch lowercases the names, so the match
            // ignores case.
            String query = searchText.toLowerCase();
            stream = stream.filter(slot -> slot.matchesSearch(query));
        }
        // Sorts by the last path segment only. Equal names from different folders keep their
        // original order, because the sort is stable.
        return stream.sorted(Comparator.comparing(ImageSlot::fileName)).toList();
    }

    private void updateSearch(String textFilter) {
        // Skips the rebuild when the responder fires with unchanged text.
        if (!searchText.equals(textFilter)) {
            searchText = textFilter;
            updateSlots();
        }
    }

    private void updateSlots() {
        // The scroll resets to the top because the number of rows can shrink.
        scrollPane.setScrollAmount(0);
        // Old rows are unregistered before the list is replaced, so clicks no longer reach rows
        // that are gone.
        scrollPane.visitSlots(this::removeWidget);
        imageListSlots.clear();
        imageListSlots = buildSlots();
        scrollPane.setSlots(imageListSlots);
        scrollPane.initSlots();
        scrollPane.visitSlots(this::addWidget);
        scrollPane.updateSlots();
        scrollPane.repositionSlots();
    }

    @Override
    public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
        // Only clicks over the pane change the selection. The event still goes to super
        // afterwards, so buttons and the search box keep working.
        if (scrollPane.isMouseOver(event.x(), event.y())) {
            Optional<GuiEventListener> slot = scrollPane.getChildAt(event.x(), event.y());
            if (slot.isPresent()) {
                // The casts assume the pane's children are rows and a row's children are images.
                ImageListSlot clickedSlot = (ImageListSlot) slot.get();
                Optional<GuiEventListener> childSlot = clickedSlot.getChildAt(event.x(), event.y());
                childSlot.ifPresent(guiEventListener -> updateSelectedSlot((ImageSlot) guiEventListener));
            }
        }
        return super.mouseClicked(event, doubleClick);
    }

    /**
     * Moves the outline from the previous slot to this one and shows its image in the preview with
     * the current colour.
     */
    private void updateSelectedSlot(ImageSlot slot) {
        if (selectedSlot != null) {
            selectedSlot.setOutline(false);
        }
        selectedSlot = slot;
        selectedIdentifier = slot.getImage();
        previewImage.setColor(this.color);
        previewImage.setImage(slot.getImage());
        slot.setOutline(true);
    }

    public record Response(Identifier identifier, int color, boolean cancelled) {
    }
}
