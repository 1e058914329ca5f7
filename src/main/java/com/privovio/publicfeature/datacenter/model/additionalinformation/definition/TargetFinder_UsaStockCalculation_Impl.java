/*
 * Implements TargetFinder by downcasting the given AdditionalInformation to UsaStockCalculation
 * and returning its commodity id as the target string.
 */
package com.privovio.publicfeature.datacenter.model.additionalinformation.definition;

import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.calculation.UsaStockCalculation;
import com.privovio.data_additionalinformation.model.TargetFinder;
import com.privovio.domain_additionalinformation.data.AdditionalInformation;

public final class TargetFinder_UsaStockCalculation_Impl implements TargetFinder {
  @Override
  public String getTarget(AdditionalInformation t) {
    // The cast throws ClassCastException for any other AdditionalInformation subtype, and a null
    // argument throws NullPointerException.
    return ((UsaStockCalculation) t).getCommodityId();
  }
}
