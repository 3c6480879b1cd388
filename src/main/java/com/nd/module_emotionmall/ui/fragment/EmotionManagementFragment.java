/*
 * Shows the current user's installed emotion packages for one category in a list where items can
 * be dragged and removed, and keeps that list current. loadEmotions reads the installed records on
 * a new thread, keeps only packages still installed, fills in names for the device language and
 * hands the list to showEmotions on the main thread. After the first delivered load, a local
 * broadcast receiver and an EventBus receiver are registered, and each of them starts a new load.
 * onDestroyView unregisters both, cancels any pending load and resets firstLoad, so a recreated
 * view registers them again. The parent EmotionManagementActivity is told about each change
 * through refreshState and the menu-refresh event.
 */
package com.nd.module_emotionmall.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.android.commons.bus.EventBus;
import com.nd.android.commons.bus.EventReceiver;
import com.nd.module_emotionmall.R;
import com.nd.module_emotionmall.utils.AdditionInfoParser;
import com.nd.module_emotionmall.utils.ClientIpProvider;
import com.nd.module_emotionmall.utils.EmotionTimeUtil;
import com.nd.module_emotionmall.sdk.db.dao.InstalledRecordRepository;
import com.nd.module_emotionmall.sdk.download.EmotionDownloadManager;
import com.nd.module_emotionmall.sdk.bean.PackageLanguage;
import com.nd.module_emotionmall.sdk.bean.PackageWrap;
import com.nd.module_emotionmall.sdk.model.mall_record.InstalledEmotionRecord;
import com.nd.module_emotionmall.sdk.util.LocalPathUtil2;
import com.nd.module_emotionmall.sdk.util.PackageNames;
import com.nd.module_emotionmall.ui.activity.EmotionMallListActivity;
import com.nd.module_emotionmall.ui.activity.EmotionManagementActivity;
import com.nd.module_emotionmall.ui.adapter.EmotionManagementAdapter;
import com.nd.module_emotionmall.ui.widget.WrapContentLinearLayoutManager;
import com.nd.module_emotionmall.ui.widget.helper.EmotionManagementItemTouchHelperCallback;
import com.nd.module_emotionmall.ui.widget.helper.OnStartDragRemoveListener;
import com.nd.sdp.android.common.res.CommonBaseFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class EmotionManagementFragment extends CommonBaseFragment implements OnStartDragRemoveListener {

    /**
     * Argument keys written by newInstance and read back in onCreate.
     */
    private static String CATEGORY_ID_KEY = "category_id";
    private static String CATEGORY_NAME_KEY = "category_name";

    private View emptyView;
    private TextView emotionNameView;
    private TextView addEmotionView;
    private RecyclerView recyclerView;
    private String categoryId;
    private String categoryName;

    /**
     * True until a load has reached showEmotions for the current view, which is when the receivers
     * are registered.
     */
    private boolean firstLoad = true;

    public EmotionManagementAdapter adapter;
    private ItemTouchHelper itemTouchHelper;
    private LocalBroadcastManager localBroadcastManager;
    private CompositeSubscription subscriptions;

    /**
     * Stays 0 until onCreateView reads the current user, and is then used for record queries and
     * item removal.
     */
    private long userId = 0L;

    public EmotionManagementFragment() {
    }

    /**
     * The category goes into the arguments Bundle, so onCreate can read it back when the fragment
     * is recreated.
     */
    public static EmotionManagementFragment newInstance(String categoryId, String categoryName) {
        EmotionManagementFragment fragment = new EmotionManagementFragment();
        Bundle bundle = new Bundle();
        bundle.putString(CATEGORY_ID_KEY, categoryId);
        bundle.putString(CATEGORY_NAME_KEY, categoryName);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, categoryId and categoryName stay null, and the null category is
        // passed to the record query.
        if (getArguments() != null) {
            categoryId = getArguments().getString(CATEGORY_ID_KEY);
            categoryName = getArguments().getString(CATEGORY_NAME_KEY);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle
            savedInstanceState) {
        View view = inflater.inflate(R.layout.emotionmall_fragment_management, container, false);
        initViews(view);
        // Set before onViewCreated starts loadEmotions, so the background query already sees the
        // real user id.
        userId = EmotionTimeUtil.getCurrentUserId();
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadEmotions(categoryId);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Undoes what showEmotions registers and stops an in-flight load from updating views that
        // are gone.
        unregisterCollectReceiver();
        unregisterEventReceiver();
        cancelSubscriptions();
        // Reset so that the next view's first load registers the receivers again.
        firstLoad = true;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    private void initViews(View view) {
        emptyView = view.findViewById(R.id.rl_empty);
        emotionNameView = (TextView) view.findViewById(R.id.tv_emotion_name);
        emotionNameView.setText(String.format(getString(R.string.emotionmall_no_emotion), categoryName));
        addEmotionView = (TextView) view.findViewById(R.id.tv_add_emotion);
        addEmotionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Opens the mall list on the pager's current tab, but only when the host is
                // EmotionManagementActivity and its viewPager exists.
                FragmentActivity parentActivity = getActivity();
                if (parentActivity != null && parentActivity instanceof EmotionManagementActivity) {
                    if (((EmotionManagementActivity) parentActivity).viewPager != null) {
                        EmotionMallListActivity.start(getActivity(), ((EmotionManagementActivity)
                                parentActivity).viewPager.getCurrentItem());
                    }
                }
            }
        });
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(getActivity(), LinearLayoutManager
                .VERTICAL,
                false));
        // The adapter gets this fragment as its OnStartDragRemoveListener, and calls onStartDrag
        // and onStartRemove from its item views.
        adapter = new EmotionManagementAdapter(getActivity(), this);
        recyclerView.setAdapter(adapter);
        // The callback works on the adapter, so moves and swipes made through the ItemTouchHelper
        // reach the adapter's data.
        ItemTouchHelper.Callback callback = new EmotionManagementItemTouchHelperCallback(adapter);
        itemTouchHelper = new ItemTouchHelper(callback);
        itemTouchHelper.attachToRecyclerView(recyclerView);

        refreshMenu();
    }

    private void loadEmotions(final String category) {

        // Each call cancels the previous load and replaces the CompositeSubscription, so only the
        // latest result reaches showEmotions.
        cancelSubscriptions();
        subscriptions = new CompositeSubscription();
        // Captured on the main thread, so the fragment must be attached here; the locale language,
        // for example "en", is read before the work moves off that thread.
        final Context context = EmotionManagementFragment.this.getActivity();
        final String localeLanguage = context.getResources().getConfiguration().locale.getLanguage();

        Subscription subscription = Observable.create(new Observable.OnSubscribe<List<PackageWrap>>() {
            @Override
            public void call(Subscriber<? super List<PackageWrap>> subscriber) {
                List<PackageWrap> list = new ArrayList<PackageWrap>();
                String environment = LocalPathUtil2.getInstance().getEnvironment2();
                List<InstalledEmotionRecord> records = InstalledRecordRepository.getRecords(context, category, userId,
                        environment);
                // A null or empty record set still emits an empty, non-null list, which leads to
                // the empty-state branch of showEmotions.
                if (records != null && !records.isEmpty()) {
                    for (InstalledEmotionRecord record : records) {
                        //过滤不存在的表情包
                        if (EmotionDownloadManager.isPackageInstalled(context, record.id, userId, environment)) {
                            // Packages whose data cannot be read return null and are skipped, so
                            // the list can be shorter than the records.
                            PackageWrap packageWrap = EmotionDownloadManager.readPackageWrap(record.path);
                            if (null != packageWrap) {
                                // The id, times, path and list position come from the stored
                                // record and override whatever readPackageWrap produced.
                                packageWrap.setPkgId(record.id);
                                packageWrap.setCreateTime(record.createTime);
                                packageWrap.setModifyTime(record.modifyTime);
                                packageWrap.setPath(record.path);
                                packageWrap.setPosition(record.position);

                                // If a language entry is found, its name, label and intro replace
                                // the package's values; if none is found, they are kept as read.
                                PackageLanguage language = PackageNames.findLanguage(packageWrap,
                                        localeLanguage);
                                if (null != language) {
                                    packageWrap.setPkgName(language.getName());
                                    packageWrap.setLabel(language.getLabel());
                                    packageWrap.setIntro(language.getIntro());
                                }
                                list.add(packageWrap);
                            }

                        }
                    }
                }
                // A load cancelled by a newer loadEmotions call or by onDestroyView emits nothing.
                if (!subscriber.isUnsubscribed()) {
                    subscriber.onNext(list);
                    subscriber.onCompleted();
                }
            }
        }).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber
                <List<PackageWrap>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(List<PackageWrap> packageWraps) {
                showEmotions(packageWraps);
            }

            private void showEmotions(List<PackageWrap> list) {
                if (list == null) {
                    emptyView.setVisibility(View.VISIBLE);
                    emotionNameView.setText(String.format(getString(R.string.emotionmall_no_emotion), categoryName));
                } else if (list.size() > 0) {
                    if (adapter != null) {

                        adapter.setData(list, false);
                        adapter.setEditable(true);
                    }
                    recyclerView.setVisibility(View.VISIBLE);
                    emptyView.setVisibility(View.GONE);
                } else {
                    if (adapter != null) {
                        adapter.setData(list, false);
                    }
                    recyclerView.setVisibility(View.GONE);
                    emptyView.setVisibility(View.VISIBLE);
                    emotionNameView.setText(String.format(getString(R.string.emotionmall_no_emotion), categoryName));
                }

                // Receivers are registered once per view, after the first delivered load. firstLoad stops
                // later reloads from registering them a second time.
                if (firstLoad) {
                    // 注册广播接收器
                    localBroadcastManager = LocalBroadcastManager.getInstance(getActivity());
                    IntentFilter intentFilter = new IntentFilter();
                    intentFilter.addAction("com.nd.social.emotionmall.updated");
                    localBroadcastManager.registerReceiver(collectUpdateReceiver, intentFilter);
                    // 注册下载完成事件接收器
                    registerEventReceiver();

                    firstLoad = false;
                }

                // Runs after every delivered load, so the activity state follows the list
                // contents.
                refreshActivityState();
            }
        });
        subscriptions.add(subscription);
    }

    /**
     * Reloads the same category whenever the mall-updated action is broadcast locally.
     */
    private final BroadcastReceiver collectUpdateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("com.nd.social.emotionmall.updated".equals(intent.getAction())) {
                loadEmotions(categoryId);
            }
        }
    };

    private void unregisterCollectReceiver() {
        // Null only if no load ever reached showEmotions, in which case nothing was registered.
        if (localBroadcastManager != null) {
            localBroadcastManager.unregisterReceiver(collectUpdateReceiver);
        }
    }

    private void cancelSubscriptions() {
        if (subscriptions != null && !subscriptions.isUnsubscribed()) {
            subscriptions.unsubscribe();
        }
    }

    private void registerEventReceiver() {
        EventBus.registerReceiver(eventReceiver, "download.ACTION_COMPELETED");
    }

    private void unregisterEventReceiver() {
        EventBus.unregisterReceiver(eventReceiver);
    }

    /**
     * Reloads only for events whose data is a Bundle with a parseable addition_info that holds a
     * non-empty emotion_pkg_id. The id itself is not compared with this category.
     */
    private final EventReceiver eventReceiver = new EventReceiver() {
        @Override
        public void onEvent(String event, Object data) {
            if (data == null || !(data instanceof Bundle)) {
                return;
            }

            String addtionInfo = ((Bundle) data).getString("addition_info");
            if (TextUtils.isEmpty(addtionInfo)) {
                return;
            }

            Map<String, String> map = AdditionInfoParser.parse(addtionInfo);
            if (map == null) {
                return;
            }

            // 表情包id
            String emotionPkgId = map.get("emotion_pkg_id");
            if (TextUtils.isEmpty(emotionPkgId)) {
                return;
            }

            // 下载完成后刷新
            if ("download.ACTION_COMPELETED".equals(event)) {
                // refreshActivityState runs here at once and again in showEmotions when the reload
                // arrives.
                loadEmotions(categoryId);
                refreshActivityState();
            }
        }
    };

    /**
     * Posts "action_refresh_menu" only while the host pager is on its first tab, index 0.
     */
    public void refreshMenu() {
        FragmentActivity parentActivity = getActivity();
        if (parentActivity != null && parentActivity instanceof EmotionManagementActivity) {
            if (((EmotionManagementActivity) parentActivity).viewPager != null) {
                if (((EmotionManagementActivity) parentActivity).viewPager.getCurrentItem() == 0) {
                    EventBus.postEvent("action_refresh_menu");
                }
            }
        }
    }

    public void refreshActivityState() {
        FragmentActivity parentActivity = getActivity();
        if (parentActivity != null && parentActivity instanceof EmotionManagementActivity) {
            ((EmotionManagementActivity) parentActivity).refreshState();
        }
    }

    public EmotionManagementAdapter getAdapter() {
        return adapter;
    }

    /**
     * Starts the drag in the ItemTouchHelper, then marks the adapter as dragged.
     */
    @Override
    public void onStartDrag(RecyclerView.ViewHolder holder) {
        itemTouchHelper.startDrag(holder);
        if (adapter != null) {
            adapter.setDragged(true);
        }
    }

    /**
     * Removes the item at the holder's adapter position for this user, signals the emotion change
     * and refreshes the activity. When the last item is gone, only the empty view is shown; the
     * list view's visibility is left as it is.
     */
    @Override
    public void onStartRemove(RecyclerView.ViewHolder holder) {
        int position = holder.getAdapterPosition();
        adapter.removeItem(position, userId);
        ClientIpProvider.notifyEmotionChanged(getActivity());
        refreshActivityState();

        if (adapter.getItemCount() == 0) {
            emptyView.setVisibility(View.VISIBLE);
        }
    }
}
