import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Sprite data read from a bundle table: frame sizes, animations, colours and, for fonts, the line
 * gap. There is no art: a frame is a filled rectangle of its size and text uses the device font.
 */
final class Frame {
    // Current colour index.
    public int palette;
    // Extra pixels between characters and between lines.
    public int hSpacing;
    public int vSpacing;

    // Width and height of each frame.
    int[] sizes;
    // Per animation: frame id and duration in ticks of each animation frame.
    int[][] anims;
    private int[] colours;
    private int lineGap;
    private final Font font = Font.getDefaultFont();

    // Width of the text measured last by setText.
    private static int measured;

    public Frame(byte[] table) {
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(table));
        try {
            sizes = new int[2 * in.readUnsignedByte()];
            for (int i = 0; i < sizes.length; i++) {
                sizes[i] = in.readUnsignedByte();
            }
            anims = new int[in.readUnsignedByte()][];
            for (int a = 0; a < anims.length; a++) {
                anims[a] = new int[2 * in.readUnsignedByte()];
                for (int i = 0; i < anims[a].length; i++) {
                    anims[a][i] = in.readUnsignedByte();
                }
            }
            colours = new int[in.readUnsignedByte()];
            for (int i = 0; i < colours.length; i++) {
                colours[i] = in.readInt();
            }
            lineGap = in.readUnsignedByte();
        } catch (IOException e) {
            throw new RuntimeException("bad sprite table: " + e);
        }
    }

    // A non-negative i selects colour i; a negative one leaves the current colour.
    public final void setFrameIndex(int i) {
        if (i >= 0) {
            palette = i;
        }
    }

    // Without a colour for the palette index, the Graphics' current colour stays.
    private void applyColour(Graphics g) {
        if (palette < colours.length) {
            g.setColor(colours[palette]);
        }
    }

    public final void drawFrame(Graphics g, int frame, int x, int y, int flags) {
        applyColour(g);
        g.fillRect(x, y, sizes[2 * frame], sizes[2 * frame + 1]);
    }

    public final void drawAnimFrame(Graphics g, int anim, int aframe, int x, int y, int flags) {
        drawFrame(g, anims[anim][2 * aframe], x, y, flags);
    }

    public final int frameCount(int anim) {
        return anims[anim].length / 2;
    }

    public final int measureWidth(int anim, int aframe) {
        return sizes[2 * anims[anim][2 * aframe]];
    }

    public final int measureHeight(int anim, int aframe) {
        return sizes[2 * anims[anim][2 * aframe] + 1];
    }

    // Measures s; measuredWidth() returns its width.
    public final void setText(String s) {
        measured = textWidth(s);
    }

    public static final int measuredWidth() {
        return measured;
    }

    private int textWidth(String s) {
        return font.stringWidth(s) + hSpacing * s.length();
    }

    public final int lineHeight() {
        return font.getHeight();
    }

    // The font's line gap.
    public final int lineGap() {
        return lineGap;
    }

    public final void drawText(Graphics g, String s, int x, int y, int anchor) {
        drawWrapped(g, s, new short[] {1, 0, (short) s.length()}, x, y, 0, 1, anchor);
    }

    /**
     * Breaks s at spaces into lines no wider than width; a word wider than width stands alone.
     * Returns the line count, then the start and end of each line.
     */
    public final short[] wrapText(String s, int width, int maxLines) {
        short[] range = new short[2 * s.length() + 3];
        int lines = 0, start = 0, len = s.length();
        while (start < len && lines < maxLines) {
            int end = s.indexOf(' ', start + 1);
            if (end < 0) end = len;
            while (end < len) {
                int next = s.indexOf(' ', end + 1);
                if (next < 0) next = len;
                if (textWidth(s.substring(start, next)) > width) break;
                end = next;
            }
            range[++lines * 2 - 1] = (short) start;
            range[lines * 2] = (short) end;
            for (start = end; start < len && s.charAt(start) == ' '; start++) {
            }
        }
        range[0] = (short) lines;
        return range;
    }

    // Draws count lines of range from first; the anchor (Graphics' flags) places the block.
    public final void drawWrapped(Graphics g, String s, short[] range, int x, int y, int first, int count, int anchor) {
        int pitch = lineHeight() + vSpacing;
        int last = Math.min(range[0], first + count);
        int height = (last - first) * pitch - vSpacing;
        if ((anchor & Graphics.VCENTER) != 0) {
            y -= height / 2;
        } else if ((anchor & Graphics.BOTTOM) != 0) {
            y -= height;
        }
        applyColour(g);
        g.setFont(font);
        for (int i = first; i < last; i++, y += pitch) {
            String line = s.substring(range[2 * i + 1], range[2 * i + 2]);
            int lineX = x;
            if ((anchor & Graphics.HCENTER) != 0) {
                lineX -= textWidth(line) / 2;
            } else if ((anchor & Graphics.RIGHT) != 0) {
                lineX -= textWidth(line);
            }
            for (int c = 0; c < line.length(); c++) {
                g.drawChar(line.charAt(c), lineX, y, Graphics.TOP | Graphics.LEFT);
                lineX += font.charWidth(line.charAt(c)) + hSpacing;
            }
        }
    }
}
