/*
 * Stores a fixed glyph set as static tables: each glyph is a byte[16][2] array, `alpha` gathers
 * 103 of them in one fixed order, and `alphaC` holds 103 char values in the same order, so
 * `alpha[k]` and `alphaC[k]` belong together. To get a glyph, a caller finds a char's position k
 * in `alphaC` and reads `alpha[k]`. The class declares no methods and no instance state, only
 * these tables and the padding strings in `spaces`. The arrays are shared by reference: `alpha[1]`
 * is the very object `zero` names, so any write to one is seen through the other.
 */
package inputservice.NfePrinter;

/**
 * Bitmaps (16 rows of 2 bytes each) of the characters printed in graphic
 * mode. {@link #alpha} holds the glyphs and {@link #alphaC} the character
 * at the same index.
 */
public class BMap extends Printer {

	/**
	 * Index n holds a string of n spaces, so spaces[3] is three spaces. Valid indices run from 0
	 * to 10; a larger or negative index throws ArrayIndexOutOfBoundsException.
	 */
	public static final String spaces[] = {
		"", " ", "  ", "   ", "    ", "     ", "      ", "       ", "        ", "         ", "          "
	};

	/**
	 * Index 0 of alpha, paired with alphaC[0] = 0x20. It is written out as 16 explicit rows so it
	 * has the same byte[16][2] shape as every other glyph.
	 */
	public final static byte BLANK[][] = { 
		{0, 0}, 
		{0, 0},
		{0, 0},
		{0, 0},
		{0, 0},
		{0, 0},
		{0, 0},
		{0, 0},
		{0, 0},
		{0, 0},
		{0, 0},
		{0, 0},
		{0, 0},
		{0, 0},
		{0, 0},
		{0, 0},
	};

	/**
	 * Index 1 of alpha, paired with 0x30. Values from 0x80 up need the (byte) cast because a Java
	 * byte holds -128 to 127, so (byte) 0x80 is stored as -128 and (byte) 0xE0 as 224 - 256 = -32;
	 * 0x30 or 48 fits and needs none.
	 */
	public final static byte zero[][] = {
		{0, 0},
		{7, (byte) 0x80},
		{12, (byte) 0xE0},
		{24, (byte) 0x60},
		{24, (byte) 0x30},
		{48, (byte) 0x30},
		{48, (byte) 0x30},
		{48, (byte) 0x30},
		{48, (byte) 0x30},
		{48, (byte) 0x30},
		{24, (byte) 0x30},
		{24, (byte) 0x60},
		{12, (byte) 0x60},
		{7, (byte) 0x80},
		{0, 0},
		{0, 0},
	};

	/**
	 * Index 2 of alpha, paired with 0x31. Rows 1 to 14 carry (byte) 0xc0 in the second byte,
	 * stored as -64; the last two rows are zero.
	 */
	public final static byte um[][] = { 
		{0, (byte) 0xc0}, 
		{0, (byte) 0xc0},
		{0, (byte) 0xc0},
		{0, (byte) 0xc0},
		{0, (byte) 0xc0},
		{0, (byte) 0xc0},
		{0, (byte) 0xc0},
		{0, (byte) 0xc0},
		{0, (byte) 0xc0},
		{0, (byte) 0xc0},
		{8, (byte) 0xc0},
		{31, (byte) 0xc0},
		{1, (byte) 0xc0},
		{0, (byte) 0xc0},
		{0, 0},
		{0, 0},
	};

	/**
	 * Index 3 of alpha, paired with 0x32. A cast such as (byte) 0 changes nothing, because 0
	 * already fits a byte.
	 */
	public final static byte dois[][] = { 
		{63, (byte) 0xf8}, 
		{63, (byte) 0xf8},
		{56, (byte) 0}, 
		{28, (byte) 0}, 
		{14, (byte) 0}, 
		{3,  (byte) 0x80}, 
		{1,  (byte) 0xc0}, 
		{0,  (byte) 0x60}, 
		{0,  (byte) 0x30}, 
		{0,  (byte) 0x38}, 
		{48, (byte) 0x18},
		{48, (byte) 0x18},
		{24, (byte) 0x30}, 
		{15, (byte) 0xe0}, 
		{0, 0},
		{0, 0},
	};

	/**
	 * Index 4 of alpha, paired with 0x33. Rows like {0, 0x30} and {48, 0x60} omit the cast
	 * legally, since a constant int within byte range may initialize a byte element; 0x80 without
	 * a cast would not compile.
	 */
	public final static byte tres[][] = { 
		{7,(byte) 0x80},
		{15,(byte) 0xc0},
		{56,(byte) 0x70},
		{48,(byte) 0x30},
		{0, 0x30},
		{0, 0x30},
		{0, 0x70},
		{3, (byte) 0xc0},
		{3, (byte) 0xc0},
		{0, 0x60},
		{0, 0x60},
		{48,0x60},
		{24,0x60},
		{15,(byte) 0xc0},
		{0, 0},
		{0, 0},
	};

	/**
	 * Index 5 of alpha, paired with 0x34. Its fifth row uses 127, the largest value a byte takes
	 * without a cast, beside (byte) 0xf8 = -8.
	 */
	public final static byte quatro[][] = { 
		{0, (byte) 0xe0},
		{0, (byte) 0xc0},
		{0, (byte) 0xc0},
		{0, (byte) 0xe0},
		{127, (byte) 0xf8},
		{112, (byte) 0xe0},
		{48, (byte) 0xc0},
		{24, (byte) 0xc0},
		{12, (byte) 0xe0},
		{6, (byte) 0x40},
		{2, (byte) 0x40},
		{3, (byte) 0xc0},
		{1, (byte) 0xc0},
		{0, (byte) 0xc0},
		{0, 0},
		{0, 0},
	};

	/**
	 * Index 6 of alpha, paired with 0x35. (byte) 0x0 is the same value as a plain 0.
	 */
	public final static byte cinco[][] = { 
		{7, (byte) 0x80},
		{15, (byte) 0xe0},
		{56, (byte) 0x30},
		{48, (byte) 0x38},
		{0, (byte) 0x18},
		{0, (byte) 0x18},
		{0, (byte) 0x18},
		{16, (byte) 0x38},
		{63, (byte) 0xf0},
		{27, (byte) 0xc0},
		{24, (byte) 0x0},
		{24, (byte) 0x0},
		{24, (byte) 0x0},
		{31, (byte) 0xf0},
		{0, (byte) 0},
		{0, (byte) 0},
	};

	/**
	 * Index 7 of alpha, paired with 0x36.
	 */
	public final static byte seis[][] = { 
		{3, (byte) 0x80},
		{15, (byte) 0xc0},
		{24, (byte) 0x70},
		{56, (byte) 0x30},
		{48, (byte) 0x30},
		{48, (byte) 0x30},
		{48, (byte) 0x30},
		{56, (byte) 0x70},
		{55, (byte) 0xe0},
		{49, (byte) 0x0},
		{48, (byte) 0x0},
		{24, (byte) 0x30},
		{28, (byte) 0x70},
		{7,(byte) 0xc0},
		{0,(byte) 0x0},
		{0,(byte) 0x0},
	};

	/**
	 * Index 8 of alpha, paired with 0x37.
	 */
	public final static byte sete[][] = { 
		{6,(byte) 0x0},
		{6,(byte) 0x0},
		{3,(byte) 0x0},
		{3,(byte) 0x0},
		{1, (byte) 0x80},
		{1, (byte) 0x80},
		{0,(byte) 0xc0},
		{0,(byte) 0xc0},
		{0,(byte) 0x60},
		{0,(byte) 0x60},
		{0,(byte) 0x30},
		{0,(byte) 0x30},
		{0,(byte) 0x10},
		{63, (byte) 0xf8},
		{0, (byte) 0},
		{0, (byte) 0},
	};

	/**
	 * Index 9 of alpha, paired with 0x38. Rows mix decimal and hex for the same kind of value:
	 * {12, 0x18} is the bytes 12 and 24, and 0x1c is 28.
	 */
	public final static byte oito[][] = { 
		{3,(byte) 0xc0},
		{7,(byte) 0xf0},
		{12,0x18},
		{24,0x18},
		{24,0x1c},
		{28, 0x18},
		{14, 0x30},
		{3,(byte) 0xe0},
		{7,(byte) 0xe0},
		{14, 0x30},
		{12,0x18},
		{12,0x18},
		{12,0x38},
		{7,(byte) 0xe0},
		{0,0},
		{0,0},
	};

	/**
	 * Index 10 of alpha, paired with 0x39. Codes 0x30 to 0x39 sit at indices 1 to 10, so here
	 * index = code - 0x2F; 0x35 gives 6, the slot of cinco.
	 */
	public final static byte nove[][] = { 
		{3,(byte) 0},
		{15, (byte) 0xc0},
		{24,0x60},
		{24,0x20},
		{0,0x30},
		{3,0x30},
		{15,(byte) 0xf0},
		{24,0x70},
		{24,0x30},
		{24,0x30},
		{24,0x30},
		{24,0x30},
		{28,0x60},
		{7,(byte) 0xc0},
		{0, (byte) 0},
		{0, (byte) 0},
	};

