package com.nd.sdp.android.im.followres;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Resource reference to be used by AndroidIM Framework classes at runtime.
 */
public final class R {

    public R() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static final class string{

        public static final int im_chat_add_friend = 2131304890;

        public static final int im_chat_add_friend_faild = 2131304891;

        public static final int im_chat_add_friend_success = 2131304892;

        public static final int im_chat_add_friend_sucs = 2131304893;

        public static final int im_chat_add_friend_sucs_wait_for_confirm = 2131304894;

        public static final int im_chat_add_friend_wait = 2131304895;

        public static final int im_chat_adding_friend = 2131304897;

        public static final int im_chat_agent_friend = 2131304901;

        public static final int im_chat_delete_friend = 2131304936;

        public static final int im_chat_delete_friend_faild = 2131304937;

        public static final int im_chat_delete_friend_success = 2131304938;

        public static final int im_chat_delete_friend_sucs = 2131304939;

        public static final int im_chat_deleting_friend = 2131304941;

        public static final int IMF_FRIEND_NOT_FOUND = 2131300493;
        public static final int im_chat_friend = 2131304963;

        public static final int im_chat_friend_accepted = 2131304964;

        public static final int im_chat_friend_canot_add_self = 2131304965;

        public static final int im_chat_no_friend_text = 2131305115;

        public static final int im_chat_sure_add_friend = 2131305144;

        public static final int im_chat_sure_delete_friend = 2131305145;

        public static final int IMF_FRIEND_EXISTED = 2131300492;

        public string() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

}
