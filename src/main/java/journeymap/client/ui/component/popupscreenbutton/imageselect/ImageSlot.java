/*
 * Draws one icon that can be tinted, outlined and searched, and serves as a clickable cell and as
 * the preview in the icon picker. The colour is used only for tintable images, and the tooltip
 * shows the full identifier. Searches match the last path segment or an optional alias. The image
 * can be swapped in place.
 */
package journeymap.client.ui.component.popupscreenbutton.imageselect;

import journeymap.client.render.draw.DrawUtil;
import journeymap.client.ui.component.widgets.ColoredImageWidget;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;

import org.jetbrains.annotations.NotNull;

public class ImageSlot extends ColoredImageWidget.Image implements Comparable<ImageSlot> {

    private Identifier image;
    private String searchAlias;
    private final boolean tintable;

    protected ImageSlot(Identifier resource, int width, int height, boolean tintable, int color) {
        // Non-tintable images get -1 instead of the given colour.
        super(0, 0, width, height, resource, width, height, tintable ? color : -1, false);
        this.image = resource;
        this.tintable = tintable;
        // The tooltip is built once from the starting identifier, and setImage does not refresh
        // it.
        setTooltip(Tooltip.create(Component.literal(image.toString())));
    }

    public Identifier getImage() {
        return image;
    }

    public boolean isTintable() {
        return tintable;
    }

    /**
     * For a path "icons/star.png" this returns "star.png". A path without slashes is returned
     * whole.
     */
    public String fileName() {
        String[] pathParts = image.getPath().split("/");
        return pathParts[pathParts.length - 1];
    }

    public void setSearchAlias(String alias) {
        this.searchAlias = alias;
    }

    /**
     * Expects a query that is already lowercased. The file name and the alias are lowercased
     * before the contains check.
     */
    public boolean matchesSearch(String lowerQuery) {
        if (fileName().toLowerCase().contains(lowerQuery)) {
            return true;
        }
        return searchAlias != null && searchAlias.toLowerCase().contains(lowerQuery);
    }

    @Override
    public int compareTo(@NotNull ImageSlot o) {
        return image.compareTo(o.image);
    }

    @Override
    protected void drawOutline(GuiGraphicsExtractor guiGraphics, int mouseX, int mouseY, float partialTick) {
        // Draws a light ring 2 pixels out, then a dark ring 1 pixel out over it, leaving a
        // two-tone border.
        DrawUtil.drawRectangle(guiGraphics, getX() - 2, getY() - 2, getWidth() + 4, getHeight() + 4, 0xC0C0C0, 0.7f);
        DrawUtil.drawRectangle(guiGraphics, getX() - 1, getY() - 1, getWidth() + 2, getHeight() + 2, 0x404040, 0.9f);
    }

    @Override
    public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
        return super.mouseClicked(event, doubleClick);
    }

    /**
     * Updates both the stored identifier, used by getImage and searches, and the drawn texture.
     */
    public void setImage(Identifier image) {
        this.image = image;
        super.setTexture(image);
    }

    @Override
    public boolean isActive() {
        // Reports active whatever state is set elsewhere.
        return true;
    }

}
