/*
 * Round-trips a UsaStockCalculation through an 18-string list for the DataParser contract.
 * toOrigin writes one getter per fixed position, and parse reads each position back into the type
 * the constructor expects. The two methods share nothing except that position table, so both must
 * change together.
 */
package com.privovio.publicfeature.datacenter.model.additionalinformation.definition.calculation;

import com.privovio.data_additionalinformation.model.DataParser;
import com.privovio.data_additionalinformation.util.PrimitiveParser;
import com.privovio.domain_additionalinformation.data.AdditionalInformation;
import org.jetbrains.annotations.NotNull;

import java.util.Arrays;
import java.util.List;

public final class DataParser_UsaStockCalculation_Impl implements DataParser {
  /**
   * Needs at least 18 entries, or List.get throws IndexOutOfBoundsException.
   */
  @NotNull
  @Override
  public AdditionalInformation parse(@NotNull final List<String> informationRaw) {
    // Raw positions follow the order written by toOrigin.
    Long serialNumber = PrimitiveParser.INSTANCE.parseLongOrNull(informationRaw.get(1));
    // A null result for the index at position 14 is replaced by Integer.MIN_VALUE, and a null
    // serial number at position 1 by Long.MIN_VALUE, which keeps those two arguments non-null.
    Integer index = PrimitiveParser.INSTANCE.parseIntOrNull(informationRaw.get(14));
    // Positions 11 and 5, the commodity id and the international key, pass through as raw strings.
    // The country code, written at position 4, is read back as an int and becomes the last
    // constructor argument.
    return new UsaStockCalculation(
            serialNumber == null ? Long.MIN_VALUE : serialNumber,
            informationRaw.get(11),
            index == null ? Integer.MIN_VALUE : index,
            PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(2)),
            PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(12)),
            PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(13)),
            PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(17)),
            PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(10)),
            PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(9)),
            informationRaw.get(5),
            PrimitiveParser.INSTANCE.parseLongOrNull(informationRaw.get(3)),
            PrimitiveParser.INSTANCE.parseLongOrNull(informationRaw.get(16)),
            PrimitiveParser.INSTANCE.parseLongOrNull(informationRaw.get(0)),
            PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(15)),
            PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(7)),
            PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(6)),
            PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(8)),
            PrimitiveParser.INSTANCE.parseIntOrNull(informationRaw.get(4))
    );
  }

  /**
   * Throws ClassCastException unless the argument is a UsaStockCalculation. The commodity id and
   * the international key are inserted unchanged, and every other getter goes through
   * String.valueOf.
   */
  @NotNull
  @Override
  public List<String> toOrigin(@NotNull final AdditionalInformation information) {
    // Positions 0 to 17 here are the indices that parse reads; for example, getDealAmount at
    // position 3 is parsed back as a long.
    return Arrays.asList(
            String.valueOf(((UsaStockCalculation) information).getTimeInMillis()),
            String.valueOf(((UsaStockCalculation) information).getSerialNumber()),
            String.valueOf(((UsaStockCalculation) information).getClosePrice()),
            String.valueOf(((UsaStockCalculation) information).getDealAmount()),
            String.valueOf(((UsaStockCalculation) information).getCountryCode()),
            ((UsaStockCalculation) information).getInternationalKey(),
            String.valueOf(((UsaStockCalculation) information).getAveragePrice()),
            String.valueOf(((UsaStockCalculation) information).getTotalPrice()),
            String.valueOf(((UsaStockCalculation) information).getAmplitude()),
            String.valueOf(((UsaStockCalculation) information).getLowestPrice()),
            String.valueOf(((UsaStockCalculation) information).getHighestPrice()),
            ((UsaStockCalculation) information).getCommodityId(),
            String.valueOf(((UsaStockCalculation) information).getPriceChanged()),
            String.valueOf(((UsaStockCalculation) information).getPriceQuoteChanged()),
            String.valueOf(((UsaStockCalculation) information).getIndex()),
            String.valueOf(((UsaStockCalculation) information).getAccumulationTotalPrice()),
            String.valueOf(((UsaStockCalculation) information).getTotalAmount()),
            String.valueOf(((UsaStockCalculation) information).getOpeningPrice())
    );
  }
}
