/*
 * Robolectric tests of the editor screen. Each test builds EditorActivity with an image URI extra.
 * The URI is either the provider URI of a JPEG written to the camera's output file, or a gallery
 * intent serialized by toUri(0). The tests then check, through Robolectric's shadows, the bitmap
 * shown, the shared BitmapSession, and the save, share, rating and back buttons.
 */
package com.calvorix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.widget.ImageView;

import com.calvorix.filter.BitmapSession;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class EditorActivityTest {

    private Application app;

    @Before
    public void setUp() {
        // Must run before anything asks FileProvider for a URI, because the provider keeps the
        // roots it finds first.
        ExternalStorage.setUp();
        app = RuntimeEnvironment.getApplication();
    }

    /**
     * Writes a JPEG where the camera writes, and returns its provider URI as MenuActivity does.
     */
    private Uri photo(int width, int height) throws IOException {
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                "com.calvorix/temp_photo.jpg");
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The share test expects this same provider authority to come back in EXTRA_STREAM.
        return FileProvider.getUriForFile(app, "com.calvorix.provider", file);
    }

    private ActivityController<EditorActivity> editor(String uri) {
        // The URI travels as a string extra under image_uri_flag, in the same way MenuActivity
        // passes it.
        Intent intent = new Intent(app, EditorActivity.class).putExtra(app.getString(R.string.image_uri_flag), uri);
        // setup() drives create, start and resume, so the image is loaded and any dialog is up by
        // the time this returns.
        return Robolectric.buildActivity(EditorActivity.class, intent).setup();
    }

    private static Bitmap shown(Activity activity) {
        BitmapDrawable drawable = (BitmapDrawable) ((ImageView) activity.findViewById(R.id.image_view)).getDrawable();
        // Null means the view shows nothing.
        return drawable == null ? null : drawable.getBitmap();
    }

    @Test
    public void showsTheImageOfTheCameraUriAndOfTheGalleryIntent() throws IOException {
        // The 40 by 30 size survives the JPEG round trip. assertSame checks that the view shows
        // the session's own bitmap object.
        Bitmap camera = shown(editor(photo(40, 30).toString()).get());
        assertEquals(40, camera.getWidth());
        assertEquals(30, camera.getHeight());
        assertSame(camera, BitmapSession.getInstance().getBitmap());

        Uri gallery = Uri.parse("content://media/external/images/media/7");
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                "com.calvorix/temp_photo.jpg");
        // Serves the JPEG just written by photo under a media URI, which only the gallery path
        // reaches.
        shadowOf(app.getContentResolver()).registerInputStream(gallery, new FileInputStream(file));
        // toUri(0) gives an intent string; BitmapLoader parses it and opens the intent's data URI.
        Bitmap picked = shown(editor(new Intent().setData(gallery).toUri(0)).get());
        assertEquals(40, picked.getWidth());
    }

    @Test
    public void anUnreadableUriLeavesTheViewEmptyAndLogsTheError() {
        // No stream is registered for this URI, so loading fails and the error is logged under
        // ErrorLogger's tag.
        assertNull(shown(editor("content://media/external/images/media/404").get()));
        assertFalse(ShadowLog.getLogsForTag("Photo Editor").isEmpty());
    }

    @Test
    public void aConfigurationChangeKeepsTheEditedImage() throws IOException {
        ActivityController<EditorActivity> controller = editor(photo(40, 30).toString());
        Bitmap edited = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        // Swaps the session image after loading, so recreate must show this bitmap rather than
        // reload from the URI.
        BitmapSession.getInstance().setBitmap(edited);
        controller.recreate();
        assertSame(edited, shown(controller.get()));
    }

    @Test
    public void anEditingScreenThatKeepsItsResultRefreshesTheView() throws IOException {
        EditorActivity editor = editor(photo(40, 30).toString()).get();
        Bitmap loaded = shown(editor);
        editor.findViewById(R.id.brightness_button).performClick();
        ShadowActivity.IntentForResult screen = shadowOf(editor).getNextStartedActivityForResult();
        Bitmap edited = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        // Stands in for an editing screen that kept its result in the session.
        BitmapSession.getInstance().setBitmap(edited);

        // Cancel must leave the view on the loaded bitmap although the session has changed. OK
        // then refreshes the view from the session.
        shadowOf(editor).receiveResult(screen.intent, Activity.RESULT_CANCELED, null);
        assertSame(loaded, shown(editor));
        shadowOf(editor).receiveResult(screen.intent, Activity.RESULT_OK, null);
        assertSame(edited, shown(editor));
    }

    @Test
    public void saveWritesAJpegScansItAndSaysSo() throws IOException {
        EditorActivity editor = editor(photo(40, 30).toString()).get();
        editor.findViewById(R.id.save_button).performClick();

        // Exactly one file is written and scanned, and it decodes back to the source size.
        assertEquals(1, ShadowMediaScannerConnection.getSavedPaths().size());
        String path = ShadowMediaScannerConnection.getSavedPaths().iterator().next();
        Bitmap saved = BitmapFactory.decodeFile(path);
        assertEquals(40, saved.getWidth());
        assertEquals(30, saved.getHeight());
        assertEquals(app.getString(R.string.photo_saved_info), ShadowToast.getTextOfLatestToast());
        // Saving leaves the session image in place.
        assertFalse(BitmapSession.getInstance().isEmpty());
    }

    @Test
    public void shareSavesOnceThenSendsTheProviderUri() throws IOException {
        EditorActivity editor = editor(photo(40, 30).toString()).get();
        editor.findViewById(R.id.share_button).performClick();
        editor.findViewById(R.id.share_button).performClick();

        assertEquals(1, ShadowMediaScannerConnection.getSavedPaths().size());
        for (int i = 0; i < 2; i++) {
            Intent chooser = shadowOf(editor).getNextStartedActivity();
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_SEND, send.getAction());
            assertEquals("image/*", send.getType());
            Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
            assertEquals("content://com.calvorix.provider", stream.getScheme() + "://" + stream.getAuthority());
            String saved = ShadowMediaScannerConnection.getSavedPaths().iterator().next();
            assertEquals(new File(saved).getName(), stream.getLastPathSegment());
        }
    }

    /**
     * The first two starts show no dialog and the third does. Its positive button opens the store
     * page and dismisses it, and a later start does not ask again.
     */
    @Test
    public void theThirdStartAsksForARatingOnceAndOkOpensTheStore() throws IOException {
        String uri = photo(4, 3).toString();
        editor(uri).destroy();
        editor(uri).destroy();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        EditorActivity third = editor(uri).get();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs the work posted by the button click before anything is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Uri.parse("market://details?id=com.calvorix"), shadowOf(third).getNextStartedActivity().getData());
        assertFalse(dialog.isShowing());

        // Resetting here means the null check sees only dialogs from the next start.
        ShadowAlertDialog.reset();
        editor(uri);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void cancelOnTheRatingOnlyDismisses() throws IOException {
        // Seeds the preference that the prompt depends on, so this single start shows the dialog.
        app.getSharedPreferences("com.calvorix.datos", 0).edit().putInt("veces", 3).commit();
        EditorActivity editor = editor(photo(4, 3).toString()).get();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        // The negative button starts no activity.
        assertNull(shadowOf(editor).getNextStartedActivity());
    }

    @Test
    public void theBackButtonLeavesTheEditor() throws IOException {
        EditorActivity editor = editor(photo(4, 3).toString()).get();
        editor.findViewById(R.id.back_button).performClick();
        assertTrue(editor.isFinishing());
    }
}
