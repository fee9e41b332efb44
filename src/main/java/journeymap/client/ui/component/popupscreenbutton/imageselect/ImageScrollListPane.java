/*
 * Shows rows of one fixed height stacked from the pane's top edge and scrolled by a pixel offset.
 * After rows are set, callers initialise them and then call updateSize or repositionSlots so each
 * row gets its rectangle. Scrolling clamps the offset and lays the rows out again. Drawing and hit
 * tests skip rows lying wholly outside the pane.
 */
package journeymap.client.ui.component.popupscreenbutton.imageselect;

import java.util.List;
import java.util.Optional;
import java.util.function.Consumer;

import journeymap.client.ui.component.LayoutSlot;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.navigation.ScreenRectangle;
import net.minecraft.network.chat.Component;

/**
 * A vertical list of rows of equal height, scrolled by the wheel; only rows in view are drawn or hit.
 */
public class ImageScrollListPane<T extends LayoutSlot<?>> extends AbstractWidget {
    private final int slotHeight;
    /**
     * Starts empty, so every method is a no-op until setSlots.
     */
    private List<T> slots = List.of();
    /**
     * In pixels, from 0 up to the rows' total height minus the pane height.
     */
    private double scrollAmount;

    public ImageScrollListPane(int width, int height, int x, int y, int slotHeight) {
        super(x, y, width, height, Component.literal(""));
        this.slotHeight = slotHeight;
    }

    /**
     * Doesn't lay out the rows. Call updateSlots and repositionSlots, or updateSize, afterwards.
     */
    public void setSlots(List<T> slots) {
        this.slots = slots;
    }

    public void initSlots() {
        slots.forEach(LayoutSlot::init);
    }

    public void visitSlots(Consumer<T> visitor) {
        slots.forEach(visitor);
    }

    public void updateSize(int width, int height, int x, int y) {
        this.width = width;
        this.height = height;
        setPosition(x, y);
        updateSlots();
        // The scroll is clamped to the new height before the rows are placed, so they never sit
        // past the end of the content.
        repositionSlots();
    }

    public void setScrollAmount(double scrollAmount) {
        // For example, 10 rows of 20 in a 120-high pane allow at most 80. When the rows fit in the
        // pane, the upper bound is 0 and the scroll is held at the top.
        this.scrollAmount = Math.clamp(scrollAmount, 0, Math.max(0, slots.size() * slotHeight - height));
    }

    /**
     * Keeps the scroll within the rows after they changed.
     */
    public void updateSlots() {
        setScrollAmount(scrollAmount);
    }

    public void repositionSlots() {
        for (int i = 0; i < slots.size(); i++) {
            // Row i sits at the pane top plus i row heights minus the truncated scroll, so rows
            // above the view get negative offsets.
            slots.get(i).setRectangle(new ScreenRectangle(getX(), getY() + i * slotHeight - (int) scrollAmount, width, slotHeight));
            slots.get(i).repositionElements();
        }
    }

    private boolean inView(T slot) {
        ScreenRectangle row = slot.getRectangle();
        // A row partly overlapping the pane counts as in view.
        return row.top() + row.height() > getY() && row.top() < getY() + height;
    }

    public Optional<GuiEventListener> getChildAt(double mouseX, double mouseY) {
        if (!isMouseOver(mouseX, mouseY)) return Optional.empty();
        // Returns the first row in view that contains the mouse, or empty when the mouse is
        // outside the pane.
        return slots.stream().filter(slot -> inView(slot) && slot.isMouseOver(mouseX, mouseY)).<GuiEventListener>map(slot -> slot).findFirst();
    }

    @Override
    public boolean mouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY) {
        if (!isMouseOver(mouseX, mouseY)) return false;
        // A positive scrollY, from the wheel moving up, lowers the offset by one row height per
        // notch before clamping.
        setScrollAmount(scrollAmount - scrollY * slotHeight);
        repositionSlots();
        return true;
    }

    @Override
    protected void extractWidgetRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        for (T slot : slots) {
            if (inView(slot)) {
                // Each row in view draws itself and is told whether the mouse is over it.
                slot.extractContent(graphics, mouseX, mouseY, slot.isMouseOver(mouseX, mouseY), partialTick);
            }
        }
    }
}
