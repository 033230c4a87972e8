// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart), not a dependency of the build: a plain view
// that holds the settings it is given and draws its data, a bar per entry of BarData or a line through the entries
// of LineData, scaled to the view, in each data set's colour.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;

public abstract class BarLineChartBase<T extends ChartData<?>> extends View {
    private final Description description = new Description();
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private T data;
    private boolean touchEnabled = true;
    private boolean dragEnabled = true;
    private boolean scaleEnabled = true;
    private boolean pinchZoom = false;

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(T data) {
        this.data = data;
    }

    public Description getDescription() {
        return description;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    public void setDragEnabled(boolean enabled) {
        dragEnabled = enabled;
    }

    public void setScaleEnabled(boolean enabled) {
        scaleEnabled = enabled;
    }

    public void setPinchZoom(boolean enabled) {
        pinchZoom = enabled;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (data == null) {
            return;
        }
        float minX = Float.MAX_VALUE, maxX = -Float.MAX_VALUE, minY = 0, maxY = 0;
        for (DataSet<?> set : data.dataSets) {
            for (Entry entry : set.entries) {
                minX = Math.min(minX, entry.x);
                maxX = Math.max(maxX, entry.x);
                minY = Math.min(minY, entry.y);
                maxY = Math.max(maxY, entry.y);
            }
        }
        // Each x value from the lowest to the highest gets a slot of the width; y runs from the lowest
        // value (0 at most) at the bottom to the highest at the top.
        float slot = getWidth() / (maxX - minX + 1);
        float scale = getHeight() / (maxY > minY ? maxY - minY : 1);
        boolean bars = data instanceof BarData;
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(bars ? Paint.Style.FILL : Paint.Style.STROKE);
        paint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        for (DataSet<?> set : data.dataSets) {
            paint.setColor(set.color);
            Path line = new Path();
            for (int i = 0; i < set.entries.size(); i++) {
                Entry entry = set.entries.get(i);
                float x = (entry.x - minX + 0.5f) * slot;
                float y = (maxY - entry.y) * scale;
                if (bars) {
                    // From the zero line to the value, most of the slot wide.
                    canvas.drawRect(x - 0.4f * slot, Math.min(y, maxY * scale), x + 0.4f * slot,
                            Math.max(y, maxY * scale), paint);
                } else if (i == 0) {
                    line.moveTo(x, y);
                } else {
                    line.lineTo(x, y);
                }
            }
            canvas.drawPath(line, paint);
        }
    }
}
