/*
 * Wraps a comment and interaction service for shop goods. It posts an order review carrying a like
 * or dislike level and optional JSON extras, and reads like and dislike counts for one object. It
 * also pages through comment lists, optionally filtered by level, and fetches commented info for a
 * batch of objects. Every call goes through CmtIrtServiceFactory.INSTANCE with biz type "SHOP",
 * and the class keeps no instance state. Comment lists all pass through extendCommentList, which
 * does one user lookup per non-anonymous comment. A DaoException from the service reaches the
 * caller, while JSON and user-lookup failures are logged and absorbed.
 */
package com.nd.android.store.businiss.serviceExt;

import android.text.TextUtils;

import com.nd.android.cmtirt.bean.comment.CmtIrtComment;
import com.nd.android.cmtirt.bean.comment.CmtIrtCommentList;
import com.nd.android.cmtirt.bean.counter.CmtIrtObjectLevelCounter;
import com.nd.android.cmtirt.bean.counter.CmtIrtObjectLevelCounterList;
import com.nd.android.cmtirt.bean.counter.CmtIrtObjectLevelCounterMap;
import com.nd.android.cmtirt.bean.interaction.CmtIrtCommentedInfo;
import com.nd.android.cmtirt.bean.interaction.CmtIrtCommentedInfoList;
import com.nd.android.cmtirt.bean.interaction.CmtIrtInterAction;
import com.nd.android.cmtirt.dao.interaction.bean.CmtIrtPostInterAction;
import com.nd.android.cmtirt.service.CmtIrtServiceFactory;
import com.nd.android.mycontact.common.UserHelper;
import com.nd.android.pagesdk.dao.GuestUserDao;
import com.nd.android.store.businiss.bean.ObjectLevelCounter;
import com.nd.android.store.businiss.bean.StoreCommentExt;
import com.nd.android.storesdk.bean.order.OrderPriceInfo;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.commons.util.language.JsonUtils;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.frame.exception.DaoException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import utils.LogUtils;

public class InteractionServiceExt {
    /**
     * Level keys serve both as counter levels in getObjectLevelCounter and as comment filters in
     * the list methods; formatObjectLevelCounter matches counter types against them
     * case-insensitively.
     */
    private static final String KEY_LIKE = "OWL1_5";
    private static final String KEY_DISLIKE = "OWL1_1";

    /**点赞*/
    public static final int LEVEL_LIKE = 5;
    /**点坏评*/
    public static final int LEVEL_DISLIKE = 1;

    /**
     * Keys of the JSON map stored in a comment's addition; only KEY_ATTRS is read back, in
     * extendCommentList.
     */
    private static final String KEY_GOODS_NAME = "goods_name";
    private static final String KEY_GOODS_THUMBNAIL = "thumbnail";
    private static final String KEY_ATTRS = "goods_attribute";
    private static final String KEY_GOODS_PRICE = "price";

