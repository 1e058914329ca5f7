/*
 * Converts between a positional list of raw strings and an InternationalExchangeRateCalculation
 * record, in both directions, under the DataParser contract. parse reads seventeen slots. It turns
 * the numeric slots into Long, Integer or Double values through the shared PrimitiveParser
 * instance and passes the two identifier slots through as text. toOrigin casts the record back and
 * writes each field to the slot parse reads it from. Neither method checks the other, so a change
 * to the slot layout must be made in both.
 */
package com.privovio.publicfeature.datacenter.model.additionalinformation.definition.calculation;

import com.privovio.data_additionalinformation.model.DataParser;
import com.privovio.data_additionalinformation.util.PrimitiveParser;
import com.privovio.domain_additionalinformation.data.AdditionalInformation;

import java.util.Arrays;
import java.util.List;

/**
 * Holds no fields, so one instance can serve any number of calls, from any caller.
 */
public final class DataParser_InternationalExchangeRateCalculation_Impl
    implements DataParser {
  /**
   * The list must have at least seventeen elements, because slot 16 is read; a shorter list makes
   * List.get throw, and any elements past slot 16 are ignored. The constructor arguments follow
   * the record's parameter order rather than slot order, which is why each one names its field.
   */
  @Override
  public AdditionalInformation parse(List<String> informationRaw) {
    // Serial number and index are the only fields with a fallback: when the parser returns null
    // they become Long.MIN_VALUE and Integer.MIN_VALUE, while every other numeric field keeps
    // null.
    Long serialNumber = PrimitiveParser.INSTANCE.parseLongOrNull(informationRaw.get(1));
    Integer index = PrimitiveParser.INSTANCE.parseIntOrNull(informationRaw.get(13));
    // Slots 4 and 10 are stored as given, so an empty or untrimmed string reaches the record
    // unchanged.
    return new InternationalExchangeRateCalculation(
        /* accumulationTotalPrice = */ PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(14)),
        /* totalPrice = */ PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(6)),
        /* timeInMillis = */ PrimitiveParser.INSTANCE.parseLongOrNull(informationRaw.get(0)),
        /* priceQuoteChanged = */ PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(12)),
        /* priceChanged = */ PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(11)),
        /* closePrice = */ PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(2)),
        /* index = */ index == null ? Integer.MIN_VALUE : index,
        /* serialNumber = */ serialNumber == null ? Long.MIN_VALUE : serialNumber,
        /* commodityId = */ informationRaw.get(10),
        /* averagePrice = */ PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(5)),
        /* amplitude = */ PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(7)),
        /* lowestPrice = */ PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(8)),
        /* highestPrice = */ PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(9)),
        /* openingPrice = */ PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(16)),
        /* internationalCommodityId = */ informationRaw.get(4),
        /* dealAmount = */ PrimitiveParser.INSTANCE.parseLongOrNull(informationRaw.get(3)),
        /* totalVolume = */ PrimitiveParser.INSTANCE.parseLongOrNull(informationRaw.get(15))
    );
  }

  @Override
  public List<String> toOrigin(AdditionalInformation additionalInformation) {
    // Any other AdditionalInformation subtype makes this cast throw ClassCastException.
    InternationalExchangeRateCalculation informationParse = (InternationalExchangeRateCalculation) additionalInformation;
    // Arrays.asList returns a fixed-size list, so callers may replace elements but not add or
    // remove them. Fallbacks from parse are written out as text: if slot 13 parsed to null, the
    // index field holds Integer.MIN_VALUE and slot 13 comes back as "-2147483648".
    return Arrays.asList(
        /* [0] timeInMillis = */ String.valueOf(informationParse.getTimeInMillis()),
        /* [1] serialNumber = */ String.valueOf(informationParse.getSerialNumber()),
        /* [2] closePrice = */ String.valueOf(informationParse.getClosePrice()),
        /* [3] dealAmount = */ String.valueOf(informationParse.getDealAmount()),
        /* [4] internationalCommodityId = */ informationParse.getInternationalCommodityId(),
        /* [5] averagePrice = */ String.valueOf(informationParse.getAveragePrice()),
        /* [6] totalPrice = */ String.valueOf(informationParse.getTotalPrice()),
        /* [7] amplitude = */ String.valueOf(informationParse.getAmplitude()),
        /* [8] lowestPrice = */ String.valueOf(informationParse.getLowestPrice()),
        /* [9] highestPrice = */ String.valueOf(informationParse.getHighestPrice()),
        /* [10] commodityId = */ informationParse.getCommodityId(),
        /* [11] priceChanged = */ String.valueOf(informationParse.getPriceChanged()),
        /* [12] priceQuoteChanged = */ String.valueOf(informationParse.getPriceQuoteChanged()),
        /* [13] index = */ String.valueOf(informationParse.getIndex()),
        /* [14] accumulationTotalPrice = */ String.valueOf(informationParse.getAccumulationTotalPrice()),
        /* [15] totalVolume = */ String.valueOf(informationParse.getTotalVolume()),
        /* [16] openingPrice = */ String.valueOf(informationParse.getOpeningPrice())
    );
  }
}
