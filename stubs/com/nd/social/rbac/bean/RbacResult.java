// Stand-in: the RBAC answer for one component: a result code and the resources (permission codes)
// the user holds. The stand-in holds every code except those the standin.rbac.denied setting names
// (StandInSettings.setRbacDenied), so contains() answers from the setting.
package com.nd.social.rbac.bean;

import com.nd.smartcan.stub.StandInSettings;

import java.util.AbstractSet;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class RbacResult {

    public static final int RESULT_CODE_ENABLE = 0;
    public static final int RESULT_CODE_DISABLE = 1;

    private final String mComponentId;
    private final int mResultCode;
    private final Set<String> mResources;

    /** An answer with no resources (RBAC off for the caller). */
    public RbacResult() {
        this(null, RESULT_CODE_DISABLE);
    }

    public RbacResult(String componentId, int resultCode) {
        mComponentId = componentId;
        mResultCode = resultCode;
        mResources = resultCode == RESULT_CODE_ENABLE ? new AllowedResources() : Collections.<String>emptySet();
    }

    public static boolean isEnable(int resultCode) {
        return resultCode == RESULT_CODE_ENABLE;
    }

    /** Whether the setting lets the user use the code. */
    public static boolean isAllowed(String code) {
        return code == null || !deniedCodes().contains(code);
    }

    static Set<String> deniedCodes() {
        String denied = System.getProperty(StandInSettings.RBAC_DENIED);
        if (denied == null || denied.trim().isEmpty()) {
            return Collections.emptySet();
        }
        Set<String> codes = new HashSet<>();
        for (String s : Arrays.asList(denied.split(","))) {
            if (!s.trim().isEmpty()) {
                codes.add(s.trim());
            }
        }
        return codes;
    }

    public int getResultCode() {
        return mResultCode;
    }

    public Set<String> getResultResources() {
        return mResources;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof RbacResult)) {
            return false;
        }
        RbacResult r = (RbacResult) o;
        return r.mResultCode == mResultCode
                && (mComponentId == null ? r.mComponentId == null : mComponentId.equals(r.mComponentId));
    }

    @Override
    public int hashCode() {
        return (mComponentId == null ? 0 : mComponentId.hashCode()) * 31 + mResultCode;
    }

    @Override
    public String toString() {
        return "RbacResult{" + mComponentId + ", code=" + mResultCode + ", denied=" + deniedCodes() + "}";
    }

    /** Every code but the denied ones: answers contains() only; it lists nothing. */
    private static final class AllowedResources extends AbstractSet<String> {
        @Override
        public boolean contains(Object o) {
            return o instanceof String && isAllowed((String) o);
        }

        @Override
        public boolean isEmpty() {
            return false;
        }

        @Override
        public Iterator<String> iterator() {
            return Collections.<String>emptySet().iterator();
        }

        @Override
        public int size() {
            return 0;
        }
    }
}
