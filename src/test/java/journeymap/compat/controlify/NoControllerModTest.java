/*
 * Starts the mod without controlify listed as loaded, and checks that no bindings are registered
 * and that the fullscreen map gets only the plain ScreenProcessor.
 */
package journeymap.compat.controlify;

import static org.junit.jupiter.api.Assertions.assertEquals;

import dev.isxander.controlify.api.bind.ControlifyBindApi;
import dev.isxander.controlify.screenop.ScreenProcessor;
import dev.isxander.controlify.screenop.ScreenProcessorProvider;

import java.util.List;

import journeymap.TestHost;
import journeymap.client.ui.UIManager;

import org.junit.jupiter.api.Test;

class NoControllerModTest {
    @Test
    void withoutTheControllerModNothingIsRegistered() {
        TestHost.startMod();
        assertEquals(List.of(), ControlifyBindApi.REGISTERED);
        assertEquals(ScreenProcessor.class, ScreenProcessorProvider.provide(UIManager.INSTANCE.getOrOpenFullscreenMap()).getClass());
    }
}
