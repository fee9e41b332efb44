// Stand-in for the host (Minecraft): children in rows and columns.
package net.minecraft.client.gui.layouts;

import java.util.ArrayList;
import java.util.List;

public class GridLayout extends Layout {
    private final List<int[]> cells = new ArrayList<>();
    private int rowSpacing;
    private int columnSpacing;

    public GridLayout rowSpacing(int spacing) {
        this.rowSpacing = spacing;
        return this;
    }

    public GridLayout columnSpacing(int spacing) {
        this.columnSpacing = spacing;
        return this;
    }

    /**
     * Each child takes exactly one cell, while Minecraft's grid can also span rows and columns.
     */
    public <T extends LayoutElement> T addChild(T child, int row, int column) {
        cells.add(new int[]{row, column});
        return add(child, defaults.copy());
    }

    @Override
    protected void arrange() {
        int rows = cells.stream().mapToInt(c -> c[0] + 1).max().orElse(0);
        int columns = cells.stream().mapToInt(c -> c[1] + 1).max().orElse(0);
        int[] widths = new int[columns];
        int[] heights = new int[rows];
        for (int i = 0; i < children.size(); i++) {
            widths[cells.get(i)[1]] = Math.max(widths[cells.get(i)[1]], children.get(i).getWidth());
            heights[cells.get(i)[0]] = Math.max(heights[cells.get(i)[0]], children.get(i).getHeight());
        }
        int[] lefts = new int[columns + 1];
        int[] tops = new int[rows + 1];
        for (int c = 0; c < columns; c++) lefts[c + 1] = lefts[c] + widths[c] + columnSpacing;
        for (int r = 0; r < rows; r++) tops[r + 1] = tops[r] + heights[r] + rowSpacing;
        for (int i = 0; i < children.size(); i++) {
            int row = cells.get(i)[0], column = cells.get(i)[1];
            LayoutElement child = children.get(i);
            child.setPosition(x + lefts[column] + (int) ((widths[column] - child.getWidth()) * settings.get(i).xAlign),
                    y + tops[row] + (int) ((heights[row] - child.getHeight()) * settings.get(i).yAlign));
        }
        width = Math.max(0, lefts[columns] - columnSpacing);
        height = Math.max(0, tops[rows] - rowSpacing);
    }
}
