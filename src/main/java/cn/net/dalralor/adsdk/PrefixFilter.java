package cn.net.dalralor.adsdk;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Keeps the tags that start with any configured prefix, without duplicates.
 */
public class PrefixFilter implements ValueFilter {
    public List<String> prefixes;

    @Override
    public Object filterByPrefix(Object raw) {
        List<String> tags = (List<String>) raw;
        // Returns null for a null or empty list, and also when nothing matched, never an empty
        // list.
        if (JsonParser2.isNotEmpty(tags) && tags.size() > 0) {
            Set<String> newTags = new HashSet<>();
            for (String tag : tags) {
                if (!JsonParser2.isNotEmpty(tag)) {
                    continue;
                }
                for (String prefix : prefixes) {
                    if (tag.startsWith(prefix)) {
                        // A tag matching several prefixes is added once because newTags is a set;
                        // order is not kept.
                        newTags.add(tag);
                    }
                }
            }
            if (newTags.size() > 0) {
                return new ArrayList<>(newTags);
            }
        }
        return null;
    }
}
