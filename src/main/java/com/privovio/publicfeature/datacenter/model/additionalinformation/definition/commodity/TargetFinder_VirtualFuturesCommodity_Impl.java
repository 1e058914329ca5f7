/*
 * Returns the commodity ID as the target of virtual futures information. The input must be a
 * VirtualFuturesCommodity, or the cast throws ClassCastException.
 */
package com.privovio.publicfeature.datacenter.model.additionalinformation.definition.commodity;

import com.privovio.data_additionalinformation.model.TargetFinder;
import com.privovio.domain_additionalinformation.data.AdditionalInformation;

public final class TargetFinder_VirtualFuturesCommodity_Impl implements TargetFinder {
  @Override
  public String getTarget(final AdditionalInformation information) {
    return ((VirtualFuturesCommodity)information).getCommodityId();
  }
}
