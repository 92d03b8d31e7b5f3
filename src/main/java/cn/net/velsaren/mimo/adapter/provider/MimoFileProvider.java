package cn.net.velsaren.mimo.adapter.provider;

import com.miui.zeus.mimo.sdk.FileProvider;

/**
 * 小米文件提供者
 */
public class MimoFileProvider extends FileProvider {
}
