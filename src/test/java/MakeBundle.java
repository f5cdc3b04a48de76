import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Writes the data bundle src/main/resources/12 from the readable data below:
 * mvn -q test-compile && java -cp target/classes:target/test-classes MakeBundle src/main/resources/12
 *
 * Layout: 32 big-endian ints, the offsets of tables 0..30 and of the end, then the tables.
 * Sprite table: u8 frame count, per frame u8 width and height; u8 animation count, per animation
 * u8 length and per animation frame u8 frame id and u8 duration in ticks; u8 colour count, per
 * colour an int 0xRRGGBB; u8 line gap.
 */
public class MakeBundle {
    static final String[] TEXTS = new String[44];
    static {
        java.util.Arrays.fill(TEXTS, "");
        TEXTS[1] = "Bricks and tiles: build a town one piece at a time";
        TEXTS[2] = "Play a new game";
        TEXTS[3] = "Exit";
        TEXTS[4] = "Centre key: select";
        TEXTS[5] = "Pause";
        TEXTS[6] = "Resume";
        TEXTS[7] = "Menu";
        TEXTS[8] = "Building site";
        TEXTS[9] = "Up/down: move  centre: select";
        TEXTS[10] = "Move the focus with the joystick, up and down, and select with its centre key."
                + " Resume goes back to the building site, Menu back to the title screen.";
        TEXTS[43] = "Paused";
    }

    // {frames as width, height}, {colours}, {line gap}, then each animation as frame id, duration, ...
    static final int[][][] TILES = {
        // 0: a tile animated in a loop
        {{8, 8, 12, 12, 16, 16, 12, 12}, {0x33CC33}, {0}, {0, 2, 1, 2, 2, 2, 3, 2}},
        // 1: the play scene
        {{176, 160}, {0x1E3C1E}, {0}},
        // 2: decorations, animations 2..5
        {{3, 3, 5, 5, 7, 7}, {0xFFFF66}, {0}, {0, 1}, {0, 1}, {0, 3, 1, 3, 2, 3, 1, 3}, {0, 2, 1, 2}, {1, 2, 2, 2},
            {2, 4, 0, 4}},
        // 3: the selection marker
        {{6, 3}, {0xFFFFFF}, {0}},
        // 4: a tile animated once
        {{6, 16, 12, 16, 18, 16}, {0x3366FF}, {0}, {0, 3, 1, 3, 2, 3}},
        // 5: button frame, focused button frame, dialog frame
        {{64, 16, 68, 16, 150, 110}, {0x505050, 0x806020}, {0}},
    };

    // The font: normal and highlighted colour, line gap 2.
    static final int[][] FONT = {{}, {0xFFFFFF, 0xFFCC00}, {2}};

    static final int[] PICTURE = {160, 36};

    static byte[] spriteTable(int[][] rows) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.writeByte(rows[0].length / 2);
        for (int v : rows[0]) out.writeByte(v);
        out.writeByte(rows.length - 3);
        for (int a = 3; a < rows.length; a++) {
            out.writeByte(rows[a].length / 2);
            for (int v : rows[a]) out.writeByte(v);
        }
        out.writeByte(rows[1].length);
        for (int c : rows[1]) out.writeInt(c);
        out.writeByte(rows[2][0]);
        return bytes.toByteArray();
    }

    static byte[][] tables() throws IOException {
        byte[][] tables = new byte[31][0];
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.writeShort(TEXTS.length);
        for (String s : TEXTS) out.writeUTF(s);
        tables[Game.TEXT_TABLE] = bytes.toByteArray();
        for (int i = 0; i < GameState.spriteTable.length; i++) {
            tables[GameState.spriteTable[i]] = spriteTable(TILES[i]);
        }
        tables[Game.FONT_TABLE] = spriteTable(FONT);
        tables[Game.PICTURE_TABLE] = new byte[] {(byte) PICTURE[0], (byte) PICTURE[1]};
        return tables;
    }

    static byte[] build() throws IOException {
        byte[][] tables = tables();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        int offset = 4 * (tables.length + 1);
        for (byte[] t : tables) {
            out.writeInt(offset);
            offset += t.length;
        }
        out.writeInt(offset);
        for (byte[] t : tables) out.write(t);
        return bytes.toByteArray();
    }

    public static void main(String[] args) throws IOException {
        try (FileOutputStream file = new FileOutputStream(args[0])) {
            file.write(build());
        }
    }
}
