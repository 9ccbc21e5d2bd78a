/*
 * Draws twelve translucent white circles whose positions, sizes and speeds live in parallel arrays
 * indexed by flake. The constructor fixes each radius and speed, and onSizeChanged scatters the
 * flakes over the new size. The frame runnable is scheduled only between attach and detach; it
 * advances the flakes and reposts itself every 40 ms.
 */
package com.animation;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import java.util.Random;

/**
 * A few round flakes drifting down over the player. A timer moves them and redraws the view
 * while it is attached; a flake that leaves the bottom comes back at the top.
 */
public class FlakeView extends View {

    private static final int FLAKES = 12;
    private static final int FRAME_MILLIS = 40;

    private final float[] x = new float[FLAKES];
    private final float[] y = new float[FLAKES];
    private final float[] speed = new float[FLAKES];
    private final float[] radius = new float[FLAKES];
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Random random = new Random();

    private final Runnable frame = new Runnable() {
        @Override
        public void run() {
            for (int i = 0; i < FLAKES; i++) {
                y[i] += speed[i];
                if (y[i] - radius[i] > getHeight()) {
                    // Wraps only once the top edge is past the bottom. Restarting at minus the
                    // radius puts the flake fully above the top, at a new random column.
                    y[i] = -radius[i];
                    x[i] = random.nextFloat() * getWidth();
                }
            }
            invalidate();
            postDelayed(this, FRAME_MILLIS);
        }
    };

    public FlakeView(Context context) {
        super(context);
        paint.setColor(Color.argb(160, 255, 255, 255));
        float density = context.getResources().getDisplayMetrics().density;
        for (int i = 0; i < FLAKES; i++) {
            // Radius is 3 to 7 dp, because nextInt(5) gives 0 to 4; density turns it into pixels.
            radius[i] = (3 + random.nextInt(5)) * density;
            // Speed runs from 1 to just under 4 dp per frame, so at 25 frames a second a flake
            // falls about 25 to 100 dp per second.
            speed[i] = (1 + random.nextFloat() * 3) * density;
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        for (int i = 0; i < FLAKES; i++) {
            x[i] = random.nextFloat() * w;
            y[i] = random.nextFloat() * h;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Clearing first keeps a single pending frame if the view is attached again.
        removeCallbacks(frame);
        postDelayed(frame, FRAME_MILLIS);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(frame);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (int i = 0; i < FLAKES; i++) {
            canvas.drawCircle(x[i], y[i], radius[i], paint);
        }
    }
}
