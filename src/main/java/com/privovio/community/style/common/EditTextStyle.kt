/*
 * Carries resource ids for an EditText's hint, text colors, background drawable and border, and
 * applies them to a view. writeToParcel writes the seven ids as ints in declaration order. CREATOR
 * rebuilds the style by reading them back by position, so both sides must keep the same order.
 * applyStyleToView resolves each id against the EditText's own context. It sets the hint and text
 * colors, then replaces the background and recolors it only when the result is a GradientDrawable.
 */
package com.privovio.community.style.common

import android.graphics.drawable.GradientDrawable
import android.os.Parcel
import android.os.Parcelable
import android.widget.EditText
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import com.privovio.integration.R

/**
 * EditText 共用的 style
 *
 * @property background background的drawable
 * @property backgroundColor background的顏色
 * @property borderColor border的顏色
 * @property borderWidth border的寬度
 * @property hint hint
 * @property hintTextColor hint字體顏色
 * @property textColor 字體顏色
 */
data class EditTextStyle(
    @DrawableRes val background : Int = R.drawable.community_shape_message_edit_text_background,
    @ColorRes val backgroundColor : Int = android.R.color.white,
    @ColorRes val borderColor : Int = android.R.color.transparent,
    @DimenRes val borderWidth : Int = R.dimen.community_default_non_dimen,
    @StringRes val hint: Int = R.string.community_reply_hint,
    @ColorRes val hintTextColor : Int = R.color.community_more,
    @ColorRes val textColor : Int = android.R.color.black,
) : Parcelable {

    companion object {

        @JvmField val CREATOR = object : Parcelable.Creator<EditTextStyle> {
            override fun newArray(size: Int): Array<EditTextStyle?> {
                return arrayOfNulls(size)
            }

            // Arguments are matched by position to the writes in writeToParcel, so adding or
            // reordering a field means changing both places, or values land in the wrong
            // properties.
            override fun createFromParcel(parcel: Parcel): EditTextStyle {
                return EditTextStyle(
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt()
                )
            }
        }

        fun applyStyleToView(
            editText: EditText,
            style: EditTextStyle,
        ) {
            editText.setHint(style.hint)
            editText.setTextColor(ContextCompat.getColor(editText.context, style.textColor))
            editText.setHintTextColor(ContextCompat.getColor(editText.context, style.hintTextColor))
            // mutate() gives this view its own drawable state, so the setColor and setStroke calls
            // below do not change other users of the same drawable resource.
            editText.background = ContextCompat.getDrawable(editText.context, style.background)?.mutate()
            //這邊修改之後需再重新設定顏色和寬度
            val drawable = editText.background
            // For any other drawable type, backgroundColor, borderColor and borderWidth are
            // ignored and the resource's own look stays.
            if (drawable is GradientDrawable) {
                drawable.setColor(ContextCompat.getColor(editText.context, style.backgroundColor))
                val color = ContextCompat.getColor(editText.context, style.borderColor)
                val width = editText.context.resources.getDimension(style.borderWidth).toInt()
                // The default transparent border resolves to color 0, so no stroke is drawn. A
                // dimension under one pixel, such as 0.6, truncates to width 0 and is also
                // skipped.
                if (color != 0 && width > 0) {
                    drawable.setStroke(width, color)
                }
            }
        }

    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.run {
            writeInt(background)
            writeInt(backgroundColor)
            writeInt(borderColor)
            writeInt(borderWidth)
            writeInt(hint)
            writeInt(hintTextColor)
            writeInt(textColor)
        }
    }
}