	/**
	 * Index 11 of alpha, paired with 0xe7. Its first column needs casts as well: (byte) 0xe0 is
	 * stored as -32 and (byte) 0xf0 as -16.
	 */
	public final static byte cedilha[][] = { 
		{7, (byte) 0x80},
		{0, (byte) 0xe0},
		{0, (byte) 0x60},
		{1,(byte) 0x80},
		{7,(byte) 0xc0},
		{31,(byte) 0xf8},
		{56, (byte) 0x1c},
		{112, (byte) 0},
		{(byte) 0xe0, (byte) 0},
		{(byte) 0xe0, (byte) 0},
		{(byte) 0xf0, (byte) 0},
		{112, (byte) 0x0c},
		{56, (byte) 0x1c},
		{15,(byte) 0xf0},
		{0,0},
		{0,0},
	};

	/**
	 * Index 12 of alpha; its alphaC entry is the char value 0, not a printable code.
	 */
	public final static byte carinha[][] = { 
		{3, (byte) 0xc0},
		{14, (byte) 0x70},
		{24, (byte) 0x18},
		{35, (byte) 0x84},
		{71, (byte) 0xe2},
		{72, (byte) 0x12},
		{(byte) 0xc8, (byte) 0x12},
		{(byte) 0x80, (byte) 0x02},
		{(byte) 0x80, (byte) 0x02},
		{(byte) 0xc4, (byte) 0x22},
		{78, (byte) 0x72},
		{68, (byte) 0x22},
		{32, (byte) 0x04},
		{16, (byte) 0x08},
		{15, (byte) 0xf0},
		{0, (byte) 0},
	};

	/**
	 * Index 13 of alpha, paired with 0x40. (byte) 0xd8 is stored as -40 and (byte) 0xcc as -52.
	 */
	public final static byte arroba[][] = { 
		{7, (byte) 0xe0},
		{31, (byte) 0xf0},
		{48, (byte) 0},
		{98, (byte) 0x20},
		{79, (byte) 0xf8},
		{(byte) 0xd8, (byte) 0xcc},
		{(byte) 0xd8, (byte) 0xc4},
		{(byte) 0xd8, (byte) 0x44},
		{(byte) 0xc8, (byte) 0x64},
		{76, (byte) 0x64},
		{103, (byte) 0xe4},
		{51, (byte) 0x8c},
		{56, (byte) 0x18},
		{15, (byte) 0xf0},
		{0, (byte) 0},
		{0, (byte) 0},
	};

	/**
	 * Index 14 of alpha, paired with 0x3f.
	 */
	public final static byte interrogacao[][] = { 
		{3, (byte) 0},
		{3, (byte) 0x80},
		{3, (byte) 0},
		{0, (byte) 0},
		{3, (byte) 0},
		{3, (byte) 0x80},
		{1, (byte) 0x80},
		{1, (byte) 0xe0},
		{0, 0x70},
		{0, 0x38},
		{48, 0x38},
		{56, 0x38},
		{28, 0x70},
		{15, (byte) 0xe0},
		{0,0},
		{0,0},
	};

	/**
	 * Index 15 of alpha, paired with 0x25.
	 */
	public final static byte porCento[][] = { 
		{0, (byte) 0},
		{16, (byte) 0x18},
		{24, (byte) 0x2c},
		{8, (byte) 0x64},
		{4, (byte) 0x64},
		{6, (byte) 0x64},
		{2, (byte) 0x2c},
		{49, (byte) 0x18},
		{72, (byte) 0x80},
		{(byte) 0xcc, (byte) 0xc0},
		{(byte) 0xcc, (byte) 0x40},
		{(byte) 0xcc, (byte) 0x20},
		{104, (byte) 0x30},
		{48, (byte) 0x10},
		{0, (byte) 0},
		{0, (byte) 0},
	};

	/**
	 * Index 16 of alpha, paired with 0x2f. Casts on values below 0x80, such as (byte) 0x60, leave
	 * them unchanged; only 0xc0 in the first row turns negative, to -64.
	 */
	public final static byte barraDir[][] = { 
		{(byte) 0xc0, (byte) 0},
		{(byte) 0x60, (byte) 0},
		{(byte) 0x60, (byte) 0},
		{(byte) 0x20, (byte) 0},
		{(byte) 0x30, (byte) 0},
		{(byte) 0x30, (byte) 0},
		{(byte) 0x18, (byte) 0},
		{(byte) 0x18, (byte) 0},
		{(byte) 0x18, (byte) 0},
		{(byte) 0x0c, (byte) 0},
		{(byte) 0x0c, (byte) 0},
		{(byte) 0x04, (byte) 0},
		{(byte) 0x06, (byte) 0},
		{(byte) 0x06, (byte) 0},
		{(byte) 0,    (byte) 0},
		{(byte) 0,    (byte) 0},
	};

	/**
	 * Index 17 of alpha, paired with 0x2d. Only rows 8 and 9 are nonzero, each stored as -1 and
	 * -8.
	 */
	public final static byte traco[][] = { 
		{0, (byte) 0},
		{0, (byte) 0},
		{0, (byte) 0},
		{0, (byte) 0},
		{0, (byte) 0},
		{0, (byte) 0},
		{0, (byte) 0},
		{(byte) 0xff, (byte) 0xf8},
		{(byte) 0xff, (byte) 0xf8},
		{0, (byte) 0},
		{0, (byte) 0},
		{0, (byte) 0},
		{0, (byte) 0},
		{0, (byte) 0},
		{0, (byte) 0},
		{0, (byte) 0},
	};

	/**
	 * Index 18 of alpha, paired with 0xa3. Rows such as {56, 24} use plain decimals that fit a
	 * byte without a cast.
	 */
	public final static byte libra[][] = { 
		{96, (byte) 0xf8},
		{(byte) 0x7f, (byte) 0xfc},
		{(byte) 0x3f, (byte) 0xc8},
		{24, 0},
		{28, 0},
		{28, 0},
		{(byte) 0x7f, (byte) 0x80},
		{(byte) 0x7f, (byte) 0xc0},
		{(byte) 0x3c, (byte) 0x80},
		{56, 0},
		{56, 24},
		{56, 56},
		{30, 120},
		{15, (byte) 0xf0},
		{0, (byte) 0},
		{0, (byte) 0},
	};

	/**
	 * Index 19 of alpha, paired with 0x01; this and the next two glyphs take the small codes 0x01
	 * to 0x03.
	 */
	public final static byte coroa[][] = { 
		{15, (byte) 0xc0},
		{24, (byte) 0x30},
		{62, (byte) 0xf8},
		{51, 24},
		{57, 56},
		{54, (byte) 0xd8},
		{59, 56},
		{47, (byte) 0xc8},
		{32, 8},
		{120, 56},
		{(byte) 0xee, (byte) 0xec},
		{(byte) 0xee, (byte) 0xec},
		{90, (byte) 0xa4},
		{27, 48},
		{27, (byte) 0xb0},
		{3, (byte) 0x80},
	};

	/**
	 * Index 20 of alpha, paired with 0x02.
	 */
	public final static byte horse[][] = { 
		{63, (byte) 0xfe},
		{32, 2},
		{63, (byte) 0xfe},
		{49, (byte) 0xf6},
		{31, (byte) 0xfc},
		{4, 6},
		{18, 6},
		{123, 102},
		{103, (byte) 0xf6},
		{48, 100},
		{26, 44},
		{14, 24},
		{6, 112},
		{3, (byte) 0xc0},
		{0, 0},
		{0, 0},
	};

	/**
	 * Index 21 of alpha, paired with 0x03. Unlike most glyphs its final row is not zero.
	 */
	public final static byte nirvana[][] = { 
		{3, (byte) 0xe0},
		{30, 56},
		{48, 12},
		{97, (byte) 0xe2},
		{70, 31},
		{(byte) 0xdc, 13},
		{(byte) 0x90, 13},
		{(byte) 0xf0, 5},
		{(byte) 0xc0, 5},
		{(byte) 0xc0, 5},
		{76, 1},
		{76, 49},
		{100, 98},
		{32, 6},
		{24, 12},
		{15, (byte) 0xf0},
	};

	/**
	 * Index 22 of alpha, paired with 0x2c. Rows 9 to 16 are all zero.
	 */
	public final static byte virgula[][] = { 
		{8, 0},
		{6, 0},
		{3, 0},
		{1, (byte) 0x80},
		{0, (byte) 0x80},
		{7, (byte) 0x80},
		{15, (byte) 0x80},
		{15, 0},
		{0, 0},
		{0, 0},
		{0, 0},
		{0, 0},
		{0, 0},
		{0, 0},
		{0, 0},
		{0, 0},
	};

