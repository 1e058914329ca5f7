/*
 * Defines the utm_medium values: each object pairs the shared key with one fixed param string, and
 * Other carries any caller-supplied param. Other overrides the open param with the value it also
 * passes to the constructor, so both readings give the same string.
 */
package com.privovio.publicfeature.domain.model.utm

/**
 * 廣告媒介設定
 * @param key 參數 key
 * @param param 參數 value
 */
sealed class CMoneyUtmMedium(
    val key:String = KEY,
    open val param:String,
){
    /**
     * KEY is the default for the key constructor argument. No subclass passes key, so every
     * instance, Other included, reports utm_medium as its key.
     */
    companion object{
        const val KEY = "utm_medium"
    }

    /**
     * realtime
     */
    object Realtime:CMoneyUtmMedium(
        param = "app_realtime"
    )

    /**
     * stknews
     */
    object StockNews: CMoneyUtmMedium(
        param = "app_stknews"
    )

    /**
     * forum
     */
    object Forum:CMoneyUtmMedium(
        param = "app_forum"
    )

    /**
     * research
     */
    object Research:CMoneyUtmMedium(
        param = "app_research"
    )

    /**
     * journal
     */
    object JOURNAL :CMoneyUtmMedium(
        param = "app_journal"
    )

    /**
     * push broadcast
     */
    object Broadcast:CMoneyUtmMedium(
        param = "app_push"
    )

    /**
     * popup
     */
    object Popup:CMoneyUtmMedium(
        param = "app_popup"
    )

    /**
     * marquee
     */
    object Marquee:CMoneyUtmMedium(
        param = "app_marquee"
    )

    /**
     * trend
     */
    object Trend:CMoneyUtmMedium(
        param = "app_trend"
    )

    /**
     * tutorial
     */
    object Tutorial:CMoneyUtmMedium(
        param = "app_tutorial"
    )

    /**
     * 自訂格式
     */
    data class Other(override val param:String):CMoneyUtmMedium(
        param = param
    )
}
