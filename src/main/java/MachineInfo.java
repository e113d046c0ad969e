/*
 * Builds a description of the host machine and writes it into a PacketBuffer. The description
 * covers OS family and version, 64-bit architecture, Java vendor and version numbers, memory and
 * processor count. It also holds CPU identity and cache figures from HardwareInfo's CPU queries,
 * and display adapter, driver and DirectX details from its DXDiag queries. The constructor does
 * all probing when asked, replaces null strings with empty ones and then caps string lengths.
 * writeBasic, writeExtended and writeAlternate emit the same field sequence, and the estimateSize
 * methods return 38 plus the measured size of each of the seven strings.
 */
import belrebex.hardware_info.HardwareInfo;

import java.util.HashMap;

public class MachineInfo extends LinkedNode {
	static final int OS_MAC = 2;

	static final int OS_WINDOWS = 1;

	int osType;

	static final int MAC_10_4 = 20;

	static final int CONST_VERSION = 7;

	int vendorType;

	/**
	 * Left at zero when the OS family is neither of the two branches tested in the constructor, or
	 * when no known version substring is found.
	 */
	int osVersion;

	static final int OS_LINUX = 3;

	static final int WIN_4_1 = 2;

	static final int WIN_4_9 = 3;

	static final int WIN_5_0 = 4;

	static final int WIN_5_1 = 5;

	static final int WIN_5_2 = 6;

	static final int WIN_6_0 = 7;

	static final int WIN_6_1 = 8;

	String gpuName;

	int versionMinor;

	static final int MAC_10_5 = 21;

	static final int MAC_10_6 = 22;

	static final int MAC_10_7 = 23;

	static final int OS_OTHER = 4;

	boolean is64Bit;

	int availableMemory;

	static final int VENDOR_APPLE = 3;

	static final int VENDOR_MICROSOFT = 2;

	int cpuModel;

	public int versionMajor;

	static final int WIN_6_2 = 9;

	public int versionBuild;

	boolean reservedFlag;

	/**
	 * Three slots: the first two come from the words of the record keyed 1, and the third from the
	 * record keyed 0x80000001; each stays 0 when its record is absent.
	 */
	int[] cacheInfo;

	String cpuBrand;

	static final int OS_VERSION_OTHER = 0;

	int processorCount;

	public static final int NO_INFO = 0;

	public int cpuStepping;

	int cacheSize;

	static final int WIN_4_0 = 1;

	String driverName;

	String directXVersion;

	String extraInfo1;

	int driverDay;

	int driverMonth;

	int cpuFamily;

	int cacheAssociativity;

	String cpuVendor;

	static final int VENDOR_OTHER = 4;

	static final int VENDOR_SUN = 1;

	String extraInfo2;

	/**
	 * The constructor guarantees all seven strings are non-null before this can run; the result is
	 * 38 plus each string's measured size.
	 */
	public int estimateSize(int i) {
		int size = 38;
		size += StringSizer.measureStringWidth(this.gpuName,
				1_674_869_525);
		size += StringSizer.measureStringWidth(this.driverName,
				1_657_616_214);
		size += StringSizer.measureStringWidth(this.directXVersion,
				1_080_729_730);
		size += StringSizer.measureStringWidth(this.extraInfo1,
				-804_283_529);
		size += StringSizer.measureStringWidth(this.cpuVendor,
				689_272_973);
		size += StringSizer.measureStringWidth(this.cpuBrand,
				581_457_096);
		size += StringSizer.measureStringWidth(this.extraInfo2,
				447_153_507);
		return size;
	}

