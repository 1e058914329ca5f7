/*
 * Defines the analytics events for the Pocket login flow as a sealed hierarchy of UserEvent
 * subtypes, and each subtype reports a fixed event name through its name getter. Events that carry
 * data build an array of parameters in their init block and spread it into setParameters, so the
 * parameters are attached as the instance is built. Events without data are singleton data
 * objects. The companion constants supply string values for the from and to arguments, and Param
 * holds the status parameter that the two certification events share.
 */
package com.privovio.publicfeature.feature.analytics.model.event.order.pocket

import android.os.Parcelable
import com.privovio.analytics.user.model.event.UserEvent
import com.privovio.publicfeature.feature.analytics.model.event.parameter.EventParam
import kotlinx.parcelize.Parcelize

/**
 * Pocket 登入相關事件
 */
sealed class PocketLogin : UserEvent() {
    /**
     * Pocket 進入
     * POC_entered
     */
    data class Entered(
        val from: String,
        val to: String
    ) : PocketLogin() {
        /**
         * The getter returns a constant, so every Entered instance reports the same event name
         * whatever its from and to values are.
         */
        override val name: String
            get() = "POC_entered"

        init {
            // This runs in init, so an instance made with copy() rebuilds its parameters from the
            // new values.
            val parameters = arrayOf(
                EventParam.From(
                    value = from
                ),
                EventParam.To(
                    value = to
                )
            )
            // The spread operator passes each array element as a separate vararg argument.
            setParameters(*parameters)
        }
    }

    /**
     * Pocket 進入登入頁
     * POC_LoginPage_entered
     */
    data class PageEntered(
        val from: String
    ) : PocketLogin() {
        override val name: String
            get() = "POC_LoginPage_entered"

        init {
            val parameters = arrayOf(
                EventParam.From(
                    value = from
                )
            )
            setParameters(*parameters)
        }
    }

    /**
     * Pocket 點擊會員登入
     * POC_MemberLogin_clicked
     */
    data object MemberLoginClicked : PocketLogin() {
        /**
         * There are no parameters here; only the event name identifies this event.
         */
        override val name: String
            get() = "POC_MemberLogin_clicked"
    }

    /**
     * Pocket 忘記密碼
     * POC_PasswordWeb_clicked
     */
    data object ForgetPasswordClicked : PocketLogin() {
        override val name: String
            get() = "POC_PasswordWeb_clicked"
    }

    /**
     * Pocket 瞭解更多
     * POC_UnderstandMore_clicked
     */
    data object LoginCampaignClicked : PocketLogin() {
        override val name: String
            get() = "POC_UnderstandMore_clicked"
    }

    /**
     * Pocket 帳戶申辦
     * POC_OpenAccount_clicked
     */
    data class CreateAccountClicked(
        val from: String
    ) : PocketLogin() {
        override val name: String
            get() = "POC_OpenAccount_clicked"

        init {
            val parameters = arrayOf(
                EventParam.From(
                    value = from
                )
            )
            setParameters(*parameters)
        }
    }

    /**
     * Pocket 申辦CA
     * POC_NoCA_clicked
     */
    data class ApplyCertificationClicked(
        val status: Param.ApplyCertificationStatus
    ) : PocketLogin() {
        override val name: String
            get() = "POC_NoCA_clicked"

        init {
            // The status object already implements UserEvent.Parameter, so it is passed directly
            // instead of being wrapped like from.
            val parameters = arrayOf(
                status
            )
            setParameters(*parameters)
        }
    }

    /**
     * Pocket CA憑證展期
     * POC_CAExtend_clicked
     */
    class ApplyCertificationExpiredClicked(
        val status: Param.ApplyCertificationStatus
    ) : PocketLogin() {
        /**
         * This is a plain class rather than a data class, so two instances with the same status
         * are not equal.
         */
        override val name: String
            get() = "POC_CAExtend_clicked"

        init {
            val parameters = arrayOf(
                status
            )
            setParameters(*parameters)
        }
    }

    /**
     * Pocket 同意條款並登入
     * POC_LoginWithAgreement_clicked
     */
    data object LoginWithAgreementClicked : PocketLogin() {
        override val name: String
            get() = "POC_LoginWithAgreement_clicked"
    }

    companion object {
        /**
         * 來源
         */
        const val PARAM_FROM_STK = "STK"
        /**
         * These are the exact strings that get reported; for example, passing PARAM_FROM_MORE as
         * from sends MRE.
         */
        const val PARAM_FROM_MORE = "MRE"
        const val PARAM_FROM_SWL = "SWL"
        const val PARAM_FROM_INTRADAY = "Intraday"
        const val PARAM_FROM_MAIN_FORCE = "MainForce"
        const val PARAM_FROM_INV_IMPORT = "INV_Import"
        const val PARAM_FROM_QUICK_ENTRY = "QuickEntry"

        /**
         * 去向
         */
        const val PARAM_TO_LOGIN_PAGE = "LoginPage"
        /**
         * These are values for the to argument of Entered.
         */
        const val PARAM_TO_ORDER_PAGE = "OrderPage"
    }

    /**
     * Parameters here implement both UserEvent.Parameter and Parcelable, so they can also be
     * written into a Bundle or Intent.
     */
    sealed class Param : UserEvent.Parameter, Parcelable {

        /**
         * Both status objects share the key status, so an event carries exactly one of Apply or
         * NotApply under that key.
         */
        sealed class ApplyCertificationStatus : Param() {
            override val key: String
                get() = "status"

            @Parcelize
            object Apply : ApplyCertificationStatus() {
                override val value: Any
                    get() = "Apply"
            }

            @Parcelize
            object NotApply : ApplyCertificationStatus() {
                override val value: Any
                    get() = "NotApply"
            }
        }
    }
}
