/*
 * Returns the target string for a ValueIndexComposite record, which is its stock id passed back
 * unchanged with no formatting.
 */
package com.privovio.publicfeature.datacenter.model.additionalinformation.definition;

import com.privovio.data_additionalinformation.model.TargetFinder;
import com.privovio.domain_additionalinformation.data.AdditionalInformation;

/**
 * TargetFinder of ValueIndexComposite, keyed by stock id.
 */
public final class TargetFinder_ValueIndexComposite_Impl implements TargetFinder {

    @Override
    public String getTarget(AdditionalInformation information) {
        // Any other AdditionalInformation type makes this cast throw ClassCastException, and a
        // null argument passes the cast but fails at the getter call.
        ValueIndexComposite valueIndexComposite = (ValueIndexComposite) information;
        return valueIndexComposite.getStockId();
    }
}