	/**
	 * With detect false nothing is probed, so every number stays at its default zero and every
	 * string ends up empty.
	 */
	public MachineInfo(boolean detect) {
		this.cacheInfo = new int[3];
		if (detect) {
			// Only the prefix of osName is compared, so any name not starting with one of the
			// three prefixes falls to the last branch.
			if (ClientReset.osName.startsWith("win"))
				this.osType = -757_362_769;
			else if (ClientReset.osName.startsWith("mac")) {
				this.osType = -1_514_725_538;
			} else if (ClientReset.osName.startsWith("linux"))
				this.osType = 2_022_878_989;
			else
				this.osType = 1_265_516_220;
			// Only these two architecture prefixes count as 64-bit; every other osArch value sets
			// is64Bit false.
			if (CacheFileHolder.osArch.startsWith("amd64")
					|| CacheFileHolder.osArch.startsWith("x86_64"))
				this.is64Bit = true;
			else
				this.is64Bit = false;
			// Substrings are tried in order and the first match wins; if none of "4.0" to "6.2"
			// appears, osVersion keeps its zero.
			if (-300_603_569 * this.osType == 1) {
				if (CacheFileHolder.osVersion.indexOf("4.0") != -1)
					this.osVersion = -652_307_089;
				else if (CacheFileHolder.osVersion.indexOf("4.1") != -1)
					this.osVersion = -1_304_614_178;
				else if (CacheFileHolder.osVersion.indexOf("4.9") != -1)
					this.osVersion = -1_956_921_267;
				else if (CacheFileHolder.osVersion.indexOf("5.0") != -1)
					this.osVersion = 1_685_738_940;
				else if (CacheFileHolder.osVersion.indexOf("5.1") != -1)
					this.osVersion = 1_033_431_851;
				else if (CacheFileHolder.osVersion.indexOf("5.2") != -1)
					this.osVersion = -923_489_416;
				else if (CacheFileHolder.osVersion.indexOf("6.0") != -1)
					this.osVersion = 381_124_762;
				else if (CacheFileHolder.osVersion.indexOf("6.1") != -1)
					this.osVersion = -271_182_327;
				else if (CacheFileHolder.osVersion.indexOf("6.2") != -1)
					this.osVersion = -1_575_796_505;
			} else if (2 == this.osType * -300_603_569) {
				// Same first-match rule for "10.4" through "10.7"; any other version text leaves
				// osVersion at zero.
				if (CacheFileHolder.osVersion.indexOf("10.4") != -1)
					this.osVersion = -161_239_892;
				else if (CacheFileHolder.osVersion.indexOf("10.5") != -1)
					this.osVersion = -813_546_981;
				else if (CacheFileHolder.osVersion.indexOf("10.6") != -1)
					this.osVersion = -1_465_854_070;
				else if (CacheFileHolder.osVersion.indexOf("10.7") != -1)
					this.osVersion = -2_118_161_159;
			}
			// Matching is case-insensitive and checks "sun" first, so a vendor string containing
			// both "sun" and "apple" is classed by the first branch.
			if (CacheFileHolder.javaVendor.toLowerCase().indexOf("sun") != -1)
				this.vendorType = -153_311_115;
			else if (CacheFileHolder.javaVendor.toLowerCase().indexOf("microsoft") != -1)
				this.vendorType = -306_622_230;
			else if (CacheFileHolder.javaVendor.toLowerCase().indexOf("apple") != -1)
				this.vendorType = -459_933_345;
			else
				this.vendorType = -613_244_460;
			// read the decimal digits that follow the start, the first '.' and the '_' of the version string
			int i = 2;
			int value = 0;
			// Any exception ends the scan and keeps the digits already accumulated; a very long
			// digit run wraps silently in int arithmetic.
			try {
				for (; i < CacheFileHolder.javaVersion.length(); i++) {
					char c = CacheFileHolder.javaVersion.charAt(i);
					if (c < 48 || c > 57)
						break;
					value = value * 10 + c - 48;
				}
			} catch (Exception exception) {
				/* empty */
			}
			this.versionMajor = 1_200_938_273 * value;
			value = 0;
			// For "1.6.0_26" the first '.' at or after index 2 is at 3, so the scan starts at 4,
			// reads '0' and stops at '_'. With no '.' there, indexOf gives -1 and the scan starts
			// at index 0.
			int minorIndex = CacheFileHolder.javaVersion.indexOf('.', 2) + 1;
			try {
				for (; minorIndex < CacheFileHolder.javaVersion
						.length(); minorIndex++) {
					char c = CacheFileHolder.javaVersion.charAt(minorIndex);
					if (c < 48 || c > 57)
						break;
					value = value * 10 + c - 48;
				}
			} catch (Exception exception) {
				/* empty */
			}
			this.versionMinor = 1_631_511_383 * value;
			value = 0;
			// For "1.6.0_26" the '_' is at 5, so digits "26" from index 6 give 26. If there is no
			// '_' at or after index 4, the scan starts at index 0 and reads the leading digits
			// instead.
			int buildIndex = CacheFileHolder.javaVersion.indexOf('_', 4) + 1;
			try {
				for (; buildIndex < CacheFileHolder.javaVersion
						.length(); buildIndex++) {
					char c = CacheFileHolder.javaVersion.charAt(buildIndex);
					if (c < 48 || c > 57)
						break;
					value = value * 10 + c - 48;
				}
			} catch (Exception exception) {
				/* empty */
			}
			this.versionBuild = value * 258_285_729;
			this.reservedFlag = false;
			this.availableMemory = 853_345_571 * CacheFileHolder.maxMemoryMb;
			// The comparison uses the same product that the writers emit as the major-version
			// byte; when it is 3 or less, processorCount stays 0.
			if (this.versionMajor * 431_941_345 > 3)
				this.processorCount = CacheFileHolder.processorCount
						* -19_566_241;
			else
				this.processorCount = 0;
			// Catching Throwable also covers Errors from the HardwareInfo calls; fields set before
			// the failure keep their values and only cpuStepping is reset.
			try {
				int[] cpuData = HardwareInfo.getCPUInfo();
				// An array of any length other than exactly three is ignored, leaving family,
				// model and stepping at zero.
				if (null != cpuData && 3 == cpuData.length) {
					this.cpuFamily = 1_905_748_801 * cpuData[0];
					this.cpuModel = -1_437_731_007 * cpuData[1];
					this.cpuStepping = 1_259_411_853 * cpuData[2];
				}
				cpuData = HardwareInfo.getRawCPUInfo();
				// raw info comes in records of five ints, keyed by the first one
				if (cpuData != null && cpuData.length % 5 == 0) {
					// Each record is keyed by its first int, so a repeated key keeps only the last
					// record with that key.
					HashMap recordsByLeaf = new HashMap();
					// For a 10-int array this makes two records, read from offsets 0 and 5.
					for (int record = 0; record < cpuData.length / 5; record++) {
						int leaf = cpuData[record * 5];
						int word1 = cpuData[record * 5 + 1];
						int word2 = cpuData[record * 5 + 2];
						int word3 = cpuData[record * 5 + 3];
						int word4 = cpuData[record * 5 + 4];
						CpuidRecord entry = (new CpuidRecord(
								leaf, word1, word2, word3, word4));
						recordsByLeaf.put(Integer.valueOf(leaf),
								entry);
					}
					CpuidRecord entry = ((CpuidRecord) recordsByLeaf
							.get(Integer.valueOf(0)));
					if (null != entry) {
						// Three 4-byte little-endian words are written in the order tileX,
						// variant, tileY, then read back as one string to form cpuVendor.
						PacketBuffer buffer = (new PacketBuffer(13));
						buffer.writeIntLE(
								-173_907_781 * (entry.tileX),
								(byte) 41);
						buffer.writeIntLE(
								1_842_449_829 * entry.variant,
								(byte) 41);
						buffer.writeIntLE(
								1_875_276_931 * entry.tileY,
								(byte) 41);
						// Rewind so readStringBytes reads from the first written byte.
						buffer.position = 0;
						this.cpuVendor = buffer
								.readStringBytes(-217_825_197);
					}
					entry = ((CpuidRecord) recordsByLeaf
							.get(Integer.valueOf(1)));
					if (null != entry) {
						this.cacheSize = 1_017_071_323 * entry.plane;
						// Keeps only bits 16 to 23 of the tileX product: a product of 0x00AB1234
						// gives 0xAB, which is 171.
						this.cacheAssociativity = ((((entry.tileX)
								* -173_907_781) >> 16) & 0xff)
								* 1_800_599_931;
						this.cacheInfo[0] = 1_875_276_931 * entry.tileY;
						this.cacheInfo[1] = 1_842_449_829 * entry.variant;
					}
					entry = ((CpuidRecord) recordsByLeaf
							.get(Integer.valueOf(-2_147_483_647)));
					if (entry != null)
						this.cacheInfo[2] = (1_842_449_829 * entry.variant);
					// Up to three records, keyed 0x80000002 to 0x80000004, each contribute 16
					// bytes (48 at most) in key order. A missing record is skipped, so later
					// records' bytes move earlier.
					PacketBuffer buffer = (new PacketBuffer(49));
					for (int leafKey = -2_147_483_646; leafKey <= -2_147_483_644; leafKey++) {
						entry = (CpuidRecord) recordsByLeaf
								.get(Integer.valueOf(leafKey));
						if (entry != null) {
							buffer.writeIntLE(
									712_527_807 * entry.plane,
									(byte) 41);
							buffer
									.writeIntLE(
											(-173_907_781 * entry.tileX),
											(byte) 41);
							buffer
									.writeIntLE(
											(1_875_276_931 * entry.tileY),
											(byte) 41);
							buffer.writeIntLE(
									1_842_449_829 * entry.variant,
									(byte) 41);
						}
					}
					// Rewinds so the string read starts at the first byte written by the loop.
					buffer.position = 0;
					this.cpuBrand = buffer
							.readStringBytes(-217_825_197);
				}
				// Only the first device row is read, as alternating name/value entries; an
				// odd-length row throws at index+1, and the outer catch absorbs it.
				String[][] props = HardwareInfo.getDXDiagDisplayDevicesProps();
				if (props != null && props.length > 0
						&& null != props[0]) {
					for (int index = 0; index < props[0].length; index += 2) {
						if (props[0][index]
								.equalsIgnoreCase("szDescription"))
							this.gpuName = props[0][1 + index];
						else if (props[0][index]
								.equalsIgnoreCase("szDriverDateEnglish")) {
							// For text shaped like A/B/C D, A is parsed into driverMonth and C,
							// the part between the second slash and the following space, into
							// driverDay; B is never read.
							String date = props[0][1 + index];
							// A parse failure here is caught locally, so the remaining name/value
							// pairs are still scanned.
							try {
								int firstSlash = date.indexOf("/");
								int secondSlash = date.indexOf("/",
										1 + firstSlash);
								this.driverMonth = (-1_676_313_087 * Integer
										.parseInt(date.substring(
												0, firstSlash)));
								this.driverDay = (-2_144_611_517 * Integer
										.parseInt(date.substring(
												secondSlash + 1,
												date.indexOf(
														" ",
														secondSlash))));
							} catch (Exception e) {
								/* empty */
							}
						}
					}
				}
				String[] systemProps = HardwareInfo.getDXDiagSystemProps();
				if (null != systemProps) {
					// Each part stays empty when its key is absent, so finding no keys yields just
					// "." and major "11" with minor "0" and no letter yields "11.0".
					String major = "";
					String minor = "";
					String letter = "";
					for (int index = 0; index < systemProps.length; index += 2) {
						if (systemProps[index]
								.equalsIgnoreCase("dwDirectXVersionMajor"))
							major = systemProps[index + 1];
						else if (systemProps[index]
								.equalsIgnoreCase("dwDirectXVersionMinor"))
							minor = systemProps[index + 1];
						else if (systemProps[index]
								.equalsIgnoreCase("dwDirectXVersionLetter"))
							letter = systemProps[index + 1];
					}
					this.directXVersion = (major + "." + minor + letter);
				}
			} catch (Throwable throwable) {
				this.cpuStepping = 0;
			}
		}
		// Null strings become empty here so the length caps, size estimates and writers never see
		// null.
		if (this.gpuName == null)
			this.gpuName = "";
		if (null == this.driverName)
			this.driverName = "";
		if (null == this.directXVersion)
			this.directXVersion = "";
		if (null == this.extraInfo1)
			this.extraInfo1 = "";
		if (this.cpuVendor == null)
			this.cpuVendor = "";
		if (this.cpuBrand == null)
			this.cpuBrand = "";
		if (this.extraInfo2 == null)
			this.extraInfo2 = "";
		// Caps gpuName and driverName at 40 characters, directXVersion and extraInfo1 at 10, and
		// extraInfo2 at 120; cpuVendor and cpuBrand are left uncapped.
		this.limitStringLengths((byte) 68);
	}

