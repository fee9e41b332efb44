// Stand-in for Controlify: a controller (the device) whose input per binding a run sets.
package dev.isxander.controlify.controller;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.Identifier;

public class ControllerEntity {
    private final Map<Identifier, Float> now = new HashMap<>();
    private final Map<Identifier, Float> previous = new HashMap<>();

    public void setInput(Identifier binding, float value) {
        now.put(binding, value);
    }

    /** Ends an input tick: the current values become the previous ones. */
    public void tick() {
        previous.putAll(now);
    }

    public float analogueNow(Identifier binding) {
        return now.getOrDefault(binding, 0f);
    }

    public float analoguePrevious(Identifier binding) {
        return previous.getOrDefault(binding, 0f);
    }
}
