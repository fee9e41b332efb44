/*
 * A full-screen map that keeps a centre in block coordinates and a zoom. From these it builds a
 * MapView, which is used both to draw and to turn mouse positions into blocks. On init it fires an
 * event that asks plugins for buttons and stacks the buttons down the left edge. Clicks go to the
 * open popup menu first, then to the widgets, then to the map path, with PRE and POST events
 * around it. Mouse moves and clicks reach the listener of the marker under the mouse. Each frame
 * draws the background, the map layers, the widgets, the title of the hovered marker, and finally
 * the popup menu so it sits on top.
 */
package journeymap.client.ui.fullscreen;

import java.awt.geom.Point2D;
import java.util.List;

import journeymap.api.v2.client.display.Context;
import journeymap.api.v2.client.display.MarkerOverlay;
import journeymap.api.v2.client.event.FullscreenDisplayEvent;
import journeymap.api.v2.client.event.FullscreenMapEvent;
import journeymap.api.v2.client.fullscreen.IThemeButton;
import journeymap.api.v2.client.fullscreen.ThemeButtonDisplay;
import journeymap.api.v2.client.util.UIState;
import journeymap.api.v2.common.event.FullscreenEventRegistry;
import journeymap.client.JourneymapClient;
import journeymap.client.render.draw.DrawUtil;
import journeymap.client.ui.component.buttons.Button;
import journeymap.client.ui.fullscreen.layer.WaypointLayer;
import journeymap.client.ui.fullscreen.menu.FullScreenPopupMenu;
import journeymap.client.waypoint.ClientWaypointImpl;
import journeymap.common.waypoint.WaypointGroupStore;
import journeymap.common.waypoint.WaypointScope;
import journeymap.common.waypoint.WaypointStore;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.navigation.ScreenRectangle;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;

/**
 * The fullscreen map: centred on a block at a zoom (pixels per block), with the buttons plugins add,
 * their overlays and the waypoints. All positions are in GUI-scaled coordinates.
 */
public class Fullscreen extends Screen {
    /**
     * Shared with the screen; while the menu is open, it takes the next click.
     */
    public final FullScreenPopupMenu popupMenu = new FullScreenPopupMenu(this);
    /**
     * Starts at the middle of the player's block (+0.5). It stays at 0 if there is no player.
     */
    private double centerX;
    private double centerZ;
    /**
     * Pixels per block, doubled or halved in steps between 1/16 and 16.
     */
    private double zoom = 1;

    public Fullscreen() {
        super(Component.translatable("jm.fullscreen.title"));
        LocalPlayer player = Minecraft.getInstance().player;
        if (player != null) {
            centerX = player.blockPosition().getX() + 0.5;
            centerZ = player.blockPosition().getZ() + 0.5;
        }
    }

    @Override
    protected void init() {
        // Minecraft clears the widgets and calls init again on a resize, so a fresh display
        // gathers the buttons again without duplicates.
        ThemeButtonDisplay display = new ThemeButtonDisplay();
        FullscreenEventRegistry.ADDON_BUTTON_DISPLAY_EVENT.fire(new FullscreenDisplayEvent.AddonButtonDisplayEvent(display));
        int y = 4;
        for (ThemeButtonDisplay.Entry entry : display.getButtons()) {
            // Width is the label width plus 24. The icon takes the first 20 pixels, with the label
            // starting at +20, and 4 pixels are left after it. A label 50 pixels wide gives a
            // 74-pixel button.
            ThemeButton button = addRenderableWidget(new ThemeButton(entry, font.width(entry.label()) + 24));
            button.setPosition(4, y);
            // Buttons are 20 high with a 2-pixel gap, so they land at y = 4, 26, 48 and so on.
            y += button.getHeight() + 2;
        }
    }

    public DrawUtil.MapView getView() {
        // Built fresh on each call, so it always reflects the latest centre and zoom. It spans the
        // whole screen from 0,0.
        return new DrawUtil.MapView(centerX, centerZ, zoom, 0, 0, width, height);
    }

    public double getZoom() {
        return zoom;
    }

    public void moveCanvas(double deltaX, double deltaY) {
        // Dividing by zoom turns screen pixels into blocks: 32 pixels at zoom 2 moves the centre
        // 16 blocks. The caller picks the sign.
        centerX += deltaX / zoom;
        centerZ += deltaY / zoom;
    }

    public void zoomIn() {
        // 8 becomes 16, and 16 stays at 16.
        zoom = Math.min(zoom * 2, 16);
    }

    public void zoomOut() {
        // Halving stops at 1/16.
        zoom = Math.max(zoom / 2, 1.0 / 16);
    }