	/**
	 * The first byte is 7, the same value as CONST_VERSION; the fields that follow are in the same
	 * order as in writeBasic and writeAlternate.
	 */
	public void writeExtended(PacketBuffer buffer, int i) {
		buffer.writeByte(7, (byte) 1);
		buffer.writeByte(-300_603_569 * this.osType, (byte) -73);
		buffer.writeByte(this.is64Bit ? 1 : 0, (byte) -34);
		buffer
				.writeByte(-1_923_061_361 * this.osVersion, (byte) -31);
		buffer.writeByte(-1_587_681_315 * this.vendorType,
				(byte) 41);
		buffer.writeByte(431_941_345 * this.versionMajor,
				(byte) -32);
		buffer
				.writeByte(-225_134_489 * this.versionMinor, (byte) 114);
		buffer.writeByte(-1_370_176_671 * this.versionBuild,
				(byte) 49);
		buffer.writeByte(this.reservedFlag ? 1 : 0, (byte) -34);
		buffer.writeShort(1_381_064_715 * this.availableMemory,
				-1_687_512_005);
		buffer.writeByte(9_099_497 * this.processorCount,
				(byte) 34);
		buffer.writeMedium(-1_297_559_227 * this.cpuStepping,
				16_777_472);
		buffer
				.writeShort(-1_880_450_879 * this.cpuModel, -1_602_394_757);
		buffer.writeStringAlt(this.gpuName);
		buffer.writeStringAlt(this.driverName);
		buffer.writeStringAlt(this.directXVersion);
		buffer.writeStringAlt(this.extraInfo1);
		buffer.writeByte(1_441_694_209 * this.driverMonth,
				(byte) -40);
		buffer.writeShort(-1_121_463_957 * this.driverDay,
				-1_728_467_397);
		buffer.writeStringAlt(this.cpuVendor);
		buffer.writeStringAlt(this.cpuBrand);
		buffer.writeByte(-805_100_351 * this.cpuFamily, (byte) 66);
		buffer.writeByte(this.cacheAssociativity
				* -1_590_166_093, (byte) -55);
		// Unlike the other numeric fields, the three cacheInfo entries are written as stored, with
		// no multiplier.
		for (int index = 0; index < this.cacheInfo.length; index++)
			buffer.writeSmart(this.cacheInfo[index], (byte) 32);
		buffer.writeSmart(this.cacheSize * -779_659_795,
				(byte) 64);
		buffer.writeStringAlt(this.extraInfo2);
	}

