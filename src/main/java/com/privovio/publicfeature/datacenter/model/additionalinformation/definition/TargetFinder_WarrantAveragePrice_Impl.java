/*
 * Returns the target string for a WarrantAveragePrice record, which is its commodity key passed
 * back unchanged.
 */
package com.privovio.publicfeature.datacenter.model.additionalinformation.definition;

import com.privovio.data_additionalinformation.model.TargetFinder;
import com.privovio.domain_additionalinformation.data.AdditionalInformation;

/**
 * TargetFinder of WarrantAveragePrice, keyed by commodity key.
 */
public final class TargetFinder_WarrantAveragePrice_Impl implements TargetFinder {

    @Override
    public String getTarget(AdditionalInformation information) {
        // Any other AdditionalInformation type makes this cast throw ClassCastException, and a
        // null argument passes the cast but fails at the getter call.
        WarrantAveragePrice ohlcAverage = (WarrantAveragePrice) information;
        return ohlcAverage.getCommKey();
    }
}