	/**
	 * Index 23 of alpha, paired with 0x24. (byte) 0x87 is stored as -121 and (byte) 0x9e as -98.
	 */
	public final static byte cifrao[][] = {
		{0, (byte) 0x80}, 
		{0, (byte) 0x80},
		{15, (byte) 0xf8},
		{60, (byte) 0x9e},
		{112, (byte) 0x87},
		{(byte) 0xf0, (byte) 0x87},
		{0, (byte) 0x87},
		{0, (byte) 0x9e},
		{7, (byte) 0xfc},
		{63, (byte) 0x80},
		{120, (byte) 0x80},
		{112, (byte) 0x80},
		{112, (byte) 0x8f},
		{60, (byte) 0x9e},
		{15, (byte) 0xf8},
		{0, (byte) 0x80},
	};

	/**
	 * Index 24 of alpha, paired with 0x2e.
	 */
	public final static byte ponto[][] = { 
		{3, 0}, 
		{3, (byte) 0x80},
		{3, (byte) 0x80},
		{3, 0},
		{0, 0},
		{0, 0},
		{0, 0},
		{0, 0},
		{0, 0},
		{0, 0},
		{0, 0},
		{0, 0},
		{0, 0},
		{0, 0},
		{0, 0},
		{0, 0},
	};

	/**
	 * Declared before molLeftT but placed after it in alpha: index 26, paired with 0x5F, while
	 * molLeftT takes index 25 and 0x04. Only the position in alpha decides the pairing, never the
	 * order of declaration.
	 */
	public final static byte molLeft[][] = { 
		{(byte)0xff, (byte)0xff}, 
		{(byte)0xff, (byte)0xff},
		{0, 0},
		{0, 0},
		{0, 0},
		{0, 0},
		{0, 0},
		{0, 0},
		{0, 0},
		{0, 0},
		{0, 0},
		{0, 0},
		{0, 0},
		{0, 0},
		{0, 0},
		{0, 0},
	};

	/**
	 * Index 25 of alpha, paired with 0x04. The first two rows are -1, -1 and the remaining
	 * fourteen are -16, 0.
	 */
	public final static byte molLeftT[][] = { 
		{(byte)0xff, (byte)0xff}, 
		{(byte)0xff, (byte)0xff},
		{(byte)0xf0, 0},
		{(byte)0xf0, 0},
		{(byte)0xf0, 0},
		{(byte)0xf0, 0},
		{(byte)0xf0, 0},
		{(byte)0xf0, 0},
		{(byte)0xf0, 0},
		{(byte)0xf0, 0},
		{(byte)0xf0, 0},
		{(byte)0xf0, 0},
		{(byte)0xf0, 0},
		{(byte)0xf0, 0},
		{(byte)0xf0, 0},
		{(byte)0xf0, 0},
	};

	/**
	 * Index 27 of alpha, paired with 0x06. After the first two rows of -1, -1, every row is {0,
	 * 15}.
	 */
	public final static byte molLeftB[][] = { 
		{(byte)0xff, (byte)0xff}, 
		{(byte)0xff, (byte)0xff},
		{0, 15},
		{0, 15},
		{0, 15},
		{0, 15},
		{0, 15},
		{0, 15},
		{0, 15},
		{0, 15},
		{0, 15},
		{0, 15},
		{0, 15},
		{0, 15},
		{0, 15},
		{0, 15},
	};

	/**
	 * Index 29 of alpha, paired with 0x08. Only its last two rows are nonzero.
	 */
	public final static byte molRight[][] = { 
		{0, 0}, 
		{0, 0},
		{0, 0},
		{0, 0},
		{0, 0},
		{0, 0},
		{0, 0},
		{0, 0},
		{0, 0},
		{0, 0},
		{0, 0},
		{0, 0},
		{0, 0},
		{0, 0},
		{(byte)0xff, (byte)0xff},
		{(byte)0xff, (byte)0xff},
	};

	/**
	 * Index 28 of alpha, paired with 0x07, so it comes before molRight in both tables.
	 */
	public final static byte molRightT[][] = { 
		{(byte)0xf0, 0}, 
		{(byte)0xf0, 0},
		{(byte)0xf0, 0},
		{(byte)0xf0, 0},
		{(byte)0xf0, 0},
		{(byte)0xf0, 0},
		{(byte)0xf0, 0},
		{(byte)0xf0, 0},
		{(byte)0xf0, 0},
		{(byte)0xf0, 0},
		{(byte)0xf0, 0},
		{(byte)0xf0, 0},
		{(byte)0xf0, 0},
		{(byte)0xf0, 0},
		{(byte)0xff, (byte)0xff},
		{(byte)0xff, (byte)0xff},
	};

	/**
	 * Index 30 of alpha, paired with 0x09.
	 */
	public final static byte molRightB[][] = { 
		{0, 15}, 
		{0, 15},
		{0, 15},
		{0, 15},
		{0, 15},
		{0, 15},
		{0, 15},
		{0, 15},
		{0, 15},
		{0, 15},
		{0, 15},
		{0, 15},
		{0, 15},
		{0, 15},
		{(byte)0xff, (byte)0xff},
		{(byte)0xff, (byte)0xff},
	};

	/**
	 * Index 32 of alpha, paired with 0x11. All 16 rows are {0, 15}.
	 */
	public final static byte molB[][] = { 
		{0, 15}, 
		{0, 15},
		{0, 15},
		{0, 15},
		{0, 15},
		{0, 15},
		{0, 15},
		{0, 15},
		{0, 15},
		{0, 15},
		{0, 15},
		{0, 15},
		{0, 15},
		{0, 15},
		{0, 15},
		{0, 15},
	};

	/**
	 * Index 31 of alpha, paired with 0x10. All 16 rows are stored as -16, 0.
	 */
	public final static byte molT[][] = { 
		{(byte)0xf0, 0}, 
		{(byte)0xf0, 0},
		{(byte)0xf0, 0},
		{(byte)0xf0, 0},
		{(byte)0xf0, 0},
		{(byte)0xf0, 0},
		{(byte)0xf0, 0},
		{(byte)0xf0, 0},
		{(byte)0xf0, 0},
		{(byte)0xf0, 0},
		{(byte)0xf0, 0},
		{(byte)0xf0, 0},
		{(byte)0xf0, 0},
		{(byte)0xf0, 0},
		{(byte)0xf0, 0},
		{(byte)0xf0, 0},
	};

	/**
	 * Index 33 of alpha, paired with 0x61. The 26 entries from here to z run in code order, so
	 * index = 33 + (code - 0x61); 0x65 gives 37, the slot of e.
	 */
	public final static byte a[][] = {
		{15, 16}, 
		{31, (byte) 0xd8},
		{56, (byte) 0xf8},
		{48, 56},
		{48, 24},
		{56, 24},
		{31, 56},
		{15, (byte) 0xf8},
		{0, 24},
		{48, 24},
		{56, 56},
		{31, (byte) 0xf0},
		{15, (byte) 0xe0},
		{0, 0},
		{0, 0},
		{0, 0},
	};

	/**
	 * Index 85 of alpha, paired with 0x12. Indices 85 to 90 take codes 0x12 to 0x17, so index =
	 * code + 67; 0x12 is 18, and 18 + 67 = 85.
	 */
	public final static byte agudoA[][] = { 
		{(byte) 0xf, (byte) 0x98},
		{(byte) 0x1f, (byte) 0xf8},
		{(byte) 0x30, 56},
		{(byte) 0x30, 24},
		{56, 24},
		{(byte) 0xf, (byte) 0xf8},
		{0, 24},
		{48, 24},
		{(byte) 0x3c, (byte) 0x78},
		{(byte) 0xf, (byte) 0xe0},
		{0, 0},
		{1, (byte) 0x80},
		{1, (byte) 0xc0},
		{0, 0},
		{0, 0},
		{0, 0},
	};

	/**
	 * Index 86 of alpha, paired with 0x13.
	 */
	public final static byte circunflexA[][] = { 
		{(byte) 0xf, (byte) 0x98},
		{(byte) 0x3f, (byte) 0xf8},
		{(byte) 0x70, 56},
		{(byte) 0x70, 24},
		{56, 24},
		{(byte) 0xf, (byte) 0xf8},
		{0, 24},
		{48, 24},
		{(byte) 0x3f, (byte) 0xf8},
		{7, (byte) 0xc0},
		{0, 0},
		{14, (byte) 0xe0},
		{3, (byte) 0xc0},
		{0, 0},
		{0, 0},
		{0, 0},
	};	

	/**
	 * Index 87 of alpha, paired with 0x14. Row {(byte) 0x0f, 0x30} shows the cast on a value that
	 * needs none.
	 */
	public final static byte tilA[][] = { 
		{(byte) 0x0f, 0},
		{(byte) 0x3f, (byte) 0xf8},
		{(byte) 0x70, 56},
		{(byte) 0xe0, 24},
		{(byte) 0x78, 24},
		{(byte) 0x1f, (byte) 0xf8},
		{0, 24},
		{(byte) 0x70, 24},
		{(byte) 0x3e, (byte) 0xf8},
		{(byte) 0x0f, (byte) 0xe0},
		{0, 0},
		{(byte) 0x19, (byte) 0xe0},
		{(byte) 0x0f, 0x30},
		{0, 0},
		{0, 0},
		{0, 0},
	};

