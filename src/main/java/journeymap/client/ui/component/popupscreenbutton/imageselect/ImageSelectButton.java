/*
 * Draws a dark grey button with an icon centred on it, tinted by a colour. The label, the popup
 * screen supplier and the close callback go straight to PopupButton. The icon and the tint can be
 * swapped at any time through the setters. Each render pass reads the current values, so a change
 * shows on the next frame.
 */
package journeymap.client.ui.component.popupscreenbutton.imageselect;

import java.util.function.Supplier;

import journeymap.client.render.draw.DrawUtil;
import journeymap.client.ui.component.popupscreenbutton.PopupButton;
import journeymap.client.ui.component.popupscreenbutton.PopupButtonScreen;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;

/**
 * A button showing an icon in its colour (-1 for the icon's own colours) that opens an image picker.
 */
public class ImageSelectButton<T> extends PopupButton<T> {
    private final int iconWidth;
    private final int iconHeight;
    /**
     * May be null; then only the background square is drawn.
     */
    private Identifier location;
    /**
     * An RGB tint, or -1 to leave the texture's own colours.
     */
    private int color;

    public ImageSelectButton(int width, int height, int iconWidth, int iconHeight, Identifier location, int color, Component label,
                             Supplier<? extends PopupButtonScreen<T>> screen, PopupButtonScreen.OnClose<T> onClose) {
        super(width, height, label, screen, onClose);
        this.iconWidth = iconWidth;
        this.iconHeight = iconHeight;
        this.location = location;
        this.color = color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setLocation(Identifier location) {
        this.location = location;
    }

    @Override
    protected void extractWidgetRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        // The background covers the whole button, drawn at full opacity before the icon.
        DrawUtil.drawRectangle(graphics, getX(), getY(), width, height, 0x404040, 1f);
        if (location != null) {
            // Centring uses integer division: a 21-wide button with a 16-wide icon gives (21 - 16)
            // / 2 = 2, so the spare pixel lands on the right. The whole texture is drawn at its
            // own size, because the region and the texture size are both the icon size. A colour
            // of -1 becomes opaque white, which leaves the texture's colours unchanged.
            graphics.blit(RenderPipelines.GUI_TEXTURED, location, getX() + (width - iconWidth) / 2, getY() + (height - iconHeight) / 2, 0, 0,
                    iconWidth, iconHeight, iconWidth, iconHeight, color == -1 ? 0xFFFFFFFF : DrawUtil.argb(color, 1f));
        }
    }
}
