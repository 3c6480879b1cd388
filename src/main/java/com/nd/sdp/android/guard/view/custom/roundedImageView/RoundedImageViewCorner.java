/*
 * Source-only annotation naming the four corner indices 0 to 3, clockwise from top-left.
 */
package com.nd.sdp.android.guard.view.custom.roundedImageView;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface RoundedImageViewCorner{

    // corner identifiers
    int TOP_LEFT = 0, TOP_RIGHT = 1;
    int BOTTOM_RIGHT = 2, BOTTOM_LEFT = 3;
}
