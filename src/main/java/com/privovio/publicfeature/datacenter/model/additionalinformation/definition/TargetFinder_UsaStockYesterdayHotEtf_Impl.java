/*
 * Supplies a UsaStockYesterdayHotEtf's id, unchanged, as its TargetFinder target string.
 */
package com.privovio.publicfeature.datacenter.model.additionalinformation.definition;

import com.privovio.data_additionalinformation.model.TargetFinder;
import com.privovio.domain_additionalinformation.data.AdditionalInformation;

public final class TargetFinder_UsaStockYesterdayHotEtf_Impl implements TargetFinder {
    /**
     * Casting null succeeds, so a null information fails with NullPointerException at getId
     * instead.
     */
    @Override public String getTarget(AdditionalInformation information) {
        // The target is id; any other AdditionalInformation type throws ClassCastException.
        return ((UsaStockYesterdayHotEtf) information).getId();
    }
}
