/*
 * A checkbox button whose state flips on each press before the button's action runs. It draws its
 * own box, tick and label in place of the normal button look.
 */
package journeymap.client.ui.component.buttons;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.network.chat.Component;

/**
 * A labelled box that a press ticks or unticks before its action runs.
 */
public class CheckBox extends Button {
    private Boolean toggled;

    public CheckBox(String label, boolean toggled, OnPress onPress) {
        // The 14 extra pixels cover the 10-pixel box plus a 4-pixel gap before the label, and the
        // height is fixed at 12.
        super(Minecraft.getInstance().font.width(label) + 14, 12, Component.literal(label), onPress);
        this.toggled = toggled;
    }

    public Boolean getToggled() {
        return toggled;
    }

    @Override
    public void onPress() {
        // Flipped before the action runs, so an OnPress handler that reads getToggled sees the new
        // state.
        toggled = !toggled;
        super.onPress();
    }

    @Override
    protected void extractWidgetRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        // A 10-pixel grey box one pixel down, with a 6-pixel black tick inset by 2 when toggled.
        graphics.fill(getX(), getY() + 1, getX() + 10, getY() + 11, 0xFFA0A0A0);
        if (toggled) {
            graphics.fill(getX() + 2, getY() + 3, getX() + 8, getY() + 9, 0xFF000000);
        }
        graphics.drawString(Minecraft.getInstance().font, getMessage().getString(), getX() + 14, getY() + 2, 0xFFFFFFFF);
    }
}
