import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Static engine helpers: the Graphics being drawn on, tick counters, fixed point (8 fractional
 * bits), offscreen layers, the data bundle and the game loop's life.
 */
final class Util {
    // The canvas's Graphics during paint, a layer's between beginLayer and endLayer.
    public static Graphics graphics;
    // Frames drawn so far; +1 per paint.
    public static int frameTick;
    // Game ticks so far; +1 per loop step.
    public static int gameTick;
    // The running loop thread; null while paused or shut down.
    public static Thread loop;

    public static final int bezierSteps = fixed(1);

    // Layers are filled with this key colour, which marks what was not drawn.
    private static final int LAYER_KEY = 0xFF00FF;
    private static final Image[] layers = new Image[8];
    private static final int[] layerAlpha = new int[8];
    private static Graphics screen;
    // Pixels of the layer being laid over the screen, kept between paints.
    private static final int[] layerPixels = new int[Screen.screenWidth * Screen.screenHeight];

    private static byte[] bundle;

    public static final int viewWidth() {
        return Screen.screenWidth;
    }

    public static final int viewHeight() {
        return Screen.screenHeight;
    }

    public static final int fixed(int v) {
        return v << 8;
    }

    public static final int toInt(int v) {
        return v >> 8;
    }

    public static final int mulFixed(int a, int b) {
        return (a * b) >> 8;
    }

    public static final int minus(int a, int b) {
        return a - b;
    }

    public static final void setColor(int rgb) {
        graphics.setColor(rgb);
    }

    public static final void clip(int x, int y, int w, int h) {
        graphics.setClip(x, y, w, h);
    }

    public static final void drawImage(Image image, int x, int y, int anchor) {
        graphics.drawImage(image, x, y, anchor);
    }

    // Sends drawing into layer n, a screen-sized offscreen image, until endLayer(n).
    public static final void beginLayer(int n) {
        if (layers[n] == null) {
            layers[n] = Image.createImage(viewWidth(), viewHeight());
        }
        screen = graphics;
        graphics = layers[n].getGraphics();
        graphics.setColor(LAYER_KEY);
        graphics.fillRect(0, 0, viewWidth(), viewHeight());
    }

    // Mode 2 is alpha blending with value percent opacity; other modes draw the layer opaque.
    public static final void setLayerBlend(int n, int mode, int value) {
        layerAlpha[n] = mode == 2 ? value * 255 / 100 : 255;
    }

    // Lays what was drawn in layer n over the screen at its blend and gives graphics back.
    public static final void endLayer(int n) {
        int w = viewWidth(), h = viewHeight();
        int[] argb = layerPixels;
        layers[n].getRGB(argb, 0, w, 0, 0, w, h);
        for (int i = 0; i < argb.length; i++) {
            int rgb = argb[i] & 0xFFFFFF;
            argb[i] = rgb == LAYER_KEY ? 0 : layerAlpha[n] << 24 | rgb;
        }
        graphics = screen;
        graphics.drawImage(Image.createRGBImage(argb, w, h, true), 0, 0, Graphics.TOP | Graphics.LEFT);
    }

    // Opens a bundle: 32 big-endian offsets (tables 0..30 and the end), then the tables.
    public static final void loadBundle(String name) {
        try {
            InputStream in = Util.class.getResourceAsStream(name);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[1024];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            in.close();
            bundle = out.toByteArray();
        } catch (IOException e) {
            throw new RuntimeException("cannot read " + name + ": " + e);
        }
    }

    public static final byte[] readBytes(int i) {
        int start = MathUtil.readIntBE(bundle, 4 * i);
        byte[] table = new byte[MathUtil.readIntBE(bundle, 4 * i + 4) - start];
        System.arraycopy(bundle, start, table, 0, table.length);
        return table;
    }

    public static final void finishLoad() {
        bundle = null;
    }

    // Stops the game loop and waits for its step to end; Game.resume() starts it again.
    public static final void pause() {
        Thread running = loop;
        loop = null;
        if (running != null && running != Thread.currentThread()) {
            try {
                running.join();
            } catch (InterruptedException e) {
            }
        }
    }

    // Stops the loop for good and ends the MIDlet.
    public static final void shutdown() {
        pause();
        GloftLEGO.instance.notifyDestroyed();
    }
}
