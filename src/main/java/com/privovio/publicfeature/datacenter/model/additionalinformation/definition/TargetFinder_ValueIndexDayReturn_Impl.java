/*
 * Returns the target string for a ValueIndexDayReturn record, built from its date.
 */
package com.privovio.publicfeature.datacenter.model.additionalinformation.definition;

import com.privovio.data_additionalinformation.model.TargetFinder;
import com.privovio.domain_additionalinformation.data.AdditionalInformation;

/**
 * TargetFinder of ValueIndexDayReturn, keyed by date.
 */
public final class TargetFinder_ValueIndexDayReturn_Impl implements TargetFinder {

    @Override
    public String getTarget(AdditionalInformation information) {
        // Any other AdditionalInformation type makes this cast throw ClassCastException.
        ValueIndexDayReturn valueIndexDayReturn = (ValueIndexDayReturn) information;
        // The key is whatever text String.valueOf gives for getDate, so a change in that value's
        // type or format changes every key.
        return String.valueOf(valueIndexDayReturn.getDate());
    }
}
