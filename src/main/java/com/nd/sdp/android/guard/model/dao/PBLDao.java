/*
 * Wraps PblManager calls for guard level data. Each method gets a JSON string or plain value from
 * the manager and maps it to an entity. Failures become DaoException with code -1 and no message.
 * The single-id getPBLInfo overloads wrap their id in a list and delegate to the matching batch
 * getPBLInfoList. Most responses go through the Json2Std object mapper, but the uid-based batch
 * response is parsed by hand in toGuardInfoList, which also derives times in seconds.
 */
package com.nd.sdp.android.guard.model.dao;

import android.text.TextUtils;

import com.fasterxml.jackson.core.type.TypeReference;
import com.nd.pbl.pblcomponent.sdk.PblManager;
import com.nd.pbl.pblcomponent.sdk.domain.SlavesGuardMergeRuleInfo;
import com.nd.sdp.android.guard.entity.GuardPBLInfo;
import com.nd.sdp.android.guard.entity.GuardTitleList;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.language.Json2Std;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.frame.exception.DaoException;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PBLDao {

	/**
	 * Taken from the PblManager singleton once, when the DAO is built.
	 */
	private PblManager mPblManager = PblManager.getInstance();

	public PBLDao() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * 是否已完成守护神任务
	 * 
	 * @return boolean true：已完成
	 */
	public boolean isFinishGuardTask() throws DaoException {
		try {
			return mPblManager.slavesIsGuardTaskFinish();
		} catch (ResourceException e) {
			// The ResourceException detail is dropped, and callers see only code -1.
			throw new DaoException(-1, null);
		}
	}

	/**
	 * 获取守护神金币
	 */
	public long getGuardCoin (long uid) throws DaoException {
		String coin = null;
		try {
			coin = mPblManager.slavesGetGuardCoinInfo();
		} catch (ResourceException e) {

			throw new DaoException(-1, null);
		}
		// Empty, null or non-numeric coin text all yield 0, the same value as a real balance of
		// zero.
		if (!TextUtils.isEmpty(coin)) {
			try {
				return Long.parseLong(coin);
			} catch (NumberFormatException e) {
				return 0;
			}
		}
		return 0;
	}

	/**
	 * 守护神合并计算公式
	 */
	public String getMergeTimeCalcRule() throws DaoException {
		SlavesGuardMergeRuleInfo rule = null;
		try {

			String json = mPblManager.slavesGetGuardMergeRule();

			rule = Json2Std.getObectMapper().readValue(json,
					new TypeReference<SlavesGuardMergeRuleInfo>() {
						{
							if (Boolean.FALSE) {
								System.out.println(Hack.class);
							}
						}
					});
		} catch (Exception e) {

			throw new DaoException(-1, null);
		}
		// Returns an empty string when the parsed rule object or its text is null.
		if (rule != null && rule.getRule() != null) {
			return rule.getRule();
		}
		return "";
	}

	/**
	 * 单个搜索守护神状态
	 */
	public GuardPBLInfo getPBLInfo(long id) throws DaoException {
		List<Long> ids = new ArrayList<Long>();
		ids.add(id);
		List<GuardPBLInfo> list = null;
		try {
			list = getPBLInfoList(ids);

		} catch (Exception e) {

			throw new DaoException(-1, null);
		}
		// Only the first entry is used. A null or empty list yields null.
		if (list != null && list.size() >= 1) {
			return list.get(0);
		}
		return null;
	}

	public GuardPBLInfo getPBLInfo(long id, long uid) throws DaoException {
		List<Long> ids = new ArrayList<Long>();
		ids.add(id);
		List<GuardPBLInfo> list = null;
		try {
			list = getPBLInfoList(ids, uid);

		} catch (Exception e) {

			throw new DaoException(-1, null);
		}
		if (list != null && list.size() >= 1) {
			return list.get(0);
		}
		return null;
	}

	/**
	 * 批量获取守护神状态
	 */
	public List<GuardPBLInfo> getPBLInfoList(List<Long> ids )
			throws DaoException {

		try {
			List<String> newIds = new ArrayList<String>();
			for (int i = 0; i < ids.size(); i++) {
				newIds.add(ids.get(i) + "");
			}
			String infos = mPblManager.slavesGetBatchGuardInfo(newIds);

			// A null response gives null rather than an empty list, which the single-id getPBLInfo
			// then returns as null.
			if (infos == null) {
				return null;
			}
			return Json2Std.getObectMapper().readValue(infos,
					new TypeReference<List<GuardPBLInfo>>() {
						{
							if (Boolean.FALSE) {
								System.out.println(Hack.class);
							}
						}
					});
		} catch (Exception e) {

			throw new DaoException(-1, null);
		}
	}

	public List<GuardPBLInfo> getPBLInfoList(List<Long> ids, long uid) throws DaoException {

		try {
			List<String> newIds = new ArrayList<String>();
			for (int i = 0; i < ids.size(); i++) {
				newIds.add(ids.get(i) + "");
			}
			// Passes the level type as the constant 3. toGuardInfoList expects the response to be
			// a JSON object keyed by the string ids.
			String str = mPblManager.postQueryOtherLevels(uid,3, newIds);
			return toGuardInfoList(str, newIds);

		} catch (Exception e) {

			throw new DaoException(-1, null);
		}
	}

	public List<GuardPBLInfo> toGuardInfoList(String str, List<String> newIds) {
		try {
			// Any JSON or date parse error is printed and makes the whole result null, not a
			// partial list.
			JSONObject accountInfoList = new JSONObject(str);
			List<GuardPBLInfo> list = new ArrayList<GuardPBLInfo>();
			for (String sid : newIds) {
				// A missing id makes getJSONObject throw JSONException, so one absent id turns the
				// whole result into null.
				JSONObject accountInfo = accountInfoList.getJSONObject(sid);
				if (accountInfo == null)
					continue;
				GuardPBLInfo guardInfo = new GuardPBLInfo();
				//需要进行转换 yyyy-MM-dd'T'HH:mm:ss.SSSZ
				Long lastTransferTime = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ").parse(accountInfo.getString("last_transfer_time")).getTime()/1000;
				Long serverTimeSecs = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ").parse(accountInfo.getString("current_time")).getTime()/1000;
				// The absolute second at which the next level is reached: with next_level_exp
				// 3600, exp 600 and last transfer at 1000, it is 3600 + 1000 - 600 = 4000.
				Long nextLevelTimeSecs = accountInfo.getInt("next_level_exp") + lastTransferTime - accountInfo.getLong("exp");

				// Total seconds are the exp earned before the last transfer plus the time elapsed
				// since it. With server time 1500, last transfer 1000 and exp 600, the total is
				// 1500 - 1000 + 600 = 1100.
				Long realTotalSecs = serverTimeSecs - lastTransferTime + accountInfo.getLong("exp");
				guardInfo.setSid(sid);
				guardInfo.setTitle(accountInfo.getString("level_name"));
				guardInfo.setLevel(accountInfo.getString("level"));
				guardInfo.setNextLevelTimeSecs(nextLevelTimeSecs);
				guardInfo.setTotalTimeSecs(realTotalSecs);
				guardInfo.setServerTimeSecs(serverTimeSecs);

				guardInfo.setImgBackgroundUrl(accountInfo.getString("img_background_url"));
				guardInfo.setAniAUrl(accountInfo.getString("ani_a_url"));
				guardInfo.setAniBUrl(accountInfo.getString("ani_b_url"));
				guardInfo.setImgBigUrl(accountInfo.getString("img_big_url"));
				guardInfo.setImgFemaleBigUrl(accountInfo.getString("img_female_big_url"));
				guardInfo.setImgSmallUrl(accountInfo.getString("img_small_url"));
				guardInfo.setImgFemaleSmallUrl(accountInfo.getString("img_female_small_url"));
				list.add(guardInfo);
			}


			return list;
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 守护神升级
	 * 
	 */
	public GuardPBLInfo slavesUpgrade(String sid) throws DaoException {
		// The unique number joins the current millisecond time and sid as text; time 123 and sid
		// "ab" give "123ab". Two calls for the same sid within one millisecond would share it.
		String unique_no = System.currentTimeMillis() + sid;
		GuardPBLInfo info;
		info = null;
		try {
			String json = mPblManager.slavesUpgrade(sid, unique_no);
			info = Json2Std.getObectMapper().readValue(json,
					new TypeReference<GuardPBLInfo>() {
						{
							if (Boolean.FALSE) {
								System.out.println(Hack.class);
							}
						}
					});
		} catch (Exception e) {

			throw new DaoException(-1, null);
		}

		if (info == null) {
			return null;
		}
		return info;
	}

	/**
	 * 加速升级
	 * 
	 */
	public GuardPBLInfo acclerrateGuardLevel(String sid, String coin)
			throws DaoException {
		// Uses the same unique-number scheme as slavesUpgrade. coin is passed through as text.
		String unique_no = System.currentTimeMillis() + sid;
		GuardPBLInfo upgradeInfo;
		try {
			String json = mPblManager.slavesBoostUpgrade(sid, coin, unique_no);
			upgradeInfo = Json2Std.getObectMapper().readValue(json,
					new TypeReference<GuardPBLInfo>() {
						{
							if (Boolean.FALSE) {
								System.out.println(Hack.class);
							}
						}
					});
		} catch (Exception e) {
			throw new DaoException(-1, null);
		}

		return upgradeInfo;
	}


	/**
	 * 获取守护神头衔
	 * 
	 */
	public GuardTitleList getTitleInfoList(int levelType) throws DaoException {
		GuardTitleList guardTitleList = null;
		try {
			String json = mPblManager.levelsTitle(levelType);
			// Request and JSON errors are thrown as DaoException, like other methods here.
			guardTitleList = Json2Std.getObectMapper().readValue(json,
					new TypeReference<GuardTitleList>() {
						{
							if (Boolean.FALSE) {
								System.out.println(Hack.class);
							}
						}
					});
		} catch (ResourceException e) {
			e.printStackTrace();
			throw new DaoException(-1, null);
		} catch (IOException e) {
			e.printStackTrace();
			throw new DaoException(-1, null);
		}
		return guardTitleList;
	}
}
