/*
 * Lays playback controls over the video and drives whatever MediaPlayerControl setMediaPlayer
 * supplies, while KPVideoView reports progress through onProgress. show and hide switch visibility
 * and schedule or cancel the delayed message 1 on ControllerHandler. While dragging is set,
 * progress reports leave the bar alone. playerMode is read by VideoActivity when a story ends. The
 * static accessors expose private state to other classes.
 */
package com.prilarex.player;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.MediaController;
import android.widget.SeekBar;
import android.widget.TextView;

import unnamed.CloseClickListener;
import unnamed.ControllerHandler;
import unnamed.DurationFormat;
import unnamed.ForwardClickListener;
import unnamed.IdleClickListener;
import unnamed.MediaControllerTouchListener;
import unnamed.PassiveClickListener;
import unnamed.PlayModeClickListener;
import unnamed.PlayPauseClickListener;
import unnamed.ProgressSeekListener;
import unnamed.ResourceIds;
import unnamed.RewindClickListener;

/**
 * The video's control bar: a top bar (back, story name, play mode) and a bottom bar (rewind,
 * play/pause, forward, progress, time), laid over the video and hidden after a timeout.
 */
public class KPMediaController extends FrameLayout implements KPVideoView.ProgressCallback {
    /** Plays the list in a loop. */
    public static final int MODE_LIST_LOOP = 0;
    /** Plays the same story again. */
    public static final int MODE_SINGLE_LOOP = 1;

    private final Activity activity;
    private final View root;
    private final Button pauseButton;
    private final Button modeButton;
    private final SeekBar progressBar;
    private final TextView timeView;
    private final TextView nameView;
    private final ControllerHandler handler = new ControllerHandler(this);
    private MediaController.MediaPlayerControl player;
    /**
     * Starts true because the view is visible once added, so show changes visibility only after a
     * hide.
     */
    private boolean showing = true;
    private boolean dragging;
    private int playerMode = MODE_LIST_LOOP;

    public KPMediaController(Activity activity) {
        super(activity);
        this.activity = activity;
        // attachToRoot is false and the view is added by hand, so root is the inflated layout
        // itself, not this FrameLayout.
        root = LayoutInflater.from(activity).inflate(ResourceIds.getLayoutId("prilarex_media_controller"), this, false);
        addView(root);
        root.setOnTouchListener(new MediaControllerTouchListener(this));
        root.findViewById(ResourceIds.getId("top_layout")).setOnClickListener(new IdleClickListener(this));
        root.findViewById(ResourceIds.getId("bottom_layout")).setOnClickListener(new PassiveClickListener(this));
        root.findViewById(ResourceIds.getId("btn_back")).setOnClickListener(new CloseClickListener(this));
        root.findViewById(ResourceIds.getId("rew")).setOnClickListener(new RewindClickListener(this));
        root.findViewById(ResourceIds.getId("ffwd")).setOnClickListener(new ForwardClickListener(this));
        pauseButton = (Button) root.findViewById(ResourceIds.getId("pause"));
        pauseButton.setOnClickListener(new PlayPauseClickListener(this));
        modeButton = (Button) root.findViewById(ResourceIds.getId("btn_repeatmode"));
        modeButton.setOnClickListener(new PlayModeClickListener(this));
        progressBar = (SeekBar) root.findViewById(ResourceIds.getId("mediacontroller_progress"));
        // The bar works in thousandths of the duration: onProgress scales the position to 0..1000
        // and multiplies the buffer percentage by 10.
        progressBar.setMax(1000);
        progressBar.setOnSeekBarChangeListener(new ProgressSeekListener(this));
        timeView = (TextView) root.findViewById(ResourceIds.getId("time"));
        nameView = (TextView) root.findViewById(ResourceIds.getId("storyname"));
        // Runs before any player exists, so both buttons get their initial look; updatePausePlay
        // treats a null player as paused.
        setPlayerMode(MODE_LIST_LOOP);
        updatePausePlay();
    }

