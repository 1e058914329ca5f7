/*
 * Builds click events named by a fixed Chinese label: each companion factory returns a new
 * ClickChinese holding one label, and the name getter returns that label unchanged. Going through
 * the factories gives every report of the same click one identical name, where a hand-typed label
 * could differ by a single character.
 */
package com.privovio.loginlibrary.module.variable.event.chinese

import kotlin.jvm.JvmStatic

/**
 * The constructor accepts any string, so nothing checks that eventName matches one of the factory
 * labels below.
 */
class ClickChinese(private val eventName: String) : LoginChineseEvent() {
    override val name: String
        get() = eventName

    companion object {

        /**
         * App首頁前往登入頁
         */
        @JvmStatic
        fun onHomeGoToLogin(): ClickChinese {
            return ClickChinese("APP首頁前往登入頁")
        }

        /**
         * APP首頁點擊註冊
         */
        @JvmStatic
        fun onHomeGoToRegister(): ClickChinese {
            return ClickChinese("APP首頁點擊註冊")
        }

        /**
         * 登入頁點擊忘記密碼
         */
        @JvmStatic
        fun onLoginGoToForgotPassword(): ClickChinese {
            return ClickChinese("點擊忘記密碼")
        }

        /**
         * 登入頁點擊註冊
         */
        @JvmStatic
        fun onLoginGoToRegister(): ClickChinese {
            return ClickChinese("登入頁點擊註冊")
        }

        /**
         * 註冊頁點擊信箱註冊
         */
        @JvmStatic
        fun onRegisterForEmail(): ClickChinese {
            return ClickChinese("註冊頁點擊信箱註冊")
        }

        /**
         * 註冊頁點擊FB註冊
         */
        @JvmStatic
        fun onRegisterForFacebook(): ClickChinese {
            return ClickChinese("註冊頁點擊FB註冊")
        }

        /**
         * FB註冊點選取消
         */
        @JvmStatic
        fun onRegisterForFacebookCancel(): ClickChinese {
            return ClickChinese("FB註冊點選取消")
        }

        /**
         * 註冊頁點擊手機註冊
         */
        @JvmStatic
        fun onRegisterForMobile(): ClickChinese {
            return ClickChinese("註冊頁點擊手機註冊")
        }
    }
}
