/*
 * Converts an after-hours US stock tick between a list of eight text fields and an
 * AfterHoursUsaStockTick. parse reads time, serial number, price, amount, id, up-and-down, price
 * fluctuation and total amount from positions 0 to 7, and toOrigin writes them back in that order,
 * so each method mirrors the other.
 */
package com.privovio.publicfeature.datacenter.model.additionalinformation.definition;

import com.privovio.data_additionalinformation.model.DataParser;
import com.privovio.data_additionalinformation.util.PrimitiveParser;
import com.privovio.domain_additionalinformation.data.AdditionalInformation;

import java.util.Arrays;
import java.util.List;

public final class DataParser_AfterHoursUsaStockTick_Impl implements DataParser {

  @Override
  public AdditionalInformation parse(List<String> informationRaw) {
    Long time = PrimitiveParser.INSTANCE.parseLongOrNull(informationRaw.get(0));
    Long serialNumberRaw = PrimitiveParser.INSTANCE.parseLongOrNull(informationRaw.get(1));
    // Only the serial number falls back to Long.MIN_VALUE; every other numeric field stays null
    // when its text does not parse.
    long serialNumber = serialNumberRaw == null ? Long.MIN_VALUE : serialNumberRaw;
    Double price = PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(2));
    Long amount = PrimitiveParser.INSTANCE.parseLongOrNull(informationRaw.get(3));
    // The id is kept as the raw text.
    String id = informationRaw.get(4);
    Double upAndDown = PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(5));
    Double priceFluctuation = PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(6));
    Long totalAmount = PrimitiveParser.INSTANCE.parseLongOrNull(informationRaw.get(7));
    return new AfterHoursUsaStockTick(serialNumber, id, time, price, amount, totalAmount, upAndDown, priceFluctuation);
  }

  @Override
  public List<String> toOrigin(AdditionalInformation information) {
    // Any other AdditionalInformation type throws ClassCastException here.
    AfterHoursUsaStockTick tick = (AfterHoursUsaStockTick) information;
    return Arrays.asList(new String[]{
        String.valueOf(tick.getTime()),
        String.valueOf(tick.getSerialNumber()),
        String.valueOf(tick.getPrice()),
        String.valueOf(tick.getAmount()),
        tick.getId(),
        String.valueOf(tick.getUpAndDown()),
        String.valueOf(tick.getPriceFluctuation()),
        String.valueOf(tick.getTotalAmount())
    });
  }
}
