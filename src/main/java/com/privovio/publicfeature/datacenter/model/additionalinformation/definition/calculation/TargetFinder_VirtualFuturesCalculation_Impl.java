/*
 * Returns the commodity id of a VirtualFuturesCalculation as the target of that additional
 * information.
 */
package com.privovio.publicfeature.datacenter.model.additionalinformation.definition.calculation;

import com.privovio.data_additionalinformation.model.TargetFinder;
import com.privovio.domain_additionalinformation.data.AdditionalInformation;

public final class TargetFinder_VirtualFuturesCalculation_Impl implements TargetFinder {
	public TargetFinder_VirtualFuturesCalculation_Impl() {
	}

	@Override
	public String getTarget(AdditionalInformation data) {
		// The cast throws ClassCastException for any other AdditionalInformation subtype, so this
		// finder only works with that one type.
		return ((VirtualFuturesCalculation) data).getCommodityId();
	}
}
