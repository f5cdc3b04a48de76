/*
 * Tests screen widgets by calling their run and tick methods directly, with the game loop stopped.
 * Because the loop is stopped, each step comes from the test, which sets Util.gameTick to exact
 * values before each tick. The tests share one GameState and run in name order. The first two use
 * widgets of the screen shown at start, and the last two open screens 2 and 3 first and then build
 * widgets from them.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** Animation, marquee, bounce and multi-line text through the screens' own widgets. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class WidgetTest {
    /**
     * One state from the emulator start, shared by every test.
     */
    private static GameState state;

    @BeforeClass
    public static void start() throws InterruptedException {
        state = Emulator.start().state;
        Emulator.await("the menu's first steps", () -> Util.gameTick > 1);
        // With the loop stopped, nothing else moves drawX, scrollPos or frames between a test's
        // calls and its asserts.
        Emulator.stopLoop();
        Emulator.canvas(0);
    }

    @Test
    public void a_marqueeMovesLeftAndComesBackAtTheRightEdge() {
        Widget title = state.createWidget(0, 2);
        title.run();
        int x = title.drawX;
        title.run();
        assertEquals(x - 2, title.drawX);
        // This leaves drawX one pixel inside the wrap point. The next 2-pixel step gives drawX +
        // scrollPos = leftBound - 1, so the widget must jump to rightBound.
        title.drawX = title.leftBound - title.scrollPos + 1;
        title.run();
        assertEquals(title.rightBound, title.drawX);
    }

    @Test
    public void b_focusedLabelTooLongBouncesAndOneThatFitsStays() {
        Widget play = state.createWidget(3, 0);
        Widget exit = state.createWidget(3, 1);
        assertTrue(play.focused);
        exit.run();
        // The unfocused label stays at scrollPos -2 after a run.
        assertEquals(-2, exit.scrollPos);
        play.run();
        assertTrue(play.scrollPos > 0);
        // The run counter caps both loops, at 1000 runs and then 2000 in total, so a label that
        // never turns fails the test instead of hanging it.
        int runs = 0;
        for (; play.scrollDir && runs < 1000; runs++) play.run();
        assertTrue("turns at the left end", play.drawX + play.scrollPos < play.leftBound);
        for (; !play.scrollDir && runs < 2000; runs++) play.run();
        assertEquals("turns back at the right end", play.leftBound + 10, play.drawX);
    }

    @Test
    public void c_tileThatLoopsComesRoundAndOneThatPlaysOnceStops() {
        state.open(2);
        Widget loop = state.createWidget(0, 0);
        Widget once = state.createWidget(0, 1);
        // params[12] is the start tick. Every tick below is set relative to it, so the frame in
        // params[9] depends only on the offset.
        int start = loop.params[12];
        Util.gameTick = start + 2;
        loop.tick();
        assertEquals(1, loop.params[9]);
        Util.gameTick = start + 8;
        loop.tick();
        assertEquals("round to the first frame", 0, loop.params[9]);
        assertFalse(loop.dirty);

        // The same offset of 8 that brought the looping tile back to frame 0 leaves this tile on
        // frame 2, still not dirty.
        Util.gameTick = start + 8;
        once.tick();
        assertEquals(2, once.params[9]);
        assertFalse(once.dirty);
        Util.gameTick = start + 9;
        once.tick();
        assertEquals("stops on the last frame", 2, once.params[9]);
        assertTrue(once.dirty);
        // params[10] is kept so the test can check that it stays frozen once the last frame is
        // reached.
        int word = once.params[10];
        Util.gameTick = start + 30;
        once.tick();
        assertEquals("sync stops with it", word, once.params[10]);
    }

    @Test
    public void d_multiLineTextWrapsToItsBoxAndScrolls() {
        state.open(3);
        Widget help = state.createWidget(0, 0);
        Image image = Emulator.canvas(0);
        help.run();
        int left = Screen.screenWidth, right = 0;
        for (int y = 0; y < Screen.screenHeight; y++) {
            for (int x = 0; x < Screen.screenWidth; x++) {
                // Any non-zero pixel counts as drawn text, which gives the leftmost and rightmost
                // columns used.
                if (Emulator.pixel(image, x, y) != 0) {
                    left = Math.min(left, x);
                    right = Math.max(right, x);
                }
            }
        }
        assertTrue("within the box", left >= help.leftBound && right <= help.rightBound);
        // For a box 100 pixels wide, the text must span more than 75 columns.
        assertTrue("lines as wide as the box allows, not a word a line", right - left > help.width * 3 / 4);
        assertTrue(help.scrollDir);
        // While scrollDir is set, each run should move textScroll down by exactly
        // Widget.scrollStep.
        int scroll = help.textScroll;
        help.run();
        assertEquals(scroll - Widget.scrollStep, help.textScroll);
    }
}
