/*
 * Holds one waypoint's identity, location, group membership, colours, icon and visibility
 * switches, exposed through the Waypoint interface's getters. The short constructor builds a new
 * waypoint with a random guid in the default group, while the long one restores every field
 * exactly as given. Guid and mod id are fixed after construction, and position, dimension,
 * persistence and name have no setters here.
 */
package journeymap.common.waypoint;

import java.util.UUID;

import journeymap.api.v2.common.waypoint.Waypoint;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;

/**
 * A waypoint: where it is, which group holds it, and how it is drawn on the maps, in the world and
 * as a beacon. A null beacon colour means the waypoint's colour.
 */
public class WaypointImpl implements Waypoint {
    /**
     * Protected, not private, so subclasses can read the fields directly and change the non-final
     * ones.
     */
    protected final String guid;
    protected final String modId;
    protected String name;
    protected String groupId;
    protected BlockPos pos;
    protected ResourceKey<Level> dimension;
    protected boolean persistent;
    protected Integer color;
    protected Integer beaconColor;
    protected WaypointIcon icon;
    protected boolean showOnMap;
    protected boolean showInWorld;
    protected boolean showBeacon;

    public WaypointImpl(String modId, BlockPos pos, String name, ResourceKey<Level> dimension, boolean persistent) {
        // Example: a new waypoint gets a random UUID string as its guid and the group
        // journeymap_default. Its colour is 0xFFFFFF, and its beacon colour is null so the
        // waypoint colour is used. It gets a fresh default icon and is shown on the map, in the
        // world and as a beacon.
        this(UUID.randomUUID().toString(), modId, name, WaypointGroupStore.DEFAULT_GUID, pos, dimension, persistent, 0xFFFFFF, null, new WaypointIcon(), true, true, true);
    }

    /** For Serializer Construction */
    public WaypointImpl(String guid, String modId, String name, String groupId, BlockPos pos, ResourceKey<Level> dimension, boolean persistent,
                        Integer color, Integer beaconColor, WaypointIcon icon, boolean showOnMap, boolean showInWorld, boolean showBeacon) {
        // Stores every argument as given with no checks; a null icon or group id is kept.
        this.guid = guid;
        this.modId = modId;
        this.name = name;
        this.groupId = groupId;
        this.pos = pos;
        this.dimension = dimension;
        this.persistent = persistent;
        this.color = color;
        this.beaconColor = beaconColor;
        this.icon = icon;
        this.showOnMap = showOnMap;
        this.showInWorld = showInWorld;
        this.showBeacon = showBeacon;
    }

    @Override
    public String getGuid() {
        return guid;
    }

    public String getModId() {
        return modId;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getGroupId() {
        return groupId;
    }

    /**
     * Does not check that the guid names a known group.
     */
    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public BlockPos getPos() {
        return pos;
    }

    public ResourceKey<Level> getDimension() {
        return dimension;
    }

    public boolean isPersistent() {
        return persistent;
    }

    public Integer getColor() {
        return color;
    }

    public void setColor(Integer color) {
        this.color = color;
    }

    public Integer getBeaconColor() {
        return beaconColor;
    }

    public void setBeaconColor(Integer beaconColor) {
        this.beaconColor = beaconColor;
    }

    /**
     * Returns the icon object itself, so changes to it apply to this waypoint.
     */
    public WaypointIcon getIcon() {
        return icon;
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

    public boolean isShowBeacon() {
        return showBeacon;
    }

    public void setShowBeacon(boolean showBeacon) {
        this.showBeacon = showBeacon;
    }
}
