/**
 * Menu margins and item sizes in converted units, plus positions offset from Util's view width and
 * height.
 */
interface Menu {
    int menuMarginX      =  MathUtil.scale(20);
    int menuMarginY      =  MathUtil.scale(1);
    int menuBottom       =  Util.viewWidth() - 25;
    int menuCenter       =  Util.viewWidth() / 2 + 5;
    int menuItemHeight   =  Util.fixed(90);
    int menuWidth        =  MathUtil.scale(75);
    int menuHeight       =  Util.viewHeight() - 26;
}
