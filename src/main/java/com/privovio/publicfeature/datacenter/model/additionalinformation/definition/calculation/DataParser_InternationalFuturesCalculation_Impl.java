/*
 * Maps a sixteen-slot list of raw strings to an InternationalFuturesCalculation record and back.
 * parse converts each numeric slot with the shared PrimitiveParser instance and keeps slot 9 as
 * text. toOrigin writes each field to the slot parse takes it from, so a list that parses cleanly
 * comes back with its fields in the same positions. The two methods share no state; they agree
 * only through the slot numbers written in each, which must be changed together.
 */
package com.privovio.publicfeature.datacenter.model.additionalinformation.definition.calculation;

import com.privovio.data_additionalinformation.model.DataParser;
import com.privovio.data_additionalinformation.util.PrimitiveParser;
import com.privovio.domain_additionalinformation.data.AdditionalInformation;

import java.util.Arrays;
import java.util.List;

/**
 * Has no fields, so a single instance can be shared.
 */
public final class DataParser_InternationalFuturesCalculation_Impl implements
    DataParser {
  /**
   * Slots 0 through 15 are all read, so the list must have at least sixteen elements or List.get
   * throws; extra elements are ignored. The arguments are passed in the record's parameter order,
   * so the slot numbers jump around.
   */
  @Override
  public AdditionalInformation parse(List<String> informationRaw) {
    // When the parser returns null, serial number and index are replaced by Long.MIN_VALUE and
    // Integer.MIN_VALUE; all other numeric fields stay null instead.
    Long serialNumber = PrimitiveParser.INSTANCE.parseLongOrNull(informationRaw.get(1));
    Integer index = PrimitiveParser.INSTANCE.parseIntOrNull(informationRaw.get(12));
    return new InternationalFuturesCalculation(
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
    // Throws ClassCastException if given any other AdditionalInformation subtype.
    InternationalFuturesCalculation informationParse = (InternationalFuturesCalculation) additionalInformation;
    // The result is fixed-size. A null serial number from parse was stored as Long.MIN_VALUE, so
    // slot 1 is written as "-9223372036854775808" rather than the text first read.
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
