import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * The screens and their widgets: menu (mode 1), play (mode 2) and pause (mode 3). Widgets tick
 * once a game step and draw once a paint; a screen asked for during the tick opens after it.
 */
final class GameState {
    public static int mode;
    // When set, widget actions work only in mode 1.
    public static boolean locked;
    // Bundle table of each category-0 tile.
    public static final int[] spriteTable = new int[] {1, 2, 3, 4, 5, 6};
    public static byte[][] dataTables;

    public int selectedTarget;
    // Set by the centre key for one tick.
    public boolean inputReady;
    // Number of selectable items on the screen; their target ids are 0..targets-1.
    int targets;

    private Vector widgets = new Vector();
    // Mode of the screen to open after the tick; 0 for none.
    private int nextMode;

    // The screen's widget of that kind and slot, created the first time; kind 100 is the marker.
    public final Widget createWidget(int kind, int slot) {
        for (int i = 0; i < widgets.size(); i++) {
            Widget w = (Widget) widgets.elementAt(i);
            if (w.kind == kind && w.linkedIndex == slot) {
                return w;
            }
        }
        Widget w = new Widget(this);
        w.kind = kind;
        w.linkedIndex = slot;
        widgets.addElement(w);
        if (kind == 100) {
            w.select(0, 3);
            w.setState(0);
            w.place(36, 0);
        }
        return w;
    }

    // Action 1, 2 or 3 opens the screen of that mode; 0 quits.
    public final void runAction(int action, Widget widget) {
        if (action == 0) {
            Util.shutdown();
        } else {
            nextMode = action;
        }
    }

    final synchronized void tick() {
        for (int i = 0; i < widgets.size(); i++) {
            ((Widget) widgets.elementAt(i)).tick();
        }
        inputReady = false;
        if (nextMode != 0) {
            open(nextMode);
        }
    }

    final synchronized void draw() {
        for (int i = 0; i < widgets.size(); i++) {
            ((Widget) widgets.elementAt(i)).run();
        }
    }

    // Closes the current screen and builds the one of mode m.
    final synchronized void open(int m) {
        for (int i = 0; i < widgets.size(); i++) {
            ((Widget) widgets.elementAt(i)).release();
        }
        widgets = new Vector();
        mode = m;
        nextMode = 0;
        selectedTarget = 0;
        targets = 0;
        if (m == 1) {
            Widget header = createWidget(0, 0);
            header.state = 3;
            header.params[15] = Game.PICTURE_TABLE;
            header.params[20] = 0x204080;
            header.params[21] = 0xFFFFFF;
            Widget picture = createWidget(0, 1);
            picture.state = 0;
            picture.params[22] = 0;
            picture.place(8, 8);
            text(0, 2, 1, 0, 88, 26, 150, Graphics.HCENTER).marquee = true;
            item(2, 2, 90);
            item(3, 0, 120);
            text(0, 3, 4, 2, 88, 190, 170, Graphics.TOP | Graphics.HCENTER).blinking = true;
            return;
        }
        tile(1, 0, 1, 0, 20).setState(0);
        if (m == 2) {
            tile(0, 0, 0, 40, 90).startMove(0, true, 0);
            tile(0, 1, 4, 110, 90).startMove(0, false, 0);
            item(5, 3, 186);
            return;
        }
        Widget dialog = tile(1, 1, 5, 13, 30);
        dialog.setStateWithArg(2, 1);
        dialog.baseFrame = 2;
        dialog.pressed = true;
        dialog.inDialog = true;
        dialog.parent = text(3001, 0, 43, 3, 88, 36, 100, Graphics.TOP | Graphics.HCENTER);
        Widget help = text(0, 0, 10, 4, 88, 58, 130, Graphics.TOP | Graphics.HCENTER);
        help.setTextMode(true);
        help.halfHeight = 40;
        item(6, 2, 154);
        item(7, 1, 178);
    }

    private Widget tile(int kind, int slot, int tile, int x, int y) {
        Widget w = createWidget(kind, slot);
        w.select(0, tile);
        w.place(x, y);
        return w;
    }

    private Widget text(int kind, int slot, int text, int sprite, int x, int y, int width, int flags) {
        Widget w = createWidget(kind, slot);
        w.setText(Game.getText(text));
        w.spriteId = sprite;
        w.frame = 0;
        w.spriteGap = 0;
        w.spriteIndex = 0;
        w.width = width;
        w.halfHeight = 8;
        w.flags = flags;
        w.place(x, y);
        return w;
    }

    // A selectable item: a label that bounces when too long, on a button frame (tile 5).
    private void item(int text, int action, int y) {
        Widget button = tile(2, targets, 5, 44, y - 8);
        button.setState(0);
        button.pressed = true;
        button.targetId = targets;
        Widget label = text(3, targets, text, 1, 48, y, 56, Graphics.VCENTER | Graphics.LEFT);
        label.pressed = true;
        label.targetId = targets;
        label.queuedAction = action;
        label.bounce = true;
        button.parent = label;
        targets++;
    }
}
