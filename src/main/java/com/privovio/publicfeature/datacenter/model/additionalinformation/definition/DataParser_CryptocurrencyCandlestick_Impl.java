/*
 * Converts a four-item positional string list to a CryptocurrencyCandlestick and back. parse reads
 * serial number, amount, close price and index, and toOrigin writes them in that same order.
 */
package com.privovio.publicfeature.datacenter.model.additionalinformation.definition;

import androidx.annotation.NonNull;

import com.privovio.data_additionalinformation.model.DataParser;
import com.privovio.data_additionalinformation.util.PrimitiveParser;
import com.privovio.domain_additionalinformation.data.AdditionalInformation;

import java.util.Arrays;
import java.util.List;

public final class DataParser_CryptocurrencyCandlestick_Impl implements DataParser {
  @NonNull
  @Override
  public AdditionalInformation parse(@NonNull final List<String> informationRaw) {
    final Long serialNumberPrimitive = PrimitiveParser.INSTANCE.parseLongOrNull(informationRaw.get(0));
    // serialNumber falls back to Long.MIN_VALUE when it cannot be parsed.
    final long serialNumber= serialNumberPrimitive == null ? Long.MIN_VALUE : serialNumberPrimitive;
    // Amount and close price get no sentinel, unlike serial number and index. The possibly null
    // boxed results from the parser go straight to the constructor.
    final Long amountPrimitive = PrimitiveParser.INSTANCE.parseLongOrNull(informationRaw.get(1));
    final Double closePricePrimitive = PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(2));
    final Integer indexPrimitive = PrimitiveParser.INSTANCE.parseIntOrNull(informationRaw.get(3));
    final int index= indexPrimitive == null ? Integer.MIN_VALUE : indexPrimitive;
    // The argument order is serial number, index, close price, amount, which matches list indices
    // 0, 3, 2, 1.
    return new CryptocurrencyCandlestick(serialNumber,index,closePricePrimitive,amountPrimitive);
  }

  @NonNull
  @Override
  public List<String> toOrigin(@NonNull final AdditionalInformation information) {
    final CryptocurrencyCandlestick candlestick = (CryptocurrencyCandlestick) information;
    return Arrays.asList(
    String.valueOf(candlestick.getSerialNumber()),
    String.valueOf(candlestick.getAmount()),
    String.valueOf(candlestick.getClosePrice()),
    String.valueOf(candlestick.getIndex())
);
  }
}
