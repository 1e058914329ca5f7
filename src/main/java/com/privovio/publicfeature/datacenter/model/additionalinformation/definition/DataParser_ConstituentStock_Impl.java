/*
 * Maps a two-item string list to a ConstituentStock and back, with concept stock ids at index 0
 * and the key at index 1. Both strings are copied unchanged.
 */
package com.privovio.publicfeature.datacenter.model.additionalinformation.definition;

import androidx.annotation.NonNull;

import com.privovio.data_additionalinformation.model.DataParser;
import com.privovio.domain_additionalinformation.data.AdditionalInformation;

import java.util.Arrays;
import java.util.List;

public final class DataParser_ConstituentStock_Impl implements DataParser {
  @NonNull
  @Override
  public AdditionalInformation parse(@NonNull final List<String> informationRaw) {
    final String conceptStockIds = informationRaw.get(0);
    final String commKey = informationRaw.get(1);
    // The constructor takes the key first, the reverse of the list order; toOrigin restores the
    // list order.
    return new ConstituentStock(commKey,conceptStockIds);
  }

  @NonNull
  @Override
  public List<String> toOrigin(@NonNull final AdditionalInformation information) {
    final ConstituentStock constituentStock = (ConstituentStock) information;
    return Arrays.asList(
    constituentStock.getConceptStockIds(),
    constituentStock.getCommKey()
);
  }
}
