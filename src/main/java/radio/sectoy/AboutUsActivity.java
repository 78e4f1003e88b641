package radio.sectoy;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.caverock.androidsvg.SVGImageView;

public class AboutUsActivity extends AppCompatActivity {
    public SVGImageView svg_icon;
    public SVGImageView svg_end_about_us;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about_us_activity);
        ButterKnife.bind(this);
    }

    void closeAboutAs() {
        finish();
    }
}
