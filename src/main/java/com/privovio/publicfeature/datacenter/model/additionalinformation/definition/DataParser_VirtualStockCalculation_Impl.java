/*
 * Maps an eleven-slot string list to a VirtualStockCalculation and back, following the same scheme
 * as the futures parser. parse reads slots 0 to 10 by position, falls back to the primitive
 * minimum when PrimitiveParser yields null, and reorders the values into constructor arguments.
 * toOrigin reads the getters back into slot order. Unlike the futures list, slot 2 carries a
 * transaction type, which shifts every later slot by one.
 */
package com.privovio.publicfeature.datacenter.model.additionalinformation.definition;

import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.calculation.VirtualStockCalculation;
import com.privovio.data_additionalinformation.model.DataParser;
import com.privovio.data_additionalinformation.util.PrimitiveParser;
import com.privovio.domain_additionalinformation.data.AdditionalInformation;

import java.util.Arrays;
import java.util.List;

public final class DataParser_VirtualStockCalculation_Impl implements DataParser {
  @Override
  public AdditionalInformation parse(List<String> $context) {
    Long dealTimeInMillis$__data__0 = PrimitiveParser.INSTANCE.parseLongOrNull($context.get(0));
    long dealTimeInMillis = dealTimeInMillis$__data__0 == null ? Long.MIN_VALUE : dealTimeInMillis$__data__0;
    Long serialNumber$__data__1 = PrimitiveParser.INSTANCE.parseLongOrNull($context.get(1));
    long serialNumber = serialNumber$__data__1 == null ? Long.MIN_VALUE : serialNumber$__data__1;
    Byte transactionType$__data__2 = PrimitiveParser.INSTANCE.parseByteOrNull($context.get(2));
    // A null parse gives Byte.MIN_VALUE, -128, which String.valueOf in toOrigin writes back as
    // "-128".
    byte transactionType = transactionType$__data__2 == null ? Byte.MIN_VALUE : transactionType$__data__2;
    Double closePrice$__data__3 = PrimitiveParser.INSTANCE.parseDoubleOrNull($context.get(3));
    double closePrice = closePrice$__data__3 == null ? Double.MIN_VALUE : closePrice$__data__3;
    Long dealAmount$__data__4 = PrimitiveParser.INSTANCE.parseLongOrNull($context.get(4));
    long dealAmount = dealAmount$__data__4 == null ? Long.MIN_VALUE : dealAmount$__data__4;
    Double transactionPrice$__data__5 = PrimitiveParser.INSTANCE.parseDoubleOrNull($context.get(5));
    // Slot 5 is passed as the eleventh constructor argument and comes back from getTotalPrice, so
    // the round trip needs that getter to return this argument.
    double transactionPrice = transactionPrice$__data__5 == null ? Double.MIN_VALUE : transactionPrice$__data__5;
    String commKey = $context.get(6);
    Double priceChanged$__data__7 = PrimitiveParser.INSTANCE.parseDoubleOrNull($context.get(7));
    double priceChanged = priceChanged$__data__7 == null ? Double.MIN_VALUE : priceChanged$__data__7;
    Double priceChangedPercentage$__data__8 = PrimitiveParser.INSTANCE.parseDoubleOrNull($context.get(8));
    // Slot 8 goes fifth to the constructor, ahead of slot 7, and is written back from
    // getPriceQuoteChanged.
    double priceChangedPercentage = priceChangedPercentage$__data__8 == null ? Double.MIN_VALUE : priceChangedPercentage$__data__8;
    Integer index$__data__9 = PrimitiveParser.INSTANCE.parseIntOrNull($context.get(9));
    int index = index$__data__9 == null ? Integer.MIN_VALUE : index$__data__9;
    Long totalVolume$__data__10 = PrimitiveParser.INSTANCE.parseLongOrNull($context.get(10));
    // Slot 10 is the last one read, so the list needs at least eleven entries; any extra entries
    // are ignored.
    long totalVolume = totalVolume$__data__10 == null ? Long.MIN_VALUE : totalVolume$__data__10;
    // The constructor order starts with comm key and differs from the list order. Neighbouring
    // double or long arguments can be swapped without a compile error. The list carries no
    // accumulated price, average, amplitude or low, high and opening prices, so they stay null.
    return new VirtualStockCalculation(commKey, closePrice, dealAmount, totalVolume, priceChangedPercentage, priceChanged, dealTimeInMillis, transactionType, serialNumber, index, transactionPrice, null, null, null, null, null, null);
  }

  @Override
  public List<String> toOrigin(AdditionalInformation $context) {
    // Eleven values are written in parse's slot order. The cast throws ClassCastException for any
    // other AdditionalInformation, and a null commodity id stays null in slot 6.
    return Arrays.asList(String.valueOf(((VirtualStockCalculation) $context).getTimeInMillis()), String.valueOf(((VirtualStockCalculation) $context).getSerialNumber()), String.valueOf(((VirtualStockCalculation) $context).getTransactionType()), String.valueOf(((VirtualStockCalculation) $context).getClosePrice()), String.valueOf(((VirtualStockCalculation) $context).getDealAmount()), String.valueOf(((VirtualStockCalculation) $context).getTotalPrice()), ((VirtualStockCalculation) $context).getCommodityId(), String.valueOf(((VirtualStockCalculation) $context).getPriceChanged()), String.valueOf(((VirtualStockCalculation) $context).getPriceQuoteChanged()), String.valueOf(((VirtualStockCalculation) $context).getIndex()), String.valueOf(((VirtualStockCalculation) $context).getTotalVolume()));
  }
}
