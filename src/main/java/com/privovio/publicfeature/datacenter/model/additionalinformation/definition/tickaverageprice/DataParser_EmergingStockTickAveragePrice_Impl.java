/*
 * Converts between a five-column string row and an EmergingStockTickAveragePrice in both
 * directions. The columns are time in millis, serial number, average price, commodity id and
 * index, and toOrigin writes them back in that same order. A row shorter than five entries makes
 * List.get throw.
 */
package com.privovio.publicfeature.datacenter.model.additionalinformation.definition.tickaverageprice;

import com.privovio.data_additionalinformation.model.DataParser;
import com.privovio.data_additionalinformation.util.PrimitiveParser;
import com.privovio.domain_additionalinformation.data.AdditionalInformation;

import java.util.Arrays;
import java.util.List;

public final class DataParser_EmergingStockTickAveragePrice_Impl implements
    DataParser {
  @Override
  public AdditionalInformation parse(final List<String> informationRaw) {
    String timeInMillisRaw = informationRaw.get(0);
    // The time is left as a nullable Long with no fallback, unlike the serial number and index.
    Long timeInMillis = PrimitiveParser.INSTANCE.parseLongOrNull(timeInMillisRaw);
    String serialNumberRaw = informationRaw.get(1);
    Long serialNumberOrNull = PrimitiveParser.INSTANCE.parseLongOrNull(serialNumberRaw);
    // Long.MIN_VALUE is the fallback for a serial number that failed to parse.
    long serialNumber = Long.MIN_VALUE;
    if (serialNumberOrNull != null) {
      serialNumber = serialNumberOrNull.longValue();
    }
    String averagePriceRaw = informationRaw.get(2);
    // The average price gets no fallback and may be null.
    Double averagePrice = PrimitiveParser.INSTANCE.parseDoubleOrNull(averagePriceRaw);
    String commodityId = informationRaw.get(3);
    String indexRaw = informationRaw.get(4);
    Integer indexOrNull = PrimitiveParser.INSTANCE.parseIntOrNull(indexRaw);
    // Integer.MIN_VALUE is the fallback for an index that failed to parse.
    int index = Integer.MIN_VALUE;
    if (indexOrNull != null) {
      index = indexOrNull.intValue();
    }
    // The constructor order is serial, id, index, price, time. For example, "1000", "5", "12.5",
    // "A", "3" gives serial 5, id "A", index 3, price 12.5 and time 1000.
    return new EmergingStockTickAveragePrice(serialNumber, commodityId, index, averagePrice, timeInMillis);
  }

  @Override
  public List<String> toOrigin(final AdditionalInformation information) {
    EmergingStockTickAveragePrice emergingStockTickAveragePrice = (EmergingStockTickAveragePrice) information;
    // The row is rebuilt in column order. A fallback index is written out as "-2147483648".
    return Arrays.asList(String.valueOf(emergingStockTickAveragePrice.getTimeInMillis()),String.valueOf(emergingStockTickAveragePrice.getSerialNumber()),String.valueOf(emergingStockTickAveragePrice.getAveragePrice()),emergingStockTickAveragePrice.getCommodityId(),String.valueOf(emergingStockTickAveragePrice.getIndex()));
  }
}
