package play.store.pngtojpg;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.RadioButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HomescreenTest {
    static final String STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;

    static Homescreen launch(Intent intent) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        return Robolectric.buildActivity(Homescreen.class, intent).setup().get();
    }

    @Test
    public void launchBindsTheScreenWhenAllowedAndFinishesWhenDenied() {
        Homescreen home = launch(null);
        assertTrue(((RadioButton) home.findViewById(R.id.rpng)).isChecked());
        assertTrue(home.findViewById(R.id.Gall).isShown());
        assertEquals(View.INVISIBLE, home.findViewById(R.id.Start).getVisibility());

        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(STORAGE);
        Homescreen asked = Robolectric.buildActivity(Homescreen.class).setup().get();
        assertArrayEquals(new String[] {STORAGE}, shadowOf(asked).getLastRequestedPermission().requestedPermissions);
        asked.onRequestPermissionsResult(123, new String[] {STORAGE}, new int[] {PackageManager.PERMISSION_DENIED});
        assertTrue(asked.isFinishing());
    }
}
