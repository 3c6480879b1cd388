// Stand-in: the e-learning evaluation component's page host, which is not in this program. It shows
// which page was asked for, the rated target (custom_type and target_id) and whether the user may
// rate it (EleEvaluationConfig).
package com.nd.hy.android.ele.evaluation.view.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.nd.hy.android.ele.evaluation.config.EleEvaluationConfig;

public class ContainerActivity extends Activity {
    public static final String EXTRA_TAG = "menu_fragment_tag";

    public static void start(Context context, MenuFragmentTag tag, Bundle args) {
        Intent intent = new Intent(context, ContainerActivity.class);
        intent.putExtra(EXTRA_TAG, tag.name());
        if (args != null) {
            intent.putExtras(args);
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        TextView text = new TextView(this);
        text.setText(intent.getStringExtra(EXTRA_TAG) + "\n" + intent.getStringExtra("custom_type") + " "
                + intent.getStringExtra("target_id") + "\n"
                + (EleEvaluationConfig.getInstance().isCanUserEvaluate() ? "can rate" : "cannot rate"));
        setContentView(text);
    }
}
