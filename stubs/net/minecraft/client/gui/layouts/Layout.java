// Stand-in for the host (Minecraft): a layout of children, which moves them with it.
package net.minecraft.client.gui.layouts;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import net.minecraft.client.gui.components.AbstractWidget;

public abstract class Layout implements LayoutElement {
    protected final List<LayoutElement> children = new ArrayList<>();
    protected final List<LayoutSettings> settings = new ArrayList<>();
    protected final LayoutSettings defaults = new LayoutSettings();
    protected int x;
    protected int y;
    protected int width;
    protected int height;

    public LayoutSettings defaultCellSetting() {
        return defaults;
    }

    protected <T extends LayoutElement> T add(T child, LayoutSettings cell) {
        children.add(child);
        settings.add(cell);
        return child;
    }

    /** Arranges the child layouts first, so their sizes are known, then places the children. */
    public void arrangeElements() {
        children.forEach(child -> {
            if (child instanceof Layout layout) layout.arrangeElements();
        });
        arrange();
    }

    protected abstract void arrange();

    @Override
    public void setX(int x) {
        children.forEach(child -> child.setX(child.getX() + x - this.x));
        this.x = x;
    }

    @Override
    public void setY(int y) {
        children.forEach(child -> child.setY(child.getY() + y - this.y));
        this.y = y;
    }

    @Override
    public int getX() {
        return x;
    }

    @Override
    public int getY() {
        return y;
    }

    @Override
    public int getWidth() {
        return width;
    }

    @Override
    public int getHeight() {
        return height;
    }

    @Override
    public void visitWidgets(Consumer<AbstractWidget> visitor) {
        children.forEach(child -> child.visitWidgets(visitor));
    }
}
