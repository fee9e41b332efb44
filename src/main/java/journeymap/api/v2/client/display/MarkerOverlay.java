/*
 * Holds a plugin's marker: an id, a fixed block point, an icon, a dimension and display text, plus
 * the UIs it appears in. ClientAPI keeps shown instances and, through getMarkers, draws only those
 * whose isActiveIn and getDimension match the map being drawn. Only the icon and other settings
 * change after construction, while modId and point stay fixed. An instance is therefore kept and
 * changed in place while shown.
 */
package journeymap.api.v2.client.display;

import journeymap.api.v2.client.model.MapImage;
import journeymap.api.v2.client.model.TextProperties;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;

/**
 * An icon at a block, with a label drawn beside it and a title shown on hover.
 */
public class MarkerOverlay {
    private final String modId;
    private final BlockPos point;
    /**
     * Created with the overlay and never replaced, so callers change label zoom through the
     * returned object.
     */
    private final TextProperties textProperties = new TextProperties();
    private MapImage icon;
    /**
     * Unless set, the marker is only listed for overworld maps.
     */
    private ResourceKey<Level> dimension = Level.OVERWORLD;
    private String label;
    private String title;
    private IOverlayListener overlayListener;
    /**
     * By default every UI value is present, so a new marker appears on the minimap, fullscreen and
     * web map.
     */
    private Context.UI[] activeUIs = Context.UI.values();

    public MarkerOverlay(String modId, BlockPos point, MapImage icon) {
        this.modId = modId;
        this.point = point;
        this.icon = icon;
    }

    public String getModId() {
        return modId;
    }

    public BlockPos getPoint() {
        return point;
    }

    public MapImage getIcon() {
        return icon;
    }

    public void setIcon(MapImage icon) {
        this.icon = icon;
    }

    public ResourceKey<Level> getDimension() {
        return dimension;
    }

    public void setDimension(ResourceKey<Level> dimension) {
        this.dimension = dimension;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public IOverlayListener getOverlayListener() {
        return overlayListener;
    }

    public void setOverlayListener(IOverlayListener overlayListener) {
        this.overlayListener = overlayListener;
    }

    public TextProperties getTextProperties() {
        return textProperties;
    }

    /**
     * Linear scan by identity: with the default array any UI matches, with an empty array none
     * does, so the marker is hidden everywhere.
     */
    public boolean isActiveIn(Context.UI ui) {
        for (Context.UI active : activeUIs) {
            if (active == ui) return true;
        }
        return false;
    }

    public void setActiveUIs(Context.UI[] activeUIs) {
        this.activeUIs = activeUIs;
    }
}
