/*
 * Returns the commodity ID of a ConceptStockCandlestickChartTick as the target string for that
 * tick type of additional information.
 */
package com.privovio.publicfeature.datacenter.model.additionalinformation.definition.candlestickcharttick;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.privovio.data_additionalinformation.model.TargetFinder;
import com.privovio.domain_additionalinformation.data.AdditionalInformation;

/**
 * 對應概念股商品類型的Tick Bar Type
 */
@Keep
public final class TargetFinder_ConceptStockCandlestickChartTick_Impl implements TargetFinder {
    @Override
    public String getTarget(@NonNull AdditionalInformation information) {
        // The argument must really be a ConceptStockCandlestickChartTick, or this cast throws
        // ClassCastException; the ID is passed through unchecked.
        return ((ConceptStockCandlestickChartTick) information).getCommodityId();
    }
}