	public void writeBasic(PacketBuffer buffer) {
		buffer.writeByte(7, (byte) -31);
		buffer.writeByte(-300_603_569 * this.osType, (byte) 58);
		buffer.writeByte(this.is64Bit ? 1 : 0, (byte) 30);
		buffer.writeByte(-1_923_061_361 * this.osVersion, (byte) 40);
		buffer.writeByte(-1_587_681_315 * this.vendorType, (byte) 91);
		buffer.writeByte(431_941_345 * this.versionMajor, (byte) 41);
		buffer.writeByte(-225_134_489 * this.versionMinor, (byte) -59);
		buffer.writeByte(-1_370_176_671 * this.versionBuild,
				(byte) 20);
		buffer.writeByte(this.reservedFlag ? 1 : 0, (byte) -33);
		buffer.writeShort(1_381_064_715 * this.availableMemory,
				-366_250_575);
		buffer.writeByte(9_099_497 * this.processorCount, (byte) -48);
		buffer.writeMedium(-1_297_559_227 * this.cpuStepping, 16_777_472);
		buffer.writeShort(-1_880_450_879 * this.cpuModel, -1_667_907_730);
		buffer.writeStringAlt(this.gpuName);
		buffer.writeStringAlt(this.driverName);
		buffer.writeStringAlt(this.directXVersion);
		buffer.writeStringAlt(this.extraInfo1);
		buffer.writeByte(1_441_694_209 * this.driverMonth, (byte) -116);
		buffer.writeShort(-1_121_463_957 * this.driverDay, -847_475_338);
		buffer.writeStringAlt(this.cpuVendor);
		buffer.writeStringAlt(this.cpuBrand);
		buffer.writeByte(-805_100_351 * this.cpuFamily, (byte) 47);
		buffer.writeByte(this.cacheAssociativity
				* -1_590_166_093, (byte) -66);
		for (int i = 0; i < this.cacheInfo.length; i++)
			buffer.writeSmart(this.cacheInfo[i], (byte) -12);
		buffer.writeSmart(this.cacheSize * -779_659_795, (byte) 81);
		buffer.writeStringAlt(this.extraInfo2);
	}

