/*
 * Returns the target string for a ValueKConstitution record, which is its stock id passed back
 * unchanged with no formatting.
 */
package com.privovio.publicfeature.datacenter.model.additionalinformation.definition;

import com.privovio.data_additionalinformation.model.TargetFinder;
import com.privovio.domain_additionalinformation.data.AdditionalInformation;

/**
 * TargetFinder of ValueKConstitution, keyed by stock id.
 */
public final class TargetFinder_ValueKConstitution_Impl implements TargetFinder {

    @Override
    public String getTarget(AdditionalInformation information) {
        // Any other AdditionalInformation type makes this cast throw ClassCastException, and a
        // null argument passes the cast but fails at the getter call.
        ValueKConstitution valueKConstitution = (ValueKConstitution) information;
        return valueKConstitution.getStockId();
    }
}
