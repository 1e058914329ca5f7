/*
 * Defines a closed set of ETF category singletons, so a when expression over EtfAttribute can list
 * every case without an else branch.
 */
package com.privovio.publicfeature.ui.foundation.component.stockinformation.attribute.data.etf

/**
 * Etf分類
 */
sealed class EtfAttribute{
    object None: EtfAttribute()
    //市值型
    object MarketCapitalization: EtfAttribute()
    //高股息
    object HighDividend: EtfAttribute()
    //債券
    object Bond: EtfAttribute()
    //國際
    object International: EtfAttribute()
    //主題型(產業型)
    object Topic: EtfAttribute()
}
