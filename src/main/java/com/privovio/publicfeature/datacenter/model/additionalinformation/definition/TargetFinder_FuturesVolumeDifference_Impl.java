/*
 * Builds the target of a FuturesVolumeDifference record from its index rather than from a key.
 */
package com.privovio.publicfeature.datacenter.model.additionalinformation.definition;

import com.privovio.data_additionalinformation.model.TargetFinder;
import com.privovio.domain_additionalinformation.data.AdditionalInformation;

public final class TargetFinder_FuturesVolumeDifference_Impl implements TargetFinder {
    @Override
    public String getTarget(AdditionalInformation additionalInformation) {
        // String.valueOf turns the index into text; a wrong subtype throws ClassCastException, and
        // null throws NullPointerException.
        return String.valueOf(((FuturesVolumeDifference) additionalInformation).getIndex());
    }
}
