/*
 * Converts between a positional list of 17 strings and a FuturesCalculation object, in both
 * directions. parse reads each slot by a fixed index, turns numeric text into boxed numbers
 * through PrimitiveParser and hands them to the constructor in the constructor's own argument
 * order. toOrigin reads the getters back and writes them in the same slot order that parse
 * expects. The two methods must be changed together so that a record keeps the same layout when it
 * is read and written back.
 */
package com.privovio.publicfeature.datacenter.model.additionalinformation.definition;

import com.privovio.data_additionalinformation.model.DataParser;
import com.privovio.data_additionalinformation.util.PrimitiveParser;
import com.privovio.domain_additionalinformation.data.AdditionalInformation;

import java.util.Arrays;
import java.util.List;

public final class DataParser_FuturesCalculation_Impl implements DataParser {
  @Override
  public AdditionalInformation parse(final List<String> informationRaw) {
    // Slots are read by position only, so a list with fewer than 17 entries makes get throw before
    // any object is built. Slot 0 is the time and slot 1 the serial number.
    Long timeInMillis = PrimitiveParser.INSTANCE.parseLongOrNull(informationRaw.get(0));
    Long serialNumber = PrimitiveParser.INSTANCE.parseLongOrNull(informationRaw.get(1));
    // Only the serial number and the index are unboxed. When the parser yields null they become
    // Long.MIN_VALUE and Integer.MIN_VALUE, while the other numeric fields stay boxed and can
    // reach the object as null.
    long serialNumber_l = serialNumber == null ? Long.MIN_VALUE : serialNumber;
    Double minuteAveragePrice = PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(2));
    Double closePrice = PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(3));
    Long volume = PrimitiveParser.INSTANCE.parseLongOrNull(informationRaw.get(4));
    Double averagePrice = PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(5));
    Double totalPrice = PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(6));
    Double amplitude = PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(7));
    Double lowestPrice = PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(8));
    Double highestPrice = PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(9));
    // Slot 10 is passed through as raw text with no parsing.
    String commodityId = informationRaw.get(10);
    Double priceChanged = PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(11));
    Double priceQuoteChanged = PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(12));
    Integer index = PrimitiveParser.INSTANCE.parseIntOrNull(informationRaw.get(13));
    int index_i = index == null ? Integer.MIN_VALUE : index;
    Double accumulationTotalPrice = PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(14));
    Long totalVolume = PrimitiveParser.INSTANCE.parseLongOrNull(informationRaw.get(15));
    Double openingPrice = PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(16));

    // The constructor order (id, index, serial number, prices, volumes, totals, time, amplitude)
    // differs from the slot order, so a new field has to be placed correctly in both sequences.
    FuturesCalculation futuresCalculation = new FuturesCalculation(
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
    return futuresCalculation;
  }

  @Override
  public List<String> toOrigin(final AdditionalInformation information) {
    // The cast throws ClassCastException for any other AdditionalInformation type, so this parser
    // must only be given FuturesCalculation records.
    FuturesCalculation futuresCalculation = (FuturesCalculation) information;
    // Entries follow parse's slot order, from the time in slot 0 to the opening price in slot 16.
    // Arrays.asList returns a fixed-size list, so add or remove on the result throws
    // UnsupportedOperationException.
    List<String> raw = Arrays.asList(String.valueOf(futuresCalculation.getTimeInMillis()),String.valueOf(futuresCalculation.getSerialNumber()),String.valueOf(futuresCalculation.getMinuteAveragePrice()),String.valueOf(futuresCalculation.getClosePrice()),String.valueOf(futuresCalculation.getVolume()),String.valueOf(futuresCalculation.getAveragePrice()),String.valueOf(futuresCalculation.getTotalPrice()),String.valueOf(futuresCalculation.getAmplitude()),String.valueOf(futuresCalculation.getLowestPrice()),String.valueOf(futuresCalculation.getHighestPrice()),futuresCalculation.getCommodityId(),String.valueOf(futuresCalculation.getPriceChanged()),String.valueOf(futuresCalculation.getPriceQuoteChanged()),String.valueOf(futuresCalculation.getIndex()),String.valueOf(futuresCalculation.getAccumulationTotalPrice()),String.valueOf(futuresCalculation.getTotalVolume()),String.valueOf(futuresCalculation.getOpeningPrice()));
    return raw;
  }
}
