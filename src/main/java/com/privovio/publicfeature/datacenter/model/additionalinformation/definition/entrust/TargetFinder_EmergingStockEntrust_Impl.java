/*
 * Returns an EmergingStockEntrust's commodity id as its target string; a record of any other
 * subtype makes the cast throw ClassCastException.
 */
package com.privovio.publicfeature.datacenter.model.additionalinformation.definition.entrust;

import com.privovio.data_additionalinformation.model.TargetFinder;
import com.privovio.domain_additionalinformation.data.AdditionalInformation;

public final class TargetFinder_EmergingStockEntrust_Impl implements TargetFinder {
  @Override
  public String getTarget(final AdditionalInformation information) {
    return ((EmergingStockEntrust) information).getCommodityId();
  }
}
