/*
 * Lets a scroll-list row hold widgets arranged by a layout and act as an input container over
 * them. The owning list places the row by calling setRectangle and then repositionElements, and
 * both hit testing and the content origin come from that rectangle. The container's children are
 * the layout's widgets, gathered again on every call, and the focused child is kept here.
 */
package journeymap.client.ui.component;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.components.events.ContainerEventHandler;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.layouts.Layout;
import net.minecraft.client.gui.navigation.ScreenRectangle;

/**
 * A scroll list row whose widgets sit in a layout; the list gives it its rectangle, and input goes
 * to the widget under the mouse.
 */
public abstract class LayoutSlot<T> extends Slot<T> implements ContainerEventHandler {
    /**
     * Starts zero-sized, so the row reports no mouse hits until the list gives it a rectangle.
     */
    private ScreenRectangle rectangle = new ScreenRectangle(0, 0, 0, 0);
    /**
     * Only stores the focus handed in by the container logic. This class doesn't change it itself.
     */
    private GuiEventListener focused;

    public abstract Layout getLayout();

    public abstract void init();

    public abstract void repositionElements();

    public ScreenRectangle getRectangle() {
        return rectangle;
    }

    public void setRectangle(ScreenRectangle rectangle) {
        this.rectangle = rectangle;
    }

    /**
     * The content origin is the rectangle's top-left corner, with no padding.
     */
    public int getContentX() {
        return rectangle.left();
    }

    public int getContentY() {
        return rectangle.top();
    }

    @Override
    public boolean isMouseOver(double mouseX, double mouseY) {
        // Half-open bounds, matching the list's row stacking, so a point on the boundary between
        // two rows belongs to the lower one.
        return mouseX >= rectangle.left() && mouseY >= rectangle.top() && mouseX < rectangle.left() + rectangle.width() && mouseY < rectangle.top() + rectangle.height();
    }

    @Override
    public List<? extends GuiEventListener> children() {
        // Built fresh from the layout on each call, in the layout's visit order, so widgets added
        // to the layout later are included without extra bookkeeping.
        List<GuiEventListener> widgets = new ArrayList<>();
        getLayout().visitWidgets(widgets::add);
        return widgets;
    }

    @Override
    public GuiEventListener getFocused() {
        return focused;
    }

    @Override
    public void setFocused(GuiEventListener focused) {
        this.focused = focused;
    }
}
