/*
 * Click listener for the recommend button of PostMenuActivity. Each click is wrapped in an AspectJ
 * join point and passed to RbacAspect.checkRbac, with the @RbacCheck recommend permission on
 * onClick. The static join-point descriptor is built once, when the class is initialized. The real
 * work in onClickBody closes the menu with RESULT_OK and business code 7.
 */
package com.nd.schoollife.ui.post.activity;

import android.app.Activity;
import android.view.View;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.social.rbac.aspect.RbacAspect;
import com.nd.social.rbac.aspect.annotation.RbacCheck;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 推荐
 *
 */
class PostMenuActivity$5
        implements android.view.View.OnClickListener {

    /**
     * Set by initStaticParts during class initialization, so it exists before any click; every
     * onClick reuses it to build that click's join point.
     */
    private static JoinPoint.StaticPart onClickStaticPart = null;

    final PostMenuActivity activity;

    static
    {
        initStaticParts();
    }

    // join point of onClick, handed to the RBAC aspect
    private static void initStaticParts()
    {
        Factory factory = new Factory("PostMenuActivity.java", PostMenuActivity$5.class);
        onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.nd.schoollife.ui.post.activity.PostMenuActivity$5", "android.view.View", "arg0", "", "void"), 175);
    }

    PostMenuActivity$5(PostMenuActivity activity)
    {
        this.activity = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    // body of onClick, run through the RBAC check
    static final void onClickBody(PostMenuActivity$5 listener, View view, JoinPoint point)
    {
        // Code 7 tells the caller that recommend was chosen; the view and join point are not read
        // here.
        listener.activity.finishWithResult(Activity.RESULT_OK, 7);
    }

    /**
     * 推荐
     *
     * @param view 推荐按钮
     */
    @Override
    @RbacCheck(code = "com.nd.social.forum.post_fine_button", componentId = "com.nd.social.forum", msgResName = "FORUM_ACCESS_DENIED")
    public void onClick(View view) {
        try {
            JoinPoint point = Factory.makeJP(onClickStaticPart, this, this, view);
            RbacAspect rbacAspect = RbacAspect.aspectOf();
            // Holds the listener, the view and the join point in the same order as the parameters
            // of onClickBody.
            Object[] args = {this, view, point};
            rbacAspect.checkRbac(new RecommendButtonClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    /**
     * The unchecked cast to T lets a checked Throwable escape without a throws clause, so onClick
     * keeps the plain OnClickListener signature; the RuntimeException return type lets callers
     * write throw rethrow(...).
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
