// Stand-in for the com.zhouzi.retrofit.http module (a project-local Kotlin module of the app's author, not a
// published library): the top-level showToast helper.
package com.zhouzi.retrofit.http

import android.content.Context
import android.widget.Toast

fun showToast(context: Context, msg: String) {
    Toast.makeText(context, msg, Toast.LENGTH_SHORT).show()
}
