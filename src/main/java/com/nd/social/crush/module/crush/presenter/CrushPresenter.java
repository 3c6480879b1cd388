/*
 * Binds one CrushRecord to a list row view and shows its avatar and name. It then shows either the
 * crushing state or a recovery countdown, and fetches the user asynchronously when the record has
 * none. Cancelling goes through an RBAC aspect: cancelCrush builds an AspectJ join point and a
 * CancelCrushClosure, and RbacAspect.checkRbac is given the closure that calls doCancelCrush.
 * Because one presenter can be rebound to another record while a request runs, the callbacks
 * compare uids before they touch the view or the item. Cancel and recover outcomes are also
 * published on EventBus.
 */
package com.nd.social.crush.module.crush.presenter;

import android.content.Context;
import android.text.Html;

import com.nd.sdp.cq.commonres.user.UserAdapterHelper;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.social.crush.CrushAnalytics;
import com.nd.social.crush.ErrorMessageUtil;
import com.nd.social.crush.R;
import com.nd.social.crush.util.StringResUtil;
import com.nd.social.crush.base.BasePresenter2;
import com.nd.social.crush.model.CrushRepository;
import com.nd.social.crush.model.OrgRepository;
import com.nd.social.crush.model.ResultCallback;
import com.nd.social.crush.model.entity.CrushRecord;
import com.nd.social.crush.module.crush.view.ICrushItemView;
import com.nd.social.crush.event.payload.CrushCancelEvent;
import com.nd.social.crush.event.payload.CrushRecoverEvent;
import com.nd.social.crush.sdk.bean.CrushItem;
import com.nd.social.crush.sdk.bean.UnCrushResult;
import com.nd.social.rbac.aspect.RbacAspect;
import com.nd.social.rbac.aspect.annotation.RbacCheck;
import com.nd.social3.org.UserInfo;

import de.greenrobot.event.EventBus;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * "找默契"列表项的presenter
 */
public class CrushPresenter extends BasePresenter2 {

    // cancelCrush 方法执行的连接点
    private static JoinPoint.StaticPart cancelCrushStaticPart;

