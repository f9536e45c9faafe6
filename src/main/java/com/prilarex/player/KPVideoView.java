/*
 * Exposes a MediaPlayer through the MediaPlayerControl interface that KPMediaController drives,
 * and reports progress to it. lastPosition carries the resume point across a release. Once the
 * player is prepared, message 101 is sent to ProgressUpdateHandler.
 */
package com.prilarex.player;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.webkit.URLUtil;
import android.widget.MediaController;

import unnamed.ProgressUpdateHandler;

/**
 * Plays one path with its own MediaPlayer: the player is opened when the path is set, and the
 * surface becomes its display once it exists. A destroyed surface releases the player; a new
 * surface opens the media again and resumes from the last polled position.
 */
public class KPVideoView extends SurfaceView implements MediaController.MediaPlayerControl {

    /** Told the position and duration once a second while the media plays. */
    public interface ProgressCallback {
        void onProgress(int position, int duration);
    }

    private static final int STATE_ERROR = -1;
    private static final int STATE_IDLE = 0;
    private static final int STATE_PREPARING = 1;
    private static final int STATE_PREPARED = 2;
    private static final int STATE_PLAYING = 3;
    private static final int STATE_PAUSED = 4;
    private static final int STATE_COMPLETED = 5;

    private String path;
    private MediaPlayer player;
    private SurfaceHolder surfaceHolder;
    /**
     * currentState is what the player has reached; targetState is what callers asked for, and it
     * is acted on once preparation finishes.
     */
    private int currentState = STATE_IDLE;
    private int targetState = STATE_IDLE;
    /**
     * Resume point in milliseconds. It is set on surface loss or by seekTo before preparation,
     * cleared by setVideoPath, and applied in onPrepared when above 0.
     */
    private int lastPosition;
    /**
     * Updated by the buffering listener; getBufferPercentage reports it only while a player
     * exists.
     */
    private int bufferPercent;
    private ProgressCallback progressCallback;
    private KPMediaController controller;
    private MediaPlayer.OnCompletionListener completionListener;
    private final ProgressUpdateHandler progressHandler = new ProgressUpdateHandler(this);

    public KPVideoView(Context context) {
        super(context);
        init();
    }

