/*
 * Implements TargetFinder by downcasting the given AdditionalInformation to VirtualStockCommodity
 * and returning its commodity id as the target string.
 */
package com.privovio.publicfeature.datacenter.model.additionalinformation.definition;

import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.commodity.VirtualStockCommodity;
import com.privovio.data_additionalinformation.model.TargetFinder;
import com.privovio.domain_additionalinformation.data.AdditionalInformation;

public final class TargetFinder_VirtualStockCommodity_Impl implements TargetFinder {
  @Override
  public String getTarget(AdditionalInformation t) {
    // Callers must pass only VirtualStockCommodity instances, because any other type fails the
    // cast with ClassCastException.
    return ((VirtualStockCommodity) t).getCommodityId();
  }
}
