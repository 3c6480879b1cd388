/*
 * Drives the syllabus screen. start loads the term set and hands it to the view as a merged model.
 * getOnlyWeekData then fetches the week at the current index and either passes it alone or
 * combines it with the term set and a list of every week in the term. That week list is built once
 * per language and term date range from the fetched week's number and Monday, cached as JSON in
 * shared preferences, and reloaded later, with the current week marked again on each load. Every
 * subscription goes into one composite, so finish can cancel all of them.
 */
package com.nd.sdp.android.syllabus.presenter;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.type.TypeReference;
import com.nd.sdp.android.syllabus.model.entity.SimpleWeek;
import com.nd.sdp.android.syllabus.model.entity.SyllabusMarge;
import com.nd.sdp.android.syllabus.model.entity.SyllabusSet;
import com.nd.sdp.android.syllabus.model.entity.Week;
import com.nd.sdp.android.syllabus.model.service.SyllabusService;
import com.nd.sdp.android.syllabus.view.IMySyllabusView;
import com.nd.sdp.android.syllabus.view.IView;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.helper.DateUtil;
import com.nd.smartcan.commons.util.language.Json2Std;
import com.nd.smartcan.commons.util.system.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;
import rx.subscriptions.Subscriptions;

/**
 * Present抽象
 */
public class SyllabusPresenter implements IPresenter<SyllabusMarge> {
    /**
     * Holds only the most recent subscription; earlier ones are still tracked by the composite
     * below.
     */
    private Subscription subscription = Subscriptions.empty();
    private final CompositeSubscription subscriptions = new CompositeSubscription();
    IMySyllabusView<SyllabusMarge> iView;
    /**
     * Stays -1 until setIndex is called. getObservable reads it at the moment of the call, so a
     * later setIndex does not change a load that has already started.
     */
    private int index = -1;
    private SyllabusService syllabusService;
    /**
     * Month labels indexed from 0 for January, used only when the default language is not zh; the
     * array needs twelve entries because indexes run up to 11.
     */
    private final String[] months;
    /**
     * weekFormat receives the week number, monthFormat a month from 1 to 12 and dayFormat a day of
     * the month; currentWeekText is appended to the current week's name.
     */
    private String weekFormat;
    private String monthFormat;
    private String dayFormat;
    private String currentWeekText;
    private final SharedPreferencesUtil sharedPreferencesUtil;

    public SyllabusPresenter(SharedPreferencesUtil sharedPreferencesUtil,
                             String[] monthsData, String weekFormat, String monthFormat,
                             String dayFormat, String currentWeekText) {
        this.weekFormat = weekFormat;
        this.monthFormat = monthFormat;
        this.dayFormat = dayFormat;
        this.months = monthsData;
        this.currentWeekText = currentWeekText;
        this.sharedPreferencesUtil = sharedPreferencesUtil;
        syllabusService = new SyllabusService();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 获取第index周的课程信息
     *
     * @return int
     */
    public int getIndex() {
        return index;
    }

    /**
     * 获取第index周的课程信息
     *
     * @param index index
     */
    public void setIndex(int index) {
        this.index = index;
    }

    /**
     * service获得Observable
     *
     * @return Observable
     */
    public Observable<Week> getObservable() {
        // Reads index now; the blocking read runs on an IO thread and results arrive on the main
        // thread.
        return syllabusService.getWeekData(index)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Same threading as getObservable, applied to the term set lookup.
     */
    public Observable<SyllabusSet> getSetObservable() {
        return syllabusService.getSyllabusSet()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获得Subscriber
     *
     * @return Subscriber<SyllabusMarge>
     */
    public Subscriber<SyllabusMarge> getSubscriber(final boolean showLoading) {
        // showLoading decides whether this load toggles the loading indicator; errors reach the
        // view either way.
        return new Subscriber<SyllabusMarge>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onStart() {
                super.onStart();
                if (showLoading) {
                    iView.setLoading(true);
                }
            }


            @Override
            public void onCompleted() {
                if (showLoading) {
                    iView.setLoading(false);
                }
            }

            @Override
            public void onError(Throwable e) {
                if (showLoading) {
                    iView.setLoading(false);
                }
                iView.error(e);
            }

            @Override
            public void onNext(SyllabusMarge syllabusMarge) {
                iView.showData(syllabusMarge);
                // Calling onCompleted right after the single value is shown clears the indicator
                // at once when showLoading is set.
                onCompleted();
            }
        };
    }

    @Override
    public void start() {
        // The term set subscription is kept as the latest subscription and also in the composite,
        // so finish cancels it either way.
        subscription = getSetObservable().subscribe(getSetSubscriber());
        subscriptions.add(subscription);
    }

    private Subscriber<? super SyllabusSet> getSetSubscriber() {
        return new Subscriber<SyllabusSet>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onStart() {
                super.onStart();
                iView.setLoading(true);
            }

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                iView.error(e);
            }

            @Override
            public void onNext(SyllabusSet syllabusSet) {
                // Only the term set is filled in; week and week list stay unset, and
                // getOnlyWeekData(SyllabusMarge) can take this model back to add them.
                SyllabusMarge syllabusMarge = new SyllabusMarge();
                syllabusMarge.setSyllabusSet(syllabusSet);
                iView.setModel(syllabusMarge);
            }
        };
    }


