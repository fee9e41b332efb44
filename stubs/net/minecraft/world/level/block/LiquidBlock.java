// Stand-in for the host (Minecraft): a block of fluid.
package net.minecraft.world.level.block;

import net.minecraft.world.level.material.FlowingFluid;

public class LiquidBlock extends Block {
    private final FlowingFluid fluid;

    public LiquidBlock(FlowingFluid fluid) {
        this.fluid = fluid;
    }

    public FlowingFluid getFluid() {
        return fluid;
    }
}
