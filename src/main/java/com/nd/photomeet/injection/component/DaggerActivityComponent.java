/*
 * Builds an ActivityComponent through its Builder. The ActivityModule and the PhotoMeetCmp must
 * both be set before build, which otherwise throws IllegalStateException. inject gives a
 * WeMeetActivity a presenter over the MeetDao held by the shared PhotoMeetCmp.
 */
package com.nd.photomeet.injection.component;

import com.nd.photomeet.injection.module.ActivityModule;
import com.nd.photomeet.ui.activity.WeMeetActivity;
import com.nd.photomeet.ui.activity.WeMeetActivity_MembersInjector;
import com.nd.photomeet.ui.presenter.impl.WeMeetPresenter;

/**
 * The ActivityComponent Dagger's compiler makes from its annotations, written out here since no
 * annotation processing runs in this build.
 */
public final class DaggerActivityComponent implements ActivityComponent {

    private final PhotoMeetCmp photoMeetCmp;

    private DaggerActivityComponent(Builder builder) {
        this.photoMeetCmp = builder.photoMeetCmp;
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public void inject(WeMeetActivity activity) {
        // Each call makes a new presenter, so no two injected activities share one. The MeetDao
        // inside it is the one PhotoMeetCmp holds.
        WeMeetActivity_MembersInjector.injectMPresenter(activity, new WeMeetPresenter(photoMeetCmp.meetDao()));
    }

    public static final class Builder {
        private ActivityModule activityModule;
        private PhotoMeetCmp photoMeetCmp;

        private Builder() {
        }

        /**
         * A null argument is refused at once with NullPointerException, so build only has to check
         * for setters that were never called.
         */
        public Builder activityModule(ActivityModule activityModule) {
            if (activityModule == null) {
                throw new NullPointerException("activityModule");
            }
            this.activityModule = activityModule;
            return this;
        }

        public Builder photoMeetCmp(PhotoMeetCmp photoMeetCmp) {
            if (photoMeetCmp == null) {
                throw new NullPointerException("photoMeetCmp");
            }
            this.photoMeetCmp = photoMeetCmp;
            return this;
        }

        public ActivityComponent build() {
            if (activityModule == null) {
                throw new IllegalStateException(ActivityModule.class.getCanonicalName() + " must be set");
            }
            if (photoMeetCmp == null) {
                throw new IllegalStateException(PhotoMeetCmp.class.getCanonicalName() + " must be set");
            }
            return new DaggerActivityComponent(this);
        }
    }
}
