/*
 * Finds the target of an InternationalFuturesCandlestickChartTick by reading its commodity ID, so
 * the target and the commodity ID are the same string.
 */
package com.privovio.publicfeature.datacenter.model.additionalinformation.definition.candlestickcharttick;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.privovio.data_additionalinformation.model.TargetFinder;
import com.privovio.domain_additionalinformation.data.AdditionalInformation;

/**
 * 對應國際期貨商品類型的Tick Bar Type
 */
@Keep
public final class TargetFinder_InternationalFuturesCandlestickChartTick_Impl implements TargetFinder {
    @Override
    public String getTarget(@NonNull AdditionalInformation information) {
        // Another subtype here throws ClassCastException, and the ID is returned without checks.
        return ((InternationalFuturesCandlestickChartTick) information).getCommodityId();
    }
}
