// Stand-in for the host (Minecraft): shared button texts.
package net.minecraft.network.chat;

public class CommonComponents {
    public static final Component GUI_CANCEL = Component.translatableWithFallback("gui.cancel", "Cancel");
    public static final Component GUI_CONTINUE = Component.translatableWithFallback("gui.continue", "Continue");
}
