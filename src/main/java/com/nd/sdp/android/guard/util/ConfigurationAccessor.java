/*
 * Returns a Configuration's layout direction on every API level. From API 17 the call goes through
 * a nested class, so the newer method is only reached after the version check. Below API 17 an
 * Arabic locale gives RTL and every other language gives LTR.
 */
package com.nd.sdp.android.guard.util;

import android.annotation.TargetApi;
import android.content.res.Configuration;
import android.os.Build;
import android.view.View;

import com.nd.sdp.imapp.fix.Hack;

public class ConfigurationAccessor {

	public static int getLayoutDirection(Configuration conf) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			return GetLayoutDirectionAccessorJB.getLayoutDirection(conf);
		} else {
			// Before API 17 only the locale's language code is consulted, compared without regard
			// to case.
			String lang = conf.locale.getLanguage();
			// These branches return the same values as Configuration.getLayoutDirection(), which
			// the API 17 branch returns.
			return "ar".equalsIgnoreCase(lang) 
					? View.LAYOUT_DIRECTION_RTL
					: View.LAYOUT_DIRECTION_LTR;
		}
	}
	
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
	private static class GetLayoutDirectionAccessorJB {
		private GetLayoutDirectionAccessorJB() {
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}

		@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
		private static int getLayoutDirection(Configuration conf) {
			return conf.getLayoutDirection();
		}
	}

	public ConfigurationAccessor() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
}
