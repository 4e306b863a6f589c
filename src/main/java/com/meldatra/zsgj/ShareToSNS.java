package com.meldatra.zsgj;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

/**
 * Builds the "send" intents of the share dialogs: one for a text, one for a screenshot of the
 * current screen. The screens wrap them in Intent.createChooser.
 */
public class ShareToSNS {

	public Intent getIntentShareText(String text) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_TEXT, text);
		return intent;
	}

	/**
	 * Draws the view (the window's decor view) into a bitmap the size of the screen and stores
	 * it in the device's picture collection, where the receiving app can read it.
	 *
	 * @return the content URI of the stored picture, as text; null if it could not be stored
	 */
	public String GetandSaveCurrentImage(WindowManager windowManager, View view) {
		DisplayMetrics dm = new DisplayMetrics();
		windowManager.getDefaultDisplay().getMetrics(dm);
		Bitmap bitmap = Bitmap.createBitmap(dm.widthPixels, dm.heightPixels, Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		String uri = MediaStore.Images.Media.insertImage(view.getContext().getContentResolver(),
				bitmap, "share_" + System.currentTimeMillis(), null);
		bitmap.recycle();
		return uri;
	}

	/**
	 * @param uri the text GetandSaveCurrentImage returned; when it is null (nothing stored) the
	 *            intent carries no picture
	 */
	public Intent getIntentSharePhoto(String uri) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("image/*");
		if (uri != null) {
			intent.putExtra(Intent.EXTRA_STREAM, Uri.parse(uri));
			intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		}
		return intent;
	}
}
