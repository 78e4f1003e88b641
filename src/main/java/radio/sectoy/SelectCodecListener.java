package radio.sectoy;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

class SelectCodecListener extends DebouncingOnClickListener
{
    final MainActivity_ViewBinding binding;
    final MainActivity activity;

    SelectCodecListener(MainActivity_ViewBinding mainActivity_ViewBinding, MainActivity mainActivity)
    {
        this.binding = mainActivity_ViewBinding;
        this.activity = mainActivity;
    }

    @Override
    public void doClick(View view)
    {
        activity.selectCodec(Utils.<TextView>castParam(view, "doClick", 0, "selectCodec", 0, TextView.class));
    }
}
