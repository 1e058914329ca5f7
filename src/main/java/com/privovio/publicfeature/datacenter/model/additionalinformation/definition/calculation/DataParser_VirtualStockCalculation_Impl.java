/*
 * Converts a VirtualStockCalculation to a 17-string list and back for the DataParser contract,
 * using the same position layout as the VirtualFuturesCalculation parser. toOrigin writes each
 * getter at a fixed index, and parse reads those indices into the constructor's types. Any change
 * to the order in either method must be mirrored in the other.
 */
package com.privovio.publicfeature.datacenter.model.additionalinformation.definition.calculation;

import com.privovio.data_additionalinformation.model.DataParser;
import com.privovio.data_additionalinformation.util.PrimitiveParser;
import com.privovio.domain_additionalinformation.data.AdditionalInformation;
import org.jetbrains.annotations.NotNull;

import java.util.Arrays;
import java.util.List;

public final class DataParser_VirtualStockCalculation_Impl implements DataParser {
  /**
   * Positions up to 16 are read, so a list shorter than 17 entries makes List.get throw
   * IndexOutOfBoundsException.
   */
  @NotNull
  @Override
  public AdditionalInformation parse(@NotNull final List<String> informationRaw) {
    // Raw positions follow the order written by toOrigin.
    Long serialNumber = PrimitiveParser.INSTANCE.parseLongOrNull(informationRaw.get(1));
    // If parsing yields null, the index at position 13 becomes Integer.MIN_VALUE and the serial
    // number at position 1 becomes Long.MIN_VALUE. No other field gets a fallback.
    Integer index = PrimitiveParser.INSTANCE.parseIntOrNull(informationRaw.get(13));
    // Arguments follow the constructor's order: first the raw commodity id string from position
    // 10, then the close price from position 3 and the deal amount from position 4. The
    // transaction type at position 2 is parsed as a Byte.
    return new VirtualStockCalculation(
            informationRaw.get(10),
            PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(3)),
            PrimitiveParser.INSTANCE.parseLongOrNull(informationRaw.get(4)),
            PrimitiveParser.INSTANCE.parseLongOrNull(informationRaw.get(15)),
            PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(12)),
            PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(11)),
            PrimitiveParser.INSTANCE.parseLongOrNull(informationRaw.get(0)),
            PrimitiveParser.INSTANCE.parseByteOrNull(informationRaw.get(2)),
            serialNumber == null ? Long.MIN_VALUE : serialNumber,
            index == null ? Integer.MIN_VALUE : index,
            PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(6)),
            PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(14)),
            PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(5)),
            PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(7)),
            PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(8)),
            PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(9)),
            PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(16))
    );
  }

  /**
   * Any AdditionalInformation other than a VirtualStockCalculation throws ClassCastException at
   * the cast. The commodity id is stored as it is returned.
   */
  @NotNull
  @Override
  public List<String> toOrigin(@NotNull final AdditionalInformation information) {
    // Parse relies on this index order; getOpeningPrice at position 16 is both the last entry and
    // the last constructor argument.
    return Arrays.asList(
            String.valueOf(((VirtualStockCalculation) information).getTimeInMillis()),
            String.valueOf(((VirtualStockCalculation) information).getSerialNumber()),
            String.valueOf(((VirtualStockCalculation) information).getTransactionType()),
            String.valueOf(((VirtualStockCalculation) information).getClosePrice()),
            String.valueOf(((VirtualStockCalculation) information).getDealAmount()),
            String.valueOf(((VirtualStockCalculation) information).getAveragePrice()),
            String.valueOf(((VirtualStockCalculation) information).getTotalPrice()),
            String.valueOf(((VirtualStockCalculation) information).getAmplitude()),
            String.valueOf(((VirtualStockCalculation) information).getLowestPrice()),
            String.valueOf(((VirtualStockCalculation) information).getHighestPrice()),
            ((VirtualStockCalculation) information).getCommodityId(),
            String.valueOf(((VirtualStockCalculation) information).getPriceChanged()),
            String.valueOf(((VirtualStockCalculation) information).getPriceQuoteChanged()),
            String.valueOf(((VirtualStockCalculation) information).getIndex()),
            String.valueOf(((VirtualStockCalculation) information).getAccumulationTotalPrice()),
            String.valueOf(((VirtualStockCalculation) information).getTotalVolume()),
            String.valueOf(((VirtualStockCalculation) information).getOpeningPrice())
    );
  }
}
