/*
 * Custom View drawing a two-ring clock face: the larger ring carries minute labels 0–55 and a
 * draggable minute knob, and the smaller ring carries hour labels 0–11 and a draggable hour knob.
 * The time is kept both as integer hour and minute and as hand angles in radians. Setters turn
 * numbers into angles, while touch handling and onDraw turn angles back into numbers. onMeasure
 * must run before drawing and hit-testing give sensible results, because it sets the centre
 * offset, both radii and the dial size that the track and label sizes derive from. Drag events
 * update the angles, notify the TimeChangeListener with getTime(), and invalidate so onDraw
 * repaints around the translated centre.
 */
package com.example.timepicker;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Xfermode;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.Calendar;
import java.util.Date;

public class TimePicker extends View {
    /**
     * Reused by both label loops in onDraw to measure each string; its contents are overwritten
     * for every label.
     */
    private Rect textBounds = new Rect();

    private int strokeWidth = 4;

    /**
     * Also the half-size of the square hit box in onTouchEvent. The black stroke of width 10,
     * centred on radius 30, spans 25–35 px, and the filled knob of radius 25 covers its inner
     * half.
     */
    private int handRadius = 30;

    private int knobRadius = 25;

    private final Xfermode dstInMode = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);

    private int textColor = Color.WHITE;

    private int clockColor = Color.parseColor("#0f9280");

    private int dialColor = Color.parseColor("#FF9F5B");

    private int canvasColor = Color.TRANSPARENT;

    private final Paint paint;

    /**
     * innerBounds surrounds the minute ring at innerRadius and outerBounds the hour ring at
     * outerRadius. At dialSize 600 these radii are 240 and 160, so the minute ring is the larger
     * one.
     */
    private final RectF innerBounds;
    private final RectF outerBounds;
    private float centerOffset;
    private float innerRadius;
    private float outerRadius;
    private int hour;
    private int minute;
    /**
     * Angles are in radians, 0 at 3 o'clock and growing clockwise because screen y points down.
     * The degrees fields hold the same direction shifted by +90, so 0° means 12 o'clock.
     */
    private double minuteAngle;
    private double minuteDegrees;
    private double hourAngle;
    private double hourDegrees;
    private float measuredWidth;
    private float measuredHeight;
    private float dialSize;
    private boolean draggingMinute;
    private float minuteDragOffsetX;
    private float minuteDragOffsetY;
    private float minuteHandX;
    private float minuteHandY;
    private boolean draggingHour;
    private float hourDragOffsetX;
    private float hourDragOffsetY;
    private float hourHandX;
    private float hourHandY;
    private boolean touchLocked;
    private TimeChangeListener timeChangedListener;
    private boolean pendingMinuteUpdate;
    private String minuteText;
    private int lastHour;
    private String hourText;
    /**
     * Starts true, so the first onDraw resets the time to 0:00 unless applyHour or applyMinute
     * already ran; both of them leave it false.
     */
    private boolean updatingTime = true;
    private Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int trackSize = -1;
    private int dialRadius = -1;
    private boolean dialAdjust = true;
    private float lastDialRadius;
    private boolean timeTo12Hours = true;

    public TimePicker(Context context) {
        this(context, null);
    }

    public TimePicker(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TimePicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        setLayerType(LAYER_TYPE_SOFTWARE, null);

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setTextAlign(Paint.Align.CENTER);

        innerBounds = new RectF();
        outerBounds = new RectF();

        // both hands start close to the 12 o'clock position
        minuteAngle = -1.5697963267948967;
        hourAngle = -1.5697963267948967;

        // Runs before readAttributes, so colours given in XML override the theme colours.
        initColors();
        readAttributes(attrs);
    }

    private void initColors() {

        TypedValue typedValue = new TypedValue();
        // Indices 0, 1 and 2 of the result follow this list's order: accent goes to dial, primary
        // text to text and control normal to clock. Missing entries keep the field defaults.
        TypedArray a = getContext().obtainStyledAttributes(typedValue.data, new int[]{
                AttrIds.colorAccent,
                android.R.attr.textColorPrimary,
                AttrIds.colorControlNormal});

        setDialColor(a.getColor(0, dialColor));
        setTextColor(a.getColor(1, textColor));
        setClockColor(a.getColor(2, clockColor));
        a.recycle();
    }

    private void updateHourHandPosition(double angle) {
        // The hour knob rides on outerRadius; angle 0 puts it at (outerRadius, 0) relative to the
        // centre.
        hourHandX = (float) (outerRadius * Math.cos(angle));
        hourHandY = (float) (outerRadius * Math.sin(angle));
    }

    private void applyHour(int hour) {
        this.hour = hour;
        updatingTime = true;
        // Hours 12 and 0 both give 0°. Subtracting π/2 makes 0° point straight up, so hour 3 gives
        // 90° and angle 0, pointing right.
        hourDegrees = (hour % 12) * 30;
        hourAngle = Math.toRadians(hourDegrees) - (Math.PI / 2);
        updatingTime = false;
    }

    private void readAttributes(AttributeSet attrs) {
        if (attrs != null) {
            TypedArray a = getContext().obtainStyledAttributes(attrs, StyleableIds.Picker);

            if (a != null) {
                setTextColor(a.getColor(StyleableIds.Picker_textColor, textColor));

                setDialColor(a.getColor(StyleableIds.Picker_dialColor, dialColor));

                setClockColor(a.getColor(StyleableIds.Picker_clockColor, clockColor));

                setCanvasColor(a.getColor(StyleableIds.Picker_canvasColor, canvasColor));

                // Runs before measurement, so a missing or non-positive value becomes dialSize/25
                // = 0 here; onDraw calls setTrackSize again once dialSize is known.
                setTrackSize(a.getDimensionPixelSize(StyleableIds.Picker_trackSize, trackSize));

                // innerRadius is still 0 at this point, so a missing attribute (passed as -1)
                // falls back to 0 until onMeasure calls setDialRadiusDP again.
                setDialRadiusDP(a.getDimensionPixelSize(StyleableIds.Picker_dialRadius, dialRadius));

                a.recycle();
            }
        }
    }

    private void updateMinuteHandPosition(double angle) {
        // The minute knob rides on innerRadius, the larger of the two rings.
        minuteHandX = (float) (innerRadius * Math.cos(angle));
        minuteHandY = (float) (innerRadius * Math.sin(angle));
    }


    private void applyMinute(int min) {
        minute = min;
        updatingTime = true;
        // Six degrees per minute: 15 gives 90° and angle 0 (3 o'clock), and 30 gives 180° and
        // angle π/2 (6 o'clock).
        minuteDegrees = (min % 60) * 6;
        minuteAngle = Math.toRadians(minuteDegrees) - (Math.PI / 2);
        updatingTime = false;
    }

    /**
     * Either branch accepts hour 0–12 inclusive and minute 0–59. For example (12, 0) passes, while
     * (13, 0) and (5, 60) fail.
     */
    private boolean isValidTime(int hour, int min, boolean strict) {
        if (strict)
            return hour >= 0 && hour <= 12 && min >= 0 && min < 60;
        else
            return hour >= 0 && hour <= 12 && min >= 0 && min < 60;
    }

    /**
     * Does not call the TimeChangeListener. An hour of 12 is stored as 12, but the next onDraw
     * recomputes hour from the angle, so getCurrentHour then returns 0.
     */
    public void setHourMinute(int hour, int minute) {
        if (!isValidTime(hour, minute, true)) {
            throw new IllegalStateException(getResources().getString(StringIds.outOfRangeExceptionMessage));
        }
        applyHour(hour);
        applyMinute(minute);
        invalidate();
    }

    /**
     * Also stores the AM flag that getTime reads; validation is the same as in setHourMinute, and
     * only the message id differs.
     */
    public void setHourMinuteUnchecked(int hour, int minute, boolean timeTo12Hours) {
        if (!isValidTime(hour, minute, false)) {
            throw new IllegalStateException(getResources().getString(StringIds.outOfRangeExceptionMessage2));
        }
        this.timeTo12Hours = timeTo12Hours;
        applyHour(hour);
        applyMinute(minute);
        invalidate();
    }

    public int getCurrentHour() {
        return hour;
    }

    public int getCurrentMin() {
        return minute;
    }

    /**
     * Starts from the current date and time, so the date and seconds come from now. A true flag
     * keeps hour as the hour of day and a false flag adds 12, so hour 3 gives 03:mm or 15:mm.
     */
    public Date getTime() {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, timeTo12Hours ? hour : hour + 12);
        c.set(Calendar.MINUTE, minute);
        return c.getTime();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Moves the origin to the dial centre, matching onTouchEvent's subtraction of centerOffset
        // from touch coordinates.
        final float centerOffset = this.centerOffset;
        canvas.translate(centerOffset, centerOffset);
        canvas.drawColor(canvasColor);

        if (updatingTime) {
            applyHour(0);
            applyMinute(0);
        } else {
            // Adding 90 maps 'up' to 0, and the second step lifts negative results into 0–360. For
            // example, angle π (9 o'clock) gives 180 + 90 = 270°, which is hour 9 or minute 45.
            minuteDegrees = (Math.toDegrees(minuteAngle) + 90) % 360.0;
            minuteDegrees = (minuteDegrees + 360) % 360.0;
            hourDegrees = (Math.toDegrees(hourAngle) + 90) % 360.0;
            hourDegrees = (hourDegrees + 360) % 360.0;
            hour = ((int) hourDegrees / 30);
            // Minute is recomputed only after a touch sets pendingMinuteUpdate, so a minute given
            // to setHourMinute is not rounded through its angle.
            if (pendingMinuteUpdate) {
                minute = ((int) (minuteDegrees / 360 * 60));
                pendingMinuteUpdate = false;
            }

            minuteText = minute < 10 ? "0" + minute : minute + "";
        }

        lastHour = hour;
        paint.setColor(Color.WHITE);
        paint.setAlpha(isEnabled() ? paint.getAlpha() : 0x4D);
        paint.setTextSize((dialSize / 5.0f));
        hourText = hour < 10 ? "0" + hour : hour + "";

        paint.setStyle(Paint.Style.STROKE);
        // Re-evaluating trackSize here resolves a value set before measurement once dialSize is
        // known; for example, 0 becomes 600/25 = 24.
        setTrackSize(trackSize);
        paint.setStrokeWidth(strokeWidth);
        paint.setColor(clockColor);
        // A disabled view draws the ring at alpha 0x4D in place of the colour's own alpha;
        // setColor comes first because it resets the alpha.
        paint.setAlpha(isEnabled() ? paint.getAlpha() : 0x4D);
        canvas.drawOval(innerBounds, paint);

        updateMinuteHandPosition(minuteAngle);
        // Each hand is a black ring with stroke width 10 plus a filled dialColor knob on top. The
        // style is left at FILL here and set back to STROKE before the hour ring.
        paint.setStrokeWidth(10.0f);
        paint.setColor(Color.BLACK);
        paint.setXfermode(null);
        canvas.drawCircle(minuteHandX, minuteHandY, handRadius, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(dialColor);
        canvas.drawCircle(minuteHandX, minuteHandY, knobRadius, paint);


        // Minute labels sit 25 px plus 16 dp inside the ring; with innerRadius 240 and density 2
        // that is 240 − 25 − 32 = 183 px from the centre.
        float mradius = innerRadius - 25;
        textPaint.setColor(textColor);
        textPaint.setTextSize(DimensionsKt.dipToPx(getContext(), 16));
        String text = "0";
        for (int i = 0; i < 12; i++) {
            // Label i sits at π/2 − i·30°, and y is negated below because screen y points down. So
            // i = 0 lands at the top and i = 3 on the right, matching the hand angles.
            double angle = Math.PI / 2 - i / (double) 12 * 2 * Math.PI;
            textPaint.getTextBounds(text, 0, text.length(), textBounds);
            int width = textBounds.width();
            float height = textBounds.height();

            int x = (int) (0 + (mradius - DimensionsKt.dipToPx(getContext(), 16)) * Math.cos(angle));
            int y = (int) (0 - (mradius - DimensionsKt.dipToPx(getContext(), 16)) * Math.sin(angle));
            // Subtracting half the width centres the label horizontally, and adding a third of its
            // height roughly centres it vertically on the baseline.
            canvas.drawText(text, x - width / 2, y + height / 3, textPaint);
            // Each label is the previous value plus 5, giving 0, 5, …, 55.
            text = String.valueOf(Integer.valueOf(text) + 5);
        }


        paint.setStyle(Paint.Style.STROKE);
        setTrackSize(trackSize);
        paint.setStrokeWidth(strokeWidth * 2);
        paint.setColor(clockColor);
        paint.setAlpha(isEnabled() ? paint.getAlpha() : 0x4D);
        canvas.drawOval(outerBounds, paint);
        updateHourHandPosition(hourAngle);
        paint.setStrokeWidth(10.0f);
        paint.setColor(Color.BLACK);
        paint.setXfermode(null);
        canvas.drawCircle(hourHandX, hourHandY, handRadius, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(dialColor);
        canvas.drawCircle(hourHandX, hourHandY, knobRadius, paint);

        // Hour labels 0–11 use the same layout around the smaller ring; at dialSize 600 and
        // density 2 that is 160 − 25 − 32 = 103 px.
        float sradius = outerRadius - 25;
        textPaint.setColor(textColor);
        textPaint.setTextSize(DimensionsKt.dipToPx(getContext(), 16));
        for (int i = 0; i < 12; i++) {
            String text1 = String.valueOf(i);
            double angle = Math.PI / 2 - i / (double) 12 * 2 * Math.PI;
            textPaint.getTextBounds(text1, 0, text1.length(), textBounds);
            int width = textBounds.width();
            float height = textBounds.height();

            int x = (int) (0 + (sradius - DimensionsKt.dipToPx(getContext(), 16)) * Math.cos(angle));
            int y = (int) (0 - (sradius - DimensionsKt.dipToPx(getContext(), 16)) * Math.sin(angle));
            canvas.drawText(text1, x - width / 2, y + height / 3, textPaint);
        }

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Only the sizes are read, not the spec modes, so the view becomes a square of the smaller
        // side.
        measuredWidth = View.MeasureSpec.getSize(widthMeasureSpec);
        measuredHeight = View.MeasureSpec.getSize(heightMeasureSpec);
        dialSize = Math.min(measuredWidth, measuredHeight);

        setMeasuredDimension((int) dialSize, (int) dialSize);

        centerOffset = dialSize * 0.5f;
        // innerRadius is 0.4 × dialSize and outerRadius is dialSize/3 − dialSize/20 − 10; at 600
        // px that gives 240 and 160.
        innerRadius = (dialSize / 2.0f) - (dialSize / 10.0f);
        // Must follow the innerRadius assignment because the fallback uses innerRadius/7; an unset
        // radius becomes 240/7 = 34 at dialSize 600.
        setDialRadiusDP(dialRadius);
        lastDialRadius = dialRadius;
        innerBounds.set(-innerRadius, -innerRadius, innerRadius, innerRadius);

        outerRadius = (dialSize / 3.0f) - ((dialSize / 20.0f) + 10);
        outerBounds.set(-outerRadius, -outerRadius, outerRadius, outerRadius);
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false leaves the event to other views.
        if (touchLocked || !isEnabled()) {
            return false;
        }

        // Makes the next onDraw derive minute from minuteAngle.
        pendingMinuteUpdate = true;
        // Keeps a scrolling parent from taking over the gesture while a hand is dragged.
        getParent().requestDisallowInterceptTouchEvent(true);
        final float x = event.getX() - centerOffset;
        final float y = event.getY() - centerOffset;

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                draggingHour = draggingMinute = false;
                // Positions are refreshed from the current angles, so the hit test holds even if
                // no draw has run since a setter changed them.
                updateHourHandPosition(hourAngle);
                if (x >= (hourHandX - handRadius) && x <= (hourHandX + handRadius) && y >= (hourHandY - handRadius) && y <= (hourHandY + handRadius)) {
                    // Keeping the offset between finger and knob centre makes the knob follow the
                    // finger instead of jumping under it.
                    hourDragOffsetX = x - hourHandX;
                    hourDragOffsetY = y - hourHandY;
                    draggingHour = true;
                    invalidate();
                }
                updateMinuteHandPosition(minuteAngle);
                // If only the hour knob is hit, the method returns in the else branch after its
                // own invalidate. If the two knobs overlap, both drag together.
                if (x >= (minuteHandX - handRadius) && x <= (minuteHandX + handRadius) && y >= (minuteHandY - handRadius) && y <= (minuteHandY + handRadius)) {
                    minuteDragOffsetX = x - minuteHandX;
                    minuteDragOffsetY = y - minuteHandY;
                    draggingMinute = true;
                } else {
                    return true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (draggingMinute) {
                    final float x1 = x - minuteDragOffsetX;
                    final float y1 = y - minuteDragOffsetY;
                    // atan2 returns −π..π, clockwise from 3 o'clock on screen. A finger straight
                    // right gives 0, then 90°, then minute 15; straight down gives π/2, then 180°,
                    // then minute 30.
                    minuteAngle = (float) Math.atan2(y1, x1);
                    minuteDegrees = ((Math.toDegrees(minuteAngle) + 90) % 360.0 + 360) % 360.0;
                    minute = (int) (minuteDegrees / 360 * 60);
                    if (timeChangedListener != null) {
                        // Fires on each move event, and twice per event when both hands are being
                        // dragged.
                        timeChangedListener.onTimeChanged(getTime());
                    }
                    invalidate();
                }
                if (!draggingHour) {
                    return true;
                } else {
                    final float x2 = x - hourDragOffsetX;
                    final float y2 = y - hourDragOffsetY;
                    hourAngle = (float) Math.atan2(y2, x2);
                    hourDegrees = ((Math.toDegrees(hourAngle) + 90) % 360.0 + 360) % 360.0;
                    // Truncating division, so 200° gives hour 6.
                    hour = (int) hourDegrees / 30;
                    if (timeChangedListener != null) {
                        timeChangedListener.onTimeChanged(getTime());
                    }
                }
                break;
            // Ends both drags; the shared invalidate below repaints.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                draggingMinute = false;
                draggingHour = false;
                break;
            // Other actions are consumed without a redraw.
            default:
                return true;
        }

        invalidate();
        return true;
    }

    public void setCanvasColor(int canvasColor) {
        this.canvasColor = canvasColor;
        invalidate();
    }

    public void setClockColor(int clockColor) {
        this.clockColor = clockColor;
        invalidate();
    }

    public void setDialAdjust(boolean adjustValue) {
        dialAdjust = adjustValue;
    }

    public void setDialColor(int dialColor) {
        this.dialColor = dialColor;
        invalidate();
    }

    public void setDialRadiusDP(int radius) {
        // Values of 0 or less, or above 100, fall back to innerRadius/7, which is 0 before the
        // first measure.
        dialRadius = (radius <= 0 || radius > 100) ? (int) (innerRadius / 7.0f) : radius;
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        invalidate();
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
        invalidate();
    }


    /**
     * Calendar.HOUR runs 0–11, so it passes validation, and AM/PM becomes the flag that getTime
     * uses to add 12 back. For example, 15:30 is stored as hour 3 with PM, and getTime returns
     * 15:30.
     */
    public void setTime(Calendar time) {
        boolean timeTo12Hours = time.get(Calendar.AM_PM) == Calendar.AM;
        setHourMinuteUnchecked(time.get(Calendar.HOUR), time.get(Calendar.MINUTE), timeTo12Hours);
    }

    /**
     * Holds one listener, replacing any earlier one; null stops callbacks because every call site
     * checks it.
     */
    public void setTimeChangedListener(TimeChangeListener timeChangedListener) {
        this.timeChangedListener = timeChangedListener;
    }

    // falls back to a size derived from the dial when the value is unset or too large
    public void setTrackSize(int size) {
        if (size > 0) {
            // With dialRadius 34, any size above 68 is replaced, by 24 at dialSize 600; a
            // dialRadius of 0 or less skips this upper bound.
            if (dialRadius > 0 && size > (dialRadius * 2)) {
                size = (int) (dialSize / 25.0f);
            }
        } else {
            size = (int) (dialSize / 25.0f);
        }
        trackSize = size;
    }

}
