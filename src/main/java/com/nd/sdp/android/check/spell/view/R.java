package com.nd.sdp.android.check.spell.view;

import com.nd.sdp.imapp.fix.Hack;

public final class R {
    public R() {
        if (Boolean.FALSE) System.out.println(Hack.class);
    }

    public static final class id {

		public id() {
			if (Boolean.FALSE) System.out.println(Hack.class);
		}

		public static final int CHECK_CONCURRENCY_ENGINE_WITH_SERVER = 0x7f0f011f;
        public static final int CHECK_FROM_ENGINE = 0x7f0f0120;
        public static final int CHECK_FROM_SERVER = 0x7f0f0121;
        public static final int CHECK_SERIAL_FROM_ENGINE_TO_SERVER = 0x7f0f0122;
    }

    public static final class attr {

		public attr() {
			if (Boolean.FALSE) System.out.println(Hack.class);
		}

		public static final int spell_checkStrategy = 0x7f010481;
    }

    public static final class styleable {

		public styleable() {
			if (Boolean.FALSE) System.out.println(Hack.class);
		}

		public static final int[] SpellCheckViewStrategy = { 0x7f010481 };
        public static final int SpellCheckViewStrategy_spell_checkStrategy = 0;
    }

    public static final class string {

		public string() {
			if (Boolean.FALSE) System.out.println(Hack.class);
		}

		public static final int app_name = 0x7f0904aa;
    }
}
