/*
 * Collects color and dimension resource ids for the forgot-password screen through a fluent
 * Builder, and freezes them into an immutable Parcelable setting. Each Builder field starts at a
 * library default. Most setters overwrite one id and then call baseSetting, which clears the
 * default flag that the built object exposes as isDefault. Styling for the next-step button goes
 * to a nested ButtonStyleSetting.Builder, which is built only when build runs. Because the class
 * is Parcelable, a built setting can be put in a Bundle or Intent for the screen that applies it.
 */
package com.privovio.loginlibrary.module.style

import android.os.Parcelable
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import com.privovio.loginlibrary.R
import kotlinx.parcelize.Parcelize

/**
 * Parcelize generates the parceling code from the primary constructor properties, so every field,
 * including settingIsDefault, survives a Parcel round trip. The private constructor leaves
 * Builder.build as the only way to create one in code.
 */
@Parcelize
class ForgotPasswordStyleSetting private constructor(
    @ColorRes internal val backgroundColor: Int,
    @ColorRes internal val titleColor: Int,
    @ColorRes internal val pageInfoTextColor: Int,

    @ColorRes internal val tabIndicatorColor: Int,
    @ColorRes internal val selectedTabTextColor: Int,
    @ColorRes internal val unselectedTabBackground: Int,
    @ColorRes internal val unselectedTabTextColor: Int,
    @ColorRes internal val tabBorderColor: Int,
    @DimenRes internal val tabBorderWidth: Int,
    @ColorRes internal val editTextHintTextColor: Int,
    @ColorRes internal val editTextTextColor: Int,
    @ColorRes internal val editTextBorderColor: Int,
    @DimenRes internal val editTextBorderWidth: Int,
    @ColorRes internal val editTextBackgroundColor: Int,
    @ColorRes internal val countryCodeTextColor: Int,
    @ColorRes internal val countryCodeSeparateLineColor: Int,
    internal val nextStepButtonStyleSetting: ButtonStyleSetting,
    private var settingIsDefault: Boolean,
) : Parcelable {

    /**
     * Read-only view of settingIsDefault: Builder().build() gives true, while
     * Builder().setTitleColor(x).build() gives false because that setter calls baseSetting.
     */
    internal val isDefault get() = settingIsDefault

    class Builder {
        /**
         * Defaults mix library R ids with platform android.R ids; every field holds an id, never a
         * resolved color or pixel size.
         */
        private var backgroundColor = R.color.loginlibrary_normal_backgroundColor
        private var titleColor = R.color.loginlibrary_generalTextColor
        private var pageInfoTextColor = R.color.loginlibrary_generalTextColor
        private var tabIndicatorColor = R.color.colorAccent
        private var selectedTabTextColor = R.color.loginlibrary_generalTextColor
        private var unselectedTabBackground = android.R.color.transparent
        private var unselectedTabTextColor = R.color.loginlibrary_forgot_password_unselected_tabTextColor
        private var tabBorderColor = R.color.colorAccent
        private var tabBorderWidth = R.dimen.loginlibrary_forgotPassword_tabLayout_background_borderWidth
        private var editTextHintTextColor = R.color.loginlibrary_editText_hint_textColor
        private var editTextTextColor = android.R.color.black
        private var editTextBorderColor = android.R.color.transparent
        private var editTextBorderWidth = R.dimen.loginlibrary_editText_borderWidth
        private var editTextBackgroundColor = android.R.color.white
        private var countryCodeTextColor = R.color.loginlibrary_countryCode_spinner_textColor
        private var countryCodeSeparateLineColor = R.color.loginlibrary_cellphone_divideLineColor
        /**
         * This is a val that the button setters change in place; it is built only inside build, so
         * every button change made before build lands in this one object.
         */
        private val nextStepButtonStyleSettingBuilder = ButtonStyleSetting.Builder()
        /**
         * Starts true and can only move to false; no setter sets it back to true.
         */
        private var settingIsDefault: Boolean = true

        /**
         * The id is stored unchecked; the annotation only lets lint flag non-color ids at call
         * sites.
         */
        fun setBackgroundColor(@ColorRes resId: Int): Builder {
            backgroundColor = resId
            return baseSetting()
        }

        fun setTitleColor(@ColorRes resId: Int): Builder {
            titleColor = resId
            return baseSetting()
        }

        fun setPageInfoTextColor(@ColorRes resId: Int): Builder {
            pageInfoTextColor = resId
            return baseSetting()
        }

        fun setTabIndicatorColor(@ColorRes resId: Int): Builder {
            tabIndicatorColor = resId
            return baseSetting()
        }

        /**
         * Unlike most setters, this one returns this directly without calling baseSetting, and so
         * do the next two. Using only these three leaves isDefault true even though the tab colors
         * differ from the defaults.
         */
        fun setSelectedTabTextColor(@ColorRes resId: Int): Builder {
            selectedTabTextColor = resId
            return this
        }

        fun setUnselectedTabBackground(@ColorRes resId: Int): Builder {
            unselectedTabBackground = resId
            return this
        }

        fun setUnselectedTabTextColor(@ColorRes resId: Int): Builder {
            unselectedTabTextColor = resId
            return this
        }

        fun setTabBorderColor(@ColorRes resId: Int): Builder {
            tabBorderColor = resId
            return baseSetting()
        }

        fun setTabBorderWidth(@DimenRes resId: Int): Builder {
            tabBorderWidth = resId
            return baseSetting()
        }

        fun setEditTextHintTextColor(@ColorRes resId: Int): Builder {
            editTextHintTextColor = resId
            return baseSetting()
        }

        fun setEditTextTextColor(@ColorRes resId: Int): Builder {
            editTextTextColor = resId
            return baseSetting()
        }

        fun setEditTextBorderColor(@ColorRes resId: Int): Builder {
            editTextBorderColor = resId
            return baseSetting()
        }

        fun setEditTextBorderWidth(@DimenRes resId: Int): Builder {
            editTextBorderWidth = resId
            return baseSetting()
        }

        fun setEditTextBackgroundColor(@ColorRes resId: Int): Builder {
            editTextBackgroundColor = resId
            return baseSetting()
        }

        fun setCountryCodeTextColor(@ColorRes resId: Int): Builder {
            countryCodeTextColor = resId
            return baseSetting()
        }

        fun setCountryCodeSeparateLineColor(@ColorRes resId: Int): Builder {
            countryCodeSeparateLineColor = resId
            return baseSetting()
        }

        /**
         * Each deprecated setter forwards one color to the nested button builder and marks the
         * setting customized; the value takes effect only when build calls build on that nested
         * builder.
         */
        @Deprecated("Use setNextStepButtonStyleSettingBuilder. Will remove after 2024/01/30")
        fun setNextStepButtonColor(@ColorRes resId: Int): Builder {
            nextStepButtonStyleSettingBuilder.setEnableBackgroundColor(resId)
            return baseSetting()
        }

        @Deprecated("Use setNextStepButtonStyleSettingBuilder. Will remove after 2024/01/30")
        fun setNextStepButtonActiveColor(@ColorRes resId: Int): Builder {
            nextStepButtonStyleSettingBuilder.setActiveBackgroundColor(resId)
            return baseSetting()
        }

        @Deprecated("Use setNextStepButtonStyleSettingBuilder. Will remove after 2024/01/30")
        fun setNextStepButtonUnableColor(@ColorRes resId: Int): Builder {
            nextStepButtonStyleSettingBuilder.setUnableBackgroundColor(resId)
            return baseSetting()
        }

        @Deprecated("Use setNextStepButtonStyleSettingBuilder. Will remove after 2024/01/30")
        fun setNextStepButtonTextColor(@ColorRes resId: Int): Builder {
            nextStepButtonStyleSettingBuilder.setEnableTextColor(resId)
            return baseSetting()
        }

        @Deprecated("Use setNextStepButtonStyleSettingBuilder. Will remove after 2024/01/30")
        fun setNextStepButtonActiveTextColor(@ColorRes resId: Int): Builder {
            nextStepButtonStyleSettingBuilder.setActiveTextColor(resId)
            return baseSetting()
        }

        @Deprecated("Use setNextStepButtonStyleSettingBuilder. Will remove after 2024/01/30")
        fun setNextStepButtonUnableTextColor(@ColorRes resId: Int): Builder {
            nextStepButtonStyleSettingBuilder.setUnableTextColor(resId)
            return baseSetting()
        }

        /**
         * Passes the given builder to update on the held one instead of replacing the reference,
         * so this method and the deprecated setters all act on the same nested builder; it always
         * marks the setting customized.
         */
        fun setNextStepButtonStyleSettingBuilder(builder: ButtonStyleSetting.Builder): Builder {
            nextStepButtonStyleSettingBuilder.update(builder)
            return baseSetting()
        }

        // Marks the setting as customized, no longer the default one
        private fun baseSetting(): Builder {
            // Returning this lets each setter end with return baseSetting() and still chain.
            settingIsDefault = false
            return this
        }

        /**
         * Each call makes a new instance from the current field values and a fresh result of
         * nextStepButtonStyleSettingBuilder.build(). The Builder stays usable, and later setter
         * calls do not change the int fields of settings already built, because those were copied
         * as values.
         */
        fun build(): ForgotPasswordStyleSetting {
            return ForgotPasswordStyleSetting(
                backgroundColor = backgroundColor,
                titleColor = titleColor,
                pageInfoTextColor = pageInfoTextColor,
                tabIndicatorColor = tabIndicatorColor,
                selectedTabTextColor = selectedTabTextColor,
                unselectedTabBackground = unselectedTabBackground,
                unselectedTabTextColor = unselectedTabTextColor,
                tabBorderColor = tabBorderColor,
                tabBorderWidth = tabBorderWidth,
                editTextHintTextColor = editTextHintTextColor,
                editTextTextColor = editTextTextColor,
                editTextBorderColor = editTextBorderColor,
                editTextBorderWidth = editTextBorderWidth,
                editTextBackgroundColor = editTextBackgroundColor,
                countryCodeTextColor = countryCodeTextColor,
                countryCodeSeparateLineColor = countryCodeSeparateLineColor,
                nextStepButtonStyleSetting = nextStepButtonStyleSettingBuilder.build(),
                settingIsDefault = settingIsDefault,
            )
        }
    }

}
