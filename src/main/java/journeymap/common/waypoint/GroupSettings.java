/*
 * Holds a waypoint group's fifteen boolean switches as plain fields with getters and setters, plus
 * a transient dirty mark. The no-argument constructor leaves each switch at its field default. The
 * fifteen-argument constructor sets every switch at once, and it is the one the group settings
 * codec calls.
 */
package journeymap.common.waypoint;

/**
 * A group's switches: what its waypoints show, and which of the group's own settings override the
 * waypoints'.
 */
public class GroupSettings {
    /**
     * Defaults: enabled, persistent, beacon, map, world, label, icon and locator bar start on.
     * Deviation, locked, the four icon, beacon and label overrides, and override settings start
     * off.
     */
    private boolean enabled = true;
    private boolean persistent = true;
    private boolean showDeviation = false;
    private boolean locked = false;
    private boolean overrideIconImage = false;
    private boolean overrideIconColor = false;
    private boolean overrideBeaconColor = false;
    private boolean overrideLabelColor = false;
    private boolean beaconEnabled = true;
    private boolean showOnMap = true;
    private boolean showInWorld = true;
    private boolean showLabel = true;
    private boolean showIcon = true;
    private boolean overrideSettings = false;
    private boolean showOnLocatorBar = true;
    /**
     * Transient keeps it out of Java serialization and, by default, Gson, and the group codec has
     * no field for it. No setter in this class sets it, so whoever changes a switch must call
     * setDirty(true).
     */
    private transient boolean dirty;

    /**
     * Leaves every switch at its field default.
     */
    public GroupSettings() {
    }

    /**
     * All parameters are booleans passed by position, so a swapped pair still compiles. The order
     * must match the codec's field list.
     */
    public GroupSettings(boolean enabled, boolean persistent, boolean showDeviation, boolean locked, boolean overrideIconImage, boolean overrideIconColor, boolean overrideBeaconColor, boolean overrideLabelColor, boolean beaconEnabled, boolean showOnMap, boolean showInWorld, boolean showLabel, boolean showIcon, boolean overrideSettings, boolean showOnLocatorBar) {
        this.enabled = enabled;
        this.persistent = persistent;
        this.showDeviation = showDeviation;
        this.locked = locked;
        this.overrideIconImage = overrideIconImage;
        this.overrideIconColor = overrideIconColor;
        this.overrideBeaconColor = overrideBeaconColor;
        this.overrideLabelColor = overrideLabelColor;
        this.beaconEnabled = beaconEnabled;
        this.showOnMap = showOnMap;
        this.showInWorld = showInWorld;
        this.showLabel = showLabel;
        this.showIcon = showIcon;
        this.overrideSettings = overrideSettings;
        this.showOnLocatorBar = showOnLocatorBar;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isPersistent() {
        return persistent;
    }

    public void setPersistent(boolean persistent) {
        this.persistent = persistent;
    }

    /**
     * Named without the is prefix, unlike its siblings; the codec refers to it by this name.
     */
    public boolean showDeviation() {
        return showDeviation;
    }

    public void setShowDeviation(boolean showDeviation) {
        this.showDeviation = showDeviation;
    }

    public boolean isLocked() {
        return locked;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public boolean isOverrideIconImage() {
        return overrideIconImage;
    }

    public void setOverrideIconImage(boolean overrideIconImage) {
        this.overrideIconImage = overrideIconImage;
    }

    public boolean isOverrideIconColor() {
        return overrideIconColor;
    }

    public void setOverrideIconColor(boolean overrideIconColor) {
        this.overrideIconColor = overrideIconColor;
    }

    public boolean isOverrideBeaconColor() {
        return overrideBeaconColor;
    }

    public void setOverrideBeaconColor(boolean overrideBeaconColor) {
        this.overrideBeaconColor = overrideBeaconColor;
    }

    public boolean isOverrideLabelColor() {
        return overrideLabelColor;
    }

    public void setOverrideLabelColor(boolean overrideLabelColor) {
        this.overrideLabelColor = overrideLabelColor;
    }

    public boolean isBeaconEnabled() {
        return beaconEnabled;
    }

    public void setBeaconEnabled(boolean beaconEnabled) {
        this.beaconEnabled = beaconEnabled;
    }

    public boolean isShowOnMap() {
        return showOnMap;
    }

    public void setShowOnMap(boolean showOnMap) {
        this.showOnMap = showOnMap;
    }

    public boolean isShowInWorld() {
        return showInWorld;
    }

    public void setShowInWorld(boolean showInWorld) {
        this.showInWorld = showInWorld;
    }

    public boolean isShowLabel() {
        return showLabel;
    }

    public void setShowLabel(boolean showLabel) {
        this.showLabel = showLabel;
    }

    public boolean isShowIcon() {
        return showIcon;
    }

    public void setShowIcon(boolean showIcon) {
        this.showIcon = showIcon;
    }

    /**
     * Only stored here; which values win when it is on is decided outside this class.
     */
    public boolean isOverrideSettings() {
        return overrideSettings;
    }

    public void setOverrideSettings(boolean overrideSettings) {
        this.overrideSettings = overrideSettings;
    }

    public boolean isShowOnLocatorBar() {
        return showOnLocatorBar;
    }

    public void setShowOnLocatorBar(boolean showOnLocatorBar) {
        this.showOnLocatorBar = showOnLocatorBar;
    }

    /**
     * Changing a switch never changes this value.
     */
    public boolean isDirty() {
        return dirty;
    }

    /**
     * Nothing in this class clears it; callers control both setting and clearing it.
     */
    public void setDirty(boolean dirty) {
        this.dirty = dirty;
    }
}