    /**
     * 保存所有周（学期）
     */
    private void saveWeeks(List<SimpleWeek> weeks, String startDate, String endDate) {
        try {
            // If serialisation fails the error is only printed and nothing is cached, so the list
            // is rebuilt on the next load.
            String weeksStr = Json2Std.getObectMapper().writeValueAsString(weeks);
            String language = Locale.getDefault().getLanguage();
            // The key combines the language with the term's start and end dates, so labels built
            // in another language or for another term are not reused; getWeeks reads the same key.
            sharedPreferencesUtil.putString("weeks" + language + startDate + endDate, weeksStr);
        } catch (JsonProcessingException e) {
            e.printStackTrace();
        }
    }

    private List<SimpleWeek> initWeeks(int currentWeek, String monday, int weekNum) {
        List<SimpleWeek> weeks = new ArrayList<>();
        // A non-positive week count falls back to 20, so a weekNum of 0 yields weeks 1 to 20.
        if (weekNum < 1) {
            weekNum = 20;
        }
        for (int i = 1; i <= weekNum; i++) {
            SimpleWeek simpleWeek = new SimpleWeek();
            simpleWeek.setWeekIndex(i);
            String tempName = String.format(weekFormat, i);
            String fromTo = getFromTo(i, currentWeek, monday);
            simpleWeek.setFromTo(fromTo);
            simpleWeek.setWeekName(tempName);
            weeks.add(simpleWeek);
        }
        return weeks;
    }

    private String getFromTo(int i, int currentWeek, String currentDay) {
        Calendar calendarFrom = Calendar.getInstance();
        // currentDay is read as yyyy-MM-dd and taken as the Monday of currentWeek, the anchor for
        // every range.
        Date mondayDate = DateUtil.parseToDate(currentDay, "yyyy-MM-dd");
        calendarFrom.setTime(mondayDate);
        if (i != currentWeek) {
            // Shifts the anchor Monday by whole weeks to reach week i. For example, with i 3 and
            // currentWeek 5 it moves (3 - 5) * 7 = 14 days back.
            calendarFrom.add(Calendar.DATE, (i - currentWeek) * 7);
        }
        // Calendar months are 0-based, so 1 is added before formatting or indexing months.
        int monthFrom = calendarFrom.get(Calendar.MONTH) + 1;
        String from;
        String to;
        if (Locale.getDefault().getLanguage().equals("zh")) {
            from = String.format(monthFormat, monthFrom) + String.format(dayFormat, calendarFrom.get(Calendar.DAY_OF_MONTH));
            // The range ends six days after its start, covering seven days.
            calendarFrom.add(Calendar.DATE, 6);
            int monthTo = calendarFrom.get(Calendar.MONTH) + 1;
            // The end month is written only when the week crosses a month boundary. A week
            // starting on day 29 of a 30-day month ends on day 5 of the next, so both months
            // appear.
            String tempElse = monthFrom == monthTo ? "" : String.format(monthFormat, monthTo);
            to = tempElse + String.format(dayFormat, calendarFrom.get(Calendar.DAY_OF_MONTH));
        } else {
            // Outside zh the day number comes before the month label, and the end day gets a month
            // label only when the month changes.
            from = calendarFrom.get(Calendar.DAY_OF_MONTH) + months[monthFrom - 1];
            calendarFrom.add(Calendar.DATE, 6);
            int monthTo = calendarFrom.get(Calendar.MONTH) + 1;
            to = calendarFrom.get(Calendar.DAY_OF_MONTH) + "";
            String tempElse = monthFrom == monthTo ? "" : months[monthTo - 1];
            to = to + tempElse;
        }
        return from + "-" + to;
    }

