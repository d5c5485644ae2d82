// Stand-in for the maker's locale-aware base activity (com.google.android.utils.base.LBaseSupportActivity).
package com.google.android.utils.base;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.utils.language.LocaleManager;
import com.google.android.utils.theme.ThemeManager;

/**
 * AppCompatActivity that applies the saved language and theme.
 */
public class LBaseSupportActivity extends AppCompatActivity {

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleManager.applyLocale(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ThemeManager.applyTheme(this);
        super.onCreate(savedInstanceState);
    }
}
