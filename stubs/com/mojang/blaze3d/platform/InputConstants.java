// Stand-in for the host (Minecraft): key codes and the keyboard state.
package com.mojang.blaze3d.platform;

import net.minecraft.client.input.KeyEvent;

public class InputConstants {
    public static final int PRESS = 1;
    public static final int KEY_J = 74;
    public static final int KEY_ESCAPE = 256;
    public static final int KEY_RETURN = 257;
    public static final int KEY_BACKSPACE = 259;
    public static final int KEY_LSHIFT = 340;
    public static final int KEY_LCONTROL = 341;
    public static final int KEY_LALT = 342;
    public static final int KEY_RSHIFT = 344;
    public static final int KEY_RCONTROL = 345;
    public static final int KEY_RALT = 346;

    public record Key(int value) {
    }

    public static Key getKey(KeyEvent event) {
        return new Key(event.key());
    }

    /**
     * Reads the stub window's heldKeys set, where Minecraft asks GLFW for the key's state.
     */
    public static boolean isKeyDown(Window window, int key) {
        return window.heldKeys.contains(key);
    }
}
