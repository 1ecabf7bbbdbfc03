// Stand-in for material-calendarview 2.x's MaterialCalendarView (2.x, with 1-based months, is not
// served for androidx): a plain month grid drawn on a View, with no custom XML attributes. The
// top row holds "<", the title and ">" to page months, then come the weekday labels (Sunday
// first) and the days; tapping a day selects it and tells the listener.
package com.prolificinteractive.materialcalendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.prolificinteractive.materialcalendarview.format.TitleFormatter;
import com.prolificinteractive.materialcalendarview.format.WeekDayFormatter;

import java.text.DateFormatSymbols;
import java.util.Calendar;

public class MaterialCalendarView extends View {
    public static final int SELECTION_MODE_SINGLE = 1;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnDateSelectedListener listener;
    private int selectionMode = SELECTION_MODE_SINGLE;
    private TitleFormatter titleFormatter =
            day -> new DateFormatSymbols().getMonths()[day.getMonth() - 1] + " " + day.getYear();
    private WeekDayFormatter weekDayFormatter = dayOfWeek -> new DateFormatSymbols().getShortWeekdays()[dayOfWeek];
    private CalendarDay selectedDate;
    /** Any day of the month shown. */
    private CalendarDay currentDate = CalendarDay.today();

    public MaterialCalendarView(Context context) {
        this(context, null);
    }

    public MaterialCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setOnDateChangedListener(OnDateSelectedListener listener) {
        this.listener = listener;
    }

    public void setSelectionMode(int mode) {
        selectionMode = mode;
    }

    public void setTitleFormatter(TitleFormatter formatter) {
        titleFormatter = formatter;
        invalidate();
    }

    public void setWeekDayFormatter(WeekDayFormatter formatter) {
        weekDayFormatter = formatter;
        invalidate();
    }

    /** Selects day without telling the listener. */
    public void setSelectedDate(CalendarDay day) {
        selectedDate = day;
        invalidate();
    }

    public CalendarDay getSelectedDate() {
        return selectedDate;
    }

    /** Shows the month of day. */
    public void setCurrentDate(CalendarDay day) {
        currentDate = day;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = resolveSize((int) (7 * 48 * getResources().getDisplayMetrics().density), widthMeasureSpec);
        setMeasuredDimension(width, resolveSize(width * 8 / 7, heightMeasureSpec));
    }

    private Calendar firstOfMonth() {
        Calendar first = Calendar.getInstance();
        first.clear();
        first.set(currentDate.getYear(), currentDate.getMonth() - 1, 1);
        return first;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cellWidth = getWidth() / 7f, cellHeight = getHeight() / 8f;
        paint.setTextSize(Math.min(cellWidth, cellHeight) * 0.4f);
        float textShift = -(paint.ascent() + paint.descent()) / 2;
        paint.setColor(0xff212121);
        canvas.drawText("<", cellWidth / 2, cellHeight / 2 + textShift, paint);
        canvas.drawText(titleFormatter.format(currentDate).toString(), getWidth() / 2f, cellHeight / 2 + textShift, paint);
        canvas.drawText(">", getWidth() - cellWidth / 2, cellHeight / 2 + textShift, paint);
        for (int column = 0; column < 7; column++) {
            canvas.drawText(weekDayFormatter.format(Calendar.SUNDAY + column).toString(),
                    (column + 0.5f) * cellWidth, 1.5f * cellHeight + textShift, paint);
        }
        Calendar first = firstOfMonth();
        int offset = first.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
        for (int day = 1; day <= first.getActualMaximum(Calendar.DAY_OF_MONTH); day++) {
            int index = offset + day - 1;
            float x = (index % 7 + 0.5f) * cellWidth, y = (index / 7 + 2.5f) * cellHeight;
            boolean selected = CalendarDay.from(currentDate.getYear(), currentDate.getMonth(), day).equals(selectedDate);
            if (selected) {
                paint.setColor(0xff3f51b5);
                canvas.drawCircle(x, y, Math.min(cellWidth, cellHeight) * 0.45f, paint);
            }
            paint.setColor(selected ? 0xffffffff : 0xff212121);
            canvas.drawText(String.valueOf(day), x, y + textShift, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) return true;
        if (event.getAction() != MotionEvent.ACTION_UP || getWidth() == 0) return false;
        int column = Math.min(6, (int) (event.getX() * 7 / getWidth()));
        int row = (int) (event.getY() * 8 / getHeight());
        Calendar first = firstOfMonth();
        if (row == 0 && (column == 0 || column == 6)) {
            // Paging has no bound here, while the library stops at the minimum and maximum dates
            // set on it.
            first.add(Calendar.MONTH, column == 0 ? -1 : 1);
            setCurrentDate(CalendarDay.from(first.get(Calendar.YEAR), first.get(Calendar.MONTH) + 1, 1));
        } else if (row >= 2 && selectionMode == SELECTION_MODE_SINGLE) {
            int day = (row - 2) * 7 + column - (first.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY) + 1;
            if (day >= 1 && day <= first.getActualMaximum(Calendar.DAY_OF_MONTH)) {
                setSelectedDate(CalendarDay.from(currentDate.getYear(), currentDate.getMonth(), day));
                if (listener != null) listener.onDateSelected(this, selectedDate, true);
            }
        }
        performClick();
        return true;
    }
}
