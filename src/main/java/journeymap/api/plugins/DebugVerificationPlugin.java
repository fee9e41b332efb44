package journeymap.api.plugins;

import com.mojang.blaze3d.platform.NativeImage;

import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.List;

import journeymap.api.common.PluginHelper;
import journeymap.api.v2.client.IClientAPI;
import journeymap.api.v2.client.IClientPlugin;
import journeymap.api.v2.client.display.Context;
import journeymap.api.v2.client.display.IOverlayListener;
import journeymap.api.v2.client.display.MarkerOverlay;
import journeymap.api.v2.client.event.FullscreenDisplayEvent;
import journeymap.api.v2.client.event.FullscreenMapEvent;
import journeymap.api.v2.client.fullscreen.IThemeButton;
import journeymap.api.v2.client.fullscreen.ModPopupMenu;
import journeymap.api.v2.client.fullscreen.ThemeButtonDisplay;
import journeymap.api.v2.client.model.MapImage;
import journeymap.api.v2.client.model.TextProperties;
import journeymap.api.v2.client.util.UIState;
import journeymap.api.v2.common.JourneyMapPlugin;
import journeymap.api.v2.common.event.FullscreenEventRegistry;
import journeymap.api.v2.common.waypoint.Waypoint;
import journeymap.api.v2.common.waypoint.WaypointFactory;
import journeymap.common.Journeymap;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;

/**
 * <b>Development-only</b> verification harness for addon-API behaviours
 * (checks #2, #3, #4, #5, #6, #C, #E). Open the fullscreen map to see the
 * debug buttons; each one places test marker overlays at the player's position.
 */
@JourneyMapPlugin(apiVersion = "2.0.0")
public class DebugVerificationPlugin implements IClientPlugin, IDevOnlyPlugin {
    public static final String MOD_ID = "journeymap_debug";

    private static final Identifier BUTTON_ICON = Identifier.fromNamespaceAndPath(
            "journeymap", "ui/img/ico/day.png");

    /**
     * Null until initialize passes the dev-plugin check, and never set when the check fails. Every
     * handler dereferences it, but handlers are only subscribed after it is assigned.
     */
    private IClientAPI api;

    // ---- marker state per bug ----
    private MarkerOverlay staleHoverMarker;     // bug 2
    private MarkerOverlay zoomMarker;           // bug 3
    private MarkerOverlay atlasMarker;          // bug 4
    private MarkerOverlay cacheMarker;          // bug 5
    private int cacheVersion;                   // bug 5
    private MarkerOverlay flickerMarker;        // bug 6
    private int flickerToggle;                  // bug 6
    private final List<MarkerOverlay> driftMarkers = new ArrayList<>(); // bug C
    private int driftWaypointCount;             // bug C
    private MarkerOverlay eClickMarker;         // bug E
    private Point2D.Double eLastEventClick;     // bug E (last FullscreenMapEvent click)

    @Override
    public String getModId() {
        return MOD_ID;
    }

    @Override
    public void initialize(IClientAPI api) {
        if (!PluginHelper.isDevPluginEnabled()) {
            return; // refuse to activate unless dev plugins are enabled
        }
        this.api = api;
        // Buttons and the click listener are registered only after the dev check passes, so a
        // disabled plugin adds nothing to the fullscreen UI.
        FullscreenEventRegistry.ADDON_BUTTON_DISPLAY_EVENT.subscribe(MOD_ID, this::onAddonButtons);
        // Debug instrumentation: records PRE-stage click coords for bug E.
        FullscreenEventRegistry.FULLSCREEN_MAP_CLICK_EVENT.subscribe(MOD_ID, this::onFullscreenClick);
        Journeymap.getLogger().info("[JMDebug] Dev-only verification plugin active. Open the fullscreen map for the debug buttons.");
    }

