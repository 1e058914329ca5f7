/*
 * Returns the target string for a WarrantEntrust record, which is its id handed back as is.
 */
package com.privovio.publicfeature.datacenter.model.additionalinformation.definition;

import com.privovio.data_additionalinformation.model.TargetFinder;
import com.privovio.domain_additionalinformation.data.AdditionalInformation;

/**
 * TargetFinder of WarrantEntrust, keyed by id.
 */
public final class TargetFinder_WarrantEntrust_Impl implements TargetFinder {

    @Override
    public String getTarget(AdditionalInformation information) {
        // Any other AdditionalInformation type makes this cast throw ClassCastException, and a
        // null argument fails at the getter call.
        WarrantEntrust warrantEntrust = (WarrantEntrust) information;
        return warrantEntrust.getId();
    }
}
