/*
 * Builds click-tracking events for the login, registration and visitor-registration screens, each
 * a LoginEvent carrying a fixed event name. Callers get instances only through the companion
 * factories, and each call constructs a new Click, so parameters set on one never leak into
 * another. Some factories attach parameters through the inherited setParameters, either a Success
 * flag or From/For values, so several events share one name and are told apart only by those
 * values. The isLogService flag chosen at construction is what isLogFirebase reports, and only the
 * visitor entrance, phone, certificate and success events set it true.
 */
package com.privovio.loginlibrary.module.variable.event.english

import com.privovio.loginlibrary.module.log.LoginEvent
import com.privovio.loginlibrary.module.variable.event.english.paramter.For
import com.privovio.loginlibrary.module.variable.event.english.paramter.From

/**
 * 按鈕點擊事件
 */
class Click(
    private val eventName: String,
    private val isLogService: Boolean = false
) : LoginEvent() {
    override val name: String get() = eventName

    /**
     * Reports the constructor flag unchanged; it defaults to false, so every factory that omits
     * isLogService yields false here.
     */
    override fun isLogFirebase(): Boolean {
        return isLogService
    }

    companion object {
        @JvmStatic
        fun onLoginGoToRegister(): Click = Click(eventName = "ClickRegister")
        @JvmStatic
        fun onLoginGoToForgotPassword(): Click = Click(eventName = "ClickForgetPassword")
        @JvmStatic
        fun onLoginCMoneyLogin(): Click = Click(eventName = "ClickCMoneyLogin")
        @JvmStatic
        fun onLoginGoogleLogin(): Click = Click(eventName = "ClickGoogleLogin")
        @JvmStatic
        fun onLoginFacebookLogin(): Click = Click(eventName = "ClickFacebookLogin")
        @JvmStatic
        fun onHomeGoToLogin(): Click = Click(eventName = "ClickLogin")
        @JvmStatic
        fun onHomeGoToRegister(): Click =
            Click(eventName = "HomePage_ClickRegister")

        //註冊
        @JvmStatic
        fun onRegisterForEmail(): Click =
            Click(eventName = "ClickEmailRegister")

        @JvmStatic
        fun onRegisterForMobile(): Click =
            Click(eventName = "ClickCellphoneRegister")

        @JvmStatic
        fun onRegisterForFacebook(): Click =
            Click(eventName = "ClickFacebookRegister")

        @JvmStatic
        fun onRegisterForFacebookCancel(): Click =
            Click(eventName = "FacebookRegisterCancel")

        /**
         * 匿名註冊事件
         */
        @JvmStatic
        fun visitRegister(): Click =
            Click(eventName = "REG_VisitorEntrance_click", isLogService = true)

        /**
         * Belongs to the same visitor flow as visitRegister and likewise reports true from
         * isLogFirebase.
         */
        @JvmStatic
        fun verifyCellphone(): Click =
            Click(eventName = "REG_VisitorPhoneNext_click", isLogService = true)

        @JvmStatic
        fun verifyCode(): Click =
            Click(eventName = "REG_VisitorPhoneCertificate_click", isLogService = true)

        @JvmStatic
        fun registerBeforeCheck(): Click =
            Click(eventName = "REG_VisitorRegister_Before_Check_click")

        /**
         * The Success value is sent as text, not a boolean: register(true) attaches the pair
         * "Success" to "true", register(false) the pair "Success" to "false"; apply hands back the
         * same instance after the call. Like registerBeforeCheck, it keeps isLogService false,
         * unlike its visitor neighbours.
         */
        @JvmStatic
        fun register(isSuccessful: Boolean): Click =
            Click(eventName = "REG_VisitorRegister_click").apply {
                setParameters(
                    if (isSuccessful) "Success" to "true"
                    else "Success" to "false"
                )
            }
        @JvmStatic
        fun successUse(): Click =
            Click(eventName = "REG_VisitorRegisterSuccess_click", isLogService = true)


        @JvmStatic
        fun onRegisterForGoogle(): Click =
            Click(eventName = "ClickGoogleRegister")

        @JvmStatic
        fun onRegisterForGoogleCancel(): Click =
            Click(eventName = "GoogleRegisterCancel")

        /**
         * All four back-to-login factories share the name ClickBackToLogin; only the From and For
         * values passed to setParameters distinguish, for example, the mobile registry screen from
         * the email forgot-password screen.
         */
        @JvmStatic
        fun backToLoginFromMobileForRegistry(): Click =
            Click(eventName = "ClickBackToLogin").apply { setParameters(From.Mobile, For.Registry) } //註冊

        @JvmStatic
        fun backToLoginFromEmailForRegistry(): Click =
            Click(eventName = "ClickBackToLogin").apply { setParameters(From.Email, For.Registry) }

        @JvmStatic
        fun backToLoginFromMobileForForgotPassword(): Click =
            Click(eventName = "ClickBackToLogin").apply { setParameters(From.Mobile, For.ForgotPassword) } //忘記密碼

        @JvmStatic
        fun backToLoginFromEmailForForgotPassword(): Click =
            Click(eventName = "ClickBackToLogin").apply { setParameters(From.Email, For.ForgotPassword) }

        /**
         * Both variants share ClickHasAccountHint and pass only a From value, with no For value,
         * unlike the back-to-login events.
         */
        @JvmStatic
        fun hasAccountHintFromMobile(): Click =
            Click(eventName = "ClickHasAccountHint").apply { setParameters(From.Mobile) }

        @JvmStatic
        fun hasAccountHintFromEmail(): Click =
            Click(eventName = "ClickHasAccountHint").apply { setParameters(From.Email) }
    }
}
