/*
 * Converts between a twenty-two-slot list of raw strings and a SporadicStockCalculation record.
 * parse reads each slot and converts it through the shared PrimitiveParser instance. The
 * transaction type in slot 3 becomes a byte, and the commodity id in slot 15 stays text. toOrigin
 * writes every field back to the slot parse reads it from. The layout starts with the neutral
 * volume in slot 0 and the time in slot 1, so it differs from the international parsers. Both
 * methods carry their own copy of the slot numbers, and the two copies must be kept matching.
 */
package com.privovio.publicfeature.datacenter.model.additionalinformation.definition.calculation;

import com.privovio.data_additionalinformation.model.DataParser;
import com.privovio.data_additionalinformation.util.PrimitiveParser;
import com.privovio.domain_additionalinformation.data.AdditionalInformation;

import java.util.Arrays;
import java.util.List;

/**
 * Holds no state between calls, so one instance can be shared.
 */
public final class DataParser_SporadicStockCalculation_Impl implements DataParser {
  /**
   * Slot 21 is the highest read, so the list needs at least twenty-two elements or List.get
   * throws; elements past it are ignored. Arguments are in the record's parameter order, so slot
   * numbers appear out of sequence.
   */
  @Override
  public AdditionalInformation parse(List<String> informationRaw) {
    // The serial number is in slot 2 and the index in slot 18. If the parser returns null for
    // either, it becomes Long.MIN_VALUE or Integer.MIN_VALUE; every other numeric field is left
    // null instead.
    Long serialNumber = PrimitiveParser.INSTANCE.parseLongOrNull(informationRaw.get(2));
    Integer index = PrimitiveParser.INSTANCE.parseIntOrNull(informationRaw.get(18));
    // The bid and ask values are split: the volumes come from slots 4 and 8, the prices from slots
    // 9 and 10.
    return new SporadicStockCalculation(
        /* commodityId = */ informationRaw.get(15),
        /* closePrice = */ PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(5)),
        /* dealAmount = */ PrimitiveParser.INSTANCE.parseLongOrNull(informationRaw.get(6)),
        /* totalVolume = */ PrimitiveParser.INSTANCE.parseLongOrNull(informationRaw.get(20)),
        /* priceQuoteChanged = */ PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(17)),
        /* priceChanged = */ PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(16)),
        /* transactionType = */ PrimitiveParser.INSTANCE.parseByteOrNull(informationRaw.get(3)),
        /* serialNumber = */ serialNumber == null ? Long.MIN_VALUE : serialNumber,
        /* highestPrice = */ PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(14)),
        /* lowestPrice = */ PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(13)),
        /* openingPrice = */ PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(21)),
        /* bidPrice = */ PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(9)),
        /* askPrice = */ PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(10)),
        /* bidVolume = */ PrimitiveParser.INSTANCE.parseLongOrNull(informationRaw.get(4)),
        /* askVolume = */ PrimitiveParser.INSTANCE.parseLongOrNull(informationRaw.get(8)),
        /* neutralVolume = */ PrimitiveParser.INSTANCE.parseLongOrNull(informationRaw.get(0)),
        /* averagePrice = */ PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(7)),
        /* accumulationTotalPrice = */ PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(19)),
        /* totalPrice = */ PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(11)),
        /* timeInMillis = */ PrimitiveParser.INSTANCE.parseLongOrNull(informationRaw.get(1)),
        /* index = */ index == null ? Integer.MIN_VALUE : index,
        /* amplitude = */ PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(12))
    );
  }

  @Override
  public List<String> toOrigin(AdditionalInformation additionalInformation) {
    // Passing any type other than SporadicStockCalculation throws ClassCastException.
    SporadicStockCalculation informationParse = (SporadicStockCalculation) additionalInformation;
    // The order here is the slot order, so the position in this argument list is the slot number.
    // The returned list has a fixed size. A serial number that fell back to Long.MIN_VALUE in
    // parse appears in slot 2 as "-9223372036854775808".
    return Arrays.asList(
        /* [0] neutralVolume = */ String.valueOf(informationParse.getNeutralVolume()),
        /* [1] timeInMillis = */ String.valueOf(informationParse.getTimeInMillis()),
        /* [2] serialNumber = */ String.valueOf(informationParse.getSerialNumber()),
        /* [3] transactionType = */ String.valueOf(informationParse.getTransactionType()),
        /* [4] bidVolume = */ String.valueOf(informationParse.getBidVolume()),
        /* [5] closePrice = */ String.valueOf(informationParse.getClosePrice()),
        /* [6] dealAmount = */ String.valueOf(informationParse.getDealAmount()),
        /* [7] averagePrice = */ String.valueOf(informationParse.getAveragePrice()),
        /* [8] askVolume = */ String.valueOf(informationParse.getAskVolume()),
        /* [9] bidPrice = */ String.valueOf(informationParse.getBidPrice()),
        /* [10] askPrice = */ String.valueOf(informationParse.getAskPrice()),
        /* [11] totalPrice = */ String.valueOf(informationParse.getTotalPrice()),
        /* [12] amplitude = */ String.valueOf(informationParse.getAmplitude()),
        /* [13] lowestPrice = */ String.valueOf(informationParse.getLowestPrice()),
        /* [14] highestPrice = */ String.valueOf(informationParse.getHighestPrice()),
        /* [15] commodityId = */ informationParse.getCommodityId(),
        /* [16] priceChanged = */ String.valueOf(informationParse.getPriceChanged()),
        /* [17] priceQuoteChanged = */ String.valueOf(informationParse.getPriceQuoteChanged()),
        /* [18] index = */ String.valueOf(informationParse.getIndex()),
        /* [19] accumulationTotalPrice = */ String.valueOf(informationParse.getAccumulationTotalPrice()),
        /* [20] totalVolume = */ String.valueOf(informationParse.getTotalVolume()),
        /* [21] openingPrice = */ String.valueOf(informationParse.getOpeningPrice())
    );
  }
}
