// Stand-in for Controlify: told of controller input while its screen is open.
package dev.isxander.controlify.screenop;

import dev.isxander.controlify.controller.ControllerEntity;

public interface ScreenControllerEventListener {
    void onControllerInput(ControllerEntity controller);
}
