/*
 * Component that registers two AppFactory events handled by its encode and decode methods, and
 * serves one test page. encode turns text into a square QR bitmap, 500 pixels a side by default;
 * decode reads a bitmap with ZXing's QRCodeReader and can open the text it finds. Both report
 * failures by putting an "error" key in the returned map instead of throwing. Opening a decoded
 * address goes through RbacGate, whose intercept prefixes are loaded in afterInit.
 */
package com.nd.qrcode.module;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.nd.qrcode.debug.EncodeDecodeTestActivity;
import com.nd.qrcode.rbac.RbacCallback;
import com.nd.qrcode.rbac.RbacGate;
import com.nd.sdp.android.inviting.util.QRcodeUtil;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

/**
 * The QR code component: the events qrcode_encode {content, size} -> {image} and qrcode_decode
 * {image, shouldHandleResult} -> {result} (a handled address is opened behind the permission gate), and
 * its encode/decode page "encodeDecodeTest".
 */
public class QRCodeComponent extends ComponentBase {

    private static final String PAGE_TEST = "encodeDecodeTest";

    @Override
    public void onInit() {
        // The fourth argument names the method of this component that handles the event.
        AppFactory.instance().registerEvent(getContext(), "qrcode_encode", getId(), "encode", true);
        AppFactory.instance().registerEvent(getContext(), "qrcode_decode", getId(), "decode", true);
    }

    @Override
    public void afterInit() {
        super.afterInit();
        // Intercept prefixes are loaded once here; isInterceptUrl in handleResult consults them.
        RbacGate.loadInterceptUrls();
    }

    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        // Only encodeDecodeTest maps to an activity; any other page name gives null.
        return PAGE_TEST.equals(pageUri.getPageName())
                ? new PageWrapper(EncodeDecodeTestActivity.class.getName(), pageUri) : null;
    }

    @Override
    public void goPage(Context context, PageUri pageUri) {
        if (PAGE_TEST.equals(pageUri.getPageName())) {
            // NEW_TASK is added because the context passed in need not be an Activity.
            context.startActivity(new Intent(context, EncodeDecodeTestActivity.class)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    public MapScriptable encode(Context context, MapScriptable param) {
        MapScriptable result = new MapScriptable();
        Object size = param.get("size");
        // An absent or non-numeric size falls back to 500; a number such as 300.7 becomes 300
        // through intValue.
        int side = size instanceof Number ? ((Number) size).intValue() : 500;
        try {
            // The content is turned into a string, so an absent key encodes the text "null".
            result.put("image", QRcodeUtil.EncodeStringToQRcodeBitmap(String.valueOf(param.get("content")), side, side));
        } catch (Exception e) {
            result.put("error", e.getMessage());
        }
        return result;
    }

    public MapScriptable decode(Context context, MapScriptable param) {
        MapScriptable result = new MapScriptable();
        // A null image fails at getWidth inside the try and comes back as an "error" entry.
        Bitmap image = (Bitmap) param.get("image");
        try {
            int w = image.getWidth();
            int h = image.getHeight();
            // Pixels are read as packed ARGB ints, w times h of them, the form RGBLuminanceSource
            // takes; e.g. a 400 x 300 image fills 120000 ints.
            int[] pixels = new int[w * h];
            image.getPixels(pixels, 0, w, 0, 0, w, h);
            // HybridBinarizer turns luminance into black and white by local thresholds; an image
            // with no readable code makes decode throw, which the catch below turns into an error
            // entry.
            Result decoded = new QRCodeReader().decode(
                    new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels))));
            result.put("result", decoded.getText());
            // Only a real Boolean true opens the result; the string "true" does not.
            if (Boolean.TRUE.equals(param.get("shouldHandleResult"))) {
                handleResult(context, decoded.getText());
            }
        } catch (Exception e) {
            // String.valueOf(e) keeps the exception's class name with its message, where encode
            // stores only the message.
            result.put("error", String.valueOf(e));
        }
        return result;
    }

    /**
     * Opens a scanned address; one that starts with an intercepted prefix opens only when the
     * permission gate allows it.
     */
    private void handleResult(final Context context, final String text) {
        if (!text.startsWith("cmp://") && !text.startsWith("http")) {
            return;
        }
        // isInterceptUrl decides whether the check applies; the Runnable opens the page, and
        // onError shows the gate's error message.
        RbacGate.runIfAllowed(new Runnable() {
            @Override
            public void run() {
                AppFactory.instance().goPage(context, text);
            }
        }, RbacGate.isInterceptUrl(text), new RbacCallback() {
            @Override
            public void before() {
            }

            @Override
            public void onNext() {
            }

            @Override
            public void onError() {
                RbacGate.showRbacError(context);
            }
        });
    }
}
