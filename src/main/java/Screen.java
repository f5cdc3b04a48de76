/**
 * Fixes the screen at 176 by 220 pixels through static methods and derives button, icon and footer
 * positions from that size; iconY is taken from the width, giving 146.
 */
interface Screen {
    int screenWidth   = initScreenWidth();
    int screenHeight  = initScreenHeight();
    int contentRight  = screenWidth - 20;
    int buttonTop     = screenHeight - 60;
    int buttonBottom  = screenHeight - 20;
    int buttonHeight  = buttonBottom - buttonTop;
    int iconX         = screenWidth - 35;
    int iconY         = screenWidth - 30;
    int footerY       = initFooterY();


    static int initScreenWidth() {
        return 176;
    }

    static int initScreenHeight() {
        return 220;
    }

    static int initFooterY() {
        return 205;
    }
}
