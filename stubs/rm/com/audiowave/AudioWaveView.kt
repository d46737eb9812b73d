// Stands in for the audiowave-progressbar library's AudioWaveView: raw bytes drawn as bars, the played part in
// waveColor; touching the view seeks.
package rm.com.audiowave

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import kotlin.math.abs

class AudioWaveView(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    interface OnProgressListener {
        fun onProgressChanged(progress: Float, byUser: Boolean)
    }

    /**
     * The bar width and gap are fixed at 2 dp and the layout's attributes are not read, unlike the
     * library, which takes its chunk sizes from XML attributes.
     */
    private val barWidth = 2 * resources.displayMetrics.density
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var raw = ByteArray(0)
    private var bars = FloatArray(0)

    var onProgressListener: OnProgressListener? = null
    var waveColor = 0xFF808080.toInt()
        set(value) {
            field = value
            invalidate()
        }
    var progress = 0f
        set(value) {
            field = value.coerceIn(0f, 100f)
            invalidate()
        }

    fun setRawData(raw: ByteArray) {
        this.raw = raw
        sample()
        invalidate()
    }

    /** Each bar is the mean absolute value of its share of the bytes, as a fraction of the largest (128). */
    private fun sample() {
        val count = if (raw.isEmpty()) 0 else (width / (2 * barWidth)).toInt().coerceIn(0, raw.size)
        bars = FloatArray(count) { i ->
            val from = (i.toLong() * raw.size / count).toInt()
            val to = ((i + 1L) * raw.size / count).toInt()
            var sum = 0
            for (j in from until to) sum += abs(raw[j].toInt())
            sum / ((to - from) * 128f)
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) = sample()

    override fun onDraw(canvas: Canvas) {
        val playedUntil = width * progress / 100f
        val middle = height / 2f
        paint.color = waveColor
        bars.forEachIndexed { i, bar ->
            val x = i * 2 * barWidth
            val half = (bar * middle).coerceAtLeast(barWidth / 2)
            paint.alpha = if (x < playedUntil) Color.alpha(waveColor) else Color.alpha(waveColor) / 3
            canvas.drawRect(x, middle - half, x + barWidth, middle + half, paint)
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (event.action != MotionEvent.ACTION_DOWN && event.action != MotionEvent.ACTION_MOVE || width == 0) return false
        progress = 100f * event.x / width
        onProgressListener?.onProgressChanged(progress, true)
        return true
    }
}
