// Stand-in: the pull-to-refresh library's loading-label holder (com.handmark.pulltorefresh, not
// served by Maven Central). It keeps the labels it is given.
package com.handmark.pulltorefresh.library;

public interface ILoadingLayout {

    void setPullLabel(CharSequence pullLabel);

    void setReleaseLabel(CharSequence releaseLabel);

    void setRefreshingLabel(CharSequence refreshingLabel);
}