    private void onAddonButtons(FullscreenDisplayEvent.AddonButtonDisplayEvent event) {
        ThemeButtonDisplay d = event.getThemeButtonDisplay();
        d.addThemeButton("JMDbg #2 stale-hover", BUTTON_ICON, this::bug2StaleHover);
        d.addThemeButton("JMDbg #3 zoom-tooltip", BUTTON_ICON, this::bug3ZoomTooltip);
        d.addThemeButton("JMDbg #4 atlas-image", BUTTON_ICON, this::bug4AtlasImage);
        d.addThemeButton("JMDbg #5 stale-cache", BUTTON_ICON, this::bug5StaleCache);
        d.addThemeButton("JMDbg #6 flicker", BUTTON_ICON, this::bug6Flicker);
        d.addThemeButton("JMDbg #C grid-drift", BUTTON_ICON, this::bugCGridDrift);
        d.addThemeButton("JMDbg #E click-scale", BUTTON_ICON, this::bugEClickScale);
    }

    // =========================
    // Bug #2 - stale listener after removal
    //   PASS (fixed): after the marker is removed, its listener stays silent.
    //   FAIL (bug): the listener keeps firing on the old marker's spot.
    // =========================
    private void bug2StaleHover(IThemeButton b) {
        // The button toggles. A second press removes the marker and forgets it, so the next press
        // builds a fresh marker with a fresh listener.
        if (staleHoverMarker != null) {
            api.remove(staleHoverMarker);
            staleHoverMarker = null;
            msg("#2 marker REMOVED. Now hover/click its old spot. Any '#2 listener' log = bug present (fixed = silence).");
            return;
        }
        BlockPos pos = playerPos();
        if (pos == null) return;
        MarkerOverlay m = new MarkerOverlay(MOD_ID, pos, markerIcon(0x33AAFF));
        m.setDimension(dimension());
        m.setLabel("#2 hover me");
        m.setTitle("#2 hover me");
        m.setOverlayListener(new IOverlayListener() {
            @Override
            public void onMouseMove(UIState uiState, Point2D.Double mousePosition, BlockPos blockPosition) {
                Journeymap.getLogger().info("[JMDebug] #2 listener onMouseMove (should stop after removal)");
            }

            @Override
            public boolean onMouseClick(UIState uiState, Point2D.Double mousePosition, BlockPos blockPosition,
                                        int mouseButton, boolean doubleClick) {
                msg("#2 listener onMouseClick fired - if this happens AFTER you removed the marker, bug is present.");
                // Returning true reports the click as handled by this overlay.
                return true;
            }

            @Override
            public void onOverlayMenuPopup(UIState uiState, Point2D.Double mousePosition, BlockPos blockPosition,
                                           ModPopupMenu menu) {
                msg("#2 listener onOverlayMenuPopup fired - post-removal = bug present.");
            }
        });
        show(m);
        staleHoverMarker = m;
        msg("#2 marker shown with a listener. Hover it to confirm it logs, then click #2 again to remove.");
    }

    // =========================
    // Bug #3 - minZoom=16384 label/title makes marker unhoverable when zoomed out
    //   PASS (fixed): hover tooltip shows when zoomed out.
    //   FAIL (bug): hovering a zoomed-out marker shows no tooltip.
    // =========================
    private void bug3ZoomTooltip(IThemeButton b) {
        BlockPos pos = playerPos();
        if (pos == null) return;
        // The previous marker is removed before it is replaced, so repeated presses leave one
        // marker on the map and not a stack.
        if (zoomMarker != null) api.remove(zoomMarker);
        MarkerOverlay m = new MarkerOverlay(MOD_ID, pos, markerIcon(0xFFCC33));
        m.setDimension(dimension());
        m.setLabel("#3 label (zoomed-in only)");
        m.setTitle("#3 hover title (should show at ANY zoom)");
        TextProperties textProps = m.getTextProperties();
        // This minimum zoom hides the label at lower zooms. The title is still expected to show on
        // hover, which is what this check looks at.
        textProps.setMinZoom(16384);
        show(m);
        zoomMarker = m;
        msg("#3 marker shown. Zoom OUT and hover the icon: the hover title should appear. No tooltip when zoomed out = bug present.");
    }

