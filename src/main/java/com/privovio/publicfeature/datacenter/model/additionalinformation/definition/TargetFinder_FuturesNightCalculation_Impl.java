/*
 * Returns the commodity id of a FuturesNightCalculation record as its target string for
 * TargetFinder.
 */
package com.privovio.publicfeature.datacenter.model.additionalinformation.definition;

import com.privovio.data_additionalinformation.model.TargetFinder;
import com.privovio.domain_additionalinformation.data.AdditionalInformation;

public final class TargetFinder_FuturesNightCalculation_Impl implements TargetFinder {
    @Override
    public String getTarget(AdditionalInformation additionalInformation) {
        // Passing any other subtype throws ClassCastException; passing null throws
        // NullPointerException at the getter.
        return ((FuturesNightCalculation) additionalInformation).getCommodityId();
    }
}