	/**
	 * Applies the same caps as limitStringLengths and would throw on a null field, which the
	 * constructor rules out.
	 */
	void trimStringFields() {
		if (this.gpuName.length() > 40)
			this.gpuName = this.gpuName.substring(0, 40);
		if (this.driverName.length() > 40)
			this.driverName = this.driverName.substring(0, 40);
		if (this.directXVersion.length() > 10)
			this.directXVersion = (this.directXVersion.substring(0, 10));
		if (this.extraInfo1.length() > 10)
			this.extraInfo1 = this.extraInfo1.substring(0, 10);
		if (this.extraInfo2.length() > 120)
			this.extraInfo2 = this.extraInfo2.substring(0, 120);
	}

	/**
	 * Applies the same caps as limitStringLengths to the same five fields.
	 */
	void clampStringFields() {
		if (this.gpuName.length() > 40)
			this.gpuName = this.gpuName.substring(0, 40);
		if (this.driverName.length() > 40)
			this.driverName = this.driverName.substring(0, 40);
		if (this.directXVersion.length() > 10)
			this.directXVersion = (this.directXVersion.substring(0, 10));
		if (this.extraInfo1.length() > 10)
			this.extraInfo1 = this.extraInfo1.substring(0, 10);
		if (this.extraInfo2.length() > 120)
			this.extraInfo2 = this.extraInfo2.substring(0, 120);
	}

