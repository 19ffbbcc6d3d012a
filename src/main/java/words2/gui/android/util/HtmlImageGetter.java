package words2.gui.android.util;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

/**
 * <img src="xxx" /> looks up the drawable xxx in the resources
 *
 * <img src="xxx#aarrggbb" /> looks up the drawable xxx in the resources and tints it with the color 0xaarrggbb
 *
 */
public class HtmlImageGetter implements Html.ImageGetter {

    private final Resources resources;
    private final String packageName;

    public static void setTextFromResource(TextView view, int resourceId) {
        view.setText(androidx.core.text.HtmlCompat.fromHtml(view.getResources().getString(resourceId), Html.FROM_HTML_MODE_LEGACY, new HtmlImageGetter(view), null));
    }

    public HtmlImageGetter(TextView target) {
        this.resources = target.getResources();
        this.packageName = target.getContext().getPackageName();
    }

    /**
     * Returns null when the source is null, the drawable is not found or it cannot be loaded; Html
     * then shows a placeholder.
     */
    @Override
    public Drawable getDrawable(String source) {
        if (source == null) {
            return null;
        }
        String imageName;
        int color = 0xFF757575;
        if (source.contains("#")) { // get color from source if present
            final String[] parts =  source.split("#");
            imageName = parts[0];
            // Parsed as a long so that aarrggbb values above 0x7FFFFFFF, where alpha is 0x80 or
            // more, still parse; the cast keeps the low 32 bits.
            color = (int) Long.parseLong(parts[1], 16);
        } else { // or else get default
            imageName = source;
        }
        int id = resources.getIdentifier(imageName, "drawable", packageName);
        if (id == 0) { // fall back to the framework's drawables
            id = resources.getIdentifier(imageName, "drawable", "android");
        }
        if (id == 0){ // if can not find the requested image in either place, then give up
            return null;
        }
        final Drawable drawable = ResourcesCompat.getDrawable(resources, id, null);

        // if can not decode drawable, then give up
        if (drawable == null) {
            return null;
        }

        // MUTATE drawable
        final Drawable drawMut = drawable.mutate();
        // scale down to two thirds
        final int width = (int) (drawMut.getIntrinsicWidth() / 1.5f);
        final int height = (int) (drawMut.getIntrinsicHeight() / 1.5f);
        // Bounds start at 10,10, so the image is offset and the box is 10 pixels larger than the
        // scaled size; a 48px icon becomes 32, with bounds from 10 to 52.
        drawMut.setBounds(10, 10, width + 20, height + 20);
        drawMut.setTint(color);
        return drawMut;
    }
}
