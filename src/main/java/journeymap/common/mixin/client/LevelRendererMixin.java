package journeymap.common.mixin.client;

import com.mojang.blaze3d.vertex.PoseStack;

import journeymap.client.event.handlers.WaypointBeaconHandler;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.client.renderer.RenderBuffers;
import net.minecraft.client.renderer.state.gui.GuiRenderState;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Hooks into level rendering to trigger waypoint beacon rendering
 */
@Mixin(value = LevelRenderer.class, remap = false)
public class LevelRendererMixin {

    @Shadow
    @Final
    private RenderBuffers renderBuffers;

    @Unique private final WaypointBeaconHandler waypointBeaconHandler = new WaypointBeaconHandler();

    /**
     * Injects at the ARGB.alpha call inside renderLevel. It only renders beacons when shader
     * transparency is on, so they are drawn at this point in that mode.
     */
    @Inject(method = "renderLevel", at = @At(value = "INVOKE", target = "Lnet/minecraft/util/ARGB;alpha(I)I"))
    private void beforeClouds(CallbackInfo ci) {
        if (Minecraft.useShaderTransparency()){
            Minecraft mc = Minecraft.getInstance();
            // The graphics extractor gets a new, empty render state and zero mouse coordinates, so
            // no screen state is shared with the GUI.
            GuiGraphicsExtractor graphics = new GuiGraphicsExtractor(mc, new GuiRenderState(), 0,0);
            waypointBeaconHandler.onRenderWaypoints(graphics, new PoseStack());
        }
    }

    /**
     * Targets a synthetic lambda by its generated name, so the injection breaks if the lambda's
     * numbering in addMainPass changes. It renders beacons after that pass returns, unless shader
     * transparency is on and beforeClouds has drawn them.
     */
    @Inject(method = "lambda$addMainPass$0", at = @At(value = "RETURN"))
    public void journeymap$afterParticles(CallbackInfo ci) {
        if (Minecraft.useShaderTransparency()) return;
        GuiGraphicsExtractor graphics = new GuiGraphicsExtractor(Minecraft.getInstance(), new GuiRenderState(), 0,0);
        waypointBeaconHandler.onRenderWaypoints(graphics, new PoseStack());
    }

}
