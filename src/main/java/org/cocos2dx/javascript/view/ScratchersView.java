/*
 * Keeps the cover in mBitmap, which onDraw paints each frame. onSizeChanged rebuilds the bitmap
 * and resets the grid. onTouchEvent erases along the finger and marks cells, and checkComplete
 * then ends scratching. Touches before the first size pass are ignored because mBitmap is still
 * null. After completion every touch is consumed unchanged, and the cover stays transparent even
 * if the view is resized.
 */
package org.cocos2dx.javascript.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 刮刮卡涂层: a grey cover drawn into an offscreen bitmap; touch moves clear it along their path.
 * The scratched share is measured on a SAMPLE x SAMPLE grid of cells (a cell counts once the
 * stroke covers its centre), so it does not depend on reading pixels back. Once SCRATCH_PERCENT
 * of the cells are scratched the cover is cleared and OnCompleteListener.complete() is called,
 * once.
 */
public class ScratchersView extends View {
    /**
     * 30 by 30 gives 900 cells, so the 0.5 threshold is reached at 450 marked cells.
     */
    private static final int SAMPLE = 30;
    private static final float SCRATCH_PERCENT = 0.5f;

    private Bitmap mBitmap;
    private Canvas mCanvas;
    private Paint mClearPaint;
    private float lastX, lastY;
    /**
     * Indexed i * SAMPLE + j, with i the column along x and j the row along y; a true cell is
     * skipped later, so no cell is counted twice.
     */
    private boolean[] scratched = new boolean[SAMPLE * SAMPLE];
    private int scratchedCount;
    private boolean isComplete = false;

    private OnScratchListener onScratchListener;
    private OnCompleteListener onCompleteListener;

    public interface OnScratchListener {
        void onScratch();
    }

    public interface OnCompleteListener {
        void complete();
    }

    public ScratchersView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mClearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // CLEAR makes the stroked pixels of the bitmap transparent, so whatever is drawn behind
        // this view shows through.
        mClearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        mClearPaint.setStyle(Paint.Style.STROKE);
        mClearPaint.setStrokeCap(Paint.Cap.ROUND);
        mClearPaint.setStrokeJoin(Paint.Join.ROUND);
        // 30 dp in pixels; e.g. density 3 gives 90 px, so cells within 45 px of the path count.
        mClearPaint.setStrokeWidth(30 * getResources().getDisplayMetrics().density);
    }

    public void setOnScratchListener(OnScratchListener onScratchListener) {
        this.onScratchListener = onScratchListener;
    }

    public void setOnCompleteListener(OnCompleteListener onCompleteListener) {
        this.onCompleteListener = onCompleteListener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // createBitmap rejects a zero width or height, so such a pass is skipped and the old
        // bitmap is kept.
        if (w <= 0 || h <= 0) {
            return;
        }
        mBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        mCanvas = new Canvas(mBitmap);
        // A new size moves every cell centre, so progress restarts from zero along with a fully
        // redrawn cover.
        scratched = new boolean[SAMPLE * SAMPLE];
        scratchedCount = 0;
        // After completion the new bitmap stays transparent, so a resize never brings the cover
        // back.
        if (isComplete) {
            return;
        }
        // 灰色涂层和提示文字
        mCanvas.drawColor(Color.GRAY);
        Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(Math.min(w, h) / 6f);
        textPaint.setTextAlign(Paint.Align.CENTER);
        // ascent is negative, so a baseline of (h - ascent - descent) / 2 puts the middle of the
        // text box at h / 2.
        mCanvas.drawText("刮开涂层", w / 2f, (h - textPaint.ascent() - textPaint.descent()) / 2f, textPaint);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mBitmap != null) {
            canvas.drawBitmap(mBitmap, 0, 0, null);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true still consumes the event, so touches after completion go nowhere else.
        if (mBitmap == null || isComplete) {
            return true;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastX = x;
                lastY = y;
                // 按下也刮掉一个点
                mCanvas.drawPoint(x, y, mClearPaint);
                // Equal endpoints make len2 zero, so cells are counted by their distance from the
                // press point alone.
                markCells(x, y, x, y);
                break;
            case MotionEvent.ACTION_MOVE:
                // Each segment starts where the last one ended, and round caps and joins keep the
                // trail free of gaps.
                mCanvas.drawLine(lastX, lastY, x, y, mClearPaint);
                markCells(lastX, lastY, x, y);
                lastX = x;
                lastY = y;
                // Fires on every move event, not on the press.
                if (onScratchListener != null) {
                    onScratchListener.onScratch();
                }
                break;
            // Up and cancel events end here without a redraw or a completion check; the last move
            // already left the state current.
            default:
                return true;
        }
        invalidate();
        // Checked after each press or move, so completion can happen in the middle of a gesture.
        checkComplete();
        return true;
    }

    /** Marks the cells whose centre lies within the stroke of the segment (x0,y0)-(x1,y1). */
    private void markCells(float x0, float y0, float x1, float y1) {
        // Comparing against half the stroke width matches the edge of the stroke drawn on the
        // bitmap.
        float r = mClearPaint.getStrokeWidth() / 2;
        float dx = x1 - x0;
        float dy = y1 - y0;
        float len2 = dx * dx + dy * dy;
        for (int i = 0; i < SAMPLE; i++) {
            for (int j = 0; j < SAMPLE; j++) {
                if (scratched[i * SAMPLE + j]) {
                    continue;
                }
                // Centres follow the current view size: a width of 900 gives cells 30 px wide,
                // with the first centre at x = 15.
                float cx = (i + 0.5f) * getWidth() / SAMPLE;
                float cy = (j + 0.5f) * getHeight() / SAMPLE;
                // 线段上离格子中心最近的点
                float t = len2 == 0 ? 0 : Math.max(0, Math.min(1, ((cx - x0) * dx + (cy - y0) * dy) / len2));
                // t projects the centre onto the segment and is clamped to 0..1, so centres beyond
                // either end are measured to that endpoint; a zero-length segment uses t = 0, the
                // press point.
                float px = x0 + t * dx - cx;
                float py = y0 + t * dy - cy;
                // E.g. r = 45 and a centre 30 px from the segment: 900 <= 2025, so the cell is
                // marked.
                if (px * px + py * py <= r * r) {
                    scratched[i * SAMPLE + j] = true;
                    scratchedCount++;
                }
            }
        }
    }

    private void checkComplete() {
        // The float product is 450.0, so the 450th marked cell ends scratching.
        if (scratchedCount >= SAMPLE * SAMPLE * SCRATCH_PERCENT) {
            isComplete = true;
            // Clearing the whole bitmap removes the remaining cover at once, including parts the
            // finger never reached.
            mBitmap.eraseColor(Color.TRANSPARENT);
            invalidate();
            // isComplete is already set and later touches return early, so complete() runs once
            // per completion.
            if (onCompleteListener != null) {
                onCompleteListener.complete();
            }
        }
    }
}
