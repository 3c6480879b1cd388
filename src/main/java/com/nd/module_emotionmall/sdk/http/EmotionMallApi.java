/*
 * Wraps the emotion mall's REST endpoints as static, blocking calls. Each call builds a URL from
 * the base address returned by EmotionMallConfig, creates a ClientResource through
 * ClientResourceFactory, and returns the response mapped to a result class. Some helpers stack on
 * others: favourite codes are gathered page by page through getFavoriteEmotions, a single user
 * order comes from patchOrders, and package lists come from getPackages. Plain URL builders for
 * package files and single emotions make no request at all.
 */
package com.nd.module_emotionmall.sdk.http;

import android.text.TextUtils;
import android.util.Log;

import com.nd.module_emotionmall.utils.ClientIpProvider;
import com.nd.module_emotionmall.sdk.bean.UserOrder;
import com.nd.module_emotionmall.sdk.enunn.PackageFileType;
import com.nd.module_emotionmall.sdk.model.ResultGetCategories;
import com.nd.module_emotionmall.sdk.model.ResultGetPackageEmotion;
import com.nd.module_emotionmall.sdk.model.ResultGetPackages;
import com.nd.module_emotionmall.sdk.model.ResultPatchOrders;
import com.nd.module_emotionmall.sdk.model.ResultPostCheckEmotionAvailable;
import com.nd.module_emotionmall.sdk.model.ResultPostEmotion;
import com.nd.module_emotionmall.sdk.model.ResultPostEmotionOrder;
import com.nd.module_emotionmall.sdk.payment.bean.PaymentChannel;
import com.nd.module_emotionmall.sdk.util.auth.ClientResourceFactory;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ResourceException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public final class EmotionMallApi {

    /**
     * The query string is built from whichever optional filters are set. For example, categoryId
     * "7", offset 0 and limit 20 give "/categories?category_id=7&$limit=20".
     */
    public static ResultGetCategories getCategories(String categoryId, int offset, int limit) throws ResourceException {
        // This starts as "?" and becomes "&" once the first parameter is written, so each later
        // parameter is joined correctly whichever filters are present.
        String sep = "?";//参数分隔符
        StringBuilder path = new StringBuilder(EmotionMallConfig.INSTANCE.getBaseUrl());
        path.append("/categories");
        if (!TextUtils.isEmpty(categoryId)) {
            path.append(sep).append("category_id=").append(categoryId);
            sep = "&";
        }
        // An offset or limit of zero or below is left out, so the server's default applies.
        if (offset > 0) {
            path.append(sep).append("$offset=").append(offset);
            sep = "&";
        }
        if (limit > 0) {
            path.append(sep).append("$limit=").append(limit);
        }
        ClientResource resource = ClientResourceFactory.createResource(path);
        return resource.get(ResultGetCategories.class);
    }

    /**
     * This builds the same query as getCategories, but against "/packages".
     */
    public static ResultGetPackages getPackages(int offset, int limit, String categoryId) throws ResourceException {
        String sep = "?";//参数分隔符
        StringBuilder path = new StringBuilder(EmotionMallConfig.INSTANCE.getBaseUrl());
        path.append("/packages");
        if (!TextUtils.isEmpty(categoryId)) {
            path.append(sep).append("category_id=").append(categoryId);
            sep = "&";
        }
        if (offset > 0) {
            path.append(sep).append("$offset=").append(offset);
            sep = "&";
        }
        if (limit > 0) {
            path.append(sep).append("$limit=").append(limit);
        }
        ClientResource resource = ClientResourceFactory.createResource(path);
        return resource.get(ResultGetPackages.class);
    }

    /**
     * The page size is fixed at 10, so a caller moves to the next page by raising offset by 10.
     */
    public static ResultGetPackages getPackagesPage(int offset, String categoryId) throws ResourceException {
        return getPackages(offset, 10, categoryId);
    }

    public static ResultGetPackageEmotion getPackageEmotions(String pkgId) throws ResourceException {
        StringBuilder path = new StringBuilder(EmotionMallConfig.INSTANCE.getBaseUrl());
        // The package id is put in place of the "_pkgId_" token in the path template, and the
        // platform is always ANDROID.
        path.append("/packages/_pkgId_/emotions?platform=ANDROID".replaceAll("_pkgId_", pkgId));
        ClientResource resource = ClientResourceFactory.createResource(path);
        return resource.get(ResultGetPackageEmotion.class);
    }

    /**
     * Returns null when the response maps to null, and otherwise the item list as the result holds
     * it.
     */
    public static List<String> getPackageEmotionCodes(String pkgId) throws ResourceException {
        ResultGetPackageEmotion packageEmotion = getPackageEmotions(pkgId);
        return packageEmotion != null ? packageEmotion.getItems() : null;
    }

    public static com.nd.module_emotionmall.sdk.bean.Package getPackage(String pkgId) throws ResourceException {
        StringBuilder path = new StringBuilder(EmotionMallConfig.INSTANCE.getBaseUrl());
        path.append("/packages/_pkgId_?platform=ANDROID".replaceAll("_pkgId_", pkgId));
        ClientResource resource = ClientResourceFactory.createResource(path);
        return resource.get(com.nd.module_emotionmall.sdk.bean.Package.class);
    }

    /**
     * The page size is fixed at 100. collectEmotionCodes depends on this to decide whether more
     * pages remain.
     */
    public static ResultGetPackageEmotion getFavoriteEmotions(int offset) throws ResourceException {
        StringBuilder path = new StringBuilder(EmotionMallConfig.INSTANCE.getBaseUrl());
        path.append("/fav/emotions");
        path.append("?$offset=").append(offset);
        path.append("&$limit=").append(100);
        ClientResource resource = ClientResourceFactory.createResource(path);
        return resource.get(ResultGetPackageEmotion.class);
    }

    public static List<String> getFavoriteEmotionCodes() throws ResourceException {
        return collectEmotionCodes(null, 0);
    }

    /**
     * Each call appends one page to the shared list and recurses while pages come back full. For
     * example, 250 favourites mean requests at offsets 0, 100 and 200, which return 100, 100 and
     * 50 codes; the last page is short, so recursion stops. Exactly 200 favourites make a third
     * request that returns nothing.
     */
    private static List<String> collectEmotionCodes(List<String> all, int offset) throws ResourceException {
        if (all == null) {
            all = new ArrayList<>();
        }
        ResultGetPackageEmotion packageEmotion = getFavoriteEmotions(offset);
        List<String> items = packageEmotion.getItems();
        if (items == null || items.isEmpty()) {
            return all;
        }
        all.addAll(items);
        // 满页时继续取下一页
        if (items.size() >= 100) {
            // The next offset grows by the number of codes just received. The recursive call fills
            // the same list, so its return value can be ignored.
            collectEmotionCodes(all, offset + items.size());
        }
        return all;
    }

    /**
     * Only one identifier is sent. A non-empty code takes priority over the md5; if both are
     * empty, no request is made and null is returned.
     */
    public static ResultPostEmotion postEmotion(String code, String md5) throws ResourceException, JSONException {
        StringBuilder path = new StringBuilder(EmotionMallConfig.INSTANCE.getBaseUrl());
        path.append("/fav/emotions");
        ClientResource resource = ClientResourceFactory.createResource(path);
        JSONObject json = new JSONObject();
        if (!TextUtils.isEmpty(code)) {
            json.put("code", code);
        } else if (!TextUtils.isEmpty(md5)) {
            json.put("dentry_md5", md5);
        } else {
            return null;
        }
        resource.addField(json.toString());
        return resource.post(ResultPostEmotion.class);
    }

    /**
     * The codes are sent as {"codes": [...]} in a POST to the delete action, and the response is
     * discarded.
     */
    public static void deleteFavoriteEmotions(List<String> codes) throws ResourceException {
        StringBuilder path = new StringBuilder(EmotionMallConfig.INSTANCE.getBaseUrl());
        path.append("/fav/emotions/actions/delete");
        ClientResource resource = ClientResourceFactory.createResource(path);
        Map<String, List<String>> map = new HashMap<>();
        map.put("codes", codes);
        resource.addField((Object) map);
        resource.post();
    }

    /**
     * Returns null with no request when pkgId is empty or channel is null. Otherwise it always
     * returns an order object, even if the response is empty, and in that case pay_params is
     * simply unset.
     */
    public static ResultPostEmotionOrder postEmotionOrder(String pkgId, PaymentChannel channel) throws JSONException, ResourceException {
        if (TextUtils.isEmpty(pkgId) || channel == null)
            return null;
        StringBuilder path = new StringBuilder(EmotionMallConfig.INSTANCE.getBaseUrl());
        path.append("/packages/_pkgId_/actions/order".replaceAll("_pkgId_", pkgId));
        ClientResource resource = ClientResourceFactory.createResource(path);
        JSONObject json = new JSONObject();
        // The body carries a fixed pay_source of 2, the client IP taken from ClientIpProvider, and
        // the channel's value.
        json.put("pay_source", 2);
        json.put("client_ip", ClientIpProvider.getClientIp());
        json.put("channel", channel.value);
        resource.addField(json.toString());
        // The response is read as a raw string instead of a mapped class, so only the pay_params
        // field is copied out of it.
        ResultPostEmotionOrder order = new ResultPostEmotionOrder();
        String orderJson = resource.post();
        if (!TextUtils.isEmpty(orderJson)) {
            try {
                JSONObject jsonObject = new JSONObject(orderJson);
                if (jsonObject.has("pay_params")) {
                    // String.valueOf turns a nested JSON object or a number into its text form, so
                    // pay_params always ends up as a string.
                    order.pay_params = String.valueOf(jsonObject.get("pay_params"));
                }
            } catch (NullPointerException e) {
                Log.e(TAG, "postEmotionOrder: ", e);
            }
        }
        return order;
    }

    /**
     * Posts {"pkg_ids": [...]} to "/packages/owner" and returns the response as an untyped Map. A
     * null or empty id list returns null with no request.
     */
    public static Map getPackageOwners(List<String> ids) throws ResourceException {
        if (ids == null || ids.isEmpty())
            return null;
        StringBuilder path = new StringBuilder(EmotionMallConfig.INSTANCE.getBaseUrl());
        path.append("/packages/owner");
        ClientResource resource = ClientResourceFactory.createResource(path);
        Map<String, List<String>> map = new HashMap<>();
        map.put("pkg_ids", ids);
        resource.addField((Object) map);
        return resource.post(Map.class);
    }

    /**
     * Sends the package ids with PATCH to "/orders". A null or empty list returns null with no
     * request.
     */
    public static ResultPatchOrders patchOrders(List<String> ids) throws ResourceException {
        if (ids == null || ids.isEmpty())
            return null;
        StringBuilder path = new StringBuilder(EmotionMallConfig.INSTANCE.getBaseUrl());
        path.append("/orders");
        ClientResource resource = ClientResourceFactory.createResource(path);
        Map<String, List<String>> map = new HashMap<>();
        map.put("pkg_ids", ids);
        resource.addField((Object) map);
        return resource.patch(ResultPatchOrders.class);
    }

    /**
     * Builds the URL only and makes no request. A null package or package id gives an empty
     * string.
     */
    public static String getPackageFileUrl(com.nd.module_emotionmall.sdk.bean.Package aPackage, PackageFileType type) {
        if (aPackage != null && aPackage.getPkgId() != null) {
            return (EmotionMallConfig.INSTANCE.getBaseUrl() + "/packages/_pkgId_/files/_file_?platform=ANDROID".replaceAll("_pkgId_", aPackage.getPkgId()).replaceAll("_file_", type.getValue()));
        } else {
            return ("");
        }
    }

    public static String getEmotionUrl(String codeId) {
        // The code is inserted as a query value, and the template already has a "?", so later
        // parameters must be joined with "&".
        return (EmotionMallConfig.INSTANCE.getBaseUrl() + "/emot?code=_codeId_&platform=ANDROID".replaceAll("_codeId_", codeId));
    }

    public static String getEmotionThumbUrl(String codeId) {
        // This is the emotion URL with "&thumb=1" added.
        return getEmotionUrl(codeId) + "&thumb=1";
    }

    /**
     * Returns the first page, of 10 items, of getPackagesPage for the category.
     */
    public static List<com.nd.module_emotionmall.sdk.bean.Package> getPackageList(int offset, String categoryId) throws ResourceException {
        return getPackagesPage(offset, categoryId).getItems();
    }

    public static List<UserOrder> getUserOrders(List<String> pkgIds) throws ResourceException {
        ResultPatchOrders orders = patchOrders(pkgIds);
        return orders != null ? orders.getItems() : null;
    }

    /**
     * The single id is wrapped in a one-item list for patchOrders. The first order is returned, or
     * null when there are none.
     */
    public static UserOrder getUserOrder(String pkgId) throws ResourceException {
        List<String> ids = new ArrayList<>();
        ids.add(pkgId);
        List<UserOrder> orders = getUserOrders(ids);
        return (orders != null && !orders.isEmpty()) ? orders.get(0) : null;
    }

    /**
     * Asks the same "/packages/owner" endpoint as getPackageOwners for a single package and reads
     * the answer into an availability result.
     */
    public static ResultPostCheckEmotionAvailable checkEmotionAvailable(String pkgId) throws ResourceException {
        ResultPostCheckEmotionAvailable result = new ResultPostCheckEmotionAvailable();
        // An empty id is reported as unavailable without any request.
        if (TextUtils.isEmpty(pkgId)) {
            result.available = false;
            return result;
        }
        StringBuilder path = new StringBuilder(EmotionMallConfig.INSTANCE.getBaseUrl());
        path.append("/packages/owner");
        ClientResource resource = ClientResourceFactory.createResource(path);
        Map<String, List<String>> map = new HashMap<>();
        List<String> list = new ArrayList<>();
        list.add(pkgId);
        map.put("pkg_ids", list);
        resource.addField((Object) map);
        result.pkgId = pkgId;
        Map resultMap = resource.post(Map.class);

        // The package starts out as available and is only marked unavailable when the response map
        // holds a key equal to pkgId. For example, {"p1": "owned"} for pkgId "p1" gives
        // available=false and error "owned", while {} leaves it available.
        result.available = true;
        if (resultMap != null && resultMap.keySet() != null && !resultMap.keySet().isEmpty()) {
            Set<String> keySet = resultMap.keySet();
            for (String key : keySet) {
                if (pkgId.equals(key)){
                    result.pkgId = key;
                    result.available = false;
                    result.error = String.valueOf(resultMap.get(key));
                }
            }
        }
        return result;
    }

    /**
     * This tag is used when logging parse problems in postEmotionOrder.
     */
    private static final String TAG = "EmotionMallHttpCom";
}
