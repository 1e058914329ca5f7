/*
 * Translates an eight-item positional string list into a ChipsKStockPicking and back. parse reads
 * serial number, time, stock id, price change, change percentage, two condition codes and close
 * price by index. When a number cannot be parsed, it substitutes the MIN_VALUE of the field's
 * type. toOrigin writes the same fields in the same index order.
 */
package com.privovio.publicfeature.datacenter.model.additionalinformation.definition;

import androidx.annotation.NonNull;

import com.privovio.data_additionalinformation.model.DataParser;
import com.privovio.data_additionalinformation.util.PrimitiveParser;
import com.privovio.domain_additionalinformation.data.AdditionalInformation;

import java.util.Arrays;
import java.util.List;

public final class DataParser_ChipsKStockPicking_Impl implements DataParser {
  @NonNull
  @Override
  public AdditionalInformation parse(@NonNull final List<String> informationRaw) {
    // The list must hold at least eight items; List.get throws IndexOutOfBoundsException for a
    // missing index.
    final Long serialNumberPrimitive = PrimitiveParser.INSTANCE.parseLongOrNull(informationRaw.get(0));
    final long serialNumber= serialNumberPrimitive == null ? Long.MIN_VALUE : serialNumberPrimitive;
    final Long timeInMillisPrimitive = PrimitiveParser.INSTANCE.parseLongOrNull(informationRaw.get(1));
    final long timeInMillis= timeInMillisPrimitive == null ? Long.MIN_VALUE : timeInMillisPrimitive;
    final String stockId = informationRaw.get(2);
    final Double priceChangedPrimitive = PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(3));
    final double priceChanged= priceChangedPrimitive == null ? Double.MIN_VALUE : priceChangedPrimitive;
    final Double priceChangedPercentagePrimitive = PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(4));
    final double priceChangedPercentage= priceChangedPercentagePrimitive == null ? Double.MIN_VALUE : priceChangedPercentagePrimitive;
    final Integer realtimeConditionPrimitive = PrimitiveParser.INSTANCE.parseIntOrNull(informationRaw.get(5));
    // The two condition codes are ints, so a failed parse gives Integer.MIN_VALUE (-2147483648)
    // rather than the Long.MIN_VALUE used by the long fields.
    final int realtimeCondition= realtimeConditionPrimitive == null ? Integer.MIN_VALUE : realtimeConditionPrimitive;
    final Integer chipConditionPrimitive = PrimitiveParser.INSTANCE.parseIntOrNull(informationRaw.get(6));
    final int chipCondition= chipConditionPrimitive == null ? Integer.MIN_VALUE : chipConditionPrimitive;
    final Double closePricePrimitive = PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(7));
    // Double fields fall back to Double.MIN_VALUE, which is positive. An unparsable close price
    // therefore appears as 4.9E-324.
    final double closePrice= closePricePrimitive == null ? Double.MIN_VALUE : closePricePrimitive;
    // The constructor takes stockId and closePrice first and serialNumber last, unlike the list
    // layout.
    return new ChipsKStockPicking(stockId,closePrice,timeInMillis,priceChanged,priceChangedPercentage,realtimeCondition,chipCondition,serialNumber);
  }

  @NonNull
  @Override
  public List<String> toOrigin(@NonNull final AdditionalInformation information) {
    final ChipsKStockPicking stockPicking = (ChipsKStockPicking) information;
    // The output order mirrors the reads in parse, from serial number at index 0 to close price at
    // index 7.
    return Arrays.asList(
    String.valueOf(stockPicking.getSerialNumber()),
    String.valueOf(stockPicking.getTimeInMillis()),
    stockPicking.getStockId(),
    String.valueOf(stockPicking.getPriceChanged()),
    String.valueOf(stockPicking.getPriceChangedPercentage()),
    String.valueOf(stockPicking.getRealtimeCondition()),
    String.valueOf(stockPicking.getChipCondition()),
    String.valueOf(stockPicking.getClosePrice())
);
  }
}
