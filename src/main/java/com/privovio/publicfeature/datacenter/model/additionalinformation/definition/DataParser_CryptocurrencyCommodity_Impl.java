/*
 * Maps a four-item string list to a CryptocurrencyCommodity and back: reference price at 0, close
 * time at 1, id at 2 and open time at 3. toOrigin writes the same order.
 */
package com.privovio.publicfeature.datacenter.model.additionalinformation.definition;

import androidx.annotation.NonNull;

import com.privovio.data_additionalinformation.model.DataParser;
import com.privovio.data_additionalinformation.util.PrimitiveParser;
import com.privovio.domain_additionalinformation.data.AdditionalInformation;

import java.util.Arrays;
import java.util.List;

public final class DataParser_CryptocurrencyCommodity_Impl implements DataParser {
  @NonNull
  @Override
  public AdditionalInformation parse(@NonNull final List<String> informationRaw) {
    final Double refPricePrimitive = PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(0));
    // An unparsable reference price becomes Double.MIN_VALUE, the smallest positive double; the
    // two times fall back to Long.MIN_VALUE.
    final double refPrice= refPricePrimitive == null ? Double.MIN_VALUE : refPricePrimitive;
    final Long closeTimePrimitive = PrimitiveParser.INSTANCE.parseLongOrNull(informationRaw.get(1));
    final long closeTime= closeTimePrimitive == null ? Long.MIN_VALUE : closeTimePrimitive;
    final String id = informationRaw.get(2);
    final Long openTimePrimitive = PrimitiveParser.INSTANCE.parseLongOrNull(informationRaw.get(3));
    final long openTime= openTimePrimitive == null ? Long.MIN_VALUE : openTimePrimitive;
    // The constructor takes id, open time, close time, then reference price, which differs from
    // the list order, so new fields must be placed by name.
    return new CryptocurrencyCommodity(id,openTime,closeTime,refPrice);
  }

  @NonNull
  @Override
  public List<String> toOrigin(@NonNull final AdditionalInformation information) {
    final CryptocurrencyCommodity commodity = (CryptocurrencyCommodity) information;
    return Arrays.asList(
    String.valueOf(commodity.getRefPrice()),
    String.valueOf(commodity.getCloseTime()),
    commodity.getId(),
    String.valueOf(commodity.getOpenTime())
);
  }
}
