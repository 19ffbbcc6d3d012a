/*
 * Paints a background once into a bitmap cache the size of the view and reuses that bitmap on
 * later draws. setup supplies a primary painter, a vertical centre value passed to the painters,
 * the collapsing toolbar and an optional secondary painter. Without a primary painter, a
 * PlainBarRenderer is used. The secondary painter draws into a bitmap of its own, which becomes
 * the toolbar's content scrim.
 */
package words2.gui.android.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.View;

import com.google.android.material.appbar.CollapsingToolbarLayout;

public class ToolbarGeneratedBackgroundView extends View {
    private Bitmap cachedBitmap;
    private ContextCanvasPainter primaryGenerator;
    private Float centerY;
    private Canvas cacheCanvas;
    private CollapsingToolbarLayout toolbarLayout;
    private ContextCanvasPainter secondaryGenerator;

    public ToolbarGeneratedBackgroundView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    private void createCache() {
        // Uses the view size at the first draw; the cache is not rebuilt afterwards.
        this.cachedBitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        this.cacheCanvas = new Canvas(this.cachedBitmap);
    }

    private void drawPrimary() {
        if (this.primaryGenerator == null) {
            this.primaryGenerator = new PlainBarRenderer();
        }
        this.primaryGenerator.paint(getContext(), this.cacheCanvas, this.centerY);
    }

    private void drawSecondary() {
        if (this.secondaryGenerator == null) {
            // With no secondary painter the toolbar's scrim is left unchanged and toolbarLayout is
            // not used.
            return;
        }

        Bitmap secondaryBitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas secondaryBitmapCanvas = new Canvas(secondaryBitmap);
        this.secondaryGenerator.paint(getContext(), secondaryBitmapCanvas, this.centerY);

        // toolbarLayout must have been given through setup whenever a secondary painter is set.
        this.toolbarLayout.setContentScrim(new BitmapDrawable(getResources(), secondaryBitmap));
    }

    public void setup(ContextCanvasPainter bitmapGenerator, Float centerY, CollapsingToolbarLayout toolbarLayout, ContextCanvasPainter secondaryGenerator) {
        this.primaryGenerator = bitmapGenerator;
        this.centerY = centerY;
        this.toolbarLayout = toolbarLayout;
        this.secondaryGenerator = secondaryGenerator;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Both painters run only on the first draw; later draws just copy the cached bitmap.
        if (this.cachedBitmap == null) {
            createCache();
            drawPrimary();
            drawSecondary();
        }
        canvas.drawBitmap(this.cachedBitmap, 0, 0, null);
    }
}
