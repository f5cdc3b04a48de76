/*
 * Drives the menu, play and pause screens with key presses on the one running MIDlet. The tests
 * run in name order, and each starts where the one before left off. a ends on the first menu item,
 * b and c come back to the menu, and d quits. createWidget returns the existing widget of a kind
 * and slot, so the tests read the live screen's widgets.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.MIDletBridge;

/** The keys and the menu actions, from the MIDlet's start. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ScreensTest {
    private static GameState state;

    @BeforeClass
    public static void start() {
        state = Emulator.start().state;
    }

    @Test
    public void a_downMovesTheFocus() throws InterruptedException {
        // Kind 3 is an item's label and kind 2 its button, with the item's target as the slot.
        Widget play = state.createWidget(3, 0);
        Widget exit = state.createWidget(3, 1);
        Widget exitButton = state.createWidget(2, 1);
        Emulator.press(Emulator.DOWN);
        assertEquals(1, state.selectedTarget);
        assertTrue(exit.focused);
        assertEquals("highlight colour", 1, exit.frame);
        assertEquals(0, play.frame);
        // The focused button shows the frame after its base frame.
        assertEquals(exitButton.baseFrame + 1, exitButton.params[6]);
        assertEquals(exitButton.baseFrame, state.createWidget(2, 0).params[6]);
        // The marker follows the focused label, 8 pixels below its origin.
        assertEquals(exit.originY + 8, state.createWidget(100, 0).originY);
        Emulator.press(Emulator.DOWN);
        assertEquals("the focus comes round", 0, state.selectedTarget);
    }

    @Test
    public void b_selectOpensTheScreens() throws InterruptedException {
        Widget play = state.createWidget(3, 0);
        Emulator.press(Emulator.FIRE);
        assertEquals(2, GameState.mode);
        // Opening another screen releases the old widgets.
        assertNull("closed screen's widgets are let go", play.owner);
        // Play has one target, Pause.
        Emulator.press(Emulator.FIRE);
        assertEquals("Pause", 3, GameState.mode);
        Emulator.press(Emulator.FIRE);
        assertEquals("Resume", 2, GameState.mode);
        // Pause again, then DOWN moves to Menu, the second item.
        Emulator.press(Emulator.FIRE);
        Emulator.press(Emulator.DOWN);
        Emulator.press(Emulator.FIRE);
        assertEquals("Menu", 1, GameState.mode);
    }

    @Test
    public void c_lockedActsOnlyInTheMenu() throws InterruptedException {
        GameState.locked = true;
        try {
            // Locked, the menu still acts and opens play, but play ignores the centre key.
            Emulator.press(Emulator.FIRE);
            assertEquals(2, GameState.mode);
            Emulator.press(Emulator.FIRE);
            assertEquals(2, GameState.mode);
            // The tick clears inputReady whether or not a widget used it.
            assertFalse(state.inputReady);
        } finally {
            GameState.locked = false;
        }
        Emulator.press(Emulator.FIRE);
        Emulator.press(Emulator.DOWN);
        Emulator.press(Emulator.FIRE);
        assertEquals(1, GameState.mode);
    }

    @Test
    public void d_exitEndsTheMIDlet() throws InterruptedException {
        Emulator.press(Emulator.DOWN);
        // press would wait for steps that never come once the exit stops the loop.
        GloftLEGO.game.keyPressed(GloftLEGO.game.getKeyCode(Emulator.FIRE));
        Emulator.await("the loop to stop", () -> Util.loop == null);
        Emulator.await("another MIDlet current", () -> MIDletBridge.getCurrentMIDlet() != GloftLEGO.instance);
    }
}
