// Stand-in for the host (Minecraft): a mouse button at a GUI-scaled position.
package net.minecraft.client.input;

public record MouseButtonEvent(double x, double y, int button) {
}
