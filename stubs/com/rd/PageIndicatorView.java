// Stand-in for PageIndicatorView (not served here): called members only. It draws one dot per
// page, the selected one filled and wider.
package com.rd;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class PageIndicatorView extends View {
  private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private int count;
  private int selection;

  public PageIndicatorView(Context context) { super(context); }

  /**
   * The library reads its count, colours and animation from layout attributes. This stub ignores
   * those attributes and draws fixed white dots.
   */
  public PageIndicatorView(Context context, AttributeSet attrs) { super(context, attrs); }

  public void setCount(int count) {
    this.count = count;
    selection = Math.min(selection, Math.max(0, count - 1));
    requestLayout();
    invalidate();
  }

  public int getCount() { return count; }

  public void setSelection(int position) {
    selection = Math.max(0, Math.min(position, count - 1));
    invalidate();
  }

  public int getSelection() { return selection; }

  private float radius() { return getResources().getDisplayMetrics().density * 4; }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    float r = radius();
    int width = (int) (count * r * 4 + r * 2);
    setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize((int) (r * 3), heightMeasureSpec));
  }

  @Override
  protected void onDraw(Canvas canvas) {
    float r = radius();
    float y = getHeight() / 2f;
    for (int i = 0; i < count; i++) {
      float x = r * 2 + i * r * 4;
      paint.setColor(i == selection ? 0xFFFFFFFF : 0x66FFFFFF);
      canvas.drawCircle(x, y, i == selection ? r * 1.3f : r, paint);
    }
  }
}
