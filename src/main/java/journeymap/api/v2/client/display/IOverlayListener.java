package journeymap.api.v2.client.display;

import java.awt.geom.Point2D;

import journeymap.api.v2.client.fullscreen.ModPopupMenu;
import journeymap.api.v2.client.util.UIState;

import net.minecraft.core.BlockPos;

/**
 * Told of the mouse over an overlay on the fullscreen map; positions are in GUI-scaled coordinates.
 */
public interface IOverlayListener {
    /**
     * The UIState gives the map's dimension and zoom at the moment of the move.
     */
    void onMouseMove(UIState uiState, Point2D.Double mousePosition, BlockPos blockPosition);

    /**
     * @return true when the overlay handled the click
     */
    boolean onMouseClick(UIState uiState, Point2D.Double mousePosition, BlockPos blockPosition, int mouseButton, boolean doubleClick);

    /**
     * Hands over the menu being opened over the overlay, so the listener works on that same menu.
     */
    void onOverlayMenuPopup(UIState uiState, Point2D.Double mousePosition, BlockPos blockPosition, ModPopupMenu menu);
}
