/*
 * Holds the resource ids that style the visitor phone-binding page: colors for the background,
 * title, country code, input fields, error state and policy text, one border-width dimension, and
 * a nested register-button setting. Instances are created only through Builder or the Parcelable
 * Creator, because the constructor is private. Builder starts from library defaults. Each setter
 * stores a resource id and clears the default flag. build copies the current values into an
 * immutable instance. To cross process or Bundle boundaries, writeToParcel and
 * Creator.createFromParcel must walk the same field sequence, with the nested button setting
 * written between the thirteen ints and the flag.
 */
package com.privovio.loginlibrary.module.style

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import com.privovio.loginlibrary.R

/**
 * 訪客綁定手機頁面的樣式設定。
 * 包含頁面背景、標題、國碼、輸入框、同意使用者協議文字與註冊按鈕的樣式。
 */
class VisitRegisterStyleSetting private constructor(

  /** 綁定手機頁面背景顏色 **/
  internal val backgroundColor: Int,

  /** 初始提示文字顏色 **/
  internal val titleTextColor: Int,

  /** 國碼文字顏色 **/
  internal val countryCodeTextColor: Int,

  /** 國碼 Spinner 右邊分隔線顏色 **/
  internal val countryCodeSeparateLineColor: Int,

  /** EditText 標題提示文字顏色 **/
  internal val editTextTitleInfoTextColor: Int,

  /** EditText 輸入文字顏色 **/
  internal val editTextTextColor: Int,

  /** EditText hint 輸入文字顏色 **/
  internal val editTextHintTextColor: Int,

  /** EditText 外框線顏色 **/
  internal val editTextBorderColor: Int,

  /** EditText 外框粗細 **/
  internal val editTextBorderWidth: Int,

  /** EditText 背景顏色 **/
  internal val editTextBackgroundColor: Int,

  /** EditText 驗證錯誤外框線顏色 **/
  internal val editTextInvalidBorderColor: Int,

  /** EditText 驗證錯誤文字顏色 **/
  internal val editTextInvalidTextColor: Int,

  /** 同意使用者協議文字顏色 **/
  internal val policyTextColor: Int,

  /** 註冊按鈕顏色設定 */
  internal val registerButtonStyleSetting: ButtonStyleSetting,

  /** true if setting with default */
  private val settingIsDefault : Boolean
) : Parcelable {

  /**
   * Check the style setting is default or not.
   * If not use Builder to generate a setting.
   */
  internal val isDefault
    get() = settingIsDefault

  /**
   * Writes thirteen ints in constructor order, then the nested button setting, then the default
   * flag. Creator reads them back in exactly this sequence, so any added, removed or reordered
   * field must change in both places, or every later value shifts into the wrong property.
   */
  override fun writeToParcel(
    dest: Parcel,
    flags: Int
  ) {
    with(dest) {
      // These ints are the resource ids that Builder stored, not resolved ARGB colors or pixel
      // sizes, so they are copied unchanged.
      writeInt(backgroundColor)
      writeInt(titleTextColor)
      writeInt(countryCodeTextColor)
      writeInt(countryCodeSeparateLineColor)
      writeInt(editTextTitleInfoTextColor)
      writeInt(editTextTextColor)
      writeInt(editTextHintTextColor)
      writeInt(editTextBorderColor)
      // The border width is a dimension resource id, not a pixel count, yet it travels through the
      // parcel as a plain int like the colors.
      writeInt(editTextBorderWidth)
      writeInt(editTextBackgroundColor)
      writeInt(editTextInvalidBorderColor)
      writeInt(editTextInvalidTextColor)
      writeInt(policyTextColor)
      // The nested setting writes its own fields into the same parcel at this position.
      // ButtonStyleSetting.CREATOR must consume exactly what it wrote, or the flag read afterwards
      // lands on the wrong int.
      registerButtonStyleSetting.writeToParcel(dest,flags)
      // The flag is stored as an int: true becomes 1 and false becomes 0. The reader treats any
      // nonzero value as true.
      writeInt(
        if (settingIsDefault) 1
        else 0
      )
    }
  }

  /**
   * Returns 0 because the written contents hold only ints and the nested setting, with no file
   * descriptors.
   */
  override fun describeContents(): Int {
    return 0
  }

  /**
   * Rebuilds instances through the private constructor, so a parceled copy keeps the original
   * isDefault value instead of going through Builder.
   */
  class Creator : Parcelable.Creator<VisitRegisterStyleSetting> {
    override fun createFromParcel(parcel: Parcel): VisitRegisterStyleSetting {
      // Kotlin evaluates named arguments in the order written, so each readInt takes the next
      // value the writer emitted. For example, backgroundColor gets the first int and
      // policyTextColor the thirteenth. The button setting is read next, and the last int becomes
      // the flag.
      return VisitRegisterStyleSetting(
        backgroundColor = parcel.readInt(),
        titleTextColor = parcel.readInt(),
        countryCodeTextColor = parcel.readInt(),
        countryCodeSeparateLineColor = parcel.readInt(),
        editTextTitleInfoTextColor = parcel.readInt(),
        editTextTextColor = parcel.readInt(),
        editTextHintTextColor = parcel.readInt(),
        editTextBorderColor = parcel.readInt(),
        editTextBorderWidth = parcel.readInt(),
        editTextBackgroundColor = parcel.readInt(),
        editTextInvalidBorderColor = parcel.readInt(),
        editTextInvalidTextColor = parcel.readInt(),
        policyTextColor = parcel.readInt(),
        registerButtonStyleSetting = ButtonStyleSetting.CREATOR.createFromParcel(parcel),
        settingIsDefault = parcel.readInt() != 0
      )
    }

    /**
     * Used when Android unpacks a Parcelable array. The slots start as null and are filled one by
     * one with createFromParcel.
     */
    override fun newArray(size: Int): Array<VisitRegisterStyleSetting?> {
      return arrayOfNulls(size)
    }
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<VisitRegisterStyleSetting> = Creator()
  }

  /**
   * pattern setting the visit style setting.
   */
  class Builder {
    /** 綁定手機頁面背景顏色 **/
    private var backgroundColor = R.color.visit_bind_normal_backgroundColor

    /** 初始提示文字顏色 **/
    private var titleTextColor = R.color.visit_bind_generalTextColor

    /** 國碼文字顏色 **/
    private var countryCodeTextColor = R.color.visit_bind_countryCode_spinner_textColor

    /** 國碼 Spinner 右邊分隔線顏色 **/
    private var countryCodeSeparateLineColor =
      R.color.visit_bind_cellphone_divideLineColor

    /** EditText 標題提示文字顏色 **/
    private var editTextTitleInfoTextColor = R.color.visit_bind_generalTextColor

    /** EditText 輸入文字顏色 **/
    private var editTextTextColor = android.R.color.black

    /** EditText 外框線顏色 **/
    private var editTextBorderColor = android.R.color.transparent

    /** EditText 外框粗細 **/
    private var editTextBorderWidth = R.dimen.visit_bind_editText_borderWidth

    /** EditText 背景顏色 **/
    private var editTextBackgroundColor = android.R.color.white

    /** EditText hint 輸入文字顏色 **/
    private var editTextHintTextColor = R.color.visit_bind_editText_hint_textColor

    /** EditText 驗證錯誤外框線顏色 **/
    private var editTextInvalidBorderColor = R.color.visit_bind_editText_error_color

    /** EditText 驗證錯誤文字顏色 **/
    private var editTextInvalidTextColor = R.color.visit_bind_editText_error_color

    /** 同意使用者協議文字顏色 **/
    private var policyTextColor = R.color.visit_bind_cellphone_divideLineColor

    /** 註冊按鈕風格設定 */
    private val registerButtonStyleSettingBuilder = ButtonStyleSetting.Builder()

    /** true if setting with default */
    private var settingIsDefault = true

    /** 綁定手機頁面背景顏色 **/
    fun setBackgroundColor(
      @ColorRes
      resId: Int
    ) = this.apply {
      // Every setter follows this pattern: store the id inside apply, then call baseSetting. The
      // Builder itself is returned, so calls can be chained.
      this.backgroundColor = resId
    }.baseSetting()

    /** 初始提示文字顏色 **/
    fun setTitleTextColor(
      @ColorRes
      resId: Int
    ) = this.apply {
      this.titleTextColor = resId
    }.baseSetting()

    /** 國碼文字顏色 **/
    fun setCountryCodeTextColor(
      @ColorRes
      resId: Int
    ) = this.apply {
      this.countryCodeTextColor = resId
    }.baseSetting()

    /** 國碼 Spinner 右邊分隔線顏色 **/
    fun setCountryCodeSeparateLineColor(
      @ColorRes
      resId: Int
    ) = this.apply {
      this.countryCodeSeparateLineColor = resId
    }.baseSetting()

    /** EditText 標題提示文字顏色 **/
    fun setEditTextTitleInfoTextColor(
      @ColorRes
      resId: Int
    ) = this.apply {
      this.editTextTitleInfoTextColor = resId
    }.baseSetting()

    /** EditText 輸入文字顏色 **/
    fun setEditTextTextColor(
      @ColorRes
      resId: Int
    ) = this.apply {
      this.editTextTextColor = resId
    }.baseSetting()

    /** EditText hint 輸入文字顏色 **/
    fun setEditTextHintTextColor(
      @ColorRes
      resId: Int
    ) = this.apply {
      this.editTextHintTextColor = resId
    }.baseSetting()

    /** EditText 外框線顏色 **/
    fun setEditTextBorderColor(
      @ColorRes
      resId: Int
    ) = this.apply {
      this.editTextBorderColor = resId
    }.baseSetting()

    /** EditText 外框粗細 **/
    fun setEditTextBorderWidth(
      @DimenRes
      resId: Int
    ) = this.apply {
      // Expects a dimension resource id, unlike the other setters, which take color resource ids.
      this.editTextBorderWidth = resId
    }.baseSetting()

    /** EditText 背景顏色 **/
    fun setEditTextBackgroundColor(
      @ColorRes
      resId: Int
    ) = this.apply {
      this.editTextBackgroundColor = resId
    }.baseSetting()

    /** EditText 驗證錯誤外框線顏色 **/
    fun setEditTextInvalidBorderColor(
      @ColorRes
      resId: Int
    ) = this.apply {
      this.editTextInvalidBorderColor = resId
    }.baseSetting()

    /** EditText 驗證錯誤文字顏色 **/
    fun setEditTextInvalidTextColor(
      @ColorRes
      resId: Int
    ) = this.apply {
      this.editTextInvalidTextColor = resId
    }.baseSetting()

    /**
     * 註冊按鈕可用狀態 BackgroundColor
     * @param resId color resource id
     */
    @Deprecated("Use setRegisterButtonStyleSettingBuilder. Will remove after 2024/01/30")
    fun setRegisterButtonBackgroundColor(
      @ColorRes
      resId: Int
    ) = this.apply {
      // The deprecated button setters write into the held nested builder instead of a field of
      // this class, and they still clear the default flag like any other setter.
      registerButtonStyleSettingBuilder.setEnableBackgroundColor(resId)
    }.baseSetting()

    /**
     * 註冊按鈕 Active 狀態 BackgroundColor
     * @param resId color resource id
     */
    @Deprecated("Use setRegisterButtonStyleSettingBuilder. Will remove after 2024/01/30")
    fun setRegisterButtonActiveColor(
      @ColorRes
      resId: Int
    ) = this.apply {
      // Writes the active-state background color into the nested builder. A later
      // setRegisterButtonStyleSettingBuilder call goes to the same builder through update.
      registerButtonStyleSettingBuilder.setActiveBackgroundColor(resId)
    }.baseSetting()

    /**
     * 註冊按鈕不可用狀態 BackgroundColor
     * @param resId color resource id
     */
    @Deprecated("Use setRegisterButtonStyleSettingBuilder. Will remove after 2024/01/30")
    fun setRegisterButtonUnableColor(
      @ColorRes
      resId: Int
    ) = this.apply {
      // Writes the disabled-state background color into the nested builder.
      registerButtonStyleSettingBuilder.setUnableBackgroundColor(resId)
    }.baseSetting()

    /**
     * 註冊按鈕可用狀態 TextColor
     * @param resId color resource id
     */
    @Deprecated("Use setRegisterButtonStyleSettingBuilder. Will remove after 2024/01/30")
    fun setRegisterButtonTextColor(
      @ColorRes
      resId: Int
    ) = this.apply {
      // Writes the enabled-state text color into the nested builder.
      registerButtonStyleSettingBuilder.setEnableTextColor(resId)
    }.baseSetting()

    /**
     * 註冊按鈕 Active 狀態 TextColor
     * @param resId color resource id
     */
    @Deprecated("Use setRegisterButtonStyleSettingBuilder. Will remove after 2024/01/30")
    fun setRegisterButtonActiveTextColor(
      @ColorRes
      resId: Int
    ) = this.apply {
      registerButtonStyleSettingBuilder.setActiveTextColor(resId)
    }.baseSetting()

    /**
     * 註冊按鈕不可用狀態 TextColor
     * @param resId color resource id
     */
    @Deprecated("Use setRegisterButtonStyleSettingBuilder. Will remove after 2024/01/30")
    fun setRegisterButtonUnableTextColor(
      @ColorRes
      resId: Int
    ) = this.apply {
      // Writes the disabled-state text color into the nested builder.
      registerButtonStyleSettingBuilder.setUnableTextColor(resId)
    }.baseSetting()

    /** 同意使用者協議文字顏色 **/
    fun setPolicyTextColor(
      @ColorRes
      resId: Int
    ) = this.apply {
      // Sets the policy text color. By default it shares its resource with the country-code
      // separator line.
      this.policyTextColor = resId
    }.baseSetting()

    /**
     * 註冊按鈕風格設定。內有每個按鈕可更改的 Style 欄位
     */
    fun setRegisterButtonStyleSettingBuilder(builder: ButtonStyleSetting.Builder) =
      this.apply {
        // The held builder instance is kept and update is called on it, so the val field never
        // changes. What update copies from the argument is decided by ButtonStyleSetting.Builder.
        registerButtonStyleSettingBuilder.update(builder)
      }.baseSetting()

    /**
     * Any setter call marks the result as customized, even when the value equals the default.
     * Builder().build().isDefault is true, while
     * Builder().setEditTextTextColor(android.R.color.black).build().isDefault is false, although
     * every value is the same.
     */
    private fun baseSetting() = this.apply {
      settingIsDefault = false
    }

    /**
     * Reads the Builder's current values on each call and builds a fresh nested button setting.
     * The same Builder can therefore build again after more setters without changing instances it
     * built earlier.
     */
    fun build() =
      VisitRegisterStyleSetting(
        backgroundColor = backgroundColor,
        titleTextColor = titleTextColor,
        countryCodeTextColor = countryCodeTextColor,
        countryCodeSeparateLineColor = countryCodeSeparateLineColor,
        editTextTitleInfoTextColor = editTextTitleInfoTextColor,
        editTextTextColor = editTextTextColor,
        editTextHintTextColor = editTextHintTextColor,
        editTextBorderColor = editTextBorderColor,
        editTextBorderWidth = editTextBorderWidth,
        editTextBackgroundColor = editTextBackgroundColor,
        editTextInvalidBorderColor = editTextInvalidBorderColor,
        editTextInvalidTextColor = editTextInvalidTextColor,
        policyTextColor = policyTextColor,
        registerButtonStyleSetting = registerButtonStyleSettingBuilder.build(),
        settingIsDefault = settingIsDefault
      )
  }
}
