/*
 * Holds the resource IDs that style a visitor's verify-code registration screen, such as text and
 * background colors, the edit-text border width, the success image and two nested button styles,
 * and carries them between Android components as a Parcelable. Callers configure a Builder, where
 * every setter also clears the default flag, then call build() to get an immutable instance.
 * writeToParcel and Creator.createFromParcel must handle the fields in exactly the same order,
 * with the two ButtonStyleSetting blocks in the middle and the default flag last. isDefault tells
 * a consumer whether any setter was ever called.
 */
package com.privovio.loginlibrary.module.style

import android.os.Parcel
import android.os.Parcelable
import com.privovio.loginlibrary.R

/**
 * The constructor is private, so the only ways to get an instance are Builder.build() and
 * Creator.createFromParcel. Nested classes can reach a private constructor, which is why both of
 * them work. Every Int field holds a resource ID (color, dimen or drawable), not a resolved color
 * or pixel value, so it has to be resolved against a Context before use.
 */
class VisitRegisterVerifyCodeStyleSetting private constructor(
    internal val titleTextColor: Int,
    internal val backgroundColor: Int,
    internal val verifyCodeSendHasDoneInfoTextColor: Int,
    internal val cellphoneTextColor: Int,
    internal val editTextInputInfoTextColor: Int,

    internal val editTextBackgroundColor: Int,
    internal val editTextTextColor: Int,
    internal val editTextHintTextColor: Int,
    internal val editTextBorderColor: Int,
    internal val editTextBorderWidth: Int,
    internal val resendButtonEnableTextColor: Int,
    internal val resendButtonUnableTextColor: Int,
    internal val verifySuccessImage: Int,
    internal val verifySuccessInfoTextColor: Int,

    internal val requestButtonStyleSetting: ButtonStyleSetting,
    internal val successAndUseAppButtonStyleSetting: ButtonStyleSetting,

    private val settingIsDefault: Boolean,
) : Parcelable {

    /**
     * This is true only when the Builder produced the instance without any setter having been
     * called. Setting a value equal to its default still makes it false.
     */
    internal val isDefault: Boolean
        get() = settingIsDefault

    /**
     * Zero means the parcel carries no file descriptors; every field is a plain Int or a nested
     * ButtonStyleSetting.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order is a contract with Creator.createFromParcel. Adding, removing or reordering
     * a field on one side without the other shifts every later read and silently mixes up the
     * values.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeInt(titleTextColor)
        writeInt(backgroundColor)
        writeInt(verifyCodeSendHasDoneInfoTextColor)
        writeInt(cellphoneTextColor)
        writeInt(editTextInputInfoTextColor)

        writeInt(editTextBackgroundColor)
        writeInt(editTextTextColor)
        writeInt(editTextHintTextColor)
        writeInt(editTextBorderColor)
        // Although the name says width, this is written as a dimen resource ID taken from the
        // Builder, not a pixel count.
        writeInt(editTextBorderWidth)
        writeInt(resendButtonEnableTextColor)
        writeInt(resendButtonUnableTextColor)
        writeInt(verifySuccessImage)
        writeInt(verifySuccessInfoTextColor)

        // The two nested settings are written inline into the same parcel. The reader then calls
        // ButtonStyleSetting.CREATOR on that parcel, so each nested block must read back exactly
        // as many values as it writes, or the default flag after it is misread.
        requestButtonStyleSetting.writeToParcel(dest, flags)
        successAndUseAppButtonStyleSetting.writeToParcel(dest, flags)

        // Parcel has no boolean write here, so the flag is stored as an Int: true becomes 1 and
        // false becomes 0. The reader treats any non-zero value as true.
        writeInt(if (settingIsDefault) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VisitRegisterVerifyCodeStyleSetting> = Creator()
    }

    /**
     * The reads must mirror writeToParcel field for field. Kotlin evaluates named arguments in the
     * order they are written, so the parcel is consumed top to bottom exactly as listed.
     */
    class Creator : Parcelable.Creator<VisitRegisterVerifyCodeStyleSetting> {
        override fun createFromParcel(parcel: Parcel): VisitRegisterVerifyCodeStyleSetting {
            return VisitRegisterVerifyCodeStyleSetting(
                titleTextColor = parcel.readInt(),
                backgroundColor = parcel.readInt(),
                verifyCodeSendHasDoneInfoTextColor = parcel.readInt(),
                cellphoneTextColor = parcel.readInt(),
                editTextInputInfoTextColor = parcel.readInt(),

                editTextBackgroundColor = parcel.readInt(),
                editTextTextColor = parcel.readInt(),
                editTextHintTextColor = parcel.readInt(),
                editTextBorderColor = parcel.readInt(),
                editTextBorderWidth = parcel.readInt(),
                resendButtonEnableTextColor = parcel.readInt(),
                resendButtonUnableTextColor = parcel.readInt(),
                verifySuccessImage = parcel.readInt(),
                verifySuccessInfoTextColor = parcel.readInt(),

                requestButtonStyleSetting = ButtonStyleSetting.CREATOR.createFromParcel(parcel),
                successAndUseAppButtonStyleSetting = ButtonStyleSetting.CREATOR.createFromParcel(
                    parcel
                ),

                settingIsDefault = parcel.readInt() != 0
            )
        }

        /**
         * The array starts filled with nulls; the platform fills in the elements afterward.
         */
        override fun newArray(size: Int): Array<VisitRegisterVerifyCodeStyleSetting?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Every field starts as a library or platform resource ID, so Builder().build() yields a
     * complete default style with isDefault true.
     */
    class Builder {
        private var titleTextColor = R.color.visit_bind_generalTextColor
        private var backgroundColor = R.color.visit_bind_normal_backgroundColor
        private var verifyCodeSendHasDoneInfoTextColor = R.color.visit_bind_generalTextColor
        private var cellphoneTextColor = R.color.visit_bind_verify_account_textColor
        private var editTextInputInfoTextColor = R.color.visit_bind_generalTextColor

        private var editTextBackgroundColor = android.R.color.white
        private var editTextTextColor = android.R.color.black
        private var editTextHintTextColor = R.color.visit_bind_editText_hint_textColor
        private var editTextBorderColor = android.R.color.transparent
        /**
         * The default is a dimen resource, matching the resource-ID contract the setter and the
         * parcel rely on.
         */
        private var editTextBorderWidth = R.dimen.visit_bind_editText_borderWidth

        private var resendButtonEnableTextColor = R.color.visit_bind_reSend_verifyCode_textColor
        private var resendButtonUnableTextColor =
            R.color.visit_bind_reSend_verifyCode_waiting_textColor

        /**
         * The default success image is a drawable resource ID, unlike the color and dimen fields
         * around it.
         */
        private var verifySuccessImage = R.drawable.img_singup_ok
        private var verifySuccessInfoTextColor = R.color.visit_bind_generalTextColor

        /**
         * Each nested button style is kept as a live Builder rather than a built value. The
         * per-property setters below and the setXxxStyleSettingBuilder methods all change this one
         * object, and it is built only in build().
         */
        private var requestButtonStyleSettingBuilder = ButtonStyleSetting.Builder()
        private val successAndUseAppButtonStyleSettingBuilder = ButtonStyleSetting.Builder()

        /**
         * This starts true and is cleared by baseSetting(), which every public setter calls.
         * Nothing in this Builder sets it back to true.
         */
        private var settingIsDefault = true

        /**
         * Every setter follows the same pattern: store the ID, mark the builder as customized, and
         * return this Builder for chaining via apply.
         */
        fun setTitleTextColor(resId: Int) = apply {
            this.titleTextColor = resId

            baseSetting()
        }

        fun setBackgroundColor(resId: Int) = apply {
            this.backgroundColor = resId

            baseSetting()
        }

        fun setVerifyCodeSendHasDoneInfoTextColor(resId: Int) = apply {
            this.verifyCodeSendHasDoneInfoTextColor = resId

            baseSetting()
        }

        fun setCellphoneTextColor(resId: Int) = apply {
            this.cellphoneTextColor = resId

            baseSetting()
        }

        fun setEditTextInputInfoTextColor(resId: Int) = apply {
            this.editTextInputInfoTextColor = resId

            baseSetting()
        }

        fun setEditTextBackgroundColor(resId: Int) = apply {
            editTextBackgroundColor = resId

            baseSetting()
        }

        fun setEditTextTextColor(resId: Int) = apply {
            editTextTextColor = resId

            baseSetting()
        }

        fun setEditTextHintTextColor(resId: Int) = apply {
            editTextHintTextColor = resId

            baseSetting()
        }

        fun setEditTextBorderColor(resId: Int) = apply {
            editTextBorderColor = resId

            baseSetting()
        }

        fun setEditTextBorderWidth(resId: Int) = apply {
            editTextBorderWidth = resId

            baseSetting()
        }

        fun setResendButtonEnableTextColor(resId: Int) = apply {
            resendButtonEnableTextColor = resId

            baseSetting()
        }

        fun setResendButtonUnableTextColor(resId: Int) = apply {
            resendButtonUnableTextColor = resId

            baseSetting()
        }

        /**
         * The deprecated request-button setters forward one property each to
         * requestButtonStyleSettingBuilder. Their effect shows up only in the ButtonStyleSetting
         * that build() produces for the request button.
         */
        @Deprecated(message = "Use setRequestButtonStyleSettingBuilder. Will remove after 2024/01/30")
        fun setRequestButtonColor(resId: Int) = apply {
            requestButtonStyleSettingBuilder.setEnableBackgroundColor(resId)

            baseSetting()
        }

        @Deprecated(message = "Use setRequestButtonStyleSettingBuilder. Will remove after 2024/01/30")
        fun setRequestButtonActiveColor(resId: Int) = apply {
            requestButtonStyleSettingBuilder.setActiveBackgroundColor(resId)

            baseSetting()
        }

        @Deprecated(message = "Use setRequestButtonStyleSettingBuilder. Will remove after 2024/01/30")
        fun setRequestButtonUnableColor(resId: Int) = apply {
            requestButtonStyleSettingBuilder.setUnableBackgroundColor(resId)

            baseSetting()
        }

        @Deprecated(message = "Use setRequestButtonStyleSettingBuilder. Will remove after 2024/01/30")
        fun setRequestButtonUnableBorderWidth(resId: Int) = apply {
            requestButtonStyleSettingBuilder.setBorderWidth(resId)

            baseSetting()
        }

        @Deprecated(message = "Use setRequestButtonStyleSettingBuilder. Will remove after 2024/01/30")
        fun setRequestButtonTextColor(resId: Int) = apply {
            requestButtonStyleSettingBuilder.setEnableTextColor(resId)

            baseSetting()
        }

        @Deprecated(message = "Use setRequestButtonStyleSettingBuilder. Will remove after 2024/01/30")
        fun setRequestButtonActiveTextColor(resId: Int) = apply {
            requestButtonStyleSettingBuilder.setActiveTextColor(resId)

            baseSetting()
        }

        @Deprecated(message = "Use setRequestButtonStyleSettingBuilder. Will remove after 2024/01/30")
        fun setRequestButtonUnableTextColor(resId: Int) = apply {
            requestButtonStyleSettingBuilder.setUnableTextColor(resId)

            baseSetting()
        }

        fun setVerifySuccessImage(resId: Int) = apply {
            verifySuccessImage = resId

            baseSetting()
        }

        fun setVerifySuccessInfoTextColor(resId: Int) = apply {
            verifySuccessInfoTextColor = resId

            baseSetting()
        }

        @Deprecated(message = "Use setSuccessAndUseAppButtonStyleSettingBuilder. Will remove after 2024/01/30")
        fun setSuccessAndUseAppButtonColor(resId: Int) = apply {
            successAndUseAppButtonStyleSettingBuilder.setEnableBackgroundColor(resId)

            baseSetting()
        }

        @Deprecated(message = "Use setSuccessAndUseAppButtonStyleSettingBuilder. Will remove after 2024/01/30")
        fun setSuccessAndUseAppButtonActiveColor(resId: Int) = apply {
            successAndUseAppButtonStyleSettingBuilder.setActiveBackgroundColor(resId)

            baseSetting()
        }

        @Deprecated(message = "Use setSuccessAndUseAppButtonStyleSettingBuilder. Will remove after 2024/01/30")
        fun setSuccessAndUseAppButtonTextColor(resId: Int) = apply {
            successAndUseAppButtonStyleSettingBuilder.setEnableTextColor(resId)

            baseSetting()
        }

        @Deprecated(message = "Use setSuccessAndUseAppButtonStyleSettingBuilder. Will remove after 2024/01/30")
        fun setSuccessAndUseAppButtonActiveTextColor(resId: Int) = apply {
            successAndUseAppButtonStyleSettingBuilder.setActiveTextColor(resId)

            baseSetting()
        }

        /**
         * This passes the caller's builder to update() on the held request-button builder instead
         * of replacing the reference. Any properties already set through the deprecated setters
         * stay subject to whatever update() does with them.
         */
        fun setRequestButtonStyleSettingBuilder(builder: ButtonStyleSetting.Builder) = apply {
            requestButtonStyleSettingBuilder.update(builder)

            baseSetting()
        }

        fun setSuccessAndUseAppButtonStyleSettingBuilder(builder: ButtonStyleSetting.Builder) =
            apply {
                successAndUseAppButtonStyleSettingBuilder.update(builder)

                baseSetting()
            }

        /**
         * This is the single place that clears the default flag; any new setter needs to call it,
         * or isDefault will wrongly stay true.
         */
        private fun baseSetting() = apply {
            settingIsDefault = false
        }

        /**
         * Each call builds fresh nested ButtonStyleSetting values from the current builders, and
         * the Builder stays usable. Calling build() twice with a setter in between gives two
         * independent instances, where only the second reflects the change.
         */
        fun build() = VisitRegisterVerifyCodeStyleSetting(
            titleTextColor = titleTextColor,
            backgroundColor = backgroundColor,
            verifyCodeSendHasDoneInfoTextColor = verifyCodeSendHasDoneInfoTextColor,
            cellphoneTextColor = cellphoneTextColor,
            editTextInputInfoTextColor = editTextInputInfoTextColor,

            editTextBackgroundColor = editTextBackgroundColor,
            editTextTextColor = editTextTextColor,
            editTextHintTextColor = editTextHintTextColor,
            editTextBorderColor = editTextBorderColor,
            editTextBorderWidth = editTextBorderWidth,
            resendButtonEnableTextColor = resendButtonEnableTextColor,
            resendButtonUnableTextColor = resendButtonUnableTextColor,
            verifySuccessImage = verifySuccessImage,
            verifySuccessInfoTextColor = verifySuccessInfoTextColor,

            requestButtonStyleSetting = requestButtonStyleSettingBuilder.build(),
            successAndUseAppButtonStyleSetting = successAndUseAppButtonStyleSettingBuilder.build(),

            settingIsDefault = settingIsDefault,
        )
    }
}
