/*
 * Carries a button's colour and border-width resource ids between screens as a Parcelable.
 * Instances come only from the Builder, which starts from the library's default resources, or from
 * CREATOR, which reads the seven ints back in the order writeToParcel wrote them. Only resource
 * ids are stored, never resolved colours or sizes.
 */
package com.privovio.loginlibrary.module.style

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import com.privovio.loginlibrary.R

/**
 * Colour resource ids of a button in its enabled, active (pressed) and unable (disabled) states,
 * and the dimen resource id of its border width.
 * Nested in the screens' style settings and written inline into their parcels.
 */
class ButtonStyleSetting private constructor(
    @ColorRes internal val enableBackgroundColor: Int,
    @ColorRes internal val activeBackgroundColor: Int,
    @ColorRes internal val unableBackgroundColor: Int,
    @ColorRes internal val enableTextColor: Int,
    @ColorRes internal val activeTextColor: Int,
    @ColorRes internal val unableTextColor: Int,
    @DimenRes internal val borderWidth: Int,
) : Parcelable {

    /**
     * No file descriptors are written, so no content flags are reported.
     */
    override fun describeContents(): Int = 0

    /**
     * Write order is the wire format: it must match the read order in createFromParcel field by
     * field, or values land in the wrong fields.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeInt(enableBackgroundColor)
        writeInt(activeBackgroundColor)
        writeInt(unableBackgroundColor)
        writeInt(enableTextColor)
        writeInt(activeTextColor)
        writeInt(unableTextColor)
        writeInt(borderWidth)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ButtonStyleSetting> = object : Parcelable.Creator<ButtonStyleSetting> {
            // Named arguments are evaluated in the order written, so the seven readInt calls run
            // in writeToParcel's order.
            override fun createFromParcel(parcel: Parcel) = ButtonStyleSetting(
                enableBackgroundColor = parcel.readInt(),
                activeBackgroundColor = parcel.readInt(),
                unableBackgroundColor = parcel.readInt(),
                enableTextColor = parcel.readInt(),
                activeTextColor = parcel.readInt(),
                unableTextColor = parcel.readInt(),
                borderWidth = parcel.readInt(),
            )

            // Used by the framework for typed arrays; every slot starts null.
            override fun newArray(size: Int): Array<ButtonStyleSetting?> = arrayOfNulls(size)
        }
    }

    /**
     * Holds mutable values; each setter returns this builder so calls chain, and build can be
     * called again after further changes.
     */
    class Builder {
        /**
         * Each default is a library resource, so a field that is never set still points to a valid
         * id.
         */
        private var enableBackgroundColor = R.color.loginlibrary_button_enable_backgroundColor
        private var activeBackgroundColor = R.color.loginlibrary_button_active_backgroundColor
        private var unableBackgroundColor = R.color.loginlibrary_button_unable_backgroundColor
        private var enableTextColor = R.color.loginlibrary_button_enable_textColor
        private var activeTextColor = R.color.loginlibrary_button_enable_textColor
        private var unableTextColor = R.color.loginlibrary_button_unable_textColor
        private var borderWidth = R.dimen.loginlibrary_button_borderWidth

        fun setEnableBackgroundColor(@ColorRes resId: Int) = apply { enableBackgroundColor = resId }
        fun setActiveBackgroundColor(@ColorRes resId: Int) = apply { activeBackgroundColor = resId }
        fun setUnableBackgroundColor(@ColorRes resId: Int) = apply { unableBackgroundColor = resId }
        fun setEnableTextColor(@ColorRes resId: Int) = apply { enableTextColor = resId }
        fun setActiveTextColor(@ColorRes resId: Int) = apply { activeTextColor = resId }
        fun setUnableTextColor(@ColorRes resId: Int) = apply { unableTextColor = resId }
        fun setBorderWidth(@DimenRes resId: Int) = apply { borderWidth = resId }

        /**
         * Copies every colour of [builder] into this builder.
         */
        fun update(builder: Builder) = apply {
            // Copies the border width as well as the six colours, so this builder ends up matching
            // the given one entirely.
            enableBackgroundColor = builder.enableBackgroundColor
            activeBackgroundColor = builder.activeBackgroundColor
            unableBackgroundColor = builder.unableBackgroundColor
            enableTextColor = builder.enableTextColor
            activeTextColor = builder.activeTextColor
            unableTextColor = builder.unableTextColor
            borderWidth = builder.borderWidth
        }

        /**
         * Snapshots the current values; later setter calls do not alter settings already built.
         */
        fun build() = ButtonStyleSetting(
            enableBackgroundColor,
            activeBackgroundColor,
            unableBackgroundColor,
            enableTextColor,
            activeTextColor,
            unableTextColor,
            borderWidth,
        )
    }
}
