// Stands in for the circular-progress-bar library's CircularProgressBar: a progress ring over a faint full circle.
package com.budiyev.android.circularprogressbar

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

/**
 * The colours and stroke width come only from the theme's accent and a fixed 3 dp; the layout's
 * attributes are not read, unlike the library, which styles the bar from them.
 */
class CircularProgressBar(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    private val ring = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 3 * resources.displayMetrics.density
        strokeCap = Paint.Cap.ROUND
        color = context.obtainStyledAttributes(intArrayOf(android.R.attr.colorAccent)).run {
            getColor(0, 0xFF808080.toInt()).also { recycle() }
        }
    }
    private val track = Paint(ring).apply { alpha = 0x33 }
    private val bounds = RectF()

    var progress = 0f
        set(value) {
            field = value
            invalidate()
        }
    var maximum = 100f
        set(value) {
            field = value
            invalidate()
        }

    override fun onDraw(canvas: Canvas) {
        val inset = ring.strokeWidth / 2
        bounds.set(paddingLeft + inset, paddingTop + inset, width - paddingRight - inset, height - paddingBottom - inset)
        canvas.drawOval(bounds, track)
        if (maximum > 0) canvas.drawArc(bounds, -90f, 360f * (progress / maximum).coerceIn(0f, 1f), false, ring)
    }
}
