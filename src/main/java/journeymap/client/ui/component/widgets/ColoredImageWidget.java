/*
 * Draws a region of a texture the size of the widget, tinted by a colour, with an optional
 * one-pixel white frame around it. The static factory builds one at 0,0 for a caller to position
 * later. The nested Image subclass takes its position in the constructor. The texture, tint and
 * outline can all change after construction, and each render reads their current values.
 */
package journeymap.client.ui.component.widgets;

import journeymap.client.render.draw.DrawUtil;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;

/**
 * A texture drawn in a colour (-1 for its own colours), with an optional outline.
 */
public class ColoredImageWidget extends AbstractWidget {
    private Identifier texture;
    /**
     * The full size of the texture, which the blit needs to turn pixel offsets into texture
     * coordinates.
     */
    private final int textureWidth;
    private final int textureHeight;
    private int color;
    private boolean outline;

    public ColoredImageWidget(int x, int y, int width, int height, Identifier texture, int textureWidth, int textureHeight, int color, boolean outline) {
        // The widget shows no text, so its message is an empty literal.
        super(x, y, width, height, Component.literal(""));
        this.texture = texture;
        this.textureWidth = textureWidth;
        this.textureHeight = textureHeight;
        this.color = color;
        this.outline = outline;
    }

    public static ColoredImageWidget texture(int width, int height, Identifier texture, int textureWidth, int textureHeight, int color, boolean outline) {
        return new ColoredImageWidget(0, 0, width, height, texture, textureWidth, textureHeight, color, outline);
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setTexture(Identifier texture) {
        this.texture = texture;
    }

    public void setOutline(boolean outline) {
        this.outline = outline;
    }

    protected void drawOutline(GuiGraphicsExtractor guiGraphics, int mouseX, int mouseY, float partialTick) {
        // One pixel larger on every side: a 16x16 widget at 10,10 gets an 18x18 rectangle at 9,9.
        // The texture drawn over it leaves only a one-pixel white rim showing. This method is
        // protected, so a subclass can draw a different outline.
        DrawUtil.drawRectangle(guiGraphics, getX() - 1, getY() - 1, getWidth() + 2, getHeight() + 2, 0xFFFFFF, 1f);
    }

    @Override
    protected void extractWidgetRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        // The outline must come before the texture, or it would cover the image.
        if (outline) {
            drawOutline(graphics, mouseX, mouseY, partialTick);
        }
        // Copies a region the size of the widget from the texture's top-left corner. If the widget
        // is smaller than the texture, only part of the image shows. A colour of -1 draws
        // untinted.
        graphics.blit(RenderPipelines.GUI_TEXTURED, texture, getX(), getY(), 0, 0, getWidth(), getHeight(), textureWidth, textureHeight, color == -1 ? 0xFFFFFFFF : DrawUtil.argb(color, 1f));
    }

    /**
     * An image placed by its caller.
     */
    public static class Image extends ColoredImageWidget {
        /**
         * Same arguments as the outer constructor, with x and y set by the caller.
         */
        public Image(int x, int y, int width, int height, Identifier texture, int textureWidth, int textureHeight, int color, boolean outline) {
            super(x, y, width, height, texture, textureWidth, textureHeight, color, outline);
        }
    }
}
