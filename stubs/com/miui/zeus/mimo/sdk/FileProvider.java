// Stand-in for the Xiaomi Mimo ad SDK (com.miui.zeus.mimo.sdk): the SDK's file provider (shares downloaded files), a plain androidx FileProvider.
package com.miui.zeus.mimo.sdk;

public class FileProvider extends androidx.core.content.FileProvider {
}
