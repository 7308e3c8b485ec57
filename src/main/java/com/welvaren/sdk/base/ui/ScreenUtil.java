package com.welvaren.sdk.base.ui;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;

import java.io.IOException;
import java.io.InputStream;

/**
 * Screen size, dp to px, and the SDK's images, read by file name from the classpath folder
 * com/welvaren/sdk/images. init runs first in every entry point.
 */
public class ScreenUtil {

	/** The application context, kept by init. */
	public static Context appContext;

	/** Display size in px. */
	public static int screenWidth;
	public static int screenHeight;

	/**
	 * 1 until init, so before init dp only rounds its input.
	 */
	private static float density = 1f;

	private static final String IMAGE_FOLDER = "com/welvaren/sdk/images/";

	public static void init(Context context) {
		// The application context is kept so that this static field does not hold on to an
		// Activity.
		appContext = context.getApplicationContext();
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		screenWidth = metrics.widthPixels;
		screenHeight = metrics.heightPixels;
		density = metrics.density;
	}

	/** A size in dp as px, rounded: 10 dp at density 1.5 is 15 px. */
	public static int dp(float value) {
		return Math.round(value * density);
	}

	public static int dpToPx(float value) {
		return dp(value);
	}

	public static int scale(float value) {
		return dp(value);
	}

	public static int dp2px(float value) {
		return dp(value);
	}

	/**
	 * The image of that file name, or null when there is none. A "*.9.png" loads as a plain
	 * bitmap, stretched like any background.
	 */
	public static Drawable loadDrawable(String fileName) {
		// Read through the class loader, so the images must ship on the classpath, not in res.
		InputStream in = ScreenUtil.class.getClassLoader().getResourceAsStream(IMAGE_FOLDER + fileName);
		if (in == null) {
			return null;
		}
		try (InputStream stream = in) {
			// Needs init first, because appContext is read here. decodeStream gives null for
			// undecodable data, which yields a drawable without a bitmap rather than null.
			return new BitmapDrawable(appContext.getResources(), BitmapFactory.decodeStream(stream));
		} catch (IOException e) {
			return null;
		}
	}

	public static Drawable getDrawable(String fileName) {
		return loadDrawable(fileName);
	}

	public static Drawable drawable(String fileName) {
		return loadDrawable(fileName);
	}
}
