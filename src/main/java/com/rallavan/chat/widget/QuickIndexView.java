/*
 * Draws a column of index labels (a star, A to Z and "#") in equal rows and lets the user press or
 * drag along it to pick one. onMeasure sets the row height that onDraw and onTouchEvent both use.
 * onTouchEvent stores the picked row in touchIndex and redraws, so onDraw paints that label white
 * over a filled circle; the pick and the release are reported to the listener.
 */
package com.rallavan.chat.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.rallavan.chat.R;

public class QuickIndexView extends View {
    private Context mContext;

    /**
     * Array order is the row order from top to bottom, and its length sets itemHeight and the
     * clamping bounds.
     */
    private String[] indexArr = {"☆","A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M","N", "O", "P", "Q",
            "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    private float itemWidth;
    private float itemHeight;
    private Paint paint;
    private Paint circlePaint;
    private int circleColor;
    private int paintColor;
    private int whiteColor;

    /**
     * A value of -1 means no row is highlighted.
     */
    private int touchIndex = -1;

    public QuickIndexView(Context context, AttributeSet attrs) {
        super(context, attrs);

        mContext = context;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintColor = 0xff818181;
        whiteColor = ContextCompat.getColor(mContext,R.color.white);
        paint.setColor(paintColor);
        paint.setTextSize(context.getResources().getDimension(R.dimen.sp_10));
        paint.setAntiAlias(true);

        circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        circleColor = ContextCompat.getColor(mContext,R.color.colorPrimaryDark);
        circlePaint.setColor(circleColor);
        circlePaint.setStyle(Paint.Style.FILL);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        //计算宽度和每项高度
        itemWidth = getMeasuredWidth();
        // Integer division drops leftover pixels; e.g. 570px over 28 rows gives rows 20px high,
        // with 10px left unused at the bottom.
        itemHeight = getMeasuredHeight() / indexArr.length;

    }




    @Override
    protected void onDraw(Canvas canvas) {
        for (int i=0;i<indexArr.length;i++) {
            String text = indexArr[i];

            // One Paint serves every row, so its color is reset each pass or the highlight would
            // spread to later rows.
            if (i == touchIndex) {
                paint.setColor(whiteColor);
            }else {
                paint.setColor(paintColor);
            }
            //获取一个最小矩形
            Rect rect = new Rect();
            paint.getTextBounds(text,0,text.length(),rect);
            int textWidth = rect.width();
            int textHeight = rect.height();
            //绘制时：坐标分为x轴和y轴
            float x = (itemWidth / 2f) - (textWidth / 2);

            // The baseline is the row's center plus half the text height; e.g. row 2 with
            // itemHeight 20 and text height 8 gives 10 + 4 + 40 = 54.
            float y = (itemHeight / 2f) + textHeight / 2 + i * itemHeight;
            if (i == touchIndex) {
                canvas.drawCircle(itemWidth/2f,y-textHeight/2,itemHeight/2f,circlePaint);
            }
            //星号稍向左偏移
            if (text.equals("☆")) {
                canvas.drawText(text,x-3,y,paint);
            }else{
                canvas.drawText(text, x, y, paint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float moveY = event.getY();
        switch (event.getAction()){
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                //计算滑动到该区域
                int moveIndex = (int) (moveY / itemHeight);
                // This check runs before clamping and skips the redraw and callback while the
                // finger stays in one row.
                if (moveIndex == touchIndex) { //如果滑动索引和按压的Index相同，不需要处理
                    return true;
                }
                //考虑容错性
                if (moveIndex > indexArr.length-1) {
                    moveIndex = indexArr.length - 1;
                }else if (moveIndex<0){
                    moveIndex = 0;
                }
                touchIndex = moveIndex;
                invalidate();
                // The callback fires only while the touch is inside the view, and y is the row's
                // center; e.g. row 2 at itemHeight 20 gives 50.
                if (onIndexChangedListener != null&& moveY>=0 && moveY< getHeight()) {
                    //回调出去滑动到的区域
                    onIndexChangedListener.onIndexChanged(indexArr[touchIndex],(touchIndex * itemHeight + itemHeight/2));
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touchIndex = -1;
                invalidate();
                if (onIndexChangedListener != null) {
                    onIndexChangedListener.onUp();
                }
                break;
        }

        // Consuming every event keeps the later MOVE and UP events of the gesture coming to this
        // view.
        return true;
    }

    /**
     * 自定义函数接口，在外部实现该接口，让外部只写逻辑和实现
     */
    public interface OnIndexChangedListener {
       void onIndexChanged(String word,float y);
       void onUp();
    }
    private OnIndexChangedListener onIndexChangedListener;

    public void setOnIndexChangedListener(OnIndexChangedListener onIndexChangedListener) {
        this.onIndexChangedListener = onIndexChangedListener;
    }
}
