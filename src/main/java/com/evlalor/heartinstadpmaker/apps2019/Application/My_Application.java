package com.evlalor.heartinstadpmaker.apps2019.Application;

import android.app.Application;

import com.evlalor.heartinstadpmaker.apps2019.activity.FacebookDp;

public class My_Application extends Application {

    // The editor that is open now; StickerView's edit button reaches it through here.
    public static FacebookDp img_effect;
}
