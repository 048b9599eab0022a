/*
 * Drives the converter screen, Homescreen, under Robolectric and checks its permission handling,
 * its button routes, image conversion with its progress, and its interstitial ad on back. Images
 * are written with MainActivityTest.image, picked through the gallery with openFolder, and the
 * converted files are read back from MyConvertedImages under external storage. Each Start tap is
 * followed by settle, because the conversion's background work must finish before its files are
 * checked.
 */
package play.store.pngtojpg;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static play.store.pngtojpg.MainActivityTest.image;
import static play.store.pngtojpg.MainActivityTest.openFolder;
import static play.store.pngtojpg.MainActivityTest.settle;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Environment;
import android.view.View;
import android.widget.RadioButton;

import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomescreenTest {
    static final String STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;

    /**
     * Grants storage before building, so the screen binds at once instead of asking; setup runs
     * create, start and resume.
     */
    static Homescreen launch(Intent intent) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        return Robolectric.buildActivity(Homescreen.class, intent).setup().get();
    }

    /**
     * Checks that the file starts with the given signature bytes, decodes as 4 by 3, and has a
     * strongly red pixel at (1,1). The colour bounds leave room for JPEG loss, so a source of
     * rgb(230, 0, 0) still passes with red above 200.
     */
    static void assertImage(File file, int... magic) throws Exception {
        byte[] bytes = Files.readAllBytes(file.toPath());
        for (int i = 0; i < magic.length; i++) {
            // Masking turns the signed byte into 0 to 255, so a 0xFF byte compares as 255 and not
            // -1.
            assertEquals(magic[i], bytes[i] & 0xFF);
        }
        Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
        assertEquals(4, bitmap.getWidth());
        assertEquals(3, bitmap.getHeight());
        int pixel = bitmap.getPixel(1, 1);
        assertTrue(Color.red(pixel) > 200 && Color.green(pixel) < 60 && Color.blue(pixel) < 60);
    }

    @Test
    public void launchBindsTheScreenWhenAllowedAndFinishesWhenDenied() {
        Homescreen home = launch(null);
        // With no files handed in, PNG starts checked, the gallery button shows and Start stays
        // hidden.
        assertTrue(((RadioButton) home.findViewById(R.id.rpng)).isChecked());
        assertTrue(home.findViewById(R.id.Gall).isShown());
        assertEquals(View.INVISIBLE, home.findViewById(R.id.Start).getVisibility());

        // With the permission denied, the screen must ask for storage alone, and a denied answer
        // must finish it.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(STORAGE);
        Homescreen asked = Robolectric.buildActivity(Homescreen.class).setup().get();
        assertArrayEquals(new String[] {STORAGE}, shadowOf(asked).getLastRequestedPermission().requestedPermissions);
        asked.onRequestPermissionsResult(123, new String[] {STORAGE}, new int[] {PackageManager.PERMISSION_DENIED});
        assertTrue(asked.isFinishing());
    }

    @Test
    public void galleryButtonOpensTheGalleryAndFinishes() {
        Homescreen home = launch(null);
        home.findViewById(R.id.Gall).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertTrue(home.isFinishing());
    }

    @Test
    public void startConvertsThePickedImagesToJpegOrPng() throws Exception {
        image("Pics/red.png", Color.RED);
        image("Pics/photo.jpg", Color.rgb(230, 0, 0));
        MainActivity gallery = openFolder("Pics");
        gallery.selectAllCheckBox.performClick();
        gallery.findViewById(R.id.okbut).performClick();
        Homescreen home = launch(shadowOf(gallery).getNextStartedActivity());
        assertEquals(View.VISIBLE, home.findViewById(R.id.Start).getVisibility());

        // Clears earlier broadcasts, so index 0 below is the one this conversion sent.
        shadowOf(home.getApplication()).clearBroadcastIntents();
        home.findViewById(R.id.Start).performClick();
        settle();
        File out = new File(Environment.getExternalStorageDirectory(), "MyConvertedImages");
        // 0xFF 0xD8 opens every JPEG; with rpng checked, both sources land under JPG.
        assertImage(new File(out, "JPG/red.jpg"), 0xFF, 0xD8);
        assertImage(new File(out, "JPG/photo.jpg"), 0xFF, 0xD8);
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertEquals(100, progress.getProgress());
        assertFalse(progress.isShowing());
        assertEquals("Output files" + out.getAbsolutePath(), ShadowToast.getTextOfLatestToast());
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, shadowOf(home.getApplication()).getBroadcastIntents().get(0).getAction());

        // After tapping rjpg, the same two sources land under PNG, checked by the four-byte PNG
        // signature.
        home.findViewById(R.id.rjpg).performClick();
        home.findViewById(R.id.Start).performClick();
        settle();
        assertImage(new File(out, "PNG/red.png"), 0x89, 0x50, 0x4E, 0x47);
        assertImage(new File(out, "PNG/photo.png"), 0x89, 0x50, 0x4E, 0x47);
    }

    @Test
    public void progressAddsOneStepPerFile() throws Exception {
        String[] files = new String[4];
        for (int i = 0; i < files.length; i++) {
            files[i] = image("Pics/" + i + ".png", Color.RED).getPath();
        }
        Homescreen home = launch(new Intent().putExtra("convertfilearr", files).putExtra("convertarrcount", 4));
        List<Integer> steps = new ArrayList<>();
        // Records each setProgress value instead of showing it.
        home.progressDialog = new ProgressDialog(home) {
            @Override
            public void setProgress(int value) {
                steps.add(value);
            }
        };
        // Called directly with no settle, so every progress call is made within this call. With
        // four files each adds 100 / 4 = 25, giving 25, 50, 75, 100, then one more 100.
        home.convertimages();
        assertEquals(Arrays.asList(25, 50, 75, 100, 100), steps);
    }

    @Test
    public void backShowsTheLoadedAdAndFinishesOnItsCloseOrAtOnceWithNone() {
        Homescreen home = launch(null);
        // The ad loads at launch. Here show clears loaded and closes at once, and a close that
        // follows back finishes the screen without loading another ad.
        assertTrue(home.interstitialAd.isLoaded());
        home.onBackPressed();
        assertFalse(home.interstitialAd.isLoaded());
        assertTrue(home.isFinishing());

        Homescreen noAd = launch(null);
        // A new InterstitialAd is never loaded, so back must finish at once.
        noAd.interstitialAd = new InterstitialAd(noAd);
        noAd.onBackPressed();
        assertTrue(noAd.isFinishing());
    }

    @Test
    public void adClosedWithoutBackPressLoadsTheNextOne() {
        Homescreen home = launch(null);
        // A close that back did not cause loads the next ad and leaves the screen open.
        home.interstitialAd.show();
        assertTrue(home.interstitialAd.isLoaded());
        assertFalse(home.isFinishing());
    }

    @Test
    public void settingsMenuItemShowsAndIsConsumed() {
        MainActivityTest.assertSettingsShowsAndIsConsumed(launch(null));
    }
}
