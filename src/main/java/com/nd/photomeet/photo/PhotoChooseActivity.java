package com.nd.photomeet.photo;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.nd.photomeet.R;
import com.nd.photomeet.ui.dialog.ChangePortraitDialog;

/**
 * Setting my meet photo: the change-portrait dialog asks first, and confirming opens the picker
 * for an image.
 */
public class PhotoChooseActivity extends AppCompatActivity {

    static final int REQUEST_PICK = 1;

    public static void start(Context context) {
        context.startActivity(new Intent(context, PhotoChooseActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.photomeet_list_activity);
        ((TextView) findViewById(R.id.tv_photomeet_list_title)).setText(R.string.photomeet_set_photo);
        final ChangePortraitDialog dialog = new ChangePortraitDialog(this);
        dialog.setOnDialogClickListener(new ChangePortraitDialog.OnDialogClickListener() {
            @Override
            public void onConfirm() {
                dialog.dismiss();
                startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), REQUEST_PICK);
            }
        });
        dialog.show();
        dialog.setTitle(getString(R.string.photomeet_set_photo));
        dialog.setMessage(getString(R.string.photomeet_change_portrait_message));
    }
}
