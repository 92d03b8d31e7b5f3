/*
 * Names a Converter that maps a list of ExtractVo to another such list.
 */
package cn.net.dalralor.adsdk;

import java.util.List;

public interface ListTransformer extends Converter<List<ExtractVo>, List<ExtractVo>> {

}