    static {
        // The static part is built once at class load and reused by every cancelCrush call.
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("CrushPresenter.java", CrushPresenter.class);
        // Describes cancelCrush of this class, with no parameters and a void return, as a
        // method-execution join point for the aspect.
        cancelCrushStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "cancelCrush", "com.nd.social.crush.module.crush.presenter.CrushPresenter",
                        "", "", "", "void"), 104);
    }

    /**
     * No record is bound yet, so refreshView does nothing until bindRecord is called.
     */
    public CrushPresenter(ICrushItemView view) {
        this.view = view;
        this.userRepo = new OrgRepository();
        this.crushRepo = CrushRepository.getInstance();
    }

    private OrgRepository userRepo;
    private CrushRepository crushRepo;

    //成员的item view ：上面显示成员的相关 UI
    ICrushItemView view;
    CrushItem crushItem;
    //一条记录 ：找默契item的数据模型 ：找默契的item信息item+用户信息user
    private CrushRecord record;

    /**
     * 绑定记录数据
     */
    public void bindRecord(CrushRecord data) {
        // A null data clears record but leaves crushItem and the row's current UI as they were.
        this.record = data;
        if (record != null) {
            crushItem = data.getItem();
            refreshView();
        }
    }

    //这里是刷新成员的item view的UI
    /**
     * 刷新视图
     */
    private void refreshView() {
        // Guards against calls before binding and after the view is gone.
        if (record == null || crushItem == null || view == null) {
            return;
        }
        //1.用户头像
        view.showUserImg(crushItem.getUid());
        //2.用户名
        UserInfo userInfo = record.getUser();
        // Without a cached user, the raw uid stands in as the name until loadUserInfo returns.
        if (userInfo == null) {
            // 还没有用户消息
            view.showUserName(crushItem.getUid() + "");
            // 加载用户信息显示
            loadUserInfo();
        } else {
            // 显示用户名字
            view.showUserName(UserAdapterHelper.getDisplayName(userInfo));
        }

        //3.判断成员的状态
        if (crushItem.isCrushing()) {
            //crushing
            //显示  ：进行
            view.showCrushView(true);
            //隐藏  ：恢复
            view.showRecoverView(false, null);
        } else {
            //tryrecovering
            //隐藏 ：  进行
            view.showCrushView(false);
            //显示  ：恢复
            view.showRecoverView(true, formatCountDown(crushItem.getCountDown()));
        }

    }

    /**
     * 加载用户信息
     */
    private void loadUserInfo() {
        // The response can arrive after the row has been rebound, so crushItem and record are read
        // again inside the callback.
        userRepo.getUserAsync(crushItem.getUid(), new ResultCallback<UserInfo>() {
            @Override
            public void onResult(boolean success, UserInfo data, Exception error) {
                if (success && data != null && view != null) {
                    // The uid check keeps a slow response for an earlier binding from renaming a
                    // row that now shows someone else. Storing the user on the record lets a later
                    // bind of the same record skip the fetch.
                    if (data.getUid() == crushItem.getUid()) {
                        record.setUser(data);
                        view.showUserName(UserAdapterHelper.getDisplayName(data));
                    }
                }
            }
        });
    }

    /**
     * 默契倒计时
     *
     * @param countDownTime
     * @return
     */
    private String formatCountDown(long countDownTime) {
        CharSequence value = null;

        Context context = AppFactory.instance().getIApfApplication().getApplicationContext();
        // The thresholds treat the value as seconds. Example: 200000 gives 200000 / 86400 = 2
        // days, 7200 gives 2 hours, and 3000 gives the minimum of 1 hour. Exactly 86400 takes the
        // hour branch and shows 24.
        if (countDownTime > 86400L) {
            long days = countDownTime / 86400L;
            // The number is wrapped in a font tag with the highlight colour and inserted into the
            // day template, then parsed with Html.fromHtml.
            String nameText = "<font color='"+context.getResources().getColor(R.color.crush_common_textHigh_color)+"'>" + days + "</font>";
            String commText = context.getResources().getString(R.string.crush_recover_time_day_text, nameText);
            value = Html.fromHtml(commText);
        }else {
            long hours = 1;
            if (countDownTime > 3600L) {
                hours = countDownTime / 3600L;
            }
            String nameText = "<font color='"+context.getResources().getColor(R.color.crush_common_textHigh_color)+"'>" + hours + "</font>";
            String commText = context.getResources().getString(R.string.crush_recover_time_hour_text, nameText);
            value = Html.fromHtml(commText);
        }

        return value == null ? null : value.toString();
    }

    /**
     * The annotation carries the permission code and component id for the RBAC check.
     */
    @RbacCheck(code = "com.nd.social.component.crush.manager_cancel", componentId = "com.nd.social.component.crush")
    public void cancelCrush() {
        // 权限校验通过后由切面调用 doCancelCrush
        try {
            // The join point uses this presenter as both the executing object and the target.
            JoinPoint joinPoint = Factory.makeJP(cancelCrushStaticPart, this, this);
            RbacAspect aspect = RbacAspect.aspectOf();
            // The order of args must match the casts in CancelCrushClosure.run: presenter first,
            // then join point.
            Object[] args = {this, joinPoint};
            aspect.checkRbac(new CancelCrushClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // rethrow passes any Throwable on unchanged, checked ones included, because the cast
            // to T is not checked at runtime.
            throw rethrow(throwable);
        }
    }

    /**
     * 取消默契，权限校验通过后由切面调用
     *
     * @param presenter
     * @param joinPoint
     */
    static final void doCancelCrush(final CrushPresenter presenter, JoinPoint joinPoint) {
        // The analytics event is recorded before the request, whatever its outcome.
        CrushAnalytics.cancelCrushYes();
        // The view is dereferenced without a null check, so this must run while the presenter is
        // still attached.
        presenter.view.showProgress(StringResUtil.getStringRes(R.string.crush_doing_cancel_crush));
        // Captures the item now, so the callback knows which uid was cancelled even if the
        // presenter is rebound meanwhile.
        final CrushItem item = presenter.crushItem;
        presenter.crushRepo.cancelCrushAsync(item.getUid(), new ResultCallback<UnCrushResult>() {
            @Override
            public void onResult(boolean success, UnCrushResult data, Exception error) {

                // If the view was released, nothing is updated and no event is posted.
                if (presenter.view != null) {
                    presenter.view.hideProgress();

                    if (success && data != null) {

                        if (!data.isSuccess()) {
                            // The server's failure code separates "never crushed this user" from a
                            // generic cancel failure.
                            if (data.getCode() == UnCrushResult.FAIL_CODE_NEVER_CRUSH) {
                                presenter.view.showMsg(StringResUtil.getStringRes(R.string.crush_you_have_never_crush_other));
                            } else {
                                presenter.view.showMsg(StringResUtil.getStringRes(R.string.crush_cancel_crush_fail));
                            }
                        } else {
                            //取消默契成功
                            EventBus.getDefault().post(new CrushCancelEvent(item.getUid()));
                            // The row may have been rebound while the request ran: a refresh binds
                            // a new item for the same uid, a scroll another record's item.
                            final boolean shown = presenter.crushItem.getUid() == item.getUid();
                            // Example: cancelling uid 5 while the row has been rebound to uid 7
                            // gives shown false. The countdown and status go to the captured item
                            // for uid 5, and a recover result posts CrushRecoverEvent instead of
                            // playing the animation on the wrong row.
                            final CrushItem target = shown ? presenter.crushItem : item;
                            target.setCountDown(data.getCountDown());
                            if (data.isRecover()) {
                                //显示取消的动画提示
                                if (shown) {
                                    presenter.view.showCancelAnim();
                                } else {
                                    EventBus.getDefault().post(new CrushRecoverEvent(item.getUid()));
                                }
                            } else {
                                //否则显示恢复界面
                                target.setStatus(CrushItem.STATUS_RECOVERING);
                                // Only a row still showing this uid swaps from the crushing view
                                // to the recovery countdown.
                                if (shown) {
                                    presenter.view.showRecoverView(true, presenter.formatCountDown(target.getCountDown()));
                                    presenter.view.showCrushView(false);
                                }
                            }
                        }
                    } else {
                        // Reached on transport failure or a null result; the message comes from
                        // the exception.
                        presenter.view.showMsg(ErrorMessageUtil.getErrorMessage(error));
                    }
                }
            }
        });
    }

    /**
     * 发布恢复事件
     */
    public void postCrushEvent() {
        // Posts nothing when no item has been bound.
        if (crushItem != null) {
            EventBus.getDefault().post(new CrushRecoverEvent(crushItem.getUid()));
        }
    }

    /**
     * The generic throws clause lets callers throw the result without declaring checked
     * exceptions.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
