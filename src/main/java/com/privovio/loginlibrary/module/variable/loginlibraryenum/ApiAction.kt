/*
 * Maps each login-related API operation to its action string and resolves an operation back from
 * its constant name. Every constant overrides getAction from IApi with a fixed string, and several
 * constants return an empty string. DEFAULT is the fallback whenever a lookup by name finds
 * nothing.
 */
package com.privovio.loginlibrary.module.variable.loginlibraryenum

enum class ApiAction : IApi {
    DEFAULT {
        override fun getAction(): String {
            return "default"
        }
    }, //空白或是錯誤時用

    AUTO_LOGIN {
        override fun getAction(): String {
            return "" //無實體
        }
    },

    CELLPHONE_LOGIN {
        override fun getAction(): String {
            return "loginbycellphone"
        }
    },

    EMAIL_LOGIN {
        override fun getAction(): String {
            return "GetLoginGuid"
        }
    },

    FACEBOOK_SDK_LOGIN {
        override fun getAction(): String {
            return "FB_SDK_登入"
        }
    },

    FACEBOOK_LOGIN {
        override fun getAction(): String {
            return "FacebookLogin"
        }
    },

    GOOGLE_SDK_LOGIN {
        override fun getAction(): String {
            return "Google_SDK_登入"
        }
    },

    GOOGLE_LOGIN {
        override fun getAction(): String {
            return "GoogleLogin"
        }
    },

    GET_AUTH {
        override fun getAction(): String {
            return "GetAuth"
        }
    },

    GET_ACCOUNT_INFO {
        override fun getAction(): String {
            return "getaccountinfo"
        }
    },

    GET_MEMBER_PROFILE {
        override fun getAction(): String {
            return "GetMemberProfile"
        }
    },

    GUEST_REGISTER {
        override fun getAction(): String {
            return "registerguestaccount"
        }
    },

    FORGOT_PASSWORD_EMAIL {
        override fun getAction(): String {
            return "" //無實體
        }
    },

    FORGOT_PASSWORD_CELLPHONE {
        override fun getAction(): String {
            return "" //無實體
        }
    };

    companion object {
        /**
         * Compares against the enum constant name, case-sensitively, and never against getAction:
         * getApi("EMAIL_LOGIN") returns EMAIL_LOGIN, while getApi("GetLoginGuid") or
         * getApi("email_login") falls through to DEFAULT. The scan over values() runs again on
         * every call.
         */
        fun getApi(apiName: String): ApiAction {
            for (status in values()) {
                if (status.name == apiName) {
                    return status
                }
            }
            return DEFAULT
        }
    }
}
