/*
 * Converts between a positional list of 17 strings and a FuturesNightCalculation object. It uses
 * the same slot layout as the day calculation parser above. parse reads each slot by index through
 * PrimitiveParser and builds the object in constructor order. toOrigin writes the getters back in
 * slot order, so a change to the layout has to be made in both methods to keep parse and toOrigin
 * consistent.
 */
package com.privovio.publicfeature.datacenter.model.additionalinformation.definition;

import com.privovio.data_additionalinformation.model.DataParser;
import com.privovio.data_additionalinformation.util.PrimitiveParser;
import com.privovio.domain_additionalinformation.data.AdditionalInformation;

import java.util.Arrays;
import java.util.List;

public final class DataParser_FuturesNightCalculation_Impl implements DataParser {
  @Override
  public AdditionalInformation parse(final List<String> informationRaw) {
    // Reads are positional, so every one of slots 0 to 16 must be present or get throws. Slot 0 is
    // the time and slot 1 the serial number.
    Long timeInMillis = PrimitiveParser.INSTANCE.parseLongOrNull(informationRaw.get(0));
    Long serialNumber = PrimitiveParser.INSTANCE.parseLongOrNull(informationRaw.get(1));
    // Only the serial number and the index receive MIN_VALUE sentinels when the parser yields
    // null. Prices, volumes, totals, time and amplitude stay boxed and may be null in the built
    // object.
    long serialNumber_l = serialNumber == null ? Long.MIN_VALUE : serialNumber;
    Double minuteAveragePrice = PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(2));
    Double closePrice = PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(3));
    Long volume = PrimitiveParser.INSTANCE.parseLongOrNull(informationRaw.get(4));
    Double averagePrice = PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(5));
    Double totalPrice = PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(6));
    Double amplitude = PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(7));
    Double lowestPrice = PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(8));
    Double highestPrice = PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(9));
    // The commodity id in slot 10 is kept as raw text.
    String commodityId = informationRaw.get(10);
    Double priceChanged = PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(11));
    Double priceQuoteChanged = PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(12));
    Integer index = PrimitiveParser.INSTANCE.parseIntOrNull(informationRaw.get(13));
    int index_i = index == null ? Integer.MIN_VALUE : index;
    Double accumulationTotalPrice = PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(14));
    Long totalVolume = PrimitiveParser.INSTANCE.parseLongOrNull(informationRaw.get(15));
    Double openingPrice = PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(16));

    // The constructor order starts with the id, index and serial number and ends with the time and
    // amplitude, which is not the slot order read above.
    FuturesNightCalculation futuresNightCalculation = new FuturesNightCalculation(
        commodityId,
        index_i,
        serialNumber_l,
        openingPrice,
        highestPrice,
        lowestPrice,
        closePrice,
        priceChanged,
        priceQuoteChanged,
        averagePrice,
        minuteAveragePrice,
        volume,
        totalVolume,
        totalPrice,
        accumulationTotalPrice,
        timeInMillis,
        amplitude
    );
    return futuresNightCalculation;
  }

  @Override
  public List<String> toOrigin(final AdditionalInformation information) {
    // The cast throws ClassCastException for anything other than a FuturesNightCalculation.
    FuturesNightCalculation futuresNightCalculation = (FuturesNightCalculation) information;
    // Entries go time, serial number, minute average, close and so on up to the opening price,
    // matching parse's slot indexes. Arrays.asList makes the list fixed-size, so the list cannot
    // grow or shrink.
    List<String> raw = Arrays.asList(String.valueOf(futuresNightCalculation.getTimeInMillis()),String.valueOf(futuresNightCalculation.getSerialNumber()),String.valueOf(futuresNightCalculation.getMinuteAveragePrice()),String.valueOf(futuresNightCalculation.getClosePrice()),String.valueOf(futuresNightCalculation.getVolume()),String.valueOf(futuresNightCalculation.getAveragePrice()),String.valueOf(futuresNightCalculation.getTotalPrice()),String.valueOf(futuresNightCalculation.getAmplitude()),String.valueOf(futuresNightCalculation.getLowestPrice()),String.valueOf(futuresNightCalculation.getHighestPrice()),futuresNightCalculation.getCommodityId(),String.valueOf(futuresNightCalculation.getPriceChanged()),String.valueOf(futuresNightCalculation.getPriceQuoteChanged()),String.valueOf(futuresNightCalculation.getIndex()),String.valueOf(futuresNightCalculation.getAccumulationTotalPrice()),String.valueOf(futuresNightCalculation.getTotalVolume()),String.valueOf(futuresNightCalculation.getOpeningPrice()));
    return raw;
  }
}
