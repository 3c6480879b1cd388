/*
 * Drives one member row: bindMember shows the member's name and crush status and starts an async
 * portrait load, openPersonPage opens the member's profile, and doCrush sends a crush. doCrush
 * does no work itself. It builds a join point and a DoCrushClosure holding this presenter and
 * passes them to the RBAC aspect's checkRbac, while the crush logic sits in static performCrush,
 * which the closure calls. memberInfo is shared by all these paths and replaced on each bind,
 * which is why the portrait callback compares uids.
 */
package com.nd.social.crush.module.org.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.nd.sdp.cq.commonres.user.UserAdapterHelper;
import com.nd.social.crush.CrushAnalytics;
import com.nd.social.crush.CrushPageHelper;
import com.nd.social.crush.ErrorMessageUtil;
import com.nd.social.crush.R;
import com.nd.social.crush.UserIdHelper;
import com.nd.social.crush.util.StringResUtil;
import com.nd.social.crush.base.BasePresenter2;
import com.nd.social.crush.model.CrushRepository;
import com.nd.social.crush.model.PortraitRepository;
import com.nd.social.crush.model.ResultCallback;
import com.nd.social.crush.model.entity.MemberInfo;
import com.nd.social.crush.module.org.view.IMemberItemView;
import com.nd.social.crush.sdk.bean.CrushResult;
import com.nd.social.rbac.aspect.RbacAspect;
import com.nd.social.rbac.aspect.annotation.RbacCheck;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class MemberItemPresenter extends BasePresenter2{
	/**
	 * Static description of doCrush, built once by initJoinPoints and reused by every doCrush call
	 * to make its join point.
	 */
	private static JoinPoint.StaticPart doCrushJoinPoint = null;

	IMemberItemView view;
	private PortraitRepository profileModel;
	private CrushRepository crushModel;

	MemberInfo memberInfo;

	static {
		initJoinPoints();
	}

	/**
	 * Prepares the static join point used for the RBAC check of doCrush.
	 */
	private static void initJoinPoints() {
		Factory factory = new Factory("MemberItemPresenter.java", MemberItemPresenter.class);
		doCrushJoinPoint = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "doCrush", "com.nd.social.crush.module.org.presenter.MemberItemPresenter",
				"", "", "", "void"), 85);
	}

	public MemberItemPresenter(IMemberItemView view) {
		this.view = view;
		this.profileModel = PortraitRepository.getInstance();
		this.crushModel = CrushRepository.getInstance();
	}

	public void bindMember(MemberInfo member) {
		this.memberInfo = member;
		// A null member yields INVALID_UID, so no view method runs and the row keeps what it
		// showed before, while memberInfo is still replaced.
		long uid = memberInfo == null ? MemberInfo.INVALID_UID : memberInfo.getUid();
		if (memberInfo == null || uid == MemberInfo.INVALID_UID) {
			return;
		}
        view.showUserName(UserAdapterHelper.getDisplayName(member.getUser()));
		view.showCrushStatus(memberInfo.isCrushed());
		loadPhoto(uid);
	}

	private void loadPhoto(final long uid) {
		profileModel.getPortraitUrlAsync(uid, new ResultCallback<String>(){
			@Override
			public void onResult(boolean isSuccess, String data, Exception ex) {
				if (view==null)
					return;
				// The row may be rebound to another member before the portrait arrives; the uid
				// check drops a URL fetched for the previous member so it is not shown on the new
				// one.
				if (isSuccess && !TextUtils.isEmpty(data) && memberInfo.getUid() == uid) {
					long currentUid = UserIdHelper.getCurrentUid() ;
					// The boolean tells the view whether the portrait belongs to the logged-in
					// user.
					if (currentUid == uid) {
						view.showPhotoUrl(data, true);
					}
					else {
						view.showPhotoUrl(data, false);
					}
				}
			}});
	}

	/**
	 * Crush logic run by the RBAC aspect through DoCrushClosure.
	 */
	static final void performCrush(final MemberItemPresenter presenter, JoinPoint point) {
		CrushAnalytics.crushUser();
		// Progress is shown before the request and hidden first thing in the callback, whatever
		// the outcome.
		presenter.view.showProgress(StringResUtil.getStringRes(R.string.crush_doing_crush));

		presenter.crushModel.doCrushAsync(presenter.memberInfo.getUid(), new ResultCallback<CrushResult>(){
			@Override
			public void onResult(boolean isSuccess, CrushResult data, Exception ex) {
				presenter.view.hideProgress();
				// A failed call or an empty result shows a message built from the exception and
				// leaves the crush status unchanged.
				if (!isSuccess || data == null) {
					presenter.view.showMsg(ErrorMessageUtil.getErrorMessage(ex));
					return;
				}
				// Checks run in order: limit reached, crushed before, self-crush code, then
				// success. Only the success branch changes state, marking memberInfo crushed and
				// refreshing the status; a result matching none shows nothing.
				if (data.isCrushLimited()) {
					presenter.view.showMsg(StringResUtil.getStringRes(R.string.crush_count_already_been_limited));
				}
				else if (data.isCrushedBefore()) {
					presenter.view.showMsg(StringResUtil.getStringRes(R.string.crush_you_have_been_crush_other));
				}
				else if(data.getCode() == CrushResult.FAIL_CODE_CANNOT_CRUSH_ITSELF){
                    presenter.view.showMsg(StringResUtil.getStringRes(R.string.crush_can_not_crush_itself));
                }
				else if (data.isSuccess()) {
					presenter.view.showMsg(StringResUtil.getStringRes(R.string.crush_you_have_been_success_crush_other));
					presenter.memberInfo.setCrushed(true);
					presenter.view.showCrushStatus(presenter.memberInfo.isCrushed());
				}
			}
		});
	}

	/**
	 * Hands the crush to the RBAC aspect with a closure that runs performCrush.
	 */
	@RbacCheck(code="com.nd.social.component.crush.crush_do",componentId="com.nd.social.component.crush")
	public void doCrush() {
		try {
			// The join point targets this presenter, and the closure state carries both so
			// performCrush receives the presenter and the point.
			JoinPoint point = Factory.makeJP(doCrushJoinPoint, this, this);
			RbacAspect aspect = RbacAspect.aspectOf();
			Object[] args = {this, point};
			aspect.checkRbac(new DoCrushClosure(args).linkClosureAndJoinPoint(69648));
		} catch (Throwable throwable) {
			// rethrow lets any throwable from the check, checked ones included, leave doCrush
			// unchanged without a throws clause.
			throw rethrow(throwable);
		}
	}

	public void openPersonPage(Context context) {
		// The click is recorded even when no member is bound; navigation happens only with a
		// member.
		CrushAnalytics.clickPortraits();
		if (memberInfo != null) {
			CrushPageHelper.goPersonMainPage(context, memberInfo.getUid());
		}
	}

	/**
	 * Rethrows any throwable without declaring it.
	 */
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}

}
