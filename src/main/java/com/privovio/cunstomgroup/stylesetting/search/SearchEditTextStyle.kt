/*
 * Extends the shared EditTextStyle with search defaults and two icons, and applies them to an
 * EditText through the companion helper. That helper first hands the view and this style to the
 * EditTextStyle helper, then sets the start icon.
 */
package com.privovio.cunstomgroup.stylesetting.search

import android.os.Parcelable
import android.widget.EditText
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import com.privovio.cunstomgroup.stylesetting.EditTextStyle
import com.privovio.integration.R
import kotlinx.parcelize.Parcelize

/**
 * The five input properties override EditTextStyle, so any read through the base type gets these
 * search defaults.
 */
@Parcelize
class SearchEditTextStyle(
    @ColorRes @ColorInt override val inputBorderColor: Int = android.R.color.transparent,
    @DimenRes override val inputBorderWidth: Int = R.dimen.default_editText_borderWidth,
    @ColorRes @ColorInt override val inputBackgroundColor: Int = R.color.search_editText_backgroundTint,
    @ColorRes @ColorInt override val inputHintTextColor: Int = R.color.search_editText_textColorHint,
    @ColorRes @ColorInt override val inputTextColor: Int = android.R.color.white,

    @DrawableRes val inputStartIcon: Int = R.drawable.ic_search,
    @DrawableRes val inputClearIcon: Int = R.drawable.ic_search_clear
) : EditTextStyle(), Parcelable {

    companion object {
        fun appendStyleToView(editText: EditText, editStyle: SearchEditTextStyle) {
            EditTextStyle.appendStyleToView(editText, editStyle)

            // The int overload takes left, top, right and bottom ids, and 0 means no drawable, so
            // this draws the icon at its intrinsic size on the left and clears the other three
            // slots. It runs after the base call, so this setting is the one that remains.
            editText.setCompoundDrawablesWithIntrinsicBounds(editStyle.inputStartIcon, 0, 0, 0)
        }
    }

}
