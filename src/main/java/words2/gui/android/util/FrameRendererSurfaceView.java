/*
 * A transparent SurfaceView, drawn above other views, that repaints itself on a background thread
 * at up to about 60 frames per second by handing each cleared canvas to a TimedCanvasPainter. The
 * SurfaceHolder callbacks supply the holder and a ready flag. start launches the thread only once
 * the surface exists and no thread is running, and stop clears the running flag and joins.
 * Destroying the surface stops rendering before the surface is released.
 */
package words2.gui.android.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

public class FrameRendererSurfaceView extends SurfaceView implements SurfaceHolder.Callback {
    private Thread renderThread;
    private volatile boolean running;
    private long startTime;
    private SurfaceHolder holder;
    private boolean surfaceReady;
    private TimedCanvasPainter frameCallback;

    public FrameRendererSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void dispatchFrame(long startTimeNanos, long frameTimeNanos, Canvas canvas) {
        TimedCanvasPainter callback = this.frameCallback;
        if (callback != null) {
            callback.paint(startTimeNanos, frameTimeNanos, canvas);
        }
    }

    private void renderLoop() {
        // Run timeline
        try {
            // Integer division gives a budget of 16 ms per frame (1000 / 60 = 16).
            final long targetLatency = 1000 / 60;
            while (this.running) {
                // surfaceDestroyed sets the holder to null, so the loop ends here instead of
                // locking a canvas on a missing surface.
                if (this.holder == null) return;

                long frameStart = System.nanoTime();
                Canvas canvas = this.holder.lockCanvas();
                if (canvas != null) {
                    // Clears every pixel to transparent so the previous frame does not show
                    // beneath the new one.
                    canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                    try {
                        dispatchFrame(startTime, frameStart, canvas);
                    } finally {
                        // Unlocking in finally posts the canvas even when the painter throws, so
                        // the surface lock is not left held.
                        this.holder.unlockCanvasAndPost(canvas);
                    }
                }

                long frameEnd = System.nanoTime();

                // Throttle
                long tpf = (frameEnd - frameStart) / 1000000L;
                if (tpf < targetLatency) {
                    try {
                        Thread.sleep(targetLatency - tpf);
                    } catch (InterruptedException ignored) {
                    }
                }
            }

        } catch (Exception ignored) {
        }
    }

    public void setFrameCallback(TimedCanvasPainter onFrame) {
        this.frameCallback = onFrame;
    }

    public void start() {
        // Calling start before surfaceCreated does nothing, so callers must call start again once
        // the surface is ready.
        if (!this.surfaceReady || this.renderThread != null) return;
        this.startTime = System.nanoTime();
        this.renderThread = new Thread(this::renderLoop);
        this.running = true;
        this.renderThread.start();
    }

    public void stop() {
        if (this.renderThread == null) return;
        this.running = false;
        while (true) {
            try {
                // Waits, and retries if interrupted, so stop returns only once the render thread has
                // ended.
                this.renderThread.join();
            } catch (Exception ignore) {
                continue;
            }
            break;
        }
        this.renderThread = null;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        setZOrderOnTop(true);
        getHolder().setFormat(PixelFormat.TRANSPARENT);
        if (this.holder == null) {
            // The callback is registered only on the first attachment, while holder is still null.
            this.holder = getHolder();
            this.holder.addCallback(this);
        }
    }


    // SurfaceHolder.Callback implementation -----------------------------------

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        this.holder = holder;
        if (this.renderThread != null) {
            this.running = false;
            try {
                this.renderThread.join();
            } catch (InterruptedException ignore) {
            }
        }
        this.surfaceReady = true;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        stop();
        this.holder.getSurface().release();
        this.holder = null;

        this.surfaceReady = false;
    }
}
