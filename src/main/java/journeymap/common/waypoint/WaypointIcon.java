/*
 * Mutable holder for the drawing values of a waypoint or group icon. The no-argument constructor
 * gives the default texture, no colour, opacity 1, rotation 0 and a 16 by 16 texture, while the
 * full constructor takes every value as given.
 */
package journeymap.common.waypoint;

import net.minecraft.resources.Identifier;

/**
 * The icon of a waypoint or group: its texture, colour (null for the owner's colour), opacity,
 * rotation and texture size.
 */
public class WaypointIcon {
    public static final Identifier DEFAULT_ICON = Identifier.fromNamespaceAndPath("journeymap", "textures/waypoint/icon/default.png");

    private Identifier identifier = DEFAULT_ICON;
    private Integer color;
    private float opacity = 1f;
    private int rotation;
    /**
     * Boxed Integer, so a width or height passed as null to the full constructor stays null.
     */
    private Integer textureWidth = 16;
    private Integer textureHeight = 16;
    /**
     * Transient and absent from both constructors. The setters never touch it, so callers flag
     * changes with setDirty.
     */
    private transient boolean dirty;

    public WaypointIcon() {
    }

    /**
     * Performs no checks: a null identifier, and any opacity or rotation value, is stored as
     * given.
     */
    public WaypointIcon(Identifier identifier, Integer color, float opacity, int rotation, Integer textureWidth, Integer textureHeight) {
        this.identifier = identifier;
        this.color = color;
        this.opacity = opacity;
        this.rotation = rotation;
        this.textureWidth = textureWidth;
        this.textureHeight = textureHeight;
    }

    public Identifier getIdentifier() {
        return identifier;
    }

    public void setIdentifier(Identifier identifier) {
        this.identifier = identifier;
    }

    public Integer getColor() {
        return color;
    }

    public void setColor(Integer color) {
        this.color = color;
    }

    public float getOpacity() {
        return opacity;
    }

    public void setOpacity(float opacity) {
        this.opacity = opacity;
    }

    public int getRotation() {
        return rotation;
    }

    public void setRotation(int rotation) {
        this.rotation = rotation;
    }

    public Integer getTextureWidth() {
        return textureWidth;
    }

    public void setTextureWidth(Integer textureWidth) {
        this.textureWidth = textureWidth;
    }

    public Integer getTextureHeight() {
        return textureHeight;
    }

    public void setTextureHeight(Integer textureHeight) {
        this.textureHeight = textureHeight;
    }

    public boolean isDirty() {
        return dirty;
    }

    public void setDirty(boolean dirty) {
        this.dirty = dirty;
    }
}
