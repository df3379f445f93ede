package test.demo.sample.utils

import android.content.res.Resources

/**
 * The screen's width in pixels.
 */
fun getScreenWidth(): Int = Resources.getSystem().displayMetrics.widthPixels
