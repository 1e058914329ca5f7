/*
 * Returns the target string for a ValueIndexDayPerformance record, built from its latest index.
 */
package com.privovio.publicfeature.datacenter.model.additionalinformation.definition;

import com.privovio.data_additionalinformation.model.TargetFinder;
import com.privovio.domain_additionalinformation.data.AdditionalInformation;

/**
 * TargetFinder of ValueIndexDayPerformance, keyed by latest index.
 */
public final class TargetFinder_ValueIndexDayPerformance_Impl implements TargetFinder {

    @Override
    public String getTarget(AdditionalInformation information) {
        // Any other AdditionalInformation type makes this cast throw ClassCastException.
        ValueIndexDayPerformance valueIndexDayPerformance = (ValueIndexDayPerformance) information;
        // String.valueOf turns the value into its text form, so changing the type or printing of
        // getLatestIndex changes every key produced here.
        return String.valueOf(valueIndexDayPerformance.getLatestIndex());
    }
}
