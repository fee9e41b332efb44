// Stand-in for the host (Minecraft): a fluid that flows.
package net.minecraft.world.level.material;

import net.minecraftforge.fluids.FluidType;

public class FlowingFluid extends Fluid {
    public FlowingFluid(FluidType fluidType) {
        super(fluidType);
    }
}
