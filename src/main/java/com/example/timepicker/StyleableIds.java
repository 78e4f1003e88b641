package com.example.timepicker;

import radio.sectoy.R;

public final class StyleableIds {

    public static final int[] Picker = R.styleable.Picker;

    public static final int Picker_textColor = R.styleable.Picker_textColor;

    public static final int Picker_dialColor = R.styleable.Picker_dialColor;

    public static final int Picker_clockColor = R.styleable.Picker_clockColor;

    public static final int Picker_canvasColor = R.styleable.Picker_canvasColor;

    public static final int Picker_trackSize = R.styleable.Picker_trackSize;

    public static final int Picker_dialRadius = R.styleable.Picker_dialRadius;
}
