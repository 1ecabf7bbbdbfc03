/*
 * Declares a fixed table of int constants: a long run of single-value index fields, then int
 * arrays of much larger values. Nothing here runs logic or holds state beyond the static
 * initialisers, and other code reads the fields directly by name. The index fields repeat values
 * heavily, so a value alone does not identify the field it came from. Every array lists distinct
 * values in strictly ascending order, and several arrays share individual values.
 */
package app.ids;

/**
 * Declared final so no subclass can add or shadow fields; every member is static, so callers write
 * AttrIds.name and never need an instance.
 */
public final class AttrIds {
    /**
     * Each int field set from a literal is a compile-time constant, so javac copies its value into
     * every class that reads it. After changing a value here, recompile all users, or they keep
     * the old number.
     */
    public static final int indexA = 5;
    /**
     * Suffix-0 fields climb by one from indexA0 = 31 to indexG0 = 37, then indexH0 is 39, not 38;
     * the value 38 appears on indexL1 instead. The run restarts at indexL0 = 0.
     */
    public static final int indexA0 = 31;
    public static final int indexA1 = 2;
    public static final int indexA2 = 4;
    public static final int indexA3 = 1;
    public static final int indexA5 = 49;
    /**
     * Fields with no numeric suffix count up one per letter, from indexA = 5 to indexG = 11. Then
     * indexI = 0 starts over, so indexA and indexN both equal 5.
     */
    public static final int indexB = 6;
    public static final int indexB0 = 32;
    public static final int indexB1 = 3;
    /**
     * indexA2 is 4 and this is 6, so the suffix-2 run skips 5 at this point.
     */
    public static final int indexB2 = 6;
    public static final int indexB3 = 2;
    /**
     * Suffix-4 fields begin at 0 here and again at indexD4 = 0. From indexE4 = 1 they add one per
     * letter, reaching indexZ4 = 22.
     */
    public static final int indexB4 = 0;
    public static final int indexB5 = 50;
    public static final int indexC = 7;
    public static final int indexC0 = 33;
    public static final int indexC1 = 4;
    public static final int indexC2 = 7;
    public static final int indexC3 = 3;
    public static final int indexC5 = 51;
    public static final int indexD = 8;
    public static final int indexD0 = 34;
    public static final int indexD1 = 5;
    public static final int indexD2 = 8;
    public static final int indexD3 = 4;
    public static final int indexD4 = 0;
    public static final int indexD5 = 52;
    public static final int indexE = 9;
    public static final int indexE0 = 35;
    public static final int indexE1 = 6;
    public static final int indexE2 = 9;
    public static final int indexE3 = 5;
    public static final int indexE4 = 1;
    /**
     * Suffix-5 values run 49, 50, 51, 52 for A5 to D5, then jump to 55 here, so no suffix-5 field
     * holds 53 or 54. The lowercase suffix-5 run, 23 to 48, ends exactly one below indexA5 = 49.
     */
    public static final int indexE5 = 55;
    public static final int indexF = 10;
    public static final int indexF0 = 36;
    public static final int indexF1 = 7;
    public static final int indexF3 = 6;
    public static final int indexF4 = 2;
    public static final int indexF5 = 56;
    public static final int indexG = 11;
    public static final int indexG0 = 37;
    /**
     * Suffix-1 values jump here from indexF1 = 7 to 31, and later from indexK1 = 35 to indexL1 =
     * 38. No field with this suffix holds 36 or 37.
     */
    public static final int indexG1 = 31;
    public static final int indexG2 = 0;
    public static final int indexG3 = 7;
    public static final int indexG4 = 3;
    public static final int indexG5 = 57;
    public static final int indexH0 = 39;
    public static final int indexH1 = 32;
    public static final int indexH2 = 1;
    public static final int indexH4 = 4;
    public static final int indexH5 = 58;
    /**
     * Two case labels with the same constant value in one switch fail to compile. indexI and
     * indexV are both 0, so they cannot label separate cases of the same switch.
     */
    public static final int indexI = 0;
    public static final int indexI0 = 40;
    public static final int indexI1 = 33;
    public static final int indexI2 = 2;
    /**
     * Suffix-3 fields restart at 0 here after indexG3 = 7, and restart again at indexM3 = 0. From
     * indexN3 = 1 they rise one per letter to indexZ3 = 13.
     */
    public static final int indexI3 = 0;
    public static final int indexI4 = 5;
    public static final int indexI5 = 59;
    public static final int indexJ = 1;
    public static final int indexJ0 = 41;
    public static final int indexJ1 = 34;
    public static final int indexJ2 = 3;
    public static final int indexJ3 = 1;
    public static final int indexJ4 = 6;
    public static final int indexJ5 = 60;
    public static final int indexK = 2;
    public static final int indexK1 = 35;
    public static final int indexK2 = 4;
    public static final int indexK3 = 2;
    public static final int indexK4 = 7;
    public static final int indexK5 = 61;
    public static final int indexL = 3;
    public static final int indexL0 = 0;
    public static final int indexL1 = 38;
    public static final int indexL2 = 5;
    public static final int indexL4 = 8;
    public static final int indexL5 = 62;
    public static final int indexM = 4;
    public static final int indexM0 = 1;
    public static final int indexM1 = 39;
    public static final int indexM2 = 6;
    public static final int indexM3 = 0;
    public static final int indexM4 = 9;
    public static final int indexN = 5;
    public static final int indexN0 = 2;
    public static final int indexN2 = 7;
    public static final int indexN3 = 1;
    public static final int indexN4 = 10;
    public static final int indexN5 = 0;
    public static final int indexO = 6;
    public static final int indexO0 = 3;
    public static final int indexO1 = 0;
    public static final int indexO2 = 8;
    public static final int indexO3 = 2;
    public static final int indexO4 = 11;
    public static final int indexO5 = 1;
    public static final int indexP = 7;
    public static final int indexP0 = 4;
    public static final int indexP2 = 9;
    public static final int indexP3 = 3;
    public static final int indexP4 = 12;
    public static final int indexP5 = 2;
    public static final int indexQ = 8;
    public static final int indexQ0 = 5;
    public static final int indexQ1 = 0;
    public static final int indexQ3 = 4;
    public static final int indexQ4 = 13;
    public static final int indexR = 9;
    public static final int indexR0 = 6;
    public static final int indexR1 = 1;
    public static final int indexR2 = 0;
    public static final int indexR3 = 5;
    public static final int indexR4 = 14;
    public static final int indexS = 10;
    public static final int indexS2 = 1;
    public static final int indexS3 = 6;
    public static final int indexS4 = 15;
    public static final int indexT = 11;
    public static final int indexT0 = 0;
    /**
     * Comparing two of these fields with == says nothing about which name was used: indexT0,
     * indexT1, indexW0, indexX1 and indexX2 all equal 0.
     */
    public static final int indexT1 = 0;
    public static final int indexT3 = 7;
    public static final int indexT4 = 16;
    public static final int indexU0 = 1;
    public static final int indexU1 = 1;
    public static final int indexU2 = 0;
    public static final int indexU3 = 8;
    public static final int indexU4 = 17;
    public static final int indexV = 0;
    public static final int indexV1 = 2;
    public static final int indexV2 = 1;
    public static final int indexV3 = 9;
    public static final int indexV4 = 18;
    public static final int indexW = 1;
    public static final int indexW0 = 0;
    public static final int indexW3 = 10;
    public static final int indexW4 = 19;
    public static final int indexX = 2;
    public static final int indexX0 = 1;
    public static final int indexX1 = 0;
    public static final int indexX2 = 0;
    public static final int indexX3 = 11;
    public static final int indexX4 = 20;
    public static final int indexY = 3;
    public static final int indexY0 = 2;
    public static final int indexY2 = 1;
    public static final int indexY3 = 12;
    public static final int indexY4 = 21;
    public static final int indexZ = 4;
    public static final int indexZ1 = 0;
    public static final int indexZ3 = 13;
    public static final int indexZ4 = 22;
    /**
     * Lowercase suffix-0 fields rise one per letter from 5 here to indexLowerZ0 = 30, which sits
     * one below indexA0 = 31.
     */
    public static final int indexLowerA0 = 5;
    /**
     * Lowercase suffix-1 fields equal the letter's place counting a as 0, for example indexLowerQ1
     * = 16. Later, indexLowerS1 starts over at 0.
     */
    public static final int indexLowerA1 = 0;
    public static final int indexLowerA2 = 1;
    public static final int indexLowerA3 = 0;
    public static final int indexLowerA4 = 14;
    public static final int indexLowerA5 = 23;
    public static final int indexLowerB = 0;
    public static final int indexLowerB0 = 6;
    public static final int indexLowerB1 = 1;
    public static final int indexLowerB2 = 2;
    public static final int indexLowerB3 = 1;
    public static final int indexLowerB4 = 15;
    public static final int indexLowerB5 = 24;
    public static final int indexLowerC = 1;
    public static final int indexLowerC0 = 7;
    public static final int indexLowerC1 = 2;
    public static final int indexLowerC2 = 3;
    public static final int indexLowerC3 = 2;
    public static final int indexLowerC4 = 16;
    public static final int indexLowerC5 = 25;
    public static final int indexLowerD = 2;
    public static final int indexLowerD0 = 8;
    public static final int indexLowerD1 = 3;
    public static final int indexLowerD2 = 4;
    public static final int indexLowerD4 = 17;
    public static final int indexLowerD5 = 26;
    public static final int indexLowerE = 3;
    public static final int indexLowerE0 = 9;
    public static final int indexLowerE1 = 4;
    public static final int indexLowerE2 = 5;
    public static final int indexLowerE3 = 0;
    public static final int indexLowerE4 = 18;
    public static final int indexLowerE5 = 27;
    public static final int indexLowerF = 4;
    public static final int indexLowerF0 = 10;
    public static final int indexLowerF1 = 5;
    public static final int indexLowerF2 = 6;
    public static final int indexLowerF3 = 1;
    public static final int indexLowerF4 = 19;
    public static final int indexLowerF5 = 28;
    public static final int indexLowerG = 5;
    public static final int indexLowerG0 = 11;
    public static final int indexLowerG1 = 6;
    public static final int indexLowerG2 = 7;
    public static final int indexLowerG3 = 2;
    public static final int indexLowerG4 = 20;
    public static final int indexLowerG5 = 29;
    public static final int indexLowerH = 6;
    public static final int indexLowerH0 = 12;
    public static final int indexLowerH1 = 7;
    public static final int indexLowerH2 = 8;
    public static final int indexLowerH4 = 21;
    public static final int indexLowerH5 = 30;
    public static final int indexLowerI = 7;
    public static final int indexLowerI0 = 13;
    public static final int indexLowerI1 = 8;
    public static final int indexLowerI2 = 9;
    public static final int indexLowerI3 = 0;
    public static final int indexLowerI4 = 22;
    public static final int indexLowerI5 = 31;
    public static final int indexLowerJ0 = 14;
    public static final int indexLowerJ1 = 9;
    public static final int indexLowerJ2 = 10;
    public static final int indexLowerJ4 = 23;
    public static final int indexLowerJ5 = 32;
    public static final int indexLowerK = 0;
    public static final int indexLowerK0 = 15;
    public static final int indexLowerK1 = 10;
    public static final int indexLowerK2 = 11;
    public static final int indexLowerK3 = 0;
    public static final int indexLowerK4 = 24;
    public static final int indexLowerK5 = 33;
    public static final int indexLowerL = 1;
    public static final int indexLowerL0 = 16;
    public static final int indexLowerL1 = 11;
    public static final int indexLowerL2 = 12;
    public static final int indexLowerL4 = 25;
    public static final int indexLowerL5 = 34;
    public static final int indexLowerM0 = 17;
    public static final int indexLowerM1 = 12;
    public static final int indexLowerM2 = 13;
    public static final int indexLowerM3 = 0;
    public static final int indexLowerM5 = 35;
    public static final int indexLowerN = 0;
    public static final int indexLowerN0 = 18;
    public static final int indexLowerN1 = 13;
    public static final int indexLowerN2 = 14;
    public static final int indexLowerN4 = 0;
    public static final int indexLowerN5 = 36;
    public static final int indexLowerO = 1;
    public static final int indexLowerO0 = 19;
    public static final int indexLowerO1 = 14;
    public static final int indexLowerO2 = 15;
    public static final int indexLowerO3 = 0;
    public static final int indexLowerO4 = 1;
    public static final int indexLowerO5 = 37;
    public static final int indexLowerP = 2;
    public static final int indexLowerP0 = 20;
    public static final int indexLowerP1 = 15;
    public static final int indexLowerP2 = 16;
    public static final int indexLowerP3 = 1;
    public static final int indexLowerP4 = 2;
    public static final int indexLowerP5 = 38;
    public static final int indexLowerQ = 3;
    public static final int indexLowerQ0 = 21;
    public static final int indexLowerQ1 = 16;
    /**
     * This jumps to 19 after indexLowerP2 = 16, so no suffix-2 field holds 17 or 18.
     */
    public static final int indexLowerQ2 = 19;
    public static final int indexLowerQ3 = 2;
    public static final int indexLowerQ4 = 3;
    public static final int indexLowerQ5 = 39;
    public static final int indexLowerR = 4;
    public static final int indexLowerR0 = 22;
    public static final int indexLowerR2 = 20;
    public static final int indexLowerR3 = 3;
    public static final int indexLowerR4 = 4;
    public static final int indexLowerR5 = 40;
    public static final int indexLowerS = 5;
    public static final int indexLowerS0 = 23;
    public static final int indexLowerS1 = 0;
    public static final int indexLowerS3 = 4;
    public static final int indexLowerS4 = 5;
    public static final int indexLowerS5 = 41;
    public static final int indexLowerT = 6;
    public static final int indexLowerT0 = 24;
    public static final int indexLowerT1 = 1;
    public static final int indexLowerT2 = 0;
    public static final int indexLowerT3 = 5;
    public static final int indexLowerT4 = 6;
    public static final int indexLowerT5 = 42;
    public static final int indexLowerU0 = 25;
    public static final int indexLowerU2 = 1;
    public static final int indexLowerU3 = 6;
    public static final int indexLowerU4 = 7;
    public static final int indexLowerU5 = 43;
    public static final int indexLowerV = 0;
    public static final int indexLowerV0 = 26;
    public static final int indexLowerV1 = 0;
    public static final int indexLowerV2 = 2;
    public static final int indexLowerV3 = 7;
    public static final int indexLowerV4 = 8;
    public static final int indexLowerV5 = 44;
    public static final int indexLowerW = 1;
    public static final int indexLowerW0 = 27;
    public static final int indexLowerW1 = 1;
    public static final int indexLowerW3 = 8;
    public static final int indexLowerW4 = 9;
    public static final int indexLowerW5 = 45;
    public static final int indexLowerX = 2;
    public static final int indexLowerX0 = 28;
    public static final int indexLowerX2 = 1;
    public static final int indexLowerX3 = 9;
    public static final int indexLowerX4 = 10;
    public static final int indexLowerX5 = 46;
    public static final int indexLowerY = 3;
    public static final int indexLowerY0 = 29;
    public static final int indexLowerY1 = 0;
    public static final int indexLowerY2 = 2;
    /**
     * This is 12, not 11, and indexLowerZ4 is 14. The run therefore steps by two at its end, and
     * indexLowerZ4 ends up equal to indexLowerA4.
     */
    public static final int indexLowerY4 = 12;
    public static final int indexLowerY5 = 47;
    public static final int indexLowerZ = 4;
    public static final int indexLowerZ0 = 30;
    public static final int indexLowerZ1 = 1;
    public static final int indexLowerZ2 = 3;
    public static final int indexLowerZ3 = 0;
    public static final int indexLowerZ4 = 14;
    public static final int indexLowerZ5 = 48;
    /**
     * Every array below holds distinct values in strictly ascending order. The values fall into
     * two bands, eight-digit ones near 16.8 million and ten-digit ones near 2.13 billion, with the
     * smaller band first. Arrays.binarySearch gives correct results on these only while that order
     * holds, so a new value must go in its sorted place.
     */
    public static final int[] attrsLowerA = {16842964, 16843919, 16844096, 2130968906, 2130968930, 2130969172, 2130969173, 2130969468};
    public static final int[] attrsLowerJ = {2130969169, 2130969170};
    public static final int[] attrsLowerM = {2130968640, 2130968650, 2130968652, 2130969041, 2130969228, 2130969323, 2130969628};
    /**
     * The value 2130968906 appears here and also in attrsLowerA, attrsLowerX1, attrsY1 and
     * attrsLowerY3, so finding it does not tell these arrays apart.
     */
    public static final int[] attrsLowerU = {2130968648, 2130968906, 2130969070, 2130969073, 2130969075, 2130969076, 2130969079, 2130969091, 2130969092, 2130969093, 2130969100, 2130969253};
    public static final int[] attrsH = {16843840, 2130968648, 2130968659, 2130968660, 2130968661, 2130968662, 2130968663, 2130968665, 2130968666, 2130968667, 2130969021, 2130969423, 2130969426};
    /**
     * Holds 42 values, so valid positions run 0 to 41. It contains both values of attrsW2, and its
     * first value also opens attrsLowerD3 and attrsM5.
     */
    public static final int[] attrsU = {16842804, 16842901, 16842904, 16842923, 16843039, 16843087, 16843237, 2130968722, 2130968723, 2130968726, 2130968727, 2130968729, 2130968730, 2130968731, 2130968733, 2130968734, 2130968735, 2130968736, 2130968737, 2130968738, 2130968739, 2130968744, 2130968745, 2130968746, 2130968748, 2130968765, 2130968766, 2130968767, 2130968768, 2130968769, 2130968770, 2130968771, 2130968919, 2130969032, 2130969044, 2130969049, 2130969398, 2130969423, 2130969426, 2130969433, 2130969550, 2130969554};
    public static final int[] attrsK0 = {2130968721, 2130968740, 2130968741, 2130968742, 2130969420, 2130969440, 2130969442};
    public static final int[] attrsS0 = {2130968761, 2130968764};
    public static final int[] attrsV0 = {2130968762, 2130969220, 2130969421};
    public static final int[] attrsZ0 = {2130968776, 2130968777, 2130968824, 2130968932, 2130968933, 2130968934, 2130968935, 2130968936, 2130968937, 2130968938, 2130969231, 2130969408, 2130969410, 2130969469, 2130969575, 2130969576, 2130969586};
    public static final int[] attrsLowerR1 = {2130969113, 2130969114};
    /**
     * attrsN1 holds exactly the first element of this array, 2130968657.
     */
    public static final int[] attrsLowerU1 = {2130968657, 2130968658};
    /**
     * Holds 40 values, so valid positions run 0 to 39. Its large-band values are mostly
     * consecutive runs, such as 2130968965 to 2130968979.
     */
    public static final int[] attrsLowerX1 = {16842766, 2130968648, 2130968649, 2130968668, 2130968906, 2130968919, 2130968946, 2130968947, 2130968953, 2130968954, 2130968955, 2130968956, 2130968957, 2130968959, 2130968960, 2130968961, 2130968965, 2130968966, 2130968967, 2130968968, 2130968969, 2130968970, 2130968971, 2130968972, 2130968973, 2130968974, 2130968975, 2130968976, 2130968977, 2130968978, 2130968979, 2130969032, 2130969042, 2130969230, 2130969381, 2130969398, 2130969423, 2130969426, 2130969433, 2130969623};
    public static final int[] attrsN1 = {2130968657};
    public static final int[] attrsP1 = {2130969087, 2130969176};
    public static final int[] attrsS1 = {16843017, 16843264, 2130969017};
    public static final int[] attrsW1 = {16843296};
    /**
     * Holds 21 values. The four-value run 16843191 to 16843194 at positions 1 to 4 also opens
     * attrsF2 at positions 0 to 3.
     */
    public static final int[] attrsY1 = {16842964, 16843191, 16843192, 16843193, 16843194, 16843237, 2130968648, 2130968649, 2130968834, 2130968906, 2130969043, 2130969045, 2130969046, 2130969047, 2130969050, 2130969051, 2130969398, 2130969423, 2130969426, 2130969470, 2130969471};
    public static final int[] attrsLowerS2 = {2130968720, 2130969420, 2130969442};
    public static final int[] attrsLowerW2 = {16843277, 2130968858, 2130968859, 2130968860, 2130968861, 2130969322, 2130969387, 2130969649, 2130969650, 2130969651};
    public static final int[] attrsF2 = {16843191, 16843192, 16843193, 16843194, 2130969071, 2130969080, 2130969081, 2130969088, 2130969089, 2130969093};
    /**
     * attrsQ2 and attrsT2 hold the same two values, but each initialiser creates its own array. So
     * attrsQ2 == attrsT2 is false, while Arrays.equals(attrsQ2, attrsT2) is true.
     */
    public static final int[] attrsQ2 = {2130968700, 2130969624};
    public static final int[] attrsT2 = {2130968700, 2130969624};
    /**
     * Both values also appear in attrsH, attrsU, attrsLowerX1, attrsY1 and attrsC4, always as an
     * adjacent pair in ascending order.
     */
    public static final int[] attrsW2 = {2130969423, 2130969426};
    /**
     * This array and attrsLowerD3 differ only in their first element. Their last two values,
     * 16844159 and 2130969175, are the same.
     */
    public static final int[] attrsZ2 = {16843958, 16844159, 2130969175};
    public static final int[] attrsLowerD3 = {16842804, 16844159, 2130969175};
    public static final int[] attrsLowerH3 = {2130969317};
    /**
     * Its single value, 2130969220, is also the middle element of attrsV0.
     */
    public static final int[] attrsLowerJ3 = {2130969220};
    public static final int[] attrsLowerL3 = {2130968664};
    public static final int[] attrsLowerN3 = {2130968829, 2130968830, 2130968831, 2130968832, 2130968833, 2130968835, 2130968836, 2130968837, 2130968838, 2130968839};
    public static final int[] attrsLowerY3 = {16843039, 2130968608, 2130968625, 2130968645, 2130968648, 2130968649, 2130968906, 2130969226};
    public static final int[] attrsH3 = {16842754, 16842994, 16843087};
    /**
     * Holds 26 values from 2130969494 to 2130969520, consecutive except that 2130969517 is absent.
     * So the value at position i equals 2130969494 + i only up to i = 22; from i = 23 it is
     * 2130969495 + i, for example 2130969520 at i = 25.
     */
    public static final int[] attrsL3 = {2130969494, 2130969495, 2130969496, 2130969497, 2130969498, 2130969499, 2130969500, 2130969501, 2130969502, 2130969503, 2130969504, 2130969505, 2130969506, 2130969507, 2130969508, 2130969509, 2130969510, 2130969511, 2130969512, 2130969513, 2130969514, 2130969515, 2130969516, 2130969518, 2130969519, 2130969520};
    public static final int[] attrsLowerM4 = {16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106, 16843107, 16843108, 16843692, 16844165, 2130969007, 2130969015, 2130969525, 2130969553};
    public static final int[] attrsA4 = {2130969551};
    /**
     * Holds 63 values, so valid positions run 0 to 62. Most large-band values come in consecutive
     * runs, such as 2130968676 to 2130968686.
     */
    public static final int[] attrsC4 = {16842766, 16842906, 16843088, 2130968676, 2130968677, 2130968678, 2130968679, 2130968680, 2130968681, 2130968682, 2130968683, 2130968684, 2130968685, 2130968686, 2130968840, 2130968841, 2130968842, 2130968843, 2130968844, 2130968845, 2130968911, 2130968912, 2130968913, 2130968914, 2130968915, 2130968916, 2130968922, 2130968923, 2130968924, 2130968925, 2130968926, 2130968927, 2130968928, 2130968931, 2130969027, 2130969028, 2130969029, 2130969030, 2130969035, 2130969036, 2130969037, 2130969038, 2130969345, 2130969346, 2130969347, 2130969348, 2130969349, 2130969359, 2130969360, 2130969361, 2130969377, 2130969378, 2130969379, 2130969423, 2130969426, 2130969456, 2130969457, 2130969458, 2130969459, 2130969460, 2130969478, 2130969479, 2130969480};
    /**
     * Its first value, 16842804, is also the first element of attrsU and attrsLowerD3.
     */
    public static final int[] attrsM5 = {16842804, 2130968917, 2130968918};
}
