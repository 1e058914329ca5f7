/*
 * Returns the commodity id of a ConceptStockCalculation as the target string that the TargetFinder
 * contract asks for, holding no state and doing no checks.
 */
package com.privovio.publicfeature.datacenter.model.additionalinformation.definition;

import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.calculation.ConceptStockCalculation;
import com.privovio.data_additionalinformation.model.TargetFinder;
import com.privovio.domain_additionalinformation.data.AdditionalInformation;

public final class TargetFinder_ConceptStockCalculation_Impl implements TargetFinder {
    @Override
    public String getTarget(AdditionalInformation additionalInformation) {
        // The cast throws ClassCastException for any other AdditionalInformation subtype, and a
        // null argument fails with NullPointerException when the getter is called.
        return ((ConceptStockCalculation) additionalInformation).getCommodityId();
    }
}
