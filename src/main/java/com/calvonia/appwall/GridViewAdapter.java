/*
 * A grid adapter for the app wall, where each cell is a map with image, download and packagename
 * keys. A cell with an image path shows that bitmap plus a download badge, and tapping either view
 * opens the store page for its package. A cell without one shows a placeholder that opens the
 * store's list of all apps. Each tap is then reported to both host callback holders, each only if
 * it is set, with the package name or a fixed marker.
 */
package com.calvonia.appwall;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.calvonia.adplugincore.AdCallbackHolder;
import com.calvonia.adplugincore.AdPlugInCore;
import com.calvonia.adplugincore.ResUtils;
import com.calvonia.promotion.Utils;

import java.util.List;
import java.util.Map;

public class GridViewAdapter extends BaseAdapter {

	private Context context;
	private List<Map<String, Object>> listitem;

	public GridViewAdapter(Context context, List<Map<String, Object>> listitem) {
		this.context = context;
		this.listitem = listitem;
	}

	@Override
	public int getCount() {
		return listitem.size();
	}

	@Override
	public Object getItem(int position) {
		return listitem.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// Only new cells are inflated from the appwallitem layout, but the views are looked up
		// again on every bind.
		if (convertView == null) {
			int idItem = ResUtils.getResourseIdByName(context.getApplicationContext().getPackageName(), "layout", "appwallitem");
			convertView = LayoutInflater.from(context).inflate(idItem, null);
		}

		int idItemBg = ResUtils.getResourseIdByName(context.getApplicationContext().getPackageName(), "id", "itembackground");
		int iditemDownload = ResUtils.getResourseIdByName(context.getApplicationContext().getPackageName(), "id", "itemdownload");
		ImageView imgbg = (ImageView)convertView.findViewById(idItemBg);
		ImageView imgdownload = (ImageView)convertView.findViewById(iditemDownload);

		Map<String, Object> map = listitem.get(position);
		if (map.get("image") != null) {
			// image is a path handed to Utils.getBitmap, and download must be an Integer drawable
			// id, or the cast or unboxing throws.
			Bitmap bitmap = Utils.getBitmap((String)map.get("image"));
			imgbg.setImageBitmap(bitmap);
			imgdownload.setImageResource((Integer)map.get("download"));
			imgdownload.setVisibility(View.VISIBLE);

			String strPackageName = (String)map.get("packagename");
			// The package name is kept in the view tag, so the click handler reads it back from
			// the tapped view.
			imgbg.setTag(strPackageName);
			imgbg.setOnClickListener(new View.OnClickListener() {         
				public void onClick(View view) {
					openStore((String)view.getTag());
				}
			});
			
			imgdownload.setTag(strPackageName);
			imgdownload.setOnClickListener(new View.OnClickListener() {         
				public void onClick(View view) {
					openStore((String)view.getTag());
				}
			});
		}
		else {		//no image: placeholder item that opens the store's list of all apps.
			int idDefaultitem = ResUtils.getResourseIdByName(context.getApplicationContext().getPackageName(), "drawable", "itemplaceholder");
			imgbg.setImageResource(idDefaultitem);
			// Hidden here because a recycled cell may still show the badge from an earlier image
			// cell.
			imgdownload.setVisibility(View.GONE);

			imgbg.setOnClickListener(new View.OnClickListener() {         
				public void onClick(View view) {
					openStoreAllApps();
				}
			});
		}

		return convertView;
	}

	/**
	 * The context must be an Activity. The click is reported to the host callbacks after the store
	 * opens.
	 */
	private void openStore(String packageName) {
		Utils.openStore((Activity)context, packageName);
		if (AdPlugInCore.callbackinterface != null) {
			AdPlugInCore.callbackinterface.onAppWallClickListener(packageName);
		}
		// Reported after the core callback; both run on the UI thread that handles the click.
		if (AdCallbackHolder.callback != null) {
			AdCallbackHolder.callback.onAppWallClickWithId(packageName);
		}
	}

	private void openStoreAllApps() {
		Utils.openStoreAllApps((Activity)context);
		// Callbacks receive this fixed string when the all-apps tile is tapped.
		String marker = "WindforceAllApps";
		if (AdPlugInCore.callbackinterface != null) {
			AdPlugInCore.callbackinterface.onAppWallClickListener(marker);
		}
		if (AdCallbackHolder.callback != null) {
			AdCallbackHolder.callback.onAppWallClickWithId(marker);
		}
	}

}
