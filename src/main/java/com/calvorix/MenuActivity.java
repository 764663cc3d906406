/*
 * Start screen that gets a photo from either the gallery picker or the camera, checks runtime
 * permissions first, and passes the photo's URI as a string extra to EditorActivity. When
 * permissions are missing, the matching request is made, and on a grant onRequestPermissionsResult
 * calls the same path again, which rechecks and then launches. The camera writes into one fixed
 * temp file exposed through a FileProvider, so on return the same URI is rebuilt rather than read
 * from the result intent. The static context is assigned in onCreate and must be set before any
 * temp-file helper runs.
 */
package com.calvorix;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.calvorix.utils.ErrorLogger;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import java.io.File;

public class MenuActivity extends Activity implements View.OnClickListener {

    private static final String AUTHORITY = "com.calvorix.provider";
    /**
     * Shown both as the rationale hint before a request and as the message after a denial.
     */
    private static final String REQUEST_PERMISSION_CODE_MSG = "App needs camera and storage permission";
    private static final int RESULT_REQUEST_GALLERY_PERMISSIONS = 1;
    private static final int RESULT_REQUEST_CAMERA_PERMISSIONS = 2;
    /**
     * Request codes only need to be unique within this activity, so 4001 also appearing in
     * EditorActivity does not clash.
     */
    private static final int RESULT_GET_PHOTO_GALLERY = 4001;
    private static final int RESULT_GET_PHOTO_CAMERA = 4002;

    /**
     * Application context assigned in onCreate; getTempPhotoFile and getTempPhotoUri read it, so
     * calling them earlier would hit a null reference.
     */
    private static Context context;

    /*
     * Launches the camera applications trought an intent.
     */
    private void launchCamera(){
        // The camera app saves into the temp file given as EXTRA_OUTPUT instead of returning the
        // image in the result intent.
        Intent intent = buildCaptureIntent(getTempPhotoUri());
        startActivityForResult(intent,RESULT_GET_PHOTO_CAMERA);
    }

    /*
     * Checks if the necessary permissions are granted and launches the camera, otherwise
     * request the permissions.
     */
    private void takePhotoWithPermission(){

        if ( (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) &&
                (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)){
            launchCamera();
        }
        else {

            // Only the camera rationale decides whether the hint is shown, while the request
            // itself asks for both permissions.
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
                Toast.makeText(this, REQUEST_PERMISSION_CODE_MSG, Toast.LENGTH_SHORT).show();
            }

            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.CAMERA,Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    RESULT_REQUEST_CAMERA_PERMISSIONS);
        }
    }

    /*
     * Check if has permission to launch the picker, otherway, it
     * request.
     */
    private void pickPhotoWithPermission(){

        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {

            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                Toast.makeText(this, REQUEST_PERMISSION_CODE_MSG, Toast.LENGTH_SHORT).show();
            }

            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    RESULT_REQUEST_GALLERY_PERMISSIONS);
        }
        else {
            launchPicker();
        }
    }

    /*
     * Returns the photo file temp.
     */
    private File getTempPhotoFile(){
        // Creates the package-named subfolder under public Pictures on first use; getUriForFile
        // later requires this path to be covered by the provider's configured paths.
        File mediaStorage = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES), context.getPackageName());

        if (!mediaStorage.exists())
            mediaStorage.mkdir();

        // One fixed name, so each capture overwrites the previous temp photo.
        return new File(mediaStorage,"temp_photo.jpg");
    }

    /*
     * Returns the photo temp Uri.
     */
    private Uri getTempPhotoUri(){
        File file = getTempPhotoFile();
        return FileProvider.getUriForFile(context,AUTHORITY,file);
    }

    /*
     * Build a capture intent with the necessary extras.
     */
    private Intent buildCaptureIntent(Uri imageUri) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
        return intent;
    }

    /*
     * Launches the default picker app.
     */
    private void launchPicker(){
        // The chosen item's URI comes back in the result intent's data.
        Intent intent = new Intent(Intent.ACTION_PICK,MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, RESULT_GET_PHOTO_GALLERY);
    }

    /*
     * Open the editor screen.
     */
    private void openEditor(String url) {
        ErrorLogger.log("url: " + url);
        Intent intent = new Intent(this, EditorActivity.class);
        intent.putExtra(getString(R.string.image_uri_flag),url);
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        String photoUrl;

        // A cancelled pick or capture does nothing.
        if (resultCode == RESULT_OK) {

            switch(requestCode) {
                case RESULT_GET_PHOTO_GALLERY:

                    // Converts the whole returned intent with Intent.toUri; EditorActivity later
                    // parses this string with Uri.parse.
                    photoUrl = data.toUri(0);
                    openEditor(photoUrl);

                    break;
                case RESULT_GET_PHOTO_CAMERA:

                    // Rebuilds the same fixed temp URI that was passed as EXTRA_OUTPUT, since the
                    // camera wrote there.
                    Uri photoUri = getTempPhotoUri();
                    photoUrl = photoUri.toString();

                    openEditor(photoUrl);

                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btChoose:
                pickPhotoWithPermission();
                break;
            case R.id.btTake:
                takePhotoWithPermission();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        //Init startApp
        StartAppSDK.init(this, "YOUR_DEVELOPER_ID", "YOUR_APP_ID", true);

        setContentView(R.layout.main);
        // Set before the buttons get listeners, so no click can reach the temp-file helpers while
        // it is still null.
        context = getApplicationContext();
        FrameLayout btChoose = findViewById(R.id.btChoose);
        btChoose.setOnClickListener(this);

        FrameLayout btTake = findViewById(R.id.btTake);
        btTake.setOnClickListener(this);

        // One typeface is loaded once and shared by both labels.
        Typeface font = Typeface.createFromAsset(getAssets(), "fonts/SourceSansPro-Light.ttf");

        TextView tvopen = findViewById(R.id.tvopen);
        tvopen.setTypeface(font);

        TextView tvtake = findViewById(R.id.tvtake);
        tvtake.setTypeface(font);

    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        switch (requestCode) {
            case RESULT_REQUEST_GALLERY_PERMISSIONS:
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Calls the checking method rather than launchPicker, so the permission is
                    // checked again before the picker opens.
                    pickPhotoWithPermission();
                } else {
                    // A denial, or a cancelled request with empty results, only shows the message;
                    // nothing is launched.
                    Toast.makeText(this, REQUEST_PERMISSION_CODE_MSG, Toast.LENGTH_SHORT).show();
                }
                break;
            case RESULT_REQUEST_CAMERA_PERMISSIONS:
                // Both results (CAMERA, storage) must be granted; takePhotoWithPermission checks
                // both again before launching, and would otherwise request them again.
                if (grantResults.length > 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED
                        && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    takePhotoWithPermission();
                } else {
                    Toast.makeText(this, REQUEST_PERMISSION_CODE_MSG, Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

}
