// Stand-in: the UC extension's business nickname helper: the providers filed under the business
// nickname filter give, per uid, text or "[drawable/name]" icon marks appended to a nickname. It
// sits in src/main/java because it reads the framework's data center, which stubs/ cannot see.
package com.nd.sdp.android.ucx;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.dataProvider.outInterface.IKvDataProvider;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class BusinessNickNameHelper {

    public static final String FILTER = "com.nd.sdp.uc.provider.filter.BUSINESS_NICK_NAME";
    private static final Pattern MARK = Pattern.compile("\\[drawable/([a-zA-Z0-9_]+)\\]");

    private BusinessNickNameHelper() {
    }

    public static List<IKvDataProvider> getBusinessNickNameProvider() {
        return AppFactory.instance().getDataCenter().getKvProviderListByFilter(FILTER);
    }

    /** What every business nickname provider holds for the uid, joined. */
    public static String getBusinessNickName(String uid) {
        StringBuilder sb = new StringBuilder();
        for (IKvDataProvider provider : getBusinessNickNameProvider()) {
            String value = provider.getString(uid);
            if (value != null) {
                sb.append(value);
            }
        }
        return sb.toString();
    }

    /** The text with each "[drawable/name]" mark drawn as that drawable, size px, space px before it. */
    public static CharSequence getBusinessNickNameSpannableString(Context context, String text, int space, int size) {
        SpannableStringBuilder sb = new SpannableStringBuilder(text);
        Matcher m = MARK.matcher(text);
        while (m.find()) {
            int id = context.getResources().getIdentifier(m.group(1), "drawable", context.getPackageName());
            if (id == 0) {
                continue;
            }
            Drawable drawable = context.getResources().getDrawable(id);
            drawable.setBounds(space, 0, space + size, size);
            sb.setSpan(new ImageSpan(drawable), m.start(), m.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return sb;
    }
}
