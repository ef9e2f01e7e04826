/*
 * Button that draws a red circle with a white number in its top-right corner while paintMessage is
 * set. setCount turns the badge on for positive counts and off otherwise. setPaintMessage can
 * force it on or off regardless of the count.
 */
package com.gd.platform.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * 系统消息按钮，右上角红点显示未读数
 */
public class MessageView extends Button {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int count;
    private boolean paintMessage;

    public MessageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 设置未读数，大于 0 时显示红点
     */
    public void setCount(int count) {
        this.count = count;
        paintMessage = count > 0;
        // Invalidating forces onDraw to run again so the badge appears or disappears right away.
        invalidate();
    }

    public void setPaintMessage(boolean paintMessage) {
        this.paintMessage = paintMessage;
        invalidate();
    }

    public int getCount() {
        return count;
    }

    public boolean isPaintMessage() {
        return paintMessage;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!paintMessage) return;
        // The radius scales with text size. For example, 20px text gives r = 12, which puts the
        // circle's center at (width - 12, 12) so it touches the top and right edges.
        float r = getTextSize() * 0.6f;
        float cx = getWidth() - r, cy = r;
        paint.setColor(Color.RED);
        canvas.drawCircle(cx, cy, r, paint);
        paint.setColor(Color.WHITE);
        paint.setTextSize(r * 1.2f);
        paint.setTextAlign(Paint.Align.CENTER);
        // ascent is negative, so subtracting half of ascent plus descent shifts the baseline down
        // to center the digits on cy.
        canvas.drawText(String.valueOf(count), cx, cy - (paint.ascent() + paint.descent()) / 2, paint);
    }
}
