/*
 * Gives a sporadic stock commodity's ID as its target by casting the information to
 * SporadicStockCommodity. Any other type throws ClassCastException.
 */
package com.privovio.publicfeature.datacenter.model.additionalinformation.definition.commodity;

import com.privovio.data_additionalinformation.model.TargetFinder;
import com.privovio.domain_additionalinformation.data.AdditionalInformation;

public final class TargetFinder_SporadicStockCommodity_Impl implements TargetFinder {
  @Override
  public String getTarget(final AdditionalInformation information) {
    return ((SporadicStockCommodity)information).getCommodityId();
  }
}
