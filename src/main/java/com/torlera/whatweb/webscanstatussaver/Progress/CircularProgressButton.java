/*
 * Button that keeps a progress value clamped to 0..100 and draws it as a clockwise arc from the
 * top. The arc is inset by the stroke width so the stroke stays inside the view. setProgress and
 * setCompleteText may be called in either order: whichever runs last, with progress at 100 and
 * text set, puts the complete text on the button. No arc is drawn at 0 or at 100.
 */
package com.torlera.whatweb.webscanstatussaver.Progress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.ContextCompat;

import com.torlera.whatweb.webscanstatussaver.R;

/**
 * The splash screen's button: draws its progress (1 to 100) as an arc round the button and shows
 * its complete text once the progress reaches 100.
 */
public class CircularProgressButton extends AppCompatButton {
    public final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final RectF arcBounds = new RectF();
    public int progress;
    public String completeText;

    public CircularProgressButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        progressPaint.setStyle(Paint.Style.STROKE);
        // 6 dp converted to pixels by the screen density, for example 18 px at density 3.0.
        progressPaint.setStrokeWidth(6 * getResources().getDisplayMetrics().density);
        progressPaint.setColor(ContextCompat.getColor(context, R.color.colorAccent));
    }

    public void setCompleteText(String text) {
        completeText = text;
        if (progress >= 100) {
            setText(text);
        }
    }

    public void setProgress(int value) {
        // Clamped, so 150 becomes 100 and -5 becomes 0.
        progress = Math.max(0, Math.min(100, value));
        if (progress >= 100 && completeText != null) {
            setText(completeText);
        }
        // Schedules onDraw so the arc follows the new value.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (progress > 0 && progress < 100) {
            float inset = progressPaint.getStrokeWidth();
            arcBounds.set(inset, inset, getWidth() - inset, getHeight() - inset);
            // The sweep is 360 × progress / 100 degrees, starting from -90, which is the top. For
            // example, progress 25 sweeps 90 degrees, to the right-hand side.
            canvas.drawArc(arcBounds, -90, 360f * progress / 100, false, progressPaint);
        }
    }
}
