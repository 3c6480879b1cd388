package com.nd.social.crush.sdk.service;

import com.nd.smartcan.frame.exception.DaoException;
import com.nd.social.crush.sdk.bean.CrushInfo;
import com.nd.social.crush.sdk.bean.CrushItemList;
import com.nd.social.crush.sdk.bean.CrushResult;
import com.nd.social.crush.sdk.bean.CrushRule;
import com.nd.social.crush.sdk.bean.UnCrushResult;

import java.util.List;

/**
 * <p>Title: Crush Service Interface</p>
 */
public interface ICrushService {

    /**
     * 获取"喜欢"规则
     * @return 规则
     * @throws DaoException DaoException
     */
    CrushRule getCrushRule() throws DaoException;

    /**
     * 获取相应代办条数的"喜欢"列表信息
     * @return 总数及"喜欢"列表
     * @throws DaoException DaoException
     */
    CrushInfo getCrushInfo() throws DaoException;

    /**
     * 获取"喜欢"列表, 包含userId及更新时间
     * @param start 起始位置
     * @param step 每次加载的数量
     * @return 列表最新更新时间, 以及"喜欢"的列表
     * @throws DaoException DaoException
     */
    CrushItemList getCrushList(int start, int step) throws DaoException;

    /**
     * 获取"喜欢我的列表"
     * @param list 待检查的用户列表
     * @return "喜欢我的列表"
     * @throws DaoException DaoException
     */
    List<Long> getCrushedList(List<Long> list) throws DaoException;

    /**
     * 喜欢请求
     * @param uid 对方用户id
     * @return 喜欢请求的结果
     * @throws DaoException DaoException
     */
    CrushResult doCrush(long uid) throws DaoException;

    /**
     * 取消喜欢的请求
     * @param uid 对方用户id
     * @return 取消喜欢请求的结果
     * @throws DaoException DaoException
     */
    UnCrushResult cancelCrush(long uid) throws DaoException;

}
