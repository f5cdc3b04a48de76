/**
 * Global layout constants.
 */
interface Layout {
     /**
      * Values wrapped in Util.fixed or MathUtil.scale (which just calls Util.fixed) are in that
      * converted unit; bare numbers such as hudTop and maxTiles stay unconverted.
      */
     int gridLeft     = Util.fixed(100);
     int gridTop      = Util.fixed(250);
     int gridRight    = Util.fixed(350);
     int cellSize     = Util.fixed(75);
     int rowHeight    = Util.fixed(115);
     int panelHeight  = Util.fixed(170);
     int iconSize     = Util.fixed(80);

     /**
      * Read from Screen, so at its 176 by 220 size these are plain pixel counts.
      */
     int viewWidth    = Screen.screenWidth;
     int viewHeight   = Screen.screenHeight;

     /**
      * Rounds the width up to whole 12-pixel cells and adds two spare columns; 176 gives (176 +
      * 11) / 12 = 15, then 17.
      */
     int columns      = (viewWidth  + 12 - 1) / 12 + 2;
     /**
      * Same rounding for the height, plus four spare rows; 220 gives 231 / 12 = 19, then 23.
      */
     int rows         = (viewHeight + 12 - 1) / 12 + 4;

     int maxTiles     = 1023;
     int maxItems     = Util.fixed(30);

     int hudTop       = 132;
     /**
      * At 176 by 220, itemRight is 156 and centerY is 110 + 40 = 150.
      */
     int itemRight    = Screen.screenWidth  - 20;
     int centerY      = (Screen.screenHeight >> 1) + 40;
     int pad          = MathUtil.scale(15);
     int margin       = Util.fixed(10);
     int spacing      = Util.fixed(15);
     int gap          = Util.fixed(10);
     int zero         = Util.fixed(0);
     int step         = Util.fixed(7);
     int speedSlow    = Util.fixed(2);
     int speedFast    = Util.fixed(2);
     int minusTwo     = Util.fixed(-2);
     int dragLimit    = Util.fixed(-2);
     int stepA        = Util.fixed(3);
     int stepB        = Util.fixed(3);
     int stepC        = Util.fixed(6);

     /**
      * Copies Menu's values, so reading Layout also initializes Menu and, through it, Util's view
      * size.
      */
     int lineHeight   = Menu.menuItemHeight;
     int wideGap      = Util.fixed(40);
     int smallGap     = Util.fixed(2);
     int tinyGap      = Util.fixed(3);
     int barWidth     = Util.fixed(80);
     int barWidthAlt  = Util.fixed(85);
     /**
      * Negates the converted 2, whereas minusTwo and dragLimit convert -2 directly.
      */
     int negPad       = -MathUtil.scale(2);

     int wideBox      = MathUtil.scale(80);
     int narrowBox    = MathUtil.scale(40);
     int topMargin    = Menu.menuMarginY;

     int fontSize     = Util.fixed(14);
     int fontGap      = Util.fixed(15);
     int lineSpan     = Util.fixed(25);
     int iconGap      = Util.fixed(16);
     int offsetUp     = -Util.fixed(61);
     int boxSize      = Util.fixed(70);

     int timeout      = Util.fixed(100);
     int timeoutLong  = Util.fixed(300);
     int timeoutMax   = Util.fixed(400);
     int tickStep     = Util.fixed(10);
     /**
      * Divides after conversion, so both stay in the converted unit and integer division truncates
      * them.
      */
     int frameDelay   = Util.fixed(50) / 8;
     int frameRate    = Util.fixed(50) / 6;
     int frameCount   = Util.fixed(3);

     int hitWidth     = Util.fixed(18);
     int hitHeight    = Util.fixed(15);
     int hitRange     = Util.fixed(35);
     int hitPad       = Util.fixed(10);
     int hitSpread    = Util.fixed(40);
     int hitMinor     = Util.fixed(20);

     int spawnDelay   = Util.fixed(120);
     int spawnLimit   = Util.fixed(200);
     int spawnStep    = Util.fixed(2);
     int spawnCount   = Util.fixed(2);
}
