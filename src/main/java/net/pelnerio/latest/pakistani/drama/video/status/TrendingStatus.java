/*
 * Plays a trending video status from the URL in the launching intent, saves it to the public
 * Downloads folder, and shares the saved copy. onCreate reads the "name" and "video" extras that
 * TrendingAdapter sets, and derives one local File from the URL. The download and share listeners
 * both branch on whether that File exists. The enqueued id goes into downloadId, which the
 * completion receiver checks before calling getDownloadStatus. onDestroy unregisters the receiver.
 */
package net.pelnerio.latest.pakistani.drama.video.status;

import android.Manifest;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.webkit.URLUtil;
import android.widget.Button;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;

public class TrendingStatus extends AppCompatActivity {
    VideoView myvideoView;
    TextView name;
    DownloadManager downloadstatus;
    /**
     * Holds the id of the most recent enqueue. It is zero until a download starts, and each new
     * download replaces it, so only the latest download is reported.
     */
    private long downloadId;
    /** The download complete receiver; it is unregistered when the screen is destroyed. */
    private BroadcastReceiver downloadReceiver;

    private static final String TAG = "TrendingStatus";
    private AdView mAdView;
    private InterstitialAd mInterstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trending_status);
        //Admob Banner
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        //Interstitial Ad
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        // Loaded once here; the download button shows it only if isLoaded reports it ready.
        mInterstitialAd.loadAd(new AdRequest.Builder().build());




        //Download complete notice
        IntentFilter filter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        // The filter matches any download-complete broadcast the app receives, so onReceive
        // compares ids before reacting.
        registerReceiver(downloadReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // A broadcast with no id extra reads as -1 and then matches no download this
                // screen enqueued.
                long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
                if (id == downloadId) {
                    // The broadcast only signals that the download ended, so the outcome is read
                    // back from DownloadManager. Both a failure and a missing row (ERROR_UNKNOWN)
                    // show "Not Downloading".
                    int status = getDownloadStatus();
                    if (status == DownloadManager.STATUS_SUCCESSFUL) {
                        Toast.makeText(TrendingStatus.this, "Your Status Download Complete",
                                Toast.LENGTH_SHORT).show();

                    } else {
                        Toast.makeText(TrendingStatus.this, "Not Downloading", Toast.LENGTH_SHORT).show();
                    }
                }
            }

        }, filter);







        // TrendingAdapter supplies both extras; getExtras returns null for an intent that carries
        // none.
        Bundle mybundle = getIntent().getExtras();
        final String myvideo = mybundle.getString("video");
        final String tname = mybundle.getString("name");

        // One derived name serves both the existence test and the download destination, so a
        // completed download is what makes videofile exist.
        final String ext = MimeTypeMap.getFileExtensionFromUrl(myvideo);
        final String name = URLUtil.guessFileName(myvideo, null, ext);
        File downloadFolder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        final File videofile = new File(downloadFolder, name);


        myvideoView = findViewById(R.id.videoView);
        Uri uri = Uri.parse(myvideo);
        // Playback streams from the remote URL and does not wait for the local copy.
        myvideoView.setVideoURI(uri);

        //Show Media Control
        MediaController controller = new MediaController(this);
        controller.setAnchorView(myvideoView);
        myvideoView.setMediaController(controller);
        myvideoView.start();

        ((TextView) findViewById(R.id.statusname)).setText(tname);

        //Download button
        Button downloadbtn = findViewById(R.id.downloadStatus);
        downloadbtn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {

                // The ad comes first, so a ready interstitial shows on every tap, before the code
                // decides whether to download.
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                } else {
                    Log.d("TAG", "The interstitial wasn't loaded yet.");
                }


                // A file with this name already in Downloads skips the download and only shows a
                // toast.
                if(videofile.exists())
                {
                    Toast.makeText(TrendingStatus.this, "File Already Downloaded You Can Share",
                            Toast.LENGTH_SHORT).show();
                }

                else {

                    downloadstatus = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
                    // The destination matches videofile's name, so after completion, later taps
                    // take the "already downloaded" branch.
                    DownloadManager.Request request = new DownloadManager.Request(Uri.parse(myvideo));
                    request.setTitle(tname);
                    // Lets the media scanner index the saved video so gallery apps can list it.
                    request.allowScanningByMediaScanner();
                    request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, name);
                    request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                    // The id is kept for the receiver to match. Tapping again before completion
                    // enqueues another download and replaces this id.
                    downloadId = downloadstatus.enqueue(request);


                }



            }
        });

//////Share Button


        Button share = findViewById(R.id.myshare);
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Without the local copy, a tap only shows a toast; unlike the download button,
                // this branch never shows the interstitial.
                if (!videofile.exists())
                {
                    Toast.makeText(TrendingStatus.this, "Please Download File First", Toast.LENGTH_SHORT).show();
                }
                else {
                    // The authority must match a FileProvider declared in the manifest whose paths
                    // cover the Downloads folder, or getUriForFile throws
                    // IllegalArgumentException.
                    Uri videoQURI = FileProvider.getUriForFile(
                            TrendingStatus.this,
                            "net.pelnerio.latest.pakistani.drama.video.status.provider",
                            videofile);


                    Intent videoQIntent = new Intent();
                    videoQIntent.setAction(Intent.ACTION_SEND);
                    videoQIntent.setType("video/*");
                    videoQIntent.putExtra(Intent.EXTRA_STREAM, videoQURI);
                    // createChooser makes the app picker appear on each share instead of going to
                    // a remembered default app.
                    startActivity(Intent.createChooser(videoQIntent, ""));


                }
            }
        });

        // Ask for write permission if it hasn't been granted yet.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The request comes after the listeners are set up, so the buttons already work while
            // the dialog is open; request code 1 tags it.
            if (ContextCompat.checkSelfPermission(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                // shouldShowRequestPermissionRationale returns true only once the user has denied
                // the permission without choosing not to be asked again.
                if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    Toast.makeText(this, "Allow Storage Access To Download Status", Toast.LENGTH_SHORT).show();
                }
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
            }
        }





    }//End On Create

    /**
     * Queries the row for downloadId and returns its COLUMN_STATUS, or ERROR_UNKNOWN when no row
     * matches; the cursor is closed in both cases.
     */
    private int getDownloadStatus() {
        DownloadManager.Query query = new DownloadManager.Query();
        query.setFilterById(downloadId);
        DownloadManager manager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        Cursor cursor = manager.query(query);
        int status = DownloadManager.ERROR_UNKNOWN;
        if(cursor.moveToFirst()) {
            status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
        }
        cursor.close();
        return status;
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registerReceiver call in onCreate.
        unregisterReceiver(downloadReceiver);
        super.onDestroy();
    }

}
