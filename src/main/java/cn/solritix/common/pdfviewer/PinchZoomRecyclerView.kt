/*
 * Draws the RecyclerView's children through a canvas translation and a uniform scale, so the
 * rendered content can be pinch-zoomed and dragged. onTouchEvent passes every event to a
 * ScaleGestureDetector. Its listener changes scale, shifts translateX/translateY so the pinch
 * focus stays put, and recomputes the pan limits from the measured size. One-finger moves add to
 * the translation, which is clamped between those limits and zero. dispatchDraw applies translate,
 * then scale, around super.dispatchDraw, and clears the translation whenever scale is exactly 1.
 */
package cn.solritix.common.pdfviewer

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ScaleGestureDetector

import androidx.recyclerview.widget.RecyclerView

class PinchZoomRecyclerView : RecyclerView {

    constructor(context: Context) : super(context) {
        if (!isInEditMode) {
            // Skipped in the layout editor preview, where scaleDetector stays null.
            scaleDetector = ScaleGestureDetector(context, ScaleListener())
        }
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        if (!isInEditMode) {
            scaleDetector = ScaleGestureDetector(context, ScaleListener())
        }
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        if (!isInEditMode) {
            scaleDetector = ScaleGestureDetector(context, ScaleListener())
        }
    }

    companion object {
        private const val INVALID_POINTER_ID: Int = -1
        /**
         * onScale clamps scale to this range, so with a minimum of 1 the content is never drawn
         * smaller than the view.
         */
        private const val MIN_ZOOM: Float = 1.0f
        private const val MAX_ZOOM: Float = 10f
    }

    // 支持缩放和平移
    private var scale: Float = 1.0f // 当前缩放比例
    private var lastTouchX: Float = 0f
    private var lastTouchY: Float = 0f
    /**
     * Canvas offset in screen pixels, kept between the matching min value and 0, so content only
     * shifts left or up.
     */
    private var translateX: Float = 0f
    private var translateY: Float = 0f
    /**
     * Lowest allowed offset, equal to the view size minus the scaled size. For example, width 1000
     * at scale 2 gives -1000. It stays 0 until the first pinch.
     */
    private var minTranslateX: Float = 0f
    private var minTranslateY: Float = 0f
    /**
     * Taken from the measure spec sizes in onMeasure and used only to compute the pan limits.
     */
    private var viewWidth: Float = 0f
    private var viewHeight: Float = 0f
    private var scaleDetector: ScaleGestureDetector? = null

    /**
     * Finger that drives panning; it is handed to the other finger when this one lifts.
     */
    private var activePointerId: Int = INVALID_POINTER_ID

