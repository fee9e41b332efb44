/*
 * The codec turns the whole player map to and from the saved file. getPlayerData asks the server's
 * data storage, through TYPE, for the stored instance or a new empty one. put marks the data dirty
 * so the next save writes it. PlayerDTO is a record, so changing a player's settings means putting
 * a new one.
 */
package journeymap.common.nbt;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import journeymap.api.services.Services;
import journeymap.common.codecs.MiscCodecs;
import journeymap.common.nbt.model.PlayerDTO;

import net.minecraft.resources.Identifier;
import net.minecraft.util.datafix.DataFixTypes;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraft.world.level.saveddata.SavedDataType;

// SavedData singleton holding each player's server-side settings, by player UUID.
public class PlayerData extends SavedData {
    /**
     * Four required booleans, read in the order of PlayerDTO's components into its canonical
     * constructor.
     */
    private static final Codec<PlayerDTO> PLAYER_CODEC = RecordCodecBuilder.create(instance -> instance.group(
            Codec.BOOL.fieldOf("view_chunk_full").forGetter(PlayerDTO::viewChunkFull),
            Codec.BOOL.fieldOf("view_chunk_entity").forGetter(PlayerDTO::viewChunkEntity),
            Codec.BOOL.fieldOf("view_chunk_block").forGetter(PlayerDTO::viewChunkBlock),
            Codec.BOOL.fieldOf("view_chunk_inaccessible").forGetter(PlayerDTO::viewChunkInaccessible)
    ).apply(instance, PlayerDTO::new));

    /**
     * Decoding keeps the decoded map as the players field itself, and encoding hands back that
     * live map. Since put writes into it, the map that decoding produces must accept puts.
     */
    private static final Codec<PlayerData> CODEC = MiscCodecs.mutableMapCodec(Codec.STRING, PLAYER_CODEC).xmap(PlayerData::new, data -> data.players);

    public static final SavedDataType<PlayerData> TYPE = new SavedDataType<>(
            Identifier.parse("journeymap:player_data"),
            PlayerData::new,
            CODEC,
            DataFixTypes.OPTIONS
    );

    private final Map<String, PlayerDTO> players;

    public PlayerData() {
        this(new HashMap<>());
    }

    private PlayerData(Map<String, PlayerDTO> players) {
        this.players = players;
    }

    /**
     * Call only while a server is running, since the data storage is reached through it.
     */
    public static PlayerData getPlayerData() {
        return Services.COMMON_SERVICE.getServer().getDataStorage().computeIfAbsent(TYPE);
    }

    /**
     * Keys are UUID.toString() text, so lookups must use the same form. Returns null for a player
     * with no entry.
     */
    public PlayerDTO getNullable(UUID playerId) {
        return players.get(playerId.toString());
    }

    /**
     * A player's entry, made with every view on the first time.
     */
    public PlayerDTO getOrCreate(UUID playerId) {
        PlayerDTO player = getNullable(playerId);
        if (player == null) {
            // A first-time player sees all four views; going through put marks the data dirty so
            // the new entry is saved.
            player = new PlayerDTO(true, true, true, true);
            put(playerId, player);
        }
        return player;
    }

    public void put(UUID playerId, PlayerDTO player) {
        players.put(playerId.toString(), player);
        setDirty();
    }
}
