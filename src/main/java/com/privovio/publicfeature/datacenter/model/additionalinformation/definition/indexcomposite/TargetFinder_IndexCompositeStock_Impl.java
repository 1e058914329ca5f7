/*
 * Supplies the lookup key for an index composite stock record by casting the generic entry to that
 * type and returning its commodity key.
 */
package com.privovio.publicfeature.datacenter.model.additionalinformation.definition.indexcomposite;

import com.privovio.data_additionalinformation.model.TargetFinder;
import com.privovio.domain_additionalinformation.data.AdditionalInformation;

/**
 * data class's target is from [commKey]
 */
public final class TargetFinder_IndexCompositeStock_Impl implements TargetFinder {
    @Override
    public String getTarget(AdditionalInformation data) {
        // The cast throws ClassCastException if an entry of any other type is passed in.
        return ((IndexCompositeStock) data).getCommKey();
    }
}
