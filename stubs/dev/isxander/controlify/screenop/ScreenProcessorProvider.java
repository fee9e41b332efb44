// Stand-in for Controlify: the screen processors registered per screen class.
package dev.isxander.controlify.screenop;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

import net.minecraft.client.gui.screens.Screen;

public final class ScreenProcessorProvider {
    private static final Map<Class<?>, Function<Screen, ScreenProcessor<?>>> PROVIDERS = new HashMap<>();

    @SuppressWarnings("unchecked")
    public static <T extends Screen> void registerProvider(Class<T> screenClass, Function<T, ScreenProcessor<T>> provider) {
        PROVIDERS.put(screenClass, screen -> provider.apply((T) screen));
    }

    public static ScreenProcessor<?> provide(Screen screen) {
        Function<Screen, ScreenProcessor<?>> provider = PROVIDERS.get(screen.getClass());
        return provider == null ? new ScreenProcessor<>(screen) : provider.apply(screen);
    }
}
