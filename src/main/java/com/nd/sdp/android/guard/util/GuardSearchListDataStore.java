/*
 * Holds the search result list of GuardInfo items in one eagerly created singleton that every
 * caller of getInstance shares. reload replaces the list and addAll appends a further batch. Each
 * of them records the caller's total count, marks the store changed and notifies observers with an
 * args object for the affected range. clearAllData empties the list and raises needRefresh. The
 * per-item refresh methods find entries by id and change them in place, and two of them send a
 * single-position change notice.
 */
package com.nd.sdp.android.guard.util;

import com.nd.sdp.android.guard.entity.GuardInfo;

import java.util.ArrayList;
import java.util.List;

public class GuardSearchListDataStore extends GuardBaseDataStore {

    /**
     * Starts true and is set true again by clearAllData; only setNeedRefresh lowers it.
     */
    private boolean needRefresh = true;//是否需要刷新数据

    private List<GuardInfo> data;

    @Override
    public int getTotalCount() {
        return totalCount;
    }

    public boolean isNeedRefresh() {
        return needRefresh;
    }

    public void setNeedRefresh(boolean needRefresh) {
        this.needRefresh = needRefresh;
    }

    /**
     * Total passed in by the caller of addAll or reload, kept apart from count(), which is only
     * the number of items held; clearAllData resets it to 0.
     */
    private int totalCount;

    /**
     * Built when the class loads; the private constructor keeps this the only instance.
     */
    private static GuardSearchListDataStore sInstance = new GuardSearchListDataStore();

    public static GuardSearchListDataStore getInstance() {
        return sInstance;
    }

    private GuardSearchListDataStore() {
        data = new ArrayList<>();
    }

    @Override
    public void clearAllData() {
        data.clear();
        totalCount = 0;
        needRefresh = true;
        setChanged();
        // A reload notice of size 0 tells observers the list is now empty.
        notifyObservers(new onReloadArgs(0));
    }

    @Override
    public synchronized void addAll(List<GuardInfo> delta, int count) {
        // A null or empty batch returns early, leaving totalCount unchanged and sending no notice.
        if (delta == null || delta.isEmpty()) {
            return;
        }

        // Start index taken before appending: with 20 items held and a batch of 10, observers get
        // OnUpdateArgs(20, 10).
        int start = data.size();
        data.addAll(delta);
        totalCount = count;

        setChanged();
        notifyObservers(new OnUpdateArgs(start, delta.size()));
    }

    @Override
    public synchronized void reload(List<GuardInfo> rawData, int count) {
        // Only null is rejected, and before anything is cleared, so the old contents survive; an
        // empty list is accepted and gives a reload notice of 0.
        if (rawData == null) {
            throw new IllegalArgumentException("rawData is null.");
        }

        data.clear();
        data.addAll(rawData);
        totalCount = count;

        setChanged();
        notifyObservers(new onReloadArgs(rawData.size()));
    }

    @Override
    public GuardInfo get(int index) {
        // A negative or too-large index returns null instead of throwing, so callers must check
        // for null.
        GuardInfo info = (data.isEmpty() || index < 0 || index >= data.size()) ? null : data.get(index);

        return info;
    }

    @Override
    public boolean isEmpty() {
        return data.isEmpty();
    }

    @Override
    public int count() {
        return data.size();
    }

    @Override
    public List<GuardInfo> getAll() {
        // The returned list is a new ArrayList, so callers can't change the store's size or order,
        // but the GuardInfo objects are shared.
        return new ArrayList<>(data);
    }

    @Override
    public void setNormal(GuardInfo nowBestInfo) {
        // Clears the best flag on the first flagged item whose id differs from nowBestInfo, then
        // stops; no notice is sent.
        for (GuardInfo info : data) {
            if (info.isWatcherBest() && info.getId() != nowBestInfo.getId()) {
                info.setWatcherBest(false);
                break;
            }
        }
    }

    @Override
    public void setBest(GuardInfo nowBestInfo) {
        // Flags only the first item with the same id as best; no notice is sent.
        for (GuardInfo info : data) {
            if (info.getId() == nowBestInfo.getId()) {
                info.setWatcherBest(true);
                break;
            }
        }
    }

    public synchronized void refreshItemFlag(long sid, int flag) {
        int j = data.size();
        GuardInfo info;
        // Stops at the first matching id, sets the flag, resets moreStatus and notifies with that
        // item's position; an unknown id changes nothing.
        for (int i = 0; i < j; i++) {
            info = data.get(i);
            if (info.getId() == sid) {
                info.setFlag(flag);
                info.setMoreStatus(false);
                setChanged();
                notifyObservers(new OnItemChangeArgs(i));
                break;
            }
        }
    }

    public void refreshItemStatus(long gid, int status) {
        int j = data.size();
        GuardInfo temp;
        // Same search as refreshItemFlag, but it sets status and resets statusOpen.
        for (int i = 0; i < j; i++) {
            temp = data.get(i);
            if (temp.getId() == gid) {
                temp.setStatus(status);
                temp.setStatusOpen(false);
                setChanged();
                notifyObservers(new OnItemChangeArgs(i));
                break;
            }
        }
    }

    @Override
    public void refreshPeopleSameNum(long peopleId, int sameNum) {
        int i = 0;
        int j = data.size();
        GuardInfo temp;
        // The loop does not stop at a match, so every item with this peopleId gets the new
        // sameNum, and no notice is sent.
        for (; i < j; i++) {
            temp = data.get(i);
            if (temp.getPeopleId() == peopleId) {
                temp.setSameNum(sameNum);
            }
        }
    }

}
