/*
 * Wires three buttons of activity_main, each to start one list screen with an explicit Intent.
 * opens does the wiring for one pair of button and screen.
 */
package net.pelnerio.latest.pakistani.drama.video.status;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

/**
 * The launcher: one button for each list.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        opens(R.id.trendingbtn, TrendingActivity.class);
        opens(R.id.funnybtn, FunnyActivity.class);
        opens(R.id.textbtn, TextActivity.class);
    }

    /**
     * screen is final so the anonymous listener can capture it; button must be an id in
     * activity_main, or findViewById returns null and setOnClickListener throws.
     */
    private void opens(int button, final Class<?> screen) {
        findViewById(button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, screen));
            }
        });
    }
}
