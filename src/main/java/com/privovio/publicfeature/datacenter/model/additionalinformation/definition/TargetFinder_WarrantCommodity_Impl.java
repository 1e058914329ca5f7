/*
 * Returns the target string for a WarrantCommodity record, which is its commodity key handed back
 * as is.
 */
package com.privovio.publicfeature.datacenter.model.additionalinformation.definition;

import com.privovio.data_additionalinformation.model.TargetFinder;
import com.privovio.domain_additionalinformation.data.AdditionalInformation;

/**
 * TargetFinder of WarrantCommodity, keyed by commodity key.
 */
public final class TargetFinder_WarrantCommodity_Impl implements TargetFinder {

    @Override
    public String getTarget(AdditionalInformation information) {
        // Any other AdditionalInformation type makes this cast throw ClassCastException, and a
        // null argument passes the cast but fails at the getter call.
        WarrantCommodity commodityDto = (WarrantCommodity) information;
        return commodityDto.getCommKey();
    }
}
