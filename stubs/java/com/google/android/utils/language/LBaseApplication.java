// Stand-in for the maker's com.google.android.utils.language.LBaseApplication: a plain Application.
package com.google.android.utils.language;

import android.app.Application;

public class LBaseApplication extends Application {
}
