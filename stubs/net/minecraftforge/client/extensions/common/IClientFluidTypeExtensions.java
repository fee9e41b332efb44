// Stand-in for the host (Forge): how a fluid type looks on the client.
package net.minecraftforge.client.extensions.common;

import net.minecraft.resources.Identifier;
import net.minecraftforge.fluids.FluidType;

public interface IClientFluidTypeExtensions {
    Identifier getStillTexture();

    int getTintColor();

    static IClientFluidTypeExtensions of(FluidType type) {
        return new IClientFluidTypeExtensions() {
            @Override
            public Identifier getStillTexture() {
                return type.stillTexture();
            }

            @Override
            public int getTintColor() {
                return type.tintColor();
            }
        };
    }
}
