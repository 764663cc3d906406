/*
 * Pins the arithmetic of single image commands on tiny bitmaps: per-pixel colour commands, duotone
 * and sepia mappings, a sharpen kernel, vignette falloff, wave displacement and crop clipping.
 * Each expected value is a worked number, so every assertion fixes one rounding, clamping or alpha
 * rule.
 */
package com.calvorix.graphics.commands;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CommandRulesTest {

    /**
     * A bitmap whose pixels all differ.
     */
    private static Bitmap distinct(int width, int height) {
        // Color.rgb(x, y, 7) keeps pixels distinct only while both sides stay at most 256; the
        // tests use 21×21 and 40×30.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < width; x++)
            for (int y = 0; y < height; y++)
                bitmap.setPixel(x, y, Color.rgb(x, y, 7));
        return bitmap;
    }

    private static Bitmap filled(int width, int height, int color) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }

    private static int pixelOf(ImageCommand command, int color) {
        // Runs the command on a 1×1 bitmap of the given colour and returns its only pixel.
        return command.apply(filled(1, 1, color)).getPixel(0, 0);
    }

    private static int[] pixels(Bitmap bitmap) {
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        return pixels;
    }

    @Test
    public void pixelCommandsScaleClampAndKeepAlpha() {
        // From 0x80ff7878, green 120·0.5 gives 60 (0x3c), blue 120·2.5 gives 300 and is clamped to
        // 255, and alpha 0x80 passes through.
        assertEquals(0x80ff3cff, pixelOf(new ColorFilterCommand(1.0, 0.5, 2.5), 0x80ff7878));
        // 255·(64/255)^(1/2) ≈ 127.75 matches the expected 128 for red, while a factor of 1 leaves
        // 64.
        assertEquals(Color.rgb(128, 64, 64), pixelOf(new GammaCorrectionCommand(2, 1, 1), Color.rgb(64, 64, 64)));
        assertEquals(Color.rgb(76, 76, 76), pixelOf(new GrayscaleCommand(), Color.RED));
        // Each colour channel becomes 255 minus itself (0x64→0x9b, 0x32→0xcd, 0x10→0xef), and
        // alpha 0x80 is kept.
        assertEquals(0x80000000 | 0x9bcdef, pixelOf(new InvertColorCommand(), 0x80643210));
        // Red 100 doubles to 200; next, green 200 doubles past 255 and is clamped; 0x123 matches
        // neither channel and leaves the pixel as it was.
        assertEquals(Color.rgb(200, 200, 100), pixelOf(new ColorBoostCommand(Color.RED, 1), Color.rgb(100, 200, 100)));
        assertEquals(Color.rgb(255, 255, 100), pixelOf(new ColorBoostCommand(Color.GREEN, 1), Color.rgb(255, 200, 100)));
        assertEquals(Color.rgb(5, 6, 7), pixelOf(new ColorBoostCommand(0x123, 1), Color.rgb(5, 6, 7)));
        assertEquals(Color.rgb(127, 255, 0), pixelOf(new DecreaseColorDepthCommand(64), Color.rgb(100, 255, 10)));
    }

    @Test
    public void duotoneWalksItsRampByLuminanceAndSepiaTintsTheGrey() {
        DuotoneFilter duotone = new DuotoneFilter(Color.BLACK, 0xff86895d, 0xffcacd92);
        assertEquals(Color.BLACK, pixelOf(duotone, Color.BLACK));
        // The grey 0x80 lands exactly on the middle colour of the ramp, and the half alpha is
        // kept.
        assertEquals(0x8086895d, pixelOf(duotone, 0x80808080));
        assertEquals(0xffcacd92, pixelOf(duotone, Color.WHITE));
        // Grey 64 sits about halfway up the first half of the ramp: 134/2, 137/2 and 93/2,
        // truncated, give 67, 68 and 46.
        assertEquals(Color.rgb(67, 68, 46), pixelOf(duotone, Color.rgb(64, 64, 64)));

        SepiaFilter sepia = new SepiaFilter(2.0, 1.0, 0.0, 20);
        // Grey 100 plus 20 times each factor gives 140, 120 and 100; at 250 the first two overflow
        // and are clamped to 255.
        assertEquals(Color.rgb(140, 120, 100), pixelOf(sepia, Color.rgb(100, 100, 100)));
        assertEquals(Color.rgb(255, 255, 250), pixelOf(sepia, Color.rgb(250, 250, 250)));
    }

    @Test
    public void sharpenKeepsFlatAreasAndLiftsAPeak() {
        assertEquals(Color.rgb(100, 100, 100), new SharpenFilter(13).apply(filled(3, 3, Color.rgb(100, 100, 100))).getPixel(1, 1));

        Bitmap peak = filled(3, 3, Color.rgb(50, 50, 50));
        peak.setPixel(1, 1, Color.rgb(100, 200, 50));
        // Against neighbours 50 below it, red rises by 80 and green by the same ratio past 255;
        // blue had no gap and stays at 50.
        assertEquals(Color.rgb(180, 255, 50), new SharpenFilter(13).apply(peak).getPixel(1, 1));
    }

    @Test
    public void vignetteDarkensByItsPercentTowardsTheCorners() {
        Bitmap result = new VignetteFilter(30).apply(filled(101, 101, Color.WHITE));
        assertEquals(Color.WHITE, result.getPixel(50, 50));
        // At the corners white drops by 30 percent: 255·0.7 = 178.5, which rounds to 179.
        assertEquals(179, Color.red(result.getPixel(0, 0)));
        assertEquals(179, Color.blue(result.getPixel(100, 100)));
        assertEquals(Color.alpha(Color.WHITE), Color.alpha(result.getPixel(0, 100)));
    }

    @Test
    public void waveTakesEachPixelFromASineShiftAndTheEdgeBeyondTheBorder() {
        Bitmap original = distinct(21, 21);
        Bitmap result = new WaveFilter(20, 5).apply(original);
        // Moving 5 along one axis reads the source 5 pixels away; at the right edge the shift
        // falls outside the image and the edge pixel is kept.
        assertEquals(original.getPixel(5, 5), result.getPixel(0, 5));
        assertEquals(original.getPixel(20, 5), result.getPixel(20, 5));
        assertEquals(original.getPixel(5, 5), result.getPixel(5, 0));
        // With a second argument of 0 the output matches the input pixel for pixel.
        assertArrayEquals(pixels(original), pixels(new WaveFilter(20, 0).apply(original)));
    }

    @Test
    public void cropKeepsTheRectangleInsideTheImage() {
        Bitmap original = distinct(40, 30);
        // (-10, -5, 15, 50) is clipped to the image as (0, 0, 15, 30); (30, 20, 60, 40) becomes a
        // 10×10 block at (30, 20).
        Bitmap overhang = new CropCommand(new Rect(-10, -5, 15, 50)).apply(original);
        assertArrayEquals(pixels(Bitmap.createBitmap(original, 0, 0, 15, 30)), pixels(overhang));
        Bitmap pastTheEdge = new CropCommand(new Rect(30, 20, 60, 40)).apply(original);
        assertArrayEquals(pixels(Bitmap.createBitmap(original, 30, 20, 10, 10)), pixels(pastTheEdge));
    }
}
