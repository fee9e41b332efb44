// Stand-in for the host (Minecraft, with Forge's modifier): a named key binding.
package net.minecraft.client;

import net.minecraft.client.input.KeyEvent;
import net.minecraftforge.client.settings.KeyModifier;

public class KeyMapping {
    private final String name;
    private final KeyModifier keyModifier;
    private final int key;
    private final String category;

    public KeyMapping(String name, KeyModifier keyModifier, int key, String category) {
        this.name = name;
        this.keyModifier = keyModifier;
        this.key = key;
        this.category = category;
    }

    public KeyMapping(String name, int key, String category) {
        this(name, KeyModifier.NONE, key, category);
    }

    /**
     * Compares key codes alone, where Minecraft also checks the key type and the scan code.
     */
    public boolean matches(KeyEvent event) {
        return event.key() == key;
    }

    public KeyModifier getKeyModifier() {
        return keyModifier;
    }

    @Override
    public String toString() {
        return name + " (key " + key + (keyModifier == KeyModifier.NONE ? "" : " + " + keyModifier) + ", " + category + ")";
    }
}
