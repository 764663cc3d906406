/*
 * Drives the brightness, rotate, crop and filter screens under Robolectric against the shared
 * BitmapSession. Each test checks what a screen shows in its image view while editing, and what it
 * leaves in the session after OK or Cancel. setUp puts a fresh 40×30 bitmap into the session
 * before every test. After any step that queues work, a test calls Processing.await, which polls
 * the session's processed flag and then runs the main looper's pending posts, so the preview is
 * read only once the worker's result has been delivered.
 */
package com.calvorix.editoractivity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.calvorix.R;
import com.calvorix.filter.BitmapSession;
import com.calvorix.filter.FilterList;
import com.calvorix.filter.Processing;
import com.calvorix.graphics.commands.MirrorCommand;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class EditingScreensTest {

    /**
     * JUnit builds a new test object per test, but setUp replaces the session's bitmap each time,
     * so a bitmap stored by an earlier OK does not carry over.
     */
    private final BitmapSession session = BitmapSession.getInstance();
    private Bitmap original;

    @Before
    public void setUp() {
        original = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 40; x++)
            for (int y = 0; y < 30; y++)
                original.setPixel(x, y, 0xff000000 | (x * 6 << 16) | (y * 8 << 8) | (x * y % 256));
        session.setBitmap(original);
    }

    private static Bitmap shown(Activity screen) {
        // Throws ClassCastException if the screen shows anything other than a BitmapDrawable.
        return ((BitmapDrawable) ((ImageView) screen.findViewById(R.id.image_view)).getDrawable()).getBitmap();
    }

    private static int[] pixels(Bitmap bitmap) {
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        // A stride equal to the width packs the rows back to back, so two bitmaps of the same size
        // compare element by element.
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        return pixels;
    }

    private static boolean logged(String message) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Image Processing Command"))
            if (item.msg.equals(message))
                return true;
        return false;
    }

    private static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
    }

    private static void drag(View view, float fromX, float fromY, float toX, float toY) {
        long now = SystemClock.uptimeMillis();
        // Both events carry the same time and no ACTION_MOVE is sent, so a screen must take its
        // rectangle from the down and up points alone.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, fromX, fromY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, toX, toY, 0));
    }

    @Test
    public void brightnessPreviewsTheSeekBarValueAndOkKeepsIt() throws InterruptedException {
        BrightnessActivity screen = Robolectric.buildActivity(BrightnessActivity.class).setup().get();
        SeekBar seekBar = screen.findViewById(R.id.seek_bar);
        // The bar starts at 100 and the logged value is the progress minus 100: 50 logs -50 and
        // 150 logs 50.
        assertEquals(100, seekBar.getProgress());
        seekBar.setProgress(50);
        // Waiting after each change lets that value's command finish and be logged before the next
        // one is queued.
        Processing.await();
        assertTrue(logged("com.calvorix.graphics.commands.BrightnessCommand : -50"));
        seekBar.setProgress(150);
        Processing.await();
        assertTrue(logged("com.calvorix.graphics.commands.BrightnessCommand : 50"));

        Bitmap preview = shown(screen);
        assertNotSame(original, preview);
        click(screen, R.id.ok_button);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // OK stores the very bitmap object the preview showed, not a copy.
        assertSame(preview, session.getBitmap());
    }

    @Test
    public void rotateTurnsByQuartersFollowsADragAndCancelKeepsTheImage() throws InterruptedException {
        RotateActivity screen = Robolectric.buildActivity(RotateActivity.class).setup().get();
        click(screen, R.id.right_button);
        Processing.await();
        click(screen, R.id.right_button);
        Processing.await();
        assertEquals(180, screen.seekBar.getProgress());
        // The description holds the transformations Robolectric recorded on the bitmap, so two
        // quarter turns show up as one 180 rotation.
        assertTrue(shadowOf(shown(screen)).getDescription().contains("rotate 180.0"));

        click(screen, R.id.left_button);
        click(screen, R.id.left_button);
        assertEquals(0, screen.seekBar.getProgress());

        screen.seekBar.setProgress(90);
        // Calling the listener with fromUser true imitates a drag; setProgress alone reports
        // fromUser false.
        shadowOf(screen.seekBar).getOnSeekBarChangeListener().onProgressChanged(screen.seekBar, 90, true);
        Processing.await();
        // A quarter turn swaps 40×30 into 30×40.
        assertEquals(30, shown(screen).getWidth());
        assertEquals(40, shown(screen).getHeight());

        click(screen, R.id.cancel_button);
        assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).getResultCode());
        assertTrue(screen.isFinishing());
        assertSame(original, session.getBitmap());
    }

    @Test
    public void cropKeepsTheDraggedRectangleInTheBitmapsPixels() throws InterruptedException {
        CropActivity screen = Robolectric.buildActivity(CropActivity.class).setup().get();
        ImageView imageView = screen.findViewById(R.id.image_view);
        // These are half-pixel bitmap coordinates; mapping them through the image matrix puts the
        // touches over those pixels in view space, and 2.5…12.5 by 3.5…10.5 gives a crop at (2, 3)
        // of 10×7.
        float[] corners = {2.5f, 3.5f, 12.5f, 10.5f};
        imageView.getImageMatrix().mapPoints(corners);
        drag(imageView, corners[0], corners[1], corners[0], corners[1]);
        Processing.await();
        // A drag that starts and ends at one point leaves the very same bitmap on show.
        assertSame(original, shown(screen));

        // The drag runs from the lower-right corner to the upper-left, so the screen must order
        // the corners itself.
        drag(imageView, corners[2], corners[3], corners[0], corners[1]);
        Processing.await();
        click(screen, R.id.ok_button);

        Bitmap cropped = session.getBitmap();
        assertEquals(10, cropped.getWidth());
        assertEquals(7, cropped.getHeight());
        assertArrayEquals(pixels(Bitmap.createBitmap(original, 2, 3, 10, 7)), pixels(cropped));

        // A tap after a drag starts over, so OK keeps the whole image.
        session.setBitmap(original);
        screen = Robolectric.buildActivity(CropActivity.class).setup().get();
        imageView = screen.findViewById(R.id.image_view);
        drag(imageView, corners[2], corners[3], corners[0], corners[1]);
        Processing.await();
        drag(imageView, corners[0], corners[1], corners[0], corners[1]);
        click(screen, R.id.ok_button);
        assertSame(original, session.getBitmap());
    }

    @Test
    public void filtersShowEveryPresetAndApplyEachOnTheWorker() throws InterruptedException {
        FilterActivity screen = Robolectric.buildActivity(FilterActivity.class).setup().get();
        GridView gallery = screen.findViewById(R.id.gallery);
        // Each cell's label and thumbnail must come from the same index in FilterList.labelIds and
        // FilterList.thumbIds.
        assertEquals(36, gallery.getAdapter().getCount());
        for (int i = 0; i < 36; i++) {
            android.view.View cell = gallery.getAdapter().getView(i, null, gallery);
            assertEquals(screen.getString(FilterList.labelIds.get(i)), ((TextView) cell.findViewById(R.id.text)).getText());
            assertEquals(FilterList.thumbIds.get(i).intValue(),
                    shadowOf(((ImageView) cell.findViewById(R.id.image)).getDrawable()).getCreatedFromResId());
        }

        for (int i = 0; i < 36; i++) {
            gallery.performItemClick(null, i, i);
            Processing.await();
            Bitmap result = shown(screen);
            // Preset 0 hands back the original object, and every other preset a new bitmap.
            if (i == 0)
                assertSame(original, result);
            else
                assertNotSame(original, result);
            // The expected result comes from applying the same preset directly, and is compared
            // through the recorded description and the raw pixels.
            Bitmap expected = FilterList.filters.get(i).apply(original);
            assertEquals(shadowOf(expected).getDescription(), shadowOf(result).getDescription());
            // LEGACY graphics keep no pixels for a copy through a matrix.
            if (!(FilterList.filters.get(i) instanceof MirrorCommand))
                assertArrayEquals(pixels(expected), pixels(result));
        }
        click(screen, R.id.ok_button);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // OK stores the bitmap shown after the last preset was applied.
        assertSame(shown(screen), session.getBitmap());
    }

    @Test
    public void cancellingTheFiltersKeepsTheImage() throws InterruptedException {
        FilterActivity screen = Robolectric.buildActivity(FilterActivity.class).setup().get();
        ((GridView) screen.findViewById(R.id.gallery)).performItemClick(null, 11, 11);
        // Waiting first lets the filtered result arrive, so Cancel is seen to discard a finished
        // edit.
        Processing.await();
        click(screen, R.id.cancel_button);
        assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).getResultCode());
        assertSame(original, session.getBitmap());
    }
}
