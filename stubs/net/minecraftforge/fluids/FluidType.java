// Stand-in for the host (Forge): a fluid's type, with its client look.
package net.minecraftforge.fluids;

import net.minecraft.resources.Identifier;

/**
 * Forge keeps still texture and tint in IClientFluidTypeExtensions, not FluidType.
 */
public record FluidType(Identifier stillTexture, int tintColor) {
}
