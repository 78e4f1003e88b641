package radio.sectoy;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caverock.androidsvg.SVGImageView;

public class AboutUsActivity_ViewBinding
        implements Unbinder
{
    private AboutUsActivity target;
    private View closeButton;

    public AboutUsActivity_ViewBinding(AboutUsActivity aboutUsActivity, View rootView)
    {
        this.target = aboutUsActivity;
        aboutUsActivity.svg_icon = Utils.
                <SVGImageView>findRequiredViewAsType(rootView, R.id.svg_icon, "field 'svg_icon'", SVGImageView.class);
        aboutUsActivity.svg_end_about_us = Utils.
                <SVGImageView>findRequiredViewAsType(rootView, R.id.svg_end_about_us, "field 'svg_end_about_us'", SVGImageView.class);
        closeButton = Utils.findRequiredView(rootView, R.id.close_about_us, "method 'closeAboutAs'");
        closeButton.setOnClickListener(new AboutUsClickListener(this, aboutUsActivity));
    }

    @Override
    public void unbind()
    {
        AboutUsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.svg_icon = null;
        target.svg_end_about_us = null;

        closeButton.setOnClickListener(null);
        closeButton = null;
    }
}
