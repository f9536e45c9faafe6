/*
 * Builds the story list from the bundled stories.json asset when the fragment is created and hands
 * it to StoryListAdapter, with the fragment as click listener. On a tap it starts VideoActivity
 * with the whole list and the tapped position, so playback can move on to later stories.
 */
package com.ixrevo.song;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.prilarex.entity.Story;
import com.prilarex.player.VideoActivity;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Scanner;

import unnamed.BaseFragment;
import unnamed.ResourceIds;

/**
 * The story list, read from the stories.json asset, with the ads among the stories; a tapped story
 * opens the video activity.
 */
public class StoryFragment extends BaseFragment implements AdapterView.OnItemClickListener {
    private ArrayList<Story> stories = new ArrayList<Story>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayoutResource(ResourceIds.getLayoutId("fragment_category_story"));
        // The field is replaced here so that onItemClick passes on the same list object the
        // adapter was given.
        stories = loadStories();
        StoryListAdapter adapter = new StoryListAdapter(getActivity(), stories);
        adapter.setOnItemClickListener(this);
        ((ListView) findViewById(ResourceIds.getId("listview"))).setAdapter(adapter);
    }

    private ArrayList<Story> loadStories() {
        ArrayList<Story> list = new ArrayList<Story>();
        try {
            InputStream in = getActivity().getAssets().open("stories.json");
            // The \A delimiter makes next() return the whole stream as one token, so the entire
            // file is parsed as a single JSON array.
            JSONArray array = new JSONArray(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
            in.close();
            for (int i = 0; i < array.length(); i++) {
                JSONObject json = array.getJSONObject(i);
                Story story = new Story();
                // Each key is read with a getter that throws when the key is missing or cannot be
                // converted, so one bad entry fails the whole load.
                story.storyId = json.getLong("storyId");
                story.storyName = json.getString("storyName");
                story.storyType = json.getInt("storyType");
                story.storySlen = json.getInt("storySlen");
                story.storyPicUrl = json.getString("storyPicUrl");
                story.modeType = json.getInt("modeType");
                list.add(story);
            }
        } catch (Exception e) {
            // Any read or parse error becomes an unchecked exception at creation time, rather than
            // leaving a partial list.
            throw new IllegalStateException("stories.json", e);
        }
        return list;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(getActivity(), VideoActivity.class);
        // The whole list is passed along so VideoActivity can go on to the next story when one
        // finishes.
        intent.putExtra("story_list", stories);
        intent.putExtra("story_index", position);
        startActivity(intent);
    }
}
