// Stand-in for the host (Minecraft): one quad of a model.
package net.minecraft.client.resources.model.geometry;

import net.minecraft.core.Direction;

public record BakedQuad(Direction direction, int tintIndex) {
}
