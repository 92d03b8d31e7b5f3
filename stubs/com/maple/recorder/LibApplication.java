// Stand-in for the recorder module's application class (com.maple.recorder, a local module of the app that is
// not in the first commit and not served by any registry). The app creates it by reflection and calls
// Application.attach/onCreate on it; the module keeps no state of its own, so it is a plain Application.
package com.maple.recorder;

import android.app.Application;

public class LibApplication extends Application {
}
