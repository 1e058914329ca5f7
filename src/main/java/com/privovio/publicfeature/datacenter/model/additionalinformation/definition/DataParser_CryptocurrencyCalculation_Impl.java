/*
 * Converts a twelve-item positional string list into a CryptocurrencyCalculation and back. parse
 * reads timestamp, serial number, deal price and amount, low, high, key, change, change rate,
 * index, total amount and open by position. Any number that fails to parse is replaced with the
 * MIN_VALUE of its primitive type. toOrigin writes the getters back in that same index order. The
 * constructor receives the values in a different order, so the mapping between names and indices
 * lives only in these two methods.
 */
package com.privovio.publicfeature.datacenter.model.additionalinformation.definition;

import androidx.annotation.NonNull;

import com.privovio.data_additionalinformation.model.DataParser;
import com.privovio.data_additionalinformation.util.PrimitiveParser;
import com.privovio.domain_additionalinformation.data.AdditionalInformation;

import java.util.Arrays;
import java.util.List;

public final class DataParser_CryptocurrencyCalculation_Impl implements DataParser {
  @NonNull
  @Override
  public AdditionalInformation parse(@NonNull final List<String> informationRaw) {
    // Needs at least twelve items. List.get throws IndexOutOfBoundsException before any object is
    // built if one is missing.
    final Long timeStampPrimitive = PrimitiveParser.INSTANCE.parseLongOrNull(informationRaw.get(0));
    final long timeStamp= timeStampPrimitive == null ? Long.MIN_VALUE : timeStampPrimitive;
    final Long serialNumberPrimitive = PrimitiveParser.INSTANCE.parseLongOrNull(informationRaw.get(1));
    final long serialNumber= serialNumberPrimitive == null ? Long.MIN_VALUE : serialNumberPrimitive;
    final Double dealPricePrimitive = PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(2));
    final double dealPrice= dealPricePrimitive == null ? Double.MIN_VALUE : dealPricePrimitive;
    final Long dealAmountPrimitive = PrimitiveParser.INSTANCE.parseLongOrNull(informationRaw.get(3));
    final long dealAmount= dealAmountPrimitive == null ? Long.MIN_VALUE : dealAmountPrimitive;
    final Double lowPrimitive = PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(4));
    // low, high, open, dealPrice, change and changeRate default to Double.MIN_VALUE, the smallest
    // positive double. An unparsable low and high therefore both read as 4.9E-324, not as a
    // negative sentinel.
    final double low= lowPrimitive == null ? Double.MIN_VALUE : lowPrimitive;
    final Double highPrimitive = PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(5));
    final double high= highPrimitive == null ? Double.MIN_VALUE : highPrimitive;
    final String commKey = informationRaw.get(6);
    final Double changePrimitive = PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(7));
    final double change= changePrimitive == null ? Double.MIN_VALUE : changePrimitive;
    final Double changeRatePrimitive = PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(8));
    final double changeRate= changeRatePrimitive == null ? Double.MIN_VALUE : changeRatePrimitive;
    final Integer indexPrimitive = PrimitiveParser.INSTANCE.parseIntOrNull(informationRaw.get(9));
    // index is the only int field; its fallback is Integer.MIN_VALUE.
    final int index= indexPrimitive == null ? Integer.MIN_VALUE : indexPrimitive;
    final Long totalAmountPrimitive = PrimitiveParser.INSTANCE.parseLongOrNull(informationRaw.get(10));
    final long totalAmount= totalAmountPrimitive == null ? Long.MIN_VALUE : totalAmountPrimitive;
    final Double openPrimitive = PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(11));
    final double open= openPrimitive == null ? Double.MIN_VALUE : openPrimitive;
    // serialNumber and commKey lead the constructor call and timeStamp comes last, although
    // timeStamp is index 0 in the list.
    return new CryptocurrencyCalculation(serialNumber,commKey,index,dealPrice,change,changeRate,open,high,low,dealAmount,totalAmount,timeStamp);
  }

  @NonNull
  @Override
  public List<String> toOrigin(@NonNull final AdditionalInformation information) {
    final CryptocurrencyCalculation cryptocurrencyCalculation = (CryptocurrencyCalculation) information;
    // timeStamp and serialNumber are written first, matching parse. A sentinel from parse is
    // written as its decimal text; for example, Long.MIN_VALUE becomes "-9223372036854775808".
    return Arrays.asList(
    String.valueOf(cryptocurrencyCalculation.getTimeStamp()),
    String.valueOf(cryptocurrencyCalculation.getSerialNumber()),
    String.valueOf(cryptocurrencyCalculation.getDealPrice()),
    String.valueOf(cryptocurrencyCalculation.getDealAmount()),
    String.valueOf(cryptocurrencyCalculation.getLow()),
    String.valueOf(cryptocurrencyCalculation.getHigh()),
    cryptocurrencyCalculation.getCommKey(),
    String.valueOf(cryptocurrencyCalculation.getChange()),
    String.valueOf(cryptocurrencyCalculation.getChangeRate()),
    String.valueOf(cryptocurrencyCalculation.getIndex()),
    String.valueOf(cryptocurrencyCalculation.getTotalAmount()),
    String.valueOf(cryptocurrencyCalculation.getOpen())
);
  }
}
