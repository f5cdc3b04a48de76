/**
 * Derives positions from Screen's size by halving sums and differences with 180 and 200; at 176 by
 * 220 these give 88, 20, -12 (arithmetic shift), 188 and 200, and the remaining fields reuse them.
 */
interface Bounds {
    int halfWidth    = Screen.screenWidth >> 1;
    int halfHeightTop = (Screen.screenHeight - 180) >> 1;
    int leftX        = (Screen.screenWidth - 200) >> 1;
    int leftEdge     = halfHeightTop;
    int rightX       = (Screen.screenWidth + 200) >> 1;
    int rightEdge    = halfHeightTop;
    int halfHeightBottom = (Screen.screenHeight + 180) >> 1;
    int topY         = leftX;
    int bottomY      = halfHeightBottom;
    int midX         = rightX;
    int midY         = halfHeightBottom;
    int lowerY       = leftX;
    int halfHeight   = Screen.screenHeight >> 1;
    int centerX      = rightX;
}
