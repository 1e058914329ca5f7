/*
 * Converts a six-string record into a StockPriceStatistics and back, reading neutral volume,
 * serial number, bid volume, tick price, ask volume and commKey from positions 0 to 5. The
 * constructor takes these in another order, while toOrigin writes them back in the read order.
 * Changing a position therefore means changing both methods.
 */
package com.privovio.publicfeature.datacenter.model.additionalinformation.definition;

import com.privovio.data_additionalinformation.model.DataParser;
import com.privovio.data_additionalinformation.util.PrimitiveParser;
import com.privovio.domain_additionalinformation.data.AdditionalInformation;

import org.jetbrains.annotations.NotNull;

import java.util.Arrays;
import java.util.List;

public final class DataParser_StockPriceStatistics_Impl implements DataParser {
	@NotNull
	@Override
	public AdditionalInformation parse(@NotNull List<String> informationRaw) {
		Long neutralVolumeRaw = PrimitiveParser.INSTANCE.parseLongOrNull(informationRaw.get(0));
		// Each numeric field falls back to a sentinel when parsing yields null: Long.MIN_VALUE for
		// the volumes and the serial number, and Double.MIN_VALUE for the price.
		long neutralVolume = neutralVolumeRaw != null ? neutralVolumeRaw : Long.MIN_VALUE;
		Long serialNumberRaw = PrimitiveParser.INSTANCE.parseLongOrNull(informationRaw.get(1));
		long serialNumber = serialNumberRaw != null ? serialNumberRaw : Long.MIN_VALUE;
		Long bidVolumeRaw = PrimitiveParser.INSTANCE.parseLongOrNull(informationRaw.get(2));
		long bidVolume = bidVolumeRaw != null ? bidVolumeRaw : Long.MIN_VALUE;
		Double tickPriceRaw = PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(3));
		double tickPrice = tickPriceRaw != null ? tickPriceRaw : Double.MIN_VALUE;
		Long askVolumeRaw = PrimitiveParser.INSTANCE.parseLongOrNull(informationRaw.get(4));
		long askVolume = askVolumeRaw != null ? askVolumeRaw : Long.MIN_VALUE;
		// The key is copied as-is, without parsing. A list with fewer than six entries throws
		// IndexOutOfBoundsException at this point or earlier.
		String commKey_Inner = informationRaw.get(5);
		return new StockPriceStatistics(
			serialNumber,
			commKey_Inner,
			bidVolume,
			askVolume,
			neutralVolume,
			tickPrice
			);
	}

	@NotNull
	@Override
	public List<String> toOrigin(@NotNull AdditionalInformation information) {
		StockPriceStatistics real_Inner = (StockPriceStatistics) information;
		return Arrays.asList(String.valueOf(real_Inner.getNeutralVolume()),
			String.valueOf(real_Inner.getSerialNumber()),
			String.valueOf(real_Inner.getBidVolume()),
			String.valueOf(real_Inner.getTickPrice()),
			String.valueOf(real_Inner.getAskVolume()),
			real_Inner.getCommKey()
			);
	}
}
