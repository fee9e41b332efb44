// Stand-in for the host (Minecraft): water and lava, still and flowing.
package net.minecraft.world.level.material;

import net.minecraft.resources.Identifier;
import net.minecraftforge.fluids.FluidType;

public class Fluids {
    private static final FluidType WATER_TYPE = new FluidType(Identifier.withDefaultNamespace("block/water_still"), 0xFF3F76E4);
    private static final FluidType LAVA_TYPE = new FluidType(Identifier.withDefaultNamespace("block/lava_still"), 0xFFFFFFFF);
    /**
     * No EMPTY fluid exists here, unlike Minecraft's Fluids.EMPTY.
     */
    public static final FlowingFluid WATER = new FlowingFluid(WATER_TYPE);
    public static final FlowingFluid FLOWING_WATER = new FlowingFluid(WATER_TYPE);
    public static final FlowingFluid LAVA = new FlowingFluid(LAVA_TYPE);
    public static final FlowingFluid FLOWING_LAVA = new FlowingFluid(LAVA_TYPE);
}
