/*
 * Holds label and action entries, an anchor point and an open flag for the fullscreen map's
 * right-click menu. Fullscreen sets the anchor, fills the entries with displayBasicOptions or
 * displayWaypointOptions, and then calls resetPass to open the menu. While it is open, render
 * draws a column of rows at the anchor. The next click always closes the menu and runs the row
 * under the mouse, if there is one. Deleting a waypoint removes it from the store and clears
 * WaypointLayer's selection.
 */
package journeymap.client.ui.fullscreen.menu;

import java.util.ArrayList;
import java.util.List;

import journeymap.api.v2.client.fullscreen.ModPopupMenu;
import journeymap.api.v2.common.waypoint.Waypoint;
import journeymap.client.Constants;
import journeymap.client.JourneymapClient;
import journeymap.client.render.draw.DrawUtil;
import journeymap.client.ui.fullscreen.Fullscreen;
import journeymap.client.ui.fullscreen.layer.WaypointLayer;
import journeymap.client.ui.waypointmanager.waypoint.DeleteConfirmWaypointPopup;
import journeymap.common.waypoint.WaypointStore;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.core.BlockPos;

/**
 * The fullscreen map's popup menu: entries for the clicked block, and for a selected waypoint,
 * whose delete asks first while the waypoint settings say so.
 */
public class FullScreenPopupMenu implements ModPopupMenu {
    /**
     * Every menu is 120 pixels wide, with each entry 12 pixels tall, so two entries make a
     * 24-pixel menu.
     */
    private static final int WIDTH = 120;
    private static final int ROW = 12;
    private final Fullscreen fullscreen;
    private final List<Entry> entries = new ArrayList<>();
    private int x;
    private int y;
    /**
     * Only resetPass sets it; the next mouseClicked clears it.
     */
    private boolean open;

    public FullScreenPopupMenu(Fullscreen fullscreen) {
        this.fullscreen = fullscreen;
    }

    public void setClickLoc(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public void displayBasicOptions(BlockPos pos) {
        // Clearing first stops entries from an earlier menu from carrying over.
        entries.clear();
        // The action keeps the clicked block and creates the waypoint there when chosen.
        entries.add(new Entry(Constants.getString("jm.fullscreen.menu.create_waypoint"), () -> fullscreen.createWaypointAt(pos)));
    }

    public void displayWaypointOptions(BlockPos pos, Waypoint waypoint) {
        // Basic options go in first, so create is row 0 and delete is row 1.
        displayBasicOptions(pos);
        entries.add(new Entry(Constants.getString("jm.fullscreen.menu.delete_waypoint"), () -> {
            // The setting is read when delete is chosen, not when the menu was built.
            if (!JourneymapClient.getInstance().getWaypointProperties().showDeleteConfirmation.get()) {
                delete(waypoint);
                return;
            }
            DeleteConfirmWaypointPopup popup = new DeleteConfirmWaypointPopup(waypoint) {
            };
            // Only a confirmed close deletes; cancelling leaves the waypoint in place.
            popup.setOnClosed(confirmed -> {
                if (confirmed) delete(waypoint);
            });
            // The confirmation replaces the current screen.
            Minecraft.getInstance().setScreen(popup);
        }));
    }

    private static void delete(Waypoint waypoint) {
        // Removal goes by guid. The selection is cleared so it no longer points at the removed
        // waypoint.
        WaypointStore.getInstance().remove(waypoint.getGuid());
        WaypointLayer.selected = null;
    }

    /**
     * Opens the menu with the entries just set; the next click runs the entry under it, or just
     * closes the menu.
     */
    public void resetPass() {
        open = true;
    }

    public boolean isMouseOver(double mouseX, double mouseY) {
        // Always false while closed, which lets scrolls reach the map. The height grows with the
        // number of entries.
        return open && mouseX >= x && mouseX < x + WIDTH && mouseY >= y && mouseY < y + entries.size() * ROW;
    }

    public boolean mouseClicked(double mouseX, double mouseY) {
        if (!open) return false;
        // The menu closes before any action runs, including for clicks outside it.
        open = false;
        // Floor keeps clicks above the menu negative. With y = 100, mouseY 99 gives row -1, which
        // is rejected, while mouseY 125 gives row 2.
        int row = (int) Math.floor((mouseY - y) / ROW);
        if (mouseX >= x && mouseX < x + WIDTH && row >= 0 && row < entries.size()) {
            entries.get(row).action().run();
        }
        // Returns true even when no row was hit, so that click goes no further.
        return true;
    }

    public void render(GuiGraphicsExtractor graphics) {
        if (!open) return;
        // A black background at 0.8 opacity, sized to the entries.
        DrawUtil.drawRectangle(graphics, x, y, WIDTH, entries.size() * ROW, 0x000000, 0.8f);
        for (int i = 0; i < entries.size(); i++) {
            // Each label is inset 2 pixels inside its row.
            graphics.drawString(Minecraft.getInstance().font, entries.get(i).label(), x + 2, y + i * ROW + 2, 0xFFFFFFFF);
        }
    }

    private record Entry(String label, Runnable action) {
    }
}
