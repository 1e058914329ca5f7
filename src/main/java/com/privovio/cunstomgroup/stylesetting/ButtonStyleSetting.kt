/*
 * Holds color and dimension resource IDs for a button's enabled, pressed (active) and disabled
 * looks, with library defaults for each, and can be passed as a Parcelable. The companion applies
 * a setting to views. setBackground loads three shape drawables, tints them through
 * setBackgroundColorAndStroke and wraps them in a state selector. setText builds a matching
 * ColorStateList for the text. The two set different properties, so they can be called in either
 * order.
 */
package com.privovio.cunstomgroup.stylesetting

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import android.os.Parcelable
import android.view.View
import android.widget.Button

import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.core.content.ContextCompat

import com.privovio.integration.R

import kotlinx.parcelize.Parcelize

@Parcelize
class ButtonStyleSetting @JvmOverloads constructor(
    @ColorRes
    val enableBackgroundColor: Int = R.color.default_enable_button_backgroundColor,

    @ColorRes
    val activeBackgroundColor: Int = R.color.default_active_button_backgroundColor,

    @ColorRes
    val unableBackgroundColor: Int = R.color.default_unable_button_backgroundColor,

    @ColorRes
    val enableTextColor: Int = R.color.default_enable_button_textColor,

    @ColorRes
    val activeTextColor: Int = R.color.default_active_button_textColor,

    @ColorRes
    val unableTextColor: Int = R.color.default_unable_button_textColor,

    @ColorRes
    val enableBorderColor: Int = R.color.default_enable_button_borderColor,

    @ColorRes
    val activeBorderColor: Int = R.color.default_active_button_borderColor,

    @ColorRes
    val unableBorderColor: Int = R.color.default_unable_button_borderColor,

    @DimenRes
    val borderWidth: Int = R.dimen.default_button_borderWidth
) : Parcelable {

    companion object {

        /**
         * button can be any View, and the three shape arguments are drawable resource IDs. If any
         * of them cannot be loaded, the method returns before changing anything and the view keeps
         * its current background.
         */
        fun setBackground(
            button: View,
            styleSetting: ButtonStyleSetting,
            activeShapeRes: Int,
            enableShapeRes: Int,
            unableShapeRes: Int
        ) {

            val activeDrawable =
                ContextCompat.getDrawable(button.context, activeShapeRes)
                    ?: return

            val enableDrawable =
                ContextCompat.getDrawable(button.context, enableShapeRes)
                    ?: return

            val unableDrawable =
                ContextCompat.getDrawable(button.context, unableShapeRes)
                    ?: return

            // setup options
            setBackgroundColorAndStroke(
                button.context, enableDrawable,
                styleSetting.enableBackgroundColor,
                styleSetting.activeBorderColor,
                styleSetting.borderWidth
            )
            setBackgroundColorAndStroke(
                button.context, activeDrawable,
                styleSetting.activeBackgroundColor,
                styleSetting.enableBorderColor,
                styleSetting.borderWidth
            )
            setBackgroundColorAndStroke(
                button.context, unableDrawable,
                styleSetting.unableBackgroundColor,
                styleSetting.unableBorderColor,
                styleSetting.borderWidth
            )

            // selector
            val stateDrawable = StateListDrawable().apply {
                // pressed
                addState(
                    intArrayOf(
                        android.R.attr.state_enabled,
                        android.R.attr.state_pressed
                    ),
                    activeDrawable
                )
                // normal
                addState(
                    intArrayOf(
                        android.R.attr.state_enabled,
                        -android.R.attr.state_pressed
                    ),
                    enableDrawable
                )
                // Every enabled state is covered by one of the two entries above, so only a
                // disabled view reaches this one.
                addState(
                    intArrayOf(-android.R.attr.state_enabled),
                    unableDrawable
                )
            }
            // The selector replaces the whole background, so any earlier background on the view is
            // dropped.
            button.background = stateDrawable
        }

        /**
         * Only GradientDrawable shapes are tinted; any other drawable type is left as loaded, with
         * no error.
         */
        private fun setBackgroundColorAndStroke(
            context: Context,
            targetDrawable: Drawable,
            @ColorRes backgroundColorRes: Int,
            @ColorRes strokeColorRes: Int,
            @DimenRes strokeWidthRes: Int
        ) {

            if (targetDrawable is GradientDrawable) {
                // bind background color
                val backgroundColor =
                    ContextCompat.getColor(context, backgroundColorRes)
                targetDrawable.setColor(backgroundColor)

                val strokeColor =
                    ContextCompat.getColor(context, strokeColorRes)
                // A transparent stroke color means no border. setStroke is skipped, so the shape
                // keeps whatever stroke its resource defines.
                if (strokeColor != Color.TRANSPARENT) {

                    // bind stroke color
                    val strokeWidth =
                        context.resources.getDimension(strokeWidthRes).toInt()
                    // getDimension returns pixels for the current density and toInt truncates, so
                    // 1.5px becomes a 1px stroke.
                    targetDrawable.setStroke(strokeWidth, strokeColor)
                }
            }

        }

        /**
         * Text counterpart of setBackground. It uses the same three state sets, so text and
         * background change together.
         */
        fun setText(button: Button, styleSetting: ButtonStyleSetting) {
            val stateList = arrayOf(
                // pressed
                intArrayOf(
                    android.R.attr.state_enabled,
                    android.R.attr.state_pressed
                ),
                // enable
                intArrayOf(
                    android.R.attr.state_enabled,
                    -android.R.attr.state_pressed
                ),
                // unable
                intArrayOf(-android.R.attr.state_enabled)
            )
            // colors pairs by index with stateList: pressed uses activeTextColor, enabled uses
            // enableTextColor and disabled uses unableTextColor. Reordering one array without the
            // other mismatches the colors.
            val colors = intArrayOf(
                ContextCompat.getColor(
                    button.context,
                    styleSetting.activeTextColor
                ),
                ContextCompat.getColor(
                    button.context,
                    styleSetting.enableTextColor
                ),
                ContextCompat.getColor(
                    button.context,
                    styleSetting.unableTextColor
                )
            )
            val colorStateList = ColorStateList(stateList, colors)
            button.setTextColor(colorStateList)
        }
    }
}
