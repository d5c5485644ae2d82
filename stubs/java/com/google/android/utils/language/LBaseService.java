// Stand-in for the maker's com.google.android.utils.language.LBaseService: a Service in the saved language.
package com.google.android.utils.language;

import android.app.Service;
import android.content.Context;

public abstract class LBaseService extends Service {

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(LocaleManager.applyLocale(base));
    }
}
