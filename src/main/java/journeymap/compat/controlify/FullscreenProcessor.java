/*
 * Turns controller input on the fullscreen map into map actions through Controlify: the four
 * direction bindings pan the canvas, and single presses zoom out, zoom in, create a waypoint or
 * open the context menu. A listener registered in the constructor reads the bindings on each input
 * pass. It sends each action to the map returned by UIManager's getOrOpenFullscreenMap, and skips
 * the action when that returns null. The virtual mouse is enabled for this screen, and its scaled
 * position decides where the context menu appears.
 */
package journeymap.compat.controlify;

import dev.isxander.controlify.controller.ControllerEntity;
import dev.isxander.controlify.screenop.ScreenControllerEventListener;
import dev.isxander.controlify.screenop.ScreenProcessor;
import dev.isxander.controlify.utils.HoldRepeatHelper;
import dev.isxander.controlify.virtualmouse.VirtualMouseBehaviour;

import journeymap.client.ui.UIManager;
import journeymap.client.ui.fullscreen.Fullscreen;
import journeymap.client.ui.fullscreen.layer.WaypointLayer;
import journeymap.client.ui.fullscreen.menu.FullScreenPopupMenu;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;

public class FullscreenProcessor extends ScreenProcessor<Fullscreen> {

    public FullscreenProcessor(Fullscreen screen) {
        super(screen);
        this.addEventListener(new ScreenControllerEventListener() {
            @Override
            public void onControllerInput(ControllerEntity controller) {
                var up = Controlify.MAP_UP.on(controller);
                var down = Controlify.MAP_DOWN.on(controller);
                var left = Controlify.MAP_LEFT.on(controller);
                var right = Controlify.MAP_RIGHT.on(controller);

                // Opposite directions cancel out, and the difference is scaled by 16 to give the
                // pan offset. For example, right fully pressed (1.0) with left released gives rx =
                // 16. Both pressed equally gives 0.
                float rx = (right.analogueNow() - left.analogueNow()) * 16.0f;
                float ry = (down.analogueNow() - up.analogueNow()) * 16.0f;

                // Panning only happens when an axis is nonzero, so idle input never looks up or
                // opens the map.
                if (rx != 0.0f || ry != 0.0f) {
                    Fullscreen fullscreenMap = UIManager.INSTANCE.getOrOpenFullscreenMap();
                    if (fullscreenMap != null) fullscreenMap.moveCanvas(rx, ry);
                }

                // justPressed fires once per press, so holding the button zooms by a single step
                // rather than on every input pass.
                if (Controlify.ZOOM_OUT.on(controller).justPressed()) {
                    Fullscreen fullscreenMap = UIManager.INSTANCE.getOrOpenFullscreenMap();
                    if (fullscreenMap != null) fullscreenMap.zoomOut();
                }

                if (Controlify.ZOOM_IN.on(controller).justPressed()) {
                    Fullscreen fullscreenMap = UIManager.INSTANCE.getOrOpenFullscreenMap();
                    if (fullscreenMap != null) fullscreenMap.zoomIn();
                }

                if (Controlify.CREATE_WAYPOINT.on(controller).justPressed()) {
                    Fullscreen fullscreenMap = UIManager.INSTANCE.getOrOpenFullscreenMap();
                    if (fullscreenMap != null) fullscreenMap.createWaypointAtMouse();
                }

                if (Controlify.OPEN_CONTEXT.on(controller).justPressed()) {
                    Fullscreen fullscreenMap = UIManager.INSTANCE.getOrOpenFullscreenMap();
                    if (fullscreenMap != null) {
                        // Open the context menu at the current mouse position
                        double mouseX = Math.floor(Minecraft.getInstance().mouseHandler.getScaledXPos(Minecraft.getInstance().getWindow()));
                        double mouseY = Math.floor(Minecraft.getInstance().mouseHandler.getScaledYPos(Minecraft.getInstance().getWindow()));
                        FullScreenPopupMenu popupMenu = fullscreenMap.popupMenu;
                        BlockPos blockCoord = fullscreenMap.getBlockAtMouse();
                        popupMenu.setClickLoc((int) mouseX, (int) mouseY);
                        // WaypointLayer.selected is shared static state. A selected waypoint
                        // switches the menu to waypoint options at the block under the mouse;
                        // otherwise basic options are shown.
                        if (WaypointLayer.selected != null) {
                            popupMenu.displayWaypointOptions(blockCoord, WaypointLayer.selected);
                        } else {
                            popupMenu.displayBasicOptions(blockCoord);
                        }
                        popupMenu.resetPass();
                    }
                }
            }
        });
    }

    @Override
    protected HoldRepeatHelper createHoldRepeatHelper() {
        return new HoldRepeatHelper(0, 0);
    }

    @Override
    public VirtualMouseBehaviour virtualMouseBehaviour() {
        // The virtual mouse gives a controller user the cursor whose position places the context
        // menu.
        return VirtualMouseBehaviour.ENABLED;
    }
}