	void limitStringLengths(byte i) {
		if (this.gpuName.length() > 40)
			this.gpuName = this.gpuName.substring(0, 40);
		if (this.driverName.length() > 40)
			this.driverName = this.driverName.substring(0, 40);
		if (this.directXVersion.length() > 10)
			this.directXVersion = (this.directXVersion.substring(0, 10));
		if (this.extraInfo1.length() > 10)
			this.extraInfo1 = this.extraInfo1.substring(0, 10);
		if (this.extraInfo2.length() > 120)
			this.extraInfo2 = this.extraInfo2.substring(0, 120);
	}

	public void writeAlternate(PacketBuffer buffer) {
		buffer.writeByte(7, (byte) -9);
		buffer.writeByte(-300_603_569 * this.osType, (byte) 11);
		buffer.writeByte(this.is64Bit ? 1 : 0, (byte) 66);
		buffer
				.writeByte(-1_923_061_361 * this.osVersion, (byte) 101);
		buffer.writeByte(-1_587_681_315 * this.vendorType,
				(byte) 44);
		buffer.writeByte(431_941_345 * this.versionMajor,
				(byte) 97);
		buffer
				.writeByte(-225_134_489 * this.versionMinor, (byte) -49);
		buffer.writeByte(-1_370_176_671 * this.versionBuild,
				(byte) -63);
		buffer.writeByte(this.reservedFlag ? 1 : 0, (byte) -107);
		buffer.writeShort(1_381_064_715 * this.availableMemory,
				-526_003_686);
		buffer.writeByte(9_099_497 * this.processorCount,
				(byte) 0);
		buffer.writeMedium(-1_297_559_227 * this.cpuStepping,
				16_777_472);
		buffer.writeShort(-1_880_450_879 * this.cpuModel,
				-1_759_542_783);
		buffer.writeStringAlt(this.gpuName);
		buffer.writeStringAlt(this.driverName);
		buffer.writeStringAlt(this.directXVersion);
		buffer.writeStringAlt(this.extraInfo1);
		buffer.writeByte(1_441_694_209 * this.driverMonth, (byte) 63);
		buffer.writeShort(-1_121_463_957 * this.driverDay,
				-1_192_449_395);
		buffer.writeStringAlt(this.cpuVendor);
		buffer.writeStringAlt(this.cpuBrand);
		buffer.writeByte(-805_100_351 * this.cpuFamily, (byte) -46);
		buffer.writeByte(this.cacheAssociativity
				* -1_590_166_093, (byte) 5);
		for (int i = 0; i < this.cacheInfo.length; i++)
			buffer.writeSmart(this.cacheInfo[i], (byte) 101);
		buffer.writeSmart(this.cacheSize * -779_659_795, (byte) -52);
		buffer.writeStringAlt(this.extraInfo2);
	}

