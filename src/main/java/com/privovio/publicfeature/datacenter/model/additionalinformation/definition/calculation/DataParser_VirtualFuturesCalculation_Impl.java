/*
 * Maps a VirtualFuturesCalculation to a 17-string list and back for the DataParser contract.
 * toOrigin places each getter's value at a fixed position, and parse reads the same positions and
 * converts them with PrimitiveParser into the constructor's types. Both methods depend on this one
 * position table and must change together.
 */
package com.privovio.publicfeature.datacenter.model.additionalinformation.definition.calculation;

import com.privovio.data_additionalinformation.model.DataParser;
import com.privovio.data_additionalinformation.util.PrimitiveParser;
import com.privovio.domain_additionalinformation.data.AdditionalInformation;
import org.jetbrains.annotations.NotNull;

import java.util.Arrays;
import java.util.List;

public final class DataParser_VirtualFuturesCalculation_Impl implements DataParser {
  /**
   * Reads positions 0 through 16, so a list with fewer than 17 entries makes List.get throw
   * IndexOutOfBoundsException.
   */
  @NotNull
  @Override
  public AdditionalInformation parse(@NotNull final List<String> informationRaw) {
    // Raw positions follow the order written by toOrigin.
    Long serialNumber = PrimitiveParser.INSTANCE.parseLongOrNull(informationRaw.get(1));
    // The index from position 13 falls back to Integer.MIN_VALUE and the serial number from
    // position 1 to Long.MIN_VALUE when parsing yields null. All other fields may reach the
    // constructor as null.
    Integer index = PrimitiveParser.INSTANCE.parseIntOrNull(informationRaw.get(13));
    // Constructor order differs from raw order. The commodity id comes first, as the unparsed
    // string at position 10, and the transaction type at position 2 is narrowed to a Byte with
    // parseByteOrNull.
    return new VirtualFuturesCalculation(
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
   * The cast to VirtualFuturesCalculation throws ClassCastException for any other
   * AdditionalInformation. Only the commodity id is added without String.valueOf.
   */
  @NotNull
  @Override
  public List<String> toOrigin(@NotNull final AdditionalInformation information) {
    // The entry order fixes the indices that parse uses; for example, getTotalVolume sits at
    // position 15 and is read back as a long.
    return Arrays.asList(
            String.valueOf(((VirtualFuturesCalculation) information).getTimeInMillis()),
            String.valueOf(((VirtualFuturesCalculation) information).getSerialNumber()),
            String.valueOf(((VirtualFuturesCalculation) information).getTransactionType()),
            String.valueOf(((VirtualFuturesCalculation) information).getClosePrice()),
            String.valueOf(((VirtualFuturesCalculation) information).getDealAmount()),
            String.valueOf(((VirtualFuturesCalculation) information).getAveragePrice()),
            String.valueOf(((VirtualFuturesCalculation) information).getTotalPrice()),
            String.valueOf(((VirtualFuturesCalculation) information).getAmplitude()),
            String.valueOf(((VirtualFuturesCalculation) information).getLowestPrice()),
            String.valueOf(((VirtualFuturesCalculation) information).getHighestPrice()),
            ((VirtualFuturesCalculation) information).getCommodityId(),
            String.valueOf(((VirtualFuturesCalculation) information).getPriceChanged()),
            String.valueOf(((VirtualFuturesCalculation) information).getPriceQuoteChanged()),
            String.valueOf(((VirtualFuturesCalculation) information).getIndex()),
            String.valueOf(((VirtualFuturesCalculation) information).getAccumulationTotalPrice()),
            String.valueOf(((VirtualFuturesCalculation) information).getTotalVolume()),
            String.valueOf(((VirtualFuturesCalculation) information).getOpeningPrice())
    );
  }
}
