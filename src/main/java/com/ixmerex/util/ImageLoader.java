package com.ixmerex.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.ixmerex.service.DataService;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Fetches pictures off the UI thread, keeps them in memory by url, and sets each on its view only
 * while that view still wants that url, since list rows are recycled.
 */
public class ImageLoader {
	private Map<String, Bitmap> cache = Collections.synchronizedMap(new HashMap<String, Bitmap>());
	private Map<ImageView, String> wanted = Collections.synchronizedMap(new WeakHashMap<ImageView, String>());
	private ExecutorService executor = Executors.newFixedThreadPool(3);

	public ImageLoader(Context context){
	}

	public void DisplayImage(final String url, final Activity activity, final ImageView imageView, final int size){
		wanted.put(imageView, url);
		Bitmap bitmap = cache.get(url);
		imageView.setImageBitmap(bitmap);
		if(bitmap != null){
			return;
		}
		executor.execute(new Runnable() {
			@Override
			public void run() {
				final Bitmap bitmap = decode(DataService.getByteArrayDataFromServer(url), size);
				if(bitmap == null){
					return;
				}
				cache.put(url, bitmap);
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if(url.equals(wanted.get(imageView))){
							imageView.setImageBitmap(bitmap);
						}
					}
				});
			}
		});
	}

	/**
	 * Halves the picture while both sides stay at least size pixels.
	 */
	private static Bitmap decode(byte[] data, int size){
		if(data == null){
			return null;
		}
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeByteArray(data, 0, data.length, options);
		int scale = 1;
		while(options.outWidth / (scale * 2) >= size && options.outHeight / (scale * 2) >= size){
			scale *= 2;
		}
		options = new BitmapFactory.Options();
		options.inSampleSize = scale;
		return BitmapFactory.decodeByteArray(data, 0, data.length, options);
	}
}
