/*
 * Typed ArrayList of ClickConfig entries with no added behavior.
 */
package cn.net.dalralor.adsdk;

import java.util.ArrayList;

public class AdSourceList extends ArrayList<ClickConfig> {
}
