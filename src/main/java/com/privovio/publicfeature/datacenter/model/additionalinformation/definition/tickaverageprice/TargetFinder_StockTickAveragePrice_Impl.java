/*
 * Returns the commodity id of a StockTickAveragePrice as its target, and throws ClassCastException
 * for any other AdditionalInformation type.
 */
package com.privovio.publicfeature.datacenter.model.additionalinformation.definition.tickaverageprice;

import com.privovio.data_additionalinformation.model.TargetFinder;
import com.privovio.domain_additionalinformation.data.AdditionalInformation;

public final class TargetFinder_StockTickAveragePrice_Impl implements
    TargetFinder {
  @Override
  public String getTarget(final AdditionalInformation information) {
    return ((StockTickAveragePrice)information).getCommodityId();
  }
}
