/*
 * Forwards each debounced click on a codec view to MainActivity.selectCodec.
 */
package radio.sectoy;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

class CodecClickListener extends DebouncingOnClickListener {

    final MainActivity_ViewBinding binding;

    final MainActivity activity;

    CodecClickListener(MainActivity_ViewBinding viewBinding, MainActivity activity) {
        binding = viewBinding;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        // Utils.castParam casts the clicked view to TextView. If the cast fails, the error names
        // doClick and selectCodec, so a wrong view type in the layout shows up here.
        this.activity.selectCodec(Utils.castParam(view, "doClick", 0, "selectCodec", 0, TextView.class));
    }
}
