/*
 * Plays one video whose URL, title and HTML description arrive in the fragment arguments, using
 * custom controls bound from a data-binding layout. After the activity is created, the fragment
 * reads the arguments, hides the action bar and builds the player. A media source is chosen from
 * the URL, prepared on a SimpleExoPlayer and drawn into the surface view, with play-when-ready
 * set. A Handler loop refreshes the seek bar and time labels once a second while the play button
 * is selected. One click handler serves back, the five-second skips and the orientation toggle,
 * and destroying the view restores the action bar, drops the keep-screen-on flag and releases the
 * player.
 */
package mycc.cic.jbcconnect.Fragments;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.ext.rtmp.RtmpDataSourceFactory;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.source.dash.DashMediaSource;
import com.google.android.exoplayer2.source.dash.DefaultDashChunkSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.CastStateListener;
import com.google.android.gms.cast.framework.IntroductoryOverlay;
import com.google.android.gms.cast.framework.SessionManager;
import com.google.android.gms.cast.framework.SessionManagerListener;

import java.util.Formatter;
import java.util.Locale;
import java.util.Objects;

import mycc.cic.jbcconnect.MainActivity;
import mycc.cic.jbcconnect.R;
import mycc.cic.jbcconnect.databinding.ActivityPlayerNewBinding;

public class PlayerFragment extends BaseFragment implements ExoPlayer.EventListener, View.OnClickListener {
    private ActivityPlayerNewBinding binding;
    private DataSource.Factory dataSourceFactory;
    private SimpleExoPlayer exoPlayer;
    /**
     * Title and description come from the "name" and "description" arguments, and both stay null
     * when no arguments are passed.
     */
    private String movieName, moviedesp;
    /**
     * Media address from the "movtag" argument; its scheme and substrings decide which MediaSource
     * initMp4Player builds.
     */
    private String videoUrl;
    /**
     * setProgress replaces this field on each run, and the polling Runnable reads the field when
     * it reschedules itself, so it posts to whichever Handler was assigned last.
     */
    private Handler handler;
    /**
     * Always true here, so initVideoPlayer2 starts playback and marks the play button selected.
     */
    private boolean bAutoplay = true;
    private StringBuilder mFormatBuilder;
    private Formatter mFormatter;
    private int mDuration;
    private IntroductoryOverlay mIntroductoryOverlay;
    private MenuItem mediaRouteMenuItem;
    private String media = "";

