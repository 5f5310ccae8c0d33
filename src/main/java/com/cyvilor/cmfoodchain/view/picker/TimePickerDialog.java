package com.cyvilor.cmfoodchain.view.picker;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.event.TimePickEvent;
import com.cyvilor.cmfoodchain.event.TimePickerEvent;
import com.cyvilor.cmfoodchain.view.picker.config.PickerConfig;
import com.cyvilor.cmfoodchain.view.picker.data.Type;
import com.cyvilor.cmfoodchain.view.picker.data.WheelCalendar;
import com.cyvilor.cmfoodchain.view.picker.wheel.WheelView;
import com.cyvilor.cmfoodchain.view.srcollChose.ScrollChoice;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

/**
 * Bottom sheet with year / month / day / hour / minute wheels (the ones PickerConfig's type
 * asks for) that picks one time, or a start and an end time with the two tabs at the top.
 * Times outside the config's min and max can not be reached. The result goes to the listener:
 * the one set with setListener, else the parent fragment or the activity when it implements
 * TimePickerListener; a screen that is neither gets TimePickEvent and TimePickerEvent on the
 * EventBus instead.
 * <p>
 * The listener is called with (start millis, start text, end millis, end text), the texts as
 * "yyyy-MM-dd HH:mm"; picking a single time gives the same time as start and end.
 */
