/*
 * Uses the commodity ID as the target for international index information. The input is cast to
 * InternationalIndexCommodity, and other types throw ClassCastException.
 */
package com.privovio.publicfeature.datacenter.model.additionalinformation.definition.commodity;

import com.privovio.data_additionalinformation.model.TargetFinder;
import com.privovio.domain_additionalinformation.data.AdditionalInformation;

public final class TargetFinder_InternationalIndexCommodity_Impl implements TargetFinder {
  @Override
  public String getTarget(final AdditionalInformation information) {
    return ((InternationalIndexCommodity)information).getCommodityId();
  }
}
