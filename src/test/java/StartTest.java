/*
 * Drives the MIDlet through its life in the emulator, which is started once for the class. JUnit
 * runs the tests in name order, so each test starts from the state the one before it left: the
 * menu after start, a pause and resume, then the final destroy. The destroy test must stay last,
 * because it ends the game loop that the earlier tests read.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.MIDletBridge;

/** The MIDlet's life: the start shows the menu, pause and resume, exit. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class StartTest {
    @BeforeClass
    public static void start() {
        Emulator.start();
    }

    @Test
    public void a_startShowsTheMenuWithItsTitle() throws InterruptedException {
        // These values are read before any test changes them.
        assertEquals(1, GameState.mode);
        assertEquals(31, GameState.dataTables.length);
        // The title marquee writes in the font's normal colour over the header picture.
        Emulator.await("the title on the screen", () -> {
            // The display can be null before the first frame is shown, so await keeps polling
            // until the check passes.
            Image screen = Emulator.display();
            for (int x = 10; x < 166; x++) {
                for (int y = 18; y < 34; y++) {
                    if (screen != null && Emulator.pixel(screen, x, y) == 0xFFFFFF) return true;
                }
            }
            return false;
        });
    }

    @Test
    public void b_pauseStopsTheLoopAndStartResumesTheSameGame() throws InterruptedException {
        Game game = GloftLEGO.game;
        GloftLEGO.instance.pauseApp();
        // The tick is taken after the pause, so any change during the 300 ms sleep means the loop
        // is still running.
        int paused = Util.gameTick;
        Thread.sleep(300);
        assertEquals("no tick while paused", paused, Util.gameTick);
        GloftLEGO.instance.startApp();
        // assertSame shows that startApp kept the same game object rather than building a new one.
        assertSame(game, GloftLEGO.game);
        // Waiting for more than two ticks shows that the loop is really running again, not that
        // one stray tick slipped through.
        Emulator.await("ticks after startApp", () -> Util.gameTick > paused + 2);
    }

    @Test
    public void c_destroyEndsTheLoopAndTheMIDlet() throws InterruptedException {
        // The thread is kept before destroy because Util.loop is expected to be null afterwards.
        Thread loop = Util.loop;
        GloftLEGO.instance.destroyApp(true);
        // The one-second bound makes a hung loop fail the next assertion rather than block the
        // run.
        loop.join(1000);
        assertFalse(loop.isAlive());
        assertNull(Util.loop);
        Emulator.await("another MIDlet current", () -> MIDletBridge.getCurrentMIDlet() != GloftLEGO.instance);
    }
}
