/*
 * Numeric product specification ids, one public static int field per model code; the ids are not
 * contiguous, for example P109 is 26 and P407 is 75.
 */
package com.telnolio.iot.clw.utils;

public class ProductSpecId {
    public static int P102 = 1;
    public static int P103AB = 2;
    public static int P108A = 7;
    public static int P108B = 8;
    public static int P109 = 26;
    public static int P303FG = 29;
    public static int P311A = 32;
    public static int P311BC = 33;
    public static int P403 = 35;
    public static int P401AB = 68;
    public static int P401CD = 69;
    public static int P405AB = 71;
    public static int P405CD = 76;
    public static int P407 = 75;
    public static int P408 = 72;
    public static int P501 = 73;
}
