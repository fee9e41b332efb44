/*
 * Shared DataFixerUpper codecs: identifiers as strings, dimension keys as identifiers, block
 * positions as lists of three ints, and maps that can still be changed after decoding.
 */
package journeymap.common.codecs;

import com.mojang.serialization.Codec;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;

public class MiscCodecs {
    public static final Codec<Identifier> IDENTIFIER = Codec.STRING.xmap(Identifier::parse, Identifier::toString);
    public static final Codec<ResourceKey<Level>> DIMENSION = IDENTIFIER.xmap(id -> ResourceKey.create(Registries.DIMENSION, id), ResourceKey::identifier);
    /**
     * A position is stored as [x, y, z], for example [10, 64, -5]. Decoding reads the first three
     * elements, so a shorter list fails with an index error.
     */
    public static final Codec<BlockPos> BLOCK_POS = Codec.INT.listOf().xmap(xyz -> new BlockPos(xyz.get(0), xyz.get(1), xyz.get(2)), pos -> List.of(pos.getX(), pos.getY(), pos.getZ()));

    /**
     * A map codec whose decoded maps can be changed afterwards.
     */
    public static <K, V> Codec<Map<K, V>> mutableMapCodec(Codec<K> keyCodec, Codec<V> valueCodec) {
        // The decoded map is copied into a HashMap, so it can be changed afterwards. Encoding uses
        // the map as it is.
        return Codec.unboundedMap(keyCodec, valueCodec).xmap(HashMap::new, map -> map);
    }
}
