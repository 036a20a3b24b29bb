/*
 * Draws a vertical list of timed text rows, keeps the current row at the vertical centre, and lets
 * a vertical drag pick a new position. Row i sits at offset i * (other-row text size + row
 * padding), so a scroll offset and a row index convert into each other by one multiply or divide.
 * seekTo finds the row for a time, scrolls to it at once or through the Scroller, and starts a
 * ValueAnimator that slides too-wide highlighted text sideways. computeScroll applies the Scroller
 * and sets mCurFraction, which onDraw uses to grow the new row and shrink the old one.
 * onTouchEvent turns drags into scrollBy plus seekTo, and on release reports the row's time and
 * springs back into range.
 */
package com.syvotix.english.children.subtitle.lrc;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import com.syvotix.english.children.R;
import com.syvotix.english.children.app.App;
import com.syvotix.english.children.util.UiUtils;

import java.util.List;

/**
 * 歌词自定义View（仅支持垂直）
 */
public class LrcView extends View implements ILrcView {

    /**
     * 日志开关
     */
    private static final boolean enableLog = false;

    /**
     * 无歌词时显示的默认文本
     */
    private static final String DEFAULT_TEXT = App.sContext.getString(R.string.no_lrc_default);
    /**
     * Text size for the message drawn when there are no rows.
     */
    private static final float SIZE_FOR_DEFAULT_TEXT = UiUtils.dip2px(App.sContext, 17);
    // 当前水平滑动的距离
    private float mCurTextXForHighLightLrc;
    // 当前高亮字符串的大小
    private float mCurSizeForHightLightLrc = DEFAULT_SIZE_FOR_HIGHT_LIGHT_LRC;
    // 高亮歌词颜色
    private static final int DEFAULT_COLOR_FOR_HIGHT_LIGHT_LRC = 0xFFFBD00E;
    // 当前高亮歌词颜色
    private int mCurColorForHightLightLrc = DEFAULT_COLOR_FOR_HIGHT_LIGHT_LRC;
    // 默认高亮歌词大小
    private static final float DEFAULT_SIZE_FOR_HIGHT_LIGHT_LRC = UiUtils.dip2px(App.sContext, 15);
    // 当前其余歌词大小
    private float mCurSizeForOtherLrc = DEFAULT_SIZE_FOR_OTHER_LRC;
    // 其他歌词大小
    private static final float DEFAULT_SIZE_FOR_OTHER_LRC = UiUtils.dip2px(App.sContext, 15);
    // 其余歌词颜色
    private static final int DEFAULT_COLOR_FOR_OTHER_LRC = Color.WHITE;
    // 当前其余歌词颜色
    private int mCurColorForOtherLrc = DEFAULT_COLOR_FOR_OTHER_LRC;

    /**
     * Size and colour for the time label and the line drawn at the centre while dragging.
     */
    private static final int SIZE_FOR_TIME = UiUtils.dip2px(App.sContext, 12);
    private static final int COLOR_FOR_TIME_LINE = 0xFF999999;
    /**
     * Base gap between rows, multiplied by the scaling factor in setLrcScalingFactor.
     */
    private static final float DEFAULT_PADDING = UiUtils.dip2px(App.sContext, 10);

    private static final float DEFAULT_SCALING_FACTOR = 1.0F;
    /**
     * DURATION_FOR_LRC_SCROLL is both the seekTo scroll length and the divisor for mCurFraction in
     * computeScroll, so the size change ends after a third of it (500 ms).
     */
    private static final int DURATION_FOR_ACTION_UP = 400;
    private static final int DURATION_FOR_LRC_SCROLL = 1500;

    /**
     * setLrcScalingFactor applies its argument as given, without clamping to these bounds.
     */
    public static final float MAX_SCALING_FACTOR = 1.5F;
    public static final float MIN_SCALING_FACTOR = 0.5F;

    private Paint mPaintForHighLightLrc;
    private Paint mPaintForOtherLrc;
    private Paint mPaintForTimeLine;

