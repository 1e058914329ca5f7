/*
 * Translates a positional list of sixteen raw strings into an InternationalIndexCalculation record
 * and back. This slot layout matches the futures parser slot for slot: time, serial number and
 * close price lead, the commodity id sits at slot 9, the index at 12 and the opening price last at
 * 15. parse converts numbers through the shared PrimitiveParser instance, and toOrigin writes each
 * field back to the slot it came from. A layout change has to be made in both methods, since
 * nothing ties them together but the numbers.
 */
package com.privovio.publicfeature.datacenter.model.additionalinformation.definition.calculation;

import com.privovio.data_additionalinformation.model.DataParser;
import com.privovio.data_additionalinformation.util.PrimitiveParser;
import com.privovio.domain_additionalinformation.data.AdditionalInformation;

import java.util.Arrays;
import java.util.List;

/**
 * Stateless, so one instance can be reused for every conversion.
 */
public final class DataParser_InternationalIndexCalculation_Impl implements
    DataParser {
  /**
   * Reads up to slot 15, so a list with fewer than sixteen elements makes List.get throw; any
   * later elements are dropped. Arguments go in the record's parameter order, not slot order.
   */
  @Override
  public AdditionalInformation parse(List<String> informationRaw) {
    // These two fields are never null in the record: a null parse result becomes Long.MIN_VALUE or
    // Integer.MIN_VALUE. Prices, volumes and the time stay null when their slot fails to parse.
    Long serialNumber = PrimitiveParser.INSTANCE.parseLongOrNull(informationRaw.get(1));
    Integer index = PrimitiveParser.INSTANCE.parseIntOrNull(informationRaw.get(12));
    return new InternationalIndexCalculation(
        /* serialNumber = */ serialNumber == null ? Long.MIN_VALUE : serialNumber,
        /* commodityId = */ informationRaw.get(9),
        /* index = */ index == null ? Integer.MIN_VALUE : index,
        /* lowestPrice = */ PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(7)),
        /* highestPrice = */ PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(8)),
        /* openingPrice = */ PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(15)),
        /* closePrice = */ PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(2)),
        /* priceChanged = */ PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(10)),
        /* priceQuoteChanged = */ PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(11)),
        /* timeInMillis = */ PrimitiveParser.INSTANCE.parseLongOrNull(informationRaw.get(0)),
        /* amplitude = */ PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(6)),
        /* averagePrice = */ PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(4)),
        /* accumulationTotalPrice = */ PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(13)),
        /* totalPrice = */ PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(5)),
        /* dealAmount = */ PrimitiveParser.INSTANCE.parseLongOrNull(informationRaw.get(3)),
        /* totalAmount = */ PrimitiveParser.INSTANCE.parseLongOrNull(informationRaw.get(14))
    );
  }

  @Override
  public List<String> toOrigin(AdditionalInformation additionalInformation) {
    // The argument must be an InternationalIndexCalculation; anything else throws
    // ClassCastException here.
    InternationalIndexCalculation informationParse = (InternationalIndexCalculation) additionalInformation;
    // The list is built in ascending slot order, matching the reads in parse. Its size is fixed,
    // so elements can be replaced but not added or removed. Sentinel values come out as text, for
    // example "-2147483648" in slot 12.
    return Arrays.asList(
        /* [0] timeInMillis = */ String.valueOf(informationParse.getTimeInMillis()),
        /* [1] serialNumber = */ String.valueOf(informationParse.getSerialNumber()),
        /* [2] closePrice = */ String.valueOf(informationParse.getClosePrice()),
        /* [3] dealAmount = */ String.valueOf(informationParse.getDealAmount()),
        /* [4] averagePrice = */ String.valueOf(informationParse.getAveragePrice()),
        /* [5] totalPrice = */ String.valueOf(informationParse.getTotalPrice()),
        /* [6] amplitude = */ String.valueOf(informationParse.getAmplitude()),
        /* [7] lowestPrice = */ String.valueOf(informationParse.getLowestPrice()),
        /* [8] highestPrice = */ String.valueOf(informationParse.getHighestPrice()),
        /* [9] commodityId = */ informationParse.getCommodityId(),
        /* [10] priceChanged = */ String.valueOf(informationParse.getPriceChanged()),
        /* [11] priceQuoteChanged = */ String.valueOf(informationParse.getPriceQuoteChanged()),
        /* [12] index = */ String.valueOf(informationParse.getIndex()),
        /* [13] accumulationTotalPrice = */ String.valueOf(informationParse.getAccumulationTotalPrice()),
        /* [14] totalAmount = */ String.valueOf(informationParse.getTotalAmount()),
        /* [15] openingPrice = */ String.valueOf(informationParse.getOpeningPrice())
    );
  }
}
