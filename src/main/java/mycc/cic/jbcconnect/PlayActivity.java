/*
 * Full-screen YouTube player screen. onCreate takes a video link from the launching intent's
 * extras, reduces it to the video id, reads the player developer key from the app's manifest
 * meta-data under appconnect, and initializes the player view with this activity as the listener.
 * onInitializationSuccess keeps the player and loads that id. After that, the play button loads
 * whatever id is typed in the text field, and choosing a spinner entry fills that field. Without
 * the extra, the screen shows a toast and closes.
 */
package mycc.cic.jbcconnect;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;

import java.util.Objects;

import mycc.cic.jbcconnect.utils.MessageDialog;

public class PlayActivity extends YouTubeBaseActivity implements
        YouTubePlayer.OnInitializedListener {
    /**
     * Request code passed to the error dialog when the player reports a recoverable error.
     */
    private static final int RECOVERY_DIALOG_REQUEST = 1;
     private YouTubePlayerView youTubeView;
    Bundle b;
    String stream_url = "";
    public static boolean Live = false;
    /**
     * Null until initialization succeeds, so the play button does nothing before then.
     */
    YouTubePlayer playerNew;
    EditText edtYou;
    Spinner spncodes;

    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player,
                                        boolean wasRestored) {
       this.playerNew = player;
       // A player restored from saved state already holds its video, so the load happens only on a
       // fresh start.
       if (!wasRestored) {
            player.loadVideo(stream_url);
            player.setPlayerStyle(YouTubePlayer.PlayerStyle.DEFAULT);

        }
    }

    public void onInitializationFailure(YouTubePlayer.Provider provider,
                                        YouTubeInitializationResult errorReason) {
        // Recoverable errors, such as a missing or outdated YouTube service app, get the library's
        // own dialog; any other error only gets a long toast.
        if (errorReason.isUserRecoverableError()) {
            errorReason.getErrorDialog(this, RECOVERY_DIALOG_REQUEST).show();
        } else {
            String errorMessage = String.format("Player Error (%s)", errorReason.toString());
            Toast.makeText(this, errorMessage, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because window features cannot be requested once
        // content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.setContentView(R.layout.activity_you_play);
        b = getIntent().getExtras();
        String developerKey = "";
        if (null != b && b.containsKey("tag")) {
            // A watch-page link ending in v=abc123 becomes abc123; a string without that exact
            // prefix passes through unchanged, and requireNonNull throws if no string is stored
            // under the key.
            stream_url = Objects.requireNonNull(b.getString(getString(R.string.str_tag))).replace("https://www.youtube.com/watch?v=", "");
            youTubeView = (YouTubePlayerView) findViewById(R.id.youtube_view);
            edtYou = (EditText) findViewById(R.id.edt_code);
            spncodes = (Spinner) findViewById(R.id.spnvideocodes);


            try {
                ApplicationInfo info = getApplicationContext().getPackageManager()
                        .getApplicationInfo(getApplicationContext().getPackageName(),
                                PackageManager.GET_META_DATA);
                Bundle bundle = info.metaData;
                // Missing meta-data or a failed package lookup leaves the key empty, which leads
                // to the message below instead of player initialization.
                developerKey = bundle != null ? bundle.getString("appconnect", "") : "";

            } catch (PackageManager.NameNotFoundException e1) {
                e1.printStackTrace();
            }

            if (developerKey.length() > 0) {
                youTubeView.initialize(developerKey, this);
            } else {
                MessageDialog.showCustomMessage(this, getString(R.string.str_reqlogin));
            }

            Button btn = (Button) findViewById(R.id.btnplay);
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Blank input is ignored.
                    if (playerNew != null && edtYou.getText().toString().length() > 0)
                        playerNew.loadVideo(edtYou.getText().toString());
                }
            });

            ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this,
                    R.array.videocodes,R.layout.item_spinner_new);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spncodes.setAdapter(adapter);

            spncodes.setOnItemSelectedListener(new android.widget.AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(android.widget.AdapterView<?> parent, View view, int pos, long id) {
                    // Position 0 clears the field rather than copying its text into it.
                    if (pos != 0) {
                        String value = parent.getSelectedItem().toString();
                        edtYou.setText(value);
                    }else
                        edtYou.setText("");
                }

                @Override
                public void onNothingSelected(android.widget.AdapterView<?> parent) {
                }
            });

        } else {
            Toast.makeText(this, "Link not configured", Toast.LENGTH_SHORT).show();
            this.finish();

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

}
