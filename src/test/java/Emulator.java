import static org.junit.Assert.fail;

import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;

import org.microemu.app.Headless;
import org.microemu.device.DeviceFactory;

/** Starts the real MIDlet headless in MicroEmulator, once per test JVM, and drives its game. */
final class Emulator {
    static Game start() {
        if (GloftLEGO.game == null) {
            Headless.main(new String[] {"--appclassloader", "system", "GloftLEGO"});
        }
        return GloftLEGO.game;
    }

    static void await(String what, BooleanSupplier condition) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 5000; !condition.getAsBoolean(); Thread.sleep(20)) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting: " + what);
            }
        }
    }

    // Presses a joystick key (Canvas.UP, DOWN or FIRE) and waits for the step that reads it.
    static void press(int gameAction) throws InterruptedException {
        Game game = GloftLEGO.game;
        int tick = Util.gameTick;
        game.keyPressed(game.getKeyCode(gameAction));
        await("a step after the key", () -> Util.gameTick > tick + 1);
    }

    // Stops the loop and lets a paint still queued finish, so that a test alone draws and ticks.
    static void stopLoop() throws InterruptedException {
        Util.pause();
        Thread.sleep(200);
    }

    // Lets Util.graphics draw on a new screen-sized image filled with rgb.
    static Image canvas(int rgb) {
        Image image = Image.createImage(Screen.screenWidth, Screen.screenHeight);
        Util.graphics = image.getGraphics();
        Util.setColor(rgb);
        Util.graphics.fillRect(0, 0, Screen.screenWidth, Screen.screenHeight);
        return image;
    }

    static int pixel(Image image, int x, int y) {
        int[] rgb = new int[1];
        image.getRGB(rgb, 0, 1, x, y, 1, 1);
        return rgb[0] & 0xFFFFFF;
    }

    static Image display() {
        return DeviceFactory.getDevice().getDeviceDisplay().getDisplayImage();
    }

    static final int DOWN = Canvas.DOWN;
    static final int FIRE = Canvas.FIRE;
}
