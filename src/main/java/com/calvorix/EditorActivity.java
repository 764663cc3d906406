/*
 * Editing hub: loads the picked image into the shared BitmapSession, opens the brightness, crop,
 * filter and rotate screens, and redraws the session bitmap when they return OK. Saving and
 * sharing both go through showAdThen, which either shows a loaded interstitial whose close
 * listener saves, or saves at once. The session bitmap is the shared state: saving writes it to
 * disk and then clears it, and it is retained across configuration changes so a recreated screen
 * redisplays it instead of decoding the URI again.
 */
package com.calvorix;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

import com.calvorix.filter.BitmapSession;
import com.calvorix.editoractivity.BrightnessActivity;
import com.calvorix.editoractivity.CropActivity;
import com.calvorix.editoractivity.FilterActivity;
import com.calvorix.editoractivity.RotateActivity;
import com.calvorix.utils.BitmapLoader;
import com.calvorix.utils.ErrorLogger;
import com.calvorix.utils.ImageSaver;
import com.calvorix.utils.MediaScanner;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;

public class EditorActivity extends Activity implements View.OnClickListener{

    private static final String AUTHORITY = "com.calvorix.provider";
    /**
     * One request code serves every editing screen; onActivityResult does not tell them apart and
     * just redisplays the session bitmap.
     */
    private static final int REQUEST_IMAGE_EDITED = 4001;

    /**
     * Stays null when the banner string is empty, which makes showAdThen save immediately instead
     * of showing an ad.
     */
    private InterstitialAd interstitialAd;

    private ImageButton backButton;

    private ImageButton brightnessButton;
    private ImageButton rotateButton;
    private ImageButton cropButton;
    private ImageButton filtersButton;

    /**
     * Path of the last saved file; null until saveImage runs, and shareImage needs it to build a
     * content URI.
     */
    private String imagePath;
    private ImageView imageView;

    private AdView adView;

