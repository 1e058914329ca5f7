package com.privovio.publicfeature.datacenter.repository.dtno.dtno14797265.data

import java.util.Calendar

/**
 * 股價 & 股東結構比
 *
 * @property date 日期
 * @property employeeHoldingRate 員工持股比
 * @property retailTraderHoldingRate10 千股以下散戶持股比
 * @property retailTraderHoldingRate20 千股~2千股持股比
 * @property retailTraderHoldingRate30 2千股~3千股持股比
 * @property retailTraderHoldingRate40 3千股~4千股持股比
 * @property retailTraderHoldingRate50 4千股~5千股持股比
 * @property retailTraderHoldingRate100 5千股~1萬股持股比
 * @property retailTraderHoldingRate200 1~2萬股持股比
 * @property retailTraderHoldingRate400 2~4萬股持股比
 * @property majorTraderHoldingRate100 百張以上大戶持股比
 * @property majorTraderHoldingRate200 200張以上大戶持股比
 * @property majorTraderHoldingRate400 400張以上大戶持股比
 * @property majorTraderHoldingRate600 600張以上大戶持股比
 * @property majorTraderHoldingRate800 800張以上大戶持股比
 * @property majorTraderHoldingRate1000 千張以上大戶持股比
 * @property closingPrice 收盤股價
 * @property stockCost 股本總額
 */
data class Dtno14797265(
    val date: Calendar,
    //員工持股比
    val employeeHoldingRate: Double,
    //千股以下散戶持股比
    val retailTraderHoldingRate10: Double,
    //千股~2千股持股比
    val retailTraderHoldingRate20: Double,
    //2千股~3千股持股比
    val retailTraderHoldingRate30: Double,
    //3千股~4千股持股比
    val retailTraderHoldingRate40: Double,
    //4千股~5千股持股比
    val retailTraderHoldingRate50: Double,
    //5千股~1萬股持股比
    val retailTraderHoldingRate100: Double,
    //1~2萬股持股比
    val retailTraderHoldingRate200: Double,
    //2~4萬股持股比
    val retailTraderHoldingRate400: Double,
    //百張以上大戶持股比
    val majorTraderHoldingRate100: Double,
    //200張以上大戶持股比
    val majorTraderHoldingRate200: Double,
    //400張以上大戶持股比
    val majorTraderHoldingRate400: Double,
    //600張以上大戶持股比
    val majorTraderHoldingRate600: Double,
    //800張以上大戶持股比
    val majorTraderHoldingRate800: Double,
    //千張以上大戶持股比
    val majorTraderHoldingRate1000: Double,
    //收盤股價
    val closingPrice: Double,
    //股本總額
    val stockCost: Double
)
