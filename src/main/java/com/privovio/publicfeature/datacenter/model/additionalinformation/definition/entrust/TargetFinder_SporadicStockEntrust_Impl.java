/*
 * Supplies the lookup key for a sporadic stock entrust record by casting the generic entry to that
 * type and returning its commodity id.
 */
package com.privovio.publicfeature.datacenter.model.additionalinformation.definition.entrust;

import com.privovio.data_additionalinformation.model.TargetFinder;
import com.privovio.domain_additionalinformation.data.AdditionalInformation;

/**
 * data class's target is from [commodityId]
 */
public final class TargetFinder_SporadicStockEntrust_Impl implements TargetFinder {
    @Override
    public String getTarget(AdditionalInformation data) {
        // The cast throws ClassCastException if an entry of any other type is passed in.
        return ((SporadicStockEntrust) data).getCommodityId();
    }
}
