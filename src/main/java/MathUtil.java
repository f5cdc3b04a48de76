/**
 * Small fixed-point math helpers for drawing code.
 */
final class MathUtil {
    /** Returns -1 when negative, +1 when zero/positive. */
    public static final int sign(int v) {
        // Zero counts as positive, so the result is never 0.
        return v < 0 ? -1 : 1;
    }

    /** Absolute value. */
    public static final int abs(int v) {
        // Integer.MIN_VALUE has no positive counterpart and comes back unchanged.
        return v < 0 ? -v : v;
    }

    /** Larger of two values. */
    public static final int max(int a, int b) {
        return a > b ? a : b;
    }

    /** Smaller of two values. */
    public static final int min(int a, int b) {
        return a < b ? a : b;
    }

    /** Converts fixed-point to an integer. */
    public static final int toInt(int v) {
        return Util.toInt(v);
    }

    /** Converts integer to fixed-point. */
    public static final int scale(int v) {
        return Util.fixed(v);
    }

    /** Returns whether the 512ms blink phase is on. */
    public static final boolean isFlashPhaseA() {
        // Bit 9 of the millisecond clock flips every 512 ms, giving on and off halves of a 1024 ms
        // cycle.
        return (System.currentTimeMillis() & 512L) != 0;
    }

    /** Returns whether the 256ms blink phase is on. */
    public static final boolean isFlashPhaseB() {
        return (System.currentTimeMillis() & 256L) != 0;
    }

    /** Returns whether the 64ms blink phase is on. */
    public static final boolean isFlashPhaseC() {
        // Same test on bit 6, so each phase lasts 64 ms.
        return (System.currentTimeMillis() & 64L) != 0;
    }

    // Convert unsigned 16-bit values to signed when stored as ints.
    static int toSigned16(int v) {
        // Input is expected in 0..65535; for example, 65535 becomes -1 and 40000 becomes -25536.
        return v > 32767 ? v - 65536 : v;
    }

    // Big-endian int write.
    public static final void writeInt(int v, byte[] b, int off) {
        // Writes b[off..off+3], most significant byte first, so b needs four bytes of room from
        // off.
        b[off++] = (byte) (v >>> 24);
        b[off++] = (byte) (v >>> 16);
        b[off++] = (byte) (v >>> 8);
        b[off++] = (byte) (v & 255);
    }

    // Big-endian int read.
    public static final int readIntBE(byte[] b, int off) {
        // Masking each byte with 255 stops sign extension of negative bytes.
        return (b[off] & 255) << 24
                | (b[off + 1] & 255) << 16
                | (b[off + 2] & 255) << 8
                | b[off + 3] & 255;
    }

    // Little-endian int read.
    public static final int readIntLE(byte[] b, int off) {
        return (b[off + 3] & 255) << 24
                | (b[off + 2] & 255) << 16
                | (b[off + 1] & 255) << 8
                | b[off] & 255;
    }

    // Little-endian short read.
    public static final int readShortLE(byte[] b, int off) {
        // The result is unsigned, 0..65535; pass it through toSigned16 for a signed value.
        return (b[off + 1] & 255) << 8 | b[off] & 255;
    }

    /** Samples a cubic Bezier curve X coordinate for a given 0..bezierSteps parameter. */
    public static int bezierX(int t, Point[] ctrl) {
        // t is capped at bezierSteps, and ctrl must hold at least four points.
        if (t > Util.bezierSteps) t = Util.bezierSteps;
        // The four terms follow the cubic Bernstein weights (1-t)^3, 3t(1-t)^2, 3t^2(1-t) and t^3.
        int invT = Util.minus(Util.bezierSteps, t);
        return Util.mulFixed(Util.mulFixed(Util.mulFixed(ctrl[0].x, invT), invT), invT)
                + Util.mulFixed(Util.mulFixed(Util.mulFixed(ctrl[1].x, 3 * t), invT), invT)
                + Util.mulFixed(Util.mulFixed(Util.mulFixed(ctrl[2].x, 3 * t), t), invT)
                + Util.mulFixed(Util.mulFixed(Util.mulFixed(ctrl[3].x, t), t), t);
    }

    /** Samples a cubic Bezier curve Y coordinate for a given 0..bezierSteps parameter. */
    public static int bezierY(int t, Point[] ctrl) {
        // Same weighting as bezierX, applied to the y coordinates.
        if (t > Util.bezierSteps) t = Util.bezierSteps;
        int invT = Util.minus(Util.bezierSteps, t);
        return Util.mulFixed(Util.mulFixed(Util.mulFixed(ctrl[0].y, invT), invT), invT)
                + Util.mulFixed(Util.mulFixed(Util.mulFixed(ctrl[1].y, 3 * t), invT), invT)
                + Util.mulFixed(Util.mulFixed(Util.mulFixed(ctrl[2].y, 3 * t), t), invT)
                + Util.mulFixed(Util.mulFixed(Util.mulFixed(ctrl[3].y, t), t), t);
    }
}
