/*
 * Uses the commodity ID as the target for virtual sporadic stock information. The input is cast to
 * VirtualSporadicStockCommodity, and other types throw ClassCastException.
 */
package com.privovio.publicfeature.datacenter.model.additionalinformation.definition.commodity;

import com.privovio.data_additionalinformation.model.TargetFinder;
import com.privovio.domain_additionalinformation.data.AdditionalInformation;

public final class TargetFinder_VirtualSporadicStockCommodity_Impl implements TargetFinder {
  @Override
  public String getTarget(final AdditionalInformation information) {
    return ((VirtualSporadicStockCommodity)information).getCommodityId();
  }
}
