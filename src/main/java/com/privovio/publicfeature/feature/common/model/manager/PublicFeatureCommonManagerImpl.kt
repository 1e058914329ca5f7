/*
 * Keeps the theme in a MutableStateFlow, while the protocol string and every feature contract are
 * fixed when the object is made. It can be created through the primary constructor, or through
 * Builder, whose secondary constructor copies each Builder field into the matching parameter.
 * After construction only updateThemeType changes state: it writes the flow, the themeType getter
 * reads the flow's current value, and observeThemeType returns a read-only view of that same flow.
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
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * 用來決定主題以及各功能的 contract
 */
class PublicFeatureCommonManagerImpl(
    themeType: ThemeType,
    private val cMoneyCustomTabProtocolField: String,
    override val internationalCommodityContract: InternationalCommodityContract?,
    override val stockRealtimeBoardContract: StockRealtimeBoardContract?,
    override val deepLinkContract: DeepLinkContract?,
    override val stockPageContract: StockPageContract?,
    override val indexPageContract: IndexPageContract?,
    override val articleWebViewContract: ArticleWebViewContract?,
    override val inAppPurchaseContract: InAppPurchaseContract?,
    override val officialPurchaseContract: OfficialPurchaseContract?,
    override val externalLinkContract: ExternalLinkContract?,
    override val kolChannelPageContract: KolChannelPageContract?,
    override val kolOpinionResourcePageContract: KolOpinionResourcePageContract?,
    override val inventoryStockListContract: InventoryStockListContract?,
    override val memberWallPageContract: MemberWallPageContract?,
) : PublicFeatureCommonManager {

    /**
     * The constructor's themeType only seeds this flow and is not stored anywhere else, so after
     * any updateThemeType call the flow is the sole source of the theme.
     */
    private val _themeType = MutableStateFlow(themeType)

    /**
     * Reads each Builder field once, at this moment; changing the Builder afterwards does not
     * reach the built manager because its properties are vals. A new contract needs a matching
     * interface property, primary-constructor parameter, Builder field and mapping line here.
     */
    constructor(builder: Builder) : this(
        themeType = builder.themeType,
        cMoneyCustomTabProtocolField = builder.cMoneyCustomTabProtocol,
        internationalCommodityContract = builder.internationalCommodityContract,
        stockRealtimeBoardContract = builder.stockRealtimeBoardContract,
        deepLinkContract = builder.deepLinkContract,
        stockPageContract = builder.stockPageContract,
        indexPageContract = builder.indexPageContract,
        articleWebViewContract = builder.articleWebViewContract,
        inAppPurchaseContract = builder.inAppPurchaseContract,
        officialPurchaseContract = builder.officialPurchaseContract,
        externalLinkContract = builder.externalLinkContract,
        kolChannelPageContract = builder.kolChannelPageContract,
        kolOpinionResourcePageContract = builder.kolOpinionResourcePageContract,
        inventoryStockListContract = builder.inventoryStockListContract,
        memberWallPageContract = builder.memberWallPageContract,
    )

    /**
     * Reads the flow's value on every access, so it reflects the latest updateThemeType call
     * rather than the constructor argument.
     */
    override val themeType: ThemeType
        get() = _themeType.value

    /**
     * 監察主題列舉
     */
    override fun observeThemeType(): StateFlow<ThemeType> {
        // Wraps the one backing flow read-only, so every caller observes the same state and only
        // updateThemeType can change it.
        return _themeType.asStateFlow()
    }

    /**
     * 動態改變主題
     */
    override fun updateThemeType(themeType: ThemeType) {
        // StateFlow ignores a value equal to the current one, so setting the theme already in use
        // emits nothing, and quick successive changes may reach a slow collector only as the
        // latest value.
        _themeType.value = themeType
    }

    /**
     * Returns the constructor value unchanged; with no setter, the string can only be chosen at
     * construction.
     */
    override val cMoneyCustomTabProtocol: String
        get() = cMoneyCustomTabProtocolField

    /**
     * Every field has a default, so callers set only what they need. For example, setting only
     * stockPageContract gives a manager with the other twelve contracts null, ThemeType.System as
     * its theme and an empty protocol string.
     */
    class Builder() {
        /**
         * 文章網頁版Contract
         */
        var articleWebViewContract: ArticleWebViewContract? = null

        /**
         * Deep link contract
         */
        var deepLinkContract: DeepLinkContract? = null

        /**
         * 外部連結Contract
         */
        var externalLinkContract: ExternalLinkContract? = null

        /**
         * 應用程式內購買
         */
        var inAppPurchaseContract: InAppPurchaseContract? = null

        /**
         * 指數詳細頁 contract
         */
        var indexPageContract: IndexPageContract? = null

        /**
         * 國際商品資料contract
         */
        var internationalCommodityContract: InternationalCommodityContract? = null

        /**
         * 庫存股票列表
         */
        var inventoryStockListContract: InventoryStockListContract? = null

        /**
         * Kol 主頁contract
         */
        var kolChannelPageContract: KolChannelPageContract? = null

        /**
         * 投資觀點contract
         */
        var kolOpinionResourcePageContract: KolOpinionResourcePageContract? = null

        /**
         * 會員牆Contract
         */
        var memberWallPageContract: MemberWallPageContract? = null

        /**
         * 官方內購進入點
         */
        var officialPurchaseContract: OfficialPurchaseContract? = null

        /**
         * 股票資料contract
         */
        var stockPageContract: StockPageContract? = null

        /**
         * 即時行情contract
         */
        var stockRealtimeBoardContract: StockRealtimeBoardContract? = null

        /**
         * ThemeType
         */
        var themeType: ThemeType = ThemeType.System

        /**
         * CMoney Custom Tab Protocol
         */
        var cMoneyCustomTabProtocol: String = ""

        /**
         * Each call makes a separate manager with its own theme flow, taken from the Builder's
         * fields as they stand at that call.
         */
        fun build(): PublicFeatureCommonManager {
            return PublicFeatureCommonManagerImpl(this)
        }

        companion object {
            /**
             * Runs block on a fresh Builder as receiver and then builds it. For example, build {
             * themeType = t; deepLinkContract = d } returns a manager with theme t, that deep link
             * contract and every other contract null.
             */
            inline fun build(block: Builder.() -> Unit): PublicFeatureCommonManager {
                val builder = Builder()
                builder.block()
                return builder.build()
            }
        }
    }
}
