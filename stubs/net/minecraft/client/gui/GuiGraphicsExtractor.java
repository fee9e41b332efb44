// Stand-in for the host (Minecraft): draws nothing; keeps a line of text for each draw call made on it (and on all instances) for a run to print.
package net.minecraft.client.gui;

import com.mojang.blaze3d.pipeline.RenderPipeline;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.state.gui.GuiRenderState;
import net.minecraft.resources.Identifier;

public class GuiGraphicsExtractor {
    /** Every draw call made on any instance, such as those a renderer creates for one frame. */
    public static final List<String> ALL_CALLS = new ArrayList<>();
    private final List<String> calls = new ArrayList<>();
    private final Minecraft minecraft;

    public GuiGraphicsExtractor(Minecraft minecraft, GuiRenderState renderState, int mouseX, int mouseY) {
        this.minecraft = minecraft;
    }

    public List<String> calls() {
        return calls;
    }

    private void record(String call) {
        calls.add(call);
        ALL_CALLS.add(call);
    }

    public int guiWidth() {
        return minecraft.getWindow().getGuiScaledWidth();
    }

    public int guiHeight() {
        return minecraft.getWindow().getGuiScaledHeight();
    }

    public void fill(int x1, int y1, int x2, int y2, int color) {
        record(String.format("fill %d,%d %dx%d #%08x", x1, y1, x2 - x1, y2 - y1, color));
    }

    public void blitSprite(RenderPipeline pipeline, Identifier sprite, int x, int y, int width, int height) {
        record(String.format("sprite %s %d,%d %dx%d", sprite, x, y, width, height));
    }

    public void blit(RenderPipeline pipeline, Identifier texture, int x, int y, float u, float v, int width, int height, int textureWidth, int textureHeight, int color) {
        record(String.format("blit %s %d,%d %dx%d uv %.0f,%.0f #%08x", texture, x, y, width, height, u, v, color));
    }

    public void drawString(Font font, String text, int x, int y, int color) {
        record(String.format("text \"%s\" %d,%d #%08x", text, x, y, color));
    }
}