    private ImageButton shareButton;
    private ImageButton saveButton;


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_button:
                goBack();
                break;
            case R.id.brightness_button:
                openBrightness();
                break;
            case R.id.crop_button:
                openCrop();
                break;
            case R.id.filters_button:
                openFilters();
                break;
            case R.id.rotate_button:
                openRotate();
                break;
            case R.id.save_button:
                saveWithAd();
                break;
            case R.id.share_button:
                shareImage();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.editor);

        initButtons();
        initImage();

        //Check if it has admob keys
        String admobKey = getResources().getString(R.string.admob_banner);
        // Ads load only for a non-empty banner string, but adView is looked up regardless, so
        // pause, resume and destroy still reach it.
        if (admobKey != null && !admobKey.isEmpty()) {
            initAds();
        }

        // The counter "veces" reads 1 when absent and is incremented on every creation,
        // recreation included.
        SharedPreferences preferences = getSharedPreferences(getPackageName() + ".datos", MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        int n = preferences.getInt("veces", 1);
        // First creation reads the default 1 and stores 2, the second stores 3, so the prompt
        // appears on the third creation; afterwards the count keeps rising past 3.
        if (n == 3)
            showRateDialog();
        editor.putInt("veces", n + 1);
        editor.commit();
    }

    /**
     * Called directly from showAdThen or from AdCloseListener after the ad closes. The file is
     * written and scanned before the session is cleared; in the other order there would be no
     * bitmap left to save.
     */
    void saveImage() {
        imagePath = ImageSaver.save(BitmapSession.getInstance().getBitmap(), this);
        new MediaScanner(this).scan(imagePath);
        BitmapSession.getInstance().clear();
        Toast.makeText(this, R.string.photo_saved_info, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onDestroy() {

        // The null checks here and in onPause and onResume cover a layout without R.id.adView.
        if (adView != null) {
            adView.removeAllViews();
            adView.destroy();
        }

        super.onDestroy();
    }

    private void openFilters() {
        openScreen(FilterActivity.class);
    }

    /**
     * Needs a saved imagePath, since new File with a null path throws; AUTHORITY has to match the
     * FileProvider declared for the app.
     */
    Uri getImageUri() {
        //Devuelve un uri del fichero imagePath.
        return FileProvider.getUriForFile(getApplicationContext(),AUTHORITY, new File(imagePath));
    }

    private boolean hasImagePath() {
        return imagePath != null && !imagePath.equals("");
    }

    @Override
    public void onPause() {

        if (adView != null)
            adView.pause();

        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adView != null)
            adView.resume();
    }

    private void initButtons() {

        brightnessButton = findViewById(R.id.brightness_button);
        brightnessButton.setOnClickListener(this);

        cropButton = findViewById(R.id.crop_button);
        cropButton.setOnClickListener(this);

        rotateButton = findViewById(R.id.rotate_button);
        rotateButton.setOnClickListener(this);

        filtersButton = findViewById(R.id.filters_button);
        filtersButton.setOnClickListener(this);

        backButton = findViewById(R.id.back_button);
        backButton.setOnClickListener(this);

        shareButton = findViewById(R.id.share_button);
        shareButton.setOnClickListener(this);

        saveButton = findViewById(R.id.save_button);
        saveButton.setOnClickListener(this);

        adView = findViewById(R.id.adView);
    }

    private void initImage() {

        // The extra holds the URI text written by MenuActivity.openEditor.
        String imageStringUri = getIntent().getStringExtra(getString(R.string.image_uri_flag));

        imageView = findViewById(R.id.image_view);

        // A non-null retained object means a configuration change recreated the screen with the
        // session bitmap still in memory; if nothing was retained, the image is decoded from the
        // URI again.
        if (getLastNonConfigurationInstance() == null)
            loadBitmap(imageStringUri);
        else
            showCurrentBitmap();
    }

    @Override
    public Object onRetainNonConfigurationInstance() {
        // A null session bitmap here makes the next creation reload from the intent URI.
        return BitmapSession.getInstance().getBitmap();
    }

    private void loadBitmap(String imageStringUri) {
        try {

            // Any parse or decode failure is logged and leaves both view and session unchanged; a
            // null bitmap likewise changes nothing.
            Bitmap bitmap = BitmapLoader.load(this, Uri.parse(imageStringUri));
            if (bitmap != null) {
                BitmapSession.getInstance().setBitmap(bitmap);
                imageView.setImageBitmap(bitmap);
            }
        }
        catch (Exception e) {
            ErrorLogger.logError(e);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Cancelled editing screens leave the displayed image as it was.
        if (requestCode == REQUEST_IMAGE_EDITED && resultCode == RESULT_OK) {
            try {
                imageView.setImageBitmap(BitmapSession.getInstance().getBitmap());
            } catch (Exception e) {
                ErrorLogger.logError(e);
            }
        }
    }

    private void initAds(){

        // The interstitial loads in the background; showAdThen checks isLoaded before showing it.
        final AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        interstitialAd = new InterstitialAd(this);
        AdRequest adRequestInterstitial = new AdRequest.Builder().build();
        interstitialAd.setAdUnitId(getResources().getString(R.string.admob_interstitial));
        interstitialAd.loadAd(adRequestInterstitial);

    }

    private void openBrightness() {openScreen(BrightnessActivity.class);}

    private void openCrop() {
        openScreen(CropActivity.class);
    }

    void rateApp(){
        final String appPackageName = getPackageName();
        try {
            // Tries the store app's market scheme first and falls back to the web page when no
            // activity handles it.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
        } catch (android.content.ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
        }
    }

    private void showRateDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setMessage(R.string.valora_app)
                .setPositiveButton(R.string.ok, new OkClickListener(this))
                .setNegativeButton(R.string.cancel, new CancelClickListener(this));

        builder.create().show();
    }

    private void showCurrentBitmap() {
        Bitmap bitmap =  BitmapSession.getInstance().getBitmap();
        if (bitmap != null) {
            try {
                imageView.setImageBitmap(bitmap);
            } catch (Exception e){
                ErrorLogger.logError(e);
            }
        }
    }

    private void goBack() {
        // Routes the on-screen back button through the same path as the system back key.
        this.onBackPressed();
    }

    private void openRotate() {
        openScreen(RotateActivity.class);
    }

    private void saveWithAd() {
        showAdThen(null);
    }

    private void shareImage() {
        // Sharing needs both a saved file and a non-empty session; otherwise the image is saved,
        // after an ad if one is loaded, and the Runnable calls shareImage again.
        if (hasImagePath() && !BitmapSession.getInstance().isEmpty()) {
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("image/*");
            // EXTRA_STREAM carries a FileProvider content URI, not a raw file path.
            shareIntent.putExtra(Intent.EXTRA_STREAM, getImageUri());
            startActivity(Intent.createChooser(shareIntent,"Share via"));
        }
        else {
            showAdThen(new Runnable() { @Override public void run() { shareImage(); } });
        }
    }

    private void showAdThen(final Runnable runnable) {

        // With a loaded ad, saving and the follow-up wait for the ad to close, and each call sets
        // a new listener; without one, both run at once in the same order.
        if ((interstitialAd != null) && (interstitialAd.isLoaded())) {
            interstitialAd.setAdListener(new AdCloseListener(this, runnable));
            interstitialAd.show();
        }
        else {
            saveImage();
            if (runnable != null)
                runnable.run();
        }
    }

    private void openScreen(Class<?> cls) {
        // The intent carries no image data; results return under REQUEST_IMAGE_EDITED.
        startActivityForResult(new Intent(this, cls), REQUEST_IMAGE_EDITED);
    }
}
