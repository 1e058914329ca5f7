/*
 * Returns the comm key of a HighDividendOperatingProfitRatio record as its target string for
 * TargetFinder.
 */
package com.privovio.publicfeature.datacenter.model.additionalinformation.definition;

import com.privovio.data_additionalinformation.model.TargetFinder;
import com.privovio.domain_additionalinformation.data.AdditionalInformation;

public final class TargetFinder_HighDividendOperatingProfitRatio_Impl implements TargetFinder {
    @Override
    public String getTarget(AdditionalInformation additionalInformation) {
        // A mismatched subtype throws ClassCastException here, and a null input throws
        // NullPointerException at getCommKey.
        return ((HighDividendOperatingProfitRatio) additionalInformation).getCommKey();
    }
}
