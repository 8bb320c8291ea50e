/*
 * Public mutable static fields holding flags and integer settings as process-wide shared state.
 */
package com.evlalor.heartinstadpmaker.apps2019.model;

public class ConstantValues {
    public static boolean splashdisplay = true;

    public static int boldtext = 0;

    public static  int eraser_bg=1;

    public static int destination=0;
}
