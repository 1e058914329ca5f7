/*
 * Declares one shared point where the public features read their settings. It provides the current
 * theme, which can be read once, watched as a StateFlow or replaced at runtime. It also provides a
 * protocol string and a set of optional contract objects, one per feature area. Every contract is
 * nullable, so code that reaches a feature through this manager has to handle a null contract.
 * Theme changes go in through updateThemeType and come back out through observeThemeType and
 * themeType.
 */
package com.privovio.publicfeature.feature.common.model.manager

import com.privovio.publicfeature.feature.common.model.manager.article.ArticleWebViewContract
import com.privovio.publicfeature.feature.common.model.manager.deeplink.DeepLinkContract
import com.privovio.publicfeature.feature.common.model.manager.externallink.ExternalLinkContract
import com.privovio.publicfeature.feature.common.model.manager.index.IndexPageContract
import com.privovio.publicfeature.feature.common.model.manager.internaltional.contract.InternationalCommodityContract
import com.privovio.publicfeature.feature.common.model.manager.inventory.InventoryStockListContract
import com.privovio.publicfeature.feature.common.model.manager.kolchannel.KolChannelPageContract
import com.privovio.publicfeature.feature.common.model.manager.kolresource.KolOpinionResourcePageContract
import com.privovio.publicfeature.feature.common.model.manager.memberwall.MemberWallPageContract
import com.privovio.publicfeature.feature.common.model.manager.purchase.InAppPurchaseContract
import com.privovio.publicfeature.feature.common.model.manager.purchase.OfficialPurchaseContract
import com.privovio.publicfeature.feature.common.model.manager.stock.StockPageContract
import com.privovio.publicfeature.feature.common.model.manager.stockrealtimeobard.StockRealtimeBoardContract
import com.privovio.publicfeature.ui.foundation.theme.ThemeType
import kotlinx.coroutines.flow.StateFlow

/**
 * Implementations decide where each contract comes from. PublicFeatureCommonManagerImpl takes all
 * of them once at construction, and after that only the theme can change.
 */
interface PublicFeatureCommonManager {

    /**
     * The current theme as a single read with no subscription; to react to later updateThemeType
     * calls, collect observeThemeType instead.
     */
    val themeType: ThemeType

    /**
     * 監察主題列舉
     */
    fun observeThemeType(): StateFlow<ThemeType>

    /**
     * 動態改變主題
     */
    fun updateThemeType(themeType: ThemeType)

    /**
     * CMoneyCustomTab專屬的協定
     */
    val cMoneyCustomTabProtocol: String

    /**
     * 國際商品資料
     */
    val internationalCommodityContract: InternationalCommodityContract?

    /**
     * 即時行情contract
     */
    val stockRealtimeBoardContract: StockRealtimeBoardContract?

    /**
     * deep link contract
     */
    val deepLinkContract: DeepLinkContract?

    /**
     * 股票詳細資料contract
     */
    val stockPageContract: StockPageContract?

    /**
     * 指數詳細頁 contract
     */
    val indexPageContract: IndexPageContract?

    /**
     * 文章網頁版contract
     */
    val articleWebViewContract: ArticleWebViewContract?

    /**
     * 應用程式內購買
     */
    val inAppPurchaseContract: InAppPurchaseContract?

    /**
     * 官方內購進入點
     */
    val officialPurchaseContract: OfficialPurchaseContract?

    /**
     * 外部連結Contract
     */
    val externalLinkContract: ExternalLinkContract?

    /**
     * kol主頁contract
     */
    val kolChannelPageContract: KolChannelPageContract?

    /**
     * kol 投資觀點 contract
     */
    val kolOpinionResourcePageContract: KolOpinionResourcePageContract?

    /**
     * 庫存股票列表
     */
    val inventoryStockListContract: InventoryStockListContract?

    /**
     * 會員牆
     */
    val memberWallPageContract: MemberWallPageContract?
}
