/*
 * Holds fixed lookup data as public static fields and runs no logic. There are two kinds: int
 * constants whose values lie between 0 and 62, and int arrays of large id values. Nothing in the
 * code ties a constant to an array, so a constant only means something as a position inside
 * whichever array a caller pairs it with. The same number also appears under many names. Every
 * array lists its values in strictly ascending order with no value repeated, and several arrays
 * share single values, runs or whole contents with one another. All of it is set once when the
 * class is initialized.
 */
package app.res;

/**
 * The class is final, so it cannot be subclassed, and it declares no constructor, so Java supplies
 * a public no-argument one. All members are static, so callers reach them through the class name.
 * The int fields are constants set from literals. Code in other classes that reads them keeps the
 * value it was built against, so changing a number here also means rebuilding those users. For the
 * array fields, final only stops the reference from being reassigned. The elements can still be
 * written, and since every reader shares the one array object, such a write is seen everywhere.
 */
public final class ResourceIds {
  // Attribute indices.
  public static final int ID_A = 5;
  /**
   * The digit at the end of a name does not sort values into separate ranges. Names ending in 0
   * run from ID_M0 = 0 up to ID_A0 = 30, and ID_a0 = 4 repeats ID_Q0 = 4. The largest value under
   * such a name is 41 (ID_K0), so any array it is used with needs at least 42 entries. IDS_V, for
   * one, has exactly 42, so index 41 is its last slot.
   */
  public static final int ID_A0 = 30;
  /**
   * Zero is the most reused value. ID_A1, ID_A4, ID_B3, ID_G, ID_G5, ID_M0, ID_W, ID_n and more
   * all hold 0. Comparing two of these constants therefore says nothing about whether they refer
   * to the same entry; each is only ever index 0 of the array it is used with.
   */
  public static final int ID_A1 = 0;
  /**
   * Among names ending in 2, the largest value is 20 (ID_o2). After ID_m2 = 16 the next value is
   * ID_n2 = 19, and 17 and 18 appear under no such name. An array paired with ID_o2 must still
   * have at least 21 entries, with slots 17 and 18 in place. Otherwise ID_n2 and ID_o2 would point
   * one or two slots too far, or past the end.
   */
  public static final int ID_A2 = 8;
  public static final int ID_A4 = 0;
  /**
   * This holds 8, the same value as ID_A2. The two are independent constants, so editing one
   * leaves the other unchanged. Among names ending in 5, the largest value is 25 (ID_q5), so an
   * array used with it needs at least 26 entries. Within the capital-letter names of this suffix,
   * D5 = 12 and E5 = 14 skip 11 and 13, which ID_c5 and ID_e5 hold instead.
   */
  public static final int ID_A5 = 8;
  /**
   * Names ending in 6 never repeat a value. They cover 0 to 2 (ID_S6 to ID_U6), 18 to 52 (ID_a6 up
   * to ID_I6) and 55 to 62 (ID_J6 to ID_Q6). Values 3 to 17, 53 and 54 appear under no such name.
   * The top value, 62, is the largest index constant in the class. It needs an array of at least
   * 63 entries, which is the exact length of IDS_H5; IDS_t, IDS_f1, IDS_g1, IDS_i1 and IDS_M1 are
   * also long enough.
   */
  public static final int ID_A6 = 44;
  /**
   * The names made of one letter only range from 0 to 11 (ID_R is the largest). They repeat each
   * other in several places: ID_A and ID_L are both 5, and ID_B and ID_M are both 6. A lookup with
   * one of them must use an array of at least 12 entries whenever ID_R is involved.
   */
  public static final int ID_B = 6;
  public static final int ID_B0 = 31;
  /**
   * Names ending in 1 stay small, with the largest value 3 (ID_Z1). Every one of them is therefore
   * a valid position in any array of four or more entries, such as IDS_e, but not in the one-entry
   * arrays like IDS_b, where only 0 fits.
   */
  public static final int ID_B1 = 1;
  public static final int ID_B2 = 9;
  /**
   * The capital-letter names ending in 3 count up by exactly one in declaration order, from ID_B3
   * = 0 to ID_V3 = 20. The lower-case names with this suffix, such as ID_b3, ID_e3, ID_h3, ID_l3
   * and ID_q3, restart at 0 and never go past 2. So a value of 0 here does not single out one
   * name.
   */
  public static final int ID_B3 = 0;
  /**
   * Names ending in 4 follow two runs. The first is ID_A4 = 0 to ID_H4 = 7 and ID_R4 = 0 to ID_Z4
   * = 8. The second is ID_n4 = 1 to ID_v4 = 9, next to several lower-case names fixed at 0. The
   * largest, 9, needs an array of at least ten entries.
   */
  public static final int ID_B4 = 1;
  public static final int ID_B5 = 9;
  public static final int ID_B6 = 45;
  public static final int ID_C0 = 32;
  public static final int ID_C1 = 2;
  public static final int ID_C3 = 1;
  public static final int ID_C4 = 2;
  public static final int ID_C5 = 10;
  public static final int ID_C6 = 46;
  public static final int ID_D0 = 33;
  public static final int ID_D2 = 0;
  public static final int ID_D3 = 2;
  public static final int ID_D4 = 3;
  public static final int ID_D5 = 12;
  public static final int ID_D6 = 47;
  public static final int ID_E0 = 34;
  public static final int ID_E2 = 1;
  public static final int ID_E3 = 3;
  public static final int ID_E4 = 4;
  public static final int ID_E5 = 14;
  public static final int ID_E6 = 48;
  public static final int ID_F0 = 35;
  public static final int ID_F2 = 2;
  public static final int ID_F3 = 4;
  public static final int ID_F4 = 5;
  public static final int ID_F6 = 49;
  public static final int ID_G = 0;
  public static final int ID_G0 = 36;
  public static final int ID_G2 = 3;
  public static final int ID_G3 = 5;
  public static final int ID_G4 = 6;
  public static final int ID_G5 = 0;
  public static final int ID_G6 = 50;
  public static final int ID_H = 1;
  public static final int ID_H0 = 37;
  public static final int ID_H2 = 4;
  public static final int ID_H3 = 6;
  public static final int ID_H4 = 7;
  public static final int ID_H6 = 51;
  public static final int ID_I = 2;
  public static final int ID_I0 = 39;
  public static final int ID_I2 = 5;
  public static final int ID_I3 = 7;
  public static final int ID_I5 = 0;
  public static final int ID_I6 = 52;
  public static final int ID_J = 3;
  public static final int ID_J0 = 40;
  public static final int ID_J2 = 6;
  public static final int ID_J3 = 8;
  public static final int ID_J5 = 1;
  public static final int ID_J6 = 55;
  public static final int ID_K = 4;
  public static final int ID_K0 = 41;
  public static final int ID_K2 = 7;
  public static final int ID_K3 = 9;
  public static final int ID_K5 = 2;
  public static final int ID_K6 = 56;
  public static final int ID_L = 5;
  public static final int ID_L2 = 8;
  public static final int ID_L3 = 10;
  public static final int ID_L5 = 3;
  public static final int ID_L6 = 57;
  public static final int ID_M = 6;
  public static final int ID_M0 = 0;
  public static final int ID_M2 = 9;
  public static final int ID_M3 = 11;
  public static final int ID_M5 = 4;
  public static final int ID_M6 = 58;
  public static final int ID_N = 7;
  public static final int ID_N0 = 1;
  public static final int ID_N3 = 12;
  public static final int ID_N5 = 5;
  public static final int ID_N6 = 59;
  public static final int ID_O = 8;
  public static final int ID_O0 = 2;
  public static final int ID_O2 = 0;
  public static final int ID_O3 = 13;
  public static final int ID_O5 = 6;
  public static final int ID_O6 = 60;
  public static final int ID_P = 9;
  public static final int ID_P0 = 3;
  public static final int ID_P2 = 1;
  public static final int ID_P3 = 14;
  public static final int ID_P5 = 7;
  public static final int ID_P6 = 61;
  public static final int ID_Q = 10;
  public static final int ID_Q0 = 4;
  public static final int ID_Q2 = 2;
  public static final int ID_Q3 = 15;
  public static final int ID_Q5 = 8;
  public static final int ID_Q6 = 62;
  public static final int ID_R = 11;
  public static final int ID_R0 = 5;
  public static final int ID_R2 = 3;
  public static final int ID_R3 = 16;
  public static final int ID_R4 = 0;
  public static final int ID_R5 = 9;
  public static final int ID_S0 = 6;
  public static final int ID_S2 = 4;
  public static final int ID_S3 = 17;
  public static final int ID_S4 = 1;
  public static final int ID_S5 = 10;
  public static final int ID_S6 = 0;
  public static final int ID_T2 = 5;
  public static final int ID_T3 = 18;
  public static final int ID_T4 = 2;
  public static final int ID_T5 = 11;
  public static final int ID_T6 = 1;
  public static final int ID_U = 3;
  public static final int ID_U1 = 0;
  public static final int ID_U2 = 6;
  public static final int ID_U3 = 19;
  public static final int ID_U4 = 3;
  public static final int ID_U5 = 12;
  public static final int ID_U6 = 2;
  public static final int ID_V0 = 0;
  public static final int ID_V2 = 10;
  public static final int ID_V3 = 20;
  public static final int ID_V4 = 4;
  public static final int ID_V5 = 13;
  public static final int ID_W = 0;
  public static final int ID_W0 = 1;
  public static final int ID_W1 = 0;
  public static final int ID_W2 = 11;
  public static final int ID_W4 = 5;
  public static final int ID_W5 = 14;
  public static final int ID_X = 1;
  public static final int ID_X1 = 1;
  public static final int ID_X4 = 6;
  public static final int ID_X5 = 15;
  public static final int ID_Y = 2;
  public static final int ID_Y0 = 0;
  public static final int ID_Y1 = 2;
  public static final int ID_Y2 = 0;
  public static final int ID_Y4 = 7;
  public static final int ID_Y5 = 16;
  public static final int ID_Z = 3;
  public static final int ID_Z0 = 1;
  public static final int ID_Z1 = 3;
  public static final int ID_Z2 = 1;
  public static final int ID_Z4 = 8;
  public static final int ID_Z5 = 17;
  public static final int ID_a0 = 4;
  public static final int ID_a1 = 2;
  public static final int ID_a2 = 4;
  public static final int ID_a5 = 9;
  public static final int ID_a6 = 18;
  public static final int ID_b0 = 5;
  public static final int ID_b2 = 5;
  public static final int ID_b3 = 0;
  public static final int ID_b5 = 10;
  public static final int ID_b6 = 19;
  public static final int ID_c0 = 6;
  public static final int ID_c2 = 6;
  public static final int ID_c3 = 1;
  public static final int ID_c4 = 0;
  public static final int ID_c5 = 11;
  public static final int ID_c6 = 20;
  public static final int ID_d0 = 7;
  public static final int ID_d2 = 7;
  public static final int ID_d5 = 12;
  public static final int ID_d6 = 21;
  public static final int ID_e0 = 8;
  public static final int ID_e2 = 8;
  public static final int ID_e3 = 0;
  public static final int ID_e5 = 13;
  public static final int ID_e6 = 22;
  public static final int ID_f0 = 9;
  public static final int ID_f2 = 9;
  public static final int ID_f3 = 1;
  public static final int ID_f5 = 14;
  public static final int ID_f6 = 23;
  public static final int ID_g0 = 10;
  public static final int ID_g2 = 10;
  public static final int ID_g5 = 15;
  public static final int ID_g6 = 24;
  public static final int ID_h0 = 11;
  public static final int ID_h2 = 11;
  public static final int ID_h3 = 0;
  public static final int ID_h4 = 0;
  public static final int ID_h5 = 16;
  public static final int ID_h6 = 25;
  public static final int ID_i0 = 12;
  public static final int ID_i2 = 12;
  public static final int ID_i3 = 1;
  public static final int ID_i5 = 17;
  public static final int ID_i6 = 26;
  public static final int ID_j0 = 13;
  public static final int ID_j2 = 13;
  public static final int ID_j3 = 2;
  public static final int ID_j4 = 0;
  public static final int ID_j5 = 18;
  public static final int ID_j6 = 27;
  public static final int ID_k0 = 14;
  public static final int ID_k2 = 14;
  public static final int ID_k5 = 19;
  public static final int ID_k6 = 28;
  public static final int ID_l0 = 15;
  public static final int ID_l2 = 15;
  public static final int ID_l3 = 0;
  public static final int ID_l5 = 20;
  public static final int ID_l6 = 29;
  public static final int ID_m0 = 16;
  public static final int ID_m2 = 16;
  public static final int ID_m3 = 1;
  public static final int ID_m4 = 0;
  public static final int ID_m5 = 21;
  public static final int ID_m6 = 30;
  public static final int ID_n = 0;
  public static final int ID_n0 = 17;
  public static final int ID_n2 = 19;
  public static final int ID_n3 = 2;
  public static final int ID_n4 = 1;
  public static final int ID_n5 = 22;
  public static final int ID_n6 = 31;
  public static final int ID_o = 1;
  public static final int ID_o0 = 18;
  public static final int ID_o2 = 20;
  public static final int ID_o4 = 2;
  public static final int ID_o5 = 23;
  public static final int ID_o6 = 32;
  public static final int ID_p0 = 19;
  public static final int ID_p1 = 0;
  public static final int ID_p4 = 3;
  public static final int ID_p5 = 24;
  public static final int ID_p6 = 33;
  public static final int ID_q0 = 20;
  public static final int ID_q1 = 1;
  public static final int ID_q2 = 0;
  public static final int ID_q3 = 0;
  public static final int ID_q4 = 4;
  public static final int ID_q5 = 25;
  public static final int ID_q6 = 34;
  public static final int ID_r0 = 21;
  public static final int ID_r2 = 1;
  public static final int ID_r4 = 5;
  public static final int ID_r6 = 35;
  public static final int ID_s0 = 22;
  public static final int ID_s2 = 2;
  public static final int ID_s4 = 6;
  public static final int ID_s5 = 0;
  public static final int ID_s6 = 36;
  public static final int ID_t0 = 23;
  public static final int ID_t1 = 0;
  public static final int ID_t4 = 7;
  public static final int ID_t5 = 1;
  public static final int ID_t6 = 37;
  public static final int ID_u0 = 24;
  public static final int ID_u2 = 1;
  public static final int ID_u4 = 8;
  public static final int ID_u5 = 2;
  public static final int ID_u6 = 38;
  public static final int ID_v = 0;
  public static final int ID_v0 = 25;
  public static final int ID_v1 = 0;
  public static final int ID_v2 = 2;
  public static final int ID_v4 = 9;
  public static final int ID_v5 = 3;
  public static final int ID_v6 = 39;
  public static final int ID_w = 1;
  public static final int ID_w0 = 26;
  public static final int ID_w1 = 1;
  public static final int ID_w2 = 3;
  public static final int ID_w5 = 4;
  public static final int ID_w6 = 40;
  public static final int ID_x = 2;
  public static final int ID_x0 = 27;
  public static final int ID_x2 = 4;
  public static final int ID_x5 = 5;
  public static final int ID_x6 = 41;
  public static final int ID_y = 3;
  public static final int ID_y0 = 28;
  public static final int ID_y2 = 6;
  public static final int ID_y5 = 6;
  public static final int ID_y6 = 42;
  public static final int ID_z = 4;
  public static final int ID_z0 = 29;
  public static final int ID_z2 = 7;
  public static final int ID_z5 = 7;
  public static final int ID_z6 = 43;
  // Attribute id arrays.
  public static final int[] IDS_a = {
      2130968638,
      2130968645,
      2130968646,
      2130968793,
      2130968794,
      2130968795,
      2130968796,
      2130968797,
      2130968798,
      2130968836,
      2130968856,
      2130968857,
      2130968881,
      2130968968,
      2130968975,
      2130968981,
      2130968982,
      2130968985,
      2130968998,
      2130969016,
      2130969126,
      2130969193,
      2130969241,
      2130969248,
      2130969249,
      2130969328,
      2130969331,
      2130969423,
      2130969433,
  };
  /**
   * This array has one entry, so 0 is its only valid index, and any larger constant used with it
   * throws ArrayIndexOutOfBoundsException. Its single value, 16842931, is also the first entry of
   * IDS_k1 and IDS_O1. An index of 0 reads the same value from all three, though they remain
   * separate arrays.
   */
  public static final int[] IDS_b = {
      16842931,
  };
  public static final int[] IDS_c = {
      16843071,
  };
  /**
   * This array is empty, so its length is 0. Any index, even 0, throws
   * ArrayIndexOutOfBoundsException, and a loop over it runs zero times. It is still a distinct
   * non-null object, so callers that test the field for null will not see null.
   */
  public static final int[] IDS_d = {
  };
  /**
   * Five of these six values (2130968638, 2130968645, 2130968968, 2130969331, 2130969433) also
   * appear in IDS_a, but at other positions. For example, 2130969433 sits at index 5 here but at
   * index 28 in IDS_a. An index chosen for one array therefore cannot be reused for the other.
   */
  public static final int[] IDS_e = {
      2130968638,
      2130968645,
      2130968754,
      2130968968,
      2130969331,
      2130969433,
  };
  public static final int[] IDS_f = {
      2130968902,
      2130969004,
  };
  public static final int[] IDS_g = {
      16842994,
      2130968692,
      2130968693,
      2130969115,
      2130969116,
      2130969187,
      2130969291,
      2130969293,
  };
  /**
   * The contents match IDS_K4 element for element. They are two separate array objects, because
   * each has its own array initializer: a == test between them is false, java.util.Arrays.equals
   * is true, and writing to an element of one leaves the other unchanged.
   */
  public static final int[] IDS_h = {
      16843036,
      16843156,
      16843157,
      16843158,
      16843532,
      16843533,
  };
  /**
   * The value 16843161 is at index 1 here but at index 0 in IDS_j and IDS_L4. A single constant
   * cannot read it from all three arrays.
   */
  public static final int[] IDS_i = {
      16842960,
      16843161,
  };
  public static final int[] IDS_j = {
      16843161,
      16843849,
      16843850,
      16843851,
  };
  public static final int[] IDS_k = {
      16842964,
      16843919,
      16844096,
      2130968881,
      2130968903,
      2130969105,
      2130969106,
      2130969322,
  };
  public static final int[] IDS_l = {
      2130969316,
      2130969317,
      2130969319,
      2130969320,
  };
  public static final int[] IDS_m = {
      2130969103,
      2130969104,
  };
  public static final int[] IDS_p = {
      16843033,
      2130969306,
      2130969421,
      2130969422,
  };
  public static final int[] IDS_q = {
      16843074,
      2130969417,
      2130969418,
      2130969419,
  };
  public static final int[] IDS_r = {
      16842804,
      16843117,
      16843118,
      16843119,
      16843120,
      16843666,
      16843667,
  };
  /**
   * The first entry, 16842804, is also index 0 of IDS_r, IDS_V, IDS_k3, IDS_R6 and IDS_W6. Index 0
   * returns the same value from each of them, but from index 1 onward their contents differ.
   */
  public static final int[] IDS_s = {
      16842804,
      2130968632,
      2130968633,
      2130968634,
      2130968635,
      2130968636,
      2130968865,
      2130968866,
      2130968867,
      2130968868,
      2130968870,
      2130968871,
      2130968872,
      2130968873,
      2130968926,
      2130968948,
      2130968957,
      2130969038,
      2130969108,
      2130969373,
      2130969401,
  };
  /**
   * At 127 entries this is the longest array here, with valid indices 0 to 126. Every index
   * constant in the class (0 to 62) falls within that range. Values must stay in ascending order,
   * so a new value has to go in its sorted place. That shifts every later entry up by one, and any
   * constant used with this array at or past that spot would then have to grow by one as well.
   */
  public static final int[] IDS_t = {
      16842839,
      16842926,
      2130968577,
      2130968578,
      2130968579,
      2130968580,
      2130968581,
      2130968582,
      2130968583,
      2130968584,
      2130968585,
      2130968586,
      2130968587,
      2130968588,
      2130968589,
      2130968591,
      2130968592,
      2130968593,
      2130968594,
      2130968595,
      2130968596,
      2130968597,
      2130968598,
      2130968599,
      2130968600,
      2130968601,
      2130968602,
      2130968603,
      2130968604,
      2130968605,
      2130968606,
      2130968607,
      2130968608,
      2130968609,
      2130968613,
      2130968614,
      2130968615,
      2130968616,
      2130968617,
      2130968631,
      2130968668,
      2130968685,
      2130968686,
      2130968687,
      2130968688,
      2130968689,
      2130968695,
      2130968696,
      2130968709,
      2130968718,
      2130968762,
      2130968763,
      2130968764,
      2130968765,
      2130968766,
      2130968767,
      2130968768,
      2130968775,
      2130968776,
      2130968783,
      2130968808,
      2130968853,
      2130968854,
      2130968855,
      2130968858,
      2130968860,
      2130968875,
      2130968876,
      2130968878,
      2130968879,
      2130968880,
      2130968981,
      2130968996,
      2130969111,
      2130969112,
      2130969113,
      2130969114,
      2130969117,
      2130969118,
      2130969119,
      2130969120,
      2130969121,
      2130969122,
      2130969123,
      2130969124,
      2130969125,
      2130969215,
      2130969216,
      2130969217,
      2130969240,
      2130969242,
      2130969252,
      2130969254,
      2130969255,
      2130969256,
      2130969273,
      2130969274,
      2130969275,
      2130969276,
      2130969303,
      2130969304,
      2130969339,
      2130969384,
      2130969386,
      2130969387,
      2130969388,
      2130969390,
      2130969391,
      2130969392,
      2130969393,
      2130969396,
      2130969397,
      2130969435,
      2130969436,
      2130969437,
      2130969438,
      2130969467,
      2130969476,
      2130969477,
      2130969478,
      2130969479,
      2130969480,
      2130969481,
      2130969482,
      2130969483,
      2130969484,
      2130969485,
  };
  public static final int[] IDS_u = {
      2130968639,
      2130968649,
      2130968651,
      2130968983,
      2130969159,
      2130969198,
      2130969466,
  };
  public static final int[] IDS_C = {
      16843065,
      2130968973,
      2130968999,
      2130969168,
      2130969284,
      2130969286,
      2130969445,
      2130969448,
      2130969450,
  };
  /**
   * Its last three entries, at indices 8, 9 and 10, are the same three values that make up the
   * whole of IDS_G1 at indices 0 to 2. Reading a shared value needs an index 8 higher here than in
   * IDS_G1.
   */
  public static final int[] IDS_D = {
      2130968647,
      2130968881,
      2130968914,
      2130968915,
      2130968916,
      2130968917,
      2130968918,
      2130968976,
      2130969209,
      2130969211,
      2130969212,
  };
  public static final int[] IDS_E = {
      2130968647,
      2130968881,
      2130969008,
      2130969011,
      2130969013,
      2130969014,
      2130969017,
      2130969029,
      2130969030,
      2130969031,
      2130969037,
      2130969166,
  };
  /**
   * This is 13 entries long. It ends with 2130969279 at index 11 and 2130969282 at index 12, the
   * same pair that forms all of IDS_d3. Its first value, 16843840, is the only one below the
   * 2130968000 range.
   */
  public static final int[] IDS_F = {
      16843840,
      2130968647,
      2130968658,
      2130968659,
      2130968660,
      2130968661,
      2130968662,
      2130968664,
      2130968665,
      2130968666,
      2130968962,
      2130969279,
      2130969282,
  };
  public static final int[] IDS_S = {
      2130968618,
  };
  public static final int[] IDS_T = {
      16843071,
      16843072,
      2130968700,
      2130968701,
      2130968702,
      2130968704,
      2130968705,
      2130968706,
      2130968799,
      2130968800,
      2130968802,
      2130968803,
      2130968805,
  };
  /**
   * There are 42 entries: seven smaller values come first, at indices 0 to 6, followed by 35
   * larger ones. Index 41 is the last valid position, which is exactly the highest value among the
   * constants whose names end in 0.
   */
  public static final int[] IDS_V = {
      16842804,
      16842901,
      16842904,
      16842923,
      16843039,
      16843087,
      16843237,
      2130968712,
      2130968713,
      2130968716,
      2130968717,
      2130968719,
      2130968720,
      2130968721,
      2130968723,
      2130968724,
      2130968725,
      2130968726,
      2130968727,
      2130968728,
      2130968729,
      2130968734,
      2130968735,
      2130968736,
      2130968738,
      2130968747,
      2130968748,
      2130968749,
      2130968750,
      2130968751,
      2130968752,
      2130968753,
      2130968892,
      2130968974,
      2130968986,
      2130968990,
      2130969263,
      2130969279,
      2130969282,
      2130969288,
      2130969398,
      2130969402,
  };
  public static final int[] IDS_L0 = {
      2130968711,
      2130968730,
      2130968731,
      2130968732,
      2130969277,
      2130969294,
      2130969295,
  };
  public static final int[] IDS_T0 = {
      2130969000,
      2130969002,
      2130969003,
  };
  public static final int[] IDS_U0 = {
      2130968743,
      2130968746,
  };
  public static final int[] IDS_X0 = {
      2130968744,
      2130969151,
      2130969278,
  };
  public static final int[] IDS_b1 = {
      2130968758,
      2130968759,
      2130968806,
      2130968905,
      2130968906,
      2130968907,
      2130968908,
      2130968909,
      2130968910,
      2130968911,
      2130969162,
      2130969268,
      2130969270,
      2130969323,
      2130969423,
      2130969424,
      2130969434,
  };
  public static final int[] IDS_c1 = {
      2130969047,
      2130969048,
  };
  public static final int[] IDS_d1 = {
      16843173,
      16843551,
      2130968619,
  };
  public static final int[] IDS_e1 = {
      16843015,
      2130968690,
      2130968697,
      2130968698,
  };
  /**
   * This array differs from IDS_i1 in only a few values, so their positions drift apart. Both
   * agree up to index 12. At index 13, this array holds 16843551 while IDS_i1 holds 16843189,
   * because IDS_i1 also lists 16843189 and 16843190 before 16843551. The gap grows again at
   * 2130968851, which appears only in IDS_i1. This array, in turn, ends with 2130969468, which
   * IDS_i1 lacks, and so holds 110 entries against IDS_i1's 112.
   */
  public static final int[] IDS_f1 = {
      16842948,
      16842960,
      16842972,
      16842996,
      16842997,
      16842999,
      16843000,
      16843001,
      16843002,
      16843039,
      16843040,
      16843071,
      16843072,
      16843551,
      16843552,
      16843553,
      16843554,
      16843555,
      16843556,
      16843557,
      16843558,
      16843559,
      16843560,
      16843701,
      16843702,
      16843770,
      16843840,
      2130968622,
      2130968653,
      2130968654,
      2130968655,
      2130968708,
      2130968788,
      2130968789,
      2130968864,
      2130968928,
      2130968929,
      2130968930,
      2130968931,
      2130968932,
      2130968933,
      2130968934,
      2130968935,
      2130968936,
      2130968937,
      2130968938,
      2130968939,
      2130968940,
      2130968942,
      2130968943,
      2130968944,
      2130968945,
      2130968946,
      2130969049,
      2130969050,
      2130969051,
      2130969052,
      2130969053,
      2130969054,
      2130969055,
      2130969056,
      2130969057,
      2130969058,
      2130969059,
      2130969060,
      2130969061,
      2130969062,
      2130969063,
      2130969064,
      2130969065,
      2130969066,
      2130969067,
      2130969068,
      2130969069,
      2130969070,
      2130969071,
      2130969072,
      2130969073,
      2130969074,
      2130969075,
      2130969076,
      2130969077,
      2130969078,
      2130969079,
      2130969080,
      2130969081,
      2130969082,
      2130969083,
      2130969084,
      2130969085,
      2130969086,
      2130969087,
      2130969088,
      2130969089,
      2130969090,
      2130969092,
      2130969093,
      2130969094,
      2130969095,
      2130969096,
      2130969097,
      2130969098,
      2130969099,
      2130969181,
      2130969182,
      2130969223,
      2130969230,
      2130969454,
      2130969456,
      2130969468,
  };
  /**
   * This array has 91 entries, with valid indices 0 to 90. It starts with 16842948, as IDS_f1 and
   * IDS_i1 do. Its second entry, however, is 16842965 rather than 16842960, so positions from
   * index 1 onward no longer match those two arrays.
   */
  public static final int[] IDS_g1 = {
      16842948,
      16842965,
      16842966,
      16842967,
      16842968,
      16842969,
      16842972,
      16843039,
      16843040,
      16843071,
      16843072,
      16843699,
      16843700,
      16843840,
      2130968653,
      2130968654,
      2130968655,
      2130968708,
      2130968785,
      2130968788,
      2130968789,
      2130968928,
      2130968929,
      2130968930,
      2130968931,
      2130968932,
      2130968933,
      2130968934,
      2130968935,
      2130968936,
      2130968937,
      2130968938,
      2130968939,
      2130968940,
      2130968942,
      2130968943,
      2130968944,
      2130968945,
      2130968946,
      2130969041,
      2130969049,
      2130969050,
      2130969051,
      2130969052,
      2130969053,
      2130969054,
      2130969055,
      2130969056,
      2130969057,
      2130969058,
      2130969059,
      2130969060,
      2130969061,
      2130969062,
      2130969063,
      2130969064,
      2130969065,
      2130969066,
      2130969067,
      2130969068,
      2130969069,
      2130969070,
      2130969071,
      2130969072,
      2130969073,
      2130969074,
      2130969075,
      2130969076,
      2130969077,
      2130969078,
      2130969079,
      2130969080,
      2130969081,
      2130969082,
      2130969083,
      2130969084,
      2130969085,
      2130969086,
      2130969087,
      2130969088,
      2130969089,
      2130969090,
      2130969092,
      2130969093,
      2130969094,
      2130969095,
      2130969096,
      2130969097,
      2130969098,
      2130969099,
      2130969102,
  };
  public static final int[] IDS_h1 = {
      2130968791,
      2130969234,
  };
  /**
   * This array has 112 entries, with valid indices 0 to 111. Because of the extra values described
   * for IDS_f1, an index taken from that array points two slots early here once it passes index
   * 12, and three slots early once it passes the 2130968851 entry.
   */
  public static final int[] IDS_i1 = {
      16842948,
      16842960,
      16842972,
      16842996,
      16842997,
      16842999,
      16843000,
      16843001,
      16843002,
      16843039,
      16843040,
      16843071,
      16843072,
      16843189,
      16843190,
      16843551,
      16843552,
      16843553,
      16843554,
      16843555,
      16843556,
      16843557,
      16843558,
      16843559,
      16843560,
      16843701,
      16843702,
      16843770,
      16843840,
      2130968622,
      2130968653,
      2130968654,
      2130968655,
      2130968708,
      2130968788,
      2130968789,
      2130968851,
      2130968864,
      2130968928,
      2130968929,
      2130968930,
      2130968931,
      2130968932,
      2130968933,
      2130968934,
      2130968935,
      2130968936,
      2130968937,
      2130968938,
      2130968939,
      2130968940,
      2130968942,
      2130968943,
      2130968944,
      2130968945,
      2130968946,
      2130969049,
      2130969050,
      2130969051,
      2130969052,
      2130969053,
      2130969054,
      2130969055,
      2130969056,
      2130969057,
      2130969058,
      2130969059,
      2130969060,
      2130969061,
      2130969062,
      2130969063,
      2130969064,
      2130969065,
      2130969066,
      2130969067,
      2130969068,
      2130969069,
      2130969070,
      2130969071,
      2130969072,
      2130969073,
      2130969074,
      2130969075,
      2130969076,
      2130969077,
      2130969078,
      2130969079,
      2130969080,
      2130969081,
      2130969082,
      2130969083,
      2130969084,
      2130969085,
      2130969086,
      2130969087,
      2130969088,
      2130969089,
      2130969090,
      2130969092,
      2130969093,
      2130969094,
      2130969095,
      2130969096,
      2130969097,
      2130969098,
      2130969099,
      2130969181,
      2130969182,
      2130969223,
      2130969230,
      2130969454,
      2130969456,
  };
  public static final int[] IDS_j1 = {
      2130969034,
      2130969321,
  };
  public static final int[] IDS_k1 = {
      16842931,
      2130969044,
      2130969045,
      2130969046,
      2130969091,
      2130969100,
      2130969101,
  };
  public static final int[] IDS_l1 = {
      2130968630,
      2130968830,
      2130968831,
      2130968832,
      2130968833,
      2130968834,
      2130968835,
      2130968837,
      2130968838,
  };
  public static final int[] IDS_m1 = {
      2130968628,
      2130968629,
      2130968652,
      2130968761,
      2130968869,
      2130968961,
      2130969302,
      2130969405,
  };
  public static final int[] IDS_n1 = {
      2130968757,
      2130968881,
      2130968912,
      2130968974,
      2130969288,
      2130969292,
  };
  public static final int[] IDS_o1 = {
      2130968656,
      2130968657,
  };
  public static final int[] IDS_r1 = {
      16842766,
      2130968647,
      2130968648,
      2130968667,
      2130968881,
      2130968892,
      2130968919,
      2130968920,
      2130968974,
      2130968984,
      2130969161,
      2130969247,
      2130969263,
      2130969279,
      2130969282,
      2130969288,
      2130969463,
  };
  /**
   * Its single value, 2130968656, is the same as index 0 of IDS_o1. Index 0 therefore reads the
   * same value from both arrays, but IDS_o1 also has an index 1 and this array does not.
   */
  public static final int[] IDS_s1 = {
      2130968656,
  };
  public static final int[] IDS_u1 = {
      2130969025,
      2130969109,
  };
  public static final int[] IDS_x1 = {
      2130968949,
      2130968950,
      2130968951,
      2130968952,
      2130968953,
      2130968954,
      2130968955,
  };
  public static final int[] IDS_y1 = {
      16844082,
      16844083,
      16844095,
      16844143,
      16844144,
      2130968947,
      2130968956,
      2130968957,
      2130968958,
      2130969461,
  };
  public static final int[] IDS_z1 = {
      16843017,
      16843264,
      2130968959,
  };
  public static final int[] IDS_D1 = {
      16843165,
      16843166,
      16843169,
      16843170,
      16843171,
      16843172,
      16843265,
      16843275,
      16844048,
      16844049,
      16844050,
      16844051,
  };
  public static final int[] IDS_E1 = {
      16843173,
      16844052,
  };
  public static final int[] IDS_F1 = {
      2130968621,
      2130968684,
      2130968807,
      2130968827,
      2130969207,
      2130969264,
      2130969265,
      2130969266,
      2130969470,
  };
  /**
   * Index i here holds the same value as index i + 8 in IDS_D. For example, index 0 is 2130969209,
   * which IDS_D keeps at index 8.
   */
  public static final int[] IDS_G1 = {
      2130969209,
      2130969211,
      2130969212,
  };
  /**
   * This array has 18 entries. Indices 1 to 11 here hold exactly the 11 values of IDS_X6 at
   * indices 0 to 10, so X6[i] equals H1[i + 1]. Index 0 here, 16843551, is the one value IDS_X6
   * lacks at its front.
   */
  public static final int[] IDS_H1 = {
      16843551,
      16843552,
      16843553,
      16843554,
      16843555,
      16843556,
      16843557,
      16843558,
      16843559,
      16843560,
      16843770,
      16843840,
      2130968829,
      2130968960,
      2130969181,
      2130969183,
      2130969454,
      2130969456,
  };
  /**
   * This array and IDS_K1 both hold 20 entries and agree from index 0 to 15. At index 16 this
   * array holds 2130969472 while IDS_K1 holds 2130969471, and from that point each IDS_K1 value
   * sits one slot later. The last value here, 2130969475, is absent from IDS_K1, and IDS_K1's
   * 2130969471 is absent here.
   */
  public static final int[] IDS_I1 = {
      16843551,
      16843554,
      16843555,
      16843556,
      16843557,
      16843558,
      16843559,
      16843560,
      16843770,
      16843840,
      2130968829,
      2130968960,
      2130969181,
      2130969183,
      2130969454,
      2130969456,
      2130969472,
      2130969473,
      2130969474,
      2130969475,
  };
  public static final int[] IDS_J1 = {
      2130968829,
      2130968864,
      2130968960,
      2130969032,
      2130969183,
      2130969223,
      2130969225,
      2130969226,
      2130969227,
      2130969228,
      2130969296,
      2130969454,
  };
  public static final int[] IDS_K1 = {
      16843551,
      16843554,
      16843555,
      16843556,
      16843557,
      16843558,
      16843559,
      16843560,
      16843770,
      16843840,
      2130968829,
      2130968960,
      2130969181,
      2130969183,
      2130969454,
      2130969456,
      2130969471,
      2130969472,
      2130969473,
      2130969474,
  };
  public static final int[] IDS_L1 = {
      2130968960,
      2130969183,
      2130969184,
      2130969185,
      2130969200,
      2130969202,
      2130969203,
      2130969458,
      2130969459,
      2130969460,
  };
  /**
   * This array has 68 entries. Inside its long run of values from 2130969049 upward, 2130969080 is
   * missing between 2130969079 and 2130969081. Counting positions from the start of that run
   * therefore gives an index one too high for every value after the gap. A second skip, past
   * 2130969091, has the same effect.
   */
  public static final int[] IDS_M1 = {
      16842948,
      16842996,
      16842997,
      16842999,
      16843000,
      16843001,
      16843002,
      16843701,
      16843702,
      2130968653,
      2130968654,
      2130968655,
      2130968708,
      2130968788,
      2130968789,
      2130969049,
      2130969050,
      2130969051,
      2130969052,
      2130969053,
      2130969054,
      2130969055,
      2130969056,
      2130969057,
      2130969058,
      2130969059,
      2130969060,
      2130969061,
      2130969062,
      2130969063,
      2130969064,
      2130969065,
      2130969066,
      2130969067,
      2130969068,
      2130969069,
      2130969070,
      2130969071,
      2130969072,
      2130969073,
      2130969074,
      2130969075,
      2130969076,
      2130969077,
      2130969078,
      2130969079,
      2130969081,
      2130969082,
      2130969083,
      2130969084,
      2130969085,
      2130969086,
      2130969087,
      2130969088,
      2130969089,
      2130969090,
      2130969092,
      2130969093,
      2130969094,
      2130969095,
      2130969096,
      2130969097,
      2130969098,
      2130969099,
      2130969160,
      2130969164,
      2130969167,
      2130969171,
  };
  public static final int[] IDS_N1 = {
      16842927,
      16842948,
      16843046,
      16843047,
      16843048,
      2130968857,
      2130968859,
      2130969165,
      2130969287,
  };
  public static final int[] IDS_O1 = {
      16842931,
      16842996,
      16842997,
      16843137,
  };
  public static final int[] IDS_P1 = {
      2130968997,
      2130969001,
  };
  public static final int[] IDS_Q1 = {
      16843436,
      16843437,
  };
  public static final int[] IDS_R1 = {
      2130968640,
      2130968641,
      2130968642,
      2130968643,
  };
  public static final int[] IDS_S1 = {
      2130969128,
      2130969129,
      2130969130,
      2130969131,
      2130969132,
  };
  public static final int[] IDS_T1 = {
      16843296,
  };
  public static final int[] IDS_V1 = {
      16842964,
      16843191,
      16843192,
      16843193,
      16843194,
      16843237,
      2130968647,
      2130968648,
      2130968815,
      2130968881,
      2130968985,
      2130968987,
      2130968988,
      2130968989,
      2130968991,
      2130968992,
      2130969263,
      2130969279,
      2130969282,
      2130969324,
      2130969325,
  };
  public static final int[] IDS_p2 = {
      2130968710,
      2130969277,
      2130969295,
  };
  /**
   * This array holds 2130969488, the largest value in the class. That is still below
   * Integer.MAX_VALUE (2147483647), so every value fits in an int without wrapping to a negative
   * number.
   */
  public static final int[] IDS_t2 = {
      16843277,
      2130968841,
      2130968842,
      2130968843,
      2130968844,
      2130969196,
      2130969253,
      2130969486,
      2130969487,
      2130969488,
  };
  public static final int[] IDS_C2 = {
      16843191,
      16843192,
      16843193,
      16843194,
      2130969009,
      2130969018,
      2130969019,
      2130969026,
      2130969027,
      2130969031,
  };
  public static final int[] IDS_N2 = {
      16843237,
      2130968703,
      2130968712,
      2130968714,
      2130968715,
      2130968716,
      2130969263,
      2130969279,
      2130969282,
      2130969318,
      2130969324,
      2130969325,
  };
  /**
   * Its contents match IDS_a3, but the two are separate objects. Each index reads the same value
   * from both, yet writing to one leaves the other unchanged. Its value at index 1, 2130969464, is
   * also the single entry of IDS_O4, where it sits at index 0.
   */
  public static final int[] IDS_X2 = {
      2130968697,
      2130969464,
  };
  public static final int[] IDS_a3 = {
      2130968697,
      2130969464,
  };
  /**
   * The two values here recur as a pair, always one after the other, in several longer arrays at
   * different positions. They are at indices 11 and 12 in IDS_F and 53 and 54 in IDS_H5, and they
   * also appear in IDS_V, IDS_r1, IDS_V1, IDS_N2, IDS_A3 and IDS_w4. An index for the pair is only
   * correct for the one array it was counted in.
   */
  public static final int[] IDS_d3 = {
      2130969279,
      2130969282,
  };
  /**
   * This array differs from IDS_k3 only at index 0, where it has 16843958 against 16842804.
   * Indices 1 and 2 read 16844159 and 2130969108 from either array.
   */
  public static final int[] IDS_g3 = {
      16843958,
      16844159,
      2130969108,
  };
  public static final int[] IDS_k3 = {
      16842804,
      16844159,
      2130969108,
  };
  public static final int[] IDS_o3 = {
      2130968745,
      2130969033,
  };
  public static final int[] IDS_p3 = {
      2130969192,
  };
  public static final int[] IDS_r3 = {
      16842766,
      16842960,
      16843156,
      16843230,
      16843231,
      16843232,
  };
  public static final int[] IDS_s3 = {
      16842754,
      16842766,
      16842960,
      16843014,
      16843156,
      16843230,
      16843231,
      16843233,
      16843234,
      16843235,
      16843236,
      16843237,
      16843375,
      2130968590,
      2130968610,
      2130968612,
      2130968620,
      2130968792,
      2130968991,
      2130968992,
      2130969199,
      2130969285,
      2130969440,
  };
  public static final int[] IDS_t3 = {
      16842926,
      16843052,
      16843053,
      16843054,
      16843055,
      16843056,
      16843057,
      2130969246,
      2130969326,
  };
  public static final int[] IDS_u3 = {
      2130969172,
      2130969173,
      2130969174,
      2130969175,
      2130969176,
      2130969177,
  };
  public static final int[] IDS_v3 = {
      2130968622,
      2130968864,
      2130969180,
      2130969182,
      2130969223,
      2130969454,
  };
  public static final int[] IDS_w3 = {
      2130969201,
      2130969204,
  };
  public static final int[] IDS_x3 = {
      2130968625,
      2130968828,
      2130969041,
      2130969178,
      2130969181,
      2130969289,
  };
  public static final int[] IDS_y3 = {
      2130968845,
      2130969042,
  };
  public static final int[] IDS_z3 = {
      2130969369,
      2130969370,
      2130969371,
  };
  public static final int[] IDS_A3 = {
      16842964,
      16842973,
      16843039,
      2130968881,
      2130968967,
      2130969008,
      2130969010,
      2130969012,
      2130969013,
      2130969014,
      2130969015,
      2130969018,
      2130969019,
      2130969020,
      2130969021,
      2130969022,
      2130969023,
      2130969024,
      2130969028,
      2130969031,
      2130969166,
      2130969279,
      2130969282,
  };
  public static final int[] IDS_W3 = {
      2130968742,
      2130969368,
  };
  public static final int[] IDS_X3 = {
      2130968861,
      2130968862,
      2130968863,
      2130969107,
      2130969156,
      2130969163,
      2130969186,
      2130969195,
      2130969205,
      2130969441,
      2130969442,
      2130969443,
  };
  public static final int[] IDS_Y3 = {
      16843126,
      16843465,
      2130969206,
  };
  public static final int[] IDS_Z3 = {
      2130969315,
  };
  public static final int[] IDS_a4 = {
      16842972,
      16843551,
      2130969080,
      2130969181,
      2130969468,
  };
  public static final int[] IDS_b4 = {
      2130969151,
  };
  public static final int[] IDS_d4 = {
      2130969169,
      2130969465,
  };
  public static final int[] IDS_e4 = {
      2130969208,
      2130969214,
  };
  public static final int[] IDS_f4 = {
      16842948,
      16842987,
      16842993,
      2130968921,
      2130968922,
      2130968923,
      2130968924,
      2130968925,
      2130969043,
      2130969262,
      2130969301,
      2130969307,
  };
  public static final int[] IDS_g4 = {
      2130969005,
  };
  public static final int[] IDS_i4 = {
      2130968663,
  };
  public static final int[] IDS_k4 = {
      16842970,
      16843039,
      16843296,
      16843364,
      2130968747,
      2130968784,
      2130968847,
      2130968963,
      2130968993,
      2130969040,
      2130969250,
      2130969251,
      2130969271,
      2130969272,
      2130969327,
      2130969335,
      2130969469,
  };
  public static final int[] IDS_l4 = {
      2130968810,
      2130968811,
      2130968812,
      2130968813,
      2130968814,
      2130968816,
      2130968817,
      2130968818,
      2130968819,
      2130968820,
  };
  public static final int[] IDS_w4 = {
      2130968799,
      2130968800,
      2130968801,
      2130968802,
      2130968803,
      2130968804,
      2130968805,
      2130969279,
      2130969282,
      2130969324,
      2130969325,
  };
  public static final int[] IDS_x4 = {
      16842766,
      16842788,
      16843078,
      16843486,
      16843487,
      2130968965,
      2130968966,
      2130969035,
      2130969036,
      2130969406,
      2130969407,
      2130969408,
      2130969409,
      2130969410,
      2130969414,
      2130969415,
      2130969416,
      2130969420,
      2130969445,
      2130969446,
      2130969447,
      2130969449,
  };
  public static final int[] IDS_y4 = {
      2130969298,
      2130969299,
      2130969300,
  };
  public static final int[] IDS_z4 = {
      16843039,
      2130968611,
      2130968623,
      2130968644,
      2130968647,
      2130968648,
      2130968881,
      2130969157,
  };
  public static final int[] IDS_I4 = {
      16842930,
      16843126,
      16843131,
      16843362,
      2130969241,
  };
  public static final int[] IDS_J4 = {
      16842960,
      2130968790,
  };
  public static final int[] IDS_K4 = {
      16843036,
      16843156,
      16843157,
      16843158,
      16843532,
      16843533,
  };
  public static final int[] IDS_L4 = {
      16843161,
  };
  public static final int[] IDS_M4 = {
      2130968848,
  };
  public static final int[] IDS_N4 = {
      16843044,
      16843045,
      16843074,
      2130969290,
      2130969305,
      2130969337,
      2130969338,
      2130969340,
      2130969411,
      2130969412,
      2130969413,
      2130969444,
      2130969451,
      2130969452,
  };
  public static final int[] IDS_O4 = {
      2130969464,
  };
  public static final int[] IDS_P4 = {
      16842754,
      16842994,
      16843087,
  };
  /**
   * There are 26 entries, counting upward by one from 2130969341 except that 2130969364 is
   * missing. Up to index 22, entry i is 2130969341 + i; from index 23 on, it is 2130969342 + i.
   * For example, index 23 holds 2130969365.
   */
  public static final int[] IDS_Q4 = {
      2130969341,
      2130969342,
      2130969343,
      2130969344,
      2130969345,
      2130969346,
      2130969347,
      2130969348,
      2130969349,
      2130969350,
      2130969351,
      2130969352,
      2130969353,
      2130969354,
      2130969355,
      2130969356,
      2130969357,
      2130969358,
      2130969359,
      2130969360,
      2130969361,
      2130969362,
      2130969363,
      2130969365,
      2130969366,
      2130969367,
  };
  public static final int[] IDS_r5 = {
      16842901,
      16842902,
      16842903,
      16842904,
      16842906,
      16842907,
      16843105,
      16843106,
      16843107,
      16843108,
      16843692,
      16844165,
      2130968948,
      2130968957,
      2130969373,
      2130969401,
  };
  public static final int[] IDS_F5 = {
      2130969399,
  };
  /**
   * There are 63 entries, so 62 is the last valid index. That exactly fits the largest index
   * constant in the class, ID_Q6. A single value added here would move every later entry,
   * including the 2130969279 and 2130969282 pair, up by one slot.
   */
  public static final int[] IDS_H5 = {
      16842766,
      16842906,
      16843088,
      2130968673,
      2130968674,
      2130968675,
      2130968676,
      2130968677,
      2130968678,
      2130968679,
      2130968680,
      2130968681,
      2130968682,
      2130968683,
      2130968821,
      2130968822,
      2130968823,
      2130968824,
      2130968825,
      2130968826,
      2130968884,
      2130968885,
      2130968886,
      2130968887,
      2130968888,
      2130968889,
      2130968894,
      2130968895,
      2130968896,
      2130968897,
      2130968898,
      2130968899,
      2130968900,
      2130968904,
      2130968969,
      2130968970,
      2130968971,
      2130968972,
      2130968977,
      2130968978,
      2130968979,
      2130968980,
      2130969218,
      2130969219,
      2130969220,
      2130969221,
      2130969222,
      2130969231,
      2130969232,
      2130969233,
      2130969243,
      2130969244,
      2130969245,
      2130969279,
      2130969282,
      2130969310,
      2130969311,
      2130969312,
      2130969313,
      2130969314,
      2130969332,
      2130969333,
      2130969334,
  };
  public static final int[] IDS_R6 = {
      16842804,
      2130968890,
      2130968891,
  };
  public static final int[] IDS_V6 = {
      16842927,
      16843072,
      2130968691,
      2130968755,
      2130968756,
      2130968793,
      2130968794,
      2130968795,
      2130968796,
      2130968797,
      2130968798,
      2130969126,
      2130969127,
      2130969158,
      2130969166,
      2130969190,
      2130969191,
      2130969241,
      2130969328,
      2130969329,
      2130969330,
      2130969423,
      2130969425,
      2130969426,
      2130969427,
      2130969428,
      2130969429,
      2130969430,
      2130969431,
      2130969432,
  };
  public static final int[] IDS_W6 = {
      16842804,
      16842965,
      16842998,
      16843071,
      16843072,
      16843087,
      2130968647,
  };
  /**
   * This array repeats IDS_H1's entries at indices 1 to 11 in the same order. Its index 0,
   * 16843552, is therefore IDS_H1's index 1.
   */
  public static final int[] IDS_X6 = {
      16843552,
      16843553,
      16843554,
      16843555,
      16843556,
      16843557,
      16843558,
      16843559,
      16843560,
      16843770,
      16843840,
  };
  public static final int[] IDS_Y6 = {
      16842960,
      2130968637,
      2130968786,
      2130968787,
      2130968877,
      2130969042,
      2130969179,
      2130969223,
      2130969308,
      2130969453,
      2130969455,
  };
  public static final int[] IDS_Z6 = {
      2130968790,
      2130969258,
      2130969259,
      2130969260,
      2130969261,
  };
  /**
   * This array holds 16842752 at index 0, the smallest value in the class. Ascending order is kept
   * across both ranges of values, so the smaller values come first here as in every other array.
   */
  public static final int[] IDS_a7 = {
      16842752,
      16842970,
      2130969210,
      2130969213,
      2130969403,
  };
  public static final int[] IDS_b7 = {
      16842964,
      2130968647,
      2130968648,
  };
  /**
   * Its single value, 16842948, is also index 0 of IDS_f1, IDS_g1, IDS_i1, IDS_M1 and IDS_f4, and
   * index 1 of IDS_N1. An index meant for that value is therefore 0 in most of these arrays but 1
   * in IDS_N1.
   */
  public static final int[] IDS_c7 = {
      16842948,
  };
  /**
   * This is the last array, with three entries in ascending order. Its index 0, 16842960, is also
   * index 0 of IDS_i, IDS_J4 and IDS_Y6. Index 1, 16842994, is index 0 of IDS_g and index 1 of
   * IDS_P4.
   */
  public static final int[] IDS_d7 = {
      16842960,
      16842994,
      16842995,
  };
}
