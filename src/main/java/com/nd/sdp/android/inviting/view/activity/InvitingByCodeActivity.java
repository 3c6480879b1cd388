/*
 * Shows the invitation QR code. onCreate passes the shareQR text from InvitingComponent's shared
 * map to a MainPresenter. setModel stores the server's URL under ServerShareQR and draws the code
 * from the shareQR text, with its address swapped for that URL. The download label gets the
 * shareApp name appended, and page start and end statistics are sent on resume and pause.
 */
package com.nd.sdp.android.inviting.view.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.WriterException;
import com.nd.commonResource.activity.SocialBaseCompatActivity;
import com.nd.sdp.android.inviting.InvitingComponent;
import com.nd.sdp.android.inviting.R;
import com.nd.sdp.android.inviting.presenter.impl.MainPresenter;
import com.nd.sdp.android.inviting.util.QRcodeUtil;
import com.nd.sdp.android.syllabus.util.StatisticHelper;
import com.nd.sdp.android.syllabus.util.ToastUtil;
import com.nd.sdp.android.syllabus.view.IView;
import com.nd.sdp.imapp.fix.Hack;

public class InvitingByCodeActivity extends SocialBaseCompatActivity implements IView<String> {
    private ImageView mQRcodeImg;
    private TextView mDownloadTV;
    private Toolbar toolbar;
    private MainPresenter mainPresenter;

    public InvitingByCodeActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inviting_by_code);
        initUi();
        this.mainPresenter = new MainPresenter();
        mainPresenter.setView(this);
        // shareQR is filled in by InvitingComponent at login; before its async init there is no map.
        String codeUrl = InvitingComponent.mPropertyMap == null ? null : InvitingComponent.mPropertyMap.get("shareQR");
        mainPresenter.start(codeUrl, "qr_code");
        if (InvitingComponent.mPropertyMap != null) {
            // Appends the app name to the label text that comes from the layout.
            String downLoadtext = mDownloadTV.getText().toString() + InvitingComponent.mPropertyMap.get("shareApp");
            mDownloadTV.setText(downLoadtext);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatisticHelper.INSTANCE.sendLifeEvent(this, "onResume");
        // Paired with the onPageEnd call in onPause under the same page key.
        StatisticHelper.INSTANCE.sendPageEvent(this, "onPageStart", "social_inviting_page_review_twocode");
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatisticHelper.INSTANCE.sendLifeEvent(this, "onPause");
        StatisticHelper.INSTANCE.sendPageEvent(this, "onPageEnd", "social_inviting_page_review_twocode");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the presenter created in onCreate.
        if (mainPresenter != null) {
            mainPresenter.finish();
        }
    }

    private void initUi() {
        mDownloadTV = (TextView) findViewById(R.id.tvdownload);
        mQRcodeImg = (ImageView) findViewById(R.id.ivCode);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(R.string.inviting_qr);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        //返回按钮
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                // The toolbar's back arrow closes this screen.
                InvitingByCodeActivity.this.finish();
            }
        });
    }

    @Override
    public void setLoading(boolean isLoading) {

    }

    @Override
    public void setModel(String shareUrl) {
        // Stores the server's URL in the shared map first, because share reads it back from there
        // by key.
        InvitingComponent.mPropertyMap.put("ServerShareQR", shareUrl);
        share();
    }

    private void share() {
        try {
            String codeUrl = InvitingComponent.mPropertyMap.get("shareQR");
            String newUrl = InvitingComponent.mPropertyMap.get("ServerShareQR");
            //需要转换的url
            // A text without an address is replaced whole by the server's address.
            String oldUrl = codeUrl.indexOf("http") < 0 ? codeUrl : codeUrl.substring(codeUrl.indexOf("http"));
            codeUrl = codeUrl.replace(oldUrl, newUrl);
            // The bitmap is square and 100 pixels larger than the image view's measured width, so
            // a 500-pixel view gets a 600 by 600 code.
            Bitmap icon = QRcodeUtil.EncodeStringToQRcodeBitmap(codeUrl, mQRcodeImg.getMeasuredWidth() + 100, mQRcodeImg.getMeasuredWidth() + 100);
            mQRcodeImg.setImageBitmap(icon);
        } catch (WriterException e) {
            // On an encoding failure the image view keeps whatever it showed before.
            e.printStackTrace();
        }
    }

    @Override
    public void error(Throwable throwable) {
        // Any failure passed in is shown only as the QR error toast, and the image is left
        // unchanged.
        ToastUtil.showToast(this, R.string.inviting_qr_error);
    }
}
