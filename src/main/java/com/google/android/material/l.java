/*
 * Publishes two kinds of fixed data under one- and two-character names: scalar int fields with
 * small values from 0 through 64, and int arrays of large values. The scalars are compile-time
 * constants, so javac copies each value into every class that reads it, and reading one does not
 * trigger initialization of l. The arrays are not constant expressions; they are built once, when
 * l is first initialized, and every reader shares those same array objects. No field is computed
 * from another, since each value is written out literally, so editing one never moves any other.
 */
package com.google.android.material;

/**
 * Declared final with no constructor of its own, so it cannot be subclassed; every member is
 * static, so nothing here depends on an instance.
 */
public final class l {
	/**
	 * A field's suffix does not predict its value: in this group A is 5, A0 is 40, A1 is 1 and A5
	 * is 16. Because readers hold inlined copies of these numbers, changing one here takes effect
	 * in another class only after that class is recompiled.
	 */
	public static final int A = 5;
	public static final int A0 = 40;
	public static final int A1 = 1;
	public static final int A2 = 3;
	public static final int A3 = 13;
	public static final int A4 = 7;
	public static final int A5 = 16;

	public static final int B = 6;
	public static final int B0 = 41;
	public static final int B1 = 2;
	public static final int B2 = 4;
	public static final int B3 = 14;
	public static final int B4 = 8;
	public static final int B5 = 17;

	public static final int C = 7;
	public static final int C1 = 3;
	public static final int C2 = 6;
	public static final int C3 = 15;
	public static final int C4 = 9;
	public static final int C5 = 18;

	public static final int D = 8;
	/**
	 * Many fields share a value: D0, H2, J3, L0, L3, N, N3, O0, P1 and P3, among others, are all
	 * 0. Equal constants cannot both appear as case labels in one switch, because javac rejects
	 * the duplicate label. At run time nothing can tell which of them produced a given 0.
	 */
	public static final int D0 = 0;
	public static final int D1 = 4;
	public static final int D2 = 7;
	public static final int D3 = 16;
	public static final int D4 = 10;
	public static final int D5 = 19;

	public static final int E = 9;
	public static final int E0 = 1;
	public static final int E1 = 5;
	public static final int E2 = 8;
	public static final int E3 = 17;
	public static final int E4 = 11;
	public static final int E5 = 20;

	public static final int F = 10;
	public static final int F0 = 2;
	public static final int F1 = 6;
	public static final int F2 = 9;
	public static final int F3 = 18;
	public static final int F4 = 12;
	public static final int F5 = 21;

	public static final int G = 11;
	public static final int G0 = 3;
	public static final int G1 = 7;
	public static final int G3 = 19;
	public static final int G4 = 13;
	public static final int G5 = 22;

	public static final int H = 12;
	public static final int H0 = 4;
	public static final int H1 = 8;
	public static final int H2 = 0;
	public static final int H3 = 20;
	public static final int H4 = 14;
	public static final int H5 = 23;

	public static final int I = 13;
	public static final int I0 = 5;
	public static final int I1 = 9;
	public static final int I2 = 1;
	public static final int I4 = 15;
	public static final int I5 = 24;

	public static final int J = 14;
	public static final int J0 = 6;
	public static final int J1 = 10;
	public static final int J2 = 2;
	public static final int J3 = 0;
	public static final int J4 = 16;
	public static final int J5 = 25;

	public static final int K = 15;
	public static final int K1 = 11;
	public static final int K2 = 3;
	public static final int K4 = 17;
	public static final int K5 = 26;

	public static final int L = 16;
	public static final int L0 = 0;
	public static final int L1 = 12;
	public static final int L2 = 4;
	public static final int L3 = 0;
	public static final int L4 = 18;
	public static final int L5 = 27;

	public static final int M0 = 1;
	public static final int M1 = 15;
	public static final int M2 = 5;
	public static final int M4 = 19;
	public static final int M5 = 28;

	/**
	 * Zero is an ordinary value here, not a marker for absence, so any test that treats 0 as unset
	 * would misread N and the other zero-valued fields. The single capital letters run from A = 5
	 * up to L = 16, then restart with N = 0 and climb to Z = 12. As a result, S equals A (both 5),
	 * and T equals B (both 6).
	 */
	public static final int N = 0;
	public static final int N1 = 16;
	public static final int N2 = 6;
	public static final int N3 = 0;
	public static final int N4 = 20;
	public static final int N5 = 29;

	public static final int O = 1;
	public static final int O0 = 0;
	public static final int O2 = 7;
	public static final int O4 = 21;
	public static final int O5 = 30;

