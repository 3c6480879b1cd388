// Stand-in: fills ${...} macros of page addresses; only the values holder the shop sets.
package utils.urlParam;

public class UrlMacroparameterUtils {

    public static class UrlParamValue {
        public long toUid;
        public String displayName;
    }
}
