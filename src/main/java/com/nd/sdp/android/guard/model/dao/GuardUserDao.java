/*
 * Turns account-client User records into GuardUser entities, for one id or for a list of ids.
 * Single and per-id list lookups read the UCUserCacheManager cache first and fall back to a
 * synchronous network fetch. getUserListSync instead makes one batch User.getUserInfo call for all
 * ids. Every path builds its result through setGuardUser, which copies the uid, nickname, display
 * name and selected org fields.
 */
package com.nd.sdp.android.guard.model.dao;

import com.nd.android.mycontact.common.UserHelper;
import com.nd.sdp.android.guard.entity.GuardUser;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.accountclient.utils.UCUserCacheManager;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GuardUserDao {
	public static final String REALM = "uc.sdp.nd";

	public GuardUserDao() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * Checks the cache first, then the network, and returns null when neither finds the user. A
	 * DaoException from either call reaches the caller.
	 */
	public static GuardUser getUser(long uid) throws DaoException {
		User user = UCUserCacheManager.getInstance().userInfoSyncWithUid(uid);

		if (user == null) {
			user = UCUserCacheManager.getInstance().userInfoFromNetSyncWithUid(uid);
		}
		return user != null ? setGuardUser(user) : null;
	}

	/**
	 * Returns null for a null or empty list. The containsKey check fetches a repeated id only
	 * once. An id the network does not find is left out of the map. A network DaoException instead
	 * yields a placeholder whose user name and nickname are the id as text; id 42 gives "42".
	 */
	public static HashMap<Long, GuardUser> getUserList(List<Long> userIdList) throws DaoException {

		if (userIdList != null && userIdList.size() > 0) {
			HashMap<Long, GuardUser> userHashMap = new HashMap<Long, GuardUser>();
			for (Long id : userIdList) {
				if (!userHashMap.containsKey(id)) {
					User user = getUserFromUCMemory(id);
					if (user == null) {
						try {
							user = UCUserCacheManager.getInstance().userInfoFromNetSyncWithUid(id);
							if (user != null) {
								GuardUser guardUser = setGuardUser(user);

								userHashMap.put(id, guardUser);
							}
						} catch (DaoException e) {
							user = new User();
							user.setUserName("" + id);
							user.setNickName("" + id);
							GuardUser guardUser = setGuardUser(user);
							userHashMap.put(id, guardUser);
						}
					} else {
						GuardUser guardUser = setGuardUser(user);
						userHashMap.put(id, guardUser);
					}

				}
			}
			return userHashMap;
		}
		return null;
	}

	/**
	 * Map keys come from each returned user's uid, not from the input list, so any id the batch
	 * call omits is simply absent. Returns null for null or empty input.
	 */
	public static HashMap<Long, GuardUser> getUserListSync(List<Long> userIdList) throws DaoException {
		if (userIdList != null && userIdList.size() > 0) {
			HashMap<Long, GuardUser> userHashMap = new HashMap<Long, GuardUser>();
			long[] l = new long[userIdList.size()];
			for (int i = 0; i < userIdList.size(); i++) {
				l[i] = userIdList.get(i);
			}
			List<User> userList = User.getUserInfo(l, "");
			for (User user : userList) {
				GuardUser guardUser = setGuardUser(user);
				userHashMap.put(user.getUid(), guardUser);
			}
			return userHashMap;
		}
		return null;
	}

	/**
	 * Org fields come from getOrgExInfo, and each missing key becomes an empty string. When that
	 * map is null, none of the four fields is set.
	 */
	private static GuardUser setGuardUser(User user) {
		GuardUser guardUser = new GuardUser();
		guardUser.setUid(user.getUid());
		guardUser.setNickname(user.getNickName());
		Map<String, Object> params = user.getOrgExInfo();
		if (params != null) {
			Object o = params.get("real_name");
			guardUser.setRealName(o != null? String.valueOf(o) : "");
			o = params.get("org_user_code");
			guardUser.setLoginName(o != null? String.valueOf(o) : "");
			o = params.get("node_name");
			guardUser.setOrgName(o != null? String.valueOf(o) : "");
			o = params.get("gender");
			guardUser.setGender(o != null? String.valueOf(o) : "");
		}

		guardUser.setShowName(UserHelper.getUserDisplayName(user));
		return guardUser;
	}


	private static long[] listToArray(List<Long> list) {
		if (list == null) {
			return null;
		}
		long[] res = new long[list.size()];
		for (int i = 0; i < list.size(); ++i) {
			res[i] = list.get(i);
		}
		return res;
	}

	/**
	 * Turns a cache DaoException into null, so getUserList falls through to the network lookup.
	 */
	private static User getUserFromUCMemory(long id) {
		try {
			User user = UCUserCacheManager.getInstance().userInfoSyncWithUid(id);
			return user;
		} catch (DaoException e) {
		}
		return null;
	}

}
