/*
 * Shows one text status: it inflates textcardview and sets its textstatus view to the "name"
 * extra, which shows as empty when the extra is missing.
 */
package net.pelnerio.latest.pakistani.drama.video.status;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

/**
 * Shows the text status that TextAdapter passes under the "name" extra.
 */
public class TextStatusActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.textcardview);
        ((TextView) findViewById(R.id.textstatus)).setText(getIntent().getStringExtra("name"));
    }
}
