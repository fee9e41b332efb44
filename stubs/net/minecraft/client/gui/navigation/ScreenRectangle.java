// Stand-in for the host (Minecraft): a rectangle in GUI coordinates.
package net.minecraft.client.gui.navigation;

public record ScreenRectangle(int left, int top, int width, int height) {
}
