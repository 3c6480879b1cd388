package com.nd.module_cloudalbum;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.nd.module_cloudalbum.sdk.bean.AlbumOwner;
import com.nd.module_cloudalbum.sdk.bean.ImageSize;
import com.nd.module_cloudalbum.sdk.http.AlbumPhotoService;
import com.nd.module_cloudalbum.ui.activity.abs.CloudalbumAbsActivity;
import com.nd.module_cloudalbum.ui.util.ImUtil;
import com.nd.module_cloudalbum.ui.util.RxUtil;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.core.restful.ResourceException;

import rx.Observable;
import rx.Subscriber;

public class MainActivity extends CloudalbumAbsActivity {

    /**
     * Container that createMenuButton appends to. It stays null until onCreate looks it up, so
     * buttons can only be made after that lookup.
     */
    private ViewGroup rootLayout;

    public MainActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Builds a button, appends it to rootLayout at full width and content height, and returns it
     * so the caller can attach a listener. Each call appends, so the order on screen matches the
     * order of calls.
     */
    private Button createMenuButton(Context context, String title) {
        Button button = new Button(context);
        ViewGroup.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rootLayout.addView(button, layoutParams);
        button.setText(title);
        return button;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cloudalbum_activity_test_main);
        // getStringExtra returns null for a missing key, so without these extras both owner fields
        // are null, and the last button passes them to AlbumOwner as they are.
        if (getIntent() != null){
            Intent intent = getIntent();
            mOwnerUri = intent.getStringExtra("cloudalbum_key_owner_uri");
            mOwnerType = intent.getStringExtra("cloudalbum_key_owner_type");
        }

        // Must run before the first createMenuButton call, since that method adds to rootLayout.
        rootLayout = (ViewGroup) findViewById(R.id.rootLayout);

        // Kept final so the anonymous listeners and Rx callbacks below can hand the activity to
        // AppFactory.
        final Context activity = this;


        createMenuButton(this, "个人相册").setOnClickListener(new View.OnClickListener() {
            {
                // Boolean.FALSE unboxes to false, so this instance initializer never prints
                // anything; it only references Hack.class.
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                //个人相册页
                String script = "cmp://com.nd.social.cloudalbum/cloudalbum_main_page";
                // The address names the component and page, and any text after ? carries query
                // parameters.
                AppFactory.instance().goPage(activity, script);
            }
        });

