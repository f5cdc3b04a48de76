/**
 * Interface fields are implicitly static final, so these insets and margins are fixed from
 * Layout's view size when the interface initializes; subtraction binds before the shift, making
 * centerOffsetX 20 >> 1 = 10, while bandGap is 30 and bandGapSmall 43.
 */
interface LayoutConstants
{
	int widthInset= Layout.viewWidth - 5;
	int halfHeightOffset= (Layout.viewHeight >> 1) + 10;
	int widthMargin= Layout.viewWidth - 20;
	int heightMarginLarge= Layout.viewHeight - 40;
	int heightMargin= Layout.viewHeight - 20;
	int centerOffsetX= Layout.viewWidth - widthMargin >> 1;
	int bandGap= heightMargin - heightMarginLarge + 10;
	int bandGapSmall= heightMargin - heightMarginLarge - 10 - 12 + 45;
	int rightInset= Layout.viewWidth - 25;
	int bottomOffset= Layout.viewHeight - 80;
	int lineHeight= 24;
	int panelWidth= 130;
	int textureWidth= 512;
   int textureHeight= 512;
   int sideInset= Layout.viewWidth - 34;
}