    /**
     * Drives animated vertical scrolling; its position is read and applied in computeScroll.
     */
    private Scroller mScroller;

    /**
     * Null or empty means the default text is drawn and touches are ignored. seekTo takes the
     * highest index whose time is at or before the progress, so rows are expected in ascending
     * time order.
     */
    private List<LrcRow> mLrcRows;

    /**
     * 是否绘制时间线
     */
    private boolean mIsDrawTimeLine = false;
    /**
     * 相同时间歌词的上下行的间距
     */
    private int mCurTwoPadding = UiUtils.dip2px(App.sContext, 12);
    /**
     * 行间距(歌词高度)
     */
    private float mCurPadding = DEFAULT_PADDING;
    private OnSeekToListener onSeekToListener;

    /**
     * 放缩因子
     */
    private float mCurScalingFactor = DEFAULT_SCALING_FACTOR;
    private OnLrcClickListener onLrcClickListener;

    /**
     * 当前移动的分数
     */
    private float mCurFraction = 0;
    /**
     * Raw (screen) coordinates, so they are not shifted by this view's own scrolling; firstY and
     * lastX hold the down point for the slop test, and lastY holds the previous move for per-move
     * deltas.
     */
    private float firstY;
    private float lastY;
    private float lastX;
    private int mTouchSlop;
    /**
     * True from the move that passes the slop until up or cancel; while set, computeScroll does
     * not apply Scroller positions and seekTo calls with fromUser are ignored.
     */
    private boolean canDrag = false;
    /**
     * Decoded with equal source and target density so the bitmap is not rescaled for the screen.
     */
    private Bitmap arrowBitmap;

    /**
     * 当前真正要显示的歌词
     */
    private int mCurRow = -1;
    /**
     * 上一行歌词
     */
    private int mLastRow = -1;

    /**
     * 一屏显示多少行
     */
    private int mTotleDrawRow;
    /**
     * 属性动画
     */
    private ValueAnimator mAnimator;

    public LrcView(Context context) {
        super(context);
        init(context);
    }

    public LrcView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Called from both constructors; Paints take the current colours and sizes, though onDraw
     * resets text sizes each frame.
     */
    @Override
    public void init(Context context) {

        mScroller = new Scroller(getContext());

        mPaintForHighLightLrc = new Paint();
        mPaintForHighLightLrc.setColor(mCurColorForHightLightLrc);
        mPaintForHighLightLrc.setTextSize(mCurSizeForHightLightLrc);
        mPaintForHighLightLrc.setAntiAlias(true);

        mPaintForOtherLrc = new Paint();
        mPaintForOtherLrc.setColor(mCurColorForOtherLrc);
        mPaintForOtherLrc.setTextSize(mCurSizeForOtherLrc);
        mPaintForOtherLrc.setAntiAlias(true);

        mPaintForTimeLine = new Paint();
        mPaintForTimeLine.setColor(COLOR_FOR_TIME_LINE);
        mPaintForTimeLine.setTextSize(SIZE_FOR_TIME);
        mTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Equal densities keep the decoded arrow at its stored pixel size.
        options.inDensity = 30;
        options.inTargetDensity = 30;
        arrowBitmap = BitmapFactory.decodeResource(context.getResources(), R.raw.lrc_arrow, options);
    }

