/*
 * A list adapter that shows one row per app-wall entry, each row an image downloaded from the
 * entry's image URL. Layout and view ids are looked up by name at runtime in the host app's
 * package. The host must therefore ship a layout named appwall that contains an ImageView with id
 * thumbImage.
 */
package com.calvonia.appwall;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.calvonia.adplugincore.ResUtils;

import java.util.Vector;

public class CustomListAdapter extends BaseAdapter {
	private final Activity curactivityreference;	//context activity.
	private Vector<AppWall.Img> imgs_data;
	private LayoutInflater layoutinflater;

	public CustomListAdapter(Activity activity, 
			            Context context, Vector<AppWall.Img> images) {
	    this.curactivityreference = activity;
		// The vector is kept by reference, so the caller's later changes show up after the list
		// refreshes.
		imgs_data = images;
		layoutinflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return imgs_data.size();
	}

	@Override
	public Object getItem(int position) {
		return imgs_data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder;
		// Only new rows are inflated and have their ids looked up; recycled rows reuse the holder
		// stored in their tag.
		if (convertView == null) {
			int layoutId = ResUtils.getResourseIdByName(curactivityreference.getApplicationContext().getPackageName(), "layout", "appwall");
			convertView = layoutinflater.inflate(layoutId, null);

			holder = new ViewHolder();
			int thumbImageId = ResUtils.getResourseIdByName(curactivityreference.getApplicationContext().getPackageName(), "id", "thumbImage");
			holder.imageView = (ImageView)convertView.findViewById(thumbImageId);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder)convertView.getTag();
		}

		AppWall.Img img = imgs_data.get(position);
		
        // Null when the layout lacks thumbImage, which leaves the row blank; otherwise a download
        // starts on every bind, including for recycled rows.
        if (holder.imageView != null) {
            new ImageDownloaderTask(holder.imageView).execute(img.getImageUrl());
        }
		return convertView;
	}

	static class ViewHolder {
		ImageView imageView;
	}

}
