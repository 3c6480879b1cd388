package com.nd.ele.exercise.listener;

/**
 * A tap on a chapter row's left icon: it opens or closes the chapter.
 */
public interface OnExerciseItemListener {
    void onLeftIconClick(int position);
}
