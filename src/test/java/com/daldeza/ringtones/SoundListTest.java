/*
 * Launches MainActivity through Host under Robolectric and checks the sound list. The first test
 * walks every adapter row, collects the sound titles in order and checks that they match
 * R.array.sounds_array. Rows whose icon is the lock drawable must also have grey text. The second
 * test checks where the native ad rows fall and how toSoundPosition maps a list row back to a
 * sound index, both before and after more ads are added. Host.reset runs after every test.
 */
package com.daldeza.ringtones;

import static com.daldeza.ringtones.Host.drawable;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SoundListTest {
    @After
    public void reset() {
        Host.reset();
    }

    @Test
    public void startShowsTheSoundsWithTheLockedOnesGrey() {
        MainActivity activity = Host.launch().get();
        assertNotNull(activity.getSupportActionBar());
        assertNotNull(activity.findViewById(R.id.nav_view));
        ListView list = activity.findViewById(R.id.myList);
        List<CharSequence> titles = new ArrayList<>();
        List<CharSequence> locked = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            // Ad rows have no icon_title view, so a null title marks an ad row and the loop skips
            // it. titles then holds only sound rows, in list order.
            TextView title = list.getAdapter().getView(i, null, list).findViewById(R.id.icon_title);
            if (title == null) {
                continue;
            }
            titles.add(title.getText());
            ImageView icon = ((View) title.getParent()).findViewById(R.id.icon_image);
            // A row counts as locked when Host.drawable reports media_lock_6 for its icon; only
            // such rows must use the disabled colour.
            if (drawable(icon) == R.drawable.media_lock_6) {
                locked.add(title.getText());
                assertEquals(activity.getColor(R.color.disabled_color), title.getCurrentTextColor());
            }
        }
        String[] sounds = activity.getResources().getStringArray(R.array.sounds_array);
        assertEquals(Arrays.asList(sounds), titles);
        // Locked titles are sounds 3, 7 and 11 of the array. The lock therefore follows the
        // sound's index in the array, not its list row, which ads shift.
        assertEquals(Arrays.asList(sounds[3], sounds[7], sounds[11]), locked);
    }

    @Test
    public void positionsAroundTheNativeAdSlots() {
        MainActivity activity = Host.launch().get();
        MainActivity.SoundAdapter adapter = activity.soundAdapter;
        // Two ads, offset 3 and gap 4: rows 3 and 7.
        assertEquals(14, adapter.getCount());
        assertEquals(Arrays.asList(3, 7), adRows(adapter));
        // A list row maps to a sound index by subtracting the ad rows above it. Row 2 has none
        // above it, so it gives 2. Row 4 has one above it (row 3), so it gives 3. Rows 8 and 13
        // have two above them (rows 3 and 7), so they give 6 and 11.
        assertEquals(2, activity.toSoundPosition(2));
        assertEquals(3, activity.toSoundPosition(4));
        assertEquals(6, activity.toSoundPosition(8));
        assertEquals(11, activity.toSoundPosition(13));
        // More ads than slots: only the slots inside the list hold one.
        for (int n = 3; n <= 5; n++) {
            activity.nativeAds.add(new UnifiedNativeAd(n));
        }
        // getCount reads nativeAds each time, so adding ads changes the count with no other call.
        // Five ads exist now, but the 12 sounds only reach far enough for slots 3, 7 and 11. The
        // next slot, 15, would lie past the end, so the list has 12 + 3 = 15 rows.
        assertEquals(15, adapter.getCount());
        assertEquals(Arrays.asList(3, 7, 11), adRows(adapter));
        // Rows 13 and 14 now have three ad rows above them, so they give 10 and 11.
        assertEquals(10, activity.toSoundPosition(13));
        assertEquals(11, activity.toSoundPosition(14));
    }

    private static List<Integer> adRows(MainActivity.SoundAdapter adapter) {
        List<Integer> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            // View type 1 marks an ad row.
            if (adapter.getItemViewType(i) == 1) {
                rows.add(i);
            }
        }
        return rows;
    }
}
