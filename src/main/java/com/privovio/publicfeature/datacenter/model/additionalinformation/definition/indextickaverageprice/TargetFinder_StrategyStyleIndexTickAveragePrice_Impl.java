/*
 * Supplies the lookup key for a strategy style index tick average price record by casting the
 * generic entry to that type and returning its commodity id.
 */
package com.privovio.publicfeature.datacenter.model.additionalinformation.definition.indextickaverageprice;

import com.privovio.data_additionalinformation.model.TargetFinder;
import com.privovio.domain_additionalinformation.data.AdditionalInformation;

/**
 * data class's target is from [commodityId]
 */
public final class TargetFinder_StrategyStyleIndexTickAveragePrice_Impl implements
        TargetFinder {
    @Override
    public String getTarget(AdditionalInformation data) {
        // The cast throws ClassCastException if an entry of any other type is passed in.
        return ((StrategyStyleIndexTickAveragePrice) data).getCommodityId();
    }
}
