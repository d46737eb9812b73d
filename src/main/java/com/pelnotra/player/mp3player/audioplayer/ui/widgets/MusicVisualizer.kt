/*
 * Draws five rounded bars whose heights are re-rolled at random on every draw, giving an animated
 * level-meter look. A nested runnable reposts itself every 120 ms and invalidates the view, so
 * onDraw keeps running with fresh heights. Window visibility changes start or stop that loop. The
 * bar color comes from the first attribute of the MusicVisualizer styleable, falls back to
 * colorPrimary, and can be replaced later through setTint.
 */
package com.pelnotra.player.mp3player.audioplayer.ui.widgets

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import com.pelnotra.player.mp3player.audioplayer.R
import java.util.Random

class MusicVisualizer : View {
    lateinit var paint: Paint
    /**
     * Built during field initialization, before the constructor body runs, so the constructor can
     * already post it.
     */
    val redrawRunnable = RedrawRunnable(this)
    lateinit var random: Random

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        paint = Paint()
        random = Random()
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.MusicVisualizer)
        paint.color = typedArray.getColor(0, context.getColor(R.color.colorPrimary))
        // Removing before posting keeps at most one copy of the redraw loop queued on this view.
        removeCallbacks(redrawRunnable)
        post(redrawRunnable)
        typedArray.recycle()
    }

    class RedrawRunnable(private val visualizer: MusicVisualizer) : Runnable {
        override fun run() {
            // Reposting itself first keeps the loop alive indefinitely; only removeCallbacks on
            // the view ends it.
            visualizer.postDelayed(this, 120L)
            visualizer.invalidate()
        }
    }

    fun dpToPx(dp: Int): Int {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), resources.displayMetrics).toInt()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        paint.style = Paint.Style.FILL

        // randomNum falls in 40 to height/1.5 + 14. For example, height 150 gives bound 75, so a
        // bar top lies between y 36 and 110, with its bottom fixed at 135. The bound must stay
        // positive, which needs a view at least 39 px tall.
        var randomNum = random.nextInt((height / 1.5f).toInt() - 25) + 40

        // Draw the five bars
        canvas.drawRoundRect(dpToPx(2).toFloat(), (height - randomNum).toFloat(), dpToPx(6).toFloat(), (height - 15).toFloat(), 30f, 30f, paint)
        // Each of the five bars is 4 dp wide, with 1 dp gaps, spanning x 2 dp to 26 dp.
        randomNum = random.nextInt((height / 1.5f).toInt() - 25) + 40
        canvas.drawRoundRect(dpToPx(7).toFloat(), (height - randomNum).toFloat(), dpToPx(11).toFloat(), (height - 15).toFloat(), 30f, 30f, paint)
        randomNum = random.nextInt((height / 1.5f).toInt() - 25) + 40
        canvas.drawRoundRect(dpToPx(12).toFloat(), (height - randomNum).toFloat(), dpToPx(16).toFloat(), (height - 15).toFloat(), 30f, 30f, paint)
        randomNum = random.nextInt((height / 1.5f).toInt() - 25) + 40
        canvas.drawRoundRect(dpToPx(17).toFloat(), (height - randomNum).toFloat(), dpToPx(21).toFloat(), (height - 15).toFloat(), 30f, 30f, paint)
        randomNum = random.nextInt((height / 1.5f).toInt() - 25) + 40
        canvas.drawRoundRect(dpToPx(22).toFloat(), (height - randomNum).toFloat(), dpToPx(26).toFloat(), (height - 15).toFloat(), 30f, 30f, paint)
    }

    override fun onWindowVisibilityChanged(visibility: Int) {
        super.onWindowVisibilityChanged(visibility)
        // Only GONE stops the loop; INVISIBLE leaves it scheduled.
        if (visibility == View.VISIBLE) {
            removeCallbacks(redrawRunnable)
            post(redrawRunnable)
        } else if (visibility == View.GONE) {
            removeCallbacks(redrawRunnable)
        }
    }

    /**
     * No invalidate here, so the new color shows on the next loop redraw.
     */
    fun setTint(color: Int) {
        paint.color = color
    }
}