	public static final int P = 2;
	public static final int P0 = 1;
	public static final int P1 = 0;
	public static final int P2 = 8;
	public static final int P3 = 0;
	public static final int P4 = 22;
	public static final int P5 = 31;

	public static final int Q = 3;
	public static final int Q0 = 2;
	public static final int Q2 = 9;
	public static final int Q3 = 1;
	public static final int Q4 = 23;
	public static final int Q5 = 32;

	public static final int R = 4;
	public static final int R1 = 0;
	public static final int R3 = 2;
	public static final int R4 = 24;
	public static final int R5 = 33;

	public static final int S = 5;
	public static final int S0 = 0;
	public static final int S1 = 1;
	public static final int S2 = 0;
	public static final int S3 = 3;
	public static final int S4 = 25;
	public static final int S5 = 34;

	public static final int T = 6;
	public static final int T0 = 1;
	public static final int T2 = 1;
	public static final int T3 = 4;
	public static final int T5 = 35;

	public static final int U = 7;
	public static final int U0 = 2;
	public static final int U1 = 0;
	public static final int U3 = 5;
	public static final int U4 = 0;
	public static final int U5 = 36;

	public static final int V = 8;
	public static final int V0 = 3;
	public static final int V1 = 1;
	public static final int V2 = 0;
	public static final int V3 = 6;
	public static final int V4 = 1;
	public static final int V5 = 37;

	public static final int W = 9;
	public static final int W0 = 4;
	public static final int W1 = 2;
	public static final int W2 = 1;
	public static final int W3 = 7;
	public static final int W4 = 2;
	public static final int W5 = 38;

	public static final int X = 10;
	public static final int X0 = 5;
	public static final int X3 = 8;
	public static final int X4 = 3;
	public static final int X5 = 39;

	public static final int Y = 11;
	public static final int Y0 = 6;
	public static final int Y1 = 0;
	public static final int Y2 = 0;
	public static final int Y3 = 9;
	public static final int Y4 = 4;
	public static final int Y5 = 40;

	public static final int Z = 12;
	public static final int Z0 = 7;
	public static final int Z2 = 1;
	public static final int Z4 = 5;
	public static final int Z5 = 41;

	public static final int a0 = 13;
	public static final int a1 = 8;
	public static final int a2 = 0;
	public static final int a4 = 0;
	public static final int a5 = 6;
	public static final int a6 = 42;

	/**
	 * Java names are case-sensitive, so b (0) and B (6) are separate fields. Likewise a0 holds 13
	 * and A0 holds 40.
	 */
	public static final int b = 0;
	public static final int b0 = 14;
	public static final int b1 = 9;
	public static final int b2 = 1;
	public static final int b3 = 0;
	public static final int b4 = 1;
	public static final int b5 = 7;
	public static final int b6 = 43;

	public static final int c = 1;
	public static final int c0 = 15;
	public static final int c1 = 10;
	public static final int c2 = 2;
	public static final int c3 = 1;
	public static final int c4 = 2;
	public static final int c5 = 8;
	public static final int c6 = 44;

	public static final int d = 2;
	public static final int d0 = 16;
	public static final int d1 = 11;
	public static final int d2 = 3;
	public static final int d3 = 2;
	public static final int d4 = 3;
	public static final int d5 = 9;
	public static final int d6 = 45;

	public static final int e = 3;
	public static final int e0 = 17;
	public static final int e1 = 12;
	public static final int e2 = 4;
	public static final int e4 = 4;
	public static final int e5 = 10;
	public static final int e6 = 46;

	public static final int f = 4;
	public static final int f0 = 18;
	public static final int f1 = 13;
	public static final int f2 = 5;
	public static final int f3 = 0;
	public static final int f4 = 5;
	public static final int f5 = 12;
	public static final int f6 = 47;

	public static final int g = 5;
	public static final int g0 = 19;
	public static final int g1 = 14;
	public static final int g2 = 6;
	public static final int g3 = 1;
	public static final int g4 = 6;
	public static final int g5 = 14;
	public static final int g6 = 48;

	public static final int h = 6;
	public static final int h0 = 20;
	public static final int h1 = 15;
	public static final int h2 = 7;
	public static final int h3 = 2;
	public static final int h4 = 9;
	public static final int h6 = 49;

	public static final int i = 7;
	public static final int i0 = 21;
	public static final int i1 = 16;
	public static final int i2 = 8;
	public static final int i4 = 10;
	public static final int i5 = 0;
	public static final int i6 = 50;

