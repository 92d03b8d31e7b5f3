/*
 * Builds the slot part of an ad request from the caller's id, size and type, with the remaining
 * fields fixed.
 */
package cn.net.dalralor.mobius;

/**
 * 广告位请求参数构建工厂
 */
public class SlotParamsFactory {

    public static SlotParams createSlotParams(String slotId, int width, int height, int type) {
        SlotParams slotParams = new SlotParams();
        slotParams.setSlotId(slotId);
        slotParams.setAdType(type);
        slotParams.setHeight(height);
        // Every slot asks for one ad, and timeout and color space are always 3 and 1, whatever the
        // caller passes.
        slotParams.setAdCount(1);
        slotParams.setWidth(width);
        slotParams.setTimeout(3);
        slotParams.setColorSpace(1);
        return slotParams;
    }
}
