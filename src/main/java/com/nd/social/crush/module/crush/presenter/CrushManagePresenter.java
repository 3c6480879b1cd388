/*
 * Loads the crush management list in pages of 15 through CrushRepository and passes the
 * accumulated records to ICrushManageView. A refresh restarts at offset 0 and replaces the held
 * list. A load-more starts at the count of records already held and appends the new page. release
 * clears the view, and the callback checks for it, so results that arrive after release are
 * dropped.
 */
package com.nd.social.crush.module.crush.presenter;

import com.nd.social.crush.ErrorMessageUtil;
import com.nd.social.crush.R;
import com.nd.social.crush.util.StringResUtil;
import com.nd.social.crush.base.BasePresenter2;
import com.nd.social.crush.model.CrushRepository;
import com.nd.social.crush.model.ResultCallback;
import com.nd.social.crush.model.entity.CrushMgrData;
import com.nd.social.crush.model.entity.CrushRecord;
import com.nd.social.crush.module.crush.view.ICrushManageView;

import java.util.List;

/**
 * 默契管理列表的presenter
 */
public class CrushManagePresenter extends BasePresenter2 {

    private ICrushManageView view;
    private CrushRepository crushRepo;

    private List<CrushRecord> records;
    private CrushMgrData mgrData;

    /**
     * Next start index sent to the repository; it is recomputed at the start of each load.
     */
    private int offset = 0;
    private int pageSize = 15;

    public CrushManagePresenter(ICrushManageView view) {
        this.view = view;
        this.crushRepo = CrushRepository.getInstance();
    }

    @Override
    public void release() {
        view = null;
    }

    public void loadCrushList(final boolean isRefresh) {
        // Example: with 30 records held and isRefresh false, offset becomes 30 and rows 30 to 44
        // are requested; with no records held, even a load-more starts at 0.
        if (isRefresh || records == null || records.size() <= 0) {
            offset = 0;
        } else {
            offset = records.size();
        }
        crushRepo.getCrushMgrList(offset, pageSize, new ResultCallback<CrushMgrData>() {
            @Override
            public void onResult(boolean success, CrushMgrData data, Exception error) {
                // A null view means release ran while the request was in flight, so the response
                // is ignored and records stay unchanged.
                if (view != null) {
                    view.hideProgress();
                    if (!success) {
                        view.showMsg(ErrorMessageUtil.getErrorMessage(error));
                    } else {
                        // mgrData is replaced on every successful response, so the status info
                        // shown is always from the latest page.
                        mgrData = data;
                        List<CrushRecord> result = mgrData.getList();
                        if (isRefresh) {
                            if (result == null || result.size() == 0) {
                                view.showMsg(StringResUtil.getStringRes(R.string.crush_list_refresh_no_data));
                            }
                            // A refresh replaces records even with a null or empty result, so the
                            // next load-more starts again from offset 0.
                            records = result;
                            mgrData.setList(records);
                            view.setCrushData(mgrData);
                        } else {
                            if (result == null || result.size() == 0) {
                                //上滑加载更多没有数据
                                view.showMsg(StringResUtil.getStringRes(R.string.crush_list_loadMore_no_data));
                            }else{
                                //有数据的话加入进来
                                if (records != null) {
                                    // Appending changes the list object that earlier CrushMgrData
                                    // instances also reference, so the view keeps seeing one
                                    // growing list.
                                    records.addAll(result);
                                } else {
                                    records = result;
                                }
                            }
                            // Even when the page was empty, the view is handed the held records
                            // together with the new status info.
                            mgrData.setList(records);
                            view.setCrushData(mgrData);
                        }
                    }
                }
            }
        });
    }
}
