/*
 * Implements TargetFinder by downcasting the given AdditionalInformation to
 * VirtualStockCalculation and returning its commodity id as the target string.
 */
package com.privovio.publicfeature.datacenter.model.additionalinformation.definition;

import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.calculation.VirtualStockCalculation;
import com.privovio.data_additionalinformation.model.TargetFinder;
import com.privovio.domain_additionalinformation.data.AdditionalInformation;

public final class TargetFinder_VirtualStockCalculation_Impl implements TargetFinder {
  @Override
  public String getTarget(AdditionalInformation t) {
    // The target is the commodity id exactly as returned, so a null id is passed straight back to
    // the caller.
    return ((VirtualStockCalculation) t).getCommodityId();
  }
}
