/*
 * Debug screen for trying QR encoding and decoding through AppFactory's synchronous events. Text
 * typed into the field is kept in content. The encode button sends that text with a size of 500 as
 * a "qrcode_encode" event and shows the returned bitmap. Tapping the image turns whatever it
 * currently shows into a bitmap and sends it as a "qrcode_decode" event with shouldHandleResult
 * set.
 */
package com.nd.qrcode.debug;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.nd.qrcode.R;
import com.nd.qrcode.util.ImageUtils2;
import com.nd.sdp.android.common.res.CommonBaseCompatActivity;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

public class EncodeDecodeTestActivity extends CommonBaseCompatActivity {

    private EditText inputEdit;
    private Button encodeButton;
    private ImageView codeImage;
    /**
     * Starts empty, so pressing encode before typing sends an empty string.
     */
    private String content = "";
    private Bitmap bitmap;

    public EncodeDecodeTestActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qrcode_test_encode_decode_activity);

        inputEdit = (EditText) findViewById(R.id.et_input);
        codeImage = (ImageView) findViewById(R.id.iv_code);
        encodeButton = (Button) findViewById(R.id.btn_encode);

        // Kept as a local because inside the anonymous listeners this would refer to the listener.
        final Context context = this;

        // A preset sample image means decoding can be tried before anything has been encoded.
        codeImage.setImageResource(R.mipmap.qrcode_failed_example_03);

        encodeButton.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View view) {
                MapScriptable params = new MapScriptable();
                params.put("content", content);
                params.put("size", 500);
                MapScriptable[] values = AppFactory.instance().triggerEventSync(context, "qrcode_encode", params);
                // A null or empty reply leaves the previous image on screen.
                if (values != null && values.length > 0) {
                    // Only the first reply's "image" entry is used, and it is cast to Bitmap.
                    bitmap = (Bitmap) values[0].get("image");
                    codeImage.setImageBitmap(bitmap);
                }
            }
        });

        codeImage.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View view) {
                // This reads the displayed drawable, which is either the preset sample or the last
                // encoded bitmap.
                bitmap = ImageUtils2.drawableToBitmap(codeImage.getDrawable());
                MapScriptable params = new MapScriptable();
                params.put("image", bitmap);
                params.put("shouldHandleResult", true);
                MapScriptable[] values = AppFactory.instance().triggerEventSync(context, "qrcode_decode", params);
                if (values != null && values.length > 0) {
                    MapScriptable result = values[0];
                }
            }
        });

        inputEdit.addTextChangedListener(new TextWatcher() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Updated after every edit, so encode always uses the latest text without reading
                // the field itself.
                content = editable.toString();
            }
        });
    }

}