	public static final int j0 = 22;
	public static final int j1 = 17;
	public static final int j2 = 9;
	public static final int j3 = 0;
	public static final int j6 = 51;

	/**
	 * The single lowercase letters restart at 0 several times: b through i run from 0 to 7, k and
	 * l are 0 and 1, n through t run from 0 to 6, and v through z run from 0 to 4.
	 */
	public static final int k = 0;
	public static final int k0 = 23;
	public static final int k1 = 18;
	public static final int k2 = 10;
	public static final int k3 = 1;
	public static final int k4 = 0;
	public static final int k5 = 0;
	public static final int k6 = 52;

	public static final int l = 1;
	public static final int l0 = 24;
	public static final int l1 = 19;
	public static final int l2 = 11;
	public static final int l3 = 2;
	public static final int l4 = 1;
	public static final int l5 = 1;
	public static final int l6 = 53;

	public static final int m0 = 25;
	public static final int m2 = 12;
	public static final int m4 = 2;
	public static final int m5 = 2;
	public static final int m6 = 54;

	public static final int n = 0;
	public static final int n0 = 26;
	public static final int n1 = 0;
	public static final int n2 = 13;
	public static final int n3 = 0;
	public static final int n4 = 3;
	public static final int n5 = 3;
	public static final int n6 = 57;

	public static final int o = 1;
	public static final int o0 = 27;
	public static final int o1 = 1;
	public static final int o2 = 14;
	public static final int o3 = 1;
	public static final int o4 = 4;
	public static final int o5 = 4;
	public static final int o6 = 58;

	public static final int p = 2;
	public static final int p0 = 28;
	public static final int p2 = 15;
	public static final int p3 = 2;
	public static final int p4 = 5;
	public static final int p5 = 5;
	public static final int p6 = 59;

	public static final int q = 3;
	public static final int q0 = 29;
	public static final int q1 = 0;
	public static final int q2 = 16;
	public static final int q3 = 3;
	public static final int q4 = 6;
	public static final int q5 = 6;
	public static final int q6 = 60;

	public static final int r = 4;
	public static final int r0 = 30;
	public static final int r1 = 2;
	public static final int r2 = 19;
	public static final int r3 = 4;
	public static final int r4 = 7;
	public static final int r5 = 7;
	public static final int r6 = 61;

	public static final int s = 5;
	public static final int s0 = 31;
	public static final int s1 = 3;
	public static final int s2 = 20;
	public static final int s3 = 5;
	public static final int s5 = 8;
	public static final int s6 = 62;

	public static final int t = 6;
	public static final int t0 = 32;
	public static final int t1 = 4;
	public static final int t3 = 6;
	public static final int t4 = 0;
	public static final int t5 = 9;
	public static final int t6 = 63;

	public static final int u0 = 33;
	public static final int u1 = 5;
	public static final int u2 = 0;
	public static final int u3 = 7;
	public static final int u4 = 1;
	public static final int u5 = 10;
	public static final int u6 = 64;

	public static final int v = 0;
	public static final int v0 = 34;
	public static final int v2 = 1;
	public static final int v3 = 8;
	public static final int v4 = 2;
	public static final int v5 = 11;

	public static final int w = 1;
	public static final int w0 = 35;
	public static final int w1 = 0;
	public static final int w2 = 2;
	public static final int w3 = 9;
	public static final int w4 = 3;
	public static final int w5 = 12;
	/**
	 * The 6-suffixed fields climb from a6 = 42 to u6 = 64, skipping 55 and 56. Then w6, x6 and y6
	 * restart at 0, 1 and 2, so sorting these fields by name does not sort them by value.
	 */
	public static final int w6 = 0;

	public static final int x = 2;
	public static final int x0 = 36;
	public static final int x1 = 1;
	public static final int x3 = 10;
	public static final int x4 = 4;
	public static final int x5 = 13;
	public static final int x6 = 1;

	public static final int y = 3;
	public static final int y0 = 37;
	public static final int y2 = 1;
	public static final int y3 = 11;
	public static final int y4 = 5;
	public static final int y5 = 14;
	public static final int y6 = 2;

	public static final int z = 4;
	public static final int z0 = 39;
	public static final int z1 = 0;
	public static final int z2 = 2;
	public static final int z3 = 12;
	public static final int z4 = 6;
	public static final int z5 = 15;

	/**
	 * Every array below lists its elements in strictly ascending order with no repeats. Values
	 * from 16842766 to 16844165 come before those from 2130903074 upward. Arrays.binarySearch on
	 * any of them relies on this order, so a new element has to go in sequence to keep it.
	 */
	public static final int[] a = {
			16842964, 16843919, 16844096, 2130903355,
			2130903380, 2130903587, 2130903588, 2130903832
	};

