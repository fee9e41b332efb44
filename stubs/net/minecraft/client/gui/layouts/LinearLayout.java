// Stand-in for the host (Minecraft): children in a row or a column.
package net.minecraft.client.gui.layouts;

import java.util.function.Consumer;

public class LinearLayout extends Layout {
    private final boolean vertical;
    private int spacing;

    private LinearLayout(boolean vertical) {
        this.vertical = vertical;
    }

    public static LinearLayout vertical() {
        return new LinearLayout(true);
    }

    public static LinearLayout horizontal() {
        return new LinearLayout(false);
    }

    public LinearLayout spacing(int spacing) {
        this.spacing = spacing;
        return this;
    }

    public <T extends LayoutElement> T addChild(T child) {
        return add(child, defaults.copy());
    }

    public <T extends LayoutElement> T addChild(T child, Consumer<LayoutSettings> cell) {
        LayoutSettings settings = defaults.copy();
        cell.accept(settings);
        return add(child, settings);
    }

    @Override
    protected void arrange() {
        int across = 0;
        for (LayoutElement child : children) {
            across = Math.max(across, vertical ? child.getWidth() : child.getHeight());
        }
        int along = 0;
        for (int i = 0; i < children.size(); i++) {
            LayoutElement child = children.get(i);
            LayoutSettings cell = settings.get(i);
            if (vertical) {
                child.setPosition(x + (int) ((across - child.getWidth()) * cell.xAlign), y + along);
                along += child.getHeight() + spacing;
            } else {
                child.setPosition(x + along, y + (int) ((across - child.getHeight()) * cell.yAlign));
                along += child.getWidth() + spacing;
            }
        }
        along = Math.max(0, along - spacing);
        width = vertical ? across : along;
        height = vertical ? along : across;
    }
}
