/*
 * Injects at the start of Forge's drawScreen so ScreenEventHandler's pre-render hook runs before
 * each screen is drawn, receiving the same screen, graphics and mouse coordinates.
 */
package journeymap.common.mixin.client;

import journeymap.client.event.handlers.ScreenEventHandler;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraftforge.client.ForgeHooksClient;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = ForgeHooksClient.class, priority = 1500, remap = false)
public class ClientHooksMixin {
        /**
         * The partial tick is accepted only to match the target signature and is not forwarded;
         * with remap off, this descriptor must match the runtime names exactly.
         */
        @Inject(method = "drawScreen(Lnet/minecraft/client/gui/screens/Screen;Lnet/minecraft/client/gui/GuiGraphicsExtractor;IIF)V", at = @At(value = "HEAD"))
        private static void preLayerScreenEvent(Screen screen, GuiGraphicsExtractor guiGraphics, int mouseX, int mouseY, float partialTick, CallbackInfo ci) {
            ScreenEventHandler.getInstance().onScreenPreRender(screen, guiGraphics, mouseX, mouseY);
        }
}
