/*
 * Wires MainActivity's station arrows, bitrate label and three codec buttons from the source view.
 * Each codec button gets its own click listener class, and the three are also collected into
 * listCodec. unbind reverses this once and clears target, so a second unbind throws
 * IllegalStateException.
 */
package radio.sectoy;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  private View codecFlacView;

  private View codecOpusView;

  private View codecVorbisView;

  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    target.prev_station = Utils.findRequiredView(source, R.id.prev_station, "field 'prev_station'");
    target.next_station = Utils.findRequiredView(source, R.id.next_station, "field 'next_station'");
    target.kbps = Utils.findRequiredViewAsType(source, R.id.kbps, "field 'kbps'", TextView.class);
    view = Utils.findRequiredView(source, R.id.codec_flac, "method 'selectCodec'");
    codecFlacView = view;
    view.setOnClickListener(new CodecClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.codec_opus, "method 'selectCodec'");
    codecOpusView = view;
    view.setOnClickListener(new CodecTextClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.codec_vorbis, "method 'selectCodec'");
    codecVorbisView = view;
    view.setOnClickListener(new SelectCodecListener(this, target));
    // Lookups fail with the field description if a view is missing; the list order opus, vorbis,
    // flac is the order that setCodec and selectCodec scan.
    target.listCodec = Utils.listOf(Utils.findRequiredViewAsType(source, R.id.codec_opus, "field 'listCodec'", TextView.class), Utils.findRequiredViewAsType(source, R.id.codec_vorbis, "field 'listCodec'", TextView.class), Utils.findRequiredViewAsType(source, R.id.codec_flac, "field 'listCodec'", TextView.class));
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.prev_station = null;
    target.next_station = null;
    target.kbps = null;
    target.listCodec = null;

    // Listeners are detached so the views no longer call into the unbound activity.
    codecFlacView.setOnClickListener(null);
    codecFlacView = null;
    codecOpusView.setOnClickListener(null);
    codecOpusView = null;
    codecVorbisView.setOnClickListener(null);
    codecVorbisView = null;
  }
}
