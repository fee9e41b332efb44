/*
 * Declares what a scroll-list row must supply: the option metadata it holds, any child rows for a
 * given list and column width, the last pressed and tooltip entries, enablement, membership tests
 * and its own drawing.
 */
package journeymap.client.ui.component;

import java.util.Collection;
import java.util.List;

import journeymap.client.ui.option.SlotMetadata;

import net.minecraft.client.gui.GuiGraphicsExtractor;

/**
 * A row of a scroll list.
 */
public abstract class Slot<T> {
    public abstract Collection<SlotMetadata<T>> getMetadata();

    /**
     * Child rows depend on the widths passed in, so a row can lay out differently as the list
     * resizes.
     */
    public abstract List<? extends Slot<T>> getChildSlots(int listWidth, int columnWidth);

    public abstract SlotMetadata<T> getLastPressed();

    public abstract SlotMetadata getCurrentTooltip();

    public abstract void setEnabled(boolean enabled);

    public abstract boolean contains(SlotMetadata<T> slotMetadata);

    public abstract void extractContent(GuiGraphicsExtractor guiGraphics, int mouseX, int mouseY, boolean isMouseOver, float partialTicks);
}
