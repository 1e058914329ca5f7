/*
 * Lists a closed set of products as singleton data objects, each holding a numeric appId, a
 * display name and a clientId string. Because the class is sealed, every subclass is one of the
 * objects declared here, so a when expression over a product can be exhaustive without an else
 * branch. Being data objects, each has generated equals, hashCode and a toString that returns its
 * object name, for example UsaStock. Each productName repeats the text of that object's own doc
 * comment, so the two should be kept in step when a name changes.
 */
package com.privovio.publicfeature.datacenter.model.product

/**
 * Across the twenty objects, every appId is distinct and every clientId is cm followed by the
 * object name in lower case, as in ChipKForIpad giving cmchipkforipad. Nothing in the constructor
 * checks either pattern, so a new object has to keep them by hand.
 */
sealed class CMoneyProduct(
    val appId: Int,
    val productName: String,
    val clientId: String
){
    /**
     * 美股K線
     */
    data object UsaStock : CMoneyProduct(
        appId = 56,
        productName = "美股K線",
        clientId = "cmusastock"
    )

    /**
     * 美股K線英文版
     */
    data object UsaStockEnglish : CMoneyProduct(
        appId = 205,
        productName = "美股K線英文版",
        clientId = "cmusastockenglish"
    )

    /**
     * 期貨電子盤
     */
    data object FutureMobile : CMoneyProduct(
        appId = 7,
        productName = "期貨電子盤",
        clientId = "cmfuturemobile"
    )

    /**
     * 股市GPT
     */
    data object StockGpt : CMoneyProduct(
        appId = 224,
        productName = "股市GPT",
        clientId = "cmstockgpt"
    )

    /**
     * ETF存股計劃
     */
    data object EtfChoice : CMoneyProduct(
        appId = 194,
        productName = "ETF存股計劃",
        clientId = "cmetfchoice"
    )

    /**
     * 價值K線
     */
    data object ValueK : CMoneyProduct(
        appId = 41,
        productName = "價值K線",
        clientId = "cmvaluek"
    )

    /**
     * CM大股東
     */
    data object MajorShareholder : CMoneyProduct(
        appId = 43,
        productName = "CM大股東",
        clientId = "cmmajorshareholder"
    )

    /**
     * 股市殖利率
     */
    data object ChipKHighDividend : CMoneyProduct(
        appId = 47,
        productName = "股市殖利率",
        clientId = "cmchipkhighdividend"
    )

    /**
     * 財神下單籌碼K線
     */
    data object ChipKCapital : CMoneyProduct(
        appId = 31,
        productName = "財神下單籌碼K線",
        clientId = "cmchipkcapital"
    )

    /**
     * 期貨K線
     */
    data object FutureDayTrade : CMoneyProduct(
        appId = 141,
        productName = "期貨K線",
        clientId = "cmfuturedaytrade"
    )

    /**
     * 籌碼K-HAMI版
     */
    data object ChipKHami : CMoneyProduct(
        appId = 22,
        productName = "籌碼K-HAMI版",
        clientId = "cmchipkhami"
    )

    /**
     * 起漲K線
     */
    data object SuperTrendK : CMoneyProduct(
        appId = 57,
        productName = "起漲K線",
        clientId = "cmsupertrendk"
    )

    /**
     * 籌碼K線手機版
     */
    data object ChipKMobile : CMoneyProduct(
        appId = 2,
        productName = "籌碼K線手機版",
        clientId = "cmchipkmobile"
    )

    /**
     * 籌碼K線iPad版
     */
    data object ChipKForIpad : CMoneyProduct(
        appId = 109,
        productName = "籌碼K線iPad版",
        clientId = "cmchipkforipad"
    )

    /**
     * 分點K線
     */
    data object FindingBroker : CMoneyProduct(
        appId = 114,
        productName = "分點K線",
        clientId = "cmfindingbroker"
    )

    /**
     * 當沖K線
     */
    data object SuperDayTraderK : CMoneyProduct(
        appId = 115,
        productName = "當沖K線",
        clientId = "cmsuperdaytraderk"
    )

    /**
     * 處置預報
     */
    data object Disposition : CMoneyProduct(
        appId = 113,
        productName = "處置預報",
        clientId = "cmdisposition"
    )

    /**
     * 實戰動能飆股
     */
    data object MtmChoice : CMoneyProduct(
        appId = 203,
        productName = "實戰動能飆股",
        clientId = "cmmtmchoice"
    )

    /**
     * 營收APP
     */
    data object NewsFlash : CMoneyProduct(
        appId = 135,
        productName = "營收APP",
        clientId = "cmnewsflash"
    )

    /**
     * 策略指數K線
     */
    data object IndexK : CMoneyProduct(
        appId = 228,
        productName = "策略指數K線",
        clientId = "cmindexk"
    )
}