	public static final int[] j = {2130903585, 2130903586};

	public static final int[] m = {
			2130903108, 2130903118, 2130903120, 2130903462,
			2130903641, 2130903693, 2130903985
	};

	/**
	 * u and M both contain 16843039 and the pair 2130903787, 2130903790. That same pair also
	 * appears, side by side, in y1, Z1, X2, m3, Z3 and j5, because no array holds a value between
	 * the two.
	 */
	public static final int[] u = {
			16843039, 16843840, 2130903116, 2130903127,
			2130903128, 2130903129, 2130903130, 2130903131,
			2130903133, 2130903134, 2130903135, 2130903442,
			2130903706, 2130903708, 2130903709, 2130903712,
			2130903787, 2130903790
	};

	/**
	 * M has 42 elements: seven from the lower range and 35 from the upper. Its first element,
	 * 16842804, is also the first element of e3 and of v6.
	 */
	public static final int[] M = {
			16842804, 16842901, 16842904, 16842923,
			16843039, 16843087, 16843237, 2130903181,
			2130903182, 2130903185, 2130903186, 2130903188,
			2130903189, 2130903190, 2130903192, 2130903193,
			2130903194, 2130903195, 2130903196, 2130903197,
			2130903198, 2130903203, 2130903204, 2130903205,
			2130903207, 2130903216, 2130903217, 2130903218,
			2130903219, 2130903220, 2130903221, 2130903222,
			2130903369, 2130903453, 2130903465, 2130903470,
			2130903768, 2130903787, 2130903790, 2130903797,
			2130903914, 2130903918
	};

	/**
	 * C0 shares 2130903785 and 2130903806 with t2, but t2 starts lower, at 2130903179.
	 */
	public static final int[] C0 = {
			2130903180, 2130903199, 2130903200, 2130903201,
			2130903785, 2130903804, 2130903806
	};

	public static final int[] K0 = {2130903212, 2130903215};

	public static final int[] N0 = {2130903213, 2130903633, 2130903786};

	/**
	 * R0 has 20 elements, all in the upper range, and begins in a run of two consecutive values.
	 */
	public static final int[] R0 = {
			2130903227, 2130903228, 2130903274, 2130903382,
			2130903383, 2130903384, 2130903385, 2130903386,
			2130903387, 2130903388, 2130903391, 2130903437,
			2130903644, 2130903773, 2130903775, 2130903833,
			2130903939, 2130903941, 2130903942, 2130903952
	};

	public static final int[] m1 = {2130903529, 2130903530};

	public static final int[] p1 = {
			2130903226, 2130903355, 2130903389, 2130903453,
			2130903797, 2130903802
	};

	public static final int[] v1 = {2130903125, 2130903126};

	public static final int[] y1 = {
			16842766, 2130903116, 2130903117, 2130903136,
			2130903355, 2130903369, 2130903397, 2130903398,
			2130903453, 2130903463, 2130903643, 2130903752,
			2130903768, 2130903787, 2130903790, 2130903797,
			2130903981
	};

	/**
	 * O1 holds the first element of v1 in a one-element array of its own. The two are separate
	 * objects, so writing to one leaves the other unchanged.
	 */
	public static final int[] O1 = {2130903125};

	public static final int[] Q1 = {2130903507, 2130903591};

	public static final int[] T1 = {16843017, 16843264, 2130903438};

	public static final int[] X1 = {16843296};

	public static final int[] Z1 = {
			16842964, 16843191, 16843192, 16843193,
			16843194, 16843237, 2130903116, 2130903117,
			2130903283, 2130903355, 2130903464, 2130903466,
			2130903467, 2130903468, 2130903471, 2130903472,
			2130903768, 2130903787, 2130903790, 2130903834,
			2130903835
	};

	public static final int[] t2 = {2130903179, 2130903785, 2130903806};

	public static final int[] x2 = {
			16843277, 2130903307, 2130903308, 2130903309,
			2130903310, 2130903692, 2130903758, 2130904006,
			2130904007, 2130904008
	};

	public static final int[] G2 = {
			16843191, 16843192, 16843193, 16843194,
			2130903491, 2130903500, 2130903501, 2130903508,
			2130903509, 2130903513
	};

	/**
	 * R2 and U2 have the same contents but are distinct arrays: R2 == U2 is false while
	 * Arrays.equals(R2, U2) is true. Code that compares them by identity will treat them as
	 * different.
	 */
	public static final int[] R2 = {2130903166, 2130903982};