public class TimePickerDialog extends DialogFragment implements View.OnClickListener,
        RadioGroup.OnCheckedChangeListener, ScrollChoice.OnItemSelectedListener {

    /**
     * Result of the picker. Every method has a default that hands on to the next name, so a
     * screen overrides the one name it uses: a pick goes onTimeSelected, onDateSet, onTimeSet,
     * onTimeRangeSelected, onCustomDateSelected; a cancel goes onTimePickerCancel,
     * onPickerCancel, onTimeCancel, onCancel.
     */
    public interface TimePickerListener {

        default void onTimeSelected(long startMillis, String startText, long endMillis, String endText) {
            onDateSet(startMillis, startText, endMillis, endText);
        }

        default void onDateSet(long startMillis, String startText, long endMillis, String endText) {
            onTimeSet(startMillis, startText, endMillis, endText);
        }

        default void onTimeSet(long startMillis, String startText, long endMillis, String endText) {
            onTimeRangeSelected(startMillis, startText, endMillis, endText);
        }

        default void onTimeRangeSelected(long startMillis, String startText, long endMillis, String endText) {
            onCustomDateSelected(startMillis, startText, endMillis, endText);
        }

        default void onCustomDateSelected(long startMillis, String startText, long endMillis, String endText) {
        }

        default void onTimePickerCancel() {
            onPickerCancel();
        }

        default void onPickerCancel() {
            onTimeCancel();
        }

        default void onTimeCancel() {
            onCancel();
        }

        default void onCancel() {
        }
    }

    private static final String ARG_TITLE = "title";
    private static final String ARG_SINGLE = "single";
    private static final String ARG_CONFIG = "config";
    private static final String ARG_CROSS_DAY = "cross_day";

    /**
     * Format of the texts handed to the listener.
     */
    private static final String RESULT_PATTERN = "yyyy-MM-dd HH:mm";

    /**
     * How far the year wheel reaches on a side without a min or max.
     */
    private static final int OPEN_YEAR_SPAN = 20;

    private static final int YEAR = 0;
    private static final int MONTH = 1;
    private static final int DAY = 2;
    private static final int HOUR = 3;
    private static final int MINUTE = 4;
    private static final int[] CALENDAR_FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE};

    @BindView(R.id.cancel_tv)
    TextView cancelTv;
    @BindView(R.id.confirm_tv)
    TextView confirmTv;
    @BindView(R.id.radio_group)
    RadioGroup radioGroup;
    @BindView(R.id.start_time_rb)
    RadioButton startTimeRb;
    @BindView(R.id.end_time_rb)
    RadioButton endTimeRb;
    @BindView(R.id.year)
    WheelView yearView;
    @BindView(R.id.month)
    WheelView monthView;
    @BindView(R.id.day)
    WheelView dayView;
    @BindView(R.id.hour)
    WheelView hourView;
    @BindView(R.id.minute)
    WheelView minuteView;
    @BindView(R.id.text)
    TextView text;
    @BindView(R.id.linear_wheel)
    LinearLayout wheelContainer;

    private Unbinder unbinder;
    private TimePickerListener listener;

    private String title;
    private boolean single;
    private boolean crossDay;
    private PickerConfig config;

    private Calendar minTime;
    private Calendar maxTime;
    private Calendar startTime;
    /**
     * Null until the end tab has been opened.
     */
    private Calendar endTime;
    private boolean editingEnd;

    /**
     * The first value of each wheel, so a wheel index turns back into a field value.
     */
    private final int[] wheelStarts = new int[5];

    /**
     * One time (single true) or a start and an end time (single false). title is shown at the
     * top; with an empty title the top shows the picked time instead.
     */
    public static TimePickerDialog newInstance(String title, boolean single, PickerConfig config) {
        return newInstance(title, single, config, false);
    }

    /**
     * As above; with crossDay true an end at or before the start is accepted as reaching into
     * the next day (e.g. 22:00 to 02:00), otherwise the end must not be before the start.
     */
    public static TimePickerDialog newInstance(String title, boolean single, PickerConfig config, boolean crossDay) {
        TimePickerDialog dialog = new TimePickerDialog();
        Bundle args = new Bundle();
        args.putString(ARG_TITLE, title);
        args.putBoolean(ARG_SINGLE, single);
        args.putSerializable(ARG_CONFIG, config);
        args.putBoolean(ARG_CROSS_DAY, crossDay);
        dialog.setArguments(args);
        return dialog;
    }

    /**
     * Sends the result to this listener rather than to the parent fragment or the activity.
     */
    public void setListener(TimePickerListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            title = args.getString(ARG_TITLE);
            single = args.getBoolean(ARG_SINGLE, true);
            crossDay = args.getBoolean(ARG_CROSS_DAY, false);
            config = (PickerConfig) args.getSerializable(ARG_CONFIG);
        }
        if (config == null) {
            config = new PickerConfig();
        }
        minTime = toCalendar(config.mMinCalendar);
        maxTime = toCalendar(config.mMaxCalendar);
        startTime = config.mCurrentCalendar == null ? Calendar.getInstance() : toCalendar(config.mCurrentCalendar);
        truncateToMinute(startTime);
        clampToRange(startTime);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Window window = getDialog().getWindow();
        if (window != null) {
            window.requestFeature(Window.FEATURE_NO_TITLE);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        View root = inflater.inflate(R.layout.dialog_time_picker, container, false);
        unbinder = ButterKnife.bind(this, root);
        setupViews();
        return root;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog() == null ? null : getDialog().getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.BOTTOM;
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
        }
    }

    private void setupViews() {
        cancelTv.setOnClickListener(this);
        confirmTv.setOnClickListener(this);

        radioGroup.setVisibility(single ? View.GONE : View.VISIBLE);
        startTimeRb.setChecked(true);
        radioGroup.setOnCheckedChangeListener(this);

        Type type = config.mType == null ? Type.ALL : config.mType;
        boolean showDate = type != Type.HOURS_MINS;
        boolean showTime = type != Type.YEAR_MONTH_DAY;
        WheelView[] wheels = wheels();
        for (int level = YEAR; level <= MINUTE; level++) {
            WheelView wheel = wheels[level];
            boolean shown = level <= DAY ? showDate : showTime;
            wheel.setVisibility(shown ? View.VISIBLE : View.GONE);
            wheel.setCyclic(config.cyclic);
            wheel.setTextSize(config.mWheelTVSize > 0 ? config.mWheelTVSize : 16);
            int normal = config.mWheelTVNormalColor != 0 ? config.mWheelTVNormalColor
                    : ContextCompat.getColor(getContext(), R.color.color_919191);
            int selected = config.mWheelTVSelectorColor != 0 ? config.mWheelTVSelectorColor
                    : ContextCompat.getColor(getContext(), R.color.color_333333);
            wheel.setTextColors(normal, selected);
            wheel.setOnItemSelectedListener(this);
        }
        refreshWheels(YEAR);
        refreshTexts();
    }

    private WheelView[] wheels() {
        return new WheelView[]{yearView, monthView, dayView, hourView, minuteView};
    }

    private Calendar editing() {
        return editingEnd ? endTime : startTime;
    }

    /**
     * Refills the wheels from level down with the values reachable under the wheels above it,
     * keeping the edited time inside them.
     */
    private void refreshWheels(int fromLevel) {
        Calendar time = editing();
        WheelView[] wheels = wheels();
        for (int level = fromLevel; level <= MINUTE; level++) {
            int[] range = range(time, level);
            int value = fieldValue(time, level);
            int clamped = Math.max(range[0], Math.min(value, range[1]));
            if (clamped != value) {
                setFieldValue(time, level, clamped);
            }
            List<String> labels = new ArrayList<>();
            for (int v = range[0]; v <= range[1]; v++) {
                labels.add(label(level, v));
            }
            wheelStarts[level] = range[0];
            wheels[level].setItems(labels, clamped - range[0]);
        }
    }

    /**
     * The lowest and highest value of a field, given the fields above it: a field is limited by
     * min (max) only while every field above equals min's (max's).
     */
    private int[] range(Calendar time, int level) {
        int low;
        int high;
        switch (level) {
            case YEAR:
                low = minTime != null ? minTime.get(Calendar.YEAR)
                        : Math.min(time.get(Calendar.YEAR), maxTime != null ? maxTime.get(Calendar.YEAR) : Integer.MAX_VALUE) - OPEN_YEAR_SPAN;
                high = maxTime != null ? maxTime.get(Calendar.YEAR)
                        : Math.max(time.get(Calendar.YEAR), low) + OPEN_YEAR_SPAN;
                return new int[]{low, high};
            case MONTH:
                low = 1;
                high = 12;
                break;
            case DAY:
                low = 1;
                high = time.getActualMaximum(Calendar.DAY_OF_MONTH);
                break;
            case HOUR:
                low = 0;
                high = 23;
                break;
            default:
                low = 0;
                high = 59;
                break;
        }
        if (minTime != null && sameAbove(time, minTime, level)) {
            low = Math.max(low, fieldValue(minTime, level));
        }
        if (maxTime != null && sameAbove(time, maxTime, level)) {
            high = Math.min(high, fieldValue(maxTime, level));
        }
        return new int[]{low, Math.max(low, high)};
    }

    private static boolean sameAbove(Calendar a, Calendar b, int level) {
        for (int above = YEAR; above < level; above++) {
            if (fieldValue(a, above) != fieldValue(b, above)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Month counts from 1 here, as on the wheel.
     */
    private static int fieldValue(Calendar time, int level) {
        int value = time.get(CALENDAR_FIELDS[level]);
        return level == MONTH ? value + 1 : value;
    }

    private static void setFieldValue(Calendar time, int level, int value) {
        if (level == MONTH || level == YEAR) {
            // Keep the day inside the new month, e.g. 31 March to February gives the 28th/29th.
            int day = time.get(Calendar.DAY_OF_MONTH);
            time.set(Calendar.DAY_OF_MONTH, 1);
            time.set(CALENDAR_FIELDS[level], level == MONTH ? value - 1 : value);
            time.set(Calendar.DAY_OF_MONTH, Math.min(day, time.getActualMaximum(Calendar.DAY_OF_MONTH)));
        } else {
            time.set(CALENDAR_FIELDS[level], value);
        }
    }

    private String label(int level, int value) {
        switch (level) {
            case YEAR:
                return value + unit(config.mYear);
            case MONTH:
                return String.format(Locale.CHINA, "%02d%s", value, unit(config.mMonth));
            case DAY:
                return String.format(Locale.CHINA, "%02d%s", value, unit(config.mDay));
            case HOUR:
                return String.format(Locale.CHINA, "%02d%s", value, unit(config.mHour));
            default:
                return String.format(Locale.CHINA, "%02d%s", value, unit(config.mMinute));
        }
    }

    private static String unit(String unit) {
        return unit == null ? "" : unit;
    }

    @Override
    public void onItemSelected(ScrollChoice scrollChoice, int position, String name) {
        WheelView[] wheels = wheels();
        for (int level = YEAR; level <= MINUTE; level++) {
            if (wheels[level] == scrollChoice) {
                setFieldValue(editing(), level, wheelStarts[level] + position);
                if (level < MINUTE) {
                    refreshWheels(level + 1);
                }
                break;
            }
        }
        refreshTexts();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        editingEnd = checkedId == R.id.end_time_rb;
        if (editingEnd && endTime == null) {
            // The end starts where the start is.
            endTime = (Calendar) startTime.clone();
        }
        refreshWheels(YEAR);
        refreshTexts();
    }

    /**
     * The top line (title, or the picked time) and the two tabs.
     */
    private void refreshTexts() {
        String startText = displayText(startTime);
        String endText = endTime == null ? getString(R.string.text_choose_end_time) : displayText(endTime);
        if (!TextUtils.isEmpty(title)) {
            text.setText(title);
        } else if (single) {
            text.setText(startText);
        } else {
            text.setText(R.string.text_choose_time_range);
        }
        startTimeRb.setText(getString(R.string.text_start_time_tab, startText));
        endTimeRb.setText(getString(R.string.text_end_time_tab, endText));
        int checked = ContextCompat.getColor(getContext(), R.color.colorPrimary);
        int normal = ContextCompat.getColor(getContext(), R.color.color_555555);
        startTimeRb.setTextColor(editingEnd ? normal : checked);
        endTimeRb.setTextColor(editingEnd ? checked : normal);
    }

    private String displayText(Calendar time) {
        Type type = config.mType == null ? Type.ALL : config.mType;
        String pattern = type == Type.YEAR_MONTH_DAY ? "yyyy-MM-dd" : type == Type.HOURS_MINS ? "HH:mm" : RESULT_PATTERN;
        return new SimpleDateFormat(pattern, Locale.CHINA).format(time.getTime());
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.cancel_tv) {
            dismissAllowingStateLoss();
            deliverCancel();
        } else if (id == R.id.confirm_tv) {
            confirm();
        }
    }

    private void confirm() {
        if (!single) {
            if (endTime == null) {
                Toast.makeText(getContext(), R.string.text_choose_end_time, Toast.LENGTH_SHORT).show();
                endTimeRb.setChecked(true);
                return;
            }
            if (!crossDay && endTime.before(startTime)) {
                Toast.makeText(getContext(), R.string.text_end_before_start, Toast.LENGTH_SHORT).show();
                return;
            }
        }
        Calendar end = single ? startTime : (Calendar) endTime.clone();
        if (!single && crossDay && !end.after(startTime)) {
            end.add(Calendar.DAY_OF_MONTH, 1);
        }
        long startMillis = startTime.getTimeInMillis();
        long endMillis = end.getTimeInMillis();
        SimpleDateFormat format = new SimpleDateFormat(RESULT_PATTERN, Locale.CHINA);
        String startText = format.format(new Date(startMillis));
        String endText = format.format(new Date(endMillis));
        dismissAllowingStateLoss();

        TimePickerListener target = findListener();
        if (target != null) {
            target.onTimeSelected(startMillis, startText, endMillis, endText);
        } else {
            EventBus.getDefault().post(new TimePickEvent(startMillis, false));
            EventBus.getDefault().post(new TimePickerEvent(startMillis, false));
        }
    }

    /**
     * Back and taps outside close the picker as a cancel.
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        deliverCancel();
    }

    private void deliverCancel() {
        TimePickerListener target = findListener();
        if (target != null) {
            target.onTimePickerCancel();
        } else {
            EventBus.getDefault().post(new TimePickEvent(0, true));
            EventBus.getDefault().post(new TimePickerEvent(0, true));
        }
    }

    private TimePickerListener findListener() {
        if (listener != null) {
            return listener;
        }
        Fragment parent = getParentFragment();
        if (parent instanceof TimePickerListener) {
            return (TimePickerListener) parent;
        }
        if (getActivity() instanceof TimePickerListener) {
            return (TimePickerListener) getActivity();
        }
        return null;
    }

    private void clampToRange(Calendar time) {
        if (minTime != null && time.before(minTime)) {
            time.setTimeInMillis(minTime.getTimeInMillis());
        }
        if (maxTime != null && time.after(maxTime)) {
            time.setTimeInMillis(maxTime.getTimeInMillis());
        }
    }

    private static Calendar toCalendar(WheelCalendar wheelCalendar) {
        if (wheelCalendar == null) {
            return null;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(wheelCalendar.getMillseconds());
        truncateToMinute(calendar);
        return calendar;
    }

    private static void truncateToMinute(Calendar calendar) {
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
    }

    @Override
    public void onDestroyView() {
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        super.onDestroyView();
    }
}
