// Stand-in for the host (Minecraft): a stack of transforms.
package com.mojang.blaze3d.vertex;

public class PoseStack {
}
