package com.nd.module_birthdaywishes.sdk.http;

import android.text.TextUtils;

import com.nd.module_birthdaywishes.model.BirthdayWishesBless;
import com.nd.module_birthdaywishes.model.BirthdayWishesBlessInfo;
import com.nd.module_birthdaywishes.model.BirthdayWishesBlessLogs;
import com.nd.module_birthdaywishes.model.BirthdayWishesSurprise;
import com.nd.module_birthdaywishes.model.BirthdayWishesSurpriseTask;
import com.nd.module_birthdaywishes.model.BirthdayWishesSurpriseType;
import com.nd.module_birthdaywishes.model.BirthdayWishesSurprises;
import com.nd.module_birthdaywishes.model.BirthdayWishesUsers;
import com.nd.module_birthdaywishes.model.ResultGetSurpriseSenders;
import com.nd.module_birthdaywishes.model.ResultGetSurpriseStats;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ClientResourceUtils;
import com.nd.smartcan.core.restful.ResourceException;

/**
 * The birthday wishes REST calls, all under {@link BirthdayWishesBaseUrl}.
 */
public final class BirthdayWishesApi {

    private BirthdayWishesApi() {
    }

    private static String url(String path) {
        return BirthdayWishesBaseUrl.INSTANCE.getBaseUrl() + path;
    }

    /** Appends "&name=value" (or "?name=value" first) when the value is not empty. */
    private static void appendParam(StringBuilder sb, String name, Object value) {
        if (value == null || TextUtils.isEmpty(String.valueOf(value))) {
            return;
        }
        sb.append(sb.indexOf("?") < 0 ? '?' : '&').append(name).append('=').append(value);
    }

    /** Today's birthday people. */
    public static BirthdayWishesUsers getBirthdayUsers() throws ResourceException {
        return new ClientResource(url("/birthday_users")).get(BirthdayWishesUsers.class);
    }

    /** The birthday people of a day given as yyyyMMdd. */
    public static BirthdayWishesUsers getBirthdayUsersByDate(String date) throws ResourceException {
        StringBuilder sb = new StringBuilder(url("/birthday_users"));
        appendParam(sb, "date", date);
        return new ClientResource(sb.toString()).get(BirthdayWishesUsers.class);
    }

    /** How often a birthday person was blessed this birthday, and whether the current user did. */
    public static BirthdayWishesBlessInfo getBlessInfo(String birthUserId) throws ResourceException {
        return new ClientResource(url("/users/" + birthUserId + "/bless_info")).get(BirthdayWishesBlessInfo.class);
    }

    /** Blesses a birthday person (the one in the path); the answer holds the new bless count. */
    public static BirthdayWishesBless doBless(String birthUserId) throws ResourceException {
        return new ClientResource(url("/users/" + birthUserId + "/bless")).post(BirthdayWishesBless.class);
    }

    /** A page of the blessings a user received in a year. */
    public static BirthdayWishesBlessLogs getBlessLogs(String uid, int year, int offset, int limit) throws ResourceException {
        StringBuilder sb = new StringBuilder(url("/users/" + uid + "/bless_logs"));
        appendParam(sb, "year", year);
        appendParam(sb, "$offset", offset);
        appendParam(sb, "$limit", limit);
        return new ClientResource(sb.toString()).get(BirthdayWishesBlessLogs.class);
    }

    /** The surprise counts per type that a user received. */
    public static ResultGetSurpriseStats getSurpriseStats(String uid) throws ResourceException {
        return new ClientResource(url("/users/" + uid + "/surprise_stats")).get(ResultGetSurpriseStats.class);
    }

    private static String surprisesUrl(String path, String tagId, String surpriseType, String year, String userId,
                                       String offset, String limit) {
        StringBuilder sb = new StringBuilder(url(path));
        appendParam(sb, "tag_id", tagId);
        appendParam(sb, "type", surpriseType);
        appendParam(sb, "year", year);
        appendParam(sb, "user_id", userId);
        appendParam(sb, "$offset", offset);
        appendParam(sb, "$limit", limit);
        return sb.toString();
    }

    /** Surprises the current user sent, filtered by type, year and birthday person. */
    public static BirthdayWishesSurprises getSentSurprises(String tagId, String surpriseType, String year, String userId,
                                                           String offset, String limit) throws ResourceException {
        return new ClientResource(surprisesUrl("/surprises/sent", tagId, surpriseType, year, userId, offset, limit))
                .get(BirthdayWishesSurprises.class);
    }

    /** Surprises the current user received, filtered by type, year and sender. */
    public static BirthdayWishesSurprises getReceivedSurprises(String tagId, String surpriseType, String year, String userId,
                                                               String offset, String limit) throws ResourceException {
        return new ClientResource(surprisesUrl("/surprises/received", tagId, surpriseType, year, userId, offset, limit))
                .get(BirthdayWishesSurprises.class);
    }

    /** The surprise task for a birthday person in a year. */
    public static BirthdayWishesSurpriseTask getSurpriseTask(String birthUserId, int year, String userId) throws ResourceException {
        StringBuilder sb = new StringBuilder(url("/surprise_tasks/" + birthUserId));
        appendParam(sb, "year", year);
        return new ClientResource(sb.toString()).get(BirthdayWishesSurpriseTask.class);
    }

    /** Sends a prepared surprise; the answer is the surprise as stored. */
    public static BirthdayWishesSurprise sendSurprise(BirthdayWishesSurprise surprise) throws ResourceException {
        ClientResource resource = new ClientResource(url("/surprises"));
        resource.addField(ClientResourceUtils.turnObjectToJsonParams(surprise));
        return resource.post(BirthdayWishesSurprise.class);
    }

    /** A page of the users who sent the current user surprises of a type; keyword is the year. */
    public static ResultGetSurpriseSenders getSurpriseSenders(BirthdayWishesSurpriseType type, int offset, int limit,
                                                              String keyword) throws ResourceException {
        StringBuilder sb = new StringBuilder(url("/surprises/senders"));
        appendParam(sb, "type", type == null ? null : type.getStringValue());
        appendParam(sb, "year", keyword);
        appendParam(sb, "$offset", offset);
        appendParam(sb, "$limit", limit);
        return new ClientResource(sb.toString()).get(ResultGetSurpriseSenders.class);
    }
}
