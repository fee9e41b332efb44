// Stand-in for the host (Minecraft): text wrapped to a maximum width.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.network.chat.Component;

public class MultiLineTextWidget extends AbstractWidget {
    private final Font font;

    public MultiLineTextWidget(Component message, Font font) {
        super(0, 0, font.width(message), font.lineHeight, message);
        this.font = font;
    }

    public MultiLineTextWidget setMaxWidth(int maxWidth) {
        int textWidth = font.width(getMessage());
        width = Math.min(textWidth, maxWidth);
        height = font.lineHeight * Math.max(1, (textWidth + maxWidth - 1) / maxWidth);
        return this;
    }

    public MultiLineTextWidget setCentered(boolean centered) {
        // The flag is ignored, so text is never centred, unlike Minecraft.
        return this;
    }

    @Override
    protected void extractWidgetRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        graphics.drawString(font, getMessage().getString(), getX(), getY(), 0xFFFFFFFF);
    }
}
