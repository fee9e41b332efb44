/*
 * Holds one waypoint group's name, colors, icon, settings and custom data, serializes it to JSON
 * with Gson, and tracks unsaved changes. Most setters store a value, either in a field or by
 * passing it on to the shared GroupSettings or WaypointIcon object, then call setDirty(), which
 * flags this object and both of those. isDirty() reports true if any of the three flags is set, so
 * one setDirty(false) after saving clears them all. The group does not hold its waypoints itself;
 * membership is looked up from the WaypointGroupStore singleton on each call, and group identity
 * is the guid alone.
 */
package journeymap.common.waypoint;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.Since;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;

import journeymap.api.v2.common.waypoint.Waypoint;
import journeymap.api.v2.common.waypoint.WaypointGroup;
import journeymap.client.waypoint.ClientWaypointImpl;

import net.minecraft.resources.Identifier;

import org.jetbrains.annotations.Nullable;

public class WaypointGroupImpl implements WaypointGroup {

    public static final int VERSION = 1;
    public static final Gson GSON = new GsonBuilder().setVersion(VERSION).create();

    /**
     * Kept as a string; both the new-group constructors write Integer.toString(VERSION) here,
     * while the serializer constructor stores whatever it is given.
     */
    @Since(1.0)
    protected String version;
    @Since(1.0)
    protected final String guid;
    @Since(1.0)
    protected GroupSettings settings;

    /**
     * User/UI-friendly name of Waypoint group
     **/
    @Since(1.0)
    protected String name;
    @Since(1.0)
    protected final String modId;

    /**
     * User/UI-friendly description of Waypoint group
     **/
    @Since(1.0)
    protected String description;

    @Since(1.0)
    protected WaypointIcon icon;

    @Since(1.0)
    protected Integer color;

    @Since(1.0)
    protected Integer beaconColor;

    @Since(1.0)
    protected Integer labelColor;

    protected String tag;

    protected boolean locked;

    /**
     * Gson skips transient fields, so the dirty flag never appears in toString() or saved JSON and
     * starts false on any loaded group.
     */
    protected transient boolean dirty;
    protected String customData;
    /**
     * Null until the first keyed setCustomData call or a present map in the serializer
     * constructor; callers of getCustomDataMap must allow for null.
     */
    protected Map<String, String> customDataMap;

    /**
     * Gives new groups fresh default GroupSettings and WaypointIcon objects, so the delegating
     * getters and isDirty() can use them without null checks.
     */
    public WaypointGroupImpl(String modId, String name, String guid) {
        this.version = Integer.toString(VERSION);
        this.guid = guid;
        this.modId = modId;
        this.name = name;
        this.settings = new GroupSettings();
        this.icon = new WaypointIcon();
    }

    /**
     * A random UUID string as guid makes each group built this way distinct under equals() and
     * hashCode().
     */
    public WaypointGroupImpl(String modId, String name) {
        this(modId, name, UUID.randomUUID().toString());
    }

    /** For Serializer Construction */
    public WaypointGroupImpl(String name, String version, String modId, String guid, Optional<String> description, Optional<Integer> color, WaypointIcon icon, GroupSettings settings, Optional<String> customData, String tag, Optional<Map<String, String>> customDataMap) {
        // Only the values passed in are set; beaconColor, labelColor and locked keep their Java
        // defaults (null, null, false), and dirty starts false.
        this.version = version;
        this.guid = guid;
        this.settings = settings;
        this.name = name;
        this.modId = modId;
        // An empty Optional leaves description null rather than an empty string.
        description.ifPresent(val -> this.description = val);
        customData.ifPresent(this::setCustomData);
        this.icon = icon;
        // Optional.empty() becomes a null color, matching the nullable Integer that getColor()
        // returns.
        this.color = color.orElse(null);
        this.tag = tag;
        customDataMap.ifPresent(map -> this.customDataMap = map);
    }

    public void setVersion(String version) {
        this.version = version;
        setDirty();
    }

    public void setSettings(GroupSettings settings) {
        this.settings = settings;
        setDirty();
    }

    public void setIcon(WaypointIcon icon) {
        this.icon = icon;
        setDirty();
    }

    public Integer getColor() {
        return this.color;
    }

    public void setColor(Integer groupColor) {
        this.color = groupColor;
        setDirty();
    }

    /**
     * Not cached: every call asks the store again, so the list reflects the store's current state.
     */
    public List<String> getWaypointIds() {
        return WaypointGroupStore.getInstance().getWaypointsIds(this);
    }

