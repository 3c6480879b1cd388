/*
 * Shows images for React Native by reading a source map with uri, bgsrc, usecache and headers
 * keys, then picking one Glide loading path in setSource. Base64 PNG data URIs are decoded and
 * loaded directly. Sources with a scheme other than http or https are loaded as local files.
 * Scheme-less strings are looked up as drawable resources, falling back to loading bgsrc. Web URLs
 * get the given headers, optional disk caching and an optional bgsrc thumbnail, and a successful
 * web load sends an ImageEvent with the view's size through the UI manager's event dispatcher.
 */
package com.nd.hy.android.react.image;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.SystemClock;
import android.util.Base64;
import android.util.Log;
import android.widget.ImageView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableMapKeySetIterator;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.UIManagerModule;
import com.facebook.react.uimanager.events.EventDispatcher;
import com.nd.hy.android.react.image.zoom.ImageEvent;
import com.nd.hy.android.react.image.zoom.ResourceDrawableIdHelper;
import com.nd.hy.android.react.image.zoom.StringUtil;
import com.nd.sdp.imapp.fix.Hack;

public class ImageViewWrapper extends ImageView {

    /**
     * Taken from the UIManagerModule at construction and used only by the web-load listener.
     */
    private EventDispatcher mEventDispatcher;
    /**
     * Nothing shown here sets this to true, so setSource calls setImageURI for every non-web
     * scheme.
     */
    private boolean mInitialized = false;

    /**
     * Turns bgsrc or uri strings into drawables, resource ids and resource URIs.
     */
    private ResourceDrawableIdHelper mResourceDrawableIdHelper;

    public ImageViewWrapper(ThemedReactContext context) {
        super(context);
        // FIT_XY stretches the image to the view bounds without keeping its aspect ratio.
        setScaleType(ScaleType.FIT_XY);

        // The context must already have a UIManagerModule, because its dispatcher is fetched here.
        mEventDispatcher = context.getNativeModule(UIManagerModule.class).getEventDispatcher();
        mResourceDrawableIdHelper = new ResourceDrawableIdHelper();
        if (Boolean.FALSE) System.out.println(Hack.class);
    }

