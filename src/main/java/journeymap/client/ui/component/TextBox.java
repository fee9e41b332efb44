/*
 * Wraps the game's edit box so it takes its starting text in the constructor and can optionally
 * paint a solid fill behind itself. The fill stays off until setFillColor gives it a positive
 * alpha.
 */
package journeymap.client.ui.component;

import journeymap.client.render.draw.DrawUtil;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.network.chat.Component;

/**
 * A text field that starts with a value (none for null) and may have a fill behind it.
 */
public class TextBox extends EditBox {
    /**
     * Both start at zero, and zero alpha turns the fill off.
     */
    private int fillColor;
    private float fillAlpha;

    public TextBox(String value, Font font, int width, int height) {
        super(font, width, height, Component.literal(""));
        // A null value becomes empty text, since the field always holds a string.
        setValue(value == null ? "" : value);
    }

    public void setFillColor(int color, float alpha) {
        this.fillColor = color;
        this.fillAlpha = alpha;
    }

    @Override
    protected void extractWidgetRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        // The fill is drawn before the field so the field's own border and text paint over it.
        if (fillAlpha > 0) {
            DrawUtil.drawRectangle(graphics, getX(), getY(), width, height, fillColor, fillAlpha);
        }
        super.extractWidgetRenderState(graphics, mouseX, mouseY, partialTick);
    }
}
