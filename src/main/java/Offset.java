/**
 * Places the font offset 81 pixels above the bottom, 139 at height 220.
 */
interface Offset {
    int fontOffset = Screen.screenHeight  - 81;
}
