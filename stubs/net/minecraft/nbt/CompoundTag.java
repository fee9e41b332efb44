// Stand-in for the host (Minecraft): a compound tag of named string values.
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;

public record CompoundTag(Map<String, String> tags) {
    public CompoundTag() {
        this(new LinkedHashMap<>());
    }

    public void putString(String key, String value) {
        tags.put(key, value);
    }
}
