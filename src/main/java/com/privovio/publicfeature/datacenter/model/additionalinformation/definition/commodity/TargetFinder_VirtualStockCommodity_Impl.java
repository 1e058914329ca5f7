/*
 * Gives the commodity ID of virtual stock information as its target, the same ID that
 * DataParser_VirtualStockCommodity_Impl reads from position 7. Non-VirtualStockCommodity input
 * throws ClassCastException.
 */
package com.privovio.publicfeature.datacenter.model.additionalinformation.definition.commodity;

import com.privovio.data_additionalinformation.model.TargetFinder;
import com.privovio.domain_additionalinformation.data.AdditionalInformation;

public final class TargetFinder_VirtualStockCommodity_Impl implements TargetFinder {
  @Override
  public String getTarget(final AdditionalInformation information) {
    return ((VirtualStockCommodity)information).getCommodityId();
  }
}
