// Stand-in for the host (Forge): the side the game was started as.
package net.minecraftforge.fml.loading;

import net.minecraftforge.api.distmarker.Dist;

public class FMLEnvironment {
    /**
     * Fixed to CLIENT here; Forge sets it from the launch side.
     */
    public static Dist dist = Dist.CLIENT;
}
