/*
 * Lays out one horizontal row of image slots inside a scrolling list. Images are queued with
 * addImage, copied into a horizontal layout on init, arranged, and centred in the slot's
 * rectangle. Each frame the row is drawn by visiting the layout's widgets at the slot's content
 * position. Tint updates reach only tintable images, and hit-testing checks each image before
 * falling back to the parent behaviour. The row reports no child slots.
 */
package journeymap.client.ui.component.popupscreenbutton.imageselect;

import com.google.common.collect.Lists;

import java.util.Collection;
import java.util.List;
import java.util.Optional;

import journeymap.client.ui.component.LayoutSlot;
import journeymap.client.ui.component.Slot;
import journeymap.client.ui.option.SlotMetadata;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.layouts.FrameLayout;
import net.minecraft.client.gui.layouts.Layout;
import net.minecraft.client.gui.layouts.LinearLayout;

public class ImageListSlot extends LayoutSlot<ImageSlot> {

    private final LinearLayout layout = LinearLayout.horizontal();
    /**
     * Images in insertion order. init copies this list into the layout once, so images added after
     * init are not laid out or drawn.
     */
    private final List<ImageSlot> images = Lists.newArrayList();

    public void addImage(ImageSlot image) {
        images.add(image);
    }

    @Override
    public Layout getLayout() {
        return layout;
    }

    public void updateColor(int color) {
        images.forEach(slot -> {
            if (slot.isTintable()) {
                slot.setColor(color);
            }
        });
    }

    @Override
    public void init() {
        layout.spacing(8);
        images.forEach(layout::addChild);
        // Arranging right away gives the images positions before the first draw or hit-test.
        repositionElements();
    }

    @Override
    public void repositionElements() {
        layout.arrangeElements();
        // Centring comes after arranging because centerInRectangle needs the layout's final size.
        FrameLayout.centerInRectangle(layout, getRectangle());
    }

    @Override
    public Collection<SlotMetadata<ImageSlot>> getMetadata() {
        return null;
    }

    @Override
    public List<? extends Slot<ImageSlot>> getChildSlots(int listWidth, int columnWidth) {
        return List.of();
    }

    @Override
    public Optional<GuiEventListener> getChildAt(double x, double y) {
        // Returns the first image whose bounds contain the point, checked in insertion order.
        for (ImageSlot image : images) {
            if (image.isMouseOver(x, y)) {
                return Optional.of(image);
            }
        }
        return super.getChildAt(x, y);
    }

    @Override
    public SlotMetadata<ImageSlot> getLastPressed() {
        return null;
    }

    @Override
    public SlotMetadata getCurrentTooltip() {
        return null;
    }

    @Override
    public void setEnabled(boolean enabled) {
    }

    @Override
    public boolean contains(SlotMetadata<ImageSlot> slotMetadata) {
        return false;
    }

    @Override
    public void extractContent(GuiGraphicsExtractor guiGraphics, int mouseX, int mouseY, boolean isMouseOver, float partialTicks) {
        // Moves the layout to the content origin each frame, so drawn positions follow the slot as
        // the list scrolls.
        layout.setX(getContentX());
        layout.setY(getContentY());
        layout.visitWidgets(widget -> widget.extractRenderState(guiGraphics, mouseX, mouseY, partialTicks));
    }

}
