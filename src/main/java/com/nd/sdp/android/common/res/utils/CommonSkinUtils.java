/*
 * Gives static access to skin-aware Android resources (drawables, colors, color state lists, typed
 * and plain arrays, attributes, dimensions, resource ids and bitmaps) through one shared IResource
 * backend. init picks that backend once: it first asks AssetsLoader for an IResource
 * implementation and, when none is produced, falls back to NativeResource over the caller's
 * Context. Until init or setSkinManager has stored something other than the EmptyResource
 * placeholder, getSkinManager throws IllegalStateException, and every accessor goes through
 * getSkinManager. Each accessor catches Resources.NotFoundException and returns null, 0 or the
 * input. The Context-taking overloads retry against that Context's own resources when the
 * backend's answer is null or 0.
 */
package com.nd.sdp.android.common.res.utils;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.support.annotation.ArrayRes;
import android.support.annotation.AttrRes;
import android.support.annotation.ColorRes;
import android.support.annotation.DimenRes;
import android.support.annotation.DrawableRes;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import com.nd.sdp.android.common.lazyloader.assets.property.AssetsLoader;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 公共皮肤工具类
 */
@Deprecated
public final class CommonSkinUtils {

	/**
	 * Shared backend for every static accessor; it starts as the EmptyResource placeholder, and
	 * getSkinManager treats that placeholder, like null, as "not initialized".
	 */
	private static IResource sSkinManager = new EmptyResource();

