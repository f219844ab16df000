/*
 * Feeds a grid of picture or video thumbnails to a RecyclerView, adding an add-button entry marked
 * by the path "#@add-picture" while fewer than nine pictures are shown. setPictures or setVideo
 * builds the display list and hands it to the base adapter through setData. bindDataViewHolder
 * then draws each entry according to its marker path and stores its position as a keyed tag on the
 * image and delete views. The shared clickListener reads that tag back and forwards image and
 * delete taps, with the display list, to the IPicClickListener.
 */
package com.tencent.mtgp.media.photo;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.bible.ui.widget.recyclerView.FriendlyRecyclerViewAdapter;
import com.tencent.bible.utils.ViewUtil;
import com.tencent.mtgp.app.base.widget.image.MTGPAsyncImageView;
import com.tencent.mtgp.media.R;
import com.tencent.mtgp.media.photo.view.Picture;
import com.tencent.mtgp.media.video.VideoInfo;

import java.util.ArrayList;
import java.util.List;

public class PictureAdapter extends FriendlyRecyclerViewAdapter<PictureAdapter.PictureViewHolder, Picture> {


	private Context context;
	private VideoInfo video;// 视频
	/**
	 * Holds the entries set by setPictures or setVideo; removePicture removes the same index from
	 * this list and from the displayed items.
	 */
	private List<Picture> pictures = new ArrayList<>();
	private IPicClickListener listener;
	private ImageView.ScaleType scaleType = ImageView.ScaleType.CENTER_INSIDE;

	public PictureAdapter(Context context, IPicClickListener listener) {
		super(context);
		this.context = context;
		this.listener = listener;
	}

	public void setPictures(List<Picture> list) {
		if (list == null) {
			pictures.clear();
		} else {
			// The caller's list is kept by reference, not copied, so later changes made through
			// getPictures also change the caller's list.
			pictures = list;
		}

		// 将图片列表添加到新列表中，不足9张时追加添加图标
		List<Picture> newList = new ArrayList<>();
		newList.addAll(pictures);
		// For example, 3 pictures give 4 displayed entries, the last being the add marker, while 9
		// pictures give 9 entries and no marker.
		if (newList.size() < 9)
			newList.add(new Picture("#@add-picture"));
		setData(newList);
	}

	/* 视频 */
	public void setVideo(VideoInfo video) {
		pictures.clear();
		this.video = video;

		// 将video添加到列表中，没有视频时追加添加图标
		List<Picture> newList = new ArrayList<>();
		// In video mode the list holds exactly one entry: the video marker if a video is set,
		// otherwise the add marker.
		if (video != null)
			newList.add(new Picture("#@-video"));
		if (newList.size() < 1)
			newList.add(new Picture("#@add-picture"));
		// pictures gets the same single entry, so removePicture's range check accepts position 0
		// for it.
		pictures.addAll(newList);
		setData(newList);
	}

	/* 返回保存的视频 */
	public VideoInfo getVideo() {
		return video;
	}

	/**
	 * 设置缩放类型
	 *
	 */
	public void setScaleType(ImageView.ScaleType scaleType) {
		this.scaleType = scaleType;
	}

	/**
	 * 删除图片
	 */
	public void removePicture(int position) {
		// The range check uses pictures, so after setPictures the trailing add marker, which
		// exists only in items, can't be removed.
		if (position >= 0 && position < pictures.size()) {
			pictures.remove(position);
			if (items.remove(position) != null) {

				// 删除后剩8张图片或列表为空时重新添加加号图标
				if (8 == pictures.size() || items.isEmpty()) {
					items.add(new Picture("#@add-picture"));
				}
				notifyDataSetChanged();
			}
		}
	}

	public List<Picture> getDisplayPictures() {
		return items;
	}

	public List<Picture> getPictures() {
		return pictures;
	}

	/**
	 * 判断条目个数是否大于1
	 *
	 */
	public boolean hasMultiplePictures() {
		return getDataCount() > 1;
	}

