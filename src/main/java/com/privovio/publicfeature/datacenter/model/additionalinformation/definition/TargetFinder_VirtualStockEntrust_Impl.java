/*
 * Returns the commodity key of a VirtualStockEntrust record as its target; a record of any other
 * AdditionalInformation type fails the cast with ClassCastException.
 */
package com.privovio.publicfeature.datacenter.model.additionalinformation.definition;

import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.entrust.VirtualStockEntrust;
import com.privovio.data_additionalinformation.model.TargetFinder;
import com.privovio.domain_additionalinformation.data.AdditionalInformation;

public final class TargetFinder_VirtualStockEntrust_Impl implements TargetFinder {
  @Override
  public String getTarget(AdditionalInformation additionalInformation) {
    return ((VirtualStockEntrust) additionalInformation).getCommodityId();
  }
}
