// Stand-in for the com.zhouzi.retrofit.http module (a project-local Kotlin module of the app's author, not a
// published library): envelope of a text-recognition response, read with Gson; words_result is absent
// when the service found nothing.
package com.zhouzi.retrofit.http

class BaseResponsePic2Text<T> {
    var words_result: T? = null
}
