/*
 * Returns the commodity id of an InternationalFuturesCalculation as the target string for the
 * TargetFinder contract.
 */
package com.privovio.publicfeature.datacenter.model.additionalinformation.definition.calculation;

import com.privovio.data_additionalinformation.model.TargetFinder;
import com.privovio.domain_additionalinformation.data.AdditionalInformation;
import org.jetbrains.annotations.NotNull;

public final class TargetFinder_InternationalFuturesCalculation_Impl implements TargetFinder {
  @NotNull
  @Override
  public String getTarget(@NotNull final AdditionalInformation information) {
    // Any other AdditionalInformation subtype fails this cast with ClassCastException.
    return ((InternationalFuturesCalculation) information).getCommodityId();
  }
}
