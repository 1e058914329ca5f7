/*
 * Lists every selectable theme as a singleton data object under one sealed class, so a when over
 * ThemeType can be exhaustive and each entry prints as its own name.
 */
package com.privovio.publicfeature.ui.foundation.theme

/**
 * 可以選擇不同種類的主題色
 */
sealed class ThemeType {
    /**
     * Each entry is a stateless singleton, so an equality check like theme == ThemeType.Dark and
     * an is-check give the same answer.
     */
    data object Dark : ThemeType()
    data object Light : ThemeType()
    data object System : ThemeType()

    data object SuperTrend : ThemeType()
    data object AFundBuddy : ThemeType()
    data object FindingBroker : ThemeType()
    data object ETFChoice: ThemeType()
    data object StockGod: ThemeType()
    data object DayTradeK: ThemeType()
    data object Disposition: ThemeType()
    data object NewsFlash: ThemeType()
    data object MTMChoice: ThemeType()

    data object IndexK : ThemeType()
    data object ChipK : ThemeType()
    data object UsStock : ThemeType()
    data object FutureDayTradeK: ThemeType()
    data object ValueK : ThemeType()

    data object NightMarketMonitor: ThemeType()

    //region ActiveETF
   data object ActiveETFDark: ThemeType()
   data object ActiveETFLight: ThemeType()
    /**
     * 會依照手機系統模式來切換深色模式或淺色模式
     */
   data object ActiveETFSystem: ThemeType()
    //endregion
}
