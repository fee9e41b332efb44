package journeymap.common.nbt.model;

/**
 * A player's server-side settings: which loaded-chunk views they see.
 */
public record PlayerDTO(boolean viewChunkFull, boolean viewChunkEntity, boolean viewChunkBlock, boolean viewChunkInaccessible) {
}