    private List<SimpleWeek> setCurrentWeeks(List<SimpleWeek> weeks, int currentWeek) {
        // Marks only the first week whose index matches and edits that entry in place; if none
        // matches, the list comes back unchanged.
        for (SimpleWeek week : weeks) {
            int weekIndex = week.getWeekIndex();
            if (weekIndex == currentWeek) {
                week.setCurrent(true);
                week.setWeekName(week.getWeekName() + currentWeekText);
                break;
            }
        }
        return weeks;
    }


    @Override
    public void finish() {
        if (subscription != null) {
            subscription.unsubscribe();
        }
        // clear unsubscribes every tracked subscription yet keeps the composite usable, so the
        // presenter can start again after finish.
        subscriptions.clear();
    }

    public List<SimpleWeek> getWeeks(String startDate, String endDate) {
        List<SimpleWeek> tempWeeks = new ArrayList<>();
        String language = Locale.getDefault().getLanguage();
        String weeksStr = sharedPreferencesUtil.getString("weeks" + language + startDate + endDate, "");
        // An empty string means nothing is cached for this key, and an empty list is returned.
        boolean isFirst = weeksStr.equals("");
        if (!isFirst) {
            try {
                // The TypeReference keeps the element type so Jackson builds SimpleWeek objects.
                // On a parse failure the list stays empty, which makes the caller rebuild and
                // overwrite the cache.
                tempWeeks = Json2Std.getObectMapper().readValue(weeksStr, new TypeReference<List<SimpleWeek>>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return tempWeeks;
    }

    @Override
    public void setView(IView<SyllabusMarge> view) {
        // The view must implement IMySyllabusView, because showData exists only there; any other
        // IView fails this cast.
        iView = (IMySyllabusView) view;
    }

    public void getOnlyWeekData() {
        // Fetches the week at the current index and wraps it alone in a new model, with the
        // loading indicator shown.
        subscription = getObservable().map(new Func1<Week, SyllabusMarge>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public SyllabusMarge call(Week week) {
                SyllabusMarge syllabusMarge = new SyllabusMarge();
                syllabusMarge.setWeek(week);
                return syllabusMarge;
            }
        }).subscribe(getSubscriber(true));
        subscriptions.add(subscription);
    }

    public void getOnlyWeekData(final SyllabusMarge syllabusMarge) {
        final SyllabusSet syllabusSet = syllabusMarge.getSyllabusSet();
        // Keeps the given model's term set, adds the week and the week list, and shows no loading
        // indicator.
        subscription = getObservable().map(new Func1<Week, SyllabusMarge>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public SyllabusMarge call(Week week) {
                SyllabusMarge marge = new SyllabusMarge();
                marge.setSyllabusSet(syllabusSet);
                marge.setWeek(week);
                // With no week or no daily lessons there is no week number or Monday to build
                // from, so the model goes out without a week list.
                if (week == null || week.getDayLessons() == null || week.getDayLessons().size() <= 0) {
                    return marge;
                }
                // A non-numeric week number throws here, and map turns that exception into onError
                // for the subscriber.
                int currentWeek = Integer.valueOf(week.getWeekNo());
                // The date of the first day's lessons is taken as this week's Monday for every
                // range label.
                String monday = week.getDayLessons().get(0).getDate();
                List<SimpleWeek> tempWeeks = getWeeks(syllabusSet.getStartDate(), syllabusSet.getEndDate());
                // The list is built and saved only when nothing is cached for this term, so cached
                // labels stay as first computed.
                if (tempWeeks == null || tempWeeks.size() == 0) {
                    tempWeeks = initWeeks(currentWeek, monday, syllabusSet.getWeekNum());
                    saveWeeks(tempWeeks, syllabusSet.getStartDate(), syllabusSet.getEndDate());
                }
                // The current marker is applied after saving, so the cached list holds plain names
                // and the marker follows whichever week is current on each load.
                tempWeeks = setCurrentWeeks(tempWeeks, currentWeek);
                marge.setWeeks(tempWeeks);
                return marge;
            }
        }).subscribe(getSubscriber(false));
        subscriptions.add(subscription);
    }

}
