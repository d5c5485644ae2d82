// Stand-in for the maker's com.google.android.utils.language.LBaseApplication: an Application in the saved language.
package com.google.android.utils.language;

import android.app.Application;
import android.content.Context;

public class LBaseApplication extends Application {

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(LocaleManager.applyLocale(base));
    }
}