    public InteractionServiceExt() {
        // Boolean.FALSE unboxes to false, so this branch never runs; it only keeps a reference to
        // Hack in the code.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**评论*/
    public CmtIrtInterAction commentOrder(String objectId,
                                          String objectRef, String goodsName, String thumbnail,
                                          String attrs, List<OrderPriceInfo> mOrderPriceInfoList,
                                          boolean isLike, String content,
                                          boolean isAnonym) throws DaoException {

        // Level is 5 for a like and 1 for a dislike, the same values as LEVEL_LIKE and
        // LEVEL_DISLIKE, written here as literals.
        CmtIrtPostInterAction postCmt = new CmtIrtPostInterAction();
        postCmt.setObjectId(objectId);
        postCmt.setBizType("SHOP");
        postCmt.setObjectType("OBJECT");
        postCmt.setObjRefId(objectRef);
        postCmt.setLevel(isLike ? 5 : 1);

        CmtIrtComment cmt = new CmtIrtComment();
        cmt.setAnonym(isAnonym ? 1 : 0);
        cmt.setContent(content);

        // 拓展属性
        Map<String, Object> mapExtend = new HashMap<String, Object>();
        // Each extra is added only when non-empty, and the price list only when non-null and
        // non-empty, so absent values produce no key at all.
        if (!TextUtils.isEmpty(goodsName)) {
            mapExtend.put(KEY_GOODS_NAME, goodsName);
        }
        if (!TextUtils.isEmpty(thumbnail)) {
            mapExtend.put(KEY_GOODS_THUMBNAIL, thumbnail);
        }
        if (!TextUtils.isEmpty(attrs)) {
            mapExtend.put(KEY_ATTRS, attrs);
        }
        if (mOrderPriceInfoList != null && !mOrderPriceInfoList.isEmpty()) {
            mapExtend.put(KEY_GOODS_PRICE, mOrderPriceInfoList);
        }

        // With no extras the addition is left unset; if serialization throws, the error is logged
        // and the comment is still posted without an addition.
        if (mapExtend.size()>0){
            try {
                String addition = JsonUtils.map2jsonStr(mapExtend);
                cmt.setAddition(addition);
            } catch (IOException e) {
                Logger.e(InteractionServiceExt.class, e.getMessage());
            }

        }

        postCmt.setComment(cmt);

        // Any DaoException from the post propagates to the caller unchanged.
        return CmtIrtServiceFactory.INSTANCE.getCmtIrtInterActionService().likeObject(postCmt);
    }

    /**到网络获取点赞坏评图表*/
    public ObjectLevelCounter getObjectLevelCounter(String id) throws DaoException {
        // Requests counters for this single object and for both level keys, so one response can
        // carry the like and dislike totals together.
        List<String> objectIds = new ArrayList<>();
        objectIds.add(id);
        List<String> levels = new ArrayList<>();
        levels.add(KEY_LIKE);
        levels.add(KEY_DISLIKE);

        CmtIrtObjectLevelCounterList objectLevelCounterList =
                CmtIrtServiceFactory.INSTANCE.getCmtIrtCounterService().getObjectLevelCounterList("SHOP", "OBJECT",
                        objectIds, levels, false);

        return formatObjectLevelCounter(objectLevelCounterList);
    }

    /**获取好评列表*/
    public List<StoreCommentExt> getLikeCommentList(String id, int start) throws DaoException {
        // Fixed page size of 20, with start passed through as given; only comments at the KEY_LIKE
        // level are requested.
        CmtIrtCommentList cmts = CmtIrtServiceFactory.INSTANCE.getCmtIrtCommentService().
                getCommentList("SHOP", id, Integer.MAX_VALUE, start, 20, false, KEY_LIKE);

        return extendCommentList(cmts);
    }

    /**获取坏评列表*/
    public List<StoreCommentExt> getDislikeCommentList(String id, int start) throws DaoException {
        CmtIrtCommentList cmts = CmtIrtServiceFactory.INSTANCE.getCmtIrtCommentService().
                getCommentList("SHOP", id, Integer.MAX_VALUE, start, 20, false, KEY_DISLIKE);

        return extendCommentList(cmts);
    }

    /**获取所有评论列表*/
    public List<StoreCommentExt> getAllCommentList(String id, int start) throws DaoException {
        return getAllCommentList(id, start, 20);
    }
    /**
     * An empty level string, unlike KEY_LIKE or KEY_DISLIKE, requests comments without a level
     * filter; page replaces the default size of 20.
     */
    public List<StoreCommentExt> getAllCommentList(String id, int start, int page) throws DaoException {
        CmtIrtCommentList cmts = CmtIrtServiceFactory.INSTANCE.getCmtIrtCommentService().
                getCommentList("SHOP", id, Integer.MAX_VALUE, start, page, false, "");

        return extendCommentList(cmts);
    }

    /**
     * 获取每个object商品点赞和评论信息
     */
    public List<CmtIrtCommentedInfo> getCommentedInfoList(List<CmtIrtCommentedInfo> objectList) throws DaoException {

        // Returns null rather than an empty list when the response, its object list, or that
        // list's contents are missing, so callers must check for null.
        CmtIrtCommentedInfoList cmtIrtCommentedInfoList = CmtIrtServiceFactory.INSTANCE.
                getCmtIrtInterActionService().getCommentedInfoList("SHOP",objectList);

        if(cmtIrtCommentedInfoList != null && cmtIrtCommentedInfoList.getObjectInfos() != null&&!cmtIrtCommentedInfoList.getObjectInfos().isEmpty()){
            return cmtIrtCommentedInfoList.getObjectInfos();
        }

        return null;
    }
    /**
     * Returns null for a null or empty response; otherwise builds a new list with one
     * StoreCommentExt per comment, in the same order.
     */
    private List<StoreCommentExt> extendCommentList(CmtIrtCommentList cmts) {
        if (cmts == null || cmts.getItems() == null || cmts.getItems().isEmpty()) {
            return null;
        }

        List<StoreCommentExt> storeCommentList = new ArrayList<>();
        StoreCommentExt storeComment;
        for (CmtIrtComment cmt : cmts.getItems()) {
            storeComment = new StoreCommentExt();
            storeComment.copyFromSuper(cmt);

            // Anonymous comments get no user name set; each other comment triggers a separate
            // blocking lookup through getUserFromNet.
            if (!cmt.isAnonym()) {
                User user = getUserFromNet(cmt.getUid());
                storeComment.setUserName(UserHelper.getUserDisplayName(user));
            }

            String addition = cmt.getAddition();
            Map<String, Object> map = null;
            if (!TextUtils.isEmpty(addition)) {
                try {
                    // commentOrder stores attrs as a String, which this cast relies on; if the key
                    // is absent the attrs are set to null.
                    map = JsonUtils.json2map(addition);
                    storeComment.setAttrs((String) map.get(KEY_ATTRS));
                } catch (IOException e) {
                    Logger.e(InteractionServiceExt.class, e.getMessage());
                }
            }

            storeCommentList.add(storeComment);
        }
        return storeCommentList;
    }

    /**
     * 从网络读取用户
     */
    private User getUserFromNet(long id) {
        User user = null;
        // A guest session builds the User locally and asks GuestUserDao for the name; on failure
        // the nickname falls back to the id as text.
        if(UCManager.getInstance().isGuest() ){
            user = new User();
            user.setUid(id);
            // 设置显示名称
            try {
                user.setNickName(new GuestUserDao("").getUserName(id));
            } catch (DaoException e) {
                Logger.e(InteractionServiceExt.class, e.getMessage());
                user.setNickName(String.valueOf(id));
            }
        } else{
            try {
                // A logged-in session asks the account manager for the user; a DaoException is
                // logged, and the null user is handled below.
                user = UCManager.getInstance().getUserById(id,null);
            } catch (DaoException e) {
                Logger.e(InteractionServiceExt.class, e.getMessage());
                LogUtils.e(e.getMessage());
            }
        }
        // Ensures a non-null result: when the lookup returned null or threw, a User is built with
        // nickname equal to the id, for example 1001 gives "1001".
        if(user == null){
            user = new User(id);
            user.setNickName(String.valueOf(id));
        }

        return user;
    }

    /**格式化图表信息*/
    private ObjectLevelCounter formatObjectLevelCounter(CmtIrtObjectLevelCounterList objectLevelCounterList) {
        // Returns an empty counter rather than null when the response has no items, so callers can
        // read the counts directly.
        ObjectLevelCounter objectLevelCounterExt = new ObjectLevelCounter();

        if (objectLevelCounterList == null
                || objectLevelCounterList.getItems() == null
                || objectLevelCounterList.getItems().isEmpty()) {
            return objectLevelCounterExt;
        }
        // Counters with no values are skipped; if the same type appears more than once, the last
        // value read wins.
        for (CmtIrtObjectLevelCounter counter : objectLevelCounterList.getItems()) {
            if (counter.getValues() == null || counter.getValues().isEmpty()) {
                continue;
            }
            for (CmtIrtObjectLevelCounterMap data : counter.getValues()) {
                if (KEY_LIKE.equalsIgnoreCase(data.getType())) {
                    objectLevelCounterExt.setLikeNum(data.getValue());
                }
                if (KEY_DISLIKE.equalsIgnoreCase(data.getType())) {
                    objectLevelCounterExt.setDislikeNUm(data.getValue());
                }
            }
        }


        // Total is the sum of both counts, for example 12 likes and 3 dislikes give 15; a missing
        // type contributes the counter's default value.
        objectLevelCounterExt.setAllNum(objectLevelCounterExt.getLikeNum()+objectLevelCounterExt.getDislikeNUm());

        return objectLevelCounterExt;
    }
}
