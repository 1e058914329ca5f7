/*
 * Translates a StockEntrust record to and from an ordered list of 23 strings. parse reads each
 * slot by index, parses prices as Double and volumes, time and serial as Long, and feeds them to
 * the constructor. toOrigin serialises the same fields back into that index order. The methods
 * share only the slot layout, which is the invariant that keeps a parse-then-toOrigin round trip
 * lossless for parseable values.
 */
package com.privovio.publicfeature.datacenter.model.additionalinformation.definition.entrust;

import com.privovio.data_additionalinformation.model.DataParser;
import com.privovio.data_additionalinformation.util.PrimitiveParser;
import com.privovio.domain_additionalinformation.data.AdditionalInformation;

import java.util.Arrays;
import java.util.List;

public final class DataParser_StockEntrust_Impl implements DataParser {
  @Override
  public AdditionalInformation parse(final List<String> informationRaw) {
    // The list must hold at least 23 elements, since indexes 0 through 22 are read. The commodity
    // id in slot 2 is passed through without parsing.
    final Long serialNumberOrNull = PrimitiveParser.INSTANCE.parseLongOrNull(informationRaw.get(0));
    final long serialNumberNotNull;
    // The serial number cannot be null because it is kept as a primitive long. An unparseable slot
    // 0 therefore yields Long.MIN_VALUE, while other numeric slots simply become null.
    if (serialNumberOrNull == null) {
      serialNumberNotNull = Long.MIN_VALUE;
    } else {
      serialNumberNotNull = serialNumberOrNull;
    }
    final Long timeInMillis = PrimitiveParser.INSTANCE.parseLongOrNull(informationRaw.get(1));
    final String commodityId = (informationRaw.get(2));
    final Double bid1Price = PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(3));
    final Long bid1Volume = PrimitiveParser.INSTANCE.parseLongOrNull(informationRaw.get(4));
    final Double ask1Price = PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(5));
    final Long ask1Volume = PrimitiveParser.INSTANCE.parseLongOrNull(informationRaw.get(6));
    // Input level order is 1, 3, 2, 5, 4, with four slots per level: bid price, bid volume, ask
    // price, ask volume. Level 3 thus occupies slots 7 to 10.
    final Double bid3Price = PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(7));
    final Long bid3Volume = PrimitiveParser.INSTANCE.parseLongOrNull(informationRaw.get(8));
    final Double ask3Price = PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(9));
    final Long ask3Volume = PrimitiveParser.INSTANCE.parseLongOrNull(informationRaw.get(10));
    final Double bid2Price = PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(11));
    final Long bid2Volume = PrimitiveParser.INSTANCE.parseLongOrNull(informationRaw.get(12));
    final Double ask2Price = PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(13));
    final Long ask2Volume = PrimitiveParser.INSTANCE.parseLongOrNull(informationRaw.get(14));
    final Double bid5Price = PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(15));
    final Long bid5Volume = PrimitiveParser.INSTANCE.parseLongOrNull(informationRaw.get(16));
    final Double ask5Price = PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(17));
    final Long ask5Volume = PrimitiveParser.INSTANCE.parseLongOrNull(informationRaw.get(18));
    final Double bid4Price = PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(19));
    final Long bid4Volume = PrimitiveParser.INSTANCE.parseLongOrNull(informationRaw.get(20));
    final Double ask4Price = PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(21));
    final Long ask4Volume = PrimitiveParser.INSTANCE.parseLongOrNull(informationRaw.get(22));
    // The constructor takes bids grouped by level 1 to 5, then asks 1 to 5, then time and serial
    // last.
    return new StockEntrust(
      commodityId,
      bid1Price,
      bid1Volume,
      bid2Price,
      bid2Volume,
      bid3Price,
      bid3Volume,
      bid4Price,
      bid4Volume,
      bid5Price,
      bid5Volume,
      ask1Price,
      ask1Volume,
      ask2Price,
      ask2Volume,
      ask3Price,
      ask3Volume,
      ask4Price,
      ask4Volume,
      ask5Price,
      ask5Volume,
      timeInMillis,
      serialNumberNotNull
    );
  }

  @Override
  public List<String> toOrigin(final AdditionalInformation information) {
    // Passing any other AdditionalInformation type throws ClassCastException.
    final StockEntrust item = ((StockEntrust) information);
    // Writes slots in parse's order, including the 1, 3, 2, 5, 4 levels. A Long.MIN_VALUE serial
    // becomes its decimal digits, and a null object becomes "null".
    return Arrays.asList((String.valueOf(item.getSerialNumber())), (String.valueOf(item.getTimeInMillis())), (item.getCommodityId()), (String.valueOf(item.getBid1Price())), (String.valueOf(item.getBid1Volume())), (String.valueOf(item.getAsk1Price())), (String.valueOf(item.getAsk1Volume())), (String.valueOf(item.getBid3Price())), (String.valueOf(item.getBid3Volume())), (String.valueOf(item.getAsk3Price())), (String.valueOf(item.getAsk3Volume())), (String.valueOf(item.getBid2Price())), (String.valueOf(item.getBid2Volume())), (String.valueOf(item.getAsk2Price())), (String.valueOf(item.getAsk2Volume())), (String.valueOf(item.getBid5Price())), (String.valueOf(item.getBid5Volume())), (String.valueOf(item.getAsk5Price())), (String.valueOf(item.getAsk5Volume())), (String.valueOf(item.getBid4Price())), (String.valueOf(item.getBid4Volume())), (String.valueOf(item.getAsk4Price())), (String.valueOf(item.getAsk4Volume())));
  }
}
