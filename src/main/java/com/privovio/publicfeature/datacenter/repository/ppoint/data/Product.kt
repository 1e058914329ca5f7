/*
 * Holds one exchangeable product as plain immutable values: its identifiers, display text, links
 * and last exchange time, plus a nested Condition and ExtraInfo. Each nested class pairs its
 * fields with companion string constants naming matching property keys.
 */
package com.privovio.publicfeature.datacenter.repository.ppoint.data

/**
 * Only condition and extraInfo are non-null, so a Product always carries both objects even when
 * every field inside them is null.
 */
data class Product(
    val exchangeId: Long?,
    val bonus: Int?,
    val name: String?,
    val imageLink: String?,
    val productLink: String?,
    val condition: Condition,
    val extraInfo: ExtraInfo,
    val lastExchangeTime: Long?
){

    data class Condition(
        val loginDaysPerMonth: Int?,
        val reacquireDays: Int?,
        val supportVersion: String?
    ){
        companion object{
            /**
             * 每個月要在指定時間內登入達成幾天
             */
            const val PROPERTY_LOGIN_DAYS_PER_MONTH = "logindays_month"
            /**
             * 幾天後才可以再次兌換
             */
            const val PROPERTY_REACQUIRE_DAYS = "reacquire_days"
            /**
             * 指定版本號 （至少X.X版)
             */
            const val PROPERTY_SUPPORT_VERSION = "AndroidSupportVersion"
        }
    }

    data class ExtraInfo(
        val order: Int?,
        val gainAlertInfo: GainAlertInfo?
    ){
        /**
         * PROPERTY_ORDER lines up with order, and the four gain-alert keys line up with
         * GainAlertInfo's four fields.
         */
        companion object{
            const val PROPERTY_ORDER = "order"
            const val PROPERTY_GAIN_ALERT_TITLE = "gainAlertTitle"
            const val PROPERTY_GAIN_ALERT_MESSAGE = "gainAlertMessage"
            const val PROPERTY_GAIN_ALERT_CONFIRM_TITLE = "gainAlertConfirmTitle"
            const val PROPERTY_GAIN_ALERT_DEEP_LINK = "gainAlertDeepLink"
        }

        /**
         * Callers must null-check both gainAlertInfo and each of its fields.
         */
        data class GainAlertInfo(
            val title: String?,
            val message: String?,
            val confirmTitle: String?,
            val deepLink: String?
        )
    }
}
