/*
 * Lets the user pick one day and hands it back to the calling activity as a "dd MMM yyyy" string
 * under the "selectedDate" extra. initData parses the incoming extra with that same pattern,
 * preselects the day in the calendar and copies it into selectedCalendar. onDateSelected keeps
 * selectedCalendar in step with each tap, and the save button's onClick formats it back into the
 * result. The result stays RESULT_CANCELED unless save is pressed.
 */
package com.quavorio.eclaims.ui.activities;

import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.quavorio.eclaims.R;
import com.quavorio.eclaims.ui.base.BaseActivity;
import com.quavorio.eclaims.utilities.tool.DateUtils;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;
import com.prolificinteractive.materialcalendarview.format.MonthArrayTitleFormatter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;

public class CalendarActivity extends BaseActivity implements OnDateSelectedListener, View.OnClickListener {

    MaterialCalendarView calendarView;

    Button btnSaveDate;

    TextView tvToday;

    /**
     * Holds the day that will be returned. It starts as the current moment, so if the incoming
     * date cannot be parsed, save returns today.
     */
    final Calendar selectedCalendar = Calendar.getInstance();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_calendar;
    }

    @Override
    protected Toolbar getToolbar() {
        return findViewById(R.id.toolbar);
    }

    @Override
    protected void initComponent() {
        calendarView = findViewById(R.id.calendar);

        btnSaveDate = findViewById(R.id.btnSaveDate);
        tvToday = findViewById(R.id.tv_today);

        btnSaveDate.setOnClickListener(this);
        calendarView.setOnDateChangedListener(this);
        // Single mode means each tap replaces the previous selection, so only one day has to be
        // tracked.
        calendarView.setSelectionMode(MaterialCalendarView.SELECTION_MODE_SINGLE);

        calendarView.setTitleFormatter(new MonthArrayTitleFormatter(getResources().getTextArray(R.array.custom_months)));
        calendarView.setWeekDayFormatter(new com.prolificinteractive.materialcalendarview.format.ArrayWeekDayFormatter(getResources().getTextArray(R.array.custom_weekdays)));


    }

    @Override
    protected void initData() {
        // Set first so that leaving without pressing save reports cancellation rather than a date.
        setResult(RESULT_CANCELED);

        try {
            SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMM yyyy", Locale.getDefault());
            String today = new StringBuilder("Today").append("\n").append(dateFormat.format(new Date())).toString();

            Spannable wordToSpan = new SpannableString(today);
            // "Today" plus the newline takes indices 0 to 5, so the first span covers the label
            // line and the second span covers the formatted date after it.
            wordToSpan.setSpan(new RelativeSizeSpan(1.1f), 0, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            wordToSpan.setSpan(new RelativeSizeSpan(1.1f), 6, today.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvToday.setText(wordToSpan);

            // The caller must supply this extra in the "dd MMM yyyy" pattern. A missing extra
            // throws NullPointerException, which the ParseException handler below does not catch.
            String selectedDate = Objects.requireNonNull(getIntent().getStringExtra("selectedDate"));
            Date parsedDate = dateFormat.parse(selectedDate);

            int year = Integer.parseInt(DateUtils.getYearFormatString(parsedDate));
            int month = Integer.parseInt(DateUtils.getMonthFormatString(parsedDate));
            int date = Integer.parseInt(DateUtils.getDateFormatString(parsedDate));

            selectedCalendar.set(Calendar.YEAR, year);
            // Calendar months are zero-based while the parsed month number runs 1 to 12, so month
            // 3 is stored as 2.
            selectedCalendar.set(Calendar.MONTH, month - 1);
            selectedCalendar.set(Calendar.DAY_OF_MONTH, date);

            // CalendarDay takes the one-based month as is, unlike the Calendar field set above.
            CalendarDay day = CalendarDay.from(year, month, date);
            calendarView.setSelectedDate(day);
            calendarView.setCurrentDate(day);
            calendarView.setSelected(true);

        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        Intent resultIntent = new Intent();
        // Formats with the same pattern that initData parses, so a returned value can be passed
        // back in on the next launch.
        resultIntent.putExtra("selectedDate", DateUtils.formatDate(selectedCalendar.getTime(), "dd MMM yyyy", Locale.getDefault()));
        setResult(RESULT_OK, resultIntent);
        finish();
    }

    @Override
    public void onDateSelected(@androidx.annotation.NonNull MaterialCalendarView widget, @androidx.annotation.NonNull CalendarDay date, boolean selected) {
        // Copies the tapped day; the selected flag is not checked.
        selectedCalendar.set(Calendar.YEAR, date.getYear());
        // getMonth() is one-based here, which is why the same -1 appears as in initData.
        selectedCalendar.set(Calendar.MONTH, date.getMonth() - 1);
        selectedCalendar.set(Calendar.DAY_OF_MONTH, date.getDay());

    }
}