	/**
	 * Index 88 of alpha, paired with 0x15.
	 */
	public final static byte agudoE[][] = { 
		{7, (byte) 0x80},
		{(byte) 0x1f, (byte) 0xc0},
		{(byte) 0x38, (byte) 0x60},
		{48, 0},
		{48, 0},
		{(byte) 0x3f, (byte) 0xf0},
		{48, 48},
		{48, 0x60},
		{(byte) 0x1c, (byte) 0xe0},
		{(byte) 0xf, (byte) 0x80},
		{0, 0},
		{3, 0},
		{3, (byte) 0x80},
		{0, 0},
		{0, 0},
		{0, 0},
	};

	/**
	 * Index 89 of alpha, paired with 0x16. Its first eleven rows equal agudoE's and only rows 12
	 * and 13 differ; the two are separate arrays, so editing one leaves the other as it is.
	 */
	public final static byte circunflexE[][] = { 
		{7, (byte) 0x80},
		{(byte) 0x1f, (byte) 0xc0},
		{(byte) 0x38, (byte) 0x60},
		{48, 0},
		{48, 0},
		{(byte) 0x3f, (byte) 0xf0},
		{48, 48},
		{48, 0x60},
		{(byte) 0x1c, (byte) 0xe0},
		{(byte) 0xf, (byte) 0x80},
		{0, 0},
		{29, (byte) 0xc0},
		{7, (byte) 0x80},
		{0, 0},
		{0, 0},
		{0, 0},
	};

	/**
	 * Index 90 of alpha, paired with 0x17, the last of the six-entry block that starts at agudoA.
	 */
	public final static byte agudoI[][] = { 
		{6, 0},
		{6, 0},
		{6, 0},
		{6, 0},
		{6, 0},
		{6, 0},
		{6, 0},
		{6, 0},
		{6, 0},
		{6, 0},
		{0, 0},
		{6, 0},
		{3, 0},
		{1, 0},
		{0, 0},
		{0, 0},
	};

	/**
	 * Index 59 of alpha, paired with 0x41. Java names are case-sensitive, so A and a are distinct
	 * fields. From here to Z, index = 59 + (code - 0x41); 0x4d gives 71, the slot of M.
	 */
	public final static byte A[][] = {
		{(byte)0xe0, 12},
		{96, 12},
		{112, 24},
		{48, 24},
		{51,(byte) 0xb8},
		{63, (byte) 0xf0},
		{24, 48},
		{24, 112},
		{12, 96},
		{12,(byte) 0xe0},
		{14,(byte) 0xc0},
		{6,(byte) 0xc0},
		{7,(byte) 0x80},
		{3,(byte) 0x80},
		{0,0},
		{0,0},
	};

	/**
	 * Index 34 of alpha, paired with 0x62.
	 */
	public final static byte b[][] = { 
		{11,(byte) 0x80}, 
		{31,(byte) 0xc0},
		{24, 96},
		{24, 48},
		{24, 48},
		{24, 48},
		{24, 48},
		{24, 48},
		{30,(byte) 0xe0},
		{27,(byte) 0xc0},
		{24, 0},
		{24, 0},
		{24, 0},
		{0, 0},
		{0, 0},
		{0, 0},
	};

	/**
	 * Index 60 of alpha, paired with 0x42. The first-column values 0xff, 0xe0 and 0xef are stored
	 * as -1, -32 and -17.
	 */
	public final static byte B[][] = { 
		{(byte)0xff, (byte) 0xe0},
		{(byte)0xff, (byte) 0xf0},
		{(byte)0xe0, 28},
		{(byte)0xe0, 12},
		{(byte)0xe0, 12},
		{(byte)0xe0, 12},
		{(byte)0xe0, 24},
		{(byte)0xff, (byte) 0xf0},
		{(byte)0xef, (byte) 0xf0},
		{(byte)0xe0, 24},
		{(byte)0xe0, 24},
		{(byte)0xe0, 24},
		{(byte)0xe0, 56},
		{(byte)0xff, (byte) 0xe0},
		{0, 0},
		{0, 0},
	};

	/**
	 * Index 35 of alpha, paired with 0x63.
	 */
	public final static byte c[][] = { 
		{3,(byte) 0x80},
		{15,(byte) 0xe0},
		{28, 112},
		{56, 48},
		{48, 16},
		{48, 0},
		{48, 0},
		{48, 0},
		{48, 0},
		{48, 48},
		{56, 48},
		{31,(byte) 0xe0},
		{7,(byte)0xc0},
		{0, 0},
		{0, 0},
		{0, 0},
	};

	/**
	 * Index 61 of alpha, paired with 0x43.
	 */
	public final static byte C[][] = { 
		{3,(byte) 0xc0},
		{15,(byte) 0xf0},
		{56, 24},
		{48, 12},
		{96, 12},
		{96, 0},
		{(byte) 0xe0, 0},
		{(byte) 0xe0, 0},
		{96, 0},
		{96, 0},
		{96, 12},
		{48, 12},
		{28, 56},
		{15,(byte) 0xe0},
		{0, 0},
		{0, 0},
	};

	/**
	 * Index 36 of alpha, paired with 0x64.
	 */
	public final static byte d[][] = { 
		{7, 32}, 
		{15, (byte) 0xe0},	
		{24, (byte) 0xe0},
		{48, 96},
		{48, 96},
		{48, 96},
		{48, 96},
		{48, 96},
		{24, 96},
		{31,(byte) 0xe0},
		{7, 32},
		{0, 96},
		{0, 96},
		{0, 96},
		{0, 0},
		{0, 0},
	};

	/**
	 * Index 62 of alpha, paired with 0x44.
	 */
	public final static byte D[][] = { 
		{(byte)0xff, (byte) 0x80},
		{(byte)0xff, (byte) 0xe0},
		{(byte)0xe0, 120},
		{(byte)0xe0, 24},
		{(byte)0xe0, 12},
		{(byte)0xe0, 12},
		{(byte)0xe0, 12},
		{(byte)0xe0, 12},
		{(byte)0xe0, 12},
		{(byte)0xe0, 12},
		{(byte)0xe0, 28},
		{(byte)0xe0, 24},
		{(byte)0xe0, 112},
		{(byte)0xff, (byte) 0xc0},
		{0, 0},
		{0, 0},
	};

	/**
	 * Index 63 of alpha, paired with 0x45. (byte) 0xfc is stored as -4.
	 */
	public final static byte E[][] = { 
		{(byte) 0xff, (byte) 0xfc},
		{(byte) 0xff, (byte) 0xfc},
		{(byte) 0xe0, 0},
		{(byte) 0xe0, 0},
		{(byte) 0xe0, 0},
		{(byte) 0xe0, 0},
		{(byte) 0xe0, 0},
		{(byte) 0xff, (byte) 0xf8},
		{(byte) 0xef, (byte) 0xf8},
		{(byte) 0xe0, 0},
		{(byte) 0xe0, 0},
		{(byte) 0xe0, 0},
		{(byte) 0xe0, 0},
		{(byte) 0xff, (byte) 0xfc},
		{0, 0},
		{0, 0},
	};

	/**
	 * Index 37 of alpha, paired with 0x65. The last row has no trailing comma; Java accepts an
	 * array initializer with or without one.
	 */
	public final static byte e[][] = { 
		{3,(byte) 0x80},
		{15,(byte) 0xe0},
		{28, 112},
		{56, 56},
		{48, 0},
		{48, 0},
		{63, (byte) 0xf8},
		{48, 24},
		{48, 24},
		{24, 48},
		{15,(byte) 0xe0},
		{7,(byte) 0xc0},
		{0,0},
		{0,0},
		{0,0},
		{0,0}
	};

	/**
	 * Index 38 of alpha, paired with 0x66.
	 */
	public final static byte f[][] = {
		{6, 0},
		{6, 0},
		{6, 0},
		{6, 0},
		{6, 0},
		{6, 0},
		{6, 0},
		{6, 0},
		{6, 0},
		{31,(byte) 0x80},
		{31,(byte) 0x80},
		{6, 0},
		{7, 0},
		{7,(byte) 0xc0},
		{0,0},
		{0,0},
	};

	/**
	 * Index 64 of alpha, paired with 0x46. (byte) 0xe3 is stored as -29.
	 */
	public final static byte F[][] = {
		{(byte) 0xe0, 0},
		{(byte) 0xe0, 0},
		{(byte) 0xe0, 0},
		{(byte) 0xe0, 0},
		{(byte) 0xe0, 0},
		{(byte) 0xe0, 0},
		{(byte) 0xe0, 0},
		{(byte) 0xff, (byte) 0xf8},
		{(byte) 0xe3, (byte) 0xf8},
		{(byte) 0xe0, 0},
		{(byte) 0xe0, 0},
		{(byte) 0xe0, 0},
		{(byte) 0xe0, 0},
		{(byte) 0xff, (byte) 0xfc},
		{0, 0},
		{0, 0},
	};

