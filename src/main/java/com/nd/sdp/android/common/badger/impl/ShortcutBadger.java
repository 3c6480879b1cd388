/*
 * Picks one launcher-specific badger for the current home screen and then sets or clears the app
 * icon's unread count through it. The first call to with() resolves the package of the default
 * home activity, builds each registered ShortcutBadger subclass by reflection, and keeps the first
 * one whose supported launchers include that package. If none matches, a DefaultBadger is used.
 * The choice is stored in a static field, so every later call returns the same instance. count()
 * clamps the number, checks whether notifications are enabled, and hands the final value to the
 * subclass's executeBadge().
 */
package com.nd.sdp.android.common.badger.impl;

import android.app.Notification;
import android.content.AsyncQueryHandler;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.support.annotation.NonNull;
import android.support.v4.app.NotificationManagerCompat;
import android.util.Log;

import com.nd.sdp.android.common.badger.Badger;
import com.nd.sdp.android.common.badger.ShortcutBadgeException;
import com.nd.sdp.imapp.fix.Hack;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class ShortcutBadger implements Badger {

    public final static String TAG = "ShortcutBadger";
    /**
     * Order matters: the search stops at the first class that claims the current launcher, so a
     * class earlier in this list wins over a later one that claims the same package.
     */
    private final static List<Class<? extends ShortcutBadger>> sBadgers = new LinkedList<>();

    /**
     * Filled on the first with() call and reused from then on, so the Context passed to later
     * calls is ignored.
     */
    private static Badger sShortcutBadger;

    static {
        sBadgers.add(AdwHomeBadger.class);
        sBadgers.add(ApexHomeBadger.class);
        sBadgers.add(AsusHomeBadger.class);
        sBadgers.add(EverythingMeHomeBadger.class);
        sBadgers.add(HuaweiHomeBadger.class);
        sBadgers.add(LGHomeBadger.class);
        sBadgers.add(NewHtcHomeBadger.class);
        sBadgers.add(NovaHomeBadger.class);
        sBadgers.add(OPPOHomeBadger.class);
        sBadgers.add(SamsungHomeBadger.class);
        sBadgers.add(SonyHomeBadger.class);
        sBadgers.add(VivoHomeBadger.class);
        sBadgers.add(ZTEHomeBadger.class);
        sBadgers.add(ZukHomeBadger.class);
        sBadgers.add(StockHomeBadger.class);
        sBadgers.add(XiaomiHomeBadger.class);
    }

    /**
     * Keeps the application context rather than the caller's, so the badger can be held in the
     * static cache without keeping an Activity alive.
     */
    ShortcutBadger(Context context) {
        mContext = context.getApplicationContext();
        if (Boolean.FALSE) System.out.println(Hack.class);
    }

    @NonNull
    public static Badger with(@NonNull Context context) {
        return getShortcutBadger(context);
    }

    private static Badger getShortcutBadger(Context context) {
        if (sShortcutBadger == null) {
            Log.d(TAG, "Finding badger");
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_HOME);
            // MATCH_DEFAULT_ONLY resolves to the activity that handles the home intent by default,
            // which is the launcher the user currently runs.
            ResolveInfo resolveInfo = context.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
            String currentHomePackage = resolveInfo.activityInfo.packageName;

            Log.d(TAG, "current launcher " + currentHomePackage);

            for (Class<? extends ShortcutBadger> badger : sBadgers) {
                try {
                    // Each subclass must declare a constructor taking only a Context;
                    // setAccessible lets a non-public one, like this class's own, still be called.
                    @SuppressWarnings("unchecked") Constructor<? extends ShortcutBadger> constructor = badger.getDeclaredConstructor(Context.class);
                    constructor.setAccessible(true);
                    ShortcutBadger shortcutBadger = constructor.newInstance(context);

                    // A badger that does not list the current launcher is dropped, and the loop
                    // tries the next class.
                    if (!shortcutBadger.getSupportLaunchers().contains(currentHomePackage)) {
                        continue;
                    }

                    sShortcutBadger = shortcutBadger;
                    break;
                } catch (NoSuchMethodException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (InstantiationException e) {
                    e.printStackTrace();
                } catch (InvocationTargetException e) {
                    e.printStackTrace();
                }
            }

            // Reached when no registered class matched or every matching one failed to build.
            if (sShortcutBadger == null) {
                sShortcutBadger = new DefaultBadger(context);
            }

            Log.d(TAG, "Returning badger:" + sShortcutBadger.getClass().getCanonicalName());
            return sShortcutBadger;
        }

        return sShortcutBadger;
    }


    @Override
    @NonNull
    public Badger notification(@NonNull Notification notification) {
        // The @NonNull annotation is not checked at run time, so a null argument is rejected here.
        if (notification == null) {
            throw new IllegalArgumentException("Notification can not be null");
        }
        mNotification = notification;
        return this;
    }

    @Override
    public void count(int count) {
        // Negative counts become zero, so count(-3) clears the badge the same way count(0) does.
        if (count < 0) {
            count = 0;
        }

        try {
            // With notifications disabled, the badge is cleared by sending 0 instead of the
            // requested count.
            boolean isNotificationEnable = NotificationManagerCompat.from(mContext).areNotificationsEnabled();
            if (isNotificationEnable) {
                executeBadge(count);
            } else {
                executeBadge(0);
            }
        } catch (ShortcutBadgeException e) {
            // Failures from the subclass are logged and not passed to the caller.
            Log.e(TAG, e.getMessage(), e);
        }
    }

    @Override
    public void remove() {
        // Goes through count(), so clearing uses the same notification check and error handling as
        // setting a count.
        count(0);
    }

    /**
     * Takes the class name of the component in this package's launch intent, which is the activity
     * the launcher shows as the icon.
     */
    protected String getEntryActivityName() {
        PackageManager packageManager = mContext.getPackageManager();
        Intent intent = packageManager.getLaunchIntentForPackage(mContext.getPackageName());
        ComponentName componentName = intent.getComponent();
        return componentName.getClassName();
    }

    protected ComponentName getComponentName() {
        PackageManager packageManager = mContext.getPackageManager();
        Intent intent = packageManager.getLaunchIntentForPackage(mContext.getPackageName());
        return intent.getComponent();
    }

    protected String getContextPackageName() {
        return mContext.getPackageName();
    }

    protected Notification mNotification;

    protected Context mContext;

    /**
     * Each badger instance gets its own single-thread executor, so tasks a subclass submits to it
     * run one at a time in order.
     */
    protected ExecutorService mExecutorService = Executors.newSingleThreadExecutor();

    protected abstract void executeBadge(int badgeCount) throws ShortcutBadgeException;

    protected abstract List<String> getSupportLaunchers();

    private AsyncQueryHandler mAsyncQueryHandler;
}
