/*
 * A horizontal strip of 100dp rounded image tiles, with an optional leading "add" tile, backed by
 * a list of picked LocalMedia. Tapping any tile hands the current limit and list to an
 * ImageSelectLoadModel set by the host, which opens the picker. The host then forwards its
 * activity result to onActivityResult. Only results with the matching request code are merged into
 * the list before the strip is rebound. The adapter reads the outer view's list, limit and enabled
 * state directly, so each setter ends with notifyDataSetChanged to keep the tiles in step.
 */
package com.soldedex.logistics.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.bumptech.glide.request.RequestOptions;
import com.soldedex.library.oss.OSS;
import com.soldedex.library.tools.AllTools;
import com.soldedex.library.view.RoundAngleImageView;
import com.soldedex.logistics.R;
import com.soldedex.logistics.utils.GlideCircleTransform;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

public class ImageSelectView extends FrameLayout {


    private RecyclerView recyclerView;
    private ImageSelectAdapter adapter;
    /**
     * This stays null until needed; getSelectedImages and onActivityResult create it lazily, and
     * the adapter treats null as empty.
     */
    private ArrayList<LocalMedia> selectedImages;
    private ImageSelectLoadModel imageSelectLoadModel;

    /**
     * -1 表示不限制
     */
    private int selectMaxImage = -1;
    /**
     * Only activity results carrying this code are merged.
     */
    private int requestCode;

    public ImageSelectView(Context context) {
        super(context);
        init(null);
    }

    public ImageSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public ImageSelectView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    /**
     * Trims the list to its first image whenever it holds more than one, whatever the new limit
     * is. It then rebinds so the add tile appears or hides under the new limit.
     */
    public void setSelectMaxImage(int selectMaxImage) {
        this.selectMaxImage = selectMaxImage;

        if (getSelectedImages().size() > 1) {
            LocalMedia firstImage = getSelectedImages().get(0);
            getSelectedImages().clear();
            getSelectedImages().add(firstImage);
        }
        adapter.notifyDataSetChanged();
    }

    private void init(AttributeSet attrs) {
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.ImageSelectView);
        // Defaults are no limit and request code 188.
        selectMaxImage = typedArray.getInteger(R.styleable.ImageSelectView_selectMaxImage, -1);
        requestCode = typedArray.getInteger(R.styleable.ImageSelectView_requestCode, 188);
        typedArray.recycle();
        init();
    }

    public void setImageSelectLoadModel(ImageSelectLoadModel imageSelectLoadModel) {
        this.imageSelectLoadModel = imageSelectLoadModel;
    }

    /**
     * On the first call this creates and keeps an empty list, so callers get the live, non-null
     * list the adapter reads.
     */
    public List<LocalMedia> getSelectedImages() {
        if (selectedImages == null) {
            selectedImages = new ArrayList<>();
        }
        return selectedImages;
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        adapter.notifyDataSetChanged();
    }

    /**
     * Replaces the list by reference: later picks are appended to the caller's own list, and null
     * is accepted.
     */
    public void setSelectedImages(ArrayList<LocalMedia> selectedImages) {
        this.selectedImages = selectedImages;
        adapter.notifyDataSetChanged();
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    /**
     * Builds one full-size horizontal RecyclerView. vlayout's DelegateAdapter wraps the single
     * inner adapter and lays it out with that adapter's helper.
     */
    private void init() {
        recyclerView = new RecyclerView(getContext());
        recyclerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        VirtualLayoutManager virtualLayoutManager = new VirtualLayoutManager(getContext());
        virtualLayoutManager.setOrientation(VirtualLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(virtualLayoutManager);
        adapter = new ImageSelectAdapter();
        DelegateAdapter delegateAdapter = new DelegateAdapter(virtualLayoutManager);
        delegateAdapter.addAdapter(adapter);
        recyclerView.setAdapter(delegateAdapter);
        addView(recyclerView);
    }

    /**
     * A View does not receive activity results itself, so the host activity passes its own results
     * through here.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Logger.d("test1");
        // Results for another request code are ignored.
        if (resultCode == Activity.RESULT_OK && requestCode == this.requestCode) {
            Logger.d("test2");
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            if (selectedImages == null) {
                selectedImages = new ArrayList<>();
            }
            // With a limit of 1, a new pick replaces the current image. Otherwise picks are
            // appended, and the limit is not checked here.
            if (selectMaxImage == 1) {
                selectedImages.clear();
            }
            if (selectList.size() > 0) {
                selectedImages.addAll(selectList);
            }
            adapter.notifyDataSetChanged();
        }
    }

    private class ImageSelectAdapter extends DelegateAdapter.Adapter {
        private LinearLayoutHelper linearLayoutHelper;

        @Override
        public LayoutHelper onCreateLayoutHelper() {
            // Sets 15dp of spacing between tiles along the horizontal axis.
            int vgap = AllTools.dpToPx(getContext(),15);
            linearLayoutHelper = new LinearLayoutHelper(vgap);
            return linearLayoutHelper;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Each tile is a fixed 100dp square with rounded corners.
            int size = AllTools.dpToPx(parent.getContext(),100);
            RoundAngleImageView appCompatImageView = new RoundAngleImageView(parent.getContext());
            appCompatImageView.setRoundHeight(20);
            appCompatImageView.setRoundWidth(20);
            appCompatImageView.setLayoutParams(new FrameLayout.LayoutParams(size,size));
            return new RecyclerView.ViewHolder(appCompatImageView) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            AppCompatImageView appCompatImageView = (AppCompatImageView) holder.itemView;
            // Position 0 is the add tile when it is shown, and photos shift by one: with the tile
            // shown, position 2 binds selectedImages index 1.
            if (position == 0 && isShowAddImage()) {
                // The tag tells a recycled view whether it currently holds the placeholder ("0")
                // or a loaded photo ("1").
                appCompatImageView.setTag(R.id.glide_key , "0");
                appCompatImageView.setImageDrawable(ContextCompat.getDrawable(holder.itemView.getContext(),R.drawable.sjzc_imag_photo_default));
            } else {
                appCompatImageView.setTag(R.id.glide_key , "1");
                LocalMedia media = selectedImages.get(position - (isShowAddImage() ? 1:0));
                OSS.load(getContext(),media.getPath())
                        .apply(new RequestOptions().transform(new GlideCircleTransform()).centerCrop())
                        .into(appCompatImageView);
            }
            // Mirrors the view's enabled state; setEnabled refreshes it by rebinding.
            holder.itemView.setEnabled(isEnabled());
            // Photo tiles and the add tile alike open the picker through the model, passing the
            // current limit and the list object itself.
            holder.itemView.setOnClickListener(v -> {
                if (imageSelectLoadModel != null) {
                    imageSelectLoadModel.open(selectMaxImage, selectedImages);
                }
            });
        }

        @Override
        public int getItemCount() {
            if (selectedImages == null) {
                return isShowAddImage() ? 1 : 0;
            }
            return selectedImages.size() + (isShowAddImage() ? 1 : 0);
        }

        /**
         * The add tile shows unless a limit is set and the count equals it exactly. For example,
         * limit 3 with 2 images gives 3 items (tile plus 2), and with 3 images gives 3 items and
         * no tile.
         */
        private boolean isShowAddImage() {
            return selectedImages == null || selectMaxImage == -1 || selectMaxImage != selectedImages.size();
        }

    }

    /**
     * The host implements this to launch the picker; its result reaches the list only through
     * onActivityResult with this view's request code.
     */
    public interface ImageSelectLoadModel {
        void open(int selectMaxImage, ArrayList<LocalMedia> selectedImages);
    }
}
