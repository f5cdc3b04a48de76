/*
 * Checks that the resource /12 equals what MakeBundle writes and that the running game loaded its
 * tables and texts. It then checks that the pause dialog's layer blends over a screen drawn by the
 * test. Both tests share one emulated MIDlet, started once.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;

/** The bundle /12 as the game loads it, and the dialog's layer blended over the screen. */
public class BundleTest {
    @BeforeClass
    public static void start() {
        Emulator.start();
    }

    @Test
    public void bundleIsWhatTheGeneratorWritesAndLoadsBack() throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (InputStream in = BundleTest.class.getResourceAsStream("/12")) {
            for (int b; (b = in.read()) >= 0; ) bytes.write(b);
        }
        // The message says what to do when the checked-in resource no longer matches the
        // generator.
        assertArrayEquals("run MakeBundle again", MakeBundle.build(), bytes.toByteArray());
        byte[][] tables = MakeBundle.tables();
        // There are 31 tables, matching the 32 offsets of tables 0..30 and the end.
        assertEquals(31, GameState.dataTables.length);
        assertEquals(MakeBundle.TEXTS[43], Game.getText(43));
        // Slot 5 is the button and dialog tile.
        int button = GameState.spriteTable[5];
        assertArrayEquals(tables[button], GameState.dataTables[button]);
    }

    @Test
    public void dialogLayerBlendsOverTheScreen() throws InterruptedException {
        // From the menu with the first item focused, one press opens play and the next selects
        // Pause.
        Emulator.press(Emulator.FIRE);
        Emulator.press(Emulator.FIRE);
        assertEquals(3, GameState.mode);
        // With the loop stopped, no tick or paint draws over the test's image.
        Emulator.stopLoop();
        Widget dialog = GloftLEGO.game.state.createWidget(1, 1);
        Image image = Emulator.canvas(0x0000FF);
        dialog.run();
        // 80% of the dialog colour 0x806020 over 20% of the blue screen
        int mixed = Emulator.pixel(image, dialog.originX + 2, dialog.originY + 2);
        // Alpha 80*255/100 = 204, so red is 0x80*0.8 ≈ 0x66. Green is 0x60*0.8 ≈ 0x4D. Blue is
        // 0x20*0.8 + 0xFF*0.2 ≈ 0x4D.
        assertEquals(0x66, mixed >> 16, 2);
        assertEquals(0x4D, mixed >> 8 & 255, 2);
        assertEquals(0x4D, mixed & 255, 2);
        // Layer pixels left in the key colour become fully transparent.
        assertEquals(0x0000FF, Emulator.pixel(image, dialog.originX - 2, dialog.originY + 2));
    }
}
