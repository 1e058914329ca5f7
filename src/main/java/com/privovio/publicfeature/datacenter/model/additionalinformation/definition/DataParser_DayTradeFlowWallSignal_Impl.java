/*
 * Converts a fourteen-item positional string list into a DayTradeFlowWallSignal and back. parse
 * reads each index in turn and parses numbers with PrimitiveParser, falling back to the MIN_VALUE
 * of the field's primitive type. It reads the match flag with Boolean.parseBoolean and keeps the
 * key and channel as raw strings. toOrigin writes the getters in exactly the index order parse
 * reads, while the constructor takes the same values in another order, so any field change has to
 * touch all three places.
 */
package com.privovio.publicfeature.datacenter.model.additionalinformation.definition;

import androidx.annotation.NonNull;

import com.privovio.data_additionalinformation.model.DataParser;
import com.privovio.data_additionalinformation.util.PrimitiveParser;
import com.privovio.domain_additionalinformation.data.AdditionalInformation;

import java.util.Arrays;
import java.util.List;

public final class DataParser_DayTradeFlowWallSignal_Impl implements DataParser {
  @NonNull
  @Override
  public AdditionalInformation parse(@NonNull final List<String> informationRaw) {
    // The list must hold at least fourteen items or List.get throws IndexOutOfBoundsException.
    final Double closePrimitive = PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(0));
    final double close= closePrimitive == null ? Double.MIN_VALUE : closePrimitive;
    // Only "true", ignoring case, yields true; null, "1" or "yes" yield false. A malformed flag is
    // therefore indistinguishable from a genuine false.
    final boolean match = Boolean.parseBoolean(informationRaw.get(1));
    final Double lowPrimitive = PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(2));
    final double low= lowPrimitive == null ? Double.MIN_VALUE : lowPrimitive;
    final Double highPrimitive = PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(3));
    final double high= highPrimitive == null ? Double.MIN_VALUE : highPrimitive;
    final String commKey = informationRaw.get(4);
    final Long serialNumberPrimitive = PrimitiveParser.INSTANCE.parseLongOrNull(informationRaw.get(5));
    final long serialNumber= serialNumberPrimitive == null ? Long.MIN_VALUE : serialNumberPrimitive;
    final Double priceChangedPrimitive = PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(6));
    final double priceChanged= priceChangedPrimitive == null ? Double.MIN_VALUE : priceChangedPrimitive;
    final Integer priceLimitStatePrimitive = PrimitiveParser.INSTANCE.parseIntOrNull(informationRaw.get(7));
    // priceLimitState and matchCount are ints and default to Integer.MIN_VALUE. accVolume,
    // serialNumber and timeMillis are longs and default to Long.MIN_VALUE.
    final int priceLimitState= priceLimitStatePrimitive == null ? Integer.MIN_VALUE : priceLimitStatePrimitive;
    final Double quoteChangedPrimitive = PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(8));
    // Double fields such as quoteChanged default to Double.MIN_VALUE, which is positive
    // (4.9E-324). A failed parse therefore looks like a tiny positive change, not a negative one.
    final double quoteChanged= quoteChangedPrimitive == null ? Double.MIN_VALUE : quoteChangedPrimitive;
    final Long accVolumePrimitive = PrimitiveParser.INSTANCE.parseLongOrNull(informationRaw.get(9));
    final long accVolume= accVolumePrimitive == null ? Long.MIN_VALUE : accVolumePrimitive;
    final Integer matchCountPrimitive = PrimitiveParser.INSTANCE.parseIntOrNull(informationRaw.get(10));
    final int matchCount= matchCountPrimitive == null ? Integer.MIN_VALUE : matchCountPrimitive;
    final Long timeMillisPrimitive = PrimitiveParser.INSTANCE.parseLongOrNull(informationRaw.get(11));
    final long timeMillis= timeMillisPrimitive == null ? Long.MIN_VALUE : timeMillisPrimitive;
    final String channel = informationRaw.get(12);
    final Double openPrimitive = PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(13));
    final double open= openPrimitive == null ? Double.MIN_VALUE : openPrimitive;
    // The constructor begins with key, channel, serial number and flag, then takes counts, time
    // and prices. Compare names, not positions, against the list reads above.
    return new DayTradeFlowWallSignal(commKey,channel,serialNumber,match,matchCount,timeMillis,close,open,high,low,priceChanged,quoteChanged,priceLimitState,accVolume);
  }

  @NonNull
  @Override
  public List<String> toOrigin(@NonNull final AdditionalInformation information) {
    final DayTradeFlowWallSignal flowWallSignal = (DayTradeFlowWallSignal) information;
    return Arrays.asList(
    String.valueOf(flowWallSignal.getClose()),
    String.valueOf(flowWallSignal.isMatch()),
    String.valueOf(flowWallSignal.getLow()),
    String.valueOf(flowWallSignal.getHigh()),
    flowWallSignal.getCommKey(),
    String.valueOf(flowWallSignal.getSerialNumber()),
    String.valueOf(flowWallSignal.getPriceChanged()),
    String.valueOf(flowWallSignal.getPriceLimitState()),
    String.valueOf(flowWallSignal.getQuoteChanged()),
    String.valueOf(flowWallSignal.getAccVolume()),
    String.valueOf(flowWallSignal.getMatchCount()),
    String.valueOf(flowWallSignal.getTimeMillis()),
    flowWallSignal.getChannel(),
    String.valueOf(flowWallSignal.getOpen())
);
  }
}
