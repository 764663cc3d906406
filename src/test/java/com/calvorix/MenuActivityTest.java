/*
 * Robolectric tests of the start menu. The activity is launched the way the launcher would launch
 * it. Each test presses the choose or take button with or without granted permissions. It then
 * checks the picker or camera intent, the permission request, the refusal toast, and the editor
 * intent built from the result.
 */
package com.calvorix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MenuActivityTest {

    /**
     * The choose button needs only STORAGE; the take button needs both.
     */
    private static final String STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    private static final String CAMERA = Manifest.permission.CAMERA;

    @Before
    public void setUp() {
        ExternalStorage.setUp();
    }

    /**
     * Starts the activity that the manifest's launcher entry names, as Android does.
     */
    private MenuActivity start() {
        Application app = RuntimeEnvironment.getApplication();
        // The launch intent comes from the manifest, so the component check below proves
        // MenuActivity is the launcher entry.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(MenuActivity.class.getName(), launch.getComponent().getClassName());
        return Robolectric.buildActivity(MenuActivity.class, launch).setup().get();
    }

    private static String fontOf(Activity activity, int id) {
        TextView label = activity.findViewById(id);
        // The typeface shadow reports the asset path the font was created from.
        return shadowOf(label.getTypeface()).getFontDescription().getFamilyName();
    }

    @Test
    public void startShowsBothLabelsInTheAssetFont() {
        MenuActivity menu = start();
        assertEquals("fonts/SourceSansPro-Light.ttf", fontOf(menu, R.id.tvopen));
        assertEquals("fonts/SourceSansPro-Light.ttf", fontOf(menu, R.id.tvtake));
    }

    @Test
    public void chooseWithPermissionOpensThePickerAndItsResultTheEditor() {
        // Granting before start lets the button open the picker without a request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        MenuActivity menu = start();
        menu.findViewById(R.id.btChoose).performClick();

        ShadowActivity.IntentForResult picker = shadowOf(menu).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, picker.intent.getAction());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, picker.intent.getData());

        Intent result = new Intent().setData(Uri.parse("content://media/external/images/media/7"));
        // A gallery pick returns its image as the intent data.
        shadowOf(menu).receiveResult(picker.intent, Activity.RESULT_OK, result);
        Intent editor = shadowOf(menu).getNextStartedActivity();
        assertEquals(EditorActivity.class.getName(), editor.getComponent().getClassName());
        // The editor gets the whole result intent as a toUri(0) string, which BitmapLoader parses
        // back to the data URI.
        assertEquals(result.toUri(0), editor.getStringExtra(menu.getString(R.string.image_uri_flag)));
    }

    @Test
    public void chooseWithoutPermissionRequestsItThenToastsOrOpensThePicker() {
        MenuActivity menu = start();
        menu.findViewById(R.id.btChoose).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(menu).getLastRequestedPermission();
        assertEquals(STORAGE, request.requestedPermissions[0]);
        // Clears earlier starts, so the check at the end sees only the picker opened after the
        // grant.
        shadowOf(menu).clearNextStartedActivities();

        menu.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        // A denial gives the same toast here as on the take path.
        assertEquals("App needs camera and storage permission", ShadowToast.getTextOfLatestToast());

        // The shadow grant agrees with the GRANTED result passed next.
        shadowOf(menu.getApplication()).grantPermissions(STORAGE);
        menu.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(Intent.ACTION_PICK, shadowOf(menu).getNextStartedActivity().getAction());
    }

    @Test
    public void takeWithPermissionsCapturesIntoTheProviderAndItsResultOpensTheEditor() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(CAMERA, STORAGE);
        MenuActivity menu = start();
        menu.findViewById(R.id.btTake).performClick();

        ShadowActivity.IntentForResult camera = shadowOf(menu).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // The camera writes to the provider URI of temp_photo.jpg, the same file
        // EditorActivityTest writes as its camera photo.
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("content", output.getScheme());
        assertEquals("com.calvorix.provider", output.getAuthority());
        assertTrue(output.getPath().endsWith("/temp_photo.jpg"));

        // The camera returns no data, so the editor gets the output URI's string.
        shadowOf(menu).receiveResult(camera.intent, Activity.RESULT_OK, null);
        Intent editor = shadowOf(menu).getNextStartedActivity();
        assertEquals(EditorActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals(output.toString(), editor.getStringExtra(menu.getString(R.string.image_uri_flag)));
    }

    @Test
    public void takeWithoutPermissionsRequestsBothAndToastsARefusal() {
        MenuActivity menu = start();
        menu.findViewById(R.id.btTake).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(menu).getLastRequestedPermission();
        // Both permissions are asked for in one request, camera first.
        assertEquals(CAMERA, request.requestedPermissions[0]);
        assertEquals(STORAGE, request.requestedPermissions[1]);
        shadowOf(menu).clearNextStartedActivities();

        menu.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        assertEquals("App needs camera and storage permission", ShadowToast.getTextOfLatestToast());
        // The same request object means no new request was made after the refusal.
        assertSame(request, shadowOf(menu).getLastRequestedPermission());
        ShadowToast.reset();

        menu.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertEquals("App needs camera and storage permission", ShadowToast.getTextOfLatestToast());
        // After both are refused, no camera or editor activity is started.
        assertEquals(null, shadowOf(menu).getNextStartedActivity());
    }
}