	/**
	 * Index 39 of alpha, paired with 0x67.
	 */
	public final static byte g[][] = {
		{7, 0},
		{15, (byte) 0xc0},
		{24, 96},
		{0, 96},
		{15, (byte) 0xe0},
		{28, (byte) 0xe0},
		{24, 96},
		{16, 96},
		{16, 96},
		{24, 96},
		{24, 96},
		{28, (byte) 0xe0},
		{15, (byte) 0xe0},
		{0, 0},
		{0, 0},
		{0, 0},
	};

	/**
	 * Index 65 of alpha, paired with 0x47. (byte) 0xc4 is stored as -60 and (byte) 0xe4 as -28.
	 */
	public final static byte G[][] = {
		{3, (byte) 0xc4},
		{15, (byte) 0xe4},
		{56, 28},
		{48, 12},
		{96, 4},
		{96, 4},
		{(byte) 0xe0, (byte) 0xfc},
		{(byte) 0xc0, 120},
		{(byte) 0xe0, 0},
		{96, 0},
		{96, 12},
		{48, 28},
		{56, 56},
		{15, (byte) 0xe0},
		{0, 0},
		{0, 0},
	};

	/**
	 * Index 66 of alpha, paired with 0x48.
	 */
	public final static byte H[][] = { 
		{(byte)0xe0, 12},
		{(byte)0xe0, 12},
		{(byte)0xe0, 12},
		{(byte)0xe0, 12},
		{(byte)0xe0, 12},
		{(byte)0xe0, 12},
		{(byte)0xe0, 12},
		{(byte)0xff, (byte) 0xfc},
		{(byte)0xff, (byte) 0xfc},
		{(byte)0xe0, 12},
		{(byte)0xe0, 12},
		{(byte)0xe0, 12},
		{(byte)0xe0, 12},
		{(byte)0xe0, 12},
		{0, 0},
		{0, 0},
	};

	/**
	 * Index 40 of alpha, paired with 0x68. H is declared just before it, but alpha keeps all
	 * lowercase entries ahead of all uppercase ones.
	 */
	public final static byte h[][] = { 
		{24, 48},
		{24, 48},
		{24, 48},
		{24, 48},
		{24, 48},
		{24, 48},
		{24, 48},
		{24, 48},
		{28, 48},
		{31,(byte) 0xe0},
		{25,(byte) 0xc0},
		{24, 0},
		{24, 0},
		{24, 0},
		{0, 0},
		{0, 0},
	};

	/**
	 * Index 67 of alpha, paired with 0x49. Rows 1 to 14 each hold 3 and -128.
	 */
	public final static byte I[][] = { 
		{3,(byte) 0x80},
		{3,(byte) 0x80},
		{3,(byte) 0x80},
		{3,(byte) 0x80},
		{3,(byte) 0x80},
		{3,(byte) 0x80},
		{3,(byte) 0x80},
		{3,(byte) 0x80},
		{3,(byte) 0x80},
		{3,(byte) 0x80},
		{3,(byte) 0x80},
		{3,(byte) 0x80},
		{3,(byte) 0x80},
		{3,(byte) 0x80},
		{0, 0},
		{0, 0},
	};

	/**
	 * Index 68 of alpha, paired with 0x4a.
	 */
	public final static byte J[][] = { 
		{7,(byte) 0xc0},
		{31,(byte) 0xf0},
		{120, 56},
		{(byte) 0xf0, 28},
		{(byte) 0xf0, 28},
		{0, 28},
		{0, 28},
		{0, 28},
		{0, 28},
		{0, 28},
		{0, 28},
		{0, 28},
		{0, 28},
		{0, 28},
		{0, 0},
		{0, 0},
	};

	/**
	 * Index 41 of alpha, paired with 0x69.
	 */
	public final static byte i[][] = { 
		{3, 0},
		{3, 0},
		{3, 0},
		{3, 0},
		{3, 0},
		{3, 0},
		{3, 0},
		{3, 0},
		{3, 0},
		{3, 0},
		{1, 0},
		{0, 0},
		{1, 0},
		{3, 0},
		{0, 0},
		{0, 0},
	};

	/**
	 * Index 42 of alpha, paired with 0x6a.
	 */
	public final static byte j[][] = {
		{14, 0},
		{7, 0},
		{3,(byte) 0x80},
		{3,(byte) 0x80},
		{3,(byte) 0x80},
		{3,(byte) 0x80},
		{3,(byte) 0x80},
		{3,(byte) 0x80},
		{3,(byte) 0x80},
		{3,(byte) 0x80},
		{0, 0},
		{3,(byte) 0x80},
		{3,(byte) 0x80},
		{0, 0},
		{0, 0},
		{0, 0},
	};

	/**
	 * Index 69 of alpha, paired with 0x4b.
	 */
	public final static byte K[][] = { 
		{(byte)0xe0, 28},
		{(byte)0xe0, 24},
		{(byte)0xe0, 56},
		{(byte)0xe0, 112},
		{(byte)0xe0, (byte) 0xe0},
		{(byte)0xe1, (byte) 0xc0},
		{(byte)0xf3, (byte) 0x80},
		{(byte)0xff, 0},
		{(byte)0xee, 0},
		{(byte)0xe7, 0},
		{(byte)0xe3, (byte) 0x80},
		{(byte)0xe0, (byte) 0xc0},
		{(byte)0xe0, 112},
		{(byte)0xe0, 56},
		{0, 0},
		{0, 0},
	};

	/**
	 * Index 43 of alpha, paired with 0x6b.
	 */
	public final static byte k[][] = {
		{12, 56},
		{12, 48},
		{12, 96},
		{12, (byte) 0xe0},
		{12, (byte) 0xc0},
		{15, (byte) 0x80},
		{15, 0},
		{9, (byte) 0x80},
		{12, (byte) 0xc0},
		{12, 112},
		{12, 48},
		{12, 0},
		{12, 0},
		{12, 0},
		{0, 0},
		{0, 0},
	};

	/**
	 * Index 70 of alpha, paired with 0x4c.
	 */
	public final static byte L[][] = { 
		{(byte)0xff, (byte) 0xfc},
		{(byte)0xff, (byte) 0xfc},
		{(byte)0xe0, 0},
		{(byte)0xe0, 0},
		{(byte)0xe0, 0},
		{(byte)0xe0, 0},
		{(byte)0xe0, 0},
		{(byte)0xe0, 0},
		{(byte)0xe0, 0},
		{(byte)0xe0, 0},
		{(byte)0xe0, 0},
		{(byte)0xe0, 0},
		{(byte)0xe0, 0},
		{(byte)0xe0, 0},
		{0,0},
		{0,0},
	};

	/**
	 * Index 44 of alpha, paired with 0x6c.
	 */
	public final static byte l[][] = { 
		{3, 0},
		{3, 0},
		{3, 0},
		{3, 0},
		{3, 0},
		{3, 0},
		{3, 0},
		{3, 0},
		{3, 0},
		{3, 0},
		{3, 0},
		{3, 0},
		{3, 0},
		{3, 0},
		{0, 0},
		{0, 0},
	};

	/**
	 * Index 71 of alpha, paired with 0x4d. (byte) 0xc1 is stored as -63, and the decimal 68 in row
	 * 6 equals 0x44.
	 */
	public final static byte M[][] = { 
		{(byte)0xc1, 4},
		{(byte)0xc3, (byte) 0x84},
		{(byte)0xc3, (byte) 0x84},
		{(byte)0xc2, (byte) 0x84},
		{(byte)0xc6, (byte) 0xc4},
		{(byte)0xc6, 68},
		{(byte)0xc4, 100},
		{(byte)0xcc, 100},
		{(byte)0xcc, 36},
		{(byte)0xc8, 36},
		{(byte)0xd8, 52},
		{(byte)0xd0, 20},
		{(byte)0xf0, 28},
		{(byte)0xf0, 28},
		{0,0},
		{0,0},
	};

	/**
	 * Index 45 of alpha, paired with 0x6d.
	 */
	public final static byte m[][] = {
		{(byte)0xc1, 12},
		{(byte)0xc1, 12},
		{(byte)0xc1, 12},
		{(byte)0xc1, 12},
		{(byte)0xc1, 12},
		{(byte)0xc1, 12},
		{(byte)0xc1, 12},
		{(byte)0xc1, 12},
		{(byte)0xc1, (byte) 0x8c},
		{(byte)0xe3, (byte) 0x8c},
		{(byte)0xff, (byte) 0xfc},
		{(byte)0xce, (byte) 0x78},
		{0,0},
		{0,0},
		{0,0},
		{0,0},
	};

