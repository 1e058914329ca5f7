/*
 * Converts an eleven-string tick record into a SporadicStockTick and back. parse takes each
 * position in turn and turns numeric text into a primitive, with a fixed fallback when parsing
 * yields null. It then passes the values to the constructor in a different order, and toOrigin
 * rebuilds the list in the read order. Positions 0 to 10 hold tick time, serial number,
 * transaction type, tick price, tick volume, bid price, ask price, commKey, price change, change
 * percentage and total volume, the same layout as the StockTick parser.
 */
package com.privovio.publicfeature.datacenter.model.additionalinformation.definition;

import com.privovio.data_additionalinformation.model.DataParser;
import com.privovio.data_additionalinformation.util.PrimitiveParser;
import com.privovio.domain_additionalinformation.data.AdditionalInformation;

import org.jetbrains.annotations.NotNull;

import java.util.Arrays;
import java.util.List;

public final class DataParser_SporadicStockTick_Impl implements DataParser {
	@NotNull
	@Override
	public AdditionalInformation parse(@NotNull List<String> informationRaw) {
		Long tickTimeRaw = PrimitiveParser.INSTANCE.parseLongOrNull(informationRaw.get(0));
		long tickTime = tickTimeRaw != null ? tickTimeRaw : Long.MIN_VALUE;
		Long serialNumberRaw = PrimitiveParser.INSTANCE.parseLongOrNull(informationRaw.get(1));
		long serialNumber = serialNumberRaw != null ? serialNumberRaw : Long.MIN_VALUE;
		Byte transactionTypeRaw = PrimitiveParser.INSTANCE.parseByteOrNull(informationRaw.get(2));
		// The byte fallback -128 is Byte.MIN_VALUE, matching the MIN_VALUE sentinels used for the
		// long fields.
		byte transactionType = transactionTypeRaw != null ? transactionTypeRaw : (byte) -128;
		Double tickPriceRaw = PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(3));
		// A missing price becomes Double.MIN_VALUE, about 4.9E-324. That is a positive number that
		// reads almost as zero, not a negative marker.
		double tickPrice = tickPriceRaw != null ? tickPriceRaw : Double.MIN_VALUE;
		Long tickVolumeRaw = PrimitiveParser.INSTANCE.parseLongOrNull(informationRaw.get(4));
		long tickVolume = tickVolumeRaw != null ? tickVolumeRaw : Long.MIN_VALUE;
		Double bidPriceRaw = PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(5));
		double bidPrice = bidPriceRaw != null ? bidPriceRaw : Double.MIN_VALUE;
		Double askPriceRaw = PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(6));
		double askPrice = askPriceRaw != null ? askPriceRaw : Double.MIN_VALUE;
		// The key sits in the middle of the record at position 7, between the ask price and the
		// price change. Moving it would shift every later field in both methods.
		String commKey_Inner = informationRaw.get(7);
		Double priceChangeRaw = PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(8));
		double priceChange = priceChangeRaw != null ? priceChangeRaw : Double.MIN_VALUE;
		Double priceChangePercentageRaw = PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(9));
		double priceChangePercentage = priceChangePercentageRaw != null ? priceChangePercentageRaw : Double.MIN_VALUE;
		Long totalVolumeRaw = PrimitiveParser.INSTANCE.parseLongOrNull(informationRaw.get(10));
		long totalVolume = totalVolumeRaw != null ? totalVolumeRaw : Long.MIN_VALUE;
		return new SporadicStockTick(
			serialNumber,
			commKey_Inner,
			tickPrice,
			tickVolume,
			totalVolume,
			priceChangePercentage,
			priceChange,
			tickTime,
			transactionType,
			bidPrice,
			askPrice
			);
	}

	@NotNull
	@Override
	public List<String> toOrigin(@NotNull AdditionalInformation information) {
		SporadicStockTick real_Inner = (SporadicStockTick) information;
		// Sentinels are written back as text, so a tick time that fell back becomes
		// "-9223372036854775808".
		return Arrays.asList(String.valueOf(real_Inner.getTickTime()),
			String.valueOf(real_Inner.getSerialNumber()),
			String.valueOf(real_Inner.getTransactionType()),
			String.valueOf(real_Inner.getTickPrice()),
			String.valueOf(real_Inner.getTickVolume()),
			String.valueOf(real_Inner.getBidPrice()),
			String.valueOf(real_Inner.getAskPrice()),
			real_Inner.getCommKey(),
			String.valueOf(real_Inner.getPriceChange()),
			String.valueOf(real_Inner.getPriceChangePercentage()),
			String.valueOf(real_Inner.getTotalVolume())
			);
	}
}
