/*
 * Gives a USA stock commodity's ID as its target by casting the information to UsaStockCommodity.
 * Other types throw ClassCastException.
 */
package com.privovio.publicfeature.datacenter.model.additionalinformation.definition.commodity;

import com.privovio.data_additionalinformation.model.TargetFinder;
import com.privovio.domain_additionalinformation.data.AdditionalInformation;

public final class TargetFinder_UsaStockCommodity_Impl implements TargetFinder {
  @Override
  public String getTarget(final AdditionalInformation information) {
    return ((UsaStockCommodity)information).getCommodityId();
  }
}