    public BlockPos getBlockAtMouse() {
        // Scaled mouse positions are in the same GUI coordinates that blockAt expects.
        return blockAt(minecraft.mouseHandler.getScaledXPos(minecraft.getWindow()), minecraft.mouseHandler.getScaledYPos(minecraft.getWindow()));
    }

    /**
     * The block under a screen position, at the player's height.
     */
    public BlockPos blockAt(double x, double y) {
        DrawUtil.MapView view = getView();
        // The map only gives X and Z, so Y is the player's height, or 64 when there is no player.
        int height = minecraft.player != null ? minecraft.player.blockPosition().getY() : 64;
        // Flooring instead of casting keeps negative positions correct: -0.3 gives block -1, where
        // a cast would give 0.
        return new BlockPos((int) Math.floor(view.blockX(x)), height, (int) Math.floor(view.blockZ(y)));
    }

    public void createWaypointAtMouse() {
        createWaypointAt(getBlockAtMouse());
    }

    /**
     * A waypoint at the block, in the group new waypoints go to.
     */
    public void createWaypointAt(BlockPos pos) {
        // Named after its coordinates, for example "120, -45", and saved as persistent in the
        // player's current dimension.
        ClientWaypointImpl waypoint = new ClientWaypointImpl("journeymap", pos, pos.getX() + ", " + pos.getZ(), getDimension(), true);
        // The group is set before the save, so the stored waypoint already belongs to the default
        // group for new waypoints.
        waypoint.setGroupId(WaypointGroupStore.getNewWaypointDefaultGroup().getGuid());
        WaypointStore.getInstance().save(waypoint, true, WaypointScope.self());
    }

    public ResourceKey<Level> getDimension() {
        // Falls back to the overworld when there is no player.
        return minecraft.player != null ? minecraft.player.level().dimension() : Level.OVERWORLD;
    }

    private UIState uiState() {
        // Hands overlay listeners the screen context, the current dimension and the zoom.
        return new UIState(Context.UI.Fullscreen, getDimension(), zoom);
    }

    /**
     * The topmost marker whose icon is under the position.
     */
    private MarkerOverlay markerAt(double x, double y) {
        List<MarkerOverlay> markers = JourneymapClient.getInstance().getClientApi().getMarkers(Context.UI.Fullscreen, getDimension());
        DrawUtil.MapView view = getView();
        // Walks the list backwards, so where icons overlap, the later marker in the list wins.
        for (MarkerOverlay marker : markers.reversed()) {
            ScreenRectangle bounds = DrawUtil.markerBounds(view, marker);
            // Left and top edges count as a hit; right and bottom do not. A box with left 10 and
            // width 16 takes x from 10 up to but not including 26.
            if (x >= bounds.left() && y >= bounds.top() && x < bounds.left() + bounds.width() && y < bounds.top() + bounds.height()) {
                return marker;
            }
        }
        return null;
    }

