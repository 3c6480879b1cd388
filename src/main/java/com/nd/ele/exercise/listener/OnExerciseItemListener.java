package com.nd.ele.exercise.listener;

public interface OnExerciseItemListener {
    void onLeftIconClick(int position);
}
