/*
 * Switches for horizontal and vertical price lines plus their stroke width.
 */
package com.privovio.publicfeature.order.chart.dataset.priceline

interface PriceLine {
    //水平
    var isDrawHorizontalPriceLine:Boolean
    //垂直
    var isDrawVerticalPriceLine:Boolean
    //寬度
    var priceLineWidth : Float
}
