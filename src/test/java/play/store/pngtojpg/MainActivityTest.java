/*
 * Tests the gallery screen, MainActivity, which scans external storage for folders that hold
 * images and shows a titled tile for each. It lists a tapped folder's images with check boxes and
 * hands the ticked paths to Homescreen. Its static helpers are shared with HomescreenTest: image
 * writes test files, settle waits for background work and delivers its results, openFolder goes
 * from launch to a folder's listing, and shownTexts reads what the screen shows. Scans and
 * listings run as AsyncTask work, so each step that starts one calls settle before reading the
 * views.
 */
package play.store.pngtojpg;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.FutureTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    static final String HINT = "Click Image to Open Images in that Folder";

    /** Writes a solid 4x3 image under the storage root, PNG or JPEG by its name's ending. */
    static File image(String path, int color) throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), path);
        // Creates missing parent folders, so nested paths such as Camera/Trip/Day1/z.jpg can be
        // written.
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(path.endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 100, out);
        }
        return file;
    }

    /** Waits for the AsyncTask work queued so far, then runs its onPostExecute. */
    static void settle() throws Exception {
        // A no-op task on the serial executor runs only after every task queued before it, so
        // get() returns once they have finished; idling the main looper then runs what they
        // posted. Only work on that executor is waited for.
        FutureTask<Void> queued = new FutureTask<>(() -> null);
        AsyncTask.SERIAL_EXECUTOR.execute(queued);
        queued.get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the gallery and taps the tile of the named folder. */
    static MainActivity openFolder(String name) throws Exception {
        MainActivity gallery = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The scan must end before startupCount and titleViews hold the folder tiles.
        settle();
        for (int i = 0; i < gallery.startupCount; i++) {
            // Titles read as name plus "(count)"; matching up to the parenthesis keeps "Pics" from
            // matching a "Pictures(2)" tile.
            if (gallery.titleViews[i].getText().toString().startsWith(name + "(")) {
                gallery.imageViews[i].performClick();
            }
        }
        // Lets the tapped folder's listing finish loading.
        settle();
        return gallery;
    }

    /** The texts of the text views that show, in screen order. */
    static List<String> shownTexts(View view) {
        List<String> texts = new ArrayList<>();
        // isShown is false when the view or any ancestor is hidden; a parent's text comes before
        // its children's, which gives screen order.
        if (view.isShown() && view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(shownTexts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    @Test
    public void openingShowsATileForEveryImageFolderInFullRows() throws Exception {
        for (String folder : new String[] {"A", "B", "C", "D"}) {
            image(folder + "/x.png", 0xFFFF0000);
        }
        MainActivity gallery = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();

        ViewGroup list = gallery.findViewById(R.id.llv);
        List<String> texts = shownTexts(list);
        // The hint comes first; the titles are sorted because the test fixes no folder order.
        assertEquals(HINT, texts.get(0));
        assertEquals(Arrays.asList("A(1)", "B(1)", "C(1)", "D(1)"), texts.subList(1, texts.size()).stream().sorted().toList());
        // The list's second child holds the tiles: four folders give two rows, and the second row
        // holds two tiles.
        ViewGroup grid = (ViewGroup) list.getChildAt(1);
        assertEquals(2, grid.getChildCount());
        assertEquals(2, ((ViewGroup) grid.getChildAt(1)).getChildCount());
        assertNotNull(gallery.imageViews[3].getDrawable());
    }

    @Test
    public void scanKeepsDeepImageFoldersAndSkipsAndroidDottedAndImageless() throws Exception {
        // Android, the dotted .thumbs and my.album, and the imageless Trip get no tile, while
        // Day1, two levels down, does.
        image("Android/x.png", 0xFFFF0000);
        image(".thumbs/x.png", 0xFFFF0000);
        image("my.album/x.png", 0xFFFF0000);
        image("Camera/x.png", 0xFFFF0000);
        image("Camera/y.jpg", 0xFFFF0000);
        image("Camera/Trip/Day1/z.jpg", 0xFFFF0000);
        new File(Environment.getExternalStorageDirectory(), "Camera/Trip/notes.txt").createNewFile();
        MainActivity gallery = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();

        // The title counts every entry of the folder, the subfolder Trip too.
        List<String> texts = shownTexts(gallery.findViewById(R.id.llv));
        assertEquals(Arrays.asList("Camera(3)", "Day1(1)"), texts.subList(1, texts.size()).stream().sorted().toList());
    }

    @Test
    public void unlistableStorageStillEndsTheScanAndItsDialog() throws Exception {
        // listFiles gives null here, as for storage that may not be read.
        ShadowEnvironment.setExternalStorageDirectory(Environment.getExternalStorageDirectory().toPath().resolve("missing"));
        MainActivity gallery = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        // Advances the main clock two seconds so delayed posts also run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(0, gallery.startupCount);
    }

    @Test
    public void tileListsTheFolderOwnImagesWithCheckBoxes() throws Exception {
        image("Pics/a.png", 0xFFFF0000);
        image("Pics/b.jpg", 0xFF0000FF);
        image("Pics/sub/c.png", 0xFF00FF00);
        new File(Environment.getExternalStorageDirectory(), "Pics/notes.txt").createNewFile();
        MainActivity gallery = openFolder("Pics");

        // Check boxes show as empty texts: one each for a.png and b.jpg, none for sub/c.png or
        // notes.txt.
        assertEquals(Arrays.asList("SELECT ALL", "", ""), shownTexts(gallery.findViewById(R.id.llv)));
        assertEquals(View.VISIBLE, gallery.findViewById(R.id.okbut).getVisibility());
    }

    @Test
    public void folderOfMoreThanAThousandFilesStillListsItsImages() throws Exception {
        image("Big/a.png", 0xFFFF0000);
        // 1001 entries in one folder still give exactly one check box for the single image.
        for (int i = 0; i < 1000; i++) {
            new File(Environment.getExternalStorageDirectory(), "Big/" + i + ".txt").createNewFile();
        }
        MainActivity gallery = openFolder("Big");

        assertEquals(Arrays.asList("SELECT ALL", ""), shownTexts(gallery.findViewById(R.id.llv)));
    }

    @Test
    public void convertHandsTheTickedImagesToHomescreenAndDoesNothingWithNoneTicked() throws Exception {
        File a = image("Pics/a.png", 0xFFFF0000);
        File b = image("Pics/b.jpg", 0xFF0000FF);
        MainActivity gallery = openFolder("Pics");

        // With nothing ticked, okbut starts nothing and the gallery stays open.
        gallery.findViewById(R.id.okbut).performClick();
        assertNull(shadowOf(gallery).getNextStartedActivity());
        assertFalse(gallery.isFinishing());

        gallery.selectAllCheckBox.performClick();
        assertTrue(gallery.checkBoxes[0].isChecked() && gallery.checkBoxes[1].isChecked());
        gallery.findViewById(R.id.okbut).performClick();
        Intent intent = shadowOf(gallery).getNextStartedActivity();
        assertEquals(Homescreen.class.getName(), intent.getComponent().getClassName());
        assertEquals(2, intent.getIntExtra("convertarrcount", 0));
        // Only the first convertarrcount entries are compared, and sorting makes the check
        // independent of their order.
        String[] files = Arrays.copyOf(intent.getStringArrayExtra("convertfilearr"), 2);
        Arrays.sort(files);
        assertArrayEquals(new String[] {a.getAbsolutePath(), b.getAbsolutePath()}, files);
        assertTrue(gallery.isFinishing());
    }

    @Test
    public void backFinishesAndReturnsToHomescreen() {
        MainActivity gallery = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Back leaves the gallery and starts Homescreen.
        gallery.onBackPressed();
        assertTrue(gallery.isFinishing());
        assertEquals(Homescreen.class.getName(), shadowOf(gallery).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void settingsMenuItemShowsAndIsConsumed() {
        assertSettingsShowsAndIsConsumed(Robolectric.buildActivity(MainActivity.class).setup().get());
    }

    static void assertSettingsShowsAndIsConsumed(Activity activity) {
        // The activity fills the menu itself; true from onCreateOptionsMenu means the menu is
        // displayed, and true from onOptionsItemSelected means the Settings tap was handled.
        Menu menu = new RoboMenu(activity);
        assertTrue(activity.onCreateOptionsMenu(menu));
        MenuItem settings = menu.findItem(R.id.action_settings);
        assertEquals("Settings", settings.getTitle().toString());
        assertTrue(settings.isVisible());
        assertTrue(activity.onOptionsItemSelected(settings));
    }
}