    // =========================
    // Bug #4 - MapImage sub-region over the block atlas
    //   PASS (fixed): the atlas icon draws correctly.
    //   FAIL (bug): missing/blank icon.
    // =========================
    private void bug4AtlasImage(IThemeButton b) {
        BlockPos pos = playerPos();
        if (pos == null) return;
        if (atlasMarker != null) api.remove(atlasMarker);
        // This crops the top-left 64x64 texels of the block atlas, tinted white at full opacity,
        // so the crop draws in its own colours.
        MapImage atlasImage = new MapImage(TextureAtlas.LOCATION_BLOCKS, 0, 0, 64, 64, 0xFFFFFF, 1.0f);
        atlasImage.centerAnchors();
        MarkerOverlay m = new MarkerOverlay(MOD_ID, pos, atlasImage);
        m.setDimension(dimension());
        m.setLabel("#4 atlas image");
        show(m);
        atlasMarker = m;
        msg("#4 marker shown at your position (a 64x64 crop of the block atlas). Missing/blank icon = bug present.");
    }

    // =========================
    // Bug #5 - stale cached overlay after mutate+show of the same instance
    //   PASS (fixed): after mutating + show, the map shows the new icon/label.
    //   FAIL (bug): map keeps showing the old icon/label.
    // =========================
    private void bug5StaleCache(IThemeButton b) {
        // The first press only creates the marker and shows it. Later presses mutate this same
        // instance, which is the behaviour under test, so it is never removed here.
        if (cacheMarker == null) {
            BlockPos pos = playerPos();
            if (pos == null) return;
            cacheVersion = 1;
            cacheMarker = new MarkerOverlay(MOD_ID, pos, markerIcon(0xFF3333));
            cacheMarker.setDimension(dimension());
            cacheMarker.setLabel("#5 v1 (red)");
            show(cacheMarker);
            msg("#5 marker shown as v1 (red). Click #5 again to mutate the SAME instance to v2 (green) and re-show.");
            return;
        }
        cacheVersion++;
        // Parity alternates the colour: even versions are green and odd are red. For example, v2
        // is green and v3 is red.
        int color = (cacheVersion % 2 == 0) ? 0x33FF33 : 0xFF3333;
        String tone = (cacheVersion % 2 == 0) ? "green" : "red";
        cacheMarker.setIcon(markerIcon(color));
        cacheMarker.setLabel("#5 v" + cacheVersion + " (" + tone + ")");
        show(cacheMarker);
        msg("#5 mutated same instance to v" + cacheVersion + " (" + tone + ") + re-show. Still showing the old icon/label = bug present.");
    }

    // =========================
    // Bug #6 - replace-show flicker/gap
    //   The new marker is shown first, then the old one removed.
    //   PASS (fixed): no gap, you never see the marker disappear.
    //   FAIL (bug): the marker visibly flickers off for a frame during the swap.
    // =========================
    private void bug6Flicker(IThemeButton b) {
        BlockPos pos = playerPos();
        if (pos == null) return;
        // The counter alternates the colour so each replacement differs visibly from the one it
        // replaces.
        flickerToggle++;
        int color = (flickerToggle % 2 == 0) ? 0xAA33FF : 0xFF33AA;
        MarkerOverlay newMarker = new MarkerOverlay(MOD_ID, pos, markerIcon(color));
        newMarker.setDimension(dimension());
        newMarker.setLabel("#6 replace " + flickerToggle);
        // The order matters. The new overlay is shown before the old one is removed; reversing it
        // would make a gap unavoidable and hide the behaviour being tested.
        show(newMarker);                 // show the new one first
        if (flickerMarker != null) api.remove(flickerMarker); // then remove the old one
        flickerMarker = newMarker;
        msg("#6 replaced overlay (shown new, then removed old). Watch for a 1-frame gap/flicker during the swap = bug present.");
    }

