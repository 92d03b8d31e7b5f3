// Stand-in for the recorder module's event codes (com.maple.recorder.rxBus, a local module of the app that is
// not in the first commit and not served by any registry): one distinct code per event the app posts or awaits.
package com.maple.recorder.rxBus;

public class RxCodeConstants {
    public static final int REFRESH_MINEPAGE = 1;
    public static final int REFRESH_HOMEPAGE = 2;
    public static final int ADD_MODIFY_MARK = 3;
    public static final int ADD_RECORD = 4;
    public static final int EDIT_TITLE_FOLDER = 5;
}
