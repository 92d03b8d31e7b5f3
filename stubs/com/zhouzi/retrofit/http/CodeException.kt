// Stand-in for the com.zhouzi.retrofit.http module (a project-local Kotlin module of the app's author, not a
// published library): an error reported by the server with its own code.
package com.zhouzi.retrofit.http

class CodeException(message: String?) : Exception(message)