    // =========================
    // Bug #C - marker drift on the minimap when zoomed out
    //   PASS (fixed): each crosshair stays glued to its block, collinear and evenly spaced.
    //   FAIL (bug): drift that grows with distance / markers collapsing together.
    // =========================
    private void bugCGridDrift(IThemeButton b) {
        BlockPos origin = playerPos();
        if (origin == null) return;
        // Earlier crosshairs are cleared so a new origin does not mix with the old set. Reference
        // waypoints are not removed, and the counter keeps their names unique.
        for (MarkerOverlay m : driftMarkers) api.remove(m);
        driftMarkers.clear();
        // 1) Crosshair point-markers marching out along +X (red) and +Z (green) at the player's Y.
        final int step = 2;
        // With i from 0 to 4 and a step of 2, offsets run 0, 2, 4, 6, 8. That gives 5 red markers
        // plus 4 green, because the shared origin is placed only once, for 9 in total.
        for (int i = 0; i <= 4; i++) {
            int d = i * step;
            addDriftMarker(origin.getX() + d, origin.getY(), origin.getZ(), 0xFF3333);
            if (d != 0) addDriftMarker(origin.getX(), origin.getY(), origin.getZ() + d, 0x33FF33);
        }
        // 2) A reference waypoint at the origin block.
        driftWaypointCount++;
        Waypoint ref = WaypointFactory.createWaypoint(MOD_ID, origin,
                "JMDbg C ref " + driftWaypointCount, dimension(), false);
        api.addWaypoint(MOD_ID, ref);
        msg("#C placed " + driftMarkers.size() + " crosshair markers (red=+X, green=+Z, every "
                + step + " blocks) on the minimap + a reference waypoint at center. Open the minimap and "
                + "zoom OUT: each white pinpoint should stay glued to its block and stay collinear/evenly "
                + "spaced. Drift that GROWS with distance / markers collapsing together = bug present.");
    }

    private void addDriftMarker(int x, int y, int z, int rgb) {
        MarkerOverlay m = new MarkerOverlay(MOD_ID, new BlockPos(x, y, z), crosshairIcon(rgb));
        m.setDimension(dimension());
        // Show on the minimap + fullscreen only.
        m.setActiveUIs(new Context.UI[]{Context.UI.Minimap, Context.UI.Fullscreen});
        // An empty label keeps text from covering the pinpoint. The title still names the x,z
        // coordinates on hover.
        m.setLabel("");
        m.setTitle("C " + x + "," + z);
        show(m);
        driftMarkers.add(m);
    }

    // =========================
    // Bug #E - overlay click coords vs addon click event coords under GUI scale != 1
    //   PASS (fixed): overlay click == addon ClickEvent.
    //   FAIL (bug): overlay click differs from the addon event coords (unscaled).
    //   NOTE: requires GUI scale 2+ to reproduce.
    // =========================
    private void bugEClickScale(IThemeButton b) {
        if (eClickMarker != null) {
            api.remove(eClickMarker);
            eClickMarker = null;
            eLastEventClick = null;
            msg("#E marker removed.");
            return;
        }
        BlockPos pos = playerPos();
        if (pos == null) return;
        MarkerOverlay m = new MarkerOverlay(MOD_ID, pos, markerIcon(0xFF8800));
        m.setDimension(dimension());
        m.setLabel("#E click me");
        m.setTitle("#E click me (set GUI scale 2+)");
        m.setOverlayListener(new IOverlayListener() {
            @Override
            public void onMouseMove(UIState uiState, Point2D.Double mousePosition, BlockPos blockPosition) {
            }

            @Override
            public boolean onMouseClick(UIState uiState, Point2D.Double mousePosition, BlockPos blockPosition,
                                        int mouseButton, boolean doubleClick) {
                // If no PRE-stage click has been seen since the marker was shown or reset, there
                // is nothing to compare against.
                if (eLastEventClick == null) {
                    msg("#E overlay click at (" + fmt(mousePosition) + ") but no addon event was recorded - "
                            + "cannot compare.");
                } else if (Math.abs(eLastEventClick.x - mousePosition.x) < 0.5
                        && Math.abs(eLastEventClick.y - mousePosition.y) < 0.5) {
                    msg("#E MATCH: overlay (" + fmt(mousePosition) + ") == addon event (" + fmt(eLastEventClick) + "). Scale fix present.");
                } else {
                    msg("#E MISMATCH: overlay (" + fmt(mousePosition) + ") != addon event (" + fmt(eLastEventClick) + "). Addon coords unscaled = bug present.");
                }
                return true;
            }

            @Override
            public void onOverlayMenuPopup(UIState uiState, Point2D.Double mousePosition, BlockPos blockPosition,
                                           ModPopupMenu menu) {
            }
        });
        show(m);
        eClickMarker = m;
        msg("#E marker shown. Set GUI scale to 2+ (Options), then click the marker. MATCH = fix present; "
                + "MISMATCH, or a click on the marker that reports nothing = bug present. Click #E again to remove.");
    }

