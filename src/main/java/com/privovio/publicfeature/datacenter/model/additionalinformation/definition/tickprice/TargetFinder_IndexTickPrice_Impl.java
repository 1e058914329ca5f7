/*
 * Gives the commodity id of an IndexTickPrice as its target. Any other AdditionalInformation
 * subtype fails the cast with ClassCastException.
 */
package com.privovio.publicfeature.datacenter.model.additionalinformation.definition.tickprice;

import com.privovio.data_additionalinformation.model.TargetFinder;
import com.privovio.domain_additionalinformation.data.AdditionalInformation;

public final class TargetFinder_IndexTickPrice_Impl implements TargetFinder {

    @Override
    public String getTarget(AdditionalInformation information) {
        return ((IndexTickPrice)information).getCommodityId();
    }
}