	public static final int[] U2 = {2130903166, 2130903982};

	public static final int[] X2 = {2130903787, 2130903790};

	/**
	 * a3 and e3 differ only in their first element (16843958 versus 16842804) and share 16844159
	 * and 2130903590.
	 */
	public static final int[] a3 = {16843958, 16844159, 2130903590};

	public static final int[] e3 = {16842804, 16844159, 2130903590};

	public static final int[] i3 = {2130903686, 2130903839, 2130903940};

	/**
	 * m3 has 23 elements and shares 2130903500, 2130903501 and 2130903513 with G2, while each
	 * array also holds values the other lacks.
	 */
	public static final int[] m3 = {
			16842964, 16842973, 16843039, 2130903355,
			2130903446, 2130903490, 2130903492, 2130903494,
			2130903495, 2130903496, 2130903497, 2130903500,
			2130903501, 2130903502, 2130903503, 2130903504,
			2130903505, 2130903506, 2130903510, 2130903513,
			2130903648, 2130903787, 2130903790
	};

	/**
	 * I3's only value, 2130903633, is also the middle element of N0.
	 */
	public static final int[] I3 = {2130903633};

	public static final int[] K3 = {2130903486};

	public static final int[] M3 = {2130903132};

	/**
	 * O3's ten values form two consecutive runs, 2130903278 to 2130903282 and 2130903284 to
	 * 2130903288. The value between them, 2130903283, appears in Z1 instead.
	 */
	public static final int[] O3 = {
			2130903278, 2130903279, 2130903280, 2130903281,
			2130903282, 2130903284, 2130903285, 2130903286,
			2130903287, 2130903288
	};

	public static final int[] Z3 = {
			2130903267, 2130903268, 2130903269, 2130903270,
			2130903271, 2130903272, 2130903273, 2130903787,
			2130903790, 2130903834, 2130903835
	};

	public static final int[] j4 = {
			16843039, 2130903074, 2130903093, 2130903113,
			2130903116, 2130903117, 2130903355, 2130903639
	};

	/**
	 * s4's 26 elements run consecutively from 2130903858 to 2130903880 and then from 2130903882 to
	 * 2130903884. No array in l contains 2130903881.
	 */
	public static final int[] s4 = {
			2130903858, 2130903859, 2130903860, 2130903861,
			2130903862, 2130903863, 2130903864, 2130903865,
			2130903866, 2130903867, 2130903868, 2130903869,
			2130903870, 2130903871, 2130903872, 2130903873,
			2130903874, 2130903875, 2130903876, 2130903877,
			2130903878, 2130903879, 2130903880, 2130903882,
			2130903883, 2130903884
	};

	/**
	 * T4 holds 12 lower-range values, more than any other array here, and its 16844165 is the
	 * largest lower-range value in l.
	 */
	public static final int[] T4 = {
			16842901, 16842902, 16842903, 16842904,
			16842906, 16842907, 16843105, 16843106,
			16843107, 16843108, 16843692, 16844165,
			2130903426, 2130903435, 2130903889, 2130903917
	};

	public static final int[] h5 = {2130903915};

	/**
	 * j5 is the longest array, with 65 elements: 5 from the lower range followed by 60 from the
	 * upper range, grouped in short consecutive runs.
	 */
	public static final int[] j5 = {
			16842766, 16842906, 16843039, 16843071,
			16843088, 2130903142, 2130903143, 2130903144,
			2130903145, 2130903146, 2130903147, 2130903148,
			2130903149, 2130903150, 2130903151, 2130903152,
			2130903289, 2130903290, 2130903291, 2130903292,
			2130903293, 2130903294, 2130903361, 2130903362,
			2130903363, 2130903364, 2130903365, 2130903366,
			2130903372, 2130903373, 2130903374, 2130903375,
			2130903376, 2130903377, 2130903378, 2130903381,
			2130903448, 2130903449, 2130903450, 2130903451,
			2130903456, 2130903457, 2130903458, 2130903459,
			2130903716, 2130903717, 2130903718, 2130903719,
			2130903720, 2130903730, 2130903731, 2130903732,
			2130903748, 2130903749, 2130903750, 2130903787,
			2130903790, 2130903820, 2130903821, 2130903822,
			2130903823, 2130903824, 2130903843, 2130903844,
			2130903845
	};

	/**
	 * v6 shares its first element with M and e3, but neither of its other two values appears in
	 * any other array.
	 */
	public static final int[] v6 = {16842804, 2130903367, 2130903368};
}