	/**
	 * Index 72 of alpha, paired with 0x4e. The decimal 108 in row 5 equals 0x6c and needs no cast.
	 */
	public final static byte N[][] = { 
		{(byte)0xe0, 12},
		{(byte)0xe0, 28},
		{(byte)0xe0, 60},
		{(byte)0xe0, 60},
		{(byte)0xe0, 108},
		{(byte)0xe0, (byte) 0xcc},
		{(byte)0xe1, (byte) 0xcc},
		{(byte)0xe3, (byte) 0x8c},
		{(byte)0xe7, 12},
		{(byte)0xe6, 12},
		{(byte)0xec, 12},
		{(byte)0xf8, 12},
		{(byte)0xf8, 12},
		{(byte)0xf0, 12},
		{0,0},
		{0,0},
	};

	/**
	 * Index 46 of alpha, paired with 0x6e.
	 */
	public final static byte n[][] = { 
		{56, 48},
		{56, 48},
		{56, 48},
		{56, 48},
		{56, 48},
		{56, 48},
		{56, 48},
		{56, 48},
		{56, 48},
		{56, 48},
		{60, 48},
		{63, (byte) 0xf0},
		{17,(byte) 0xc0},
		{0, 0},
		{0, 0},
		{0, 0},
	};

	/**
	 * Index 73 of alpha, paired with 0x4f.
	 */
	public final static byte O[][] = { 
		{7,(byte) 0xc0},
		{15,(byte) 0xe0},
		{56, 56},
		{48, 24},
		{96, 12},
		{96, 12},
		{(byte) 0xc0, 12},
		{(byte) 0xc0, 4},
		{(byte) 0xc0, 12},
		{96, 12},
		{96, 12},
		{48, 24},
		{56, 48},
		{15,(byte) 0xe0},
		{0, 0},
		{0, 0},
	};

	/**
	 * Index 47 of alpha, paired with 0x6f.
	 */
	public final static byte o[][] = { 
		{7,(byte) 0x80},
		{15,(byte) 0xc0},
		{24, 96},
		{56, 48},
		{48, 48},
		{48, 48},
		{48, 48},
		{48, 48},
		{48, 48},
		{24, 112},
		{31,(byte) 0xe0},
		{7,(byte) 0xc0},
		{0, 0},
		{0, 0},
		{0, 0},
		{0, 0},
	};

	/**
	 * Index 74 of alpha, paired with 0x50.
	 */
	public final static byte P[][] = { 
		{(byte)0xe0, 0},
		{(byte)0xe0, 0},
		{(byte)0xe0, 0},
		{(byte)0xe0, 0},
		{(byte)0xe0, 0},
		{(byte)0xe0, 0},
		{(byte)0xff, (byte) 0xe0},
		{(byte)0xff, (byte) 0xf8},
		{(byte)0xe0, 28},
		{(byte)0xe0, 12},
		{(byte)0xe0, 12},
		{(byte)0xe0, 12},
		{(byte)0xe0, 24},
		{(byte)0xff, (byte) 0xf0},
		{0,0},
		{0,0},
	};

	/**
	 * Index 48 of alpha, paired with 0x70.
	 */
	public final static byte p[][] = { 
		{24, 0},
		{24, 0},
		{24, 0},
		{24, 0},
		{31,(byte) 0xe0},
		{30,(byte) 0xf0},
		{28, 48},
		{24, 48},
		{24, 56},
		{24, 56},
		{24, 48},
		{28, 48},
		{31,(byte) 0xe0},
		{9,(byte) 0xc0},
		{0, 0},
		{0, 0},
	};

	/**
	 * Index 75 of alpha, paired with 0x51.
	 */
	public final static byte Q[][] = { 
		{0, 0},
		{3, (byte) 0x8c},
		{31, (byte) 0xf8},
		{56, (byte) 0x78},
		{96, (byte) 0xd8},
		{96, 12},
		{(byte) 0xe0, 12},
		{(byte) 0xc0, 12},
		{(byte) 0xc0, 12},
		{96, 12},
		{96, 12},
		{48, 24},
		{56, 48},
		{15,(byte) 0xe0},
		{0, 0},
		{0, 0},
	};

	/**
	 * Index 49 of alpha, paired with 0x71. (byte) 0xa0 is stored as -96.
	 */
	public final static byte q[][] = { 
		{0, 96},
		{0, 96},
		{0, 96},
		{0, 32},
		{15, (byte) 0xa0},
		{28,(byte) 0xe0},
		{24, 96},
		{16, 96},
		{48, 96},
		{16, 96},
		{24, 96},
		{24, 96},
		{15,(byte) 0xe0},
		{3, 32},
		{0, 0},
		{0, 0},
	};

	/**
	 * Index 76 of alpha, paired with 0x52.
	 */
	public final static byte R[][] = { 
		{(byte)0xe0, 12},
		{(byte)0xe0, 12},
		{(byte)0xe0, 24},
		{(byte)0xe0, 24},
		{(byte)0xe0, 56},
		{(byte)0xe0, 48},
		{(byte)0xe1, (byte) 0xe0},
		{(byte)0xff, (byte) 0xf0},
		{(byte)0xe0, 56},
		{(byte)0xe0, 28},
		{(byte)0xe0, 12},
		{(byte)0xe0, 28},
		{(byte)0xe0, 24},
		{(byte)0xff, (byte) 0xf0},
		{0,0},
		{0,0},
	};

	/**
	 * Index 50 of alpha, paired with 0x72.
	 */
	public final static byte r[][] = { 
		{14, 0},
		{14, 0},
		{14, 0},
		{14, 0},
		{14, 0},
		{14, 0},
		{14, 0},
		{14, 0},
		{14, 0},
		{14, 0},
		{15,(byte) 0x80},
		{15,(byte) 0xe0},
		{4, 96},
		{0, 0},
		{0, 0},
		{0, 0},
	};

	/**
	 * Index 77 of alpha, paired with 0x53.
	 */
	public final static byte S[][] = { 
		{3,(byte) 0xc0},
		{31,(byte) 0xf0},
		{56, 24},
		{96, 12},
		{(byte) 0xe0, 12},
		{0, 12},
		{0, 56},
		{7, (byte) 0xf0},
		{63, 0},
		{48, 0},
		{96, 8},
		{112, 28},
		{56, 56},
		{15,(byte) 0xe0},
		{0, 0},
		{0, 0},
	};

	/**
	 * Index 51 of alpha, paired with 0x73.
	 */
	public final static byte s[][] = { 
		{7,(byte) 0x80},
		{15,(byte) 0xe0},
		{28, 112},
		{24, 48},
		{0, 48},
		{0, (byte) 0xf0},
		{7,(byte) 0xe0},
		{31,(byte) 0x80},
		{24, 0},
		{24, 48},
		{24, 112},
		{15,(byte) 0xe0},
		{3,(byte) 0x80},
		{0, 0},
		{0, 0},
		{0, 0},
	};

	/**
	 * Index 78 of alpha, paired with 0x54.
	 */
	public final static byte T[][] = { 
		{3,(byte) 0x80},
		{3,(byte) 0x80},
		{3,(byte) 0x80},
		{3,(byte) 0x80},
		{3,(byte) 0x80},
		{3,(byte) 0x80},
		{3,(byte) 0x80},
		{3,(byte) 0x80},
		{3,(byte) 0x80},
		{3,(byte) 0x80},
		{3,(byte) 0x80},
		{3,(byte) 0x80},
		{3,(byte) 0x80},
		{(byte) 0xff, (byte) 0xfc},
		{0, 0},
		{0, 0},
	};

	/**
	 * Index 52 of alpha, paired with 0x74.
	 */
	public final static byte t[][] = { 
		{1,(byte) 0xc0},
		{3,(byte) 0xc0},
		{3,(byte) 0},
		{3,(byte) 0},
		{3,(byte) 0},
		{3,(byte) 0},
		{3,(byte) 0},
		{3,(byte) 0},
		{3,(byte) 0},
		{3,(byte) 0},
		{15,(byte) 0xc0},
		{7,(byte) 0},
		{3,(byte) 0}, 
		{3,(byte) 0}, 
		{0, 0}, 
		{0, 0},
	};

	/**
	 * Index 79 of alpha, paired with 0x55.
	 */
	public final static byte U[][] = { 
		{7,(byte) 0xc0},
		{31,(byte) 0xf0},
		{56, 56},
		{112, 28},
		{96, 12},
		{(byte) 0xe0, 12},
		{(byte) 0xe0, 12},
		{(byte) 0xe0, 12},
		{(byte) 0xe0, 12},
		{(byte) 0xe0, 12},
		{(byte) 0xe0, 12},
		{(byte) 0xe0, 12},
		{(byte) 0xe0, 12},
		{(byte) 0xe0, 12},
		{0, 0},
		{0, 0},
	};

	/**
	 * Index 53 of alpha, paired with 0x75. (byte) 0xb0 is stored as -80.
	 */
	public final static byte u[][] = { 
		{6, 32},
		{31, (byte) 0xb0},
		{24, (byte) 0xf0},
		{48, 112},
		{48, 48},
		{48, 48},
		{48, 48},
		{48, 48},
		{48, 48},
		{48, 48},
		{48, 48},
		{48, 48},
		{0, 32},
		{0, 0},
		{0, 0},
		{0, 0},
	};

