/**
 * Exposes Screen's width and height under other names.
 */
interface Collidable {
    int screenWidthAlias   = Screen.screenWidth;
    int screenHeightAlias  = Screen.screenHeight;
}
