/*
 * Maps a ten-slot string list to a VirtualFuturesCalculation and back. parse reads slots 0 to 9 by
 * position and converts numbers through PrimitiveParser, falling back to the primitive type's
 * minimum when it yields null. It then passes the values to the constructor in the constructor's
 * own argument order, and toOrigin reads the getters back into the original slot order. A list
 * with fewer than ten entries makes get throw IndexOutOfBoundsException.
 */
package com.privovio.publicfeature.datacenter.model.additionalinformation.definition;

import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.calculation.VirtualFuturesCalculation;
import com.privovio.data_additionalinformation.model.DataParser;
import com.privovio.data_additionalinformation.util.PrimitiveParser;
import com.privovio.domain_additionalinformation.data.AdditionalInformation;

import java.util.Arrays;
import java.util.List;

public final class DataParser_VirtualFuturesCalculation_Impl implements DataParser {
  @Override
  public AdditionalInformation parse(List<String> $context) {
    Long timeMillis$__data__0 = PrimitiveParser.INSTANCE.parseLongOrNull($context.get(0));
    long timeMillis = timeMillis$__data__0 == null ? Long.MIN_VALUE : timeMillis$__data__0;
    Long serialNumber$__data__1 = PrimitiveParser.INSTANCE.parseLongOrNull($context.get(1));
    long serialNumber = serialNumber$__data__1 == null ? Long.MIN_VALUE : serialNumber$__data__1;
    Double closePrice$__data__2 = PrimitiveParser.INSTANCE.parseDoubleOrNull($context.get(2));
    double closePrice = closePrice$__data__2 == null ? Double.MIN_VALUE : closePrice$__data__2;
    Long volume$__data__3 = PrimitiveParser.INSTANCE.parseLongOrNull($context.get(3));
    // Slot 3 is passed third to the constructor and written back from getDealAmount. Slot 9 goes
    // fourth and comes back from getTotalVolume.
    long volume = volume$__data__3 == null ? Long.MIN_VALUE : volume$__data__3;
    Double totalPrice$__data__4 = PrimitiveParser.INSTANCE.parseDoubleOrNull($context.get(4));
    double totalPrice = totalPrice$__data__4 == null ? Double.MIN_VALUE : totalPrice$__data__4;
    String commodityId = $context.get(5);
    Double priceChanged$__data__6 = PrimitiveParser.INSTANCE.parseDoubleOrNull($context.get(6));
    // Slots 6 and 7 reach the constructor swapped, with quoteChanged before priceChanged. toOrigin
    // restores the list order by writing getPriceChanged to slot 6 and getPriceQuoteChanged to
    // slot 7.
    double priceChanged = priceChanged$__data__6 == null ? Double.MIN_VALUE : priceChanged$__data__6;
    Double quoteChanged$__data__7 = PrimitiveParser.INSTANCE.parseDoubleOrNull($context.get(7));
    double quoteChanged = quoteChanged$__data__7 == null ? Double.MIN_VALUE : quoteChanged$__data__7;
    Integer index$__data__8 = PrimitiveParser.INSTANCE.parseIntOrNull($context.get(8));
    // Index is an int, so its fallback is Integer.MIN_VALUE, -2147483648, not the long minimum
    // used for the other whole numbers.
    int index = index$__data__8 == null ? Integer.MIN_VALUE : index$__data__8;
    Long totalVolume$__data__9 = PrimitiveParser.INSTANCE.parseLongOrNull($context.get(9));
    long totalVolume = totalVolume$__data__9 == null ? Long.MIN_VALUE : totalVolume$__data__9;
    // The constructor begins with commodity id and differs from the list order. The list carries
    // no transaction type, accumulated price, average, amplitude or low, high and opening prices,
    // so they stay null.
    return new VirtualFuturesCalculation(commodityId, closePrice, volume, totalVolume, quoteChanged, priceChanged, timeMillis, null, serialNumber, index, totalPrice, null, null, null, null, null, null);
  }

  @Override
  public List<String> toOrigin(AdditionalInformation $context) {
    // Slot 5 is the raw commodity id, not wrapped in String.valueOf, so a null id stays null in
    // the returned list instead of becoming the text "null".
    return Arrays.asList(String.valueOf(((VirtualFuturesCalculation) $context).getTimeInMillis()), String.valueOf(((VirtualFuturesCalculation) $context).getSerialNumber()), String.valueOf(((VirtualFuturesCalculation) $context).getClosePrice()), String.valueOf(((VirtualFuturesCalculation) $context).getDealAmount()), String.valueOf(((VirtualFuturesCalculation) $context).getTotalPrice()), ((VirtualFuturesCalculation) $context).getCommodityId(), String.valueOf(((VirtualFuturesCalculation) $context).getPriceChanged()), String.valueOf(((VirtualFuturesCalculation) $context).getPriceQuoteChanged()), String.valueOf(((VirtualFuturesCalculation) $context).getIndex()), String.valueOf(((VirtualFuturesCalculation) $context).getTotalVolume()));
  }
}
