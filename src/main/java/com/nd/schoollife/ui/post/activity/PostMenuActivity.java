/*
 * Shows the post action menu as a full-width popup and returns the chosen action to the calling
 * screen. onCreate is routed through RbacAspect.updateRbac for the forum component. onCreateBody
 * then calls the base onCreate, inflates the layout, copies labels and permission flags from the
 * launching intent's extras, and calls setupButtons. setupButtons shows or hides buttons from
 * those flags and attaches listeners; the permission-checked actions use separate listener
 * classes. Every choice ends in finishWithResult.
 */
package com.nd.schoollife.ui.post.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.nd.android.skin.base.BaseActivity;
import com.nd.forum.ForumComponent;
import com.nd.schoollife.common.util.ActionLogger;
import com.nd.schoollife.common.util.screen.ScreenUtils2;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.social.rbac.aspect.RbacAspect;
import com.nd.social.rbac.aspect.annotation.RbacUpdate;

import lib.dependency.nd.com.forumui.R;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

import utils.SocialShareUtils;

public class PostMenuActivity extends BaseActivity {
    /**
     * Descriptor for the onCreate join point, set in the static initializer before any activity
     * instance is created.
     */
    private static JoinPoint.StaticPart onCreateStaticPart = null;
    /**
     * These labels stay empty if the intent has no extras or if reading them throws.
     */
    private String praiseText = "";// 赞｜取消
    private String topText = "";// 置顶｜取消
    private String recommendText = "";// 推荐｜取消
    
    /**
     * Flags from the intent extras, all false by default; false keeps the delete, top and
     * recommend buttons GONE.
     */
    private boolean canDelete = false;
    private boolean canTop = false;
    private boolean canReport = false;
    private boolean canRecommend = false;

    static {
        initStaticParts();
    }