    /**
     * Records the mouse position of the last PRE-stage fullscreen map click, for comparison in bug #E.
     */
    private void onFullscreenClick(FullscreenMapEvent.ClickEvent event) {
        // Only the PRE stage is kept, so a later stage of the same click cannot overwrite the
        // value being compared.
        if (event.getStage() == FullscreenMapEvent.Stage.PRE) {
            eLastEventClick = event.getMousePosition();
        }
    }

    // ---- helpers ----
    private void show(MarkerOverlay m) {
        try {
            api.show(m);
        } catch (Exception e) {
            Journeymap.getLogger().warn("[JMDebug] show() failed: {}", e.getMessage(), e);
            msg("show() failed: " + e.getMessage());
        }
    }

    private BlockPos playerPos() {
        LocalPlayer player = Minecraft.getInstance().player;
        if (player == null) {
            msg("No player in world - join a world first.");
            return null;
        }
        return player.blockPosition();
    }

    private ResourceKey<Level> dimension() {
        LocalPlayer player = Minecraft.getInstance().player;
        // With no player this falls back to the overworld. The callers have already returned when
        // playerPos found no player.
        return player == null ? Level.OVERWORLD : player.level().dimension();
    }

    private MapImage markerIcon(int rgb) {
        MapImage icon = new MapImage(solid(rgb));
        icon.centerAnchors();
        return icon;
    }

    /** A small solid plus-shaped pinpoint: the arms converge on one white pixel at the centre. */
    private MapImage crosshairIcon(int rgb) {
        final int size = 15; // odd -> single centre pixel
        final int c = size / 2;
        // The alpha is forced opaque and any alpha bits passed in rgb are dropped.
        final int line = 0xFF000000 | (rgb & 0xFFFFFF);
        NativeImage img = new NativeImage(size, size, false);
        for (int y = 0; y < size; y++) {
            for (int x = 0; x < size; x++) {
                boolean onCross = (x == c) || (y == c);
                img.setPixel(x, y, onCross ? line : 0x00000000);
            }
        }
        // This is written after the loop, so the white centre pixel overrides the coloured arm
        // pixel where the arms cross.
        img.setPixel(c, c, 0xFFFFFFFF);
        MapImage icon = new MapImage(img);
        icon.centerAnchors(); // anchor the 15x15 at its geometric centre (== the block)
        return icon;
    }

    private NativeImage solid(int rgb) {
        final int size = 16;
        // The fill is opaque, with a 1-pixel black border so the 16x16 square stays visible on any
        // map colour.
        final int argb = 0xFF000000 | (rgb & 0xFFFFFF);
        final int edge = 0xFF000000;
        NativeImage img = new NativeImage(size, size, false);
        for (int y = 0; y < size; y++) {
            for (int x = 0; x < size; x++) {
                boolean border = x == 0 || y == 0 || x == size - 1 || y == size - 1;
                img.setPixel(x, y, border ? edge : argb);
            }
        }
        return img;
    }

    private static String fmt(Point2D.Double p) {
        return String.format("%.1f, %.1f", p.x, p.y);
    }

    private void msg(String message) {
        Journeymap.getLogger().info("[JMDebug] {}", message);
        Minecraft mc = Minecraft.getInstance();
        // The message is always logged. It only goes to chat when the GUI exists.
        if (mc.gui != null) {
            mc.gui.getChat().addClientSystemMessage(Component.literal("[JMDebug] " + message));
        }
    }
}
