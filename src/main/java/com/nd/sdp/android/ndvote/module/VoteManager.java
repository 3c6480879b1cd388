/*
 * Wraps the vote SDK services behind calls that report through callbacks. The shared instance
 * comes from getInstance, but init must run before any call, because it fetches the vote and
 * vote-list services that every method uses, and they stay null until then. Each async method
 * checks its inputs and returns silently, without calling back, when they are missing. Otherwise
 * it wraps one service call in a RequestCommand, posts it, and maps the outcome to ResultCallback:
 * success with the result, or failure with the DaoException, or with null for any other exception.
 * Publishing a picture vote first uploads the item images and rewrites their ids.
 */
package com.nd.sdp.android.ndvote.module;

import android.text.TextUtils;

import com.nd.sdp.android.ndvote.module.upload.ImageUploader;
import com.nd.sdp.android.ndvotesdk.VirtualOrgHelper;
import com.nd.sdp.android.ndvotesdk.bean.vote.VoteInfo;
import com.nd.sdp.android.ndvotesdk.bean.vote.VoteInfoList;
import com.nd.sdp.android.ndvotesdk.bean.vote.VoteItem;
import com.nd.sdp.android.ndvotesdk.bean.vote.VoteResult;
import com.nd.sdp.android.ndvotesdk.service.IVoteListService;
import com.nd.sdp.android.ndvotesdk.service.IVoteService;
import com.nd.sdp.android.ndvotesdk.service.VoteServiceFactory;
import com.nd.smartcan.frame.command.CommandCallback;
import com.nd.smartcan.frame.command.RequestCommand;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.ArrayList;
import java.util.List;

/**
 * Vote management.
 */
public class VoteManager {

    /**
     * The holder class delays creating the shared instance until getInstance first touches it.
     */
    private static class InstanceHolder {
        public static final VoteManager INSTANCE = new VoteManager();
    }

    private IVoteService voteService;
    private IVoteListService voteListService;

    /**
     * The constructor is public, so instances separate from the shared one can exist, and each
     * needs its own init.
     */
    public VoteManager() {
    }

    public static VoteManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Returns this so it can be chained onto getInstance; calling it again fetches both services
     * again.
     */
    public VoteManager init() {
        voteService = VoteServiceFactory.getInstance().getVoteService();
        voteListService = VoteServiceFactory.getInstance().getVoteListService();
        return this;
    }

    /* ****************** vote ***************** */

    public void publishVoteAsync(final VoteInfo info, final ResultCallback callback) {
        if (info == null || callback == null) {
            return;
        }

        RequestCommand<VoteInfo> command = new RequestCommand() {
            @Override
            public Object execute() throws Exception {
                return publish();
            }

            public VoteInfo publish() throws Exception {
                VoteInfo result = null;
                // Only picture votes upload anything; other types go straight to publishVote.
                if (info.isPicType()) {
                    // Each item's dentry id is collected in item order and handed to the uploader
                    // as the image list.
                    final List<VoteItem> items = info.getItems();
                    ArrayList<String> imglist = new ArrayList<>();
                    for (int i = 0; i < items.size(); ++i) {
                        String tmpPicId = items.get(i).getDentryId();
                        imglist.add(tmpPicId);
                    }

                    // uploads the pictures and yields their ids joined by ","
                    String fId = ImageUploader.uploadImages(imglist, null, VirtualOrgHelper.ORG_ID_DEFAULT, VirtualOrgHelper.VIRTUL_ORG_ID_DEFAULT);
                    // An empty upload result, or fewer ids than items, returns null without
                    // publishing; the callback then reports failure with no exception.
                    if (TextUtils.isEmpty(fId)) {
                        return result;
                    }

                    // Returned ids are assigned back to items by position, e.g. three items and
                    // "x,y,z" give x, y and z; ids beyond the item count are ignored.
                    String[] ds = fId.split(",");
                    if (ds == null || ds.length <= 0 || ds.length < items.size()) {
                        return result;
                    }


                    for (int i = 0; i < items.size(); ++i) {
                        VoteItem voteItem = items.get(i);
                        if (i < ds.length) {
                            // Items are changed in place, so the caller's VoteInfo holds the
                            // uploaded ids even if publishVote then fails.
                            voteItem.setDentryId(ds[i]);
                        }
                    }

                }
                result = voteService.publishVote(info);

                return result;
            }
        };

        command.post(new CommandCallback() {
            @Override
            public void onSuccess(Object result) {
                handleSuccess((VoteInfo) result);
            }

            public void handleSuccess(VoteInfo result) {
                // A null result, which covers every upload shortfall, is reported as failure with
                // a null exception.
                if (result != null) {
                    callback.onResult(true, result, null);
                } else {
                    callback.onResult(false, null, null);
                }
            }

            @Override
            public void onFail(Exception e) {
                // Only a DaoException is passed on; other exceptions are reported as failure with
                // null.
                if (e != null && e instanceof DaoException) {
                    callback.onResult(false, null, (DaoException) e);
                } else {
                    callback.onResult(false, null, null);
                }
            }
        });
    }

