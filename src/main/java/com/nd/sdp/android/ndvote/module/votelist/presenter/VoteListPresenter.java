/*
 * Loads pages of votes for one scope, business type and status from VoteManager and keeps the
 * accumulated list. Callers set up the query through chained setters, then call loadData for
 * either a refresh or a load-more. Results come back asynchronously to
 * IVoteListView.onLoadComplete. A refresh replaces the list and a load-more appends to it; after
 * detachView, results no longer reach the view.
 */
package com.nd.sdp.android.ndvote.module.votelist.presenter;

import android.content.Context;

import com.nd.sdp.android.ndvote.R;
import com.nd.sdp.android.ndvote.module.ErrorMessages;
import com.nd.sdp.android.ndvote.module.ResultCallback;
import com.nd.sdp.android.ndvote.module.VoteManager;
import com.nd.sdp.android.ndvote.module.votelist.view.IVoteListView;
import com.nd.sdp.android.ndvote.util.ResourceUtils2;
import com.nd.sdp.android.ndvotesdk.bean.vote.VoteInfo;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.ArrayList;
import java.util.List;

public class VoteListPresenter {

    private Context context;
    private IVoteListView view;

    private VoteManager dataManager;

    /**
     * The accumulated votes. The list is null until the first successful load, replaced on refresh
     * and extended on load-more; getVoteList hands out this same object.
     */
    private List<VoteInfo> voteList;

    private int type;
    private String scopeId;

    private String bizType;

    private int status;//vote status : 3 voting, 5 ended;

    /**
     * Start index of the next request, recomputed on each loadData call.
     */
    private int offset = 0;
    private int pageSize = 20;

    public VoteListPresenter(Context context, IVoteListView view) {
        this.context = context;
        this.view = view;

        dataManager = VoteManager.getInstance().init();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public List<VoteInfo> getVoteList() {
        return voteList;
    }

    public VoteListPresenter setType(int type) {
        this.type = type;
        return this;
    }

    public VoteListPresenter setScopeId(String scopeId) {
        this.scopeId = scopeId;
        return this;
    }

    public VoteListPresenter setBizType(String bizType) {
        this.bizType = bizType;
        return this;
    }

    public VoteListPresenter setStatus(int status) {
        this.status = status;
        return this;
    }

    public void detachView() {
        view = null;
    }

    public void loadData(final boolean isRefresh) {
        // A load-more continues from the current size: with 20 items loaded, the next request uses
        // offset 20 and page size 20. A refresh, or an empty list, starts at 0.
        if (isRefresh || voteList == null || voteList.size() <= 0) {
            offset = 0;
        } else {
            offset = voteList.size();
        }
        dataManager.getVoteListAsync(type, scopeId, bizType, status, offset, pageSize, new ResultCallback<List<VoteInfo>>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onResult(boolean isSuccess, List<VoteInfo> result, DaoException e) {
                // the view may have been detached while loading
                if (view == null) {
                    return;
                }
                String listTip = null;
                // On failure the list is left untouched, and the view gets a null list with the
                // error text as the tip.
                if (!isSuccess) {
                    view.onLoadComplete(false, null, ErrorMessages.getErrorMessage(e));
                } else if (isRefresh) {
                    // An empty refresh still replaces the list, possibly with null, and reports
                    // success with a no-data tip.
                    if (result == null || result.size() <= 0) {
                        listTip = ResourceUtils2.getString(R.string.ndvote_list_refresh_no_data);
                    }
                    voteList = result;
                    view.onLoadComplete(true, voteList, listTip);
                } else {
                    // An empty page leaves the list unchanged and only sets the no-more-data tip.
                    if (result == null || result.size() <= 0) {
                        listTip = ResourceUtils2.getString(R.string.ndvote_list_loadmore_no_data);
                    } else {
                        if (voteList == null) {
                            voteList = new ArrayList<>();
                        }
                        voteList.addAll(result);
                    }
                    view.onLoadComplete(true, voteList, listTip);
                }
            }
        });
    }
}
