package com.nd.android.store.businiss.bean;

/**
 * Counts of likes and dislikes of a goods item, and of all its ratings.
 */
public class ObjectLevelCounter {

    private int likeNum;
    private int dislikeNUm;
    private int allNum;

    public int getLikeNum() {
        return likeNum;
    }

    public void setLikeNum(int likeNum) {
        this.likeNum = likeNum;
    }

    public int getDislikeNUm() {
        return dislikeNUm;
    }

    public void setDislikeNUm(int dislikeNUm) {
        this.dislikeNUm = dislikeNUm;
    }

    public int getAllNum() {
        return allNum;
    }

    public void setAllNum(int allNum) {
        this.allNum = allNum;
    }
}