    /**
     * An open popup menu takes the click first, then the buttons. A click on the map is told to
     * plugins before (PRE, which may cancel it) and after (POST) the map handles it: a right click
     * opens the popup menu, and the overlay under the mouse is told either way.
     */
    @Override
    public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
        // While the menu is open, its mouseClicked returns true for any click, so that click only
        // closes the menu or runs an entry. It never reaches the buttons or the map.
        if (popupMenu.mouseClicked(event.x(), event.y()) || super.mouseClicked(event, doubleClick)) {
            return true;
        }
        Point2D.Double mouse = new Point2D.Double(event.x(), event.y());
        BlockPos pos = blockAt(event.x(), event.y());
        FullscreenMapEvent.ClickEvent pre = new FullscreenMapEvent.ClickEvent(FullscreenMapEvent.Stage.PRE, mouse, pos);
        FullscreenEventRegistry.FULLSCREEN_MAP_CLICK_EVENT.fire(pre);
        // A cancelled PRE skips selection, the menu, the listeners and the POST event, yet the
        // click still counts as handled.
        if (pre.isCancelled()) {
            return true;
        }
        // Set on every map click with any button. A click that hits no waypoint sets it to null,
        // clearing the last selection.
        WaypointLayer.selected = WaypointLayer.waypointAt(getView(), getDimension(), event.x(), event.y());
        MarkerOverlay marker = markerAt(event.x(), event.y());
        // Button 1 is the right mouse button.
        if (event.button() == 1) {
            // The menu is anchored where the click happened; the cast drops the fraction.
            popupMenu.setClickLoc((int) event.x(), (int) event.y());
            if (WaypointLayer.selected != null) {
                // Waypoint options are the basic entry followed by delete.
                popupMenu.displayWaypointOptions(pos, WaypointLayer.selected);
            } else {
                popupMenu.displayBasicOptions(pos);
            }
            if (marker != null && marker.getOverlayListener() != null) {
                // The listener gets the menu after the entries are set and before it opens.
                marker.getOverlayListener().onOverlayMenuPopup(uiState(), mouse, pos, popupMenu);
            }
            // Entries must be filled before this, since it only flips the menu to open.
            popupMenu.resetPass();
        } else if (marker != null && marker.getOverlayListener() != null) {
            // Only a click that is not a right click reaches onMouseClick; a right click goes to
            // onOverlayMenuPopup instead.
            marker.getOverlayListener().onMouseClick(uiState(), mouse, pos, event.button(), doubleClick);
        }
        // POST fires even when no marker or waypoint was hit, and every map click is reported as
        // handled.
        FullscreenEventRegistry.FULLSCREEN_MAP_CLICK_EVENT.fire(new FullscreenMapEvent.ClickEvent(FullscreenMapEvent.Stage.POST, mouse, pos));
        return true;
    }

    /**
     * The wheel over the map, not over a button or the open popup menu, zooms in (up) or out (down).
     */
    @Override
    public boolean mouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY) {
        // Scrolling that is only horizontal, or that happens over the menu or a widget, returns
        // false so it is not taken here. Each event zooms one step, whatever its size.
        if (scrollY == 0 || popupMenu.isMouseOver(mouseX, mouseY) || getChildAt(mouseX, mouseY).isPresent()) {
            return false;
        }
        if (scrollY > 0) {
            zoomIn();
        } else {
            zoomOut();
        }
        return true;
    }

    @Override
    public void mouseMoved(double mouseX, double mouseY) {
        // Hit-tests on every move. Only the marker currently under the mouse hears about it;
        // nothing marks leaving a marker.
        MarkerOverlay marker = markerAt(mouseX, mouseY);
        if (marker != null && marker.getOverlayListener() != null) {
            marker.getOverlayListener().onMouseMove(uiState(), new Point2D.Double(mouseX, mouseY), blockAt(mouseX, mouseY));
        }
    }

    /**
     * The map, the buttons, the title of the marker under the mouse (at any zoom), then the popup menu.
     */
    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        // An opaque fill clears the whole screen before the map layers draw.
        graphics.fill(0, 0, width, height, 0xFF101010);
        DrawUtil.drawMapLayers(graphics, getView(), Context.UI.Fullscreen, getDimension(), zoom);
        // Drawing the widgets after the map keeps the buttons above it.
        super.extractRenderState(graphics, mouseX, mouseY, partialTick);
        // Uses the same hit test as clicks, so the title shown matches the marker a click would
        // reach.
        MarkerOverlay hovered = markerAt(mouseX, mouseY);
        if (hovered != null && hovered.getTitle() != null) {
            // The title sits 8 pixels right of and 12 pixels above the cursor.
            graphics.drawString(font, hovered.getTitle(), mouseX + 8, mouseY - 12, 0xFFFFFFFF);
        }
        // Drawn last so it covers everything else.
        popupMenu.render(graphics);
    }

    /**
     * A plugin's button: its 16x16 icon at the left, the label after it.
     */
    private static class ThemeButton extends Button implements IThemeButton {
        private final Identifier icon;

        ThemeButton(ThemeButtonDisplay.Entry entry, int width) {
            // Height is fixed at 20. A press hands this button, as IThemeButton, to the plugin's
            // callback.
            super(width, 20, Component.literal(entry.label()), button -> entry.onPress().accept((IThemeButton) button));
            this.icon = entry.icon();
        }

        @Override
        protected void extractWidgetRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
            // Lighter fill while active, darker while inactive.
            graphics.fill(getX(), getY(), getX() + width, getY() + height, active ? 0xFF6F6F6F : 0xFF3F3F3F);
            // The 16x16 icon sits 2 pixels in from the top and left, inside the 20-pixel height.
            graphics.blit(RenderPipelines.GUI_TEXTURED, icon, getX() + 2, getY() + 2, 0, 0, 16, 16, 16, 16, 0xFFFFFFFF);
            // The label starts at +20, just past the icon. It is centred for 8-pixel text: (20 -
            // 8) / 2 = 6.
            graphics.drawString(Minecraft.getInstance().font, getMessage().getString(), getX() + 20, getY() + (height - 8) / 2, 0xFFFFFFFF);
        }
    }
}
