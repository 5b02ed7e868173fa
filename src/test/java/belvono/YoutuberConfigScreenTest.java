/*
 * Walks the mod's config screens by widget number, as a player would. A test opens World
 * Generation or Loot Control from the root screen, types into fields or toggles boolean rows,
 * leaves with Done or Escape, and then checks what ended up in YoutuberConfig. Host.reset before
 * each test puts every config value back to its loaded value.
 */
package belvono;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraftforge.client.ConfigScreenHandler;
import net.minecraftforge.client.gui.ModListScreen;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class YoutuberConfigScreenTest {
    private final Minecraft minecraft = Minecraft.m_91087_();
    private final Screen modList = new ModListScreen();

    /** Opens the mod's config screen from the mods list, as the stand-in client does. */
    @BeforeEach
    void open() {
        Host.reset();
        // The screen comes from the mod's registered config-screen factory, with the mods list as
        // its parent, so Done on the root screen returns to it.
        minecraft.m_91152_(Host.MOD.getExtensionPoint(ConfigScreenHandler.ConfigScreenFactory.class).screenFunction()
                .apply(minecraft, modList));
    }

    private static AbstractWidget widget(int number) {
        // Counts from 1 over the children of whatever screen is current, so the same number means
        // a different widget after each press that changes the screen.
        return Minecraft.m_91087_().f_91080_.m_6702_().get(number - 1);
    }

    private static void press(int number) {
        ((Button) widget(number)).m_5691_();
    }

    private static void type(int number, String text) {
        ((EditBox) widget(number)).m_94144_(text);
    }

    @Test
    void changedWorldGenerationValuesAreSavedByDone() {
        press(1); // World Generation: overworld only, all dimensions, minimum distance, odds, Done
        type(4, "0.02");
        // Typed text is stored only on Done, after which the getters read 0.02 and 150.
        type(3, "150");
        press(5);
        assertEquals(0.02, YoutuberConfig.ODDS.get());
        assertEquals(150, YoutuberConfig.minStructureDistance());
        press(3); // Done on the root screen
        assertSame(modList, minecraft.f_91080_);
    }

    @Test
    void doneWithoutEditingKeepsTheOdds() {
        press(2);
        press(3); // Rare: roll count, odds, Done
        press(3);
        assertEquals(0.85, YoutuberConfig.RARE_ODDS.get());
    }

    @Test
    void valuesBeyondTheRangeAreClampedOnEscape() {
        press(1);
        type(3, "99999");
        type(4, "-1");
        // Escape saves too, clamping each value into its range, so 99999 becomes 10000 and -1
        // becomes 0.
        minecraft.f_91080_.m_7379_();
        assertEquals(10000, YoutuberConfig.minStructureDistance());
        assertEquals(0.0, YoutuberConfig.ODDS.get());
    }

    @Test
    void textThatIsNoNumberKeepsTheValue() {
        press(2); // Loot Control
        press(1); // Common: roll count, odds, Done
        // Text that does not parse leaves the roll count at 10, while the valid odds on the same
        // screen are still saved.
        type(1, "abc");
        type(2, "0.25");
        press(3);
        assertEquals(10, YoutuberConfig.commonRollCount());
        assertEquals(0.25, YoutuberConfig.COMMON_ODDS.get());
    }

    @Test
    void aBooleanRowToggles() {
        press(1);
        // The first row starts true, so one press shows false. Two presses on the second row bring
        // it back to where it started, false.
        press(1);
        assertEquals("false", widget(1).text());
        press(2);
        press(2);
        press(5);
        assertEquals(false, YoutuberConfig.generateOverworldOnly());
        assertEquals(false, YoutuberConfig.generateAll());
    }

    @Test
    void theTooltipOfARowIsItsComment() {
        press(1);
        GuiGraphics graphics = new GuiGraphics();
        // Drawing with the mouse one pixel inside the odds field makes the screen show that row's
        // tooltip.
        minecraft.f_91080_.m_88315_(graphics, widget(4).x + 1, widget(4).y + 1, 0);
        assertEquals("Chance that a structure will spawn in a chunk. Between 0 and 5% (0 and 0.05).",
                String.join(" ", graphics.tooltip));
    }
}
