/*
 * Turns a six-string record into a SporadicStockPriceStatistics and back. parse reads neutral
 * volume, serial number, bid volume, tick price, ask volume and commKey from positions 0 to 5,
 * then passes them to the constructor in another order. toOrigin writes them back in the read
 * order, so the list positions form the contract, not the constructor order. The layout matches
 * the StockPriceStatistics parser.
 */
package com.privovio.publicfeature.datacenter.model.additionalinformation.definition;

import com.privovio.data_additionalinformation.model.DataParser;
import com.privovio.data_additionalinformation.util.PrimitiveParser;
import com.privovio.domain_additionalinformation.data.AdditionalInformation;

import org.jetbrains.annotations.NotNull;

import java.util.Arrays;
import java.util.List;

public final class DataParser_SporadicStockPriceStatistics_Impl implements DataParser {
	@NotNull
	@Override
	public AdditionalInformation parse(@NotNull List<String> informationRaw) {
		Long neutralVolumeRaw = PrimitiveParser.INSTANCE.parseLongOrNull(informationRaw.get(0));
		// Unparsable numbers collapse to primitive sentinels: Long.MIN_VALUE for the longs and
		// Double.MIN_VALUE for the price. Double.MIN_VALUE is the smallest positive double, not a
		// negative value.
		long neutralVolume = neutralVolumeRaw != null ? neutralVolumeRaw : Long.MIN_VALUE;
		Long serialNumberRaw = PrimitiveParser.INSTANCE.parseLongOrNull(informationRaw.get(1));
		long serialNumber = serialNumberRaw != null ? serialNumberRaw : Long.MIN_VALUE;
		Long bidVolumeRaw = PrimitiveParser.INSTANCE.parseLongOrNull(informationRaw.get(2));
		long bidVolume = bidVolumeRaw != null ? bidVolumeRaw : Long.MIN_VALUE;
		Double tickPriceRaw = PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(3));
		double tickPrice = tickPriceRaw != null ? tickPriceRaw : Double.MIN_VALUE;
		Long askVolumeRaw = PrimitiveParser.INSTANCE.parseLongOrNull(informationRaw.get(4));
		long askVolume = askVolumeRaw != null ? askVolumeRaw : Long.MIN_VALUE;
		String commKey_Inner = informationRaw.get(5);
		return new SporadicStockPriceStatistics(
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
		// Casting to the concrete type throws ClassCastException for any other
		// AdditionalInformation.
		SporadicStockPriceStatistics real_Inner = (SporadicStockPriceStatistics) information;
		return Arrays.asList(String.valueOf(real_Inner.getNeutralVolume()),
			String.valueOf(real_Inner.getSerialNumber()),
			String.valueOf(real_Inner.getBidVolume()),
			String.valueOf(real_Inner.getTickPrice()),
			String.valueOf(real_Inner.getAskVolume()),
			real_Inner.getCommKey()
			);
	}
}
