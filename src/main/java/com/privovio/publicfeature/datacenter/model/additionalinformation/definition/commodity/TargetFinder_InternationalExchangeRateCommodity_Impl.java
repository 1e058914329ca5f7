/*
 * Gives the commodity ID of international exchange rate information as its target. The input is
 * cast to InternationalExchangeRateCommodity, and any other type throws ClassCastException.
 */
package com.privovio.publicfeature.datacenter.model.additionalinformation.definition.commodity;

import com.privovio.data_additionalinformation.model.TargetFinder;
import com.privovio.domain_additionalinformation.data.AdditionalInformation;

public final class TargetFinder_InternationalExchangeRateCommodity_Impl implements TargetFinder {
  @Override
  public String getTarget(final AdditionalInformation information) {
    return ((InternationalExchangeRateCommodity)information).getCommodityId();
  }
}