    private CastContext mCastContext;
    private CastSession mCastSession;
    private SessionManagerListener<CastSession> mSessionManagerListener;
    private SessionManager mSessionManager;
    private CastStateListener mCastStateListener;


    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        this.binding = DataBindingUtil.inflate(inflater, R.layout.activity_player_new, container, false);
        // Dismisses the soft keyboard from the activity's root window before the player layout
        // appears.
        hideKeyboard();
        return binding.getRoot();
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The shared MainActivity.parent reference may be null, in which case the action bar is
        // left as is; onDestroyView shows it again.
        if (MainActivity.parent != null)
            Objects.requireNonNull(MainActivity.parent.getSupportActionBar()).hide();
        initcomponents();
    }


    private void initcomponents() {
        Bundle bundle = getArguments();

        binding.tvfullscreen.setOnClickListener(this);

        // The description is treated as HTML and rendered into the text view as spannable text.
        if (bundle != null) {
            videoUrl = bundle.getString("movtag");
            movieName = bundle.getString("name");
            moviedesp = bundle.getString("description");

            Log.e(MainActivity.TAG, "movie url is: " + videoUrl);
            binding.txtmoviename.setText(movieName);
            binding.txtmoviedescription.setText(Html.fromHtml(moviedesp), TextView.BufferType.SPANNABLE);
        }
        // setupActionBar must run after the arguments are read, because it copies movieName into
        // the title view.
        setupActionBar();
        initVideoPlayer2();

    }


    private void setupActionBar() {
        binding.txtmovietitle.setText(movieName);
        binding.ivBackp.setOnClickListener(this);

    }

    private void initVideoPlayer2() {
        // Keeps the display awake for as long as the player is shown; onDestroyView clears this
        // flag.
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        handler = new Handler();
        // The data source factory must exist before initMp4Player runs, because the DASH and
        // progressive sources take it as their loader.
        initDataSource();
        initMp4Player();
        if (exoPlayer != null) {
            // Removing before adding keeps this fragment registered once, even if the same player
            // already had it as a listener.
            exoPlayer.removeListener(this);
            exoPlayer.addListener(this);
        }
        // The play button is selected here because the polling loop in setProgress only keeps
        // rescheduling while the button is selected.
        if (bAutoplay) {
            if (exoPlayer != null) {
                exoPlayer.setPlayWhenReady(true);
                binding.ivPlayPause.setSelected(true);
                setProgress();
            }
        }
    }


    private void initDataSource() {
        dataSourceFactory = new DefaultDataSourceFactory(MainActivity.parent,
                Util.getUserAgent(MainActivity.parent, activity.getPackageName()),
                new DefaultBandwidthMeter());
    }

    private void initMp4Player() {

        MediaSource mediaSource;
        // Only an rtmp:// URL takes the RTMP data source. This check runs before the DASH test, so
        // such a URL never goes there.
        if ("rtmp".equalsIgnoreCase(Uri.parse(videoUrl).getScheme())) {
            RtmpDataSourceFactory dataSourceFactory = new RtmpDataSourceFactory();
            mediaSource = new ExtractorMediaSource.Factory(dataSourceFactory).createMediaSource(Uri.parse(videoUrl));
        } else {
            // Otherwise the URL is treated as DASH if it contains "manifest" or "mpd" anywhere,
            // case-sensitively: a path ending in .mpd goes here, while a plain .mp4 path falls to
            // the extractor branch below.
            if (videoUrl.contains("manifest") || videoUrl.contains("mpd")) {

                // This is the MediaSource representing the media to be played.
                mediaSource = new DashMediaSource.Factory(new DefaultDashChunkSource.Factory(dataSourceFactory),
                        dataSourceFactory).createMediaSource(Uri.parse(videoUrl));

            } else {
                // Progressive media such as MP4 is read through the default extractors, and the
                // handler is passed with a null event listener, so no source events are reported.
                mediaSource = new ExtractorMediaSource(Uri.parse(videoUrl), dataSourceFactory, new DefaultExtractorsFactory(), handler, null);
            }
        }
        initExoPlayer(mediaSource);
    }

    private void setProgress() {
        // Progress and max are in whole seconds, so a 95,500 ms duration gives a max of 95.
        binding.mediaProgress.setProgress(0);
        binding.mediaProgress.setMax(0);
        binding.mediaProgress.setMax((int) exoPlayer.getDuration() / 1000);
        handler = new Handler();
        // The Runnable runs at once and then reposts itself every 1000 ms. It stops rescheduling
        // as soon as the play button is unselected or the player is null, and the play click and
        // toggleMediaControls start it again.
        handler.post(new Runnable() {
            public void run() {
                if (exoPlayer != null && binding.ivPlayPause.isSelected()) {
                    binding.mediaProgress.setMax((int) exoPlayer.getDuration() / 1000);
                    int mCurrentPosition = (int) exoPlayer.getCurrentPosition() / 1000;
                    binding.mediaProgress.setProgress(mCurrentPosition);
                    String currentTime = stringForTime((int) exoPlayer.getCurrentPosition());
                    binding.tvCurrentTime.setText(currentTime);
                    String endTime = stringForTime((int) exoPlayer.getDuration());
                    binding.tvEndTime.setText(endTime);
                    handler.postDelayed(this, 1000);
                }
            }
        });
    }

    private String stringForTime(int timeMs) {

        // A fresh builder and Formatter are made on every call, so the setLength(0) below only
        // clears the new buffer.
        mFormatBuilder = new StringBuilder();
        mFormatter = new Formatter(mFormatBuilder, Locale.getDefault());

        // Example: 3,725,000 ms gives 3725 seconds, which splits into 5 seconds, 62 % 60 = 2
        // minutes and 1 hour and is formatted as 1:02:05; 65,000 ms has no hours and gives 01:05.
        int totalSeconds = timeMs / 1000;

        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;

        mFormatBuilder.setLength(0);
        return hours > 0 ? mFormatter.format("%d:%02d:%02d", hours, minutes, seconds).toString() : mFormatter.format("%02d:%02d", minutes, seconds).toString();
    }


    private void initExoPlayer(final MediaSource mediaSource) {

        // The player is built when none exists. Later calls reuse it and simply prepare the new source on
        // it.
        if (exoPlayer == null) {
            DefaultTrackSelector trackSelector = new DefaultTrackSelector(new AdaptiveTrackSelection.Factory());
            exoPlayer = ExoPlayerFactory.newSimpleInstance(MainActivity.parent, trackSelector);
        }
        initMediaControls();
        startVideoPlaying(mediaSource);
    }

    private void initMediaControls() {
        initSurfaceView();
        initPlayButton();
        initSeekBar();
    }

    private void initSurfaceView() {
        binding.svPlayer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toggleMediaControls();
            }
        });

        binding.ivForward.setOnClickListener(this);
        binding.ivRewind.setOnClickListener(this);
    }

    private void toggleMediaControls() {
        // Showing the bar also restarts the progress loop so the labels are current; hiding it
        // leaves the loop running.
        if (binding.rlMediaBar.getVisibility() == View.VISIBLE) {
            binding.rlMediaBar.setVisibility(View.GONE);
        } else {
            binding.rlMediaBar.setVisibility(View.VISIBLE);
            setProgress();
        }
    }

    private void initPlayButton() {
        binding.ivPlayPause.requestFocus();

        binding.ivPlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The button's selected state mirrors whether playback is requested: a click while
                // selected pauses, and resuming also restarts the one-second progress loop.
                if (binding.ivPlayPause.isSelected())
                    exoPlayer.setPlayWhenReady(false);
                else {
                    exoPlayer.setPlayWhenReady(true);
                    setProgress();

                }
                // The selection is flipped after the player call. The Runnable posted by
                // setProgress above only reads the flag when the handler runs it, and by then this
                // line has set the flag.
                binding.ivPlayPause.setSelected(!binding.ivPlayPause.isSelected());
            }
        });
    }

    private void initSeekBar() {
        binding.mediaProgress.requestFocus();

        binding.mediaProgress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                if (!fromUser) {
                    // We're not interested in programmatically generated changes to
                    // the progress bar's position.
                    return;
                }

                // Bar positions are seconds, so a progress of 90 seeks to 90,000 ms.
                exoPlayer.seekTo(progress * 1000);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        binding.mediaProgress.setMax(0);
        // The max is taken from the player's duration at wiring time, and the polling loop resets
        // it on every tick.
        binding.mediaProgress.setMax((int) exoPlayer.getDuration() / 1000);
    }

    private void startVideoPlaying(MediaSource mediaSource) {
        // prepare starts loading the chosen source, and the surface is attached right after so
        // that frames are drawn into svPlayer.
        exoPlayer.prepare(mediaSource);
        exoPlayer.setVideoSurfaceView(binding.svPlayer);

        exoPlayer.setPlayWhenReady(true);
    }

    @Override
    public void onTimelineChanged(final Timeline timeline, final Object manifest, final int reason) {

    }

    @Override
    public void onTracksChanged(final TrackGroupArray trackGroups, final TrackSelectionArray trackSelections) {

    }

    @Override
    public void onLoadingChanged(final boolean isLoading) {

    }

    @Override
    public void onPlayerStateChanged(final boolean playWhenReady, final int playbackState) {

        Log.e(MainActivity.TAG, "onPlayerStateChanged: " + playbackState);
        // The loading spinner is shown only in the buffering state and hidden in every other
        // state.
        binding.progressBar.setVisibility(playbackState == Player.STATE_BUFFERING ? View.VISIBLE : View.GONE);
    }


    @Override
    public void onPlaybackParametersChanged(final PlaybackParameters playbackParameters) {

    }

    @Override
    public void onRepeatModeChanged(final int repeatMode) {

    }

    @Override
    public void onShuffleModeEnabledChanged(final boolean shuffleModeEnabled) {

    }

    @Override
    public void onPlayerError(final ExoPlaybackException error) {

    }

    @Override
    public void onPositionDiscontinuity(final int reason) {

    }

    @Override
    public void onSeekProcessed() {

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.ivBackp:
                MainActivity.parent.onBackPressed();
                break;

            case R.id.ivForward:
                // Skips forward 5000 ms only when more than that remains: with a 60,000 ms
                // duration at 56,000 ms the target would be 61,000, past the end, so nothing
                // happens.
                if ((exoPlayer.getDuration()) > (exoPlayer.getContentPosition() + 5000))
                    exoPlayer.seekTo(Math.round(exoPlayer.getContentPosition()) + (5000));
                break;

            case R.id.ivRewind:
                // Rewinds 5000 ms only when the position is beyond 5000 ms; at 3,000 ms the click
                // is ignored rather than clamped to zero.
                if (exoPlayer.getContentPosition() > 5000)
                    exoPlayer.seekTo((Math.round(exoPlayer.getContentPosition())) - (5000));
                break;

            case R.id.tvfullscreen:
                // The toggle reads the current orientation: in landscape it returns to sensor
                // portrait and shows the toolbar, otherwise it goes to sensor landscape and hides
                // the toolbar.
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    binding.toolbar22.setVisibility(View.VISIBLE);
                    setScreen(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT, 810);
                } else {
                    binding.toolbar22.setVisibility(View.GONE);
                    setScreen(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, -1);
                }
                break;
        }
    }

    private void setScreen(int orientation, int params) {
        activity.setRequestedOrientation(orientation);
        // The second argument becomes the container's height: 810 pixels in portrait, or -1, which
        // equals MATCH_PARENT, in landscape.
        LinearLayout.LayoutParams layoutparams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, params);
        binding.container.setLayoutParams(layoutparams);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The action bar hidden in onActivityCreated is shown again only if the shared activity
        // and its bar both exist.
        if (MainActivity.parent != null && MainActivity.parent.getSupportActionBar() != null)
            MainActivity.parent.getSupportActionBar().show();
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (exoPlayer != null) {
            exoPlayer.stop();
            exoPlayer.release();
            // Nulling the field makes onDestroy skip its own stop and release, so the player is
            // released only once when the view is destroyed first.
            exoPlayer = null;
        }
    }


    @Override
    public void onStop() {
        super.onStop();

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Acts only when exoPlayer is still set, because onDestroyView clears it after releasing.
        if (exoPlayer != null) {
            exoPlayer.stop();
            exoPlayer.release();
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        if (exoPlayer != null) {
            // Both branches pause the player and clear the play button, which ends the progress
            // loop; only a player that was not playing also runs setProgress once.
            if (isPlaying()) {
                exoPlayer.setPlayWhenReady(false);
                binding.ivPlayPause.setSelected(false);
            } else {
                exoPlayer.setPlayWhenReady(false);
                binding.ivPlayPause.setSelected(false);
                setProgress();
            }
        }
    }

    public boolean isPlaying() {
        // Counts as playing only when the player is ready and play-when-ready is set, so
        // buffering, idle or ended states return false even while play is requested.
        return exoPlayer.getPlaybackState() == Player.STATE_READY && exoPlayer.getPlayWhenReady();
    }

    public void hideKeyboard() {
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        // Hides the keyboard using the token of the window's root view, with no flags.
        inputMethodManager.hideSoftInputFromWindow(activity.getWindow().getDecorView().getRootView().getWindowToken(), 0);
    }
}