	/**
	 * Index 80 of alpha, paired with 0x56.
	 */
	public final static byte V[][] = { 
		{3,(byte) 0x80},
		{3,(byte) 0x80},
		{3,(byte) 0x80},
		{6,(byte) 0xc0},
		{6,(byte) 0xc0},
		{12, 96},
		{12, 96},
		{24, 48},
		{24, 48},
		{24, 48},
		{48, 24},
		{48, 24},
		{96, 8},
		{96, 12},
		{0, 0},
		{0, 0},
	};

	/**
	 * Index 54 of alpha, paired with 0x76.
	 */
	public final static byte v[][] = { 
		{3,(byte) 0},
		{3,(byte) 0x80},
		{3,(byte) 0x80},
		{7,(byte) 0xc0},
		{6,(byte) 0xc0},
		{6,(byte) 0xc0},
		{12, 96},
		{12, 96},
		{28, 96},
		{24, 48},
		{24, 48},
		{56, 56},
		{0, 0},
		{0, 0},
		{0, 0},
		{0, 0},
	};

	/**
	 * Index 81 of alpha, paired with 0x57.
	 */
	public final static byte W[][] = { 
		{24, 48},
		{24, 48},
		{24, 48},
		{28, 112},
		{20, 80},
		{52, 88},
		{36, 72},
		{36, 72},
		{38,(byte) 0xc8},
		{34,(byte) 0x88},
		{98,(byte) 0x8c},
		{98,(byte) 0x8c},
		{67,(byte) 0x84},
		{(byte)0xc1, 4},
		{0, 0},
		{0, 0},
	};

	/**
	 * Index 55 of alpha, paired with 0x77.
	 */
	public final static byte w[][] = { 
		{24, 48},
		{28, 112},
		{28, 112},
		{28, 112},
		{52, 88},
		{54,(byte) 0xd8},
		{54,(byte) 0xd8},
		{34,(byte) 0xc8},
		{99,(byte) 0x88},
		{99,(byte) 0x8c},
		{99,(byte) 0x8c},
		{(byte)0xe1, 12},
		{0, 0},
		{0, 0},
		{0, 0},
		{0, 0},
	};

	/**
	 * Index 82 of alpha, paired with 0x58.
	 */
	public final static byte X[][] = { 
		{96, 12},
		{48, 24},
		{56, 56},
		{24, 48},
		{12, 96},
		{6,(byte) 0xc0},
		{7,(byte) 0xc0},
		{3,(byte) 0x80},
		{3,(byte) 0x80},
		{6,(byte) 0xc0},
		{12, 96},
		{28, 112},
		{24, 48},
		{48, 24},
		{0, 0},
		{0, 0},
	};

	/**
	 * Index 56 of alpha, paired with 0x78.
	 */
	public final static byte x[][] = { 
		{48, 48},
		{56, 112},
		{28, 96},
		{12,(byte) 0xc0},
		{6,(byte) 0xc0},
		{7,(byte) 0x80},
		{3,(byte) 0},
		{7,(byte) 0x80},
		{6,(byte) 0xc0},
		{12,(byte) 0xc0},
		{28, 96},
		{56, 112},
		{0, 0},
		{0, 0},
		{0, 0},
		{0, 0},
	};

	/**
	 * Index 83 of alpha, paired with 0x59.
	 */
	public final static byte Y[][] = { 
		{3,(byte) 0},
		{3,(byte) 0},
		{3,(byte) 0},
		{3,(byte) 0},
		{3,(byte) 0},
		{1,(byte) 0},
		{3,(byte) 0x80},
		{3,(byte) 0x80},
		{6,(byte) 0xc0},
		{12, 96},
		{28, 112},
		{24, 48},
		{48, 24},
		{96, 12},
		{0, 0},
		{0, 0},
	};

	/**
	 * Index 57 of alpha, paired with 0x79.
	 */
	public final static byte y[][] = { 
		{12, 0},
		{14, 0},
		{3,(byte) 0x0},
		{3,(byte) 0x0},
		{1,(byte) 0x0},
		{3,(byte) 0x80},
		{3,(byte) 0x80},
		{6,(byte) 0xc0},
		{6,(byte) 0xc0},
		{4, 64},
		{12, 96},
		{12, 96},
		{24, 48},
		{0, 0},
		{0, 0},
		{0, 0},
	};

	/**
	 * Index 84 of alpha, paired with 0x5a, the last slot of the uppercase run; by the formula, 59
	 * + (0x5a - 0x41) = 59 + 25 = 84.
	 */
	public final static byte Z[][] = { 
		{(byte)0xff, (byte)0xfc},
		{(byte)0xff, (byte)0xfc},
		{112, 0},
		{48, 0},
		{28, 0},
		{14, 0},
		{7, 0},
		{3,(byte) 0x80},
		{1,(byte) 0xc0},
		{0, (byte) 0xe0},
		{0, 0x70},
		{0, 0x38},
		{0, 0x1c},
		{63, (byte) 0xfc},
		{0, 0},
		{0, 0},
	};

	/**
	 * Index 58 of alpha, paired with 0x7a, the last slot of the lowercase run: 33 + 25 = 58.
	 */
	public final static byte z[][] = { 
		{63, (byte) 0xf0},
		{63, (byte) 0xf0},
		{56, 0},
		{28, 0},
		{14, 0},
		{7, 0},
		{3,(byte) 0x80},
		{1,(byte) 0xc0},
		{0, (byte) 0xc0},
		{0, 0x60},
		{31, (byte) 0xf0},
		{63, (byte) 0xf0},
		{0, 0},
		{0, 0},
		{0, 0},
		{0, 0},
	};

	/**
	 * Index 91 of alpha, paired with 0x18. All 16 rows are identical, stored as -24 and -82.
	 */
	public final static byte FF[][] = {
		{(byte) 0xe8, (byte) 0xae},
		{(byte) 0xe8, (byte) 0xae},
		{(byte) 0xe8, (byte) 0xae},
		{(byte) 0xe8, (byte) 0xae},
		{(byte) 0xe8, (byte) 0xae},
		{(byte) 0xe8, (byte) 0xae},
		{(byte) 0xe8, (byte) 0xae},
		{(byte) 0xe8, (byte) 0xae},
		{(byte) 0xe8, (byte) 0xae},
		{(byte) 0xe8, (byte) 0xae},
		{(byte) 0xe8, (byte) 0xae},
		{(byte) 0xe8, (byte) 0xae},
		{(byte) 0xe8, (byte) 0xae},
		{(byte) 0xe8, (byte) 0xae},
		{(byte) 0xe8, (byte) 0xae},
		{(byte) 0xe8, (byte) 0xae},
	};

	/**
	 * Index 92 of alpha, paired with 0x19. Only rows 3 and 4 are nonzero.
	 */
	public final static byte ZZ[][] = {
		{0, 0},
		{0, 0},
		{(byte)0xff, (byte)0xff},
		{(byte)0xff, (byte)0xff},
		{0, 0},
		{0, 0},
		{0, 0},
		{0, 0},
		{0, 0},
		{0, 0},
		{0, 0},
		{0, 0},
		{0, 0},
		{0, 0},
		{0, 0},
		{0, 0},
	};


	/**
	 * Index 93 of alpha, paired with 0x2b.
	 */
	public final static byte mais[][] = { 
		{0, 0},
		{0, 0},
		{0, 0},
		{7, 0},
		{7, 0},
		{7, 0},
		{7, 0},
		{(byte)0xff, (byte) 0xf8},
		{(byte)0xff, (byte) 0xf8},
		{7, 0},
		{7, 0},
		{7, 0},
		{7, 0},
		{0, 0},
		{0, 0},
		{0, 0},
	};

	/**
	 * Index 94 of alpha, paired with 0x3d.
	 */
	public final static byte igual[][] = { 
		{0, 0},
		{0, 0},
		{0, 0},
		{0, 0},
		{0, 0},
		{(byte)0xff, (byte) 0xf8},
		{(byte)0xff, (byte) 0xf8},
		{(byte)0xff, (byte) 0xf8},
		{(byte)0xff, (byte) 0xf8},
		{0, 0},
		{0, 0},
		{(byte)0xff, (byte) 0xf8},
		{(byte)0xff, (byte) 0xf8},
		{0, 0},
		{0, 0},
		{0, 0},
	};

	/**
	 * Index 95 of alpha, paired with 0x28.
	 */
	public final static byte parentesesEsq[][] = { 
		{0, (byte) 0x3c}, 
		{1, (byte) 0xf0},
		{0x7, (byte) 0xc0},
		{(byte) 0x1f, 0},
		{(byte) 0x3c, 0},
		{(byte) 0x7c, 0},
		{(byte) 0xf8, 0},
		{(byte) 0x7c, 0},
		{(byte) 0xf8, 0},
		{(byte) 0xf8, 0},
		{(byte) 0xf8, 0},
		{(byte) 0x78, 0},
		{(byte) 0x7c, 0},
		{1, (byte) 0xe0},
		{0, 0},
		{0, 0},
	};

