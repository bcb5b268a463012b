/*
 * A vertical letter index for a city list. Touching or dragging over it scrolls an attached
 * RecyclerView to the first row carrying that letter, and scrolling the list moves the highlighted
 * letter to match the top row. setRecyclerView and setDatas must come before any touch or scroll,
 * since the scroll code reads both. Touch and scroll handling share currentIndex for the
 * highlight, and targetPosition with scrollPending to finish a jump that one scrollToPosition
 * cannot align.
 */
package cn.solritix.common.module.check.cityselect;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util2.ViewUtil;

import java.util.ArrayList;

public class FastIndexBar extends View {

    /**
     * The order of the index. The star slot jumps to the start of the list, and onMeasure sizes
     * the bar by this array's length of 27.
     */
    private static final String[] LETTERS = new String[]{"☆", "A", "B", "C", "D", "E", "F", "G",
        "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U",
        "V", "W", "X", "Y", "Z"};

    private ArrayList<String> indexList = new ArrayList<>();
    private int viewWidth;
    private int measuredWidth;
    private int textSize = 11;
    private int selectedTextSize = 11;
    private int circleRadius = 11;
    private int textColor = 0xff43434a;
    private int selectedTextColor = 0xff43434a;
    private int circleColor = 0;
    /**
     * Height in pixels of one letter slot, set in onMeasure to textSize plus 4 dp.
     */
    private float itemHeight;
    private Paint paint;
    private Rect textBounds;
    private int currentIndex = 0;
    private Context context;
    private TextView hintView;
    private RecyclerView recyclerView;
    private ArrayList<CityLettered> dataList;

    /**
     * Set when a jump targets a row beyond the visible range; the next onScrolled finishes the
     * alignment and clears it.
     */
    private boolean scrollPending;
    private int targetPosition;
    private int recycleHeadHeight;
    private LinearLayoutManager layoutManager;

    /**
     * Letter of the last top row seen, so that setSelectIndex runs only when the section changes.
     */
    private String lastLetter = "☆"; //最新的索引



    public FastIndexBar(Context context) {
        this(context, null);
    }

