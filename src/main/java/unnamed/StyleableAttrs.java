/*
 * Keeps a table of public static int arrays and nothing else; the class has no methods. Every
 * value falls in one of two ranges, beginning 0x0101 or 0x7f01. Each array lists its values in
 * strictly ascending order, so any low-range values come before the high-range ones. Many values
 * recur in several arrays, at different positions.
 */
package unnamed;

public final class StyleableAttrs {

	/**
	 * Holds 27 values: a run from 0x7f010003 to 0x7f010021 with gaps, then 0x7f01011c, which also
	 * sits in attrs_z. The value 0x7f010020 is at index 24 here but at index 0 in attrsU, 1 in
	 * attrsI and attrs_r, and 3 in attrs_g, so an index taken from one array cannot be reused on
	 * another.
	 */
	public static final int[] attrsA = new int[] { 0x7f010003, 0x7f010008, 0x7f01000a, 0x7f01000b, 0x7f01000c, 0x7f01000d, 0x7f01000e, 0x7f01000f, 0x7f010010, 0x7f010011, 0x7f010012, 0x7f010013, 0x7f010014, 0x7f010015, 0x7f010016, 0x7f010017, 0x7f010018, 0x7f010019, 0x7f01001a, 0x7f01001b, 0x7f01001c, 0x7f01001d, 0x7f01001e, 0x7f01001f, 0x7f010020, 0x7f010021, 0x7f01011c };
	/**
	 * final fixes only the reference: assigning to an element, such as attrsB[0], changes it for
	 * every reader in the process, and the same holds for every array here.
	 */
	public static final int[] attrsB = new int[] { 0x10100b3 };
	public static final int[] attrsC = new int[] { 0x101013f };
	/**
	 * Empty: its length is 0, a loop over it runs no times, and any index throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public static final int[] attrsD = new int[] { };
	/**
	 * Five of its six values also appear in attrsA; 0x7f010022 does not, and it is the largest
	 * value here.
	 */
	public static final int[] attrsE = new int[] { 0x7f010003, 0x7f01000d, 0x7f01000e, 0x7f010012, 0x7f010014, 0x7f010022 };
	public static final int[] attrsF = new int[] { 0x7f010023, 0x7f010024 };
	public static final int[] attrsG = new int[] { 0x7f010025 };
	public static final int[] attrsH = new int[] { 0x10100f2, 0x7f010026, 0x7f010027, 0x7f010028, 0x7f010029, 0x7f01002a };
	public static final int[] attrsI = new int[] { 0x10100d4, 0x7f010020, 0x7f01002b };
	public static final int[] attrsJ = new int[] { 0x7f01002c, 0x7f01002d };
	public static final int[] attrsK = new int[] { 0x1010034, 0x7f01002e };
	public static final int[] attrsL = new int[] { 0x7f01002f, 0x7f010030, 0x7f010031 };
	public static final int[] attrsM = new int[] { 0x7f010032 };
	/**
	 * Starts with two low-range values; the second, 0x10100d4, also opens attrsI, attrs_g and
	 * attrs_ac.
	 */
	public static final int[] attrsN = new int[] { 0x10100c4, 0x10100d4, 0x7f010001, 0x7f010007, 0x7f010033, 0x7f010034, 0x7f010035, 0x7f010036, 0x7f010037 };
	public static final int[] attrsO = new int[] { 0x7f010038, 0x7f010039 };
	public static final int[] attrsP = new int[] { 0x7f010008, 0x7f01003a, 0x7f01003b, 0x7f01003c, 0x7f01003d, 0x7f01003e, 0x7f01003f, 0x7f010040, 0x7f010041, 0x7f010042, 0x7f010043, 0x7f010044, 0x7f010045, 0x7f010046 };
	public static final int[] attrsQ = new int[] { 0x1010107, 0x7f010047, 0x7f010048 };
	public static final int[] attrsR = new int[] { 0x7f010049, 0x7f01004a };
	/**
	 * Opens with the same value that forms attrsB and starts attrs_a.
	 */
	public static final int[] attrsS = new int[] { 0x10100b3, 0x7f01004b, 0x7f01004c, 0x7f01004d, 0x7f01004e };
	public static final int[] attrsT = new int[] { 0x7f01004f, 0x7f010050, 0x7f010051, 0x7f010052, 0x7f010053, 0x7f010054, 0x7f010055, 0x7f010056 };
	/**
	 * Its last two values, 0x7f01016c and 0x7f01016d, together with 0x10100d4 make up attrs_ac.
	 */
	public static final int[] attrsU = new int[] { 0x7f010020, 0x7f010057, 0x7f010058, 0x7f010059, 0x7f01005a, 0x7f01005b, 0x7f01005c, 0x7f01005d, 0x7f01005e, 0x7f01005f, 0x7f010060, 0x7f010061, 0x7f01016c, 0x7f01016d };
	public static final int[] attrsV = new int[] { 0x7f010062, 0x7f010063, 0x7f010064, 0x7f010065, 0x7f010066, 0x7f010067, 0x7f010068 };
	public static final int[] attrsW = new int[] { 0x1010109, 0x1010200, 0x7f010069 };
	public static final int[] attrsX = new int[] { 0x7f01006a, 0x7f01006b, 0x7f01006c, 0x7f01006d, 0x7f01006e, 0x7f01006f, 0x7f010070, 0x7f010071, 0x7f010072, 0x7f010073, 0x7f010074, 0x7f010075, 0x7f010076, 0x7f010077, 0x7f010078, 0x7f010079, 0x7f01007a, 0x7f01007b, 0x7f01007c, 0x7f01007d, 0x7f01007e, 0x7f01007f, 0x7f010080, 0x7f010081 };
	public static final int[] attrsY = new int[] { 0x7f010082, 0x7f010083, 0x7f010084, 0x7f010085 };
	public static final int[] attrsZ = new int[] { 0x10100af, 0x10100c4, 0x1010126, 0x1010127, 0x1010128, 0x7f010011, 0x7f010086, 0x7f010087, 0x7f010088 };
	public static final int[] attrs_a = new int[] { 0x10100b3, 0x10100f4, 0x10100f5, 0x1010181 };
	public static final int[] attrs_b = new int[] { 0x10102ac, 0x10102ad };
	public static final int[] attrs_c = new int[] { 0x7f010089, 0x7f01008a, 0x7f01008b, 0x7f01008c, 0x7f01008d, 0x7f01008e, 0x7f01008f, 0x7f010090, 0x7f010091 };
	public static final int[] attrs_d = new int[] { 0x101000e, 0x10100d0, 0x1010194, 0x10101de, 0x10101df, 0x10101e0 };
	/**
	 * Holds 13 low-range values followed by 4 high-range ones. Keeping the order means a new entry
	 * goes to its sorted place: 0x1010100 would land at index 3, between 0x10100d0 and 0x1010106,
	 * shifting every later index up by one.
	 */
	public static final int[] attrs_e = new int[] { 0x1010002, 0x101000e, 0x10100d0, 0x1010106, 0x1010194, 0x10101de, 0x10101df, 0x10101e1, 0x10101e2, 0x10101e3, 0x10101e4, 0x10101e5, 0x101026f, 0x7f010092, 0x7f010093, 0x7f010094, 0x7f010095 };
	public static final int[] attrs_f = new int[] { 0x10100ae, 0x101012c, 0x101012d, 0x101012e, 0x101012f, 0x1010130, 0x1010131, 0x7f010096 };
	public static final int[] attrs_g = new int[] { 0x10100d4, 0x10100dd, 0x101011f, 0x7f010020, 0x7f010097, 0x7f010098, 0x7f010099, 0x7f01009a, 0x7f01009b, 0x7f01009c };
	public static final int[] attrs_h = new int[] { 0x1010176, 0x7f01009d };
	public static final int[] attrs_i = new int[] { 0x7f01009e };
	public static final int[] attrs_j = new int[] { 0x7f01009f, 0x7f0100a0, 0x7f0100a1, 0x7f0100a2 };
	public static final int[] attrs_k = new int[] { 0x10100c4, 0x7f0100a3, 0x7f0100a4, 0x7f0100a5, 0x7f0100a6 };
	public static final int[] attrs_l = new int[] { 0x7f0100a7 };
	public static final int[] attrs_m = new int[] { 0x7f0100a8 };
	public static final int[] attrs_n = new int[] { 0x10100da, 0x101011f, 0x1010220, 0x1010264, 0x7f0100a9, 0x7f0100aa, 0x7f0100ab, 0x7f0100ac, 0x7f0100ad, 0x7f0100ae, 0x7f0100af, 0x7f0100b0, 0x7f0100b1, 0x7f0100b2, 0x7f0100b3, 0x7f0100b4, 0x7f0100b5 };
	public static final int[] attrs_o = new int[] { 0x7f0100b6, 0x7f0100b7, 0x7f0100b8, 0x7f0100b9, 0x7f0100ba };
	public static final int[] attrs_p = new int[] { 0x7f0100bb, 0x7f0100bc, 0x7f0100bd, 0x7f0100be };
	public static final int[] attrs_q = new int[] { 0x7f010005 };
	public static final int[] attrs_r = new int[] { 0x101011f, 0x7f010020, 0x7f0100bf };
	public static final int[] attrs_s = new int[] { 0x1010176, 0x101017b, 0x1010262, 0x7f010021 };
	public static final int[] attrs_t = new int[] { 0x7f0100c0, 0x7f0100c1, 0x7f0100c2, 0x7f0100c3, 0x7f0100c4 };
	public static final int[] attrs_u = new int[] { 0x7f0100c5, 0x7f0100c6, 0x7f0100c7, 0x7f0100c8, 0x7f0100c9, 0x7f0100ca, 0x7f0100cb, 0x7f0100cc, 0x7f0100cd, 0x7f0100ce };
	public static final int[] attrs_v = new int[] { 0x1010124, 0x1010125, 0x1010142, 0x7f0100cf, 0x7f0100d0, 0x7f0100d1, 0x7f0100d2, 0x7f0100d3, 0x7f0100d4, 0x7f0100d5 };
	public static final int[] attrs_w = new int[] { 0x7f0100d6, 0x7f0100d7, 0x7f0100d8, 0x7f0100d9, 0x7f0100da, 0x7f0100db, 0x7f0100dc, 0x7f0100dd, 0x7f0100de, 0x7f0100df, 0x7f0100e0, 0x7f0100e1, 0x7f0100e2, 0x7f0100e3, 0x7f0100e4, 0x7f0100e5 };
	/**
	 * Its last value, 0x7f01002e, is also the last value of attrsK.
	 */
	public static final int[] attrs_x = new int[] { 0x1010095, 0x1010096, 0x1010097, 0x1010098, 0x1010161, 0x1010162, 0x1010163, 0x1010164, 0x7f01002e };
	public static final int[] attrs_y = new int[] { 0x101009a, 0x1010150, 0x7f0100e6, 0x7f0100e7, 0x7f0100e8, 0x7f0100e9, 0x7f0100ea, 0x7f0100eb, 0x7f0100ec, 0x7f0100ed };
	/**
	 * The longest array: two low-range values, then an ascending run of high-range values from
	 * 0x7f0100ee to 0x7f010159.
	 */
	public static final int[] attrs_z = new int[] { 0x1010057, 0x10100ae, 0x7f0100ee, 0x7f0100ef, 0x7f0100f0, 0x7f0100f1, 0x7f0100f2, 0x7f0100f3, 0x7f0100f4, 0x7f0100f5, 0x7f0100f6, 0x7f0100f7, 0x7f0100f8, 0x7f0100f9, 0x7f0100fa, 0x7f0100fb, 0x7f0100fc, 0x7f0100fd, 0x7f0100fe, 0x7f0100ff, 0x7f010100, 0x7f010101, 0x7f010102, 0x7f010103, 0x7f010104, 0x7f010105, 0x7f010106, 0x7f010107, 0x7f010108, 0x7f010109, 0x7f01010a, 0x7f01010b, 0x7f01010c, 0x7f01010d, 0x7f01010e, 0x7f01010f, 0x7f010110, 0x7f010111, 0x7f010112, 0x7f010113, 0x7f010114, 0x7f010115, 0x7f010116, 0x7f010117, 0x7f010118, 0x7f010119, 0x7f01011a, 0x7f01011b, 0x7f01011c, 0x7f01011d, 0x7f01011e, 0x7f01011f, 0x7f010120, 0x7f010121, 0x7f010122, 0x7f010123, 0x7f010124, 0x7f010125, 0x7f010126, 0x7f010127, 0x7f010128, 0x7f010129, 0x7f01012a, 0x7f01012b, 0x7f01012c, 0x7f01012d, 0x7f01012e, 0x7f01012f, 0x7f010130, 0x7f010131, 0x7f010132, 0x7f010133, 0x7f010134, 0x7f010135, 0x7f010136, 0x7f010137, 0x7f010138, 0x7f010139, 0x7f01013a, 0x7f01013b, 0x7f01013c, 0x7f01013d, 0x7f01013e, 0x7f01013f, 0x7f010140, 0x7f010141, 0x7f010142, 0x7f010143, 0x7f010144, 0x7f010145, 0x7f010146, 0x7f010147, 0x7f010148, 0x7f010149, 0x7f01014a, 0x7f01014b, 0x7f01014c, 0x7f01014d, 0x7f01014e, 0x7f01014f, 0x7f010150, 0x7f010151, 0x7f010152, 0x7f010153, 0x7f010154, 0x7f010155, 0x7f010156, 0x7f010157, 0x7f010158, 0x7f010159 };
	/**
	 * After its two low-range values come eight that also appear in attrsA; the rest start at
	 * 0x7f01015a.
	 */
	public static final int[] attrs_aa = new int[] { 0x10100af, 0x1010140, 0x7f010008, 0x7f01000c, 0x7f010010, 0x7f01001c, 0x7f01001d, 0x7f01001e, 0x7f01001f, 0x7f010021, 0x7f01015a, 0x7f01015b, 0x7f01015c, 0x7f01015d, 0x7f01015e, 0x7f01015f, 0x7f010160, 0x7f010161, 0x7f010162, 0x7f010163, 0x7f010164, 0x7f010165, 0x7f010166, 0x7f010167, 0x7f010168 };
	public static final int[] attrs_ab = new int[] { 0x1010000, 0x10100da, 0x7f010169, 0x7f01016a, 0x7f01016b };
	public static final int[] attrs_ac = new int[] { 0x10100d4, 0x7f01016c, 0x7f01016d };
	public static final int[] attrs_ad = new int[] { 0x7f01016e, 0x7f01016f, 0x7f010170, 0x7f010171, 0x7f010172, 0x7f010173 };
	public static final int[] attrs_ae = new int[] { 0x10100d0, 0x10100f2, 0x10100f3 };
	public static final int[] attrs_af = new int[] { 0x7f010174, 0x7f010175, 0x7f010176, 0x7f010177, 0x7f010178, 0x7f010179 };
	public static final int[] attrs_ag = new int[] { 0x7f01017a, 0x7f01017b, 0x7f01017c, 0x7f01017d };
	/**
	 * The last array; like attrsG, attrsM, attrs_i, attrs_l, attrs_m and attrs_q, it holds a
	 * single high-range value.
	 */
	public static final int[] attrs_ah = new int[] { 0x7f01017e };
}
