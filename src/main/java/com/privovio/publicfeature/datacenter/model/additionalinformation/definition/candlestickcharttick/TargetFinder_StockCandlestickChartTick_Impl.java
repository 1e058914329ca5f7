/*
 * Reports the commodity ID of a StockCandlestickChartTick as the target string of that additional
 * information.
 */
package com.privovio.publicfeature.datacenter.model.additionalinformation.definition.candlestickcharttick;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.privovio.data_additionalinformation.model.TargetFinder;
import com.privovio.domain_additionalinformation.data.AdditionalInformation;

/**
 * 對應股票商品類型的Tick Bar Type
 */
@Keep
public final class TargetFinder_StockCandlestickChartTick_Impl implements TargetFinder {
    @Override
    public String getTarget(@NonNull AdditionalInformation information) {
        // Any other subtype fails this cast with ClassCastException; the ID is returned as stored.
        return ((StockCandlestickChartTick) information).getCommodityId();
    }
}
