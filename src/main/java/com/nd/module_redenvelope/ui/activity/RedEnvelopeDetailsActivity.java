/*
 * Shows the detail page of the red envelope whose gather id comes in the intent. onCreate runs
 * both server reads, the detail and one page of takers, inside one Observable, so they run one
 * after the other and arrive together as a two-element array. show then fills the wish, the total
 * with the wallet's money name as its unit, and a plain list of takers. If either read fails, the
 * wish line shows the load-failed text and nothing else is filled. onDestroy drops the
 * subscription so a late answer never reaches a finished activity.
 */
package com.nd.module_redenvelope.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.module_redenvelope.R;
import com.nd.module_redenvelope.sdk.bean.RedEnvelopeDetail;
import com.nd.module_redenvelope.sdk.cert.RedEnvelopeApi;
import com.nd.module_redenvelope.sdk.cert.SchedulerTransformer;
import com.nd.module_redenvelope.sdk.model.ResultGetUserBonnuses;
import com.nd.module_redenvelope.sdk.model.ResultPostBonuses;
import com.nd.module_redenvelope.sdk.payment.EmoneyPaymentManager;
import com.nd.module_redenvelope.ui.utils.WishTextUtils;
import com.nd.smartcan.core.restful.ResourceException;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;

/**
 * One red envelope: its wish, total amount and who took how much.
 */
public class RedEnvelopeDetailsActivity extends AppCompatActivity {

    private static final String EXTRA_GATHER_ID = "gather_id";

    private Subscription mSubscription;

    public static void start(Context context, String gatherId) {
        Intent intent = new Intent(context, RedEnvelopeDetailsActivity.class);
        intent.putExtra(EXTRA_GATHER_ID, gatherId);
        // Starting an activity from a context that is not an Activity needs
        // FLAG_ACTIVITY_NEW_TASK, or Android throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTheme(R.style.RedEnvelopeTheme);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.redenvelope_activity_details);
        // A missing extra gives null, which is passed on to both API calls as it is.
        final String gatherId = getIntent().getStringExtra(EXTRA_GATHER_ID);
        mSubscription = Observable.create(new Observable.OnSubscribe<Object[]>() {
            @Override
            public void call(Subscriber<? super Object[]> subscriber) {
                try {
                    RedEnvelopeDetail detail = RedEnvelopeApi.getRedEnvelopeDetail(gatherId);
                    // Passes 0 and 20 as the paging arguments, and only this one page is read.
                    ResultGetUserBonnuses bonuses = RedEnvelopeApi.getUserBonuses(gatherId, 0, 20);
                    // Index 0 holds the detail and index 1 the takers. onNext casts by these
                    // positions, so they must stay in this order.
                    subscriber.onNext(new Object[]{detail, bonuses});
                    subscriber.onCompleted();
                } catch (ResourceException e) {
                    subscriber.onError(e);
                }
            }
        }).compose(SchedulerTransformer.<Object[]>applySchedulers()).subscribe(new Subscriber<Object[]>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                ((TextView) findViewById(R.id.tv_wishes)).setText(R.string.redenvelope_load_failed);
            }

            @Override
            public void onNext(Object[] result) {
                show((RedEnvelopeDetail) result[0], (ResultGetUserBonnuses) result[1]);
            }
        });
    }

    @Override
    protected void onDestroy() {
        if (mSubscription != null) {
            mSubscription.unsubscribe();
        }
        super.onDestroy();
    }

    private void show(RedEnvelopeDetail detail, ResultGetUserBonnuses bonuses) {
        // A null detail leaves the header views as the layout set them, but the takers list is
        // still filled.
        if (detail != null) {
            WishTextUtils.setWishText((TextView) findViewById(R.id.tv_wishes), detail.getRemark());
            ((TextView) findViewById(R.id.tv_total_amount)).setText(String.valueOf(detail.getAmount()));
            ((TextView) findViewById(R.id.tv_amount_unit)).setText(EmoneyPaymentManager.walletEmoneyName);
        }
        List<String> rows = new ArrayList<>();
        if (bonuses != null && bonuses.getItems() != null) {
            for (ResultPostBonuses bonus : bonuses.getItems()) {
                // Each row is the user id, two spaces, then the amount and unit with no gap; user
                // 1001 with amount 50 and money name coins reads "1001  50coins".
                rows.add(bonus.getUser_id() + "  " + bonus.getAmount() + EmoneyPaymentManager.walletEmoneyName);
            }
        }
        ((ListView) findViewById(R.id.lv_bonuses)).setAdapter(new ArrayAdapter<>(this,
                android.R.layout.simple_list_item_1, rows));
    }
}
