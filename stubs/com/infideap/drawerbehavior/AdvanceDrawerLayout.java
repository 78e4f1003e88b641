/*
 * Stand-in for AdvanceDrawerLayout (com.infideap.drawerbehavior), which no registry serves:
 * the support DrawerLayout, plus useCustomBehavior(gravity), which scales the content down
 * while the drawer at that gravity slides open.
 */
package com.infideap.drawerbehavior;

import android.content.Context;
import android.support.v4.widget.DrawerLayout;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;

public class AdvanceDrawerLayout extends DrawerLayout {

    public AdvanceDrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void useCustomBehavior(final int gravity) {
        addDrawerListener(new SimpleDrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                int drawerGravity = ((LayoutParams) drawerView.getLayoutParams()).gravity;
                if (Gravity.getAbsoluteGravity(drawerGravity, getLayoutDirection())
                        == Gravity.getAbsoluteGravity(gravity, getLayoutDirection())) {
                    View content = getChildAt(0);
                    content.setScaleX(1 - 0.1f * slideOffset);
                    content.setScaleY(1 - 0.1f * slideOffset);
                }
            }
        });
    }
}
