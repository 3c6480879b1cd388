// Stand-in: a voice clip already uploaded (md5, dentry id) or kept locally (path).
package nd.sdp.android.im.sdk.im.message;

public class MessageAudioInfo {
    public String md5;
    public int duration;
    public long size;
    public String dentryId;
    public String path;
    public String name;
}
