/*
 * Launches MainActivity through Host with Robolectric's native graphics mode and prints each list
 * row. An ad row prints its headline and a sound row prints its title, tagged when it is locked.
 * The test then draws the decor view into a bitmap and writes it to target/start.png. It asserts
 * nothing, so it fails only if a step throws.
 */
package com.daldeza.ringtones;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * Starts the app as the launcher would: mvn -B test -Dtest=StartApp. Prints the list's rows and
 * saves the window as target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        MainActivity activity = Host.launch().get();
        ListView list = activity.findViewById(R.id.myList);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            TextView title = row.findViewById(R.id.icon_title);
            if (title == null) {
                // A row with no icon_title is an ad row, whose text sits in ad_headline.
                TextView headline = row.findViewById(R.id.ad_headline);
                System.out.println(i + ": [ad] " + headline.getText());
            } else {
                ImageView icon = row.findViewById(R.id.icon_image);
                // Robolectric's drawable shadow gives the resource id the icon was loaded from,
                // and the lock drawable's id marks a locked sound.
                boolean locked = shadowOf(icon.getDrawable()).getCreatedFromResId() == R.drawable.media_lock_6;
                System.out.println(i + ": " + title.getText() + (locked ? " [locked]" : ""));
            }
        }
        View window = activity.getWindow().getDecorView();
        // createBitmap throws if the decor view's width or height is zero, so the window must
        // already be laid out here.
        Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(bitmap));
        // The relative path resolves against the working directory, so a target folder must exist
        // there. PNG is lossless and ignores the quality value 100.
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/start.png");
    }
}
