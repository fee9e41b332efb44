/*
 * Defines the version 1 Mojang codecs that turn waypoint groups and their settings into named
 * fields and back. The settings codec is nested under the group's "settings" field, and the group
 * codec also uses the waypoint icon codec for "icon". Each field list is passed in order to a
 * constructor, so the field order must match the constructor's parameter order.
 */
package journeymap.common.codecs;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.Optional;

import journeymap.common.waypoint.GroupSettings;
import journeymap.common.waypoint.WaypointGroupImpl;

public class WaypointGroupCodecs {
    /**
     * All fifteen flags are required fields, so decoding fails if any key is missing. This order
     * is passed by position to GroupSettings' fifteen-argument constructor.
     */
    public static final Codec<GroupSettings> V1_GROUP_SETTINGS_CODEC = RecordCodecBuilder.create(instance -> instance.group(
            Codec.BOOL.fieldOf("enabled").forGetter(GroupSettings::isEnabled),
            Codec.BOOL.fieldOf("persistent").forGetter(GroupSettings::isPersistent),
            Codec.BOOL.fieldOf("show_deviation").forGetter(GroupSettings::showDeviation),
            Codec.BOOL.fieldOf("locked").forGetter(GroupSettings::isLocked),
            Codec.BOOL.fieldOf("override_icon_image").forGetter(GroupSettings::isOverrideIconImage),
            Codec.BOOL.fieldOf("override_icon_color").forGetter(GroupSettings::isOverrideIconColor),
            Codec.BOOL.fieldOf("override_beacon_color").forGetter(GroupSettings::isOverrideBeaconColor),
            Codec.BOOL.fieldOf("override_label_color").forGetter(GroupSettings::isOverrideLabelColor),
            Codec.BOOL.fieldOf("beacon_enabled").forGetter(GroupSettings::isBeaconEnabled),
            Codec.BOOL.fieldOf("show_on_map").forGetter(GroupSettings::isShowOnMap),
            Codec.BOOL.fieldOf("show_in_world").forGetter(GroupSettings::isShowInWorld),
            Codec.BOOL.fieldOf("show_label").forGetter(GroupSettings::isShowLabel),
            Codec.BOOL.fieldOf("show_icon").forGetter(GroupSettings::isShowIcon),
            Codec.BOOL.fieldOf("override_settings").forGetter(GroupSettings::isOverrideSettings),
            Codec.BOOL.fieldOf("show_on_locator_bar").forGetter(GroupSettings::isShowOnLocatorBar)
    ).apply(instance, GroupSettings::new));

    /**
     * Name, version, mod id, guid, icon and settings are required; the rest are optional. A null
     * getter becomes Optional.empty, so that key is left out when encoding. On decode,
     * description, colour, custom data and the custom data map reach the constructor still wrapped
     * in Optional, while tag alone is unwrapped to null when it is absent.
     */
    public static final Codec<WaypointGroupImpl> V1_WAYPOINT_GROUP_CODEC = RecordCodecBuilder.create(instance -> instance.group(
            Codec.STRING.fieldOf("name").forGetter(WaypointGroupImpl::getName),
            Codec.STRING.fieldOf("version").forGetter(WaypointGroupImpl::getVersion),
            Codec.STRING.fieldOf("mod_id").forGetter(WaypointGroupImpl::getModId),
            Codec.STRING.fieldOf("guid").forGetter(WaypointGroupImpl::getGuid),
            Codec.STRING.optionalFieldOf("description").forGetter(group -> Optional.ofNullable(group.getDescription())),
            Codec.INT.optionalFieldOf("color").forGetter(group -> Optional.ofNullable(group.getColor())),
            WaypointCodecs.V1_ICON_CODEC.fieldOf("icon").forGetter(WaypointGroupImpl::getIcon),
            V1_GROUP_SETTINGS_CODEC.fieldOf("settings").forGetter(WaypointGroupImpl::getSettings),
            Codec.STRING.optionalFieldOf("custom_data").forGetter(group -> Optional.ofNullable(group.getCustomData())),
            Codec.STRING.optionalFieldOf("tag").forGetter(group -> Optional.ofNullable(group.getTag())),
            Codec.unboundedMap(Codec.STRING, Codec.STRING).optionalFieldOf("custom_data_map").forGetter(group -> Optional.ofNullable(group.getCustomDataMap()))
    ).apply(instance, (name, version, modId, guid, description, color, icon, settings, customData, tag, customDataMap) ->
            new WaypointGroupImpl(name, version, modId, guid, description, color, icon, settings, customData, tag.orElse(null), customDataMap)));
}
