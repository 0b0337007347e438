/*
 * Plays one video status from the URL passed in the launching intent, saves it to the public
 * Downloads folder, and shares the saved copy. onCreate reads the "video" and "name" extras and
 * derives one local File from the URL. The download and share listeners both test whether that
 * File exists to choose their branch. A download stores its enqueued id in downloadId, and the
 * completion receiver compares each broadcast against that id before calling getDownloadStatus.
 * Banner and interstitial ads load on creation, and onDestroy unregisters the receiver.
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
import android.support.annotation.Nullable;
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
import com.google.android.gms.ads.MobileAds;

import java.io.File;

public class StatusActivity extends AppCompatActivity {

    VideoView myvideoView;
    TextView name;
    DownloadManager downloadstatus;
    /**
     * Holds the id returned by the most recent enqueue. It is zero until a download starts, and
     * each new download overwrites it, so only the latest download's completion gets a toast.
     */
    private long downloadId;
    /** The download complete receiver; it is unregistered when the screen is destroyed. */
    private BroadcastReceiver downloadReceiver;

    private static final String TAG = "StatusActivity";
    private AdView mAdView;
    private InterstitialAd mInterstitialAd;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_status);
        //Admob Id
        MobileAds.initialize(this,
                "ca-app-pub-0000000000000000~0000000000");

        //Admob Banner
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        //Interstitial Ad
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        // The interstitial is requested once, here. The listeners below show it only when isLoaded
        // reports it ready; otherwise they carry on without it.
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
                    // The status is read back from DownloadManager because the broadcast only says
                    // the download ended, not how. A failure and a row that can no longer be found
                    // (ERROR_UNKNOWN) both lead to the second toast.
                    int status = getDownloadStatus();
                    if (status == DownloadManager.STATUS_SUCCESSFUL) {
                        Toast.makeText(StatusActivity.this, "Your Status Download Complete",
                                Toast.LENGTH_SHORT).show();

                    } else {
                        Toast.makeText(StatusActivity.this, "Not Downloading", Toast.LENGTH_SHORT).show();
                    }
                }
            }

        }, filter);







        // The launching intent must carry a "video" URL and a "name" title; getExtras returns null
        // for an intent with no extras.
        Bundle mybundle = getIntent().getExtras();
        final String myvideo = mybundle.getString("video");
        final String tname = mybundle.getString("name");

        // The same derived name is used both for the existence check on videofile and as the
        // download destination below. A finished download is therefore what makes videofile exist
        // and switches both buttons' behaviour.
        final String ext = MimeTypeMap.getFileExtensionFromUrl(myvideo);
        final String name = URLUtil.guessFileName(myvideo, null, ext);
        File downloadFolder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        final File videofile = new File(downloadFolder, name);


        myvideoView = findViewById(R.id.videoView);
        Uri uri = Uri.parse(myvideo);
        // Playback streams straight from the remote URL, so watching does not need the downloaded
        // copy.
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

               // The ad is shown before the file check, so a ready interstitial appears on every
               // tap, whether or not a download is started.
               if (mInterstitialAd.isLoaded()) {
                   mInterstitialAd.show();
               } else {
                   Log.d("TAG", "The interstitial wasn't loaded yet.");
               }


               // Any file with this name already in Downloads, from an earlier download or
               // otherwise, skips the download and only shows a toast.
               if(videofile.exists())
               {
                   Toast.makeText(StatusActivity.this, "File Already Downloaded You Can Share",
                           Toast.LENGTH_SHORT).show();
               }

               else {

                   downloadstatus = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
                   // The request targets the same Downloads name that videofile points to, so once
                   // it completes, later taps take the "already downloaded" branch.
                   DownloadManager.Request request = new DownloadManager.Request(Uri.parse(myvideo));
                   request.setTitle(tname);
                   // Lets the media scanner index the saved video so gallery apps can list it.
                   request.allowScanningByMediaScanner();
                   request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, name);
                   request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                   // The id is kept so the completion receiver can match its broadcast. A second
                   // tap before the first download finishes enqueues again and replaces this id.
                   downloadId = downloadstatus.enqueue(request);


               }



           }
       });

//////Share Button


       Button share = findViewById(R.id.myshare);
       share.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {

               // Sharing needs the local copy. Until the download finishes, a tap only shows a
               // toast and, if an ad is ready, the interstitial.
               if (!videofile.exists())
               {
                   Toast.makeText(StatusActivity.this, "Please Download File First", Toast.LENGTH_SHORT).show();
                   if (mInterstitialAd.isLoaded()) {
                       mInterstitialAd.show();
                   }

               }
               else {
                   // FileProvider turns the file into a content URI for the share intent. The
                   // authority must match a provider declared in the manifest whose paths cover
                   // the Downloads folder, or getUriForFile throws IllegalArgumentException.
                   Uri videoQURI = FileProvider.getUriForFile(
                           StatusActivity.this,
                           "net.pelnerio.latest.pakistani.drama.video.status.provider",
                           videofile);


                   Intent videoQIntent = new Intent();
                   videoQIntent.setAction(Intent.ACTION_SEND);
                   videoQIntent.setType("video/*");
                   videoQIntent.putExtra(Intent.EXTRA_STREAM, videoQURI);
                   // createChooser makes the app picker appear on each share instead of going to a
                   // remembered default app.
                   startActivity(Intent.createChooser(videoQIntent, ""));


               }
           }
       });











        // Ask for write permission if it hasn't been granted yet.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // This check runs after the listeners are set, so the buttons already respond while
            // the permission dialog is pending; request code 1 tags the request.
            if (ContextCompat.checkSelfPermission(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                // shouldShowRequestPermissionRationale returns true only after the user has denied
                // the permission without choosing not to be asked again, so the explanatory toast
                // appears only then.
                if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    Toast.makeText(this, "Allow Storage Access To Download Status", Toast.LENGTH_SHORT).show();
                }
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
            }
        }

    }//End OnCreate

    /**
     * Looks up the row for downloadId and returns its COLUMN_STATUS. It returns ERROR_UNKNOWN when
     * no row matches, for example when the download was removed, and closes the cursor in both
     * cases.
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