    public FastIndexBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Sizes are converted from dp to pixels here. The paint starts with the unselected colour and
     * size, which onDraw restores after each highlight.
     */
    public FastIndexBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        selectedTextSize = ViewUtil.dpToPx(11);
        textSize = ViewUtil.dpToPx(textSize);
        circleRadius = ViewUtil.dpToPx(circleRadius);

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(textColor);
        paint.setTextSize(textSize);
        paint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < LETTERS.length; i++) {
            indexList.add(LETTERS[i]);
        }
        textBounds = new Rect();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (indexList == null) {
            return super.onTouchEvent(event);
        }

        int action = event.getAction();

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // DOWN reuses the move handling, so a tap alone jumps to the touched letter. The
                // hint then shows currentIndex, which the handler has just updated if the touch
                // landed on a new slot.
                handleTouchMove(event);
                if (hintView != null) {
                    hintView.setVisibility(View.VISIBLE);
                    hintView.setText(indexList.get(currentIndex));
                }
                break;
            case MotionEvent.ACTION_MOVE:
                handleTouchMove(event);
                break;
            case MotionEvent.ACTION_UP:
                if (hintView != null) {
                    hintView.setVisibility(View.INVISIBLE);
                }
                break;
            default:
                break;
        }

        // Returning true keeps MOVE and UP events coming for the whole gesture.
        return true;
    }

    /**
     * 将列表滚动到首个匹配该字母的条目，"☆" 滚动到起始处
     */
    private void scrollToLetter(String letter) {

        // Compares the letter exactly against each CityLettered in list order and stops at the
        // first match. For the star, every row before a match calls scrollToPosition(0); for any
        // other letter with no match, nothing scrolls.
        for (int i = 0 ; i < dataList.size() ; i++) {
            if (TextUtils.equals(letter, dataList.get(i).getLetter())){
                scrollToPosition(i);
                break;
            }
            else if (letter.equals("☆")){
                scrollToPosition(0);
            }
        }
    }

    private void handleTouchMove(MotionEvent event) {

        // Example: with itemHeight 30 px, a touch at y = 95 gives index 3, which is C. Indexes
        // outside the array are ignored below.
        int index = (int) (event.getY() / itemHeight);


        if (index < 0 || index >= indexList.size()) {
            return;
        }

        // Nothing happens while the finger stays inside the already selected slot, so a drag
        // scrolls once per letter.
        if (currentIndex != index) {
            String letter = indexList.get(index);
            if (hintView != null) {
                hintView.setText(letter);
            }
            //是key，将items滚动
            scrollToLetter(letter);
            setCurrentIndex(index);
        }

    }

    /**
     * Moves the highlight to the letter's slot only when that slot differs from the current one.
     * Letters that are not in the index leave the highlight unchanged.
     */
    private void setSelectIndex(String letter) {
        for(int i=0; i<indexList.size(); i++) {
            if(letter.equals(indexList.get(i))) {
                if (i == currentIndex) {
                    return;
                } else {
                    setCurrentIndex(i);
                    break;
                }
            }
        }
    }

    /**
     * Three cases, based on the visible range. At or above the first visible row, scrollToPosition
     * alone brings the target to the top. Inside the range, the row is scrolled to sit just below
     * a header of recycleHeadHeight. Past the range, scrollToPosition only brings it into view, so
     * scrollPending lets onScrolled align it afterwards.
     */
    public void scrollToPosition(int n) {
        targetPosition = n;

        int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
        int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
        if (n <= firstVisibleItem){
            recyclerView.scrollToPosition(n);
        } else if (n > firstVisibleItem && n <= lastVisibleItem) {
            // Example: first visible 10 and n 14 picks child 4. With its top at 400 px and
            // recycleHeadHeight 60 px, the list scrolls by 340 px. This relies on children being
            // ordered like adapter positions.
            View child = recyclerView.getChildAt(n - firstVisibleItem);
            int top = child.getTop() - recycleHeadHeight;
            recyclerView.scrollBy(0, top);
        } else {
            recyclerView.scrollToPosition(n);
            scrollPending = true;
        }
    }



    @Override
    protected void onDraw(Canvas canvas) {
        if (indexList == null) {
            return;
        }
        int itemCount = indexList.size();

        for (int i = 0; i < itemCount; i++) {
            String s = indexList.get(i);
            paint.getTextBounds(s, 0, s.length(), textBounds);
            int textHeight = textBounds.height();
            float startX = viewWidth / 2f;
            // The baseline sits at the slot's middle plus half the text height, which centres the
            // glyph in its slot. The circle is centred on startY - textHeight / 2, the middle of
            // the glyph.
            float startY = i * itemHeight + textHeight / 2f + itemHeight / 2;
            if (currentIndex == i) {
                paint.setColor(circleColor);
                canvas.drawCircle(startX, startY - textHeight / 2f, circleRadius, paint);
                paint.setTextSize(selectedTextSize);
                paint.setColor(selectedTextColor);
                canvas.drawText(s, startX, startY, paint);
                // Restores the normal colour and size so the letters after the selected one draw
                // unselected.
                paint.setColor(textColor);
                paint.setTextSize(textSize);
            } else {
                canvas.drawText(s, startX, startY, paint);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        itemHeight = (textSize + ViewUtil.dpToPx(4.0F));
        int measuredHeight = MeasureSpec.getSize(heightMeasureSpec);
        measuredWidth = MeasureSpec.getSize(widthMeasureSpec);
        viewWidth = measuredWidth;
        // Leftover height is split into equal top and bottom margins to centre the letters. A bar
        // 1000 px tall with itemHeight 30 px leaves 1000 - 27 * 30 = 190, so 95 px on each side.
        // The layout params must be MarginLayoutParams for the cast.
        int spaceHeight = (int)(measuredHeight - LETTERS.length * itemHeight);
        int abspaceHeight = spaceHeight/2;
        if (abspaceHeight > 0) {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) getLayoutParams();
            layoutParams.setMargins(layoutParams.leftMargin, abspaceHeight, layoutParams.rightMargin, abspaceHeight);
            setLayoutParams(layoutParams);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setCurrentIndex(int currentIndex) {
        this.currentIndex = currentIndex;
        // requestLayout also reruns measuring, which recomputes itemHeight and the margins.
        requestLayout();
    }

    //把总的list传进来
    public void setDatas(ArrayList dataList) {
        // The scroll code reads the elements as CityLettered and indexes them by adapter position,
        // so the list has to match the adapter's rows.
        this.dataList = dataList;
    }

    //提示框
    public void setPeomptView(TextView promptView) {
        this.hintView = promptView;
        // The prompt starts hidden and is shown only between touch DOWN and UP.
        promptView.setVisibility(INVISIBLE);
    }

    //跳过面板高度
    public void setRecycleHeadHeigh(int heigh) {
        // Takes dp. The pixel value is the gap left above a row after a letter jump.
        this.recycleHeadHeight = ViewUtil.dpToPx(heigh);
    }

    public void setRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        // Installs its own vertical LinearLayoutManager, replacing any the RecyclerView had,
        // because the scroll code reads this exact instance.
        layoutManager = new LinearLayoutManager(context);
        this.recyclerView.setLayoutManager(layoutManager);

        /*
        列表滑动，调整字母索引
         */
        this.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (indexList == null) {
                    return;
                }

                // A pending jump is finished with a scrollBy that puts the target row below the
                // header gap. That scrollBy fires onScrolled again, which then takes the letter
                // branch because the flag is already cleared.
                if (scrollPending) {
                    scrollPending = false;

                    int index = targetPosition - layoutManager.findFirstVisibleItemPosition();
                    if (index >= 0 && index < FastIndexBar.this.recyclerView.getChildCount()) {
                        View child = FastIndexBar.this.recyclerView.getChildAt(index);
                        int top = child.getTop() - recycleHeadHeight;
                        FastIndexBar.this.recyclerView.scrollBy(0, top);
                    }
                    return;
                } else {
                    int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                    if (firstVisibleItem < 0) {
                        return;
                    } else {
                        // Follows the top row's letter and moves the highlight only when that
                        // letter changes. dataList must cover every adapter position for this
                        // lookup.
                        if (!lastLetter.equals(dataList.get(firstVisibleItem).getLetter())) {
                            lastLetter = dataList.get(firstVisibleItem).getLetter();
                            setSelectIndex(lastLetter);

                        }

                    }
                }
            }
        });
    }

}
