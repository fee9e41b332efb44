// Stand-in for the host (Minecraft): how a child is aligned in its cell.
package net.minecraft.client.gui.layouts;

public class LayoutSettings {
    float xAlign;
    float yAlign;

    public LayoutSettings alignHorizontallyCenter() {
        xAlign = 0.5f;
        return this;
    }

    public LayoutSettings alignVerticallyMiddle() {
        yAlign = 0.5f;
        return this;
    }

    LayoutSettings copy() {
        LayoutSettings copy = new LayoutSettings();
        copy.xAlign = xAlign;
        copy.yAlign = yAlign;
        return copy;
    }
}
