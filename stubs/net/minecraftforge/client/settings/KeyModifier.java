// Stand-in for the host (Forge): a key mapping's modifier, active while one of its keys is held.
package net.minecraftforge.client.settings;

import com.mojang.blaze3d.platform.InputConstants;

import java.util.Arrays;

import net.minecraft.client.Minecraft;

public enum KeyModifier {
    NONE(), CONTROL(InputConstants.KEY_LCONTROL, InputConstants.KEY_RCONTROL), SHIFT(InputConstants.KEY_LSHIFT, InputConstants.KEY_RSHIFT), ALT(InputConstants.KEY_LALT, InputConstants.KEY_RALT);

    private final int[] keys;

    KeyModifier(int... keys) {
        this.keys = keys;
    }

    public boolean matches(InputConstants.Key key) {
        // The key argument is ignored; Forge's matches tests the given key itself.
        return this == NONE || Arrays.stream(keys).anyMatch(k -> InputConstants.isKeyDown(Minecraft.getInstance().getWindow(), k));
    }
}
