package com.velvino.core.Photos.ui.adapter;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.bumptech.glide.Glide;
import com.velvino.core.Photos.dto.Photos;
import com.velvino.core.databinding.NewphotoVerticalListBinding;
import com.velvino.core.ui.BaseFragment;
import com.velvino.core.utils.UiUtil;

import java.util.List;

/**
 * Pages of an album: one page per photo, showing the picture with its number, title, caption and
 * credit. A tap on the picture asks the host activity to show it full screen. The album's
 * category, id, date, link, positions and origin flags are taken for the callers' sake; the pages
 * do not need them.
 */
public class AlbumPagerAdapter extends FragmentStatePagerAdapter {
    private final List<Photos> mPhotos;
    private final String mAlbumTitle, mCount;

    public AlbumPagerAdapter(FragmentManager fm, List<Photos> photos, String albumTitle, String category,
                             String albumId, String pubDate, String albumLink, int navigationPos,
                             int sectionPos, String count, boolean isFromSearch, boolean isFromMicroTab) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        mPhotos = photos;
        mAlbumTitle = albumTitle;
        mCount = count;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        Photos photo = mPhotos.get(position);
        Bundle args = new Bundle();
        args.putSerializable(PhotoPageFragment.ARG_PHOTO, photo);
        // The album count is the total shown as "n / total"; the list size stands in when absent.
        args.putString(PhotoPageFragment.ARG_TOTAL, TextUtils.isEmpty(mCount) ? String.valueOf(mPhotos.size()) : mCount);
        args.putString(PhotoPageFragment.ARG_ALBUM_TITLE, mAlbumTitle);
        PhotoPageFragment fragment = new PhotoPageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getCount() {
        return mPhotos == null ? 0 : mPhotos.size();
    }

    /** The tab indicator shows a dot per photo, so no titles. */
    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return "";
    }

    /** One photo of the album. */
    public static class PhotoPageFragment extends Fragment {
        static final String ARG_PHOTO = "photo";
        static final String ARG_TOTAL = "total";
        static final String ARG_ALBUM_TITLE = "album_title";

        @Nullable
        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                                 @Nullable Bundle savedInstanceState) {
            NewphotoVerticalListBinding binding = NewphotoVerticalListBinding.inflate(inflater, container, false);
            Photos photo = (Photos) requireArguments().getSerializable(ARG_PHOTO);
            if (photo == null) return binding.getRoot();
            String title = TextUtils.isEmpty(photo.getTitle()) ? requireArguments().getString(ARG_ALBUM_TITLE) : photo.getTitle();
            binding.photoTitle.setText(UiUtil.getFromHtml(title == null ? "" : title));
            binding.photoDesc.setText(UiUtil.getFromHtml(photo.getDescription() == null ? "" : photo.getDescription()));
            binding.photoSource.setVisibility(TextUtils.isEmpty(photo.getSource()) ? View.GONE : View.VISIBLE);
            binding.photoSource.setText(photo.getSource());
            binding.photoNumber.setText(photo.getPosition() + "/" + requireArguments().getString(ARG_TOTAL));
            Glide.with(this).load(photo.getFullimage()).apply(UiUtil.getGlideRequestOption(requireContext()))
                    .into(binding.photoImgView);
            binding.photoImgView.setOnClickListener(v -> {
                if (getActivity() instanceof BaseFragment.OnFullPhotoViewFragmentListener && !TextUtils.isEmpty(photo.getFullimage())) {
                    ((BaseFragment.OnFullPhotoViewFragmentListener) getActivity()).onClickOfPhoto(photo.getFullimage());
                }
            });
            return binding.getRoot();
        }
    }
}
