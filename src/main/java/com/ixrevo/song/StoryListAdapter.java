/*
 * Fills rows that all use one grid-item layout. Story rows show the story's name and picture with
 * the download mark hidden. Ad rows are bound by AppListAdapter and then get the mark shown.
 */
package com.ixrevo.song;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.prilarex.entity.Story;

import java.util.ArrayList;

import unnamed.AdItem;
import unnamed.AppListAdapter;
import unnamed.ResourceIds;

/**
 * Story rows, with AppListAdapter's ads among them; only ad rows show the download mark.
 */
public class StoryListAdapter extends AppListAdapter {

    public StoryListAdapter(Activity activity, ArrayList<Story> stories) {
        super(activity, stories);
    }

    @Override
    public View createView(int position, ViewGroup parent) {
        return inflateItem(ResourceIds.getLayoutId("item_story_grid"), parent);
    }

    @Override
    public void bindView(int position, View view) {
        Story story = (Story) getItem(position);
        ((TextView) view.findViewById(ResourceIds.getId("item_name"))).setText(story.storyName);
        imageLoader.displayImage(story.storyPicUrl, (ImageView) view.findViewById(ResourceIds.getId("item_icon")));
        // INVISIBLE keeps the mark's space in the row, so story rows and ad rows keep the same
        // layout.
        view.findViewById(ResourceIds.getId("item_download")).setVisibility(View.INVISIBLE);
    }

    @Override
    protected void bindItemView(View view, AdItem adItem) {
        // The parent binds the ad's own content first, and only the mark's visibility is changed
        // afterwards.
        super.bindItemView(view, adItem);
        view.findViewById(ResourceIds.getId("item_download")).setVisibility(View.VISIBLE);
    }
}