	/**
	 * Returns the same formula as estimateSize: 38 plus the measured size of the seven strings.
	 */
	public int estimateSizeCompact() {
		int i = 38;
		i += StringSizer.measureStringWidth(this.gpuName,
				-1_814_165_557);
		i += StringSizer.measureStringWidth(this.driverName,
				-230_437_585);
		i += StringSizer.measureStringWidth(this.directXVersion,
				-86_549_050);
		i += StringSizer.measureStringWidth(this.extraInfo1,
				1_543_634_151);
		i += StringSizer.measureStringWidth(this.cpuVendor,
				826_043_412);
		i += StringSizer.measureStringWidth(this.cpuBrand,
				1_696_983_071);
		i += StringSizer.measureStringWidth(this.extraInfo2,
				-1_727_709_066);
		return i;
	}

	/**
	 * Returns the same formula as estimateSize: 38 plus the measured size of the seven strings.
	 */
	public int estimateSizeExtended() {
		int i = 38;
		i += StringSizer.measureStringWidth(this.gpuName,
				1_297_397_207);
		i += StringSizer.measureStringWidth(this.driverName,
				-217_914_782);
		i += StringSizer.measureStringWidth(this.directXVersion,
				-1_663_890_867);
		i += StringSizer.measureStringWidth(this.extraInfo1,
				-550_168_241);
		i += StringSizer.measureStringWidth(this.cpuVendor,
				-1_083_015_730);
		i += StringSizer.measureStringWidth(this.cpuBrand,
				2_094_286_864);
		i += StringSizer.measureStringWidth(this.extraInfo2,
				-1_993_494_401);
		return i;
	}

	/**
	 * Takes one int from the script stack as an index into client.trackedSlots and writes 1 when
	 * that slot's type is 5, else 0. The two stack-pointer updates are equal and opposite, so the
	 * pointer is unchanged on return.
	 */
	static final void pushIsState5(ScriptState state, byte i) {
		int componentId = state.intStack[(state.intStackPointer -= (-907_097_457))
				* 699_208_815];
		int type = (client.trackedSlots[componentId].getTypeWithArg(1_071_010_304));
		state.intStack[(state.intStackPointer -= 907_097_457) * 699_208_815 - 1] = (type == 5 ? 1
				: 0);
	}
}
