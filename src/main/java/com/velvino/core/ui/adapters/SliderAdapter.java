/*
 * setSubList copies the given stories into the adapter's own list and redraws all slides, so later
 * changes to the caller's list appear only after another call. Each bind sets the headline from
 * HTML and loads the slide image into the slide's image view.
 */
package com.velvino.core.ui.adapters;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velvino.core.R;
import com.velvino.core.config.model.NewsItems;
import com.velvino.core.io.NewsManager;
import com.velvino.core.utils.UiUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The slides of the slider widget: each story's image filling the slide, its headline at the
 * bottom. Taps are handled by the slider's own gesture detector, not by the slides.
 */
public class SliderAdapter extends RecyclerView.Adapter<SliderAdapter.SlideHolder> {
    /**
     * The adapter's own copy, filled only through setSubList.
     */
    private final List<NewsItems> mSlides = new ArrayList<>();

    static class SlideHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView title;

        SlideHolder(View view) {
            super(view);
            image = view.findViewById(R.id.slide_image);
            title = view.findViewById(R.id.slide_title);
        }
    }

    public void setSubList(List<NewsItems> subList) {
        mSlides.clear();
        // A null list leaves the slider empty.
        if (subList != null) mSlides.addAll(subList);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public SlideHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SlideHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_slider_page, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull SlideHolder holder, int position) {
        NewsItems item = mSlides.get(position);
        holder.title.setText(UiUtil.getFromHtml(item.getTitle()));
        // story_image unless it is empty or "-", otherwise thumb_image.
        String image = !TextUtils.isEmpty(item.story_image) && !"-".equals(item.story_image) ? item.story_image : item.thumb_image;
        // Loads with the slide view's own context rather than one held by the adapter.
        NewsManager.getInstance().downloadImageGlideWithoutCorner(holder.image, image, holder.itemView.getContext());
    }

    @Override
    public int getItemCount() {
        return mSlides.size();
    }
}
