/*
 * Shows the app wall passed in the intent and relays close and click events to both hosts.
 * onCreate builds the layout through buildWall, which ExitActivity reuses with its own buttons,
 * and records the live instance in the static shown so closeAppWall can finish it from outside.
 * Closing by button or Back goes through onWallClose, which notifies both callbacks before
 * finishing.
 */
package com.calvonia.appwall;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.calvonia.adplugincore.AdCallbackHolder;
import com.calvonia.adplugincore.AdPlugInCore;
import com.calvonia.promotion.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The app wall: the first app's big image over a grid of the others and an all-apps tile, and a
 * close control. Extras: "appwall" (AppWall), "oritention" (1 = landscape).
 */
public class AppWallActivity extends Activity {

	/**
	 * Only one instance is tracked: a second onCreate replaces it, and onDestroy of the older one
	 * leaves the newer reference in place.
	 */
	private static AppWallActivity shown = null;

	/**
	 * Closes the wall on show, if any, without reporting a close.
	 */
	public static void closeAppWall() {
		if (shown != null)
			shown.finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		shown = this;
		Button close = new Button(this);
		close.setText("Close");
		close.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				onWallClose(AppWallActivity.this);
			}
		});
		setContentView(buildWall(this, close));
	}

	@Override
	public void onBackPressed() {
		onWallClose(this);
	}

	@Override
	protected void onDestroy() {
		if (shown == this)
			shown = null;
		super.onDestroy();
	}

	/**
	 * Reports the close to both hosts' callbacks, each when set, and finishes.
	 */
	static void onWallClose(Activity act) {
		// AdPlugInCore's callback is told first and AdCallbackHolder's second; finish comes last,
		// after both.
		if (AdPlugInCore.callbackinterface != null)
			AdPlugInCore.callbackinterface.onAppWallClose();
		if (AdCallbackHolder.callback != null)
			AdCallbackHolder.callback.onAppWallClose();
		act.finish();
	}

	/**
	 * Builds the wall of the activity's extras with the given buttons in a row below it, and sets
	 * the orientation. Apps whose image failed to load are left out.
	 */
	static View buildWall(final Activity act, View... buttons) {
		// The extra must be present: without it, getApps throws on the null AppWall during
		// onCreate.
		AppWall appwall = (AppWall)act.getIntent().getSerializableExtra("appwall");
		// Any value but 1, including a missing extra, gives portrait.
		boolean landscape = act.getIntent().getIntExtra("oritention", 0) == 1;
		act.setRequestedOrientation(landscape ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		LinearLayout wall = new LinearLayout(act);
		// In landscape the big image and the grid sit side by side; in portrait they are stacked.
		wall.setOrientation(landscape ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);
		List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
		for (int i = 0; i < appwall.getApps().size(); i++) {
			final AppWall.Img img = appwall.getApps().get(i);
			// The image check comes before the index test, so when app 0 has no image no big image
			// is shown, and app 1 still goes into the grid rather than taking its place.
			if (img.getLocalImgPath() == null)
				continue;
			if (i == 0) {
				ImageView big = new ImageView(act);
				big.setImageBitmap(Utils.getBitmap(img.getLocalImgPath()));
				big.setOnClickListener(new View.OnClickListener() {
					public void onClick(View view) {
						// The store page opens before the clicks are reported; the wall stays open
						// after a click.
						Utils.openStore(act, img.getPackageName());
						if (AdPlugInCore.callbackinterface != null)
							AdPlugInCore.callbackinterface.onAppWallClickListener(img.getPackageName());
						if (AdCallbackHolder.callback != null)
							AdCallbackHolder.callback.onAppWallClickWithId(img.getPackageName());
					}
				});
				wall.addView(big, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1));
			} else {
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("image", img.getLocalImgPath());
				map.put("download", android.R.drawable.stat_sys_download);
				map.put("packagename", img.getPackageName());
				items.add(map);
			}
		}
		// This trailing empty map is the all-apps tile, so the grid always has at least one item,
		// even when no app has an image.
		items.add(new HashMap<String, Object>());
		GridView grid = new GridView(act);
		grid.setNumColumns(GridView.AUTO_FIT);
		// Columns are 100 dp: at density 2.0 that is 200 px, and AUTO_FIT fits as many columns as
		// the width allows.
		grid.setColumnWidth((int)(100 * act.getResources().getDisplayMetrics().density));
		grid.setAdapter(new GridViewAdapter(act, items));
		wall.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1));

		LinearLayout bar = new LinearLayout(act);
		for (View button : buttons)
			bar.addView(button, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		LinearLayout root = new LinearLayout(act);
		root.setOrientation(LinearLayout.VERTICAL);
		// Height 0 with weight 1 lets the wall take all height that the wrap-content bar leaves.
		root.addView(wall, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
		root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		return root;
	}
}