    public KPVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                surfaceHolder = holder;
                // A surface recreated while a player still exists is simply attached. Otherwise
                // the player released on surface loss is rebuilt from path.
                if (player != null) {
                    player.setDisplay(holder);
                } else {
                    openVideo();
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                surfaceHolder = null;
                // The position can only be read in a playback state; a player that is still
                // preparing leaves the previous lastPosition in place.
                if (isInPlaybackState()) {
                    lastPosition = player.getCurrentPosition();
                }
                release();
            }
        });
        setFocusable(true);
        setFocusableInTouchMode(true);
    }

    public static MediaPlayer getPlayer(KPVideoView v) {
        return v.player;
    }

    public static void setLastPosition(KPVideoView v, int ms) {
        v.lastPosition = ms;
    }

    public static ProgressCallback getProgressCallback(KPVideoView v) {
        return v.progressCallback;
    }

    public void setVideoPath(String path) {
        this.path = path;
        // A new path starts from the beginning, unlike the reopen after surface loss, which keeps
        // lastPosition.
        lastPosition = 0;
        openVideo();
    }

    public void setMediaController(KPMediaController controller) {
        this.controller = controller;
        controller.setMediaPlayer(this);
        // The controller becomes the progress target and, through setMediaPlayer, receives this
        // view as its player.
        progressCallback = controller;
    }

    public void setOnCompletionListener(MediaPlayer.OnCompletionListener listener) {
        completionListener = listener;
    }

    private void openVideo() {
        // Without a path there is nothing to open; a surface created before setVideoPath waits for
        // that call.
        if (path == null) {
            return;
        }
        // Any earlier player is released first, so at most one exists at a time.
        release();
        // A local file has no buffering updates: all of it counts as buffered.
        bufferPercent = URLUtil.isNetworkUrl(path) ? 0 : 100;
        try {
            player = new MediaPlayer();
            player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    currentState = STATE_PREPARED;
                    // The seek comes before start, so playback resumes where it stopped, for
                    // example at 42000 ms after the surface was destroyed mid-play.
                    if (lastPosition > 0) {
                        mp.seekTo(lastPosition);
                    }
                    // A start() called during preparation only recorded the target, and it takes
                    // effect here.
                    if (targetState == STATE_PLAYING) {
                        start();
                    }
                    // Removing before sending keeps a single 101 message queued even when a player
                    // is prepared again.
                    progressHandler.removeMessages(101);
                    progressHandler.sendEmptyMessage(101);
                }
            });
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    currentState = STATE_COMPLETED;
                    targetState = STATE_COMPLETED;
                    if (completionListener != null) {
                        completionListener.onCompletion(mp);
                    }
                }
            });
            player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    currentState = STATE_ERROR;
                    targetState = STATE_ERROR;
                    // Returning true marks the error as handled, so MediaPlayer does not also call
                    // the completion listener and the activity does not advance.
                    return true;
                }
            });
            player.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mp, int percent) {
                    bufferPercent = percent;
                }
            });
            player.setDataSource(path);
            // Before the surface exists, the player is prepared without a display; surfaceCreated
            // attaches it later.
            if (surfaceHolder != null) {
                player.setDisplay(surfaceHolder);
            }
            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
            player.prepareAsync();
            // Set only after prepareAsync returns. A failure in any step above lands in the catch,
            // with both states set to error.
            currentState = STATE_PREPARING;
        } catch (Exception e) {
            currentState = STATE_ERROR;
            targetState = STATE_ERROR;
        }
    }

    private void release() {
        // Cancelled first, so no 101 message outlives the player it was sent for.
        progressHandler.removeMessages(101);
        if (player != null) {
            player.reset();
            player.release();
            player = null;
            // targetState is kept, so a reopened player still starts if playing had been
            // requested.
            currentState = STATE_IDLE;
        }
    }

    /** Releases the player for good. */
    public void stopPlayback() {
        release();
        // Clearing the target, unlike release, stops a later reopen from starting on its own.
        targetState = STATE_IDLE;
    }

    public boolean isInPlaybackState() {
        return player != null && currentState != STATE_ERROR && currentState != STATE_IDLE
                && currentState != STATE_PREPARING;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Only a touch-down during playback opens hidden controls, for 3 seconds; the event is
        // always consumed.
        if (ev.getAction() == MotionEvent.ACTION_DOWN && isInPlaybackState() && controller != null
                && !KPMediaController.isShowing(controller)) {
            controller.show(3000);
        }
        return true;
    }

    @Override
    public void start() {
        if (isInPlaybackState()) {
            player.start();
            currentState = STATE_PLAYING;
        }
        // The target is recorded even when the player is not ready, so onPrepared can start it
        // later.
        targetState = STATE_PLAYING;
    }

    @Override
    public void pause() {
        if (isInPlaybackState() && player.isPlaying()) {
            player.pause();
            currentState = STATE_PAUSED;
        }
        targetState = STATE_PAUSED;
    }

    @Override
    public int getDuration() {
        // -1 before preparation means the duration is unknown; KPMediaController skips the bar
        // update for it.
        return isInPlaybackState() ? player.getDuration() : -1;
    }

    @Override
    public int getCurrentPosition() {
        return isInPlaybackState() ? player.getCurrentPosition() : 0;
    }

    @Override
    public void seekTo(int msec) {
        if (isInPlaybackState()) {
            player.seekTo(msec);
        } else {
            // Stored for onPrepared to apply, since seeking is only done on a player in a playback
            // state.
            lastPosition = msec;
        }
    }

    @Override
    public boolean isPlaying() {
        return isInPlaybackState() && player.isPlaying();
    }

    @Override
    public int getBufferPercentage() {
        return player != null ? bufferPercent : 0;
    }

    @Override
    public boolean canPause() {
        return true;
    }

    @Override
    public boolean canSeekBackward() {
        return true;
    }

    @Override
    public boolean canSeekForward() {
        return true;
    }

    @Override
    public int getAudioSessionId() {
        return player != null ? player.getAudioSessionId() : 0;
    }
}
