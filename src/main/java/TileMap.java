import javax.microedition.lcdui.Image;

/**
 * Tile renderer and asset loading for sprites.
 *
 * Responsibilities:
 * - Load the data table bundle.
 * - Draw and update tiles and text sprites from their parameter arrays.
 */
public final class TileMap {
    public static int     tileBits;
    /**
     * tileBits is still 0 when this initialiser runs, so tileMask starts as 1 << 0 = 1.
     */
    public static int     tileMask = (1 << tileBits);

    /**
     * GameState.spriteTable is read when this class initialises and must not be null at that
     * point.
     */
    public static final int[]   tileCounts = new int[]{GameState.spriteTable.length, 9, 2, 131};

    // Frame lists per category.
    public static Frame[][]     tiles;
    public static boolean[][]   visited;

    public static TileMap instance;
    public Sprite        renderer;
    public Frame[]         sprites;

    public static Image[]      images;

    /** Allocates the sprite renderer and tile tables. */
    public TileMap() {
        instance = this;
        renderer = new Sprite();
        allocate(tileCounts);
        images = new Image[1];
    }

    /**
     * Creates one Frame slot and one visited flag per tile in each category, plus six text sprite
     * slots.
     */
    private void allocate(int[] sizes) {
        tiles = new Frame[sizes.length][];
        visited = new boolean[sizes.length][];
        for (int i = 0; i < tiles.length; i++) {
            tiles[i] = new Frame[sizes[i]];
            visited[i] = new boolean[sizes[i]];
        }
        sprites = new Frame[6];
    }

    /**
     * Sets up the sprite data for a parameter block.
     *
     * Parameter layout (indices in "param"):
     * - 15: data table index
     * - 20, 21: values passed to Sprite.setPalette
     */
    public static void drawHeader(int[] param) {
        int dataIndex = param[15];
        int palette = param[20];
        int altPalette = param[21];
        Sprite.setPalette(dataIndex, palette, altPalette);
        Sprite.bindImage(Util.graphics, dataIndex);
    }

    /**
     * Draws a tile from its parameter block and stores its measured size in param[23..24].
     */
    final public void drawTile(int[] param) {
        int category, tileId, palette, depth;
        category = (param[0]);
        tileId = (param[1]);
        // param[0] and param[1] must be valid category and tile indices, or the array lookup
        // throws.
        Frame tile = tiles[category][tileId];
        renderer.selectFrame(tile);
        int color = 16711680;
        Util.setColor(color);
        renderer.setPosition((param[2]), (param[3]));

        int frameIndex, anim;
        anim = param[7];
        depth = param[9];
        // Frame index and palette are applied only when they are non-negative; -1 keeps the tile's
        // current values.
        if ((frameIndex = param[11]) >= 0) tile.setFrameIndex(frameIndex);
        if ((palette = param[13]) >= 0) tile.palette = palette;
        renderer.setAnimation(anim, -1, true);
        renderer.setAnimFrame(depth);
        renderer.apply();
        int width = tile.measureWidth(anim, depth);
        int height = tile.measureHeight(anim, depth);
        param[23] = Util.fixed(width);
        param[24] = Util.fixed(height);
        // The selection is cleared so the shared renderer holds no tile between calls.
        renderer.selectFrame(null);
    }

    /**
     * Draws a single tile frame straight from the parameter block.
     */
    public static void drawTileFrame(int[] param) {
        Frame tile = TileMap.tiles[param[0]][param[1]];
        int frameId = param[6];
        int frame;
        // As in drawTile, negative values in param[11] and param[13] leave the tile unchanged.
        if ((frame = param[11]) >= 0) tile.setFrameIndex(frame);
        if (((frame = param[13]) >= 0)) tile.palette = frame;
        tile.drawFrame(Util.graphics, frameId, param[2], param[3], 0);
    }

    /** Draws the image selected by param[22]. */
    public static void drawImage(int[] param) {
        int imageIndex = param[22];
        // 20 is Graphics.TOP | Graphics.LEFT, so param[2], param[3] is the image's top-left
        // corner.
        Util.drawImage(images[imageIndex], param[2], param[3], 20);
    }

    /** Draws text using a cached sprite instance. */
    public final void drawSprite(String text, int spriteId, int frameId, int spacing, int lines, int x, int y, int limit, int anchor) {
        // These settings stay on the shared sprite and affect later draws through the same
        // spriteId.
        sprites[spriteId].hSpacing     = spacing;
        if (frameId >= 0) sprites[spriteId].setFrameIndex(frameId);
        sprites[spriteId].vSpacing   = lines;

        short[] range = sprites[spriteId].wrapText(text, limit, 999999);
        sprites[spriteId].drawWrapped(Util.graphics, text, range, x, y, 0, 9999, anchor);
    }

    /**
     * Updates the renderer from a parameter block.
     *
     * The parameter block is written back with:
     * - the packed state word in param[10]
     * - the depth in param[9] and the count in param[6]
     *
     * @return the previous word at param[10].
     */
    final public int updateTile(int[] param) {
        Frame tile = TileMap.tiles[param[0]][param[1]];
        renderer.selectFrame(tile);
        int color = 16711680;
        Util.setColor(color);

        Sprite frame = renderer;
        int anim = param[7];
        int loops = param[8] != 0 ? -1 : 1;
        int reg = param[10];
        // The saved depth comes from bits 24..30 and id from bits 0..11; the -1 left by select gives
        // 127 and 4095.
        int savedDepth = reg >> 24 & 127;
        int id = reg >> 0 & 0xfff;
        int start = param[12];

        frame.setAnimation(anim, loops);
        frame.setAnimFrame(savedDepth);
        frame.index = id;
        frame.advanceFrom(start);
        boolean finished = frame.isFinished();
        int depth = frame.depth;
        // count must fit in 12 bits and depth in 7, or the fields of the packed word overlap.
        int count = frame.frameId();

        // Packed word: bits 0..11 index, 12..23 count, 24..30 depth, 31 finished flag.
        param[10] = (frame.index & 0xfff) << 0
                | count << 12
                | (finished ? 1 : 0) << 31
                | depth << 24;
        param[9] = depth;
        param[6] = count;
        renderer.selectFrame(null);

        // This is the word from before the call, not the newly packed one.
        return reg;
    }

    public static void loadTables() {
        // Exactly 31 tables, indices 0..30, are read while the bundle is open.
        Util.loadBundle("/12");
        GameState.dataTables = new byte[31][];
        for (int i = 0; i < GameState.dataTables.length; i++) {
            GameState.dataTables[i] = Util.readBytes(i);
        }
        Util.finishLoad();
    }

}
