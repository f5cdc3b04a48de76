// Base class for objects drawn from a parameter block; extended by "Widget".
public class TaskBase {
    // Master enable flag for "sync".
    protected boolean enabled = true;

    // Parameter block consumed by "TileMap.updateTile"/"TileMap.drawTile".
    // Indices used in this project:
    //   0..1  : tile category + tile id
    //   2..3  : screen X/Y
    //   6     : frame
    //   7     : animation (set by "startMove")
    //   8     : loop flag
    //   9     : timer / depth
    //  10     : packed state word
    //  11     : frame index applied to the tile
    //  12     : start tick
    //  13     : palette
    //  14     : cleared by "startMove"
    //  15     : data table index for "TileMap"
    //  20..21 : palette values
    //  22     : image index
    //  23..24 : cached width/height (fixed)
    public int[] params = new int[25];

    // When false, "run" draws nothing.
    public boolean active;
    // Copied into params[2] by "run".
    public int paramX;
    // Copied into params[3] by "run".
    public int paramY;

    // Selects the draw path in "run".
    public int state = -1;

    public int kind = -1;
    public boolean dirty = true;

    public boolean hidden;

    // When set, frames are drawn through layer 7.
    public boolean inDialog;


    /**
     * state 0 draws an image, 1 an animated tile, 2 a single frame and 3 a header; other values
     * draw nothing.
     */
    public void run() {
        if (!active) {
            return;
        }
        // The position is copied on every run, so paramX and paramY override anything left in
        // params[2..3].
        params[2] = paramX;
        params[3] = paramY;
        switch (state) {
            case 0:
                drawImage();
                return;
            case 1:
                drawTile();
                return;
            case 2:
                drawFrame();
                return;
            case 3:
                drawHeader();
                break;
            default:
                break;
        }
    }

    private void drawHeader() {
        TileMap.drawHeader(params);
    }

    protected final void drawTile() {
        TileMap.instance.drawTile(params);
    }

    public final void drawImage() {
        TileMap.drawImage(params);
    }

    /**
     * A negative tile id or frame turns drawing off; dirty is set either way, so sync stops
     * pushing.
     */
    public final void setState(int frame) {
        if (params[0] >= 0 && params[1] >= 0 && frame >= 0) {
            params[6] = frame;
            state = 2;
        } else {
            state = -1;
        }
        dirty = true;
    }

    public final void setStateWithArg(int frame, int frameIndex) {
        setState(frame);
        // params[11] is written even when setState turned drawing off.
        params[11] = frameIndex;
    }

    protected final void drawFrame() {
        if (inDialog) {
            // The layer is ended on this path before the early return.
            Util.beginLayer(7);
            Util.setLayerBlend(7, 2, 80);
            TileMap.drawTileFrame(params);
            if (kind == 1) {
                TileMap.tiles[0][2].drawAnimFrame(Util.graphics, 2, 0, (Util.viewWidth() >> 1) - 5, (Util.viewHeight() >> 1) + 5, 0);
            }
            Util.endLayer(7);
            return;
        }
        TileMap.drawTileFrame(params);
        // The decorations and overlays are drawn only for kind 1 while GameState.mode is 2 or 3.
        if (kind == 1 && (GameState.mode == 3 || GameState.mode == 2)) {
            // Each frame index is frameTick modulo that animation's length, so every decoration
            // loops.
            TileMap.tiles[0][2].drawAnimFrame(Util.graphics, 3, Util.frameTick % TileMap.tiles[0][2].frameCount(3), 195, 65, 0);
            TileMap.tiles[0][2].drawAnimFrame(Util.graphics, 4, Util.frameTick % TileMap.tiles[0][2].frameCount(4), 205, 70, 0);
            TileMap.tiles[0][2].drawAnimFrame(Util.graphics, 5, Util.frameTick % TileMap.tiles[0][2].frameCount(5), 192, 78, 0);
            TileMap.tiles[0][2].drawAnimFrame(Util.graphics, 5, Util.frameTick % TileMap.tiles[0][2].frameCount(5), 175, 84, 0);
            TileMap.tiles[0][2].drawAnimFrame(Util.graphics, 4, Util.frameTick % TileMap.tiles[0][2].frameCount(4), 185, 82, 0);
            TileMap.tiles[0][2].drawAnimFrame(Util.graphics, 3, Util.frameTick % TileMap.tiles[0][2].frameCount(3), 230, 107, 0);
            TileMap.tiles[0][2].drawAnimFrame(Util.graphics, 4, Util.frameTick % TileMap.tiles[0][2].frameCount(4), 207, 110, 0);
            TileMap.tiles[0][2].drawAnimFrame(Util.graphics, 5, Util.frameTick % TileMap.tiles[0][2].frameCount(5), 220, 98, 0);
            TileMap.tiles[0][2].drawAnimFrame(Util.graphics, 5, Util.frameTick % TileMap.tiles[0][2].frameCount(5), 206, 86, 0);
            TileMap.tiles[0][2].drawAnimFrame(Util.graphics, 4, Util.frameTick % TileMap.tiles[0][2].frameCount(4), 206, 89, 0);
            TileMap.tiles[0][2].drawAnimFrame(Util.graphics, 2, Util.frameTick % TileMap.tiles[0][2].frameCount(2), (Util.viewWidth() >> 1) - 5, (Util.viewHeight() >> 1) + 5, 0);
            Game.drawOverlay();
            Game.drawOverlayExtras();
        }
    }

    /** Selects which tile to draw (and resets movement state). */
    public final void select(int category, int tile) {
        // Invalid ids leave params[0..1] as they were, but state and the fields below are still
        // reset.
        if (category >= 0 && tile >= 0) {
            params[0] = category;
            params[1] = tile;
            // The chosen tile is marked in TileMap.visited.
            TileMap.visited[category][tile] = true;
        }
        params[6] = -1;
        params[10] = -1;
        params[7] = -1;
        params[13] = -1;
        params[11] = 0;
        dirty = true;
        state = -1;
    }

    // Starts the tile's animation, looping or played once.
    public final void startMove(int anim, boolean loop, int behaviour) {
        // Needs a tile and a non-negative animation; otherwise only state is reset.
        if (params[0] >= 0 && params[1] >= 0 && anim >= 0) {
            params[7] = anim;
            params[10] = 0;
            // Clearing dirty lets sync push this block on the next tick.
            dirty = false;
            params[8] = loop ? 1 : 0;
            state = 1;
            params[9] = 0;
            params[14] = 0;
            params[12] = Util.gameTick;
            return;
        }
        state = -1;
    }

    // Pushes the parameter block into the tile renderer and writes computed fields back.
    protected final void sync() {
        // select and setState set dirty and startMove clears it, so only started moves reach
        // updateTile.
        if (dirty || !enabled) {
            return;
        }

        // updateTile rewrites params[10]; once its top bit comes back set, further syncs stop
        // until startMove runs again.
        TileMap.instance.updateTile(params);
        // The top bit of params[10] is copied back into dirty.
        dirty = ((params[10] >> 31) & 1) != 0;
    }

}
