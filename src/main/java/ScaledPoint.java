final class ScaledPoint
{
	int scaledX;
	int scaledY;

	public ScaledPoint()
	{
	}

  public ScaledPoint(int x, int y)
  {
      scaledX= x;
      scaledY= y;
	}

	// Drops the 8 fractional bits and applies the table offsets
	public final void scale()
	{
		// The arithmetic shift rounds toward negative infinity, so -1 gives -1, not 0.
		scaledX= (scaledX >> 8) - Tables.grid[1][13] + 0;
		scaledY= (scaledY >> 8) - Tables.lookup(1) + 24;
	}
}
