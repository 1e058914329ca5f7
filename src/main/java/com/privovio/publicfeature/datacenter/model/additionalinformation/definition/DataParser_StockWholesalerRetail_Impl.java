/*
 * Maps a twelve-string record to a StockWholesalerRetail and back. parse reads time, major total
 * volume, retail total volume, serial number, commKey and index, then the major buy, major, major
 * sell, retail buy, retail and retail sell volumes, from positions 0 to 11. Each unparsable number
 * is replaced with a MIN_VALUE sentinel. The constructor receives the values in a different order
 * and toOrigin rebuilds the list in the read order, so both methods must change together.
 */
package com.privovio.publicfeature.datacenter.model.additionalinformation.definition;

import com.privovio.data_additionalinformation.model.DataParser;
import com.privovio.data_additionalinformation.util.PrimitiveParser;
import com.privovio.domain_additionalinformation.data.AdditionalInformation;

import org.jetbrains.annotations.NotNull;

import java.util.Arrays;
import java.util.List;

public final class DataParser_StockWholesalerRetail_Impl implements DataParser {
	@NotNull
	@Override
	public AdditionalInformation parse(@NotNull List<String> informationRaw) {
		Long timeInMillisRaw = PrimitiveParser.INSTANCE.parseLongOrNull(informationRaw.get(0));
		long timeInMillis = timeInMillisRaw != null ? timeInMillisRaw : Long.MIN_VALUE;
		Long majorTotalVolumeRaw = PrimitiveParser.INSTANCE.parseLongOrNull(informationRaw.get(1));
		long majorTotalVolume = majorTotalVolumeRaw != null ? majorTotalVolumeRaw : Long.MIN_VALUE;
		Long retailTotalVolumeRaw = PrimitiveParser.INSTANCE.parseLongOrNull(informationRaw.get(2));
		long retailTotalVolume = retailTotalVolumeRaw != null ? retailTotalVolumeRaw : Long.MIN_VALUE;
		Long serialNumberRaw = PrimitiveParser.INSTANCE.parseLongOrNull(informationRaw.get(3));
		long serialNumber = serialNumberRaw != null ? serialNumberRaw : Long.MIN_VALUE;
		// The key sits at position 4, among the numeric fields, and is taken without parsing.
		String commKey_Inner = informationRaw.get(4);
		Integer indexRaw = PrimitiveParser.INSTANCE.parseIntOrNull(informationRaw.get(5));
		// Index is the only int field and falls back to Integer.MIN_VALUE. Every other number is a
		// long that falls back to Long.MIN_VALUE.
		int index = indexRaw != null ? indexRaw : Integer.MIN_VALUE;
		Long majorBuyVolumeRaw = PrimitiveParser.INSTANCE.parseLongOrNull(informationRaw.get(6));
		long majorBuyVolume = majorBuyVolumeRaw != null ? majorBuyVolumeRaw : Long.MIN_VALUE;
		Long majorVolumeRaw = PrimitiveParser.INSTANCE.parseLongOrNull(informationRaw.get(7));
		long majorVolume = majorVolumeRaw != null ? majorVolumeRaw : Long.MIN_VALUE;
		Long majorSellVolumeRaw = PrimitiveParser.INSTANCE.parseLongOrNull(informationRaw.get(8));
		long majorSellVolume = majorSellVolumeRaw != null ? majorSellVolumeRaw : Long.MIN_VALUE;
		Long retailBuyVolumeRaw = PrimitiveParser.INSTANCE.parseLongOrNull(informationRaw.get(9));
		long retailBuyVolume = retailBuyVolumeRaw != null ? retailBuyVolumeRaw : Long.MIN_VALUE;
		Long retailVolumeRaw = PrimitiveParser.INSTANCE.parseLongOrNull(informationRaw.get(10));
		long retailVolume = retailVolumeRaw != null ? retailVolumeRaw : Long.MIN_VALUE;
		Long retailSellVolumeRaw = PrimitiveParser.INSTANCE.parseLongOrNull(informationRaw.get(11));
		long retailSellVolume = retailSellVolumeRaw != null ? retailSellVolumeRaw : Long.MIN_VALUE;
		// Position order and constructor order differ. For example, majorVolume, read at position
		// 7, is the fifth constructor argument after timeInMillis, and retailVolume from position
		// 10 is passed last.
		return new StockWholesalerRetail(
			serialNumber,
			commKey_Inner,
			index,
			timeInMillis,
			majorVolume,
			majorTotalVolume,
			majorBuyVolume,
			majorSellVolume,
			retailTotalVolume,
			retailBuyVolume,
			retailSellVolume,
			retailVolume
			);
	}

	@NotNull
	@Override
	public List<String> toOrigin(@NotNull AdditionalInformation information) {
		StockWholesalerRetail real_Inner = (StockWholesalerRetail) information;
		// Each sentinel is written back as text. For example, a serial number that fell back
		// becomes "-9223372036854775808" at position 3, which is where parse reads it again.
		return Arrays.asList(String.valueOf(real_Inner.getTimeInMillis()),
			String.valueOf(real_Inner.getMajorTotalVolume()),
			String.valueOf(real_Inner.getRetailTotalVolume()),
			String.valueOf(real_Inner.getSerialNumber()),
			real_Inner.getCommKey(),
			String.valueOf(real_Inner.getIndex()),
			String.valueOf(real_Inner.getMajorBuyVolume()),
			String.valueOf(real_Inner.getMajorVolume()),
			String.valueOf(real_Inner.getMajorSellVolume()),
			String.valueOf(real_Inner.getRetailBuyVolume()),
			String.valueOf(real_Inner.getRetailVolume()),
			String.valueOf(real_Inner.getRetailSellVolume())
			);
	}
}
