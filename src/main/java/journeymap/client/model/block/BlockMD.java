package journeymap.client.model.block;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

/**
 * What the map knows of a block state.
 */
public class BlockMD {
    private final BlockState blockState;

    /**
     * Wraps one block state; the block is read from it on each call.
     */
    public BlockMD(BlockState blockState) {
        this.blockState = blockState;
    }

    public Block getBlock() {
        return blockState.getBlock();
    }
}
