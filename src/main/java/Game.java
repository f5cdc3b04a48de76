import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.midlet.MIDlet;

/**
 * The game's Canvas and loop: about 15 steps a second, each ticks the screen's widgets and asks
 * for a paint, which draws them.
 */
public final class Game extends Canvas implements Runnable {
    // Bundle tables besides the sprite tables in GameState.spriteTable.
    static final int TEXT_TABLE = 0;
    static final int FONT_TABLE = 7;
    static final int PICTURE_TABLE = 8;

    private static final int STEP_MILLIS = 66;

    private static String[] texts;

    private final Display display;
    GameState state;

    public Game(MIDlet midlet, Display display) {
        this.display = display;
    }

    // Loads the bundle, the tiles, the six text sprites and the texts, then shows the menu.
    public final void init() {
        TileMap.loadTables();
        new TileMap();
        for (int i = 0; i < TileMap.tiles[0].length; i++) {
            TileMap.tiles[0][i] = new Frame(GameState.dataTables[GameState.spriteTable[i]]);
        }
        for (int i = 0; i < TileMap.instance.sprites.length; i++) {
            TileMap.instance.sprites[i] = new Frame(GameState.dataTables[FONT_TABLE]);
        }
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(GameState.dataTables[TEXT_TABLE]));
        try {
            texts = new String[in.readShort()];
            for (int i = 0; i < texts.length; i++) {
                texts[i] = in.readUTF();
            }
        } catch (IOException e) {
            throw new RuntimeException("bad text table: " + e);
        }
        state = new GameState();
        state.open(1);
        setFullScreenMode(true);
        display.setCurrent(this);
    }

    // Starts the loop thread unless it runs already.
    public final void resume() {
        if (Util.loop == null) {
            Util.loop = new Thread(this);
            Util.loop.start();
        }
    }

    public final void run() {
        while (Util.loop == Thread.currentThread()) {
            long next = System.currentTimeMillis() + STEP_MILLIS;
            state.tick();
            Util.gameTick++;
            repaint();
            try {
                Thread.sleep(Math.max(1, next - System.currentTimeMillis()));
            } catch (InterruptedException e) {
            }
        }
    }

    protected final void paint(Graphics g) {
        Util.graphics = g;
        g.setColor(0);
        g.fillRect(0, 0, getWidth(), getHeight());
        state.draw();
        Util.frameTick++;
    }

    // Up and down move the focus over the screen's targets; the centre key selects for one tick.
    protected final void keyPressed(int keyCode) {
        int action = getGameAction(keyCode);
        synchronized (state) {
            if (action == UP) {
                state.selectedTarget = (state.selectedTarget + state.targets - 1) % state.targets;
            } else if (action == DOWN) {
                state.selectedTarget = (state.selectedTarget + 1) % state.targets;
            } else if (action == FIRE) {
                state.inputReady = true;
            }
        }
    }

    // The play HUD: a caption at the top.
    static final void drawOverlay() {
        drawCaption(8, 2);
    }

    // The key hint at the footer.
    static final void drawOverlayExtras() {
        drawCaption(9, Screen.footerY);
    }

    private static void drawCaption(int text, int y) {
        Frame font = TileMap.instance.sprites[5];
        font.setFrameIndex(0);
        font.drawText(Util.graphics, getText(text), Screen.screenWidth >> 1, y, Graphics.TOP | Graphics.HCENTER);
    }

    static final String getText(int i) {
        return texts[i];
    }
}
