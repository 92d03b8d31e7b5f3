// Stand-in for the Tencent GDT ad SDK (com.qq.e): the SDK's file provider (shares downloaded files), a plain androidx FileProvider.
package com.qq.e.comm;

import androidx.core.content.FileProvider;

public class GDTFileProvider extends FileProvider {
}