    override fun dispatchDraw(canvas: Canvas) {
        canvas.save()
        // 处理缩放值为1时的平移错误复位
        if (scale == 1f) {
            // At 1x the limits are 0, so any offset left over from focus compensation is dropped
            // here.
            translateX = 0f
            translateY = 0f
        }
        // 平移画布
        canvas.translate(translateX, translateY)
        // 缩放画布
        canvas.scale(scale, scale)
        // A child point p lands at translate + p * scale, because the translation is applied first
        // in screen pixels and the scale second.
        super.dispatchDraw(canvas)
        canvas.restore()
        // Asks for another frame after every draw, so the view keeps redrawing while it is shown.
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // 平移和缩放适应
        canvas.save()
        canvas.translate(translateX, translateY)
        canvas.scale(scale, scale)
        canvas.restore()
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onInterceptTouchEvent(e: MotionEvent): Boolean {
        try {
            // If RecyclerView's interception throws IllegalArgumentException, the error is printed
            // and the event is not intercepted.
            return super.onInterceptTouchEvent(e)
        } catch (exception: IllegalArgumentException) {
            exception.printStackTrace()
        }
        return false
    }

    override fun onMeasure(widthSpec: Int, heightSpec: Int) {
        viewWidth = MeasureSpec.getSize(widthSpec).toFloat()
        viewHeight = MeasureSpec.getSize(heightSpec).toFloat()
        super.onMeasure(widthSpec, heightSpec)
    }

    override fun onTouchEvent(e: MotionEvent): Boolean {
        // RecyclerView still handles every event first; its result is ignored and true is always
        // returned, so the rest of the gesture keeps arriving.
        super.onTouchEvent(e)
        val action = e.action
        // The detector sees every event and calls ScaleListener.onScale while two fingers pinch.
        scaleDetector!!.onTouchEvent(e)
        when (action and MotionEvent.ACTION_MASK) {
            MotionEvent.ACTION_DOWN -> {
                val x = e.x
                val y = e.y
                // Starting point for the first MOVE delta.
                lastTouchX = x
                lastTouchY = y
                activePointerId = e.getPointerId(0)
            }

            MotionEvent.ACTION_UP ->
                activePointerId = INVALID_POINTER_ID

            MotionEvent.ACTION_POINTER_UP -> {
                val pointerIndex = (action and MotionEvent.ACTION_POINTER_INDEX_MASK) shr
                        MotionEvent.ACTION_POINTER_INDEX_SHIFT
                val pointerId = e.getPointerId(pointerIndex)
                if (pointerId == activePointerId) {
                    // When the tracked finger lifts, panning continues from the remaining one
                    // (index 1 if index 0 lifted, otherwise 0), so dx/dy does not jump.
                    val newPointerIndex = if (pointerIndex == 0) 1 else 0
                    lastTouchX = e.getX(newPointerIndex)
                    lastTouchY = e.getY(newPointerIndex)
                    activePointerId = e.getPointerId(newPointerIndex)
                }
            }

            MotionEvent.ACTION_MOVE -> {
                val pointerIndex = (action and MotionEvent.ACTION_POINTER_INDEX_MASK) shr
                        MotionEvent.ACTION_POINTER_INDEX_SHIFT
                val x = e.getX(pointerIndex)
                val y = e.getY(pointerIndex)
                // 移动距离
                val dx = x - lastTouchX
                // The delta since the last event is added to the offset, so dragging right moves
                // the content right.
                val dy = y - lastTouchY
                // 更新平移
                translateX += dx
                translateY += dy
                // 限制平移范围，防止拖出边界
                if (translateX > 0) {
                    translateX = 0f
                } else if (translateX < minTranslateX) {
                    translateX = minTranslateX
                }
                // Example: height 2000 at scale 3 gives minTranslateY -4000, so translateY stays
                // within [-4000, 0]. Before any pinch both limits are 0, which pins the content.
                if (translateY > 0) {
                    translateY = 0f
                } else if (translateY < minTranslateY) {
                    translateY = minTranslateY
                }

                // Updated even after clamping, so moving back from an edge responds at once.
                lastTouchX = x
                lastTouchY = y
                invalidate()
            }

            MotionEvent.ACTION_CANCEL ->
                activePointerId = INVALID_POINTER_ID
        }
        return true
    }

    // 缩放监听器
    private inner class ScaleListener : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScale(detector: ScaleGestureDetector): Boolean {
            // scaleFactor is the ratio since the last callback, so multiplying accumulates it: 2.0
            // then 1.5 gives 3.0.
            val scaleFactor = detector.scaleFactor
            scale *= scaleFactor
            // 限制缩放范围
            scale = scale.coerceIn(MIN_ZOOM, MAX_ZOOM)

            // Once scale reaches the ceiling, the translation is left unchanged.
            if (scale < MAX_ZOOM) {
                // 计算以焦点为中心的缩放
                val focusX = detector.focusX
                val focusY = detector.focusY

                // 计算缩放前后的平移补偿
                val deltaX = (focusX - translateX)
                val deltaY = (focusY - translateY)

                // Keeps the focus fixed on screen. A point at distance d from the origin moves to
                // d*f, so the origin shifts back by d*f - d. Example: focus 300, translateX 0 and
                // factor 2 give offset 300 and translateX -300.
                val offsetX = deltaX * detector.scaleFactor - deltaX
                val offsetY = deltaY * detector.scaleFactor - deltaY

                translateX -= offsetX
                translateY -= offsetY
            }
            // 更新最小平移范围
            minTranslateX = (viewWidth - viewWidth * scale)
            minTranslateY = (viewHeight - viewHeight * scale)

            invalidate()
            return true
        }
    }
}
