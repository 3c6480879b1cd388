/*
 * Configures the vote SDK by writing the shared VoteRequireUrl.BASE_URL, either from a
 * caller-supplied config or from a chosen environment. Both init methods return the singleton for
 * chaining, and the last call wins.
 */
package com.nd.sdp.android.ndvotesdk;

import com.nd.smartcan.appfactory.keying.ProtocolConstant;

public class VoteSdkManager {

    /**
     * 单例模式静态内部类
     */
    private static class SingletonHolder {
        static final VoteSdkManager INSTANCE = new VoteSdkManager();
    }

    /**
     * 获取单例的Manager实例
     * @return Manager实例
     */
    public static VoteSdkManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * 初始化投票SDK
     * @param config 提供投票域名的自定义配置
     * @return 当前的Manger实例
     */
    public VoteSdkManager init(IVoteSdkConfig config){
        if(config != null){
            // "/v0.1/" is appended to the config URL as given, so a URL that ends in a slash
            // yields "//v0.1/"; a null config leaves BASE_URL unchanged.
            VoteRequireUrl.BASE_URL = config.getVoteUrl()+"/v0.1/";
        }
        return this;
    }

    /**
     * 初始化投票SDK，默认正式环境
     * @param envType 正式、测试、开发环境
     * @return 当前的Manger实例
     */
    public VoteSdkManager init(ProtocolConstant.ENV_TYPE envType){
        String url = "";
        // A null envType throws NullPointerException from the switch; any other unlisted value
        // falls back to the formal root.
        switch (envType){
            case FORMAL:
                url = VoteRequireUrl.FORMAL_URl;
                break;
            case TEST:
                url = VoteRequireUrl.TEST_URl;
                break;
            case DEV:
                url = VoteRequireUrl.DEV_URl;
                break;
            case PRE_FORMAL:
                url = VoteRequireUrl.PRE_FORMAL_URl;
                break;
            default:
                url = VoteRequireUrl.FORMAL_URl;
                break;
        }
        VoteRequireUrl.BASE_URL = url+"v0.1/";
        return this;
    }

}
