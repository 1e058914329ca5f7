/*
 * Converts between a three-item positional string list and a ChipKContributionPoint. parse reads
 * weight, comply flag and stock id by index, and toOrigin writes them back in the same order, so
 * the two methods must change together.
 */
package com.privovio.publicfeature.datacenter.model.additionalinformation.definition;

import androidx.annotation.NonNull;

import com.privovio.data_additionalinformation.model.DataParser;
import com.privovio.data_additionalinformation.util.PrimitiveParser;
import com.privovio.domain_additionalinformation.data.AdditionalInformation;

import java.util.Arrays;
import java.util.List;

public final class DataParser_ChipKContributionPoint_Impl implements DataParser {
  @NonNull
  @Override
  public AdditionalInformation parse(@NonNull final List<String> informationRaw) {
    final Double weightPrimitive = PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(0));
    // An unparsable weight becomes Double.MIN_VALUE, which is the smallest positive double and not
    // a negative marker.
    final double weight= weightPrimitive == null ? Double.MIN_VALUE : weightPrimitive;
    // Only "true", in any letter case, gives true; any other text gives false.
    final boolean comply = Boolean.parseBoolean(informationRaw.get(1));
    final String stockId = informationRaw.get(2);
    return new ChipKContributionPoint(stockId,weight,comply);
  }

  @NonNull
  @Override
  public List<String> toOrigin(@NonNull final AdditionalInformation information) {
    final ChipKContributionPoint contributionPoint = (ChipKContributionPoint) information;
    return Arrays.asList(
    String.valueOf(contributionPoint.getWeight()),
    String.valueOf(contributionPoint.isComply()),
    contributionPoint.getStockId()
);
  }
}
