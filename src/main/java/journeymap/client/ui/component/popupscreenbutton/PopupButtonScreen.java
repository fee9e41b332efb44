/*
 * Provides a modal screen that returns to the screen beneath it and can report a typed response to
 * a callback. PopupButton builds the popup, shows it and then sets its OnClose. Subclasses add
 * widgets to the vertical layout, and repositionElements centres that layout on the screen. A
 * response closes through setResponseAndClose, which first restores the parent and then calls the
 * callback. A plain close, such as Escape, only restores the parent.
 */
package journeymap.client.ui.component.popupscreenbutton;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.layouts.FrameLayout;
import net.minecraft.client.gui.layouts.LinearLayout;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;

/**
 * A popup over the screen that opened it, whose widgets sit in a centred column. It answers a
 * response to its OnClose when closed with one; closing without one goes back quietly.
 */
public abstract class PopupButtonScreen<T> extends Screen {
    protected static final Identifier BACKGROUND_SPRITE = Identifier.fromNamespaceAndPath("journeymap", "popup/background");
    protected final LinearLayout layout = LinearLayout.vertical();
    private final Screen parent;
    /**
     * Stays null until a subclass sets a response.
     */
    protected T response;
    protected OnClose<T> onClose;

    protected PopupButtonScreen(Component title) {
        super(title);
        // Captured at construction, and PopupButton builds the popup before switching screens, so
        // this is the screen that opened the popup.
        this.parent = Minecraft.getInstance().screen;
    }

    public void setOnClosed(OnClose<T> onClose) {
        this.onClose = onClose;
    }

    protected void setResponseAndClose(T response) {
        this.response = response;
        // The response is stored first so that onClosed hands it to the callback.
        onClosed();
    }

    protected void onClosed() {
        // The parent is restored before the callback runs, so the callback acts with the opener
        // showing and may change screens again itself.
        onClose();
        if (onClose != null) {
            onClose.closed(response);
        }
    }

    @Override
    public void onClose() {
        minecraft.setScreen(parent);
    }

    @Override
    protected void repositionElements() {
        // The layout must be arranged to know its size before it can be centred, so this order
        // matters.
        layout.arrangeElements();
        FrameLayout.centerInRectangle(layout, getRectangle());
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        // The background goes down first, and the widgets are drawn over it.
        renderPopupScreenBackground(graphics, mouseX, mouseY, partialTick);
        renderPopupScreen(graphics, mouseX, mouseY, partialTick);
    }

    public void renderPopupScreenBackground(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        // The sprite extends 10 pixels beyond the layout on every side, so it follows the layout's
        // current size and position.
        graphics.blitSprite(RenderPipelines.GUI_TEXTURED, BACKGROUND_SPRITE, layout.getX() - 10, layout.getY() - 10, layout.getWidth() + 20, layout.getHeight() + 20);
    }

    protected void renderPopupScreen(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        super.extractRenderState(graphics, mouseX, mouseY, partialTick);
    }

    public interface OnClose<T> {
        void closed(T response);
    }
}
