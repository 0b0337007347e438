/*
 * Robolectric tests of TrendingActivity, plus helpers that MainActivityTest imports. useDatabase
 * writes the database as a JSON file and item builds one status entry. start builds a screen,
 * idles the main looper so the posted database read runs, then lays the content out at 480 by 800
 * pixels so the RecyclerView creates its rows. row reads those rows back. The cases cover key
 * order and the extras of a tapped item, an unreadable database, and screens destroyed before the
 * read arrives.
 */
package net.pelnerio.latest.pakistani.drama.video.status;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.firebase.database.FirebaseDatabase;
import com.squareup.picasso.PicassoProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class TrendingActivityTest {

    /** Points the database stand-in at a file holding json, as the app's setting does. */
    static void useDatabase(String json) throws IOException {
        // A new temp file on each call, removed when the JVM exits.
        File file = File.createTempFile("database", ".json");
        file.deleteOnExit();
        try (FileWriter writer = new FileWriter(file)) {
            writer.write(json);
        }
        // The property is global, so the latest call applies to every screen started afterwards,
        // in this class or another.
        System.setProperty(FirebaseDatabase.FILE_PROPERTY, file.getPath());
    }

    static String item(String name) {
        return "{\"name\":\"" + name + "\",\"statusPic\":\"file:///" + name + ".jpg\","
                + "\"videoUrl\":\"https://example.com/" + name + ".mp4\"}";
    }

    /**
     * Starts the screen and lays out its list once the database has answered. Android starts the
     * manifest's providers with the app; Robolectric doesn't, so Picasso's is started here.
     */
    static <T extends Activity> T start(Class<T> screen, Intent intent) {
        Robolectric.setupContentProvider(PicassoProvider.class);
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        // The database answer is posted to the main looper after onCreate returns; idling runs it,
        // so the adapter is set before layout.
        shadowOf(Looper.getMainLooper()).idle();
        View content = activity.findViewById(android.R.id.content);
        // Without a measure and layout pass the RecyclerView has no size and binds no rows, and
        // row would find no view holder.
        content.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        content.layout(0, 0, 480, 800);
        return activity;
    }

    static View row(Activity activity, int position) {
        RecyclerView list = activity.findViewById(R.id.trendrecycler);
        // Only positions laid out within the 800 pixel height have a holder; any other position
        // gives null here and row then throws.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void listsHighestKeyFirstAndOpensTheTappedVideo() throws IOException {
        // Keys 2, 9, 10 sort numerically as 2, 9, 10, not as strings (10, 2, 9), and the reverse
        // then gives ten, nine, two.
        useDatabase("{\"TrendingStatus\":{\"2\":" + item("two") + ",\"9\":" + item("nine")
                + ",\"10\":" + item("ten") + "}}");
        TrendingActivity activity = start(TrendingActivity.class, null);

        assertEquals(View.GONE, activity.findViewById(R.id.progressBar).getVisibility());
        String[] names = {"ten", "nine", "two"};
        for (int i = 0; i < names.length; i++) {
            assertEquals(names[i], ((TextView) row(activity, i).findViewById(R.id.trendname)).getText());
        }

        // Row 1 is "nine", so its extras are expected in the started intent.
        row(activity, 1).findViewById(R.id.trendstatusimg).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(TrendingStatus.class.getName(), started.getComponent().getClassName());
        assertEquals("nine", started.getStringExtra("name"));
        assertEquals("https://example.com/nine.mp4", started.getStringExtra("video"));
    }

    @Test
    public void unreadableDatabaseSaysSoAndKeepsTheBar() {
        // A path that cannot be opened fails the read, so only onCancelled runs: the toast appears
        // and the bar stays visible.
        System.setProperty(FirebaseDatabase.FILE_PROPERTY, "/nonexistent/database.json");
        TrendingActivity activity = start(TrendingActivity.class, null);

        assertEquals("Opssss.....", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.progressBar).getVisibility());
    }

    @Test
    public void listsClosedBeforeTheDatabaseAnswersAreLeftAlone() throws IOException {
        useDatabase("{\"TrendingStatus\":{\"1\":" + item("one") + "}}");
        for (Class<? extends Activity> screen
                : Arrays.asList(TrendingActivity.class, FunnyActivity.class, TextActivity.class)) {
            // The screen is destroyed before the looper is idled, so the posted read finds its
            // listener removed and binds nothing, leaving the bar visible.
            Activity activity = Robolectric.buildActivity(screen).create().destroy().get();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(View.VISIBLE, activity.findViewById(R.id.progressBar).getVisibility());
        }
    }
}