    /**
     * Counts by fetching the full id list from the store, so the cost grows with the number of
     * waypoints.
     */
    public int count() {
        return WaypointGroupStore.getInstance().getWaypointsIds(this).size();
    }

    public String getGuid() {
        return this.guid;
    }

    public GroupSettings getSettings() {
        return this.settings;
    }

    public WaypointIcon getIcon() {
        return this.icon;
    }

    public String getVersion() {
        return this.version;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
        setDirty();
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
        setDirty();
    }

    public @Nullable String getTag() {
        return tag;
    }

    public void setTag(@Nullable String tag) {
        this.tag = tag;
    }

    @Override
    public boolean isEnabled() {
        return settings.isEnabled();
    }

    @Override
    public void setEnabled(boolean value) {
        settings.setEnabled(value);
        setDirty();
    }

    @Override
    public boolean isPersistent() {
        return settings.isPersistent();
    }

    public void setPersistent(boolean value) {
        settings.setPersistent(value);
    }

    public boolean showDeviation() {
        return settings.showDeviation();
    }

    public void setShowDeviation(boolean value) {
        settings.setShowDeviation(value);
        setDirty();
    }

    @Override
    public boolean isLocked() {
        return settings.isLocked();
    }

    public void setLocked(boolean value) {
        settings.setLocked(value);
        setDirty();
    }

    @Override
    public boolean colorOverride() {
        return allColorsOverridden();
    }

    /**
     * Writes the same value to the icon, beacon and label color overrides at once, so a later
     * colorOverride() reads back exactly this value.
     */
    public void setColorOverride(boolean value) {
        setAllColorOverrides(value);
        setDirty();
    }

    @Override
    public boolean iconOverride() {
        return settings.isOverrideIconImage();
    }

    public void setIconOverride(boolean value) {
        settings.setOverrideIconImage(value);
        setDirty();
    }

    /**
     * All three flags must be set; if any one was changed through its own setter, this returns
     * false even though the other two may still be true.
     */
    private boolean allColorsOverridden() {
        return settings.isOverrideIconColor() && settings.isOverrideBeaconColor() && settings.isOverrideLabelColor();
    }

    private void setAllColorOverrides(boolean value) {
        settings.setOverrideIconColor(value);
        settings.setOverrideBeaconColor(value);
        settings.setOverrideLabelColor(value);
    }

    public boolean overrideIconImage() {
        return settings.isOverrideIconImage();
    }

    public void setOverrideIconImage(boolean value) {
        settings.setOverrideIconImage(value);
        setDirty();
    }

    public boolean overrideIconColor() {
        return settings.isOverrideIconColor();
    }

    public void setOverrideIconColor(boolean value) {
        settings.setOverrideIconColor(value);
        setDirty();
    }

    public boolean overrideBeaconColor() {
        return settings.isOverrideBeaconColor();
    }

    public void setOverrideBeaconColor(boolean value) {
        settings.setOverrideBeaconColor(value);
        setDirty();
    }

    public boolean overrideLabelColor() {
        return settings.isOverrideLabelColor();
    }

    public void setOverrideLabelColor(boolean value) {
        settings.setOverrideLabelColor(value);
        setDirty();
    }

    public boolean showBeacon() {
        return settings.isBeaconEnabled();
    }

    public void setShowBeacon(boolean value) {
        settings.setBeaconEnabled(value);
        setDirty();
    }

    public boolean showOnMap() {
        return settings.isShowOnMap();
    }

    public void setShowOnMap(boolean value) {
        settings.setShowOnMap(value);
        setDirty();
    }

    public boolean showInWorld() {
        return settings.isShowInWorld();
    }

    public void setShowInWorld(boolean value) {
        settings.setShowInWorld(value);
        setDirty();
    }

    public boolean showLabel() {
        return settings.isShowLabel();
    }

    public void setShowLabel(boolean value) {
        settings.setShowLabel(value);
        setDirty();
    }

    public boolean showIcon() {
        return settings.isShowIcon();
    }

    public void setShowIcon(boolean value) {
        settings.setShowIcon(value);
        setDirty();
    }

    public boolean overrideColors() {
        return allColorsOverridden();
    }

    public void setOverrideColors(boolean value) {
        setAllColorOverrides(value);
        setDirty();
    }

    public boolean overrideSettings() {
        return settings.isOverrideSettings();
    }

    public void setOverrideSettings(boolean value) {
        settings.setOverrideSettings(value);
        setDirty();
    }

    public Integer getBeaconColor() {
        return this.beaconColor;
    }

    public void setBeaconColor(Integer beaconColor) {
        this.beaconColor = beaconColor;
        setDirty();
    }

    public Integer getLabelColor() {
        return labelColor;
    }

