/*
 * Adapts a list of decal packages to list rows that each show a cover image, a name and a download
 * button. Rows are reused through convertView, with the ViewHolder kept in the view's tag. The
 * holder's fields are filled by ButterKnife from the item layout, then bindData copies the package
 * into them for each position.
 */
package com.tencent.mtgp.media.sticker.decals.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.bible.ui.widget.adapter.SafeAdapter;
import com.tencent.mtgp.app.base.widget.image.MTGPAsyncImageView;
import com.tencent.mtgp.media.R;
import com.tencent.mtgp.media.sticker.decals.data.DecalPackageInfo;
import com.tencent.mtgp.media.sticker.decals.down.DecalsDownloadBtn;

public class NewDecalsListAdapter extends SafeAdapter<DecalPackageInfo> {
	
	private Context context;

	public NewDecalsListAdapter(Context context) {
		this.context = context;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			// The layout is inflated with no parent, so layout parameters from its root are not
			// applied here. The new holder is stored as the tag for reuse.
			convertView = LayoutInflater.from(context).inflate(R.layout.decals_new_faces_list_item, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		}else {
			// A recycled row always carries the holder set at creation, so the cast holds for rows
			// that this adapter created.
			holder = (ViewHolder) convertView.getTag();
		}
		holder.bindData(getItem(position));
		return convertView;
	}
	
	static class ViewHolder{
		
		@BindView(R.id.decal_new_face_cover)
		MTGPAsyncImageView decalIcon;
		
		@BindView(R.id.decal_new_face_name)
		TextView decalName;
		
		@BindView(R.id.decal_new_face_down_btn)
		DecalsDownloadBtn downloadBtn;

		public ViewHolder(View itemView) {
			ButterKnife.bind(this, itemView);
		}
		
		public void bindData(DecalPackageInfo packageInfo ){
			// For a null package nothing is rebound, so a recycled row keeps showing whatever it
			// showed before.
			if (packageInfo != null) {
				decalIcon.loadImage(packageInfo.cover);
				decalName.setText(packageInfo.name);
				// The download button gets the whole package info, not just an id.
				downloadBtn.setDownLoadInfo(packageInfo);
			}
		}
	}

}
