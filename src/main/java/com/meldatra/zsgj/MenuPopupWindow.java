package com.meldatra.zsgj;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.SimpleAdapter;

import com.beldetec.lib.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The "more" menu of the bus screens: a grid of icons with labels along the bottom of the screen.
 * The listener gets each item's position in the list it was built from.
 * <p>
 * It holds a PopupWindow instead of extending one: PopupWindow also has
 * showAtLocation(IBinder, ...), and with the generic findViewById a call such as BusActivity's
 * would match both.
 */
public class MenuPopupWindow {
	private PopupWindow window;

	/**
	 * @param items entries "drawableId,label"; null gives an empty menu
	 */
	public MenuPopupWindow(Activity context, AdapterView.OnItemClickListener itemsOnClick,
			List<String> items) {
		List<Map<String, Object>> data = new ArrayList<Map<String, Object>>();
		if (items != null) {
			for (String item : items) {
				// The label may itself hold a comma; only the first one separates.
				int comma = item.indexOf(',');
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("img", Integer.valueOf(item.substring(0, comma)));
				map.put("name", item.substring(comma + 1));
				data.add(map);
			}
		}
		View menuView = View.inflate(context, R.layout.menu_popup, null);
		GridView grid = (GridView) menuView.findViewById(R.id.menu_popup_grid);
		grid.setAdapter(new SimpleAdapter(context, data, R.layout.menu_popup_item,
				new String[] { "img", "name" },
				new int[] { R.id.menu_popup_icon, R.id.menu_popup_label }));
		grid.setOnItemClickListener(itemsOnClick);

		// Focusable with a background: a touch outside the grid or the back key closes it.
		window = new PopupWindow(menuView, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		window.setBackgroundDrawable(new ColorDrawable(0xb0000000));
		window.setAnimationStyle(R.style.AnimBottom);
	}

	public void showAtLocation(View parent, int gravity, int x, int y) {
		window.showAtLocation(parent, gravity, x, y);
	}

	public void dismiss() {
		window.dismiss();
	}
}
