/*
 * Returns the id of a UsaStockTick record as its target; a record of any other
 * AdditionalInformation type fails the cast with ClassCastException.
 */
package com.privovio.publicfeature.datacenter.model.additionalinformation.definition;

import com.privovio.data_additionalinformation.model.TargetFinder;
import com.privovio.domain_additionalinformation.data.AdditionalInformation;

public final class TargetFinder_UsaStockTick_Impl implements TargetFinder {
  @Override
  public String getTarget(AdditionalInformation additionalInformation) {
    return ((UsaStockTick) additionalInformation).getId();
  }
}
