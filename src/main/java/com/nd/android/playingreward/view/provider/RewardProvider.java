/*
 * Key-value data provider whose name and filter keys are set once in the constructor. String
 * lookups ask the trade SDK's query service for "award" statistics of the requested key. The
 * numeric getters return null and the update methods do nothing. The filter list is copied when
 * stored and again when handed out, and it is emptied on destroy.
 */
package com.nd.android.playingreward.view.provider;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.dataProvider.DataProviderUtils;
import com.nd.smartcan.appfactory.dataProvider.KvDataProviderBase;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.social.trade.sdk.trade.TradeSdkManager;
import com.nd.social.trade.sdk.trade.bean.TradeConfigParam;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 奖励赠送的数据提供者
 */
public class RewardProvider extends KvDataProviderBase {

    private String providerName = null;
    private ArrayList<String> filter = null;

    public RewardProvider(String name, List<String> filterList) {
        super();
        DataProviderUtils.checkParamValid(name, filterList);
        providerName = name;
        if (filterList != null) {
            // Copied so that later changes to the caller's list do not change this provider's
            // filter.
            filter = new ArrayList<>(filterList);
        }
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void upDate(String key, String value) {

    }

    @Override
    public void upDate(Map<String, String> map) {

    }

    @Override
    public List<String> getProviderFilter() {
        // Returns a shallow copy so callers cannot change the stored filter; returns null when no
        // filter list was given.
        return filter != null ? (ArrayList<String>) filter.clone() : null;
    }

    @Override
    public String getProviderName() {
        return providerName;
    }

    @Override
    public Float getFloat(String s) {
        return null;
    }

    @Override
    public String getString(String s) {
        String result = null;
        try {
            // A new config for the "award" business is built on each call, so no query state is
            // kept between lookups.
            TradeConfigParam configParam = new TradeConfigParam("award");
            result = TradeSdkManager.getInstance().getQueryService().queryStatistics(configParam, s);
        } catch (DaoException e) {
            // DaoException is only logged, and the method returns null. Other exceptions reach the
            // caller.
            Logger.e("RewardProvider", e.getMessage());
        }
        return result;
    }

    @Override
    public Integer getInt(String s) {
        return null;
    }

    @Override
    public Long getLong(String s) {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Empties the list but keeps the reference, so getProviderFilter afterwards returns an
        // empty copy rather than null.
        if (filter != null) {
            filter.clear();
        }
    }
}
