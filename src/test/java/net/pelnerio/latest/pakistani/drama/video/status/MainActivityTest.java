/*
 * Robolectric tests that start MainActivity against one JSON database holding all three nodes,
 * click each button and follow the started Intent into the next screen. The helpers start, row and
 * item come from TrendingActivityTest. useDatabase sets the system property that DatabaseReference
 * reads, so it must run before any screen attaches a listener. follow checks the target class,
 * then builds that screen from the same Intent, chaining screens as the app would.
 */
package net.pelnerio.latest.pakistani.drama.video.status;

import static net.pelnerio.latest.pakistani.drama.video.status.TrendingActivityTest.item;
import static net.pelnerio.latest.pakistani.drama.video.status.TrendingActivityTest.row;
import static net.pelnerio.latest.pakistani.drama.video.status.TrendingActivityTest.start;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;

/** The launcher and the lists that only it opens: funny and text statuses. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private MainActivity main;

    @Before
    public void startTheApp() throws IOException {
        // FunnyStatus keys a and b are not integers, so they sort as strings, a before b, and
        // after the reverse "second" is row 0 and "first" row 1; TextStatus keys 1 and 2 give
        // Shukr at row 0 and Sabr at row 1.
        TrendingActivityTest.useDatabase("{\"TrendingStatus\":{\"1\":" + item("trend") + "},"
                + "\"FunnyStatus\":{\"a\":" + item("first") + ",\"b\":" + item("second") + "},"
                + "\"TextStatus\":{\"1\":{\"textStatus\":\"Sabr\"},\"2\":{\"textStatus\":\"Shukr\"}}}");
        main = start(MainActivity.class, null);
    }

    /** Starts the screen that activity asked for last, as Android would, and checks which it is. */
    private static Activity follow(Activity activity, Class<? extends Activity> screen) {
        // getNextStartedActivity removes the intent it returns, so each follow consumes exactly
        // one start.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return start(screen, intent);
    }

    @Test
    public void eachButtonOpensItsList() {
        main.findViewById(R.id.trendingbtn).performClick();
        // TrendingStatus holds one item, so row 0 is "trend".
        assertEquals("trend", ((TextView) row(follow(main, TrendingActivity.class), 0)
                .findViewById(R.id.trendname)).getText());
        main.findViewById(R.id.funnybtn).performClick();
        follow(main, FunnyActivity.class);
        main.findViewById(R.id.textbtn).performClick();
        follow(main, TextActivity.class);
    }

    @Test
    public void aTappedTextStatusIsShown() {
        main.findViewById(R.id.textbtn).performClick();
        Activity list = follow(main, TextActivity.class);
        assertEquals("Shukr", ((TextView) row(list, 0)).getText());

        // Row 1 is Sabr, the lower key, once the list is reversed.
        row(list, 1).performClick();
        Activity shown = follow(list, TextStatusActivity.class);
        assertEquals("Sabr", ((TextView) shown.findViewById(R.id.textstatus)).getText());
    }

    @Test
    public void aTappedFunnyThumbnailPlaysInStatusActivity() {
        main.findViewById(R.id.funnybtn).performClick();
        Activity list = follow(main, FunnyActivity.class);
        assertEquals("second", ((TextView) row(list, 0).findViewById(R.id.trendname)).getText());

        // The listener sits on the thumbnail, not the row, so the thumbnail is what gets clicked;
        // the test stops at the Intent and checks its extras.
        row(list, 1).findViewById(R.id.trendstatusimg).performClick();
        Intent played = shadowOf(list).getNextStartedActivity();
        assertEquals(StatusActivity.class.getName(), played.getComponent().getClassName());
        assertEquals("first", played.getStringExtra("name"));
        assertEquals("https://example.com/first.mp4", played.getStringExtra("video"));
    }
}