    /**
     * Does nothing until setMediaPlayer has been called. Otherwise it flips between start and
     * pause and redraws the button from the player's new state.
     */
    public static void playPause(KPMediaController c) {
        if (c.player == null) {
            return;
        }
        if (c.player.isPlaying()) {
            c.player.pause();
        } else {
            c.player.start();
        }
        c.updatePausePlay();
    }

    public static Activity getContext(KPMediaController c) {
        return c.activity;
    }

    public static boolean isShowing(KPMediaController c) {
        return c.showing;
    }

    public static MediaController.MediaPlayerControl getMediaPlayer(KPMediaController c) {
        return c.player;
    }

    /**
     * Pulls position and duration from the player on demand and feeds them through onProgress, so
     * the bar and time text update the same way as for reported progress.
     */
    public static void refreshProgress(KPMediaController c) {
        if (c.player != null) {
            c.onProgress(c.player.getCurrentPosition(), c.player.getDuration());
        }
    }

    public static TextView getTimeView(KPMediaController c) {
        return c.timeView;
    }

    public static void setDragging(KPMediaController c, boolean dragging) {
        c.dragging = dragging;
    }

    public static SeekBar getProgressBar(KPMediaController c) {
        return c.progressBar;
    }

    public void setMediaPlayer(MediaController.MediaPlayerControl player) {
        this.player = player;
    }

    public void setStoryName(String name) {
        nameView.setText(name);
    }

    /** Shows the controls, and hides them after timeoutMs (0: until hide is called). */
    public void show(int timeoutMs) {
        if (!showing) {
            setVisibility(View.VISIBLE);
            showing = true;
        }
        refreshProgress(this);
        // Removing message 1 before sending makes each call restart the countdown instead of
        // stacking timers. For example, show(3000) at t=0 and again at t=2000 leaves one message
        // due at t=5000.
        handler.removeMessages(1);
        if (timeoutMs != 0) {
            handler.sendEmptyMessageDelayed(1, timeoutMs);
        }
    }

    public void hide() {
        if (showing) {
            setVisibility(View.GONE);
            showing = false;
        }
        // The message is removed even when the controls are already hidden, so no timeout message
        // stays queued after hide.
        handler.removeMessages(1);
    }

    public int getPlayerMode() {
        return playerMode;
    }

    /**
     * Only the stored mode and the button's look change here. Any value other than
     * MODE_SINGLE_LOOP is drawn as list loop.
     */
    public void setPlayerMode(int mode) {
        playerMode = mode;
        modeButton.setBackgroundResource(ResourceIds.getDrawableId(mode == MODE_SINGLE_LOOP
                ? "prilarex_btn_video_cycle_single" : "prilarex_btn_video_cycle_list"));
        modeButton.setText(mode == MODE_SINGLE_LOOP ? "单曲" : "列表");
    }

    @Override
    public void onProgress(int position, int duration) {
        // The button is redrawn on every report, even while hidden or dragging, so it follows
        // play-state changes made elsewhere.
        updatePausePlay();
        if (!showing || dragging || player == null) {
            return;
        }
        // A zero or negative duration, such as the -1 KPVideoView reports before preparation,
        // leaves the bar where it was. Position 30000 of 120000 gives 250. The long multiply keeps
        // 1000 * position from overflowing int past about 35 minutes.
        if (duration > 0) {
            progressBar.setProgress((int) (1000L * position / duration));
        }
        progressBar.setSecondaryProgress(player.getBufferPercentage() * 10);
        // A negative duration is shown as 0, so the text never shows a negative time.
        timeView.setText(DurationFormat.formatDuration(position) + "/"
                + DurationFormat.formatDuration(Math.max(duration, 0)));
    }

    private void updatePausePlay() {
        boolean playing = player != null && player.isPlaying();
        pauseButton.setBackgroundResource(ResourceIds.getDrawableId(playing
                ? "prilarex_btn_video_pause" : "prilarex_btn_video_play"));
        pauseButton.setText(playing ? "暂停" : "播放");
    }
}
