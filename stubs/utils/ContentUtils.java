// Stand-in: text helpers of the social library; counts words as the social editors do.
package utils;

public final class ContentUtils {

    private ContentUtils() {
    }

    /**
     * {count, index}: count is the weight of the text (a wide character counts 1, others 1/2 unless
     * asciiAsOne), index the length of the prefix within maxCount.
     */
    public static float[] getWordCount(String text, boolean asciiAsOne, int maxCount) {
        float count = 0;
        int index = 0;
        if (text != null) {
            for (int i = 0; i < text.length(); i++) {
                char c = text.charAt(i);
                count += (c < 128 && !asciiAsOne) ? 0.5f : 1f;
                if (count <= maxCount) {
                    index = i + 1;
                }
            }
        }
        return new float[]{count, index};
    }
}
