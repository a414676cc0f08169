/*
 * Draws an animated full-view background of a base fill, two fixed radial washes, six drifting
 * glow orbs, a field of slowly moving particles linked by faint lines, and a closing vignette.
 * Colors come from the theme on init and on each attach, and rebuild regenerates orbs and
 * particles from those colors and the current size. While attached, a repeating ValueAnimator
 * drives updates. The companion's onAnimationUpdate advances time, eases boost toward targetBoost,
 * moves the particles and invalidates, so the next onDraw renders the new state. setConnected only
 * changes the target, so brightness and speed ramp in gradually.
 */
package com.norlefen.connect

import androidx.core.graphics.ColorUtils
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RadialGradient
import android.graphics.Shader
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.view.animation.LinearInterpolator
import kotlin.math.cos
import kotlin.math.hypot
import kotlin.math.min
import kotlin.math.sin
import kotlin.random.Random

/** Animated app background: layered nebula gradients + drifting, linked particles. */
class AuroraBackgroundView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /**
     * Shared by every gradient pass in onDraw; its shader is reset to null after each group so the
     * next pass starts from a plain paint.
     */
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    /** A soft radial glow drifting around a normalized position. */
    data class Orb(
        val cxNorm: Float,
        val cyNorm: Float,
        val radiusNorm: Float,
        val color: Int,
        val phase: Float,
        val speed: Float
    )

    data class Star(
        var x: Float,
        var y: Float,
        var vx: Float,
        var vy: Float,
        var r: Float,
        var a: Float
    )

    private val orbs = ArrayList<Orb>(2)
    private val stars = ArrayList<Star>(36)
    private val linePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 0.8f
    }

    /**
     * Defaults stay in effect when the theme does not define the attribute.
     */
    private var baseBg = Color.parseColor("#09090D")
    private var accent = Color.parseColor("#C8BFD4")

    private var time = 0f
    private var boost = 0f
    private var targetBoost = 0f
    private var animator: ValueAnimator? = null

    /**
     * Fixed seed gives the same particle layout on the first build; later rebuilds continue the
     * same sequence and so differ.
     */
    private val rng = Random(42)

    init {
        setWillNotDraw(false)
        isClickable = false
        isFocusable = false
        resolveThemeColors()
    }

    /** Reads background and accent colors from the theme, keeping the current ones as fallback. */
    private fun resolveThemeColors() {
        baseBg = resolveAttrColor(R.attr.theme_background_app, baseBg)
        accent = resolveAttrColor(R.attr.theme_accent, accent)
        // Before first layout width is 0, so nothing is built here and onSizeChanged does the
        // first rebuild.
        if (width > 0 && height > 0) rebuild(width, height)
    }

    private fun resolveAttrColor(attr: Int, fallback: Int): Int {
        val tv = TypedValue()
        if (context.theme.resolveAttribute(attr, tv, true)) {
            // A nonzero resourceId means the attribute pointed to a color resource; otherwise
            // tv.data holds the color value itself.
            return if (tv.resourceId != 0) context.getColor(tv.resourceId) else tv.data
        }
        return fallback
    }

    private fun rebuild(w: Int, h: Int) {
        orbs.clear()
        stars.clear()
        // Lists are cleared first, so a zero size leaves them empty and every drawing and stepping
        // loop does nothing.
        if (w <= 0 || h <= 0) return
        val cA = ColorUtils.setAlphaComponent(ColorUtils.blendARGB(accent, 0xFF8C829F.toInt(), 0.25f), 72)
        val cB = ColorUtils.setAlphaComponent(ColorUtils.blendARGB(accent, 0xFF5A556E.toInt(), 0.35f), 58)
        val cC = ColorUtils.setAlphaComponent(ColorUtils.blendARGB(accent, 0xFFFFFFFF.toInt(), 0.15f), 42)
        val cD = ColorUtils.setAlphaComponent(0xFF6E6878.toInt(), 36)
        orbs += Orb(0.50f, 0.48f, 0.55f, cC, 0.10f, 0.15f)
        orbs += Orb(0.78f, 0.16f, 0.40f, cA, 0.40f, 0.22f)
        orbs += Orb(0.16f, 0.78f, 0.36f, cB, 1.80f, 0.18f)
        orbs += Orb(0.88f, 0.62f, 0.28f, cD, 2.60f, 0.28f)
        orbs += Orb(0.22f, 0.28f, 0.26f, cA, 3.40f, 0.20f)
        orbs += Orb(0.62f, 0.86f, 0.24f, cB, 4.10f, 0.24f)

        // Smaller views get fewer particles: min(w, h) = 600 gives 26, 1080 gives 36.
        val starCount = if (min(w, h) < 700) 26 else 36
        repeat(starCount) {
            stars += Star(
                x = rng.nextFloat() * w,
                y = rng.nextFloat() * h,
                vx = (rng.nextFloat() - 0.5f) * 0.22f,
                vy = (rng.nextFloat() - 0.5f) * 0.22f,
                r = 0.35f + rng.nextFloat() * 1.1f,
                a = 0.10f + rng.nextFloat() * 0.22f
            )
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        rebuild(w, h)
    }

    /**
     * Only the target changes; onAnimationUpdate moves boost toward it a little per update.
     */
    fun setConnected(connected: Boolean) {
        targetBoost = if (connected) 1f else 0f
    }

    fun start() {
        // Prevents a second animator when start is called again, as it is on every attach.
        if (animator?.isRunning == true) return
        animator = ValueAnimator.ofFloat(0f, 1f).apply {
            // Only the repeating update calls matter; the animated 0..1 value is never read.
            duration = 20_000
            repeatCount = ValueAnimator.INFINITE
            interpolator = LinearInterpolator()
            addUpdateListener(AnimationUpdateListener(this@AuroraBackgroundView, 0))
            start()
        }
    }

    fun stop() {
        animator?.cancel()
        animator = null
    }

    private fun stepStars() {
        val w = width.toFloat()
        val h = height.toFloat()
        if (w <= 0f || h <= 0f) return
        val speedBoost = 1f + boost * 0.6f
        for (s in stars) {
            s.x += s.vx * speedBoost
            s.y += s.vy * speedBoost
            // Velocity flips once a particle is past an edge, bouncing it back; the next two lines
            // clamp only the right and bottom edges.
            if (s.x < 0f || s.x > w) s.vx = -s.vx
            if (s.y < 0f || s.y > h) s.vy = -s.vy
            s.x = s.x.coerceAtMost(w)
            s.y = s.y.coerceAtMost(h)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        resolveThemeColors()
        start()
    }

    override fun onDetachedFromWindow() {
        // Cancels updates so a detached view stops invalidating itself.
        stop()
        super.onDetachedFromWindow()
    }

    /**
     * Layers are painted back to front: base, washes, orbs, links, particle glows, vignette.
     */
    override fun onDraw(canvas: Canvas) {
        val W = width.toFloat()
        val H = height.toFloat()

        // Plain base color.
        canvas.drawColor(baseBg)

        // Two soft radial washes over the base.
        val washBrand = 0xFF8C829F.toInt()
        val cxW = W * 0.5f
        val cyW = H * 0.08f
        val rWash = H * 0.55f
        paint.shader = RadialGradient(
            cxW, cyW, rWash,
            intArrayOf(ColorUtils.setAlphaComponent(washBrand, 28), Color.TRANSPARENT),
            floatArrayOf(0f, 1f),
            Shader.TileMode.CLAMP
        )
        canvas.drawRect(0f, 0f, W, H, paint)

        val washAltBrand = 0xFF645F78.toInt()
        val cx2 = W * 0.92f
        val cy2 = H * 0.35f
        val r2 = H * 0.45f
        paint.shader = RadialGradient(
            cx2, cy2, r2,
            intArrayOf(ColorUtils.setAlphaComponent(washAltBrand, 18), Color.TRANSPARENT),
            floatArrayOf(0f, 1f),
            Shader.TileMode.CLAMP
        )
        canvas.drawRect(0f, 0f, W, H, paint)
        paint.shader = null

        // Scales every orb's own alpha: with boost 0 an alpha of 72 becomes 44, with boost 1 it
        // becomes 80.
        val globalOrbAlpha = 0.62f + boost * 0.5f
        for (orb in orbs) {
            // Orbs sway up to 6% of the width and 5% of the height around their anchor, each
            // offset by its phase.
            val ox = orb.cxNorm * W + sin(time * orb.speed + orb.phase) * W * 0.06f
            val oy = orb.cyNorm * H + cos(time * orb.speed * 0.85f + orb.phase) * H * 0.05f
            // Radius breathes between 0.84 and 1.0 times its base size.
            val radius = min(W, H) * orb.radiusNorm * (0.92f + 0.08f * sin(time * 0.55f + orb.phase))
            val alpha = (Color.alpha(orb.color) * globalOrbAlpha).toInt().coerceIn(0, 255)
            val c = ColorUtils.setAlphaComponent(orb.color, alpha)
            paint.shader = RadialGradient(
                ox, oy, radius,
                intArrayOf(c, Color.TRANSPARENT),
                floatArrayOf(0f, 1f),
                Shader.TileMode.CLAMP
            )
            canvas.drawCircle(ox, oy, radius, paint)
        }
        paint.shader = null

        val linkDist = if (min(W, H) < 700) 90f else 130f
        val speedFactor = 1f + boost * 0.5f
        for (i in stars.indices) {
            val s1 = stars[i]
            // Starting j at i + 1 visits each pair once; 36 particles give 630 distance checks per
            // frame.
            for (j in i + 1 until stars.size) {
                val s2 = stars[j]
                val d = hypot((s1.x - s2.x).toDouble(), (s1.y - s2.y).toDouble()).toFloat()
                if (d < linkDist) {
                    // Closer pairs get stronger lines: d = 45 with linkDist 90 gives 0.035, which
                    // is alpha 8; alpha is capped at 40.
                    val a = (1f - d / linkDist) * 0.07f * speedFactor
                    linePaint.color = ColorUtils.setAlphaComponent(accent, (a * 255).toInt().coerceIn(0, 40))
                    canvas.drawLine(s1.x, s1.y, s2.x, s2.y, linePaint)
                }
            }
        }
        for (s in stars) {
            val pulse = s.a * speedFactor
            val rh = s.r * 10f
            val starBrand = ColorUtils.blendARGB(accent, 0xFFFFFFFF.toInt(), 0.25f)
            // Alpha is capped at 90: a = 0.32 with full boost gives 0.48, which would be 122.
            val c0 = ColorUtils.setAlphaComponent(starBrand, (pulse * 255).toInt().coerceIn(0, 90))
            paint.shader = RadialGradient(
                s.x, s.y, rh,
                intArrayOf(c0, Color.TRANSPARENT),
                floatArrayOf(0f, 1f),
                Shader.TileMode.CLAMP
            )
            canvas.drawCircle(s.x, s.y, rh, paint)
        }
        paint.shader = null

        // Vignette fading toward the base color.
        val vr = hypot(W.toDouble(), H.toDouble()).toFloat() * 0.55f
        // Stays transparent out to 55% of the radius, then darkens toward the base color at alpha
        // 190; the radius is 0.55 of the diagonal, so corners reach nearly full strength.
        paint.shader = RadialGradient(
            W * 0.5f, H * 0.45f, vr,
            intArrayOf(Color.TRANSPARENT, ColorUtils.setAlphaComponent(baseBg, 190)),
            floatArrayOf(0.55f, 1f),
            Shader.TileMode.CLAMP
        )
        canvas.drawRect(0f, 0f, W, H, paint)
        paint.shader = null
    }

    companion object {
        @JvmStatic
        fun onAnimationUpdate(view: AuroraBackgroundView, animator: ValueAnimator) {
            // A fixed step per update, not the real elapsed time, so 60 updates advance time by
            // 0.96.
            val delta = 0.016f
            view.time += delta
            // Closes 3.5% of the remaining gap each update: from 0 toward 1, boost is 0.035 after
            // one update and about 0.83 after fifty.
            view.boost += (view.targetBoost - view.boost) * 0.035f
            view.stepStars()
            view.invalidate()
        }
    }
}
