/*
 * Shows the pictures chosen for a question as a row of thumbnails with delete buttons, plus an add
 * button that hides once the limit is reached. setSelectedPhotos copies the caller's list and
 * builds one item view per picture. A thumbnail tap reports that picture's index to the registered
 * listener. A delete tap removes the item view and the picture from the internal copy, then
 * rechecks the add button against maxSelectCount. The getters read that copy, so they reflect
 * deletions made in the view. setMaxSelectCount should run before setSelectedPhotos, because
 * visibility is only recomputed there and on delete.
 */
package com.tencent.mtgp.quora.publish.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.tencent.bible.ui.widget.OverlapLayout;
import com.tencent.bible.ui.widget.PreventFastDoubleClickListener;
import com.tencent.mtgp.app.base.widget.image.MTGPAsyncImageView;
import com.tencent.mtgp.media.photo.view.Picture;
import com.tencent.mtgp.quora.R;

import java.util.ArrayList;

public class SelectedPhotoViews extends OverlapLayout {
    /**
     * Internal copy of the pictures; null until a non-null list is set, and every getter returns
     * null while it is null.
     */
    private ArrayList<Picture> selectedPhotos;
    private LinearLayout container;
    private ImageView addPhotoButton;
    /**
     * Defaults to 0, so if no limit is set, any non-null list (even an empty one) hides the add
     * button.
     */
    private int maxSelectCount;
    private OnSelectedPhotoClickListener photoClickListener;
    /**
     * Thumbnails carry their Integer index as a tag, and a view without a tag is ignored instead
     * of being cast.
     */
    private PreventFastDoubleClickListener itemClickListener = new PreventFastDoubleClickListener() {
        @Override
        public void onDebouncedClick(View v) {
            Object index = v.getTag();
            if (index != null) {
                int position = (int) index;
                if (photoClickListener != null) {
                    photoClickListener.onPhotoClick(v, position);
                }
            }
        }
    };

    public SelectedPhotoViews(Context context) {
        this(context, null);
    }

    public SelectedPhotoViews(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SelectedPhotoViews(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }


    private void initView(Context context) {

        // Inflates with this view as the root, so the container and add button are found as
        // descendants.
        LayoutInflater.from(context).inflate(R.layout.quora_question_selected_photos, this);
        container = (LinearLayout) this.findViewById(R.id.selected_photos_container);
        addPhotoButton = (ImageView) this.findViewById(R.id.add_photo_btn);
    }

    public void setMaxSelectCount(int maxSelectCount) {
        this.maxSelectCount = maxSelectCount;
    }

    public void setSelectedPhotos(ArrayList<Picture> photos) {
        if (photos != null) {
            // Copies the list so that deletions change only this view's list, not the caller's.
            this.selectedPhotos = new ArrayList<>(photos);
        } else {
            this.selectedPhotos = null;
        }

        // Clears the old item views first, so repeated calls replace the row rather than appending
        // to it.
        container.removeAllViews();
        if (photos != null) {
            for (int i = 0; i < photos.size(); i++) {
                Picture photo = photos.get(i);
                final ViewGroup itemView = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.item_selected_photo, null);
                MTGPAsyncImageView imageView = (MTGPAsyncImageView) itemView.findViewById(R.id.image);
                final ImageView btnDelete = (ImageView) itemView.findViewById(R.id.public_pictext_delete);

                imageView.getAsyncOptions().setClipSize(150, 150);
                imageView.setAsyncImageUrl(photo.path);
                // The tag is the picture's index in the list passed to this call, and
                // itemClickListener hands it on as the position.
                imageView.setTag(i);
                imageView.setOnClickListener(itemClickListener);
                btnDelete.setTag(itemView);
                btnDelete.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Captures this item's view and picture in the closure, so each delete
                        // button removes only its own entry.
                        container.removeView(itemView);
                        if (selectedPhotos != null) {
                            // ArrayList.remove(Object) removes the first element equal to this
                            // picture.
                            selectedPhotos.remove(photo);
                        }
                        updateAddButtonVisibility();
                    }
                });

                container.addView(itemView);

            }
        }
        updateAddButtonVisibility();
    }

    private void updateAddButtonVisibility() {
        if (selectedPhotos != null) {
            // For example, with maxSelectCount 3 and three pictures, the button is hidden;
            // deleting one leaves 2 < 3 and shows it again.
            if (selectedPhotos.size() >= maxSelectCount) {
                addPhotoButton.setVisibility(View.GONE);
            } else {
                addPhotoButton.setVisibility(View.VISIBLE);
            }
        } else {
            addPhotoButton.setVisibility(View.VISIBLE);
        }
    }

    public ArrayList<Picture> getNetworkPhotos() {
        // Returns null when no list has been set; otherwise returns a new list, which may be
        // empty.
        ArrayList<Picture> networkPhotos = null;
        if (selectedPhotos != null) {
            networkPhotos = new ArrayList<>();
            for (Picture photo : selectedPhotos) {
                // URLUtil.isNetworkUrl accepts http and https paths, so local file paths are left
                // out.
                if (URLUtil.isNetworkUrl(photo.path)) {
                    networkPhotos.add(photo);
                }
            }
        }
        return networkPhotos;
    }

    public ArrayList<String> getSelectedPhotoUrls() {
        ArrayList<String> urls = null;
        if (selectedPhotos != null) {
            urls = new ArrayList<>();
            for (Picture photo : selectedPhotos) {
                urls.add(photo.path);
            }
        }
        return urls;
    }

    public ArrayList<Picture> getSelectedPhotos() {
        // Returns a fresh copy, so callers cannot change the internal list.
        return selectedPhotos != null ? new ArrayList<>(selectedPhotos) : null;
    }

    public void setOnAddPhotoClickListener(PreventFastDoubleClickListener listener) {
        addPhotoButton.setOnClickListener(listener);
    }

    public void setOnSelectedPhotoClickListener(OnSelectedPhotoClickListener photoClickListener) {
        this.photoClickListener = photoClickListener;
    }

    public interface OnSelectedPhotoClickListener {
        void onPhotoClick(View view, int position);
    }
}
