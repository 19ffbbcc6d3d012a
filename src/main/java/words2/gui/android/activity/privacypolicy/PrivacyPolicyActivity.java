/*
 * Screen showing the privacy policy: start opens it from any activity, onCreate renders an HTML
 * string resource into a TextView under the toolbar, and the toolbar's home button closes it.
 */
package words2.gui.android.activity.privacypolicy;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.text.HtmlCompat;

import commons.android.util.ActivityUtils;

import words2.gui.android.R;
import words2.gui.android.view.ToolbarController;

public class PrivacyPolicyActivity extends AppCompatActivity {

    public static void start(Activity activity) {
        // An explicit intent naming this class, with no extras, since the screen needs no input.
        Intent intent = new Intent(activity, PrivacyPolicyActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ActivityUtils.makeFullscreen(this);
        setContentView(R.layout.activity_privacy_policy);
        new ToolbarController(this, true, false);

        TextView textView = findViewById(R.id.textView);
        // Legacy mode separates block-level HTML elements with blank lines.
        textView.setText(HtmlCompat.fromHtml(getString(R.string.privacyPolicyText), HtmlCompat.FROM_HTML_MODE_LEGACY));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // finish returns to the activity that called start; returning true marks the event as
            // handled so the superclass does not act on it.
            finish();

            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