    /**
     * Delete vote information <br>
     *
     * synchronized.
     *
     * @param voteId vote ID
     */
    public void deleteVote(final String voteId) throws DaoException {
    	// Runs on the caller's thread and lets the service's DaoException propagate; init must
    	// have run first.
    	voteService.deleteVote(voteId);
    }  
    
    /**
     * Delete vote information callback.<br>
     *
     * asynchronous.
     *
     * @param voteId vote ID
     */
    public void deleteVoteAsync(final String voteId, final ResultCallback<Boolean> callback) {
        // An empty id or a null callback returns without any callback.
        if (TextUtils.isEmpty(voteId) || callback == null) {
            return;
        }
        
        RequestCommand command = new RequestCommand() {
            @Override
            public Object execute() throws Exception {
            	voteService.deleteVote(voteId);
                return null;
            }
        };

        command.post(new CommandCallback<Object>() {
            @Override
            public void onSuccess(Object result) {
                // Success carries no value, so the result is always null here.
                callback.onResult(true, null, null);
            }

            @Override
            public void onFail(Exception e) {
                // Failures other than DaoException reach the callback with a null exception.
                if (e instanceof DaoException) {
                	callback.onResult(false, null, (DaoException) e);
                } else {
                	callback.onResult(false, null, null);
                }
            }
        });
    }

    /**
     * Vote <br>
     *
     * @param voteId     vote ID
     */
    public void doVoteAsync(final String voteId, final List<Long> options,
            final ResultCallback<VoteResult> callback) {
        if (TextUtils.isEmpty(voteId) || callback == null) {
            return;
        }

        RequestCommand<VoteResult> command = new RequestCommand() {
            @Override
			public Object execute() throws Exception {
				return doVote();
			}
			
            // Options go to the service unchanged; null or empty lists are not checked here.
            public VoteResult doVote() throws Exception {
            	return voteService.doVote(voteId, options);
            }
        };

        command.post(new CommandCallback() {
			@Override
			public void onSuccess(Object result) {
				handleSuccess((VoteResult) result);
			}
			
			public void handleSuccess(VoteResult result) {
				// A null vote result counts as failure with no exception.
				if (result == null) {
					callback.onResult(false, null, null);
				} else {
					callback.onResult(true, result, null);
				}				
			}

			@Override
			public void onFail(Exception e) {
				if (e instanceof DaoException) {
                    callback.onResult(false, null, (DaoException) e);
                } else {
                    callback.onResult(false, null, null);
                }
			}
		});
    }
	
	/**
     * Get vote info <br>
     * 
     * @param voteId     vote id
     */
    public void getVoteInfoAsync(final String voteId, final ResultCallback<VoteInfo> callback) {
        if (TextUtils.isEmpty(voteId) || callback == null) {
            return;
        }

        RequestCommand<VoteInfo> command = new RequestCommand() {
            @Override
			public Object execute() throws Exception {
				return getVoteInfo();
			}
			
            public VoteInfo getVoteInfo() throws Exception {
        		return voteService.getVoteInfo(voteId);
        	}
        };

        command.post(new CommandCallback() {
			@Override
			public void onSuccess(Object result) {
				handleSuccess((VoteInfo) result);
			}
			
			public void handleSuccess(VoteInfo result) {
				// Unlike doVoteAsync, a null vote info is still reported as success, so callers
				// must check the result for null.
				callback.onResult(true, result, null);				
			}

			@Override
			public void onFail(Exception e) {
				if (e instanceof DaoException) {
                    callback.onResult(false, null, (DaoException) e);
                } else {
                    callback.onResult(false, null, null);
                }
			}
		});
    }
    
    public void getVoteListAsync(final int scopeType, final String scopeId, final String bizType, 
    		final int status, final int offset, final int limit, 
    		final ResultCallback<List<VoteInfo>> callback) {
        // Only the callback is checked; scope, type, status and paging values go to the service as
        // given.
        if (callback == null) {
            return;
        }

        RequestCommand<VoteInfoList> command = new RequestCommand() {
            @Override
			public Object execute() throws Exception {
				return getVoteList();
			}
			
            public VoteInfoList getVoteList() throws Exception {
        		return voteListService.getVoteList(scopeType, scopeId, bizType, 
        				status, offset, limit);
        	}
        };

        command.post(new CommandCallback() {
			@Override
			public void onSuccess(Object result) {
				handleSuccess((VoteInfoList) result);
			}
			
			public void handleSuccess(VoteInfoList result) {
				// Success delivers the list's items, and a null list response is still reported as
				// success, with a null list.
				if (result != null) {
					callback.onResult(true, result.getItems(), null);
				} else {
					callback.onResult(true, null, null);
				}				
			}

			@Override
			public void onFail(Exception e) {
				if (e instanceof DaoException) {
                    callback.onResult(false, null, (DaoException) e);
                } else {
                    callback.onResult(false, null, null);
                }
			}
		});
    }

}
