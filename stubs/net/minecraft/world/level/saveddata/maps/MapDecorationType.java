// Stand-in for the host (Minecraft): a type of map decoration.
package net.minecraft.world.level.saveddata.maps;

public class MapDecorationType {
}