	public CommonSkinUtils() {
		// Boolean.FALSE unboxes to false, so this branch never runs and the constructor has no
		// effect; the same pattern appears in both IResource implementations below.
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * 获取皮肤管理器
	 * @return 皮肤管理器
	 */
	public static IResource getSkinManager() {
		// Only an object whose runtime class is exactly EmptyResource counts as uninitialized
		// here. Callers such as getDrawable(int) catch only Resources.NotFoundException, so this
		// IllegalStateException reaches their callers unchanged.
		if (sSkinManager == null || sSkinManager.getClass().equals(EmptyResource.class)) {
			throw new IllegalStateException("CommonSkinUtils is uninitialized!");
		}
		return sSkinManager;
	}

	/**
	 * Only the first call that finds null or the placeholder does work. Once a real backend is
	 * stored, later calls return at the first check and the Context passed to them is ignored.
	 */
	public static void init(Context context) {
		// The unsynchronized check skips the lock on the common path. The same test is repeated
		// inside the lock so that two threads racing into init do not each build a backend.
		if (sSkinManager == null || sSkinManager.getClass().equals(EmptyResource.class) ) {
			synchronized (CommonSkinUtils.class) {
				if (sSkinManager == null || sSkinManager.getClass().equals(EmptyResource.class) ) {
					try {
						// Asks AssetsLoader for an IResource implementation and loads it; what the
						// "skinutils" and "skinResources" arguments select is up to AssetsLoader.
						IResource resources = AssetsLoader.create(context, "skinutils", "skinResources", IResource.class).load();
						// A null result keeps the current value, so the NativeResource fallback
						// below still applies.
						if (resources != null) {
							sSkinManager = resources;
						}
					} catch (Exception e) {
						// Any exception from loading is printed and swallowed, and initialization
						// goes on to the native fallback instead of failing.
						e.printStackTrace();
					}
				}
				// Runs whether or not the loader was tried in this call, so after init returns
				// normally sSkinManager is never null or the placeholder.
				if (sSkinManager == null || sSkinManager.getClass().equals(EmptyResource.class)) {
					sSkinManager = new NativeResource(context);
				}
			}
		}
	}

	/**
	 * 设置皮肤资源管理器。
	 *
	 * @param skinManager
	 *            皮肤资源管理器
	 */
	public static void setSkinManager(IResource skinManager) {
		// Replaces the backend with no checks. Passing null or an EmptyResource makes
		// getSkinManager throw again until init or another setSkinManager call stores a real
		// backend.
		sSkinManager = skinManager;
	}

	/**
	 * 获取指定ID的Drawable
	 *
	 * @param drawableRes
	 *            drawable的资源ID
	 * @return Drawable 请求的Drawable对象，如果不存在返回null
	 */
	public static Drawable getDrawable(@DrawableRes int drawableRes) {
		Drawable drawable = null;
		try {
			// A missing resource reported by the backend as NotFoundException becomes null here.
			// An uninitialized backend is not caught and throws IllegalStateException.
			drawable = getSkinManager().getDrawable(drawableRes);
		} catch (Resources.NotFoundException e) {
			e.printStackTrace();
		}
		return drawable;
	}

	/**
	 * 获取指定ID的Drawable
	 *
	 * @param context
	 *            资源所在包的Context
	 * @param drawableRes
	 *            drawable的资源ID
	 * @return Drawable 请求的Drawable对象，如果不存在返回null
	 */
	public static Drawable getDrawable(Context context,
			@DrawableRes int drawableRes) {
		// The backend is asked first. The Context is consulted only when that attempt gives null,
		// either because the backend returned null or because it threw NotFoundException.
		Drawable drawable = getDrawable(drawableRes);
		if (drawable == null && context != null) {
			try {
				// A failure here is printed and leaves drawable null, so a resource missing from
				// both sources yields null.
				drawable = ContextCompat.getDrawable(context, drawableRes);
			} catch (Resources.NotFoundException e) {
				e.printStackTrace();
			}
		}
		return drawable;
	}

	/**
	 * 通过getIdentifier获取指定ID的Drawable
	 *
	 * @param drawableResName
	 *            drawable的资源名称（例如：btn_icon， 非file_name.xml或file_name.png）
	 * @return Drawable 请求的Drawable对象，如果不存在返回null
	 */
	public static Drawable getDrawable(String drawableResName) {
		Drawable drawable = null;
		// TextUtils.isEmpty covers both null and "", so neither reaches the backend and both give
		// null.
		if (!TextUtils.isEmpty(drawableResName)) {
			try {
				drawable = getSkinManager().getDrawable(drawableResName);
			} catch (Resources.NotFoundException e) {
				e.printStackTrace();
			}
		}
		return drawable;
	}

	/**
	 * 获取指定ID的Drawable
	 *
	 * @param context
	 *            资源所在包的Context
	 * @param drawableResName
	 *            drawable的资源名称（例如：btn_icon， 非file_name.xml或file_name.png）
	 * @return Drawable 请求的Drawable对象，如果不存在返回null
	 */
	public static Drawable getDrawable(Context context,
			String drawableResName) {
		Drawable drawable = null;
		if (!TextUtils.isEmpty(drawableResName)) {
			// The name is first resolved by the backend, which may map it to a skinned drawable;
			// only a null result falls through to the Context lookup.
			drawable = getDrawable(drawableResName);
			if (drawable == null && context != null) {
				try {
					// getIdentifier returns 0 for an unknown name. That 0 goes into
					// getDrawable(Context, int), which asks the backend and then ContextCompat for
					// id 0; a NotFoundException there is caught inside that call, so the result is
					// null.
					int drawableRes = context.getResources().getIdentifier(
							drawableResName, "drawable", context.getPackageName());
					drawable = getDrawable(context, drawableRes);
				} catch (Resources.NotFoundException e) {
					e.printStackTrace();
				}
			}
		}
		return drawable;
	}

	/**
	 * 获取指定ID的Color
	 *
	 * @param colorResId
	 *            color的资源ID
	 * @return 请求的color
	 */
	public static int getColor(@ColorRes int colorResId) {
		// 0 is the value returned when the backend throws NotFoundException, which the Context
		// overloads then read as a miss.
		int color = 0;
		try {
			color = getSkinManager().getColor(colorResId);
		} catch (Resources.NotFoundException e) {
			e.printStackTrace();
		}
		return color;
	}

	/**
	 * 获取指定ID的Color
	 *
	 * @param context
	 *            资源所在包的Context
	 * @param colorResId
	 *            color的资源ID
	 * @return 请求的color
	 */
	public static int getColor(Context context, @ColorRes int colorResId) {
		int color = getColor(colorResId);
		// Any 0 result triggers the retry, including a color whose real value is 0. For example,
		// if the backend returns 0 for an id, ContextCompat.getColor is called with the same id
		// and its value is returned instead.
		if (color == 0 && context != null) {
			try {
				color = ContextCompat.getColor(context, colorResId);
			} catch (Resources.NotFoundException e) {
				e.printStackTrace();
			}
		}
		return color;
	}

	/**
	 * 获取指定ID的Color
	 *
	 * @param colorResName
	 *            color的资源名称（例如：main_color， 非file_name.xml或file_name.png）
	 * @return 请求的color
	 */
	public static int getColor(String colorResName) {
		int color = 0;
		// A null or empty name returns 0 without consulting the backend.
		if (!TextUtils.isEmpty(colorResName)) {
			try {
				color = getSkinManager().getColor(colorResName);
			} catch (Resources.NotFoundException e) {
				e.printStackTrace();
			}
		}
		return color;
	}

	/**
	 * 获取指定ID的Color
	 *
	 * @param context
	 *            资源所在包的Context
	 * @param colorResName
	 *            color的资源名称（例如：main_color， 非file_name.xml或file_name.png）
	 * @return 请求的color
	 */
	public static int getColor(Context context, String colorResName) {
		int color = 0;
		if (!TextUtils.isEmpty(colorResName)) {
			// The backend's name lookup runs first; a result of 0 leads to resolving the name in
			// the Context's own package.
			color = getColor(colorResName);
			if (color == 0 && context != null) {
				try {
					// An unknown name resolves to id 0. That id is passed to getColor(Context,
					// int), where the ContextCompat lookup for 0 throws NotFoundException, is
					// caught, and leaves the result 0.
					int colorRes = context.getResources().getIdentifier(
							colorResName, "color", context.getPackageName());
					color = getColor(context, colorRes);
				} catch (Resources.NotFoundException e) {
					e.printStackTrace();
				}
			}
		}
		return color;
	}

	/**
	 * 获取指定ID的ColorStateList
	 *
	 * @param colorResId
	 *            color的资源ID
	 * @return 请求的color
	 */
	public static ColorStateList getColorStateList(@ColorRes int colorResId) {
		ColorStateList colorStateList = null;
		try {
			// Returns null when the backend throws NotFoundException for this id.
			colorStateList = getSkinManager().getColorStateList(colorResId);
		} catch (Resources.NotFoundException e) {
			e.printStackTrace();
		}
		return colorStateList;
	}

	/**
	 * 获取指定ID的ColorStateList
	 *
	 * @param context
	 *            资源所在包的Context
	 * @param colorResId
	 *            color的资源ID
	 * @return 请求的color
	 */
	public static ColorStateList getColorStateList(Context context,
			@ColorRes int colorResId) {
		ColorStateList colorStateList = getColorStateList(colorResId);
		// Falls back to ContextCompat with the same id only when the backend's list is null.
		if (colorStateList == null && context != null) {
			try {
				colorStateList = ContextCompat.getColorStateList(context, colorResId);
			} catch (Resources.NotFoundException e) {
				e.printStackTrace();
			}
		}
		return colorStateList;
	}

	/**
	 * 获取指定ID的ColorStateList
	 *
	 * @param colorResName
	 *            color的资源名称（例如：main_color， 非file_name.xml或file_name.png）
	 * @return 请求的color
	 */
	public static ColorStateList getColorStateList(String colorResName) {
		ColorStateList colorStateList = null;
		// An empty or null name returns null without touching the backend.
		if (!TextUtils.isEmpty(colorResName)) {
			try {
				colorStateList = getSkinManager().getColorStateList(colorResName);
			} catch (Resources.NotFoundException e) {
				e.printStackTrace();
			}
		}
		return colorStateList;
	}

	/**
	 * 获取指定ID的ColorStateList
	 *
	 * @param context
	 *            资源所在包的Context
	 * @param colorResName
	 *            color的资源名称（例如：main_color， 非file_name.xml或file_name.png）
	 * @return 请求的color
	 */
	public static ColorStateList getColorStateList(Context context,
			String colorResName) {
		ColorStateList colorStateList = null;
		if (!TextUtils.isEmpty(colorResName)) {
			// The backend's name lookup runs first, so a skinned list wins over the Context's own
			// resource of the same name.
			colorStateList = getColorStateList(colorResName);
			if (colorStateList == null && context != null) {
				try {
					// The name is resolved against the Context's package with type "color". The
					// result goes to the id-based overload, which asks the backend again before
					// ContextCompat.
					int colorRes = context.getResources().getIdentifier(
							colorResName, "color", context.getPackageName());
					colorStateList = getColorStateList(context, colorRes);
				} catch (Resources.NotFoundException e) {
					e.printStackTrace();
				}
			}
		}
		return colorStateList;
	}

	/**
	 * 获取指定ID的TypedArray
	 *
	 * @param arrayaResId
	 * 			TypedArray的资源ID
	 * @return 请求的TypedArray对象
	 */
	public static TypedArray obtainTypedArray(@ArrayRes int arrayaResId) {
		TypedArray array = null;
		try {
			// The returned TypedArray comes from the backend as is; this method neither recycles
			// it nor takes ownership of it.
			array = getSkinManager().obtainTypedArray(arrayaResId);
		} catch (Resources.NotFoundException e) {
			e.printStackTrace();
		}
		return array;
	}

	/**
	 * 获取指定ID的TypedArray
	 * @param context
	 * 			资源所在包的Context
	 * @param arrayaResId
	 * 			TypedArray的资源ID
	 * @return 请求的TypedArray对象
	 */
	public static TypedArray obtainTypedArray(Context context, @ArrayRes int arrayaResId) {
		TypedArray typedArray = obtainTypedArray(arrayaResId);
		// Only a null result from the backend leads to reading the array from the Context's
		// Resources with the same id.
		if (typedArray == null && context != null) {
			try {
				typedArray = context.getResources().obtainTypedArray(arrayaResId);
			} catch (Resources.NotFoundException e) {
				e.printStackTrace();
			}
		}
		return typedArray;
	}

	/**
	 * 通过getIdentifier获取指定ID的TypedArray
	 *
	 * @param arrayResName
	 * 			TypedArray的资源名称（例如：btn_icon，非file_name.xml或file_name.png）
	 * @return 请求的TypedArray对象
	 */
	public static TypedArray obtainTypedArray(String arrayResName) {
		TypedArray array = null;
		// Null or empty names short-circuit to null.
		if (!TextUtils.isEmpty(arrayResName)) {
			try {
				array = getSkinManager().obtainTypedArray(arrayResName);
			} catch (Resources.NotFoundException e) {
				e.printStackTrace();
			}
		}
		return array;
	}

	/**
	 * 获取指定ID的TypedArray
	 * @param context
	 * 			资源所在包的Context
	 * @param arrayResName
	 * 			TypedArray的资源名称（例如：btn_icon，非file_name.xml或file_name.png）
	 * @return 请求的TypedArray对象
	 */
	public static TypedArray obtainTypedArray(Context context, String arrayResName) {
		TypedArray typedArray = null;
		if (!TextUtils.isEmpty(arrayResName)) {
			// A non-null array from the backend is returned without consulting the Context.
			typedArray = obtainTypedArray(arrayResName);
			if (typedArray == null && context != null) {
				try {
					// The name is resolved with type "array" in the Context's package. An unknown
					// name gives id 0, and the lookup for 0 in the id overload is caught there and
					// yields null.
					int arrayRes = context.getResources().getIdentifier(arrayResName, "array",
							context.getPackageName());
					typedArray = obtainTypedArray(context, arrayRes);
				} catch (Resources.NotFoundException e) {
					e.printStackTrace();
				}
			}
		}
		return typedArray;
	}

	/**
	 * 获取指定ID的int[]数组
	 *
	 * @param arrayResId
	 * 			int[]数组的资源ID
	 * @return 请求的int[]数组
	 */
	public static int[] getIntArray(@ArrayRes int arrayResId) {
		int[] intArray = null;
		try {
			// Null marks a miss, both when the backend throws NotFoundException and when it
			// returns null.
			intArray = getSkinManager().getIntArray(arrayResId);
		} catch (Resources.NotFoundException e) {
			e.printStackTrace();
		}
		return intArray;
	}

	/**
	 * 获取指定ID的int[]数组
	 * @param context
	 * 			资源所在包的Context
	 * @param arrayResId
	 * 			int[]数组的资源ID
	 * @return 请求的int[]数组
	 */
	public static int[] getIntArray(Context context, @ArrayRes int arrayResId) {
		int[] intArray = getIntArray(arrayResId);
		// The Context's Resources are read only after the backend produced no array.
		if (intArray == null && context != null) {
			try {
				intArray = context.getResources().getIntArray(arrayResId);
			} catch (Resources.NotFoundException e) {
				e.printStackTrace();
			}
		}
		return intArray;
	}

	/**
	 * 通过getIdentifier获取指定ID的int[]数组
	 *
	 * @param arrayResName
	 * 			int[]数组的资源名称（例如：btn_icon，非file_name.xml或file_name.png）
	 * @return 请求的int[]数组
	 */
	public static int[] getIntArray(String arrayResName) {
		int[] intArray = null;
		// Empty or null names skip the lookup and return null.
		if (!TextUtils.isEmpty(arrayResName)) {
			try {
				intArray = getSkinManager().getIntArray(arrayResName);
			} catch (Resources.NotFoundException e) {
				e.printStackTrace();
			}
		}
		return intArray;
	}

	/**
	 * 获取指定ID的int[]数组
	 * @param context
	 * 			资源所在包的Context
	 * @param arrayResName
	 * 			int[]数组的资源名称（例如：btn_icon，非file_name.xml或file_name.png）
	 * @return 请求的int[]数组
	 */
	public static int[] getIntArray(Context context, String arrayResName) {
		int[] intArray = null;
		if (!TextUtils.isEmpty(arrayResName)) {
			// The backend's name lookup has priority; only a null result leads to the Context
			// lookup.
			intArray = getIntArray(arrayResName);
			if (intArray == null && context != null) {
				try {
					// Resolves the name with type "array", then goes through getIntArray(Context,
					// int), which asks the backend and then the Context for that id.
					int arrayRes = context.getResources().getIdentifier(arrayResName, "array",
							context.getPackageName());
					intArray = getIntArray(context, arrayRes);
				} catch (Resources.NotFoundException e) {
					e.printStackTrace();
				}
			}
		}
		return intArray;
	}

	/**
	 * 获取指定ID的String[]数组
	 *
	 * @param arrayResId
	 * 			String[]数组的资源ID
	 * @return 请求的String[]数组
	 */
	public static String[] getStringArray(@ArrayRes int arrayResId) {
		String[] stringArray = null;
		try {
			// A NotFoundException from the backend becomes a null result.
			stringArray = getSkinManager().getStringArray(arrayResId);
		} catch (Resources.NotFoundException e) {
			e.printStackTrace();
		}
		return stringArray;
	}

	/**
	 * 获取指定ID的String[]数组
	 * @param context
	 * 			资源所在包的Context
	 * @param arrayResId
	 * 			String[]数组的资源ID
	 * @return 请求的String[]数组
	 */
	public static String[] getStringArray(Context context, @ArrayRes int arrayResId) {
		String[] intArray = getStringArray(arrayResId);
		// The local is named intArray but holds the String[] result; the Context fallback runs
		// only when the backend gave null.
		if (intArray == null && context != null) {
			try {
				intArray = context.getResources().getStringArray(arrayResId);
			} catch (Resources.NotFoundException e) {
				e.printStackTrace();
			}
		}
		return intArray;
	}

	/**
	 * 通过getIdentifier获取指定ID的String[]数组
	 *
	 * @param arrayResName
	 * 			String[]数组的资源名称（例如：btn_icon，非file_name.xml或file_name.png）
	 * @return 请求的String[]数组
	 */
	public static String[] getStringArray(String arrayResName) {
		String[] stringArray = null;
		// Null or empty names return null without calling the backend.
		if (!TextUtils.isEmpty(arrayResName)) {
			try {
				stringArray = getSkinManager().getStringArray(arrayResName);
			} catch (Resources.NotFoundException e) {
				e.printStackTrace();
			}
		}
		return stringArray;
	}

	/**
	 * 获取指定ID的String[]数组
	 * @param context
	 * 			资源所在包的Context
	 * @param arrayResName
	 * 			String[]数组的资源名称（例如：btn_icon，非file_name.xml或file_name.png）
	 * @return 请求的String[]数组
	 */
	public static String[] getStringArray(Context context, String arrayResName) {
		String[] intArray = null;
		if (!TextUtils.isEmpty(arrayResName)) {
			// The name goes to the backend first; the Context path below runs only when that gives
			// null.
			intArray = getStringArray(arrayResName);
			if (intArray == null && context != null) {
				try {
					// The same "array" resource type is used for int, String and text arrays, so
					// one name resolves to the same id in all three.
					int arrayRes = context.getResources().getIdentifier(arrayResName, "array",
							context.getPackageName());
					intArray = getStringArray(context, arrayRes);
				} catch (Resources.NotFoundException e) {
					e.printStackTrace();
				}
			}
		}
		return intArray;
	}

	/**
	 * 获取指定ID的CharSequence[]数组
	 *
	 * @param arrayResId
	 * 			CharSequence[]数组的资源ID
	 * @return 请求的CharSequence[]数组
	 */
	public static CharSequence[] getTextArray(@ArrayRes int arrayResId) {
		CharSequence[] textArray = null;
		try {
			// A NotFoundException from the backend is printed and turns into null.
			textArray = getSkinManager().getTextArray(arrayResId);
		} catch (Resources.NotFoundException e) {
			e.printStackTrace();
		}
		return textArray;
	}

	/**
	 * 获取指定ID的CharSequence[]数组
	 *
	 * @param context
	 * 			资源所在包的Context
	 * @param arrayResId
	 * 			CharSequence[]数组的资源ID
	 * @return 请求的CharSequence[]数组
	 */
	public static CharSequence[] getTextArray(Context context, @ArrayRes int arrayResId) {
		CharSequence[] intArray = getTextArray(arrayResId);
		// The Context's getTextArray is tried with the same id only when the backend returned
		// null.
		if (intArray == null && context != null) {
			try {
				intArray = context.getResources().getTextArray(arrayResId);
			} catch (Resources.NotFoundException e) {
				e.printStackTrace();
			}
		}
		return intArray;
	}

	/**
	 * 通过getIdentifier获取指定ID的CharSequence[]数组
	 *
	 * @param arrayResName
	 * 			CharSequence[]数组的资源名称（例如：btn_icon，非file_name.xml或file_name.png）
	 * @return 请求的CharSequence[]数组
	 */
	public static CharSequence[] getTextArray(String arrayResName) {
		CharSequence[] textArray = null;
		// An empty or null name returns null at once.
		if (!TextUtils.isEmpty(arrayResName)) {
			try {
				textArray = getSkinManager().getTextArray(arrayResName);
			} catch (Resources.NotFoundException e) {
				e.printStackTrace();
			}
		}
		return textArray;
	}

	/**
	 * 获取指定ID的CharSequence[]数组
	 * @param context
	 * 			资源所在包的Context
	 * @param arrayResName
	 * 			CharSequence[]数组的资源名称（例如：btn_icon，非file_name.xml或file_name.png）
	 * @return 请求的CharSequence[]数组
	 */
	public static CharSequence[] getTextArray(Context context, String arrayResName) {
		CharSequence[] intArray = null;
		if (!TextUtils.isEmpty(arrayResName)) {
			// The backend's result is returned when it is not null; otherwise the name is resolved
			// in the Context's package.
			intArray = getTextArray(arrayResName);
			if (intArray == null && context != null) {
				try {
					// An unknown name gives id 0, which reaches getTextArray(Context, int);
					// NotFoundException for id 0 is caught there, so the result is null.
					int arrayRes = context.getResources().getIdentifier(arrayResName, "array",
							context.getPackageName());
					intArray = getTextArray(context, arrayRes);
				} catch (Resources.NotFoundException e) {
					e.printStackTrace();
				}
			}
		}
		return intArray;
	}

	/**
	 * 获取attr属性值.
	 *
	 * @param attrResId
	 *            attr的资源ID
	 * @return attr属性ID，查找失败时返回传入的ID
	 */
	public static int getAttrIdentifier(@AttrRes int attrResId) {
		// On NotFoundException the parameter keeps its original value, so the caller gets back the
		// id it passed in rather than 0.
		try {
			attrResId = getSkinManager().getAttrIdentifier(attrResId);
		} catch (Resources.NotFoundException e) {
			e.printStackTrace();
		}
		return attrResId;
	}

	/**
	 * 获取attr属性值.
	 *
	 * @param attResName
	 *            attr的资源名称
	 * @return attr属性ID，查找失败时返回0
	 */
	public static int getAttrIdentifier(String attResName) {
		// Unlike the id overload, a miss here yields 0, and 0 is what the Context overload below
		// reads as "not found".
		int attrRes = 0;
		if (!TextUtils.isEmpty(attResName)) {
			try {
				attrRes = getSkinManager().getAttrIdentifier(attResName);
			} catch (Resources.NotFoundException e) {
				e.printStackTrace();
			}
		}
		return attrRes;
	}

	/**
	 * 获取attr属性值.
	 *
	 * @param context
	 *            资源所在包的Context
	 * @param attResName
	 *            attr的资源名称
	 * @return attr属性ID，查找失败时返回0
	 */
	public static int getAttrIdentifier(Context context, String attResName) {
		int attrRes = 0;
		if (!TextUtils.isEmpty(attResName)) {
			attrRes = getAttrIdentifier(attResName);
			// A 0 from the backend's name lookup leads to resolving the name as an "attr" in the
			// Context's package.
			if (attrRes == 0 && context != null) {
				try {
					// The local is named arrayRes but holds an attr id; getIdentifier returns 0
					// when no such attr exists.
					int arrayRes = context.getResources().getIdentifier(attResName,
							"attr", context.getPackageName());
					// The resolved id goes back through the backend's id mapping, not straight to
					// the caller. With NativeResource it comes back unchanged, so an unknown name
					// still gives 0.
					attrRes = getAttrIdentifier(arrayRes);
				} catch (Resources.NotFoundException e) {
					e.printStackTrace();
				}
			}
		}
		return attrRes;
	}

	/**
	 * 获取指定ID的Dimension
	 * 
	 * @param dimenResId
	 *            dimen的资源ID
	 * @return Dimension 请求的Dimension对象的值
	 */
	public static float getDimension(@DimenRes int dimenResId) {
		float dimension = 0;
		try {
			// 0 is the result when the backend throws NotFoundException.
			dimension = getSkinManager().getDimension(dimenResId);
		} catch (Resources.NotFoundException e) {
			e.printStackTrace();
		}
		return dimension;
	}

	/**
	 * 获取指定ID的Dimension
	 *
	 * @param context
	 *            资源所在包的Context
	 * @param dimenResId
	 *            dimen的资源ID
	 * @return Dimension 请求的Dimension对象的值
	 */
	public static float getDimension(Context context,
			@DimenRes int dimenResId) {
		float dimension = getDimension(dimenResId);
		// Exact float comparison: only a result of exactly 0 triggers the Context lookup. A real
		// 0dp dimension is therefore also read again from the Context.
		if (dimension == 0 && context != null) {
			try {
				dimension = context.getResources().getDimension(dimenResId);
			} catch (Resources.NotFoundException e) {
				e.printStackTrace();
			}
		}
		return dimension;
	}

	/**
	 * 通过getIdentifier获取指定ID的Dimension
	 *
	 * @param dimenResName
	 *            dimen的资源名称
	 * @return Dimension 请求的Dimension对象的值
	 */
	public static float getDimension(String dimenResName) {
		float dimension = 0;
		// A null or empty name gives 0 without asking the backend.
		if (!TextUtils.isEmpty(dimenResName)) {
			try {
				dimension = getSkinManager().getDimension(dimenResName);
			} catch (Resources.NotFoundException e) {
				e.printStackTrace();
			}
		}
		return dimension;
	}

	/**
	 * 获取指定ID的Dimension
	 *
	 * @param context
	 *            资源所在包的Context
	 * @param dimenResName
	 *            dimen的资源名称
	 * @return Dimension 请求的Dimension对象的值
	 */
	public static float getDimension(Context context,
			String dimenResName) {
		float dimension = 0;
		if (!TextUtils.isEmpty(dimenResName)) {
			dimension = getDimension(dimenResName);
			// A 0 from the backend leads to resolving the name as a "dimen" in the Context's
			// package and retrying by id.
			if (dimension == 0 && context != null) {
				try {
					int dimenRes = context.getResources().getIdentifier(
							dimenResName, "dimen", context.getPackageName());
					dimension = getDimension(context, dimenRes);
				} catch (Resources.NotFoundException e) {
					e.printStackTrace();
				}
			}
		}
		return dimension;
	}

	/**
	 * 获取指定ID的size
	 * 
	 * @param dimenResId
	 *            dimen的资源ID
	 * @return Dimension 请求的Dimension对象的size值
	 */
	public static int getDimensionPixelSize(@DimenRes int dimenResId) {
		int dimension = 0;
		try {
			// Pixel size from the backend; 0 when it throws NotFoundException.
			dimension = getSkinManager().getDimensionPixelSize(dimenResId);
		} catch (Resources.NotFoundException e) {
			e.printStackTrace();
		}
		return dimension;
	}

	/**
	 * 获取指定ID的size
	 *
	 * @param context
	 *            资源所在包的Context
	 * @param dimenResId
	 *            dimen的资源ID
	 * @return Dimension 请求的Dimension对象的size值
	 */
	public static int getDimensionPixelSize(Context context,
			@DimenRes int dimenResId) {
		int dimension = getDimensionPixelSize(dimenResId);
		// Any 0 result, whether a miss or a real zero size, leads to the Context's own
		// getDimensionPixelSize for the same id.
		if (dimension == 0 && context != null) {
			try {
				dimension = context.getResources().getDimensionPixelSize(
						dimenResId);
			} catch (Resources.NotFoundException e) {
				e.printStackTrace();
			}
		}
		return dimension;
	}

	/**
	 * 获取指定ID的size
	 *
	 * @param dimenResName
	 *            dimen的资源名称
	 * @return Dimension 请求的Dimension对象的size值
	 */
	public static int getDimensionPixelSize(String dimenResName) {
		int dimension = 0;
		// Null or empty names return 0.
		if (!TextUtils.isEmpty(dimenResName)) {
			try {
				dimension = getSkinManager().getDimensionPixelSize(
						dimenResName);
			} catch (Resources.NotFoundException e) {
				e.printStackTrace();
			}
		}
		return dimension;
	}

	/**
	 * 获取指定ID的size
	 *
	 * @param context
	 *            资源所在包的Context
	 * @param dimenResName
	 *            dimen的资源名称
	 * @return Dimension 请求的Dimension对象的size值
	 */
	public static int getDimensionPixelSize(Context context,
			String dimenResName) {
		int dimension = 0;
		if (!TextUtils.isEmpty(dimenResName)) {
			dimension = getDimensionPixelSize(dimenResName);
			// The name path mirrors getDimension: backend first, then a "dimen" id in the
			// Context's package, then the id overload.
			if (dimension == 0 && context != null) {
				try {
					int dimenRes = context.getResources().getIdentifier(
							dimenResName, "dimen", context.getPackageName());
					dimension = getDimensionPixelSize(context, dimenRes);
				} catch (Resources.NotFoundException e) {
					e.printStackTrace();
				}
			}
		}
		return dimension;
	}

	/**
	 * 根据在App皮肤包中的资源ID，获取当前App中同名资源的ID
	 *
	 * @param resId
	 *            App皮肤包中的资源ID
	 * @return App中的资源ID
	 */
	public static int getResourceId(int resId) {
		try {
			// Maps an id from the skin package to the current app's id for the same name. On
			// NotFoundException the input id is returned unchanged.
			resId = getSkinManager().getResourceId(resId);
		} catch (Resources.NotFoundException e) {
			e.printStackTrace();
		}
		return resId;
	}

	/**
	 * 通过资源Id，解码获取资源图片
	 * 
	 * @param resources
	 *            resources
	 * @param resId
	 *            图片资源ID
	 * @return 解码返回的资源图片
	 */
	public static Bitmap decodeResource(Resources resources,
			@DrawableRes int resId) {
		Bitmap bitmap = null;
		try {
			// The backend decodes first. Only a NotFoundException it throws leads to decoding
			// directly from the given Resources.
			bitmap = getSkinManager().decodeResource(resources, resId);
		} catch (Resources.NotFoundException e) {
			try {
				// This fallback catches every exception, not only NotFoundException, so any
				// failure here yields null. BitmapFactory itself returns null when the data cannot
				// be decoded.
				bitmap = BitmapFactory.decodeResource(resources, resId);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		return bitmap;
	}

	/**
	 * 用于桥接的资源接口定义
	 */
	public interface IResource {

		/**
		 * 获取指定ID的Drawable
		 *
		 * @param drawableRes
		 *            drawable的资源ID
		 * @return Drawable 请求的Drawable对象，如果不存在返回null
		 * @throws Resources.NotFoundException
		 *             如果id没有找到的Drawable
		 */
		Drawable getDrawable(@DrawableRes int drawableRes)
				throws Resources.NotFoundException;

		/**
		 * 通过getIdentifier获取指定ID的Drawable
		 *
		 * @param drawableResName
		 *            drawable的资源名称（例如：btn_icon， 非file_name.xml或file_name.png）
		 * @return Drawable 请求的Drawable对象，如果不存在返回null
		 * @throws Resources.NotFoundException
		 *             如果id没有找到的Drawable
		 */
		Drawable getDrawable(String drawableResName)
				throws Resources.NotFoundException;

		/**
		 * 获取指定ID的Color
		 *
		 * @param colorResId
		 *            color的资源ID
		 * @return 请求的color
		 * @throws Resources.NotFoundException
		 *             如果id没有找到的Color
		 */
		int getColor(@ColorRes int colorResId)
				throws Resources.NotFoundException;

		/**
		 * 获取指定ID的Color
		 *
		 * @param colorResName
		 *            color的资源名称（例如：main_color， 非file_name.xml或file_name.png）
		 * @return 请求的color
		 * @throws Resources.NotFoundException
		 *             如果id没有找到的Color
		 */
		int getColor(String colorResName)
				throws Resources.NotFoundException;

		/**
		 * 获取指定ID的ColorStateList
		 *
		 * @param colorResId
		 *            color的资源ID
		 * @return 请求的color
		 * @throws Resources.NotFoundException
		 *             如果id没有找到的ColorStateList
		 */
		ColorStateList getColorStateList(@ColorRes int colorResId)
				throws Resources.NotFoundException;

		/**
		 * 获取指定ID的ColorStateList
		 *
		 * @param colorResName
		 *            color的资源名称（例如：home_background_color ，
		 *            非file_name.xml或file_name.png）
		 * @return 请求的color
		 * @throws Resources.NotFoundException
		 *             如果id没有找到的ColorStateList
		 */
		ColorStateList getColorStateList(String colorResName)
				throws Resources.NotFoundException;

		/**
		 * 获取指定ID的TypedArray
		 * 
		 * @param arrayaResId
		 *            TypedArray的资源ID
		 * @return 请求的TypedArray对象
		 * @throws Resources.NotFoundException
		 *             如果id没有找到的TypedArray
		 */
		TypedArray obtainTypedArray(@ArrayRes int arrayaResId)
				throws Resources.NotFoundException;

		/**
		 * 获取指定ID的TypedArray
		 *
		 * @param arrayResName
		 * 			TypedArray的资源名称（例如：nav_icons ，
		 *            非file_name.xml或file_name.png）
		 * @return 请求的TypedArray对象
		 * @throws Resources.NotFoundException
		 * 			如果id没有找到的TypedArray
		 */
		TypedArray obtainTypedArray(String arrayResName)
				throws Resources.NotFoundException;

		/**
		 * 获取指定ID的int[]数组
		 *
		 * @param arrayResId
		 * 			int[]数组的资源ID
		 * @return 请求的int[]数组
		 * @throws Resources.NotFoundException
		 * 			如果id没有找到的int[]数组
		 */
		int[] getIntArray(@ArrayRes int arrayResId)
				throws Resources.NotFoundException;

		/**
		 * 获取指定ID的int[]数组
		 *
		 * @param arrayResName
		 * 			int[]数组的资源名称（例如：tab_colors ，
		 *            非file_name.xml或file_name.png）
		 * @return 请求的int[]数组
		 * @throws Resources.NotFoundException
		 * 			如果id没有找到的int[]数组
		 */
		int[] getIntArray(String arrayResName)
				throws Resources.NotFoundException;

		/**
		 * 获取指定ID的String[]数组
		 *
		 * @param arrayResId
		 * 			String[]数组的资源ID
		 * @return 请求的String[]数组
		 * @throws Resources.NotFoundException
		 * 			如果id没有找到的String[]数组
		 */
		String[] getStringArray(@ArrayRes int arrayResId)
				throws Resources.NotFoundException;

		/**
		 * 获取指定ID的String[]数组
		 *
		 * @param arrayResName
		 * 			String[]数组的资源名称（例如：tab_colors ，
		 *            非file_name.xml或file_name.png）
		 * @return 请求的String[]数组
		 * @throws Resources.NotFoundException
		 * 			如果id没有找到的String[]数组
		 */
		String[] getStringArray(String arrayResName)
				throws Resources.NotFoundException;

		/**
		 * 获取指定ID的CharSequence[]数组
		 *
		 * @param arrayResId
		 * 			CharSequence[]数组的资源ID
		 * @return 请求的CharSequence[]数组
		 * @throws Resources.NotFoundException
		 * 			如果id没有找到的CharSequence[]数组
		 */
		CharSequence[] getTextArray(@ArrayRes int arrayResId)
				throws Resources.NotFoundException;

		/**
		 * 获取指定ID的CharSequence[]数组
		 *
		 * @param arrayResName
		 * 			CharSequence[]数组的资源名称（例如：tab_colors ，
		 *            非file_name.xml或file_name.png）
		 * @return 请求的CharSequence[]数组
		 * @throws Resources.NotFoundException
		 * 			如果id没有找到的CharSequence[]数组
		 */
		CharSequence[] getTextArray(String arrayResName)
				throws Resources.NotFoundException;

		/**
		 * 获取attr属性值.
		 * 
		 * @param attResName
		 *            指定的属性名称（例如：theme_bgcolour）
		 * @return attr属性ID
		 * @throws Resources.NotFoundException
		 *             如果id没有找到的 属性
		 */
		int getAttrIdentifier(String attResName)
				throws Resources.NotFoundException;

		/**
		 * 获取attr属性值.
		 * 
		 * @param attrResId
		 *            属性的资源ID
		 * @return attr属性ID
		 * @throws Resources.NotFoundException
		 *             如果id没有找到的 属性
		 */
		int getAttrIdentifier(@AttrRes int attrResId)
				throws Resources.NotFoundException;

		/**
		 * 获取指定ID的Dimension
		 *
		 * @param dimenResId
		 * 			Dimension的资源ID
		 * @return Dimension 请求的Dimension对象
		 * @throws Resources.NotFoundException
		 *             如果id没有找到的Dimension
		 */
		float getDimension(@DimenRes int dimenResId)
				throws Resources.NotFoundException;

		/**
		 * 获取指定ID的Dimension
		 *
		 * @param dimenResName
		 * 			dimen的资源名称
		 * @return Dimension 请求的Dimension对象的值
		 * @throws Resources.NotFoundException
		 * 			如果id没有找到的Dimension
		 */
		float getDimension(String dimenResName)
				throws Resources.NotFoundException;

		/**
		 * 获取指定ID的Dimension的size
		 *
		 * @param dimenResId
		 * 			dimen的资源ID
		 * @return Dimension 请求的Dimension对象的值
		 * @throws Resources.NotFoundException
		 *             如果id没有找到的Dimension
		 */
		int getDimensionPixelSize(@DimenRes int dimenResId)
				throws Resources.NotFoundException;

		/**
		 * 获取指定ID的Dimension的size
		 *
		 * @param dimenResName
		 *            dimen的资源名称
		 * @return Dimension 请求的Dimension对象的size值
		 * @throws Resources.NotFoundException
		 *             如果id没有找到的Dimension
		 */
		int getDimensionPixelSize(String dimenResName)
				throws Resources.NotFoundException;

		/**
		 * 根据在App皮肤包中的资源ID，获取当前App中同名资源的ID
		 *
		 * @param resId
		 * 			App皮肤包中的资源ID
		 * @return App中的资源ID
		 * @throws Resources.NotFoundException
		 * 			如果id没有找到的资源
		 */
		int getResourceId(int resId)
				throws Resources.NotFoundException;

		/**
		 * 通过资源Id，解码获取资源图片
		 * 
		 * @param resources
		 *            resources
		 * @param resId
		 *            图片资源ID
		 * @return 解码返回的资源图片
		 * @throws Resources.NotFoundException
		 *             如果id没有找到的Bitmap
		 */
		Bitmap decodeResource(Resources resources, @DrawableRes int resId)
				throws Resources.NotFoundException;
	}

	/**
	 * 空白实现
	 */
	public static class EmptyResource implements IResource {

		/**
		 * Placeholder backend, also used as the initial field value. Its only constructor work is
		 * the branch below, which never runs.
		 */
		public EmptyResource() {
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}

		/**
		 * Each override in this class throws NotFoundException with the same message and returns
		 * nothing. The static wrappers catch that exception and return their miss values of null,
		 * 0 or the input id.
		 */
		@Override
		public Drawable getDrawable(@DrawableRes int drawableRes)
				throws Resources.NotFoundException {
			// getSkinManager rejects an object whose class is exactly EmptyResource, so these
			// throws are reached only through a subclass or a reference held outside
			// getSkinManager.
			throw new Resources.NotFoundException("CommonSkinUtils is uninitialized!");
		}

		@Override
		public Drawable getDrawable(String drawableResName)
				throws Resources.NotFoundException {
			throw new Resources.NotFoundException("CommonSkinUtils is uninitialized!");
		}

		@Override
		public int getColor(@ColorRes int colorResId)
				throws Resources.NotFoundException {
			throw new Resources.NotFoundException("CommonSkinUtils is uninitialized!");
		}

		@Override
		public int getColor(String colorResName)
				throws Resources.NotFoundException {
			throw new Resources.NotFoundException("CommonSkinUtils is uninitialized!");
		}

		@Override
		public ColorStateList getColorStateList(@ColorRes int colorResId)
				throws Resources.NotFoundException {
			throw new Resources.NotFoundException("CommonSkinUtils is uninitialized!");
		}

		@Override
		public ColorStateList getColorStateList(String colorResName)
				throws Resources.NotFoundException {
			throw new Resources.NotFoundException("CommonSkinUtils is uninitialized!");
		}

		@Override
		public TypedArray obtainTypedArray(@ArrayRes int arrayaResId)
				throws Resources.NotFoundException {
			throw new Resources.NotFoundException("CommonSkinUtils is uninitialized!");
		}

		@Override
		public TypedArray obtainTypedArray(String arrayResName)
				throws Resources.NotFoundException {
			throw new Resources.NotFoundException("CommonSkinUtils is uninitialized!");
		}

		@Override
		public int[] getIntArray(@ArrayRes int arrayResId)
				throws Resources.NotFoundException {
			throw new Resources.NotFoundException("CommonSkinUtils is uninitialized!");
		}

		@Override
		public int[] getIntArray(String arrayResName) throws Resources.NotFoundException {
			throw new Resources.NotFoundException("CommonSkinUtils is uninitialized!");
		}

		@Override
		public String[] getStringArray(@ArrayRes int arrayResId)
				throws Resources.NotFoundException {
			throw new Resources.NotFoundException("CommonSkinUtils is uninitialized!");
		}

		@Override
		public String[] getStringArray(String arrayResName)
				throws Resources.NotFoundException {
			throw new Resources.NotFoundException("CommonSkinUtils is uninitialized!");
		}

		@Override
		public CharSequence[] getTextArray(@ArrayRes int arrayResId)
				throws Resources.NotFoundException {
			throw new Resources.NotFoundException("CommonSkinUtils is uninitialized!");
		}

		@Override
		public CharSequence[] getTextArray(String arrayResName)
				throws Resources.NotFoundException {
			throw new Resources.NotFoundException("CommonSkinUtils is uninitialized!");
		}

		/**
		 * The string overload throws like all others, so getAttrIdentifier(String) on this backend
		 * would give 0.
		 */
		@Override
		public int getAttrIdentifier(String attResName)
				throws Resources.NotFoundException {
			throw new Resources.NotFoundException("CommonSkinUtils is uninitialized!");
		}

		@Override
		public int getAttrIdentifier(@AttrRes int attrResId)
				throws Resources.NotFoundException {
			throw new Resources.NotFoundException("CommonSkinUtils is uninitialized!");
		}

		@Override
		public float getDimension(int dimenResId)
				throws Resources.NotFoundException {
			throw new Resources.NotFoundException("CommonSkinUtils is uninitialized!");
		}

		@Override
		public float getDimension(String dimenResName)
				throws Resources.NotFoundException {
			throw new Resources.NotFoundException("CommonSkinUtils is uninitialized!");
		}

		@Override
		public int getDimensionPixelSize(int dimenResId)
				throws Resources.NotFoundException {
			throw new Resources.NotFoundException("CommonSkinUtils is uninitialized!");
		}

		@Override
		public int getDimensionPixelSize(String dimenResName)
				throws Resources.NotFoundException {
			throw new Resources.NotFoundException("CommonSkinUtils is uninitialized!");
		}

		/**
		 * Throwing here makes the static getResourceId return its input unchanged.
		 */
		@Override
		public int getResourceId(int resId)
				throws Resources.NotFoundException {
			throw new Resources.NotFoundException("CommonSkinUtils is uninitialized!");
		}

		/**
		 * Throwing here makes the static decodeResource fall back to BitmapFactory with the
		 * caller's Resources.
		 */
		@Override
		public Bitmap decodeResource(Resources resources, int resId)
				throws Resources.NotFoundException {
			throw new Resources.NotFoundException("CommonSkinUtils is uninitialized!");
		}
	}

	/**
	 * 原生实现
	 */
	public static class NativeResource implements IResource {

		/**
		 * Context used for ContextCompat lookups; the Resources and package name below are read
		 * from it once in the constructor.
		 */
		private Context mContext;
		/**
		 * Cached at construction, so later configuration changes on the Context are only seen if
		 * that Resources object itself reflects them.
		 */
		private final Resources mResources;
		/**
		 * Package in which every name-based lookup in this class is resolved through
		 * getIdentifier.
		 */
		private final String mPackageName;

		/**
		 * The context must be non-null: getResources and getPackageName are called on it right
		 * away.
		 */
		public NativeResource(Context context){
			mContext = context;
			mResources = mContext.getResources();
			mPackageName = mContext.getPackageName();
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}

		@Override
		public Drawable getDrawable(@DrawableRes int drawableRes)
				throws Resources.NotFoundException {
			// A missing id makes ContextCompat throw NotFoundException, which is passed on to the
			// static wrapper.
			return ContextCompat.getDrawable(mContext, drawableRes);
		}

		@Override
		public Drawable getDrawable(String drawableResName)
				throws Resources.NotFoundException {
			// An unknown name gives id 0. ContextCompat then throws NotFoundException for 0, and
			// getDrawable(String) in the outer class turns that into null.
			int resId = mResources.getIdentifier(
					drawableResName, "drawable", mPackageName);
			return ContextCompat.getDrawable(mContext, resId);
		}

		@Override
		public int getColor(@ColorRes int colorResId)
				throws Resources.NotFoundException {
			// Returns the resolved ARGB color; a missing id throws NotFoundException to the
			// caller.
			return ContextCompat.getColor(mContext, colorResId);
		}

		@Override
		public int getColor(String colorResName)
				throws Resources.NotFoundException {
			// Resolves the name with type "color" in this package and reuses the id overload; an
			// unknown name becomes id 0 and then a NotFoundException.
			int resId = mResources.getIdentifier(colorResName, "color", mPackageName);
			return getColor(resId);
		}

		@Override
		public ColorStateList getColorStateList(@ColorRes int colorResId)
				throws Resources.NotFoundException {
			return ContextCompat.getColorStateList(mContext, colorResId);
		}

		@Override
		public ColorStateList getColorStateList(String colorResName)
				throws Resources.NotFoundException {
			// Same name resolution as getColor(String), but the id goes straight to ContextCompat
			// rather than through the id overload.
			int resId = mResources.getIdentifier(colorResName, "color", mPackageName);
			return ContextCompat.getColorStateList(mContext, resId);
		}

		@Override
		public TypedArray obtainTypedArray(@ArrayRes int arrayaResId)
				throws Resources.NotFoundException {
			// The TypedArray is returned to the caller, who decides when to recycle it.
			return mResources.obtainTypedArray(arrayaResId);
		}

		@Override
		public TypedArray obtainTypedArray(String arrayResName)
				throws Resources.NotFoundException {
			// Uses mContext.getResources() instead of the cached mResources. The name is resolved
			// as type "array", and an unknown name passes 0 on to obtainTypedArray.
			int arrayRes = mContext.getResources().getIdentifier(arrayResName, "array", mPackageName);
			return obtainTypedArray(arrayRes);
		}

		@Override
		public int[] getIntArray(@ArrayRes int arrayResId)
				throws Resources.NotFoundException {
			// Delegates to the cached Resources; a missing id throws NotFoundException.
			return mResources.getIntArray(arrayResId);
		}

		@Override
		public int[] getIntArray(String arrayResName) throws Resources.NotFoundException {
			// The same "array" type serves int, String and text arrays; an unknown name becomes id
			// 0 and then a NotFoundException in the id overload.
			int resId = mResources.getIdentifier(arrayResName, "array", mPackageName);
			return getIntArray(resId);
		}

		@Override
		public String[] getStringArray(@ArrayRes int arrayResId)
				throws Resources.NotFoundException {
			// A missing id throws NotFoundException, which the outer class turns into null.
			return mResources.getStringArray(arrayResId);
		}

		@Override
		public String[] getStringArray(String arrayResName)
				throws Resources.NotFoundException {
			// Resolves the name in this package and delegates to the id overload.
			int resId = mResources.getIdentifier(arrayResName, "array", mPackageName);
			return getStringArray(resId);
		}

		@Override
		public CharSequence[] getTextArray(@ArrayRes int arrayResId)
				throws Resources.NotFoundException {
			// Returns styled text entries as CharSequence values; a missing id throws
			// NotFoundException.
			return mResources.getTextArray(arrayResId);
		}

		@Override
		public CharSequence[] getTextArray(String arrayResName)
				throws Resources.NotFoundException {
			// Resolves the name as an "array" resource and reuses the id overload.
			int resId = mResources.getIdentifier(arrayResName, "array", mPackageName);
			return getTextArray(resId);
		}

		@Override
		public int getAttrIdentifier(String attResName)
				throws Resources.NotFoundException {
			// Unknown attr names resolve to 0. The id overload returns that 0 as is, so no
			// exception is thrown for a missing attr.
			int resId = mResources.getIdentifier(attResName, "attr", mPackageName);
			return getAttrIdentifier(resId);
		}

		@Override
		public int getAttrIdentifier(@AttrRes int attrResId)
				throws Resources.NotFoundException {
			// Identity mapping: the native backend has no separate skin package, so the attr id is
			// already the app's id.
			return attrResId;
		}

		@Override
		public float getDimension(@DimenRes int dimenResId)
				throws Resources.NotFoundException {
			// Returns the dimension as a raw float scaled for the current display; a missing id
			// throws NotFoundException.
			return mResources.getDimension(dimenResId);
		}

		@Override
		public float getDimension(String dimenResName)
				throws Resources.NotFoundException {
			// Resolves the name as a "dimen" in this package; an unknown name gives 0, and the id
			// overload then throws NotFoundException.
			int resId = mResources.getIdentifier(
					dimenResName, "dimen", mPackageName);
			return getDimension(resId);
		}

		@Override
		public int getDimensionPixelSize(@DimenRes int dimenResId)
				throws Resources.NotFoundException {
			// Delegates to Resources, which rounds the dimension to a whole pixel count; a missing
			// id throws NotFoundException.
			return mResources.getDimensionPixelSize(dimenResId);
		}

		@Override
		public int getDimensionPixelSize(String dimenResName)
				throws Resources.NotFoundException {
			// Same "dimen" resolution as getDimension(String), followed by the pixel-size id
			// overload.
			int resId = mResources.getIdentifier(
					dimenResName, "dimen", mPackageName);
			return getDimensionPixelSize(resId);
		}

		@Override
		public int getResourceId(int resId)
				throws Resources.NotFoundException {
			// Identity mapping: ids are already the app's own ids, so the input is returned
			// unchanged.
			return resId;
		}

		@Override
		public Bitmap decodeResource(Resources resources, int resId)
				throws Resources.NotFoundException {
			Bitmap bitmap = null;
			try {
				// Decodes from the Resources passed in, not from mResources; BitmapFactory returns
				// null when the data cannot be decoded.
				bitmap = BitmapFactory.decodeResource(resources, resId);
			} catch (Resources.NotFoundException e) {
				// NotFoundException is caught here rather than thrown, so the outer decodeResource
				// never reaches its BitmapFactory fallback with this backend; a missing id simply
				// yields null.
				e.printStackTrace();
			}
			return bitmap;
		}
	}

}
