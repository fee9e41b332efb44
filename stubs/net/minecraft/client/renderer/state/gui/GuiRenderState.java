// Stand-in for the host (Minecraft): the state a frame's GUI drawing goes into.
package net.minecraft.client.renderer.state.gui;

public class GuiRenderState {
}
