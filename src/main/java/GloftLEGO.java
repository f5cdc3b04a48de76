/*
 * Acts as the MIDlet entry point: the first startApp creates and initializes one shared Game,
 * every startApp resumes it, and pause and destroy are passed to Util.
 */
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public final class GloftLEGO extends MIDlet {
    public static Game   game;

    public static GloftLEGO instance;

    public GloftLEGO() {
        instance = this;
    }

    public final void startApp() {
        if (game == null) {
            game = new Game(this, Display.getDisplay(this));
            game.init();
        }
        game.resume();
    }

    public final void pauseApp() {
        Util.pause();
    }

    public final void destroyApp(boolean unconditional) {
        if (game != null) {
            Util.shutdown();
        }
    }
}
