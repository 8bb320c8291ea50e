package com.evlalor.heartinstadpmaker.apps2019.activity;

public class Booleanclass {

    // Number of text stickers on the editor; the text controls hide when it falls to 0.
    public static int textstickercount;
}
