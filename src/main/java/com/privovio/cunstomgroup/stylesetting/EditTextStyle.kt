/*
 * Holds color and dimension resource IDs for an input field's text, hint, background and border.
 * It carries them across a Parcel as five ints and applies them to an EditText through
 * appendStyleToView. The parcel constructor reads the ints in exactly the order writeToParcel
 * writes them, so the two must change together. Each ID is resolved against the view's context
 * only when the style is applied.
 */
package com.privovio.cunstomgroup.stylesetting

import android.graphics.drawable.GradientDrawable
import android.os.Parcel
import android.os.Parcelable
import android.widget.EditText

import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.core.content.ContextCompat

import com.privovio.integration.R

/**
 * The properties are open, so a subclass may override them. writeToParcel reads them through the
 * getters, but CREATOR always rebuilds a plain EditTextStyle holding those values.
 */
open class EditTextStyle(
    @ColorRes
    open val inputBorderColor: Int = android.R.color.transparent,
    @DimenRes
    open val inputBorderWidth: Int = R.dimen.default_editText_borderWidth,
    @ColorRes
    open val inputBackgroundColor: Int = R.color.edit_customGroup_group_name_editText_backgroundColor,
    @ColorRes
    open val inputHintTextColor : Int = R.color.edit_group_name_textColorHint,
    @ColorRes
    open val inputTextColor: Int = android.R.color.white
    ) : Parcelable {
    private constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt()
    )

    fun appendToView(editText: EditText) {

    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(inputBorderColor)
        parcel.writeInt(inputBorderWidth)
        parcel.writeInt(inputBackgroundColor)
        parcel.writeInt(inputHintTextColor)
        parcel.writeInt(inputTextColor)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<EditTextStyle> = object : Parcelable.Creator<EditTextStyle> {
            override fun createFromParcel(parcel: Parcel): EditTextStyle {
                return EditTextStyle(parcel)
            }

            override fun newArray(size: Int): Array<EditTextStyle?> {
                return arrayOfNulls(size)
            }
        }

        fun appendStyleToView(editText: EditText, style: EditTextStyle) {
            editText.setTextColor(ContextCompat.getColor(editText.context, style.inputTextColor))
            editText.setHintTextColor(ContextCompat.getColor(editText.context, style.inputHintTextColor))
            (editText.background as? GradientDrawable)?.apply {
                setColor(ContextCompat.getColor(editText.context, style.inputBackgroundColor))
                val color = ContextCompat.getColor(editText.context, style.inputBorderColor)
                // This compares resource IDs, not resolved colors, so only the framework
                // transparent ID skips the stroke; with the default border color no border is
                // drawn. The width is read in pixels and truncated, so 1.5 becomes 1.
                if (style.inputBorderColor != android.R.color.transparent) {
                    setStroke(editText.context.resources.getDimension(style.inputBorderWidth).toInt(), color)
                }
            }
        }
    }
}
