/*
 * Draws a faint pair of rotating ring arcs, and only while the mode is CONNECTING. setMode records
 * the mode, resets the rotation when leaving CONNECTING, and starts or cancels a ValueAnimator
 * through ensureAnim. onDraw rotates the canvas by spin and strokes two arcs shaded by a sweep
 * gradient built from theme colors. The static tick advances spin and redraws. Detaching cancels
 * the animator, and attaching restarts it if the mode is still CONNECTING.
 */
package com.norlefen.connect

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.SweepGradient
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.view.animation.LinearInterpolator
import kotlin.math.min

/**
 * Faint orbiting ring.
 * Only renders/animates during CONNECTING.
 */
class PowerHaloView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : View(context, attrs, defStyleAttr) {

    enum class Mode {
        IDLE,
        CONNECTING,
        CONNECTED,
    }

    private var mode: Mode = Mode.IDLE
    private var animator: ValueAnimator? = null
    private var spin = 0f

    /**
     * Fallback ARGB colors, kept when the theme does not define the attribute.
     */
    private var accent = 0xFFC8BFD4.toInt()
    private var cream = 0xFFECEAE6.toInt()

    private val arcPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
    }
    private val oval = RectF()

    init {
        setWillNotDraw(false)
        isClickable = false
        isFocusable = false
        resolveColors()
    }

    private fun resolveAttr(attr: Int, fallback: Int): Int {
        val tv = TypedValue()
        // Resolving references yields a resourceId for a color resource, read through getColor;
        // otherwise the literal color sits in tv.data.
        if (!context.theme.resolveAttribute(attr, tv, true)) return fallback
        return if (tv.resourceId != 0) context.getColor(tv.resourceId) else tv.data
    }

    private fun resolveColors() {
        accent = resolveAttr(com.norlefen.connect.R.attr.theme_accent, accent)
        cream = resolveAttr(com.norlefen.connect.R.attr.theme_text_primary, cream)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Colors are read again on attach, and ensureAnim restarts the spin if CONNECTING survived
        // a detach.
        resolveColors()
        ensureAnim()
    }

    override fun onDetachedFromWindow() {
        stop()
        super.onDetachedFromWindow()
    }

    private fun ensureAnim() {
        if (mode != Mode.CONNECTING) {
            stop()
            return
        }
        val a = animator
        // Several callers reach ensureAnim (setMode, start, attach), so this guard stops a second
        // animator from stacking.
        if (a != null && a.isRunning) return
        animator = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = 16_000L
            repeatCount = ValueAnimator.INFINITE
            interpolator = LinearInterpolator()
            addUpdateListener(AnimationUpdateListener(this@PowerHaloView, 2))
            start()
        }
    }

    override fun onDraw(canvas: Canvas) {
        if (mode != Mode.CONNECTING) return
        val cx = width / 2f
        val cy = height / 2f
        // For example, a 200×100 view gives r = 100 / 2 × 0.72 = 36 px.
        val r = min(width, height) / 2f * 0.72f
        arcPaint.strokeWidth = resources.displayMetrics.density * 3.2f
        oval.set(cx - r, cy - r, cx + r, cy + r)
        val c = cream
        val a = accent
        // Stops 0.12 and 0.28 fall at about 43° and 101° of the sweep, so the bright cream band
        // peaks inside the first arc.
        val shader = SweepGradient(
            cx, cy,
            intArrayOf(withAlpha(a, 0), withAlpha(c, 230), withAlpha(a, 0)),
            floatArrayOf(0f, 0.12f, 0.28f),
        )
        arcPaint.shader = shader
        canvas.save()
        // Subtracting 90° makes angle zero point up instead of right.
        canvas.rotate(spin - 90f, cx, cy)
        canvas.drawArc(oval, 0f, 78f, false, arcPaint)
        canvas.drawArc(oval, 180f, 55f, false, arcPaint)
        canvas.restore()
        arcPaint.shader = null
    }

    private fun withAlpha(color: Int, alpha: Int): Int =
        android.graphics.Color.argb(
            alpha,
            android.graphics.Color.red(color),
            android.graphics.Color.green(color),
            android.graphics.Color.blue(color),
        )

    fun setMode(newMode: Mode) {
        // Leaving CONNECTING zeroes spin, so the next connect starts from the top.
        if (mode == newMode) return
        mode = newMode
        if (newMode != Mode.CONNECTING) {
            spin = 0f
        }
        ensureAnim()
        invalidate()
    }

    fun start() {
        ensureAnim()
    }

    fun stop() {
        animator?.cancel()
        animator = null
    }

    companion object {
        @JvmStatic
        fun onAnimationTick(view: PowerHaloView, animator: ValueAnimator) {
            if (view.mode != Mode.CONNECTING) return
            // Each tick adds 4.2°, about 86 ticks per turn; the modulo keeps spin within [0, 360).
            view.spin = (view.spin + 4.2f) % 360f
            view.invalidate()
        }
    }
}