	@Override
	public RecyclerView.ViewHolder onCreateDataViewHolder(ViewGroup parent, int viewType) {
		View v = LayoutInflater.from(context).inflate(R.layout.publish_base_pictext_img, parent, false);
		return new PictureViewHolder(v);
	}

	@Override
	public void bindDataViewHolder(RecyclerView.ViewHolder holder, int position) {
		if (holder != null) {
			PictureViewHolder h = (PictureViewHolder) holder;
			Picture picture = getItem(position);
			// Scale type and play icon are reset first because a recycled holder keeps whatever
			// its previous entry set; each branch below then overrides what it needs.
			h.img.setScaleType(scaleType);
			h.play.setVisibility(View.GONE);
			if ("#@add-picture".equals(picture.path)) {// 显示添加图标
				h.img.setImageResource(R.drawable.ico_add_attachment);
				h.img.setScaleType(ImageView.ScaleType.CENTER);
				h.img.setBackgroundResource(R.drawable.ui_add_button_selector);
				h.delete.setVisibility(View.GONE);
				h.edit.setVisibility(View.GONE);
			} else if ("#@-video".equals(picture.path)) {// 显示视频缩略图图标
				if (video != null)
					h.img.loadImage(video.getThumbnail());
				h.play.setVisibility(View.VISIBLE);

				h.delete.setVisibility(View.VISIBLE);
				h.delete.setOnClickListener(clickListener);
				// Key 1 holds the adapter position, and clickListener reads the same key to find
				// which entry was tapped.
				ViewUtil.setKeyedTag(h.delete, 1, position);
				h.edit.setVisibility(View.GONE);
				// 隐藏编辑按钮
			} else {
				h.img.loadImage(picture.path);
				h.img.setScaleType(scaleType);
				h.img.setBackgroundResource(0);
				h.delete.setVisibility(View.VISIBLE);
				h.delete.setOnClickListener(clickListener);
				ViewUtil.setKeyedTag(h.delete, 1, position);
				h.edit.setVisibility(View.GONE); // 隐藏编辑按钮
			}

			h.img.setOnClickListener(clickListener);
			ViewUtil.setKeyedTag(h.img, 1, position);
		}
	}

	private View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			// The tag is set only in bindDataViewHolder, so a view that has not been bound yields
			// null and the tap is dropped.
			Object object = ViewUtil.getKeyedTag(
view, 1);
			if (listener != null && object != null) {
				int position = (int) object;
				// The view id picks the callback: the image goes to onImageClick and the delete
				// button to onDelete. Both receive the displayed list, including any add marker.
				if (view.getId() == R.id.image) {
					listener.onImageClick(view, items, position);
				} else if (view.getId() == R.id.public_pictext_delete) {
					listener.onDelete(view, items, position);
				}
			}
		}
	};

	public interface IPicClickListener {
		void onImageClick(View view, List<Picture> pictures, int position);

		void onDelete(View view, List<Picture> pictures, int position);
	}

	/**
	 * 图片视频列表条目间距
	 *
	 */
	public static class SpaceItemDecoration extends RecyclerView.ItemDecoration {

		private int space;

		public SpaceItemDecoration(int space) {
			this.space = space;
		}

		@Override
		public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
			// Every item gets the same margin on all four sides, so two neighbours end up 2 ×
			// space apart.
			outRect.right = space;
			outRect.left = space;
			outRect.bottom = space;
			outRect.top = space;
		}
	}

	static class PictureViewHolder extends RecyclerView.ViewHolder {
		@BindView(R.id.image)
		MTGPAsyncImageView img;
		@BindView(R.id.public_pictext_delete)
		ImageView delete;
		@BindView(R.id.public_pictext_edit)
		TextView edit;
		@BindView(R.id.public_video_play)
		ImageView play;

		PictureViewHolder(View v) {
			super(v);
			// Binding runs in the constructor, so the four view fields are set before
			// bindDataViewHolder uses them.
			ButterKnife.bind(this, v);
		}
	}
}