    public void setSource(ReadableMap mImageToLoad) {
        // Glide.with needs a context, so without one nothing is loaded.
        if (getContext() == null) return;

        try {
            Drawable bgSrcDrawable = null;
            String bgsrc = null;
            Uri mUri = null;
            int bgSrcDrawableId = 0;

            // Each optional key stays null when it is missing from the map.
            if (mImageToLoad.hasKey("bgsrc")) {
                bgsrc = mImageToLoad.getString("bgsrc");
            }

            String source = null;
            if (mImageToLoad.hasKey("uri")) {
                source = mImageToLoad.getString("uri");
            }

            String usecache = null;
            if (mImageToLoad.hasKey("usecache")) {
                usecache = mImageToLoad.getString("usecache");
            }

            ReadableMap headers = null;
            if (mImageToLoad.hasKey("headers")) {
                headers = mImageToLoad.getMap("headers");
            }


            /** 如果是base64码 */
            if (source != null && source.startsWith("data:image/png;base64,")) {
                // The prefix check accepts only PNG, but the regex removes any
                // data:image/...;base64, prefix, so "data:image/png;base64,AAAA" is decoded from
                // "AAAA". Returning here means bgsrc, headers and usecache are ignored for inline
                // data.
                byte[] decodedString = Base64.decode(source.replaceAll("data:image\\/.*;base64,", ""), Base64.DEFAULT);
                Glide.with(getContext().getApplicationContext()).load(decodedString).into(this);
                return;
            }

            /** 解析背景图（占位图）资源 */
            if (StringUtil.isNotBlank(bgsrc)) {
                // The placeholder comes from bgsrc first; when bgsrc is blank, bgSrcDrawableId
                // stays 0.
                bgSrcDrawable = mResourceDrawableIdHelper.getResourceDrawable(getContext().getApplicationContext(), bgsrc);
                bgSrcDrawableId = mResourceDrawableIdHelper.getResourceresId(getContext().getApplicationContext(), bgsrc);
            }

            /** 判断是不是storage eg: file://image.jpg  */
            boolean isStorageFile = false;
            try {
                // Any exception in this block is ignored; if it happens while parsing, mUri stays
                // null and the resource branch runs.
                mUri = Uri.parse(source);
                if (mUri.getScheme() == null) {
                    mUri = null;
                } else {
                    if (!mUri.getScheme().equals("http") && !mUri.getScheme().equals("https")) {
                        isStorageFile = true;
                        if (!mInitialized) {
                            // The URI is set right away, before the Glide load below replaces it.
                            setImageURI(mUri);
                        }
                    }
                }
            } catch (Exception e) {

            }

            if (mUri == null) {
                // If bgsrc gave no drawable, the source itself is tried as a drawable, and its id
                // becomes the placeholder.
                mUri = mResourceDrawableIdHelper.getResourceDrawableUri(getContext().getApplicationContext(), source);
                if (bgSrcDrawable == null) {
                    bgSrcDrawable = mResourceDrawableIdHelper.getResourceDrawable(getContext().getApplicationContext(), source);
                    bgSrcDrawableId = mResourceDrawableIdHelper.getResourceresId(getContext().getApplicationContext(), source);
                }
                // Glide loads the resolved resource URI when there is one; otherwise the raw bgsrc
                // string is loaded as the image itself.
                if (bgSrcDrawable != null || (mUri != null && StringUtil.isNotBlank(mUri.toString()))) {
                    Log.d("Image", "flag-2 " + mUri.toString());
                    Glide.with(getContext().getApplicationContext()).load(mUri).placeholder(bgSrcDrawableId).into(this);
                } else {
                    if (bgsrc != null && bgsrc.startsWith("asset:")) {
                        bgsrc = bgsrc.replace("asset://", "file:///android_asset");
                    }
                    Log.d("Image", "flag-1 " + bgsrc);
                    Glide.with(getContext().getApplicationContext()).load(bgsrc).into(this);
                }
            } else if (isStorageFile) {
                Log.d("Image", "flag-3 " + mUri.toString());
                Glide.with(getContext().getApplicationContext()).load(mUri).placeholder(bgSrcDrawableId).into(this);
            } else {
                // Web branch: mUri has an http or https scheme here.
                RequestListener requestListener = getRequestListener();
                LazyHeaders.Builder lazyHeaders = new LazyHeaders.Builder();

                Log.d("null headers", String.valueOf(headers != null));
                if (headers != null) {
                    ReadableMapKeySetIterator it = headers.keySetIterator();
                    Log.d("next headers", String.valueOf(it.hasNextKey()));
                    // Every header value is read as a string and attached to the GlideUrl, so it
                    // goes out with the request.
                    while (it.hasNextKey()) {
                        String key = it.nextKey();
                        lazyHeaders.addHeader(key, headers.getString(key));
                    }
                }

                Log.d("Image", "flag-4 " + mUri.toString());
                DrawableRequestBuilder<GlideUrl> request = Glide.with(getContext().getApplicationContext()).load(new GlideUrl(mUri.toString(), lazyHeaders.build())).placeholder(bgSrcDrawableId).listener(requestListener);
                // Full disk caching is turned on only when usecache is exactly "true"; any other
                // value keeps Glide's default.
                if (StringUtil.isNotBlank(usecache) && usecache.equals("true")) {
                    request.diskCacheStrategy(DiskCacheStrategy.ALL);
                }
                // A thumbnail is added only when bgsrc was given but did not resolve to a
                // resource, since a resolved one is already the placeholder.
                if (bgsrc != null && bgSrcDrawable == null) {
                    if (bgsrc != null && bgsrc.startsWith("asset:")) {
                        bgsrc = bgsrc.replace("asset://", "file:///android_asset");
                    }
                    Log.d("Image", "flag-5 " + bgsrc);
                    // This center-cropped request runs as a thumbnail that Glide shows while the
                    // full image loads.
                    DrawableRequestBuilder<String> thumbnailRequest = Glide.with(getContext().getApplicationContext()).load(bgsrc).centerCrop();
                    request.thumbnail(thumbnailRequest);
                }
                request.into(this);
            }

        } catch (Exception e) {
            // Any failure is printed and swallowed, so the view keeps whatever it showed before.
            e.printStackTrace();
        }
    }

    /**
     * Attached only to web requests, so only those raise load events.
     */
    private RequestListener getRequestListener() {
        return new RequestListener<GlideUrl, GlideDrawable>() {
            {
                if (Boolean.FALSE) System.out.println(Hack.class);
            }

            @Override
            public boolean onException(Exception e, GlideUrl model, Target<GlideDrawable> target, boolean isFirstResource) {
                // Returning false lets Glide apply its default failure handling.
                return false;
            }

            @Override
            public boolean onResourceReady(GlideDrawable resource, GlideUrl model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                // These are the view's current bounds, not the size of the loaded image.
                int width = getWidth();
                int height = getHeight();
                WritableMap event = Arguments.createMap();
                event.putInt("height", height);
                event.putInt("width", width);

                // The event is tagged with this view's id and the current uptime before dispatch.
                ImageEvent imageEvent = new ImageEvent(getId(), SystemClock.uptimeMillis(), 2).setExtras(event);

                imageEvent.setViewImageTag(getId() , SystemClock.uptimeMillis());
                mEventDispatcher.dispatchEvent(imageEvent);


                // Returning false lets Glide still put the drawable into this view.
                return false;
            }
        };
    }
}
