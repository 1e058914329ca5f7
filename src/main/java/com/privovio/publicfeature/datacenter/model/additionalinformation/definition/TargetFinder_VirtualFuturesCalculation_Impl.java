/*
 * Implements TargetFinder by downcasting the given AdditionalInformation to
 * VirtualFuturesCalculation and returning its commodity id as the target string.
 */
package com.privovio.publicfeature.datacenter.model.additionalinformation.definition;

import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.calculation.VirtualFuturesCalculation;
import com.privovio.data_additionalinformation.model.TargetFinder;
import com.privovio.domain_additionalinformation.data.AdditionalInformation;

public final class TargetFinder_VirtualFuturesCalculation_Impl implements TargetFinder {
  @Override
  public String getTarget(AdditionalInformation t) {
    // A mismatched subtype fails the cast with ClassCastException, and null fails at the method
    // call with NullPointerException.
    return ((VirtualFuturesCalculation) t).getCommodityId();
  }
}