    public void setLabelColor(Integer labelColor) {
        this.labelColor = labelColor;
        setDirty();
    }

    /**
     * Rotation, color, opacity, identifier and texture size live on the WaypointIcon, so these
     * accessors read and write that shared object.
     */
    public int getIconRotation() {
        return icon.getRotation();
    }

    public void setIconRotation(int degrees) {
        icon.setRotation(degrees);
        setDirty();
    }

    public Integer getIconColor() {
        return icon.getColor();
    }

    public void setIconColor(Integer color) {
        icon.setColor(color);
        setDirty();
    }

    public float getIconOpacity() {
        return icon.getOpacity();
    }

    public void setIconOpacity(float opacity) {
        icon.setOpacity(opacity);
        setDirty();
    }

    public Identifier getIconIdentifier() {
        return icon.getIdentifier();
    }

    public void setIconIdentifier(Identifier identifier) {
        icon.setIdentifier(identifier);
        setDirty();
    }

    public int getIconTextureWidth() {
        return icon.getTextureWidth();
    }

    public void setIconTextureWidth(Integer width) {
        icon.setTextureWidth(width);
        setDirty();
    }

    public int getIconTextureHeight() {
        return icon.getTextureHeight();
    }

    public void setIconTextureHeight(Integer height) {
        icon.setTextureHeight(height);
        setDirty();
    }

    public void setCustomData(@Nullable String customData) {
        this.customData = customData;
    }

    public @Nullable String getCustomData() {
        return this.customData;
    }

    public boolean isShowOnLocatorBar() {
        return settings.isShowOnLocatorBar();
    }

    /**
     * True only when the locator bar setting is on and the store returns a non-null, non-empty id
     * list; the store is queried twice, once per check.
     */
    public boolean shouldShowOnLocatorBar() {
        return settings.isShowOnLocatorBar() && getWaypointIds() != null && !getWaypointIds().isEmpty();
    }

    public void setShowOnLocatorBar(boolean showOnLocatorBar) {
        settings.setShowOnLocatorBar(showOnLocatorBar);
    }

    /**
     * Creates the map on first use, so a group loaded without custom data gains one here; a null
     * data value is stored under the key.
     */
    public void setCustomData(String key, @Nullable String data) {
        if (customDataMap == null) {
            customDataMap = new HashMap<>();
        }
        customDataMap.put(key, data);
    }

    /**
     * Returns null both when no map exists and when the key is absent, so a caller cannot tell the
     * two cases apart.
     */
    public @Nullable String getCustomData(String key) {
        if (customDataMap != null) {
            return customDataMap.get(key);
        }
        return null;
    }

    public Map<String, String> getCustomDataMap() {
        return customDataMap;
    }

    /**
     * The waypoint must be both a WaypointImpl and a ClientWaypointImpl, or the casts below throw
     * ClassCastException once the store allows the transfer.
     */
    public boolean addWaypoint(Waypoint waypoint) {
        if (WaypointGroupStore.getInstance().canTransferWaypoint(this, waypoint)) {
            ((WaypointImpl) waypoint).setGroupId(getGuid());
            // Saving right after the group id is set writes the new membership through the
            // waypoint store under WaypointScope.self().
            WaypointStore.getInstance().save((ClientWaypointImpl) waypoint, false, WaypointScope.self());
        }
        return false;
    }

    public String getModId() {
        return modId;
    }

    /**
     * Combines the three flags, so a change made directly on the settings or icon object also
     * counts as unsaved.
     */
    public boolean isDirty() {
        return this.dirty ||
                settings.isDirty() ||
                icon.isDirty();
    }

    public void setDirty() {
        setDirty(true);
    }

    /**
     * Sets the same value on the group, its settings and its icon, keeping the three flags in
     * step; passing false after a save clears them together.
     */
    public void setDirty(boolean dirty) {
        this.dirty = dirty;
        settings.setDirty(dirty);
        icon.setDirty(dirty);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // getClass() rather than instanceof means a subclass instance never equals a plain
        // WaypointGroupImpl, even with the same guid.
        if (o == null || getClass() != o.getClass()) return false;
        WaypointGroupImpl group = (WaypointGroupImpl) o;
        // Equality rests on the final guid alone, so two groups with different names or settings
        // but the same guid are equal and hash alike.
        return guid.equals(group.guid);
    }

    @Override
    public int hashCode() {
        return guid.hashCode();
    }

    /**
     * Uses the versioned GSON instance, so the text shows the same fields a saved group would
     * contain and leaves out the transient dirty flag.
     */
    @Override
    public String toString() {
        return GSON.toJson(this);
    }
}
