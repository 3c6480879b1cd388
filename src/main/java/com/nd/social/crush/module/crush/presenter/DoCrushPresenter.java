/*
 * Runs a single crush request for a uid and reports it to IDoCrushView. When the server result
 * says success, it posts CrushSuccessEvent on EventBus. Network availability is checked first, and
 * the offline case fails at once without a request. setResult(null) signals a failed attempt. A
 * non-null result is passed through whether or not its own success flag is set. release clears the
 * view, so a late callback does nothing.
 */
package com.nd.social.crush.module.crush.presenter;

import com.nd.social.crush.ErrorMessageUtil;
import com.nd.social.crush.R;
import com.nd.social.crush.util.NetworkUtils2;
import com.nd.social.crush.util.StringResUtil;
import com.nd.social.crush.base.BasePresenter2;
import com.nd.social.crush.event.payload.CrushSuccessEvent;
import com.nd.social.crush.model.CrushRepository;
import com.nd.social.crush.model.ResultCallback;
import com.nd.social.crush.module.crush.view.IDoCrushView;
import com.nd.social.crush.sdk.bean.CrushResult;

import de.greenrobot.event.EventBus;

/**
 * 执行找默契操作的presenter
 */
public class DoCrushPresenter extends BasePresenter2 {

    private IDoCrushView view;
    private CrushRepository crushRepo;

    public DoCrushPresenter(IDoCrushView view) {
        this.view = view;
        this.crushRepo = CrushRepository.getInstance();
    }

    @Override
    public void release() {
        view = null;
    }

    /**
     * 执行找默契的操作
     *
     * @param uid
     */
    public void doCrush(final long uid) {
        // context comes from BasePresenter2 and must be set before doCrush is called.
        if (!NetworkUtils2.isNetworkAvailable(context)) {
            view.showErrorMsg(StringResUtil.getStringRes(R.string.CRUSH_NO_NETWORK));
            // A null result tells the view the attempt failed, the same signal used for request
            // errors.
            view.setResult(null);
        } else {
            view.showProgress();
            crushRepo.doCrushAsync(uid, new ResultCallback<CrushResult>() {
                @Override
                public void onResult(boolean success, CrushResult data, Exception error) {
                    // Skips all UI work if release ran before the response arrived.
                    if (view != null) {
                        view.hideProgress();
                        if (success) {
                            // The result goes to the view before the event is posted, so the view
                            // sees it first even when the server rejected the crush.
                            view.setResult(data);
                            if (data.isSuccess()) {
                                // The captured uid identifies the crushed user to subscribers.
                                EventBus.getDefault().post(new CrushSuccessEvent(uid));
                            }
                        } else {
                            view.setResult(null);
                            view.showErrorMsg(ErrorMessageUtil.getErrorMessage(error));
                        }
                    }
                }
            });
        }
    }

}
