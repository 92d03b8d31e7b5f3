// Stand-in for MaterialEditText (com.rengwuxian.materialedittext): the served 2.1.4 AAR extends the old
// support-library AppCompatEditText and cannot be used with androidx, so this is a plain androidx edit
// text usable from layouts (inflated through the (Context, AttributeSet) constructor).
package com.rengwuxian.materialedittext;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

public class MaterialEditText extends AppCompatEditText {

    /**
     * This stub has only the layout constructor; the library also offers one that takes a Context
     * alone.
     */
    public MaterialEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
