/*
 * Maps a SporadicStockCandlestickChartTick to its target string, which is simply the commodity ID
 * it holds.
 */
package com.privovio.publicfeature.datacenter.model.additionalinformation.definition.candlestickcharttick;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.privovio.data_additionalinformation.model.TargetFinder;
import com.privovio.domain_additionalinformation.data.AdditionalInformation;

/**
 * 對應零股商品類型的Tick Bar Type
 */
@Keep
public final class TargetFinder_SporadicStockCandlestickChartTick_Impl implements TargetFinder {
    @Override
    public String getTarget(@NonNull AdditionalInformation information) {
        // The argument must be a SporadicStockCandlestickChartTick, or this cast throws
        // ClassCastException.
        return ((SporadicStockCandlestickChartTick) information).getCommodityId();
    }
}