	/**
	 * Index 96 of alpha, paired with 0x29. (byte) 0x0F changes nothing, since 15 fits a byte.
	 */
	public final static byte parentesesDir[][] = { 
		{(byte) 0x3c, 0}, 
		{(byte) 0x0F, (byte) 0x80},
		{(byte) 0x3, (byte) 0xe0},
		{0, (byte) 0xf8},
		{0, (byte) 0x78},
		{0, (byte) 0x7c},
		{0, (byte) 0x3c},
		{0, (byte) 0x7c},
		{0, (byte) 0x3c},
		{0, (byte) 0x3c},
		{0, (byte) 0x38},
		{0, (byte) 0x78},
		{0, (byte) 0x78},
		{62, 0},
		{0, 0},
		{0, 0},
	};	

	/**
	 * Index 97 of alpha, paired with 0x2a.
	 */
	public final static byte asterisco[][] = { 
		{0, 0}, 
		{24, (byte) 0xc0},
		{56, (byte) 0xe0},
		{29, (byte) 0xc0},
		{0x0f, (byte) 0x80},
		{7, 0},
		{0x3f, (byte) 0xe0},
		{7, 0},
		{0x3f, (byte) 0xe0},
		{(byte) 0xff, (byte) 0xf0},
		{114, (byte) 0x70},
		{7, 8},
		{7, 8},
		{3, (byte) 0x80},
		{0, 0},
		{0, 0},
	};

	/**
	 * Index 98 of alpha, paired with 0x26.
	 */
	public final static byte eComercial[][] = { 
		{60, (byte) 0x38},
		{(byte) 0x7e, (byte) 0x7c},
		{(byte) 0xe3, (byte) 0xe4},
		{(byte) 0xe1, (byte) 0xc0},
		{(byte) 0xe3, (byte) 0xc0},
		{99, (byte) 0x60},
		{55, (byte) 0x30},
		{30, (byte) 0x30},
		{14, (byte) 0x38},
		{(byte) 0xf, (byte) 0xbc},
		{29, (byte) 0x80},
		{28, (byte) 0xc0},
		{12, (byte) 0xc0},
		{15, (byte) 0xc0},
		{0, 0},
		{0, 0},
	};

	/**
	 * Index 99 of alpha, paired with 0xaa. This array and the next three fill the last four slots,
	 * 99 to 102, with codes 0xaa to 0xad in order.
	 */
	public final static byte bradesco1[][] = { 
		{(byte)0xff, 63}, 
		{(byte)0x7f, 63},
		{(byte)0xff, 63},
		{(byte)0xff, 63},
		{(byte)0xff, 63},
		{(byte)0xfc, 63},
		{(byte)0xfe, 0},
		{(byte)0xff, (byte)0x80},
		{(byte)0xff, (byte)0xc7},
		{(byte)0xff, (byte)0xe0},
		{(byte)0xff, (byte)0xf8},
		{(byte)0xff, (byte)0xff},
		{(byte)0xff, (byte)0xff},
		{(byte)0xff, (byte)0xff},
		{(byte)0xff, (byte)0xff},
		{(byte)0x7f, (byte)0xff},
	};


	/**
	 * Index 100 of alpha, paired with 0xab.
	 */
	public final static byte bradesco2[][] = { 
		{(byte)0xff, 63}, 
		{(byte)0xff, 63},
		{(byte)0xfe, 63},
		{(byte)0xfc, 63},
		{(byte)0xf8, (byte)0x7f},
		{(byte)0xc1, (byte)0xff},
		{3, (byte)0xff},
		{63, (byte)0xff},
		{(byte)0xf9, (byte)0xff},
		{3, (byte)0xff},
		{15, (byte)0xff},
		{(byte)0xff, (byte)0xff},
		{(byte)0xff, (byte)0xff},
		{(byte)0xff, (byte)0xff},
		{(byte)0xff, (byte)0xff},
		{(byte)0xff, (byte)0xff},
	};

	/**
	 * Index 101 of alpha, paired with 0xac. Row 13's (byte) 0xd9 is stored as -39.
	 */
	public final static byte bradesco3[][] = { 
		{(byte)0xff, (byte)0xff}, 
		{(byte)0xff, (byte)0xff},
		{(byte)0xff, (byte)0xff},
		{(byte)0xff, (byte)0xff},
		{(byte)0xff, (byte)0xff},
		{(byte)0xff, (byte)0xf9},
		{(byte)0xff, (byte)0xf9},
		{(byte)0xff, (byte)0xf9},
		{(byte)0xff, (byte)0xf9},
		{(byte)0xff, (byte)0xf9},
		{(byte)0xff, (byte)0xf9},
		{(byte)0xff, (byte)0xf9},
		{(byte)0xff, (byte)0xd9},
		{(byte)0xff, (byte)0x9f},
		{(byte)0xff, (byte)0xbf},
		{(byte)0x7f, (byte)0x3f},
	};

	/**
	 * Index 102 of alpha, paired with 0xad, the final slot in both tables.
	 */
	public final static byte bradesco4[][] = { 
		{(byte)0xff, (byte)0xff}, 
		{(byte)0xff, (byte)0xff},
		{(byte)0xff, (byte)0xff},
		{(byte)0xff, (byte)0xff},
		{(byte)0xff, (byte)0xff},
		{(byte)0x1f, (byte)0xff},
		{(byte)0x1f, (byte)0xff},
		{(byte)0x1f, (byte)0xff},
		{(byte)0x1f, (byte)0xff},
		{(byte)0x1f, (byte)0xff},
		{(byte)0x1f, (byte)0xff},
		{(byte)0x1f, (byte)0xff},
		{(byte)0x19, (byte)0xff},
		{(byte)0x1c, (byte)0xff},
		{(byte)0x1e, 127},
		{(byte)0x1f, 63},
	};

	/**
	 * Holds 103 references, not copies: alpha[1] is the zero array itself, so assigning
	 * alpha[1][0][0] changes zero too. final fixes only the reference, not the elements. It must
	 * stay in step with alphaC: inserting a glyph here without inserting its code at the same
	 * position there shifts every later pairing by one.
	 */
	public final static byte alpha[][][] = {
		BLANK, zero, um, dois,
		tres, quatro, cinco, seis,
		sete, oito, nove, cedilha,
		carinha, arroba, interrogacao, porCento,
		barraDir, traco, libra, coroa,
		horse, nirvana, virgula, cifrao,
		ponto, molLeftT, molLeft, molLeftB,
		molRightT, molRight, molRightB, molT,
		molB,

		a, b, c,
		d, e, f,
		g, h, i,
		j, k, l,
		m, n, o,
		p, q, r,
		s, t, u,
		v, w, x,
		y, z,

		A, B,	C,	
		D, E,	F,	
		G, H,	I,
		J, K,	L,	
		M, N,	O,
		P, Q,	R,
		S, T,	U,
		V, W,	X,
		Y, Z,

		agudoA, 
		circunflexA,
		tilA,
		agudoE, 
		circunflexE, 
		agudoI,

		
		FF,
		ZZ,
		mais,
		igual,
		parentesesEsq,
		parentesesDir,
		asterisco,
		eComercial,
		bradesco1,
		bradesco2,
		bradesco3,
		bradesco4
	};

	/**
	 * Holds 103 entries in the same order as alpha, and no value occurs twice, so a code matches
	 * at most one index. For example, 0x62 is found at index 34, which selects alpha[34], the
	 * array b. Since char is an unsigned 16-bit type, values such as 0xe7 or 0xad need no cast,
	 * unlike the byte tables.
	 */
	public final static char alphaC[] = { 
		0x20, 0x30, 0x31, 0x32,
		0x33, 0x34, 0x35, 0x36,
		0x37, 0x38, 0x39, 0xe7,
		0, 0x40, 0x3f, 0x25,
		0x2f, 0x2d, 0xa3, 0x01,
		0x02, 0x03, 0x2c, 0x24,
		0x2e, 0x04, 0x5F, 0x06,
		0x07, 0x08, 0x9, 0x10,
		0x11,

		0x61, 0x62, 0x63,
		0x64, 0x65, 0x66,
		0x67, 0x68, 0x69,
		0x6a, 0x6b, 0x6c,
		0x6d, 0x6e, 0x6f,
		0x70, 0x71, 0x72,
		0x73, 0x74, 0x75,
		0x76, 0x77, 0x78,
		0x79, 0x7a,

		0x41, 0x42, 0x43,
		0x44, 0x45, 0x46,
		0x47, 0x48, 0x49,
		0x4a, 0x4b, 0x4c,
		0x4d, 0x4e, 0x4f,
		0x50, 0x51, 0x52,
		0x53, 0x54, 0x55,
		0x56, 0x57, 0x58,
		0x59, 0x5a,

		0x12,
		0x13,
		0x14,
		0x15,
		0x16,
		0x17,

		0x18,
		0x19,
		0x2b, 0x3d, 0x28, 0x29, 0x2a, 0x26,
		0xaa,
		0xab,
		0xac,
		0xad,
	};
}