    /**
     * 逻辑：先绘制歌词，拖动时再绘制中间箭头、时间以及水平线
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);


        if (mLrcRows != null && mLrcRows.size() != 0) {

            // Computed once a height exists: e.g. height 600 px with row height 67 px gives 600/67
            // = 8, plus 4 = 12 rows. setLrcScalingFactor resets it to 0 when the height is 0, so
            // it is recomputed here.
            if (mTotleDrawRow == 0) {
                mTotleDrawRow = (int) (getHeight() / (mCurSizeForOtherLrc + mCurPadding)) + 4;
            }

            // Equal halves around mCurRow: with 12 rows, (12-1)/2 = 5, so rows mCurRow-5 to
            // mCurRow+5; before any seek (mCurRow -1) this clamps to rows 0 to 4.
            int firstDrawRow = mCurRow - (mTotleDrawRow - 1) / 2;//第一行
            int lastDrawRow = mCurRow + (mTotleDrawRow - 1) / 2;//最后一行
            int startRow = Math.max(firstDrawRow, 0);
            int endRow = Math.min(lastDrawRow, mLrcRows.size() - 1);
            int maxDistance = Math.max(endRow - mCurRow, mCurRow - startRow);
            // A single drawn row gives a distance of 0, so it is raised to 1 to keep the step valid.
            if (maxDistance == 0) {
                maxDistance = 1;
            }
            int step = 0xEE / maxDistance;//alpha，递减238级

            // Since scrollY is mCurRow * row height, this puts the current row at the centre:
            // height 600, row height 67, mCurRow 10, startRow 5 gives 300 + 335 = 635, row 10
            // lands at 970, and 970 - scrollY 670 = 300.
            float y = getHeight() / 2 + startRow * (mCurSizeForOtherLrc + mCurPadding);//越往前，这个值越小，另外画箭头时，最后一行y值大
            for (int i = Math.max(startRow, 1); i < mCurRow; ++i) {
                if (mLrcRows.get(i).getTime() == mLrcRows.get(i - 1).getTime()) {
                    y -= mCurTwoPadding;
                }
            }


            for (int i = startRow; i <= endRow; ++i) {

                // The current row and, when it shares its time with the row before, that row too
                // (such as the pair SrtList2LrcList emits) are drawn highlighted. The size moves
                // from the normal to the highlight size with mCurFraction: sizes 40 and 50 at
                // fraction 0.5 give 45.
                if (i == mCurRow || (mCurRow < mLrcRows.size() && i == mCurRow - 1 && mLrcRows.get(i).getTime() == mLrcRows.get(mCurRow).getTime())) {// 当前行水平滑动绘制

                    //黄色字符大小需要根据时间动态变化
                    float size = mCurSizeForOtherLrc + (mCurSizeForHightLightLrc - mCurSizeForOtherLrc)
                            * mCurFraction;
                    mPaintForHighLightLrc.setTextSize(size);

                    String content = mLrcRows.get(i).getContent();

                    float width = mPaintForHighLightLrc.measureText(content);
                    // Text wider than the view starts at the animated x, which runs from 0 toward
                    // a negative value, so it slides left instead of being centred.
                    if (width > getWidth()) {
                        canvas.drawText(content, mCurTextXForHighLightLrc, y, mPaintForHighLightLrc);
                    } else { // 正常绘制当前行
                        float x = (getWidth() - width) / 2;
                        canvas.drawText(content, x, y, mPaintForHighLightLrc);
                    }
                } else { // 正常绘制其他行
                    // The previous current row shrinks back from the highlight size as
                    // mCurFraction goes from 0 to 1.
                    if (i == mLastRow) {//上一行逐渐变小
                        float size = mCurSizeForHightLightLrc
                                - (mCurSizeForHightLightLrc - mCurSizeForOtherLrc)
                                * mCurFraction;
                        mPaintForOtherLrc.setTextSize(size);
                    } else {
                        mPaintForOtherLrc.setTextSize(mCurSizeForOtherLrc);
                    }

                    String content = mLrcRows.get(i).getContent();

                    float width = mPaintForOtherLrc.measureText(content);

                    // Too-wide other rows start at the left edge and are clipped on the right.
                    float x = (getWidth() - width) >= 0 ? (getWidth() - width) / 2 : 0;
                    int grayLevel = 0xEE - Math.abs(i - mCurRow) * step;
                    canvas.drawText(content, x, y, mPaintForOtherLrc);
                }
                // Only the row height is added here; the gaps for shared-time pairs above the
                // current row are taken off before the loop so it stays on the scroll target.
                y = y + (mCurSizeForOtherLrc + mCurPadding);
                //相同时刻的两段文本之间需要某些默认的间距
                if (i != 0 && mLrcRows.get(i).getTime() == mLrcRows.get(i - 1).getTime()) {
                    y += mCurTwoPadding;
                }

            }

            // The canvas is already shifted by the scroll, so height/2 + scrollY is the visible
            // centre in content coordinates; the arrow, label and line offsets are fixed pixel
            // values, not scaled.
            if (mIsDrawTimeLine) {
                float y_timeLine = getHeight() / 2 + getScrollY();

                float xx = getWidth();
                //画箭头
                canvas.drawBitmap(arrowBitmap, -20, y_timeLine - 41, null);

                //画时间
                canvas.drawText(mLrcRows.get(mCurRow).getTimeStr().substring(0, 5), xx - 105, y_timeLine + 13, mPaintForTimeLine);
                //画线
                canvas.drawLine(60, y_timeLine, getWidth() - 110, y_timeLine, mPaintForTimeLine);

            }
        } else {// 无歌词时绘制默认文本
            // Changing this paint's size here is harmless because the row branch sets it again
            // before each use.
            mPaintForOtherLrc.setTextSize(SIZE_FOR_DEFAULT_TEXT);
            float width = mPaintForOtherLrc.measureText(DEFAULT_TEXT);
            float x = (getWidth() - width) / 2;
            canvas.drawText(DEFAULT_TEXT, x, getHeight() / 2, mPaintForOtherLrc);
        }

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // Returning false on the down event means this view gets no more events of that gesture.
        if (mLrcRows == null || mLrcRows.size() == 0)
            return false;

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                firstY = event.getRawY();
                lastX = event.getRawX();
                break;
            case MotionEvent.ACTION_MOVE:
                if (!canDrag) {
                    // A drag starts only once vertical movement passes the touch slop and exceeds
                    // horizontal movement. Starting it stops the Scroller and the sideways
                    // animation, and sets the fraction to 1 so sizes jump to their end values.
                    if (Math.abs(event.getRawY() - firstY) > mTouchSlop && Math.abs(event.getRawY() - firstY) > Math.abs(event.getRawX() - lastX)) {
                        canDrag = true;
                        mIsDrawTimeLine = true;
                        mScroller.forceFinished(true);
                        stopScrollLrc();
                        mCurFraction = 1.0F;
                    }
                    // Resetting lastY on each move before the drag starts makes the first drag
                    // delta count from the crossing point, not from the down point.
                    lastY = event.getRawY();
                }
                if (canDrag) {
                    float deltaY = event.getRawY() - lastY;

                    // Past the top (offset below 0) or past the last row, pulls further out move a
                    // third as far: a 30 px pull moves 10 px.
                    if ((getScrollY() - deltaY) < 0) {
                        if (deltaY > 0) {
                            deltaY = deltaY / 3;
                        }
                    } else if ((getScrollY() - deltaY) > mLrcRows.size() * (mCurSizeForOtherLrc + mCurPadding) - mCurPadding && deltaY < 0) {
                        deltaY = deltaY / 3;
                    }
                    scrollBy(getScrollX(), -(int) deltaY);
                    lastY = event.getRawY();
                    // The row at the centre is scrollY / row height, truncated and clamped: 200 /
                    // 67 gives row 2. seekTo runs with fromUser false so canDrag does not block
                    // it. Its smooth scroll is not applied while dragging, but it still updates
                    // mCurFraction.
                    int seekToCurRow = (int) (getScrollY() / (mCurSizeForOtherLrc + mCurPadding));
                    seekToCurRow = Math.max(Math.min(seekToCurRow, mLrcRows.size() - 1), 0);
                    seekTo(mLrcRows.get(seekToCurRow).getTime(), false, false);
                    return true;
                }
                lastY = event.getRawY();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A released touch that never became a drag counts as a click and reports no seek.
                if (!canDrag) {
                    if (onLrcClickListener != null && event.getAction() == MotionEvent.ACTION_UP) {
                        onLrcClickListener.onClick();
                    }
                    break;
                }
                //seek进度
                if (onSeekToListener != null && mCurRow != -1) {
                    onSeekToListener.onSeekTo(mLrcRows.get(mCurRow).getTime());
                }

                // Springs back to offset 0 above the top, or to the last row's offset past the
                // end.
                if (getScrollY() < 0) {
                    smoothScrollTo(0, DURATION_FOR_ACTION_UP);
                } else if (getScrollY() > (mLrcRows.size() - 1) * (mCurSizeForOtherLrc + mCurPadding)) {
                    smoothScrollTo((int) ((mLrcRows.size() - 1) * (mCurSizeForOtherLrc + mCurPadding)), DURATION_FOR_ACTION_UP);
                }
                // Clearing canDrag lets computeScroll apply the snap-back scroll.
                canDrag = false;
                mIsDrawTimeLine = false;
                invalidate();
                break;
        }

        return true;
    }

    @Override
    public void setLrcRows(List<LrcRow> rows) {
        // reset clears the rows and scroll before the new list is set, and mCurRow and mLastRow
        // are cleared so the first seek scrolls to its row.
        reset();
        mCurRow = -1;
        mLastRow = -1;
        mLrcRows = rows;
        invalidate();
    }

    /**
     * Acts only when the found row differs from mCurRow. scroll true jumps there, false animates
     * over DURATION_FOR_LRC_SCROLL, and fromUser calls are dropped while dragging.
     */
    @Override
    public void seekTo(int progress, boolean fromUser, boolean scroll) {
        if (mLrcRows == null || mLrcRows.size() == 0)
            return;

        if (fromUser && canDrag)
            return;

        // Scans from the end for the first time at or before progress: times 0, 2000, 2000, 5000
        // with progress 3000 pick index 2, the second of the shared-time pair, whose partner is
        // then highlighted too. A progress before every row changes nothing.
        for (int i = mLrcRows.size() - 1; i >= 0; --i) {
            if (progress < mLrcRows.get(i).getTime()) {// 当前row的时间大于进度
                continue;
            } else if (mCurRow != i) {// 小于下一个row的时间
                mLastRow = mCurRow;
                mCurRow = i;
                log("mCurRow=i=" + mCurRow);
                if (scroll) {// 直接滚动到
                    if (!mScroller.isFinished()) {// 如果正在滚动
                        mScroller.forceFinished(true);
                    }
                    // 当前y值
                    scrollTo(getScrollX(), (int) (mCurRow * (mCurSizeForOtherLrc + mCurPadding)));
                } else {// 需要动画
                    smoothScrollTo((int) (mCurRow * (mCurSizeForOtherLrc + mCurPadding)), DURATION_FOR_LRC_SCROLL);
                }

                //启动水平移动--->新歌词播放水平滚动，下一行歌词不滚动
                float lastWidth = getWidth();
                boolean lastEqualsCurrent = mCurRow < mLrcRows.size() && (mCurRow - 1 < mLrcRows.size() && mCurRow - 1 >= 0) && mLrcRows.get(mCurRow).getTime() == mLrcRows.get(mCurRow - 1).getTime();
                if (lastEqualsCurrent) {
                    lastWidth = mPaintForHighLightLrc.measureText(mLrcRows.get(mCurRow - 1).getContent());
                }
                float currentWidth = mPaintForHighLightLrc.measureText(mLrcRows.get(mCurRow).getContent());
                float contentWidth = lastWidth > currentWidth ? lastWidth : currentWidth;
                log("textWidth=" + contentWidth + "getWidth()=" + getWidth());
                if (contentWidth > getWidth()) {
                    if (scroll) {
                        mScroller.forceFinished(true);
                    }
                    log("开始水平滚动歌词:" + mLrcRows.get(mCurRow).getContent());
                    //水平滚动时间估算--单词间隔时间
                    long duration = (long) (mLrcRows.get(mCurRow).getTotalTime() * 0.8);
                    log("duration=" + duration);
                    // The distance is negative: width 600 with content 900 slides to -300. With a
                    // row total time of 4000, duration is 3200.
                    startScrollLrc(getWidth() - contentWidth, duration);
                }
                invalidate();
                break;
            } else {
                break;
            }
        }

    }

