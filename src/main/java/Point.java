/** Mutable screen-space point used by drawing helpers (fixed or integer as used). */
final class Point {
    int x;
    int y;

    public Point() {
        x = 0;
        y = 0;
    }

    public Point(int x, int y) {
        this.x = x;
        this.y = y;
    }

    // Converts both coordinates with Util.toInt and subtracts the sprite frame offsets.
    public final void toPixels() {
        // Each call converts and subtracts again, so calling twice shifts the point twice.
        x = Util.toInt(x) - Sprite.frameWidth(1);
        y = Util.toInt(y) - Sprite.frameHeight(1);
    }

}
