package words2.gui.android.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;

import javase.common.util.RandomUtil;

import words2.gui.android.util.GeometricBackground;

public class ParticleBackground extends GeometricBackground {
	
	// METHODS --------------------------------------------------------------------------------------
	
	@Override
	protected void drawVignette(Context context, Canvas canvas) {
		
		// Vertical gradient from clear at the top to about 75% black at the bottom.
		Shader shader = new LinearGradient(0f, 0f, 0f, canvasHeight, Color.TRANSPARENT, 0xC0000000, Shader.TileMode.REPEAT);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setShader(shader);
		
		canvas.drawRect(0, 0, canvasWidth, canvasHeight, paint);
	}
	
	@Override
	protected float getShapeSaturation(GeometricBackground.Shape shape) {
		
		return 0.89f;
	}
	
	@Override
	protected float getShapeBrightness(GeometricBackground.Shape shape) {
		
		return 0.72f;
	}
	
	@Override
	protected float getShapeOpacity(GeometricBackground.Shape shape) {
		
		return 0.8f;
	}
	
	@Override
	protected float getShapeHue(GeometricBackground.Shape shape) {
		
		// Angle goes from about 202 to 222 degrees down the canvas, minus up to 19 degrees of
		// random jitter.
		return shape.y / canvasHeight * 20f + 202f - RandomUtil.getRandom().nextInt(20);
	}
}
