package com.privovio.publicfeature.domain.model.utm

/**
 * 廣告來源設定
 * @param key 參數 key
 * @param param 參數 value
 */
sealed class CMoneyUtmSource(
    val key:String = KEY,
    open val param:String
) {
    /**
     * No subclass overrides key, so ChipK gives utm_source=chipkapp.
     */
    companion object{
        const val KEY = "utm_source"
    }

    /**
     * ChipK
     */
    object ChipK : CMoneyUtmSource(
        param = "chipkapp"
    )

    /**
     * 自訂格式
     */
    data class Other(override val param: String):CMoneyUtmSource(
        param = param
    )
}
