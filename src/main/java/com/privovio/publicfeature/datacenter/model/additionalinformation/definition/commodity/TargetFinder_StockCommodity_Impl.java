/*
 * Returns the commodity ID as the target of stock commodity information. The input is cast to
 * StockCommodity, so other types throw ClassCastException.
 */
package com.privovio.publicfeature.datacenter.model.additionalinformation.definition.commodity;

import com.privovio.data_additionalinformation.model.TargetFinder;
import com.privovio.domain_additionalinformation.data.AdditionalInformation;

public final class TargetFinder_StockCommodity_Impl implements TargetFinder {
  @Override
  public String getTarget(final AdditionalInformation information) {
    return ((StockCommodity)information).getCommodityId();
  }
}
