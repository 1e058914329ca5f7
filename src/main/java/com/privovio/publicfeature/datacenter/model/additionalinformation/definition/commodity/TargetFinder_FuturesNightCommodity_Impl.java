/*
 * Gives the commodity ID of night futures commodity information as its target. The input is cast
 * to FuturesNightCommodity, and any other type throws ClassCastException.
 */
package com.privovio.publicfeature.datacenter.model.additionalinformation.definition.commodity;

import com.privovio.data_additionalinformation.model.TargetFinder;
import com.privovio.domain_additionalinformation.data.AdditionalInformation;

public final class TargetFinder_FuturesNightCommodity_Impl implements TargetFinder {
  @Override
  public String getTarget(final AdditionalInformation information) {
    return ((FuturesNightCommodity)information).getCommodityId();
  }
}
