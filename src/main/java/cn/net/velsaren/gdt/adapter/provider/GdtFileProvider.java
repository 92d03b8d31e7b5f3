package cn.net.velsaren.gdt.adapter.provider;

import com.qq.e.comm.GDTFileProvider;

/**
 * 广点通的需要注册的FileProvider
 */
public class GdtFileProvider extends GDTFileProvider {
}
