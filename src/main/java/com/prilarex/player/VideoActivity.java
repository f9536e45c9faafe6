/*
 * Takes the story list and start index from StoryFragment, lays a KPMediaController over the
 * KPVideoView and plays the current story. Each story's URL is resolved on a new thread and handed
 * back to the main thread. When a story ends, the controller's mode decides between replaying it
 * and moving index to the next story, wrapping to the first. Pausing the activity pauses the
 * video, and destroying it releases the player.
 */
package com.prilarex.player;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.Toast;

import com.prilarex.entity.Story;

import java.util.ArrayList;

import unnamed.MainThread;
import unnamed.ResourceIds;
import unnamed.ResultCallback;
import unnamed.StoryInfoRequest;

/**
 * Plays the video stories of a list, starting at the tapped one. Extras: "story_list" (an
 * ArrayList of Story) and "story_index".
 */
public class VideoActivity extends Activity {
    private KPVideoView videoView;
    private KPMediaController controller;
    private ArrayList<Story> stories;
    private int index;

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceIds.getLayoutId("prilarex_activity_video"));
        stories = (ArrayList<Story>) getIntent().getSerializableExtra("story_list");
        index = getIntent().getIntExtra("story_index", 0);

        videoView = (KPVideoView) findViewById(ResourceIds.getId("vvMain"));
        controller = new KPMediaController(this);
        ((ViewGroup) videoView.getParent()).addView(controller, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        videoView.setMediaController(controller);
        // Registered before the empty-list check, but it only runs after a story has played, so
        // stories is non-empty by then.
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (controller.getPlayerMode() == KPMediaController.MODE_SINGLE_LOOP) {
                    videoView.seekTo(0);
                    videoView.start();
                } else {
                    // Wraps around: with 3 stories, index 2 advances to 0.
                    index = (index + 1) % stories.size();
                    playStory();
                }
            }
        });
        // A missing or empty list closes the activity before stories.get could fail.
        if (stories == null || stories.isEmpty()) {
            finish();
            return;
        }
        playStory();
    }

    /** Resolves the URL of the story at index off the main thread, then plays it. */
    private void playStory() {
        final Story story = stories.get(index);
        controller.setStoryName(story.storyName);
        // resolveUrl waits on synchronous calls, so it runs on a new thread. The result is posted
        // back to the main thread because play touches views.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final String url = resolveUrl(story);
                MainThread.getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        play(story, url);
                    }
                });
            }
        }).start();
    }

    private static String resolveUrl(Story story) {
        // A story that is not a net story supplies its own URL for "H"; net stories go through
        // StoryInfoRequest.
        if (!story.isNetStory()) {
            return story.getResUrlSync("H");
        }
        // A one-element array lets the anonymous callback hand back the URL. It stays null if
        // onResults is never called, and play treats that as unplayable.
        final String[] url = new String[1];
        StoryInfoRequest request = new StoryInfoRequest(story);
        request.setCallback(new ResultCallback() {
            @Override
            public void onResult(int code, String message, Object result) {
            }

            @Override
            public void onResults(Object... args) {
                url[0] = (String) args[0];
            }
        });
        request.executeSync();
        return url[0];
    }

    private void play(Story story, String url) {
        // A late answer for a story no longer current, or for a closed player, is dropped.
        if (isFinishing() || story != stories.get(index)) {
            return;
        }
        if (TextUtils.isEmpty(url)) {
            Toast.makeText(this, "无法播放", Toast.LENGTH_SHORT).show();
            return;
        }
        videoView.setVideoPath(url);
        // start right after setVideoPath only records the wish to play; KPVideoView starts once
        // preparation finishes.
        videoView.start();
        controller.show(3000);
    }

    @Override
    protected void onPause() {
        super.onPause();
        videoView.pause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        controller.hide();
        videoView.stopPlayback();
    }
}
