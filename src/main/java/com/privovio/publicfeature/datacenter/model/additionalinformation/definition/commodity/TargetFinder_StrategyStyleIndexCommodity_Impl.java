/*
 * Uses the commodity ID as the target for strategy style index information. The input is cast to
 * StrategyStyleIndexCommodity, and any other type throws ClassCastException.
 */
package com.privovio.publicfeature.datacenter.model.additionalinformation.definition.commodity;

import com.privovio.data_additionalinformation.model.TargetFinder;
import com.privovio.domain_additionalinformation.data.AdditionalInformation;

public final class TargetFinder_StrategyStyleIndexCommodity_Impl implements TargetFinder {
  @Override
  public String getTarget(final AdditionalInformation information) {
    return ((StrategyStyleIndexCommodity)information).getCommodityId();
  }
}
