import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The shared animation player: walks an animation of the selected Frame by game ticks and draws
 * its current frame. Its statics also build the header picture in TileMap.images[0].
 */
final class Sprite {
    // The Frame selected last, for frameWidth and frameHeight.
    private static Frame lastFrame;

    // The picture asked for by setPalette, and whether images[0] must be built again.
    private static int pictureTable = -1;
    private static int pictureColour;
    private static int pictureEdge;
    private static boolean pictureStale = true;

    private Frame frame;
    private int x;
    private int y;
    private int anim;
    // -1 loops forever.
    private int loops;
    private boolean finished;
    // Current animation frame, and ticks spent in it.
    public int depth;
    public int index;

    public final void selectFrame(Frame f) {
        frame = f;
        if (f != null) {
            lastFrame = f;
        }
    }

    public final void setPosition(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public final void setAnimation(int anim, int loops, boolean restart) {
        this.anim = anim;
        this.loops = loops;
        if (restart) {
            depth = 0;
            index = 0;
            finished = false;
        }
    }

    public final void setAnimation(int anim, int loops) {
        setAnimation(anim, loops, false);
    }

    public final void setAnimFrame(int aframe) {
        depth = aframe;
    }

    // Brings the animation up to Util.gameTick, walking its durations from tick start.
    public final void advanceFrom(int start) {
        int[] frames = frame.anims[anim];
        int ticks = Util.gameTick - start;
        int total = 0;
        for (int i = 1; i < frames.length; i += 2) {
            total += frames[i];
        }
        finished = loops >= 0 && ticks >= total * loops;
        if (finished) {
            depth = frames.length / 2 - 1;
            index = frames[2 * depth + 1];
            return;
        }
        ticks %= total;
        for (depth = 0; ticks >= frames[2 * depth + 1]; depth++) {
            ticks -= frames[2 * depth + 1];
        }
        index = ticks;
    }

    // True once an animation that does not loop has played out.
    public final boolean isFinished() {
        return finished;
    }

    // The frame id shown.
    public final int frameId() {
        return frame.anims[anim][2 * depth];
    }

    public final void apply() {
        frame.drawAnimFrame(Util.graphics, anim, depth, x, y, 0);
    }

    public static final int frameWidth(int f) {
        return lastFrame.sizes[2 * f];
    }

    public static final int frameHeight(int f) {
        return lastFrame.sizes[2 * f + 1];
    }

    public static final void setPalette(int table, int colour, int altColour) {
        pictureStale |= table != pictureTable || colour != pictureColour || altColour != pictureEdge;
        pictureTable = table;
        pictureColour = colour;
        pictureEdge = altColour;
    }

    // Makes TileMap.images[0] the picture of table: its size from the table, filled and framed.
    public static final void bindImage(Graphics g, int table) {
        if (!pictureStale && TileMap.images[0] != null) {
            return;
        }
        byte[] size = GameState.dataTables[table];
        Image picture = Image.createImage(size[0] & 255, size[1] & 255);
        Graphics pg = picture.getGraphics();
        pg.setColor(pictureColour);
        pg.fillRect(0, 0, picture.getWidth(), picture.getHeight());
        pg.setColor(pictureEdge);
        pg.drawRect(0, 0, picture.getWidth() - 1, picture.getHeight() - 1);
        TileMap.images[0] = picture;
        pictureStale = false;
    }
}
