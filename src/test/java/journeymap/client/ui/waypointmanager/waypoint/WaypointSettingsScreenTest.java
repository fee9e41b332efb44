/*
 * Tests the waypoint settings screen and holds the static screen helpers that the other popup
 * tests import. Each test opens the screen with an icon colour of 0xFF0000, no beacon colour and a
 * label colour of 0x00FF00, then clicks widgets by their label. The Response passed to the close
 * callback is compared with one built by r. A colour reads as null for a row with no colour of its
 * own, and as -1 after Clear.
 */
package journeymap.client.ui.waypointmanager.waypoint;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.mojang.blaze3d.platform.InputConstants;

import java.util.ArrayList;
import java.util.List;

import journeymap.TestHost;
import journeymap.client.texture.TextureCache;
import journeymap.client.ui.component.popupscreenbutton.colorpicker.ColorPickerButton;
import journeymap.client.ui.component.popupscreenbutton.imageselect.ImageSelectButton;
import journeymap.client.ui.waypointmanager.waypoint.WaypointSettingsScreen.Response;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.CharacterEvent;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.resources.Identifier;

import org.junit.jupiter.api.Test;

public class WaypointSettingsScreenTest {
    /**
     * Any bundled icon; r puts it into every expected response, and none of these tests picks a
     * different icon.
     */
    static final Identifier ICON = TextureCache.waypointIconMap.keySet().iterator().next();
    final List<Response> answers = new ArrayList<>();

    /** The open screen, its widgets, clicks and typing; the other popup tests share these. */
    public static Screen screen() {
        return Minecraft.getInstance().screen;
    }

    /**
     * Searches only the screen's direct children, keeping those of the given type, cast and in
     * order.
     */
    public static <T> List<T> all(Class<T> type) {
        return screen().children().stream().filter(type::isInstance).map(type::cast).toList();
    }

    /**
     * Matches the widget's message text exactly and takes the n-th match counting from zero; fewer
     * matches make get throw.
     */
    public static AbstractWidget find(String label, int n) {
        return all(AbstractWidget.class).stream().filter(w -> w.getMessage().getString().equals(label)).toList().get(n);
    }

    public static void click(AbstractWidget w) {
        // Clicks the centre of the widget with button 0 on whatever screen is open at that moment.
        screen().mouseClicked(new MouseButtonEvent(w.getX() + w.getWidth() / 2.0, w.getY() + w.getHeight() / 2.0, 0), false);
    }

    public static void click(String label) {
        click(find(label, 0));
    }

    public static void type(String text) {
        // Sends each character as its own charTyped event to the open screen.
        text.chars().forEach(c -> screen().charTyped(new CharacterEvent(c, 0)));
    }

    /**
     * Opens the chosen swatch's colour popup, sends six backspaces to empty the six-digit hex
     * field, types the new value and saves that popup only.
     */
    public static void pickColor(int swatch, String hex) {
        click(all(ColorPickerButton.class).get(swatch));
        for (int i = 0; i < 6; i++) screen().keyPressed(new KeyEvent(InputConstants.KEY_BACKSPACE, 0, 0));
        type(hex);
        click("Save");
    }

    /**
     * The override flag fills three positions of the response; the other booleans stay fixed for
     * every test.
     */
    static Response r(Integer icon, Integer beacon, Integer label, boolean onMap, boolean override) {
        return new Response(icon, beacon, label, ICON, onMap, true, true, true, true, true, false, false, override, false, override, override);
    }

    /**
     * group selects group mode, which adds the Override boxes.
     */
    void open(boolean group) {
        TestHost.startMod();
        Minecraft.getInstance().setScreen(null);
        WaypointSettingsScreen screen = new WaypointSettingsScreen(group, r(0xFF0000, null, 0x00FF00, true, false));
        Minecraft.getInstance().setScreen(screen);
        screen.setOnClosed(answers::add);
    }

    @Test
    void cancelAnswersNothingAndSaveAnswersPickedColorToggleAndClear() {
        open(false);
        click("On map");
        click("Cancel");
        assertNull(screen());
        assertEquals(List.of(), answers);
        open(false);
        pickColor(0, "0000ff");
        click("On map");
        // The third Clear belongs to the label row, which comes back as -1.
        click(find("Clear", 2));
        click("Save");
        assertNull(screen());
        assertEquals(List.of(r(0x0000FF, null, -1, false, false)), answers);
    }

    @Test
    void clearingTheIconColorKeepsInheritingRowsAndResetBringsBackTheOpeningColors() {
        open(false);
        // Clearing the icon colour saves -1 for it, while the beacon row, which had no colour of
        // its own, keeps 0xFF0000.
        click(find("Clear", 0));
        click("Save");
        open(false);
        click(find("Clear", 0));
        pickColor(2, "123456");
        // After Reset Colors the response shows icon 0xFF0000 with beacon and label null, dropping
        // both edits.
        click("Reset Colors");
        click("Save");
        assertEquals(List.of(r(-1, 0xFF0000, 0x00FF00, true, false), r(0xFF0000, null, null, true, false)), answers);
    }

    @Test
    void anIconPickedInANewColorRetintsTheRowsThatInheritedIt() {
        open(false);
        // Opens the icon picker, changes only its colour, then saves the picker and the settings
        // screen; the beacon row picks up 0x0000FF while the label keeps 0x00FF00.
        click(all(ImageSelectButton.class).getFirst());
        pickColor(0, "0000FF");
        click("Save");
        click("Save");
        assertEquals(List.of(r(0x0000FF, 0x0000FF, 0x00FF00, true, false)), answers);
    }

    @Test
    void groupModeOffersOverrideBoxes() {
        open(true);
        // The second and fourth Override boxes plus Override Settings set every override position
        // in the response.
        click(find("Override", 1));
        click(find("Override", 3));
        click("Override Settings");
        click("Save");
        assertEquals(List.of(r(0xFF0000, null, 0x00FF00, true, true)), answers);
    }
}
