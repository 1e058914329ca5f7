/*
 * Maps a nine-entry string list to a ResponsePickStock: a stock id and strategy, up to three named
 * values and a new-listing flag. toOrigin writes it back in the same index order.
 */
package com.privovio.publicfeature.datacenter.model.additionalinformation.definition;

import com.privovio.data_additionalinformation.model.DataParser;
import com.privovio.data_additionalinformation.util.PrimitiveParser;
import com.privovio.domain_additionalinformation.data.AdditionalInformation;

import java.util.Arrays;
import java.util.List;

public final class DataParser_ResponsePickStock_Impl implements DataParser {

  @Override
  public AdditionalInformation parse(List<String> informationRaw) {
    // Boolean.parseBoolean yields true only for "true" in any letter case; any other text,
    // including null, gives false.
    boolean isNewOnList = Boolean.parseBoolean(informationRaw.get(0));
    Double fieldValue1Raw = PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(1));
    // Only the first value has a fallback, Double.MIN_VALUE, which is the smallest positive
    // double; fieldValue2 and fieldValue3 stay boxed and may be null.
    double fieldValue1 = fieldValue1Raw == null ? Double.MIN_VALUE : fieldValue1Raw;
    String fieldName1 = informationRaw.get(2);
    Double fieldValue2 = PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(3));
    String fieldName2 = informationRaw.get(4);
    Double fieldValue3 = PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(5));
    String fieldName3 = informationRaw.get(6);
    String stockId = informationRaw.get(7);
    String strategy = informationRaw.get(8);
    return new ResponsePickStock(
      stockId,
      strategy,
      fieldName1,
      fieldValue1,
      fieldName2,
      fieldValue2,
      fieldName3,
      fieldValue3,
      isNewOnList
    );
  }

  @Override
  public List<String> toOrigin(AdditionalInformation information) {
    ResponsePickStock stock = (ResponsePickStock) information;
    // String.valueOf turns the boolean back into "true" or "false", and parseBoolean reads that
    // back to the same value.
    return Arrays.asList(new String[]{
      String.valueOf(stock.isNewOnList()),
      String.valueOf(stock.getFieldValue1()),
      stock.getFieldName1(),
      String.valueOf(stock.getFieldValue2()),
      stock.getFieldName2(),
      String.valueOf(stock.getFieldValue3()),
      stock.getFieldName3(),
      stock.getStockId(),
      stock.getStrategy()
    });
  }
}