    // join point of onCreate, handed to the RBAC aspect
    private static void initStaticParts() {
        Factory factory = new Factory("PostMenuActivity.java", PostMenuActivity.class);
        onCreateStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onCreate", "com.nd.schoollife.ui.post.activity.PostMenuActivity",
                "android.os.Bundle", "savedInstanceState", "", "void"), 78);
    }

    public PostMenuActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    // body of onCreate, run through the RBAC aspect
    static final void onCreateBody(PostMenuActivity activity, Bundle savedInstanceState, JoinPoint point) {
        // Must come first; the base onCreate is reached through super$onCreate because a static
        // method cannot call super.
        activity.super$onCreate(savedInstanceState);
        activity.setContentView(R.layout.forum_popmenu_change_usrimg);
        // A failure while reading extras is only printed, so the menu still opens using whatever
        // fields were set before the failure.
        try {
            if (activity.getIntent() != null) {
                Bundle extras = activity.getIntent().getExtras();
                if (extras != null) {
                    activity.praiseText = extras.getString("POST_DETAIL_TO_MENU_PRAISESTR");
                    // A missing boolean key reads as false, so an intent without these keys hides
                    // the matching buttons.
                    activity.canTop = extras.getBoolean("IS_NEED_TOP", false);
                    activity.topText = extras.getString("POST_DETAIL_TO_MENU_TOP");
                    activity.recommendText = extras.getString("POST_DETAIL_TO_MENU_RECOMMAND");
                    activity.canDelete = extras.getBoolean("ROLE_POSTDETAIL_DELETE_POST");
                    activity.canReport = extras.getBoolean("ROLE_POSTDETAIL_REPORT_POST");
                    activity.canRecommend = extras.getBoolean("IS_NEED_RECOMMAND");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs after the extras are read, because button labels and visibility depend on the
        // fields they fill.
        activity.setupButtons();
    }

    @Override
    @RbacUpdate(componentIds = "com.nd.social.forum")
    public void onCreate(Bundle savedInstanceState) {
        try {
            // The join point binds this activity and the saved-state bundle; the args array
            // follows the parameter order of onCreateBody.
            JoinPoint point = Factory.makeJP(onCreateStaticPart, this, this, savedInstanceState);
            RbacAspect aspect = RbacAspect.aspectOf();
            Object[] args = {this, savedInstanceState, point};
            aspect.updateRbac(new OnCreateClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    private void setupButtons() {

        // The popup root is widened to the screen width so that a tap outside the buttons lands on
        // it; that tap returns code 3, the same as cancel.
        RelativeLayout rlPopMenu = (RelativeLayout) findViewById(R.id.rl_chage_usr_img_popmenu);
        ViewGroup.LayoutParams params = rlPopMenu.getLayoutParams();
        params.width = ScreenUtils2.getScreenWidth(PostMenuActivity.this);
        rlPopMenu.setLayoutParams(params);
        rlPopMenu.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                finishWithResult(Activity.RESULT_OK, 3);
            }
        });

        // 发表帖子
        Button btnSendPost = (Button) findViewById(R.id.btn_send_post);
        btnSendPost.setVisibility(View.VISIBLE);
        btnSendPost.setOnClickListener(new SendPostClickListener(this));

        // 举报
        Button btnReport = (Button) findViewById(R.id.btn_report_post);
        btnReport.setText(getString(R.string.forum_report_post));

        // Without canReport, this code leaves the report button's visibility and listener as the
        // layout defines them.
        if (canReport) {
            btnReport.setVisibility(View.VISIBLE);
            btnReport.setOnClickListener(new View.OnClickListener() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void onClick(View v) {
                    ActionLogger.getInstance().logEvent(PostMenuActivity.this, "social_forum_action_post_report");
                    finishWithResult(Activity.RESULT_OK, 5);
                }
            });
        }
        // 置顶
        Button btnTop = (Button) findViewById(R.id.btn_top_post);
        btnTop.setText(topText);
        // The button is made visible first and then set GONE below when canTop is false; its
        // listener is attached in both cases.
        btnTop.setVisibility(View.VISIBLE);
        btnTop.setOnClickListener(new TopClickListener(this));
        if (!canTop) {
            btnTop.setVisibility(View.GONE);// gone
        }
        // 推荐
        Button btnRecommand = (Button) findViewById(R.id.btn_recommand_post);
        btnRecommand.setText(recommendText);
        // Follows the same pattern as top: shown first, hidden below when canRecommend is false.
        btnRecommand.setVisibility(View.VISIBLE);
        btnRecommand.setOnClickListener(new PostMenuActivity$5(this));

        if (!canRecommend) {
            btnRecommand.setVisibility(View.GONE);// gone
        }
        // 取消按钮
        Button btnCancel = (Button) findViewById(R.id.btn_chage_img_cancel);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                finishWithResult(Activity.RESULT_OK, 3);
            }
        });
        // 赞按钮
        Button btnDoPraise = (Button) findViewById(R.id.btn_chage_img_from_camera);
        // No flag gates praise here; its label comes from the intent, so the caller decides
        // whether it reads as praise or cancel.
        btnDoPraise.setText(praiseText);
        btnDoPraise.setOnClickListener(new PostMenuActivity$7(this));

        // 删除
        Button btnDelePost = (Button) findViewById(R.id.btn_chage_img_from_photos);
        btnDelePost.setText(getString(R.string.forum_str_post_deletepost));
        btnDelePost.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {

                ActionLogger.getInstance().logEvent(PostMenuActivity.this, "social_forum_action_post_delete");
                finishWithResult(Activity.RESULT_OK, 2);
            }
        });
        if (canDelete) {
            btnDelePost.setVisibility(View.VISIBLE);
        } else {
            btnDelePost.setVisibility(View.GONE);
        }
        // 分享
        View shareView = findViewById(R.id.btn_share);
        // Share is shown only when the share utility allows it and a share web URL is set; the
        // listener is attached either way.
        if (SocialShareUtils.showShareBtnAble(this) && !TextUtils.isEmpty(ForumComponent.PROPERTY_SHARE_WEBURL)) {
            shareView.setVisibility(View.VISIBLE);
        } else {
            shareView.setVisibility(View.GONE);
        }
        shareView.setOnClickListener(new PostMenuActivity$9(this));
    }

    // 将结果以intent返回
    final void finishWithResult(int resultCode, int postBusiCode) {
        Intent i = new Intent();
        i.putExtra("POST_DETAIL_TO_MENU_BUSICODE", postBusiCode);
        setResult(resultCode, i);
        finish();
    }

    /**
     * Lets onCreate rethrow any Throwable from the aspect unchanged, including checked ones, by
     * using an unchecked cast to a generic type.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Gives the static onCreateBody a way to run Activity's onCreate for this instance.
     */
    private void super$onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

}
