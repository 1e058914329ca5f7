/*
 * Uses getId, not a commodity key, as the target of an AfterHoursUsaStockTick; any other type
 * throws ClassCastException on the cast.
 */
package com.privovio.publicfeature.datacenter.model.additionalinformation.definition;

import com.privovio.data_additionalinformation.model.TargetFinder;
import com.privovio.domain_additionalinformation.data.AdditionalInformation;

public final class TargetFinder_AfterHoursUsaStockTick_Impl implements TargetFinder {
    @Override public String getTarget(AdditionalInformation information) {
        return ((AfterHoursUsaStockTick) information).getId();
    }
}
