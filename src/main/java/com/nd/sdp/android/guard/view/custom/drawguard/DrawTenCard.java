/*
 * Plain holder that ties one card's point to its DrawTenCardView, DrawTenFlipView and default flip
 * ImageView. It only stores and returns these, and the no-arg constructor sets nothing, so each
 * field stays null until its setter runs.
 */
package com.nd.sdp.android.guard.view.custom.drawguard;

import android.widget.ImageView;

public class DrawTenCard {
    private DrawTenCardPoint point;

    private DrawTenCardView cardView;

    private DrawTenFlipView view;

    private ImageView flipDefaultView;

    public DrawTenCard() {
    }

    public DrawTenCardPoint getPoint() {
        return point;
    }

    public void setPoint(DrawTenCardPoint point) {
        this.point = point;
    }

    public DrawTenCardView getCardView() {
        return cardView;
    }

    public void setCardView(DrawTenCardView cardView) {
        this.cardView = cardView;
    }

    public DrawTenFlipView getView() {
        return view;
    }

    public void setView(DrawTenFlipView view) {
        this.view = view;
    }

    public ImageView getFlipDefaultView() {
        return flipDefaultView;
    }

    public void setFlipDefaultView(ImageView flipDefaultView) {
        this.flipDefaultView = flipDefaultView;
    }
}
