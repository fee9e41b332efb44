/*
 * Version-1 codecs that map WaypointIcon and WaypointImpl to and from named snake_case fields,
 * with the icon nested under "icon". Nullable colours become optional fields: a null colour is
 * left out when encoding, and an absent one decodes back to null. Every other field is required,
 * so a record missing one fails to decode.
 */
package journeymap.common.codecs;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.Optional;

import journeymap.common.waypoint.WaypointIcon;
import journeymap.common.waypoint.WaypointImpl;

public class WaypointCodecs {
    /**
     * Only "color" may be absent. Identifier, opacity, rotation and both texture sizes must all be
     * present.
     */
    public static final Codec<WaypointIcon> V1_ICON_CODEC = RecordCodecBuilder.create(instance -> instance.group(
            MiscCodecs.IDENTIFIER.fieldOf("identifier").forGetter(WaypointIcon::getIdentifier),
            Codec.INT.optionalFieldOf("color").forGetter(icon -> Optional.ofNullable(icon.getColor())),
            Codec.FLOAT.fieldOf("opacity").forGetter(WaypointIcon::getOpacity),
            Codec.INT.fieldOf("rotation").forGetter(WaypointIcon::getRotation),
            Codec.INT.fieldOf("texture_width").forGetter(WaypointIcon::getTextureWidth),
            Codec.INT.fieldOf("texture_height").forGetter(WaypointIcon::getTextureHeight)
    ).apply(instance, (identifier, color, opacity, rotation, width, height) -> new WaypointIcon(identifier, color.orElse(null), opacity, rotation, width, height)));

    /**
     * Thirteen fields, with the guid stored so a decoded waypoint keeps its identity. For a
     * waypoint with no colour and a beacon colour of 0xFF0000, encoding writes beacon_color
     * 16711680 and no color key, and decoding gives color null again.
     */
    public static final Codec<WaypointImpl> V1_WAYPOINT_CODEC = RecordCodecBuilder.create(instance -> instance.group(
            Codec.STRING.fieldOf("guid").forGetter(WaypointImpl::getGuid),
            Codec.STRING.fieldOf("mod_id").forGetter(WaypointImpl::getModId),
            Codec.STRING.fieldOf("name").forGetter(WaypointImpl::getName),
            Codec.STRING.fieldOf("group_id").forGetter(WaypointImpl::getGroupId),
            MiscCodecs.BLOCK_POS.fieldOf("pos").forGetter(WaypointImpl::getPos),
            MiscCodecs.DIMENSION.fieldOf("dimension").forGetter(WaypointImpl::getDimension),
            Codec.BOOL.fieldOf("persistent").forGetter(WaypointImpl::isPersistent),
            Codec.INT.optionalFieldOf("color").forGetter(waypoint -> Optional.ofNullable(waypoint.getColor())),
            Codec.INT.optionalFieldOf("beacon_color").forGetter(waypoint -> Optional.ofNullable(waypoint.getBeaconColor())),
            V1_ICON_CODEC.fieldOf("icon").forGetter(WaypointImpl::getIcon),
            Codec.BOOL.fieldOf("show_on_map").forGetter(WaypointImpl::isShowOnMap),
            Codec.BOOL.fieldOf("show_in_world").forGetter(WaypointImpl::isShowInWorld),
            Codec.BOOL.fieldOf("show_beacon").forGetter(WaypointImpl::isShowBeacon)
    ).apply(instance, (guid, modId, name, groupId, pos, dimension, persistent, color, beaconColor, icon, showOnMap, showInWorld, showBeacon) ->
            new WaypointImpl(guid, modId, name, groupId, pos, dimension, persistent, color.orElse(null), beaconColor.orElse(null), icon, showOnMap, showInWorld, showBeacon)));
}