        // Opens the same page as the first button, adding only the refresh=true parameter.
        createMenuButton(this, "个人相册[强制刷新]").setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                //个人相册页
                String script = "cmp://com.nd.social.cloudalbum/cloudalbum_main_page?refresh=true";
                AppFactory.instance().goPage(activity, script);
            }
        });

        createMenuButton(this, "群相册").setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                String script = "cmp://com.nd.social.cloudalbum/cloudalbum_main_page?uid=g:48388034";
                AppFactory.instance().goPage(activity, script);
            }
        });

        createMenuButton(this, "个人相册详情").setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                // album_page takes the owner in u and the album in album_id; the group variant
                // next uses a G: prefix on u.
                String script = "cmp://com.nd.social.cloudalbum/cloudalbum_album_page?u=2107151511&album_id=117";
                AppFactory.instance().goPage(activity, script);
            }
        });

        createMenuButton(this, "群相册详情").setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                String script = "cmp://com.nd.social.cloudalbum/cloudalbum_album_page?u=G:6142654&album_id=115";
                AppFactory.instance().goPage(activity, script);
            }
        });

        createMenuButton(this, "个人照片详情").setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                // photo_page takes u and photo_id; the group variant below also passes album_id.
                String script = "cmp://com.nd.social.cloudalbum/cloudalbum_photo_page?u=594111&photo_id=18262";
                AppFactory.instance().goPage(activity, script);
            }
        });

        createMenuButton(this, "群照片详情").setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                String script = "cmp://com.nd.social.cloudalbum/cloudalbum_photo_page?u=G:6142654&album_id=226&photo_id=274";
                AppFactory.instance().goPage(activity, script);
            }
        });

        createMenuButton(this, "公司相册主页").setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                String script = "cmp://com.nd.social.cloudalbum/cloudalbum_main_page_org?uid=o:";
                AppFactory.instance().goPage(activity, script);
            }
        });

        createMenuButton(this, "时光轴照片信息").setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                // The event call sits inside OnSubscribe.call, so it runs when the Observable is
                // subscribed, on whatever thread the RxUtil transformer picks, rather than
                // directly in the click handler.
                Observable.create(new Observable.OnSubscribe<MapScriptable>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void call(Subscriber<? super MapScriptable> subscriber) {
                        // Empty parameter map: this event is triggered with no arguments.
                        MapScriptable paramMap = new MapScriptable();
                        // 用这种方式调用
                        MapScriptable[] result = AppFactory.instance()
                                .triggerEventSync(activity, "cloudalbum_timeline_photo_list_event",
                                        paramMap);
                        // Only the first map in the result array is used. A null array or one of
                        // length 0 becomes onError with a fixed message, which the subscriber
                        // below logs.
                        if (result != null && result.length > 0) {
                            subscriber.onNext(result[0]);
                        } else {
                            subscriber.onError(new Exception("getTimeLinePhoto error"));
                        }
                        // Sent after the result and after the error alike; the subscriber's
                        // onCompleted is empty, so nothing further happens.
                        subscriber.onCompleted();
                    }
                }).compose(RxUtil.<MapScriptable>subscribeOnNewThreadAndObserveOnAndroidMainThread())
                        .subscribe(new Subscriber<MapScriptable>() {
                            {
                                if (Boolean.FALSE) {
                                    System.out.println(Hack.class);
                                }
                            }

                            @Override
                            public void onCompleted() {

                            }

                            // Errors are logged here, so a failed event leaves a log line.
                            @Override
                            public void onError(Throwable e) {
                                Log.e("Morgan", "Get timeline photos failed", e);
                            }

                            @Override
                            public void onNext(MapScriptable result) {
                                handleResult(result);
                            }

                            private void handleResult(MapScriptable result) {
                                // A null map or one without a total key logs nothing. Otherwise
                                // the value is appended as text, e.g. a total of 12 logs "...
                                // total --> 12".
                                if (result == null || !result.containsKey("total")) {
                                    return;
                                }
                                Log.i("Morgan", "Get timeline photos, total --> " + result.get("total"));
                            }
                        });
            }
        });

        createMenuButton(this, "形象照信息").setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                Observable.create(new Observable.OnSubscribe<MapScriptable>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void call(Subscriber<? super MapScriptable> subscriber) {
                        MapScriptable paramMap = new MapScriptable();
                        // uids is passed as a String array with one entry rather than as a single
                        // string.
                        paramMap.put("uids", new String[]{"u:2079396232"});
                        // 用这种方式调用
                        MapScriptable[] result = AppFactory.instance().triggerEventSync(activity, "cloudalbum_event_portraits_detail", paramMap);
                        // Same contract as the timeline button: only result[0] is delivered, and a
                        // null or empty array becomes onError.
                        if (result != null && result.length > 0) {
                            subscriber.onNext(result[0]);
                        } else {
                            subscriber.onError(new Exception("getPortraitsDetail error"));
                        }
                        subscriber.onCompleted();
                    }
                }).compose(RxUtil.<MapScriptable>subscribeOnNewThreadAndObserveOnAndroidMainThread())
                        .subscribe(new Subscriber<MapScriptable>() {
                            {
                                if (Boolean.FALSE) {
                                    System.out.println(Hack.class);
                                }
                            }

                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                // Failures from the event, including the empty-result error raised
                                // above, end here as an error log entry.
                                Log.e("Morgan", "Get portraits detail failed", e);
                            }

                            @Override
                            public void onNext(MapScriptable result) {

                                handleResult(result);

                            }

                            private void handleResult(MapScriptable result) {
                                // Logs the items entry only when the map is present and contains
                                // that key.
                                if (result == null || !result.containsKey("items")) {
                                    return;
                                }
                                Log.i("Morgan", "Get getPortraits detail, items --> " + result.get("items"));

                            }
                        });
            }
        });

        createMenuButton(this, "动态相册").setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                // Same pattern as the timeline button, with a different event name and two
                // parameters.
                Observable.create(new Observable.OnSubscribe<MapScriptable>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void call(Subscriber<? super MapScriptable> subscriber) {
                        MapScriptable paramMap = new MapScriptable();
                        // A fixed app_id plus the current user's id string from ImUtil, read at
                        // the moment call runs.
                        paramMap.put("app_id", "ndtest_newpersonintroduce");
                        paramMap.put("uid", ImUtil.getCurrentUidStr());
                        // 用这种方式调用
                        MapScriptable[] result = AppFactory.instance().triggerEventSync(activity, "cloudalbum_event_apps_album_photolist", paramMap);
                        if (result != null && result.length > 0) {
                            subscriber.onNext(result[0]);
                        } else {
                            subscriber.onError(new Exception("cloudalbum_event_apps_album_photolist error"));
                        }
                        subscriber.onCompleted();
                    }
                }).compose(RxUtil.<MapScriptable>subscribeOnNewThreadAndObserveOnAndroidMainThread())
                        .subscribe(new Subscriber<MapScriptable>() {
                            {
                                if (Boolean.FALSE) {
                                    System.out.println(Hack.class);
                                }
                            }

                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                // The event name is repeated in the message so this button's
                                // failures can be told apart in the log.
                                Log.e("Morgan", "cloudalbum_event_apps_album_photolist failed", e);
                            }

                            @Override
                            public void onNext(MapScriptable result) {

                                handleResult(result);

                            }

                            private void handleResult(MapScriptable result) {
                                if (result == null || !result.containsKey("items")) {
                                    return;
                                }
                                Log.i("Morgan", "cloudalbum_event_apps_album_photolist, items --> " + result.get("items"));

                            }
                        });
            }
        });

        createMenuButton(this, "形象照测试").setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                // Unlike the other event buttons, this one calls AlbumPhotoService directly
                // instead of triggering an AppFactory event.
                Observable.create(new Observable.OnSubscribe<MapScriptable>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void call(Subscriber<? super MapScriptable> subscriber) {
                        MapScriptable paramMap = new MapScriptable();

                        // Built from the intent extras read in onCreate; when they were absent,
                        // both values here are null.
                        AlbumOwner albumOwner = new AlbumOwner(mOwnerUri, mOwnerType);
                        // The ORIGIN size is set on the owner before the service is fetched, so it
                        // is in place when the request below is made.
                        AlbumPhotoService.setImageSize(albumOwner, ImageSize.ORIGIN);

                        // Fetches a photo and reads its image source, discarding the value. A
                        // ResourceException is only printed, and the flow goes on.
                        try {
                            AlbumPhotoService.getPhotoService(albumOwner).getPhoto().getImage().getSrc();
                        } catch (ResourceException e) {
                            e.printStackTrace();
                        }

                        // null is emitted whether or not the fetch threw, so onNext always
                        // receives null here.
                        subscriber.onNext(null);


                        subscriber.onCompleted();
                    }
                }).compose(RxUtil.<MapScriptable>subscribeOnNewThreadAndObserveOnAndroidMainThread())
                        .subscribe(new Subscriber<MapScriptable>() {
                            {
                                if (Boolean.FALSE) {
                                    System.out.println(Hack.class);
                                }
                            }

                            @Override
                            public void onCompleted() {

                            }

                            // Empty, so a failure on this path leaves no log entry.
                            @Override
                            public void onError(Throwable e) {
                            }

                            @Override
                            public void onNext(MapScriptable result) {

                                handleResult(result);

                            }

                            // Empty: the null emitted above arrives here and is dropped.
                            private void handleResult(MapScriptable result) {
                            }
                        });
            }
        });


    }
}
