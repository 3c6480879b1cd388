/*
 * Keeps the single in-memory list of guard entries and the total count, and tells observers how
 * each change affects list positions. Paging appends with addAll, a fresh load replaces everything
 * with reload, and clearAllData empties the list and sets needRefresh for the next load. Per-item
 * flag and status updates find an entry by id and notify only its position; the best-watcher and
 * sameNum updates change items in place without notifying.
 */
package com.nd.sdp.android.guard.util;

import com.nd.sdp.android.guard.entity.GuardInfo;

import java.util.ArrayList;
import java.util.List;

public class GuardListDataStore extends GuardBaseDataStore {

    private List<GuardInfo> data;
    /**
     * Created eagerly when the class loads, so getInstance always returns the same store.
     */
    private static GuardListDataStore sInstance = new GuardListDataStore();
    private boolean needRefresh = true;
    private int totalCount;

    @Override
    public int getTotalCount() {
        return totalCount;
    }

    private GuardListDataStore() {
        data = new ArrayList<>();
    }

    public boolean isNeedRefresh() {
        return needRefresh;
    }

    public void setNeedRefresh(boolean needRefresh) {
        this.needRefresh = needRefresh;
    }

    public static GuardListDataStore getInstance() {
        return sInstance;
    }

    @Override
    public synchronized void addAll(List<GuardInfo> delta, int totalCount) {
        // A null or empty page changes nothing: data and totalCount stay as they are, and no
        // notification is sent.
        if (null != delta && !delta.isEmpty()) {
            // The old size is the index of the first new item: with 20 items and a page of 10,
            // observers get onUpdate(20, 10).
            int start = data.size();

            data.addAll(delta);

            this.totalCount = totalCount;

            // Observable ignores notifyObservers unless setChanged ran first; observers then run
            // on this thread while the store's lock is held.
            setChanged();
            notifyObservers(new OnUpdateArgs(start, delta.size()));
        }
    }

    @Override
    public synchronized void reload(List<GuardInfo> rawData, int totalCount) {
        // Unlike addAll, a null list is an error here, while an empty list clears the store and
        // reports size 0.
        if (null == rawData) {
            throw new IllegalArgumentException("rawData is null.");
        }

        data.clear();
        data.addAll(rawData);

        this.totalCount = totalCount;

        setChanged();
        notifyObservers(new onReloadArgs(rawData.size()));
    }

    /**
     * 返回指定位置数据
     *
     * @param position
     * @return 越界时返回null
     */
    public GuardInfo get(int position) {
        // Negative or out-of-range positions give null instead of an exception.
        if (!data.isEmpty() && position >= 0 && position < data.size()) {
            return data.get(position);
        }
        return null;
    }

    public boolean isEmpty() {
        return data.isEmpty();
    }

    public int count() {
        return data.size();
    }

    public List<GuardInfo> getAll() {
        // Returns a copy, so callers can change the list without affecting the store, though the
        // GuardInfo objects are shared.
        return new ArrayList<>(data);
    }

    @Override
    public void clearAllData() {
        data.clear();
        totalCount = 0;
        // Sets needRefresh so the next load starts fresh; observers see a reload of size 0.
        needRefresh = true;
        setChanged();
        notifyObservers(new onReloadArgs(0));
    }

    /**
     * 更新列表中守护者状态
     *
     * @param gid  守护者ID
     * @param flag 标识状态
     */
    public synchronized void refreshItemFlag(long gid, int flag) {
        int count = data.size();
        for (int i = 0; i < count; i++) {
            GuardInfo temp = data.get(i);

            // Only the first entry with this id is updated, and its moreStatus is reset along with
            // the new flag.
            if (temp.getId() == gid) {
                temp.setFlag(flag);
                temp.setMoreStatus(false);
                setChanged();
                notifyObservers(new OnItemChangeArgs(i));
                break;
            }
        }
    }

    /**
     * 使用新的守护礼物信息刷新守护者信息中的礼物状态
     *
     * @param gid
     * @param status
     */
    public void refreshItemStatus(long gid, int status) {
        int count = data.size();
        for (int i = 0; i < count; i++) {
            GuardInfo temp = data.get(i);

            if (temp.getId() == gid) {
                temp.setStatus(status);
                temp.setStatusOpen(false);
                setChanged();
                notifyObservers(new OnItemChangeArgs(i));
                break;
            }

        }
    }

    /**
     * 取消原来最佳守护者（不是nowBestInfo的那一个）的标记
     *
     * @param nowBestInfo 新的最佳守护者信息
     */
    @Override
    public void setNormal(GuardInfo nowBestInfo) {
        for (GuardInfo temp : data) {
            // Stops after the first other entry marked best, so at most one old mark is cleared;
            // an entry with nowBestInfo's id keeps its mark.
            if (temp.isWatcherBest() && temp.getId() != nowBestInfo.getId()) {
                temp.setWatcherBest(false);
                break;
            }
        }
    }

    @Override
    public void setBest(GuardInfo nowBestInfo) {
        for (GuardInfo temp : data) {
            if (temp.getId() == nowBestInfo.getId()) {
                temp.setWatcherBest(true);
                break;
            }
        }
    }

    /**
     * 刷新指定守护对象的sameNum
     *
     * @param peopleUid
     * @param sameNum
     */
    @Override
    public void refreshPeopleSameNum(long peopleUid, int sameNum) {
        for (int i = 0, j = data.size(); i < j; i++) {
            GuardInfo info = data.get(i);
            // Every entry for this person is updated, not only the first, and observers are not
            // notified.
            if (info.getPeopleId() == peopleUid) {
                info.setSameNum(sameNum);
            }
        }
    }

}