    /**
     * 开始滚动歌词</br>采用属性动画实现
     */
    private void startScrollLrc(float totalHorizontalScroll, long totalDuration) {

        // The animator is created once and reused; on reuse the offset goes back to 0 and the
        // running animation is cancelled first.
        if (mAnimator == null) {
            mAnimator = ValueAnimator.ofFloat(0.0F, totalHorizontalScroll);
            mAnimator.addUpdateListener(updateListener);
        } else {
            mCurTextXForHighLightLrc = 0.0F;
            mAnimator.cancel();
            mAnimator.setFloatValues(0.0F, totalHorizontalScroll);
        }
        // 计算开始动画的等待时间
        double temp = 0.3 * totalDuration;
        mAnimator.setDuration((long) (totalDuration - temp));
        mAnimator.setStartDelay((long) temp);
        mAnimator.start();
    }

    /**
     * Stores each animated offset for onDraw and redraws.
     */
    ValueAnimator.AnimatorUpdateListener updateListener = new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            mCurTextXForHighLightLrc = (float) animation.getAnimatedValue();
            log("mCurTextXForHighLightLrc=" + mCurTextXForHighLightLrc);
            invalidate();

        }
    };

    /**
     * 停止滚动歌词
     */
    private void stopScrollLrc() {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        mCurTextXForHighLightLrc = 0.0F;
    }

    @Override
    public void setLrcScalingFactor(float scalingFactor) {
        mCurScalingFactor = scalingFactor;
        mCurSizeForHightLightLrc = DEFAULT_SIZE_FOR_HIGHT_LIGHT_LRC * mCurScalingFactor;

        mCurSizeForOtherLrc = DEFAULT_SIZE_FOR_OTHER_LRC * mCurScalingFactor;
        mCurPadding = DEFAULT_PADDING * mCurScalingFactor;

        // A zero height leaves 0 so onDraw computes the count once the view is laid out.
        mTotleDrawRow = getHeight() == 0 ? 0 : (int) (getHeight() / (mCurSizeForOtherLrc + mCurPadding)) + 3;
        log("mRowTotal=" + mTotleDrawRow);
        scrollTo(getScrollX(), (int) (mCurRow * (mCurSizeForOtherLrc + mCurPadding)));
        invalidate();
        mScroller.forceFinished(true);
    }

    @Override
    public void reset() {
        if (!mScroller.isFinished()) {// 如果正在滑动
            mScroller.forceFinished(true);
        }
        mLrcRows = null;
        scrollTo(getScrollX(), 0);
        invalidate();
    }

    /**
     * 平滑滚动
     */
    private void smoothScrollTo(int dest, int duration) {
        int oldScrollY = getScrollY();
        int dy = dest - oldScrollY;

        mScroller.startScroll(getScrollX(), oldScrollY, getScrollX(), dy, duration);
        invalidate();
    }

    @Override
    public void computeScroll() {
        if (!mScroller.isFinished()) {// 如果滚动未结束
            if (mScroller.computeScrollOffset()) {
                int oldY = getScrollY();
                int y = mScroller.getCurrY();

                if (oldY != y && !canDrag) {
                    scrollTo(getScrollX(), y);
                }

                float fraction = 3.0f * mScroller.timePassed()
                        / DURATION_FOR_LRC_SCROLL;// 上一个歌词逐渐变小动画，timePassed()返回属于滚动时间
                mCurFraction = fraction > 1.0f ? 1.0f : fraction;
                invalidate();
            }
        }

    }

    /**
     * 获取放缩因子
     */
    public float getmCurScalingFactor() {
        return mCurScalingFactor;
    }

    public void setOnSeekToListener(OnSeekToListener listener) {
        this.onSeekToListener = listener;
    }

    public void setOnLrcClickListener(OnLrcClickListener listener) {
        this.onLrcClickListener = listener;
    }

    /**
     * Receives the chosen row's start time, in the same units as the row times.
     */
    public interface OnSeekToListener {
        void onSeekTo(int progress);
    }

    public interface OnLrcClickListener {
        void onClick();
    }

    public void log(Object text) {
    }
}
