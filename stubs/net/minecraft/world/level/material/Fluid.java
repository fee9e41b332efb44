// Stand-in for the host (Minecraft): a fluid.
package net.minecraft.world.level.material;

import net.minecraftforge.fluids.FluidType;

public class Fluid {
    private final FluidType fluidType;

    public Fluid(FluidType fluidType) {
        this.fluidType = fluidType;
    }

    public FluidType getFluidType() {
        return fluidType;
    }
}
