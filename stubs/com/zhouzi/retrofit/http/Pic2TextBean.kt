// Stand-in for the com.zhouzi.retrofit.http module (a project-local Kotlin module of the app's author, not a
// published library): one recognised line of text.
package com.zhouzi.retrofit.http

class Pic2TextBean {
    var words: String = ""
}
