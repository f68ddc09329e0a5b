package taltania.kim.soundcounter

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

class VisualizerView(context: Context?, attrs: AttributeSet?) : View(context, attrs) {

    companion object {
        private const val MAX_AMPLITUDE = 32767
    }

    private val linePaint = Paint()
    private val pointPaint: Paint = Paint()
    private var peakWidth = 100
    private var peakHeight = 100
    private var insertIndex = 0

    // Line segments as (x0, y0, x1, y1) per column
    private lateinit var vectors: FloatArray
    // Points as (x, y) per column
    private lateinit var amplitudes: FloatArray

    init {
        linePaint.setColor(Color.GREEN)
        linePaint.setStrokeWidth(2f)
        pointPaint.setColor(Color.GREEN)
        pointPaint.setStrokeWidth(2f)
    }

    override fun onSizeChanged(width: Int, height: Int, oldWidth: Int, oldHeight: Int) {
        peakWidth = width
        peakHeight = height
        // Two floats per column for points and four for lines, with the column index as x.
        amplitudes = FloatArray(width * 2)
        vectors = FloatArray(width * 2 * 2)
        // The new arrays are filled again from their first column.
        insertIndex = 0
    }

    /**
     * Must run only after onSizeChanged, because the lateinit arrays are created there.
     */
    public fun addAmplitude(amplitude: Int) {
        invalidate()
        // Scales the amplitude so MAX_AMPLITUDE maps to the top row; with height 100, 16384 gives
        // about 49.5.
        val normal = amplitude / MAX_AMPLITUDE.toFloat() * (peakHeight - 1)
        amplitudes[insertIndex * 2] = insertIndex.toFloat()
        amplitudes[insertIndex * 2 + 1] = normal

        vectors[insertIndex * 4] = insertIndex.toFloat()
        // Each line starts 5 px above the bottom edge once onDraw flips the canvas.
        vectors[insertIndex * 4 + 1] = 5f
        vectors[insertIndex * 4 + 2] = insertIndex.toFloat()
        vectors[insertIndex * 4 + 3] = normal
        insertIndex++

        // Wrap around to overwrite the oldest column
        if (insertIndex >= peakWidth) {
            insertIndex = 0
        }
    }

    override fun onDraw(canvas: Canvas) {
        // Flip vertically so amplitudes grow upward from the bottom edge
        canvas.translate(0f, height.toFloat())
        canvas.scale(1f, -1f)
        canvas.drawLines(vectors, linePaint)
        canvas.drawPoints(amplitudes, pointPaint)
    }

}
