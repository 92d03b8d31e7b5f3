/*
 * Holds one template ad: a type string, the raw ad object of type T, an optional View and a
 * listener that renders or releases that object. render and release hand the stored object to the
 * listener. They do nothing while no listener is set, so setDataListener has to run first for them
 * to take effect.
 */
package cn.net.dalralor.adsdk.ad.impls.aggregate.base;

import android.view.View;

import cn.net.dalralor.adsdk.ad.INxNativeExpressDataListener;

/**
 * 模版广告数据
 *
 * @param <T> 原始广告对象
 */
public class AggrNativeExpressData<T> {

    public String            type;
    public T                 clazz;
    public View              view;
    public INxNativeExpressDataListener<T> dataListener;

    public AggrNativeExpressData() {
    }

    /**
     * 复制
     *
     * @param aggrNativeExpressData
     */
    public void copy(AggrNativeExpressData<T> aggrNativeExpressData) {
        // Shallow copy: after it, the raw ad object, view and listener are shared with the source
        // instance.
        this.type = aggrNativeExpressData.type;
        this.clazz = aggrNativeExpressData.clazz;
        this.view = aggrNativeExpressData.view;
        this.dataListener = aggrNativeExpressData.dataListener;
    }

    public T getClazz() {
        return clazz;
    }

    public String getType() {
        return type;
    }

    public View getView() {
        return view;
    }

    public void release() {
        if (null != dataListener) {
            dataListener.release(clazz);
        }
    }

    public void render() {
        if (null != dataListener) {
            dataListener.render(clazz);
        }
    }

    public void setDataListener(INxNativeExpressDataListener<T> dataListener) {
        this.dataListener = dataListener;
    }

    public void setView(View view) {
        this.view = view;
    }

    /**
     * view and dataListener stay null here, so render and release remain no-ops until
     * setDataListener is called.
     */
    public AggrNativeExpressData(String type, T clazz) {
        this.type = type;
        this.clazz = clazz;
    }

    public AggrNativeExpressData(String type, T clazz, View view) {
        this.type = type;
        this.clazz = clazz;
        this.view = view;
    }

}
