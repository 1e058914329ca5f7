/*
 * Returns the target string for a ValueKMineSweep record, which is its stock id handed back as is.
 */
package com.privovio.publicfeature.datacenter.model.additionalinformation.definition;

import com.privovio.data_additionalinformation.model.TargetFinder;
import com.privovio.domain_additionalinformation.data.AdditionalInformation;

/**
 * TargetFinder of ValueKMineSweep, keyed by stock id.
 */
public final class TargetFinder_ValueKMineSweep_Impl implements TargetFinder {

    @Override
    public String getTarget(AdditionalInformation information) {
        // Any other AdditionalInformation type makes this cast throw ClassCastException, and a
        // null argument passes the cast but fails at the getter call.
        ValueKMineSweep valueKMineSweep = (ValueKMineSweep) information;
        return valueKMineSweep.getStockId();
    }
}
