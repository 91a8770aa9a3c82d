/*
 * Draws a toast's content on a rounded, solid-color background and spins its image child. The
 * constructors read the color and radius from XML attributes and build the background. After
 * inflation, the text and image children are found and the rotation is attached to the image. Both
 * setters store their value in a field, so every rebuild combines the latest color and radius.
 */
package com.evvalix.toast

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.support.v4.content.ContextCompat
import android.util.AttributeSet
import android.view.animation.AccelerateInterpolator
import android.view.animation.Animation
import android.view.animation.RotateAnimation
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

class ContentLayout : LinearLayout {

    var text: TextView? = null
    var image: ImageView? = null
    /**
     * Built during property initialization, before the constructor bodies run, so onFinishInflate
     * can attach it.
     */
    var animator: RotateAnimation = animator()
    var isPlay: Boolean = false
    var mBackgroundColor: Int = 0
    var mCornerRadius: Float = 0f


    private fun animator(): RotateAnimation {
        // Pivots on the image's own horizontal center and its parent's vertical center; fillAfter
        // keeps the final frame after the animation ends.
        val animation = RotateAnimation(0f,360f,Animation.RELATIVE_TO_SELF,0.5f,Animation.RELATIVE_TO_PARENT,0.5f)
        animation.fillAfter = true
        animation.repeatMode = Animation.RESTART
        animation.interpolator = AccelerateInterpolator()//加速
        return animation
    }

    constructor(context: Context?) : this(context,null,0){
        init(context,null)
    }
    constructor(context: Context?,attributeSet: AttributeSet?):this(context,attributeSet,0){
        init(context,attributeSet)
    }
    /**
     * Only the one- and two-argument constructors call init; this one just passes through to
     * LinearLayout.
     */
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)


    private fun init(context: Context?,attrs: AttributeSet?) {
        val typedArray = context!!.obtainStyledAttributes(attrs, R.styleable.ContentLayout)
        mBackgroundColor = typedArray.getColor(R.styleable.ContentLayout_default_color, ContextCompat.getColor(context, R.color.default_color))
        // getDimension yields pixels, so the fallback radius is 16 pixels, not 16 dp.
        mCornerRadius = typedArray.getDimension(R.styleable.ContentLayout_radius, 16f)
        typedArray.recycle()
        initBackground(mBackgroundColor, mCornerRadius)
    }

    private fun initBackground(color : Int,cornerRadius: Float) {
        val gradientDrawable = GradientDrawable()
        gradientDrawable.shape = GradientDrawable.RECTANGLE
        gradientDrawable.setColor(color)
        gradientDrawable.cornerRadius = cornerRadius
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            background = gradientDrawable
        } else {
            setBackgroundDrawable(gradientDrawable)
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // The layout must hold a child with id img, since image is dereferenced with !! right
        // after.
        text = findViewById(R.id.text) as TextView?
        image = findViewById(R.id.img) as ImageView?
        image!!.animation = animator
        // isPlay is read only here, so setting it after inflation does not start the rotation.
        if (isPlay) {
            image!!.animation.start()
        }
    }

    fun setCornerRadius(cornerRadius: Float) {
        mCornerRadius = cornerRadius
        initBackground(mBackgroundColor, mCornerRadius)
    }

    fun setBaseColor(baseColor: Int) {
        // Because mCornerRadius is kept, calling setBaseColor(red) after setCornerRadius(8f) gives
        // red corners of radius 8.
        mBackgroundColor = baseColor
        initBackground(mBackgroundColor, mCornerRadius)
    }
}
