package com.nd.photomeet.injection.component;

import com.nd.photomeet.injection.module.ActivityModule;
import com.nd.photomeet.ui.activity.WeMeetActivity;

import dagger.Component;

/**
 * The object graph of one photo meet screen.
 */
@Component(dependencies = PhotoMeetCmp.class, modules = ActivityModule.class)
public interface ActivityComponent {

    void inject(WeMeetActivity activity);
}
