/*
 * Maps a thirty-two-slot list of raw strings to a StockCalculation record and back. The record has
 * the widest layout of these parsers. Besides price and time data it carries total volumes,
 * split-off groups of volumes at slots 2, 3 and 23 through 28, and two estimate values at slots 30
 * and 31. parse converts each numeric slot with the shared PrimitiveParser instance, reads the
 * transaction type in slot 5 as a byte and keeps slot 17 as text. toOrigin writes every field back
 * to the slot it came from. The two methods must keep identical slot numbers, because nothing else
 * links them.
 */
package com.privovio.publicfeature.datacenter.model.additionalinformation.definition.calculation;

import com.privovio.data_additionalinformation.model.DataParser;
import com.privovio.data_additionalinformation.util.PrimitiveParser;
import com.privovio.domain_additionalinformation.data.AdditionalInformation;

import java.util.Arrays;
import java.util.List;

/**
 * Has no fields, so one instance handles every call.
 */
public final class DataParser_StockCalculation_Impl implements DataParser {
  /**
   * Reads slots 0 through 31, so the list must hold at least thirty-two elements or List.get
   * throws; any further elements are ignored. The arguments follow the record's parameter order,
   * and the inline names are the only guide to which slot feeds which field. When inserting a
   * field, place it by parameter name here and by slot number in toOrigin.
   */
  @Override
  public AdditionalInformation parse(List<String> informationRaw) {
    // The serial number is in slot 4 and the index in slot 20. These are the only fields with a
    // non-null fallback: a null parse gives Long.MIN_VALUE or Integer.MIN_VALUE. The remaining
    // thirty numeric or text fields pass through as parsed, including nulls.
    Long serialNumber = PrimitiveParser.INSTANCE.parseLongOrNull(informationRaw.get(4));
    Integer index = PrimitiveParser.INSTANCE.parseIntOrNull(informationRaw.get(20));
    // The three totals are spread across the list: the neutral total in slot 0, the bid total in
    // slot 6 and the ask total in slot 10. The estimate pair is reversed relative to argument
    // order, with the value read from slot 31 and the ratio from slot 30.
    return new StockCalculation(
        /* commodityId = */ informationRaw.get(17),
        /* closePrice = */ PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(7)),
        /* dealAmount = */ PrimitiveParser.INSTANCE.parseLongOrNull(informationRaw.get(8)),
        /* totalVolume = */ PrimitiveParser.INSTANCE.parseLongOrNull(informationRaw.get(22)),
        /* priceQuoteChanged = */ PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(19)),
        /* priceChanged = */ PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(18)),
        /* timeInMillis = */ PrimitiveParser.INSTANCE.parseLongOrNull(informationRaw.get(1)),
        /* transactionType = */ PrimitiveParser.INSTANCE.parseByteOrNull(informationRaw.get(5)),
        /* bidPrice = */ PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(11)),
        /* askPrice = */ PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(12)),
        /* serialNumber = */ serialNumber == null ? Long.MIN_VALUE : serialNumber,
        /* highestPrice = */ PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(16)),
        /* lowestPrice = */ PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(15)),
        /* openingPrice = */ PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(29)),
        /* averagePrice = */ PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(9)),
        /* majorVolume = */ PrimitiveParser.INSTANCE.parseLongOrNull(informationRaw.get(24)),
        /* majorTotalVolume = */ PrimitiveParser.INSTANCE.parseLongOrNull(informationRaw.get(2)),
        /* majorBuyVolume = */ PrimitiveParser.INSTANCE.parseLongOrNull(informationRaw.get(23)),
        /* majorSellVolume = */ PrimitiveParser.INSTANCE.parseLongOrNull(informationRaw.get(25)),
        /* retailTotalVolume = */ PrimitiveParser.INSTANCE.parseLongOrNull(informationRaw.get(3)),
        /* retailBuyVolume = */ PrimitiveParser.INSTANCE.parseLongOrNull(informationRaw.get(26)),
        /* retailSellVolume = */ PrimitiveParser.INSTANCE.parseLongOrNull(informationRaw.get(28)),
        /* retailVolume = */ PrimitiveParser.INSTANCE.parseLongOrNull(informationRaw.get(27)),
        /* estimatedValue = */ PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(31)),
        /* estimatedRatio = */ PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(30)),
        /* index = */ index == null ? Integer.MIN_VALUE : index,
        /* accumulationTotalPrice = */ PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(21)),
        /* totalPrice = */ PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(13)),
        /* amplitude = */ PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(14)),
        /* totalAskVolume = */ PrimitiveParser.INSTANCE.parseLongOrNull(informationRaw.get(10)),
        /* totalBidVolume = */ PrimitiveParser.INSTANCE.parseLongOrNull(informationRaw.get(6)),
        /* totalNeutralVolume = */ PrimitiveParser.INSTANCE.parseLongOrNull(informationRaw.get(0))
    );
  }

  @Override
  public List<String> toOrigin(AdditionalInformation additionalInformation) {
    // Throws ClassCastException for any AdditionalInformation that is not a StockCalculation.
    StockCalculation informationParse = (StockCalculation) additionalInformation;
    // Entries are listed in slot order 0 to 31, so each position matches the index parse reads.
    // The list is fixed-size. Fallback values reappear as text, so an index that parsed to null is
    // written to slot 20 as "-2147483648".
    return Arrays.asList(
        /* [0] totalNeutralVolume = */ String.valueOf(informationParse.getTotalNeutralVolume()),
        /* [1] timeInMillis = */ String.valueOf(informationParse.getTimeInMillis()),
        /* [2] majorTotalVolume = */ String.valueOf(informationParse.getMajorTotalVolume()),
        /* [3] retailTotalVolume = */ String.valueOf(informationParse.getRetailTotalVolume()),
        /* [4] serialNumber = */ String.valueOf(informationParse.getSerialNumber()),
        /* [5] transactionType = */ String.valueOf(informationParse.getTransactionType()),
        /* [6] totalBidVolume = */ String.valueOf(informationParse.getTotalBidVolume()),
        /* [7] closePrice = */ String.valueOf(informationParse.getClosePrice()),
        /* [8] dealAmount = */ String.valueOf(informationParse.getDealAmount()),
        /* [9] averagePrice = */ String.valueOf(informationParse.getAveragePrice()),
        /* [10] totalAskVolume = */ String.valueOf(informationParse.getTotalAskVolume()),
        /* [11] bidPrice = */ String.valueOf(informationParse.getBidPrice()),
        /* [12] askPrice = */ String.valueOf(informationParse.getAskPrice()),
        /* [13] totalPrice = */ String.valueOf(informationParse.getTotalPrice()),
        /* [14] amplitude = */ String.valueOf(informationParse.getAmplitude()),
        /* [15] lowestPrice = */ String.valueOf(informationParse.getLowestPrice()),
        /* [16] highestPrice = */ String.valueOf(informationParse.getHighestPrice()),
        /* [17] commodityId = */ informationParse.getCommodityId(),
        /* [18] priceChanged = */ String.valueOf(informationParse.getPriceChanged()),
        /* [19] priceQuoteChanged = */ String.valueOf(informationParse.getPriceQuoteChanged()),
        /* [20] index = */ String.valueOf(informationParse.getIndex()),
        /* [21] accumulationTotalPrice = */ String.valueOf(informationParse.getAccumulationTotalPrice()),
        /* [22] totalVolume = */ String.valueOf(informationParse.getTotalVolume()),
        /* [23] majorBuyVolume = */ String.valueOf(informationParse.getMajorBuyVolume()),
        /* [24] majorVolume = */ String.valueOf(informationParse.getMajorVolume()),
        /* [25] majorSellVolume = */ String.valueOf(informationParse.getMajorSellVolume()),
        /* [26] retailBuyVolume = */ String.valueOf(informationParse.getRetailBuyVolume()),
        /* [27] retailVolume = */ String.valueOf(informationParse.getRetailVolume()),
        /* [28] retailSellVolume = */ String.valueOf(informationParse.getRetailSellVolume()),
        /* [29] openingPrice = */ String.valueOf(informationParse.getOpeningPrice()),
        /* [30] estimatedRatio = */ String.valueOf(informationParse.getEstimatedRatio()),
        /* [31] estimatedValue = */ String.valueOf(informationParse.getEstimatedValue())
    );
  }
}
