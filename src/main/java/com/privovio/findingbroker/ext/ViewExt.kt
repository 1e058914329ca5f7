package com.privovio.findingbroker.ext

import android.app.Activity
import android.content.Context
import android.content.res.Resources
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.privovio.findingbroker.R

/** Dips to pixels by the system's display density. */
fun Float.dpToPx(): Float =
    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, this, Resources.getSystem().displayMetrics)

fun Context.getColorCompat(@ColorRes colorRes: Int): Int = ContextCompat.getColor(this, colorRes)

fun Context.toast(message: String) = Toast.makeText(this, message, Toast.LENGTH_SHORT).show()

fun TextView.setTextColorRes(@ColorRes colorRes: Int) = setTextColor(context.getColorCompat(colorRes))

fun TextView.setDrawableStart(@DrawableRes drawableRes: Int) =
    setCompoundDrawablesRelativeWithIntrinsicBounds(drawableRes, 0, 0, 0)

/** Inflates a view binding into this parent without attaching it. */
fun <T : ViewBinding> ViewGroup.toViewBinding(inflate: (LayoutInflater, ViewGroup, Boolean) -> T): T? =
    inflate(LayoutInflater.from(context), this, false)

/** A divider drawn between the rows of a vertical list. */
fun RecyclerView.addDividerItemDecoration(@DrawableRes drawableRes: Int) {
    val decoration = DividerItemDecoration(context, DividerItemDecoration.VERTICAL)
    ContextCompat.getDrawable(context, drawableRes)?.let { decoration.setDrawable(it) }
    addItemDecoration(decoration)
}

fun Activity.addDividerItemDecoration(recyclerView: RecyclerView, @DrawableRes drawableRes: Int) =
    recyclerView.addDividerItemDecoration(drawableRes)

/** The list's grid divider, between rows. */
fun RecyclerView.addGridDividerDecoration() = addDividerItemDecoration(R.drawable.grid_divider_403f3f3f)

/**
 * Ties the tabs to the pages; [config] sets each tab's text and tag. The tabs follow the adapter's list even where
 * [autoRefresh] is false: the combination tab, which passes false, sets them up for each new list before its adapter
 * commits it and selects among them in the commit's callback.
 */
fun TabLayout.setupWithViewPager2(
    viewPager2: ViewPager2,
    autoRefresh: Boolean = true,
    smoothScroll: Boolean = true,
    config: (TabLayout.Tab, Int) -> Unit
) = TabLayoutMediator(this, viewPager2, true, smoothScroll, config).attach()

val TabLayout.tabs: List<TabLayout.Tab>
    get() = (0 until tabCount).mapNotNull { getTabAt(it) }

fun TabLayout.selectTabByTag(tag: Any) {
    tabs.firstOrNull { it.tag == tag }?.select()
}

/** Puts the period picker into its frame. */
fun FragmentManager.applyStatisticalPeriod(frameLayout: FrameLayout, fragment: Fragment) {
    beginTransaction().replace(frameLayout.id, fragment).commitNow()
}

/** One short vibration of [milliseconds]. */
@Suppress("DEPRECATION")
fun Context.oneShotVibrate(milliseconds: Long) {
    val vibrator = getSystemService(Context.VIBRATOR_SERVICE) as? Vibrator ?: return
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        vibrator.vibrate(VibrationEffect.createOneShot(milliseconds, VibrationEffect.DEFAULT_AMPLITUDE))
    } else {
        vibrator.vibrate(milliseconds)
    }
}
