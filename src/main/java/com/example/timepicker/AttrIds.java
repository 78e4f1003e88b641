package com.example.timepicker;

import radio.sectoy.R;

public final class AttrIds {

    public static final int colorAccent = R.attr.colorAccent;

    public static final int colorControlNormal = R.attr.colorControlNormal;
}
