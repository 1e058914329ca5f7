/*
 * Returns the commodity id of a VirtualStockCalculation as the target of that additional
 * information.
 */
package com.privovio.publicfeature.datacenter.model.additionalinformation.definition.calculation;

import com.privovio.data_additionalinformation.model.TargetFinder;
import com.privovio.domain_additionalinformation.data.AdditionalInformation;

public final class TargetFinder_VirtualStockCalculation_Impl implements TargetFinder {
	public TargetFinder_VirtualStockCalculation_Impl() {
	}

	@Override
	public String getTarget(AdditionalInformation data) {
		// Passing any other AdditionalInformation subtype makes this cast throw ClassCastException
		// before any id is read.
		return ((VirtualStockCalculation) data).getCommodityId();
	}
}
