package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import kotlin.Pair;

public abstract class MapsKt {
    /**
     * A key mapped to null counts as present; only a key that is absent throws. A MapWithDefault answers
     * with its own value without any lookup.
     */
    public static Object getValueOrThrow(Object key, Map map) {
	    // Fails fast with NullPointerException when map is null.
	    map.getClass();
	    if (map instanceof MapWithDefault) {
		    return ((MapWithDefault)map).getValue();
	    }
	    Object value = map.get(key);
	    if (value != null || map.containsKey(key)) {
		    return value;
	    }
	    throw new NoSuchElementException("Key " + key + " is missing in the map.");
    }

    /**
     * No pairs gives the shared empty map. Otherwise insertion order is kept, and a later duplicate
     * key overwrites the earlier value.
     */
    public static Map mapOfPairs(Pair... pairs) {
	    if (pairs.length > 0) {
		    LinkedHashMap map = new LinkedHashMap(HashMapCapacity.mapCapacity(pairs.length));
		    putAllPairs(map, pairs);
		    return map;
	    }
	    return kotlin.collections.MapsKt.emptyMap();
    }

    /**
     * Unlike mapOfPairs, this always builds a new LinkedHashMap, even for zero pairs.
     */
    public static LinkedHashMap linkedMapOfPairs(Pair... pairs) {
	    LinkedHashMap map = new LinkedHashMap(HashMapCapacity.mapCapacity(pairs.length));
	    putAllPairs(map, pairs);
	    return map;
    }

    public static final void putAllPairs(HashMap map, Pair[] pairs) {
	    for (Pair pair : pairs) {
		    map.put(pair.getFirst(), pair.getSecond());
	    }
    }

    /**
     * An empty map gives EmptyState and one entry gives a singleton list, so no ArrayList is
     * built. Entries are copied into new pairs in iteration order.
     */
    public static List mapToPairList(Map map) {
	    if (map.size() != 0) {
		    Iterator iterator = map.entrySet().iterator();
		    if (iterator.hasNext()) {
			    Map.Entry entry = (Map.Entry)iterator.next();
			    if (!iterator.hasNext()) {
				    return CoroutineBuilders.singletonList(new Pair(entry.getKey(), entry.getValue()));
			    }
			    ArrayList list = new ArrayList(map.size());
			    list.add(new Pair(entry.getKey(), entry.getValue()));
			    do {
				    Map.Entry nextEntry = (Map.Entry)iterator.next();
				    list.add(new Pair(nextEntry.getKey(), nextEntry.getValue()));
			    } while (iterator.hasNext());
			    return list;
		    }
	    }
	    return EmptyState.INSTANCE;
    }

    /**
     * Zero or one pair gives the empty map or an immutable singleton map. Larger lists fill a
     * LinkedHashMap where a later duplicate key wins.
     */
    public static Map pairListToMap(ArrayList arrayList) {
	    int size = arrayList.size();
	    if (size != 0) {
		    if (size != 1) {
			    Map map = new LinkedHashMap(HashMapCapacity.mapCapacity(arrayList.size()));
			    size = arrayList.size();
			    for (int i = 0; i < size; i++) {
				    Pair pair = (Pair)arrayList.get(i);
				    map.put(pair.getFirst(), pair.getSecond());
			    }
			    return map;
		    }
		    Pair onlyPair = (Pair)arrayList.get(0);
		    onlyPair.getClass();
		    Map singletonMap = Collections.singletonMap(onlyPair.getFirst(), onlyPair.getSecond());
		    singletonMap.getClass();
		    return singletonMap;
	    }
	    return kotlin.collections.MapsKt.emptyMap();
    }

    /**
     * Sizes 0 and 1 give immutable results; only larger maps are copied into a LinkedHashMap that
     * keeps their order.
     */
    public static Map copyToSingletonOrMap(Map map) {
	    map.getClass();
	    int size = map.size();
	    if (size != 0) {
		    if (size != 1) {
			    return new LinkedHashMap(map);
		    }
		    Map.Entry entry = (Map.Entry)map.entrySet().iterator().next();
		    Map singletonMap = Collections.singletonMap(entry.getKey(), entry.getValue());
		    singletonMap.getClass();
		    return singletonMap;
	    }
	    return kotlin.collections.MapsKt.emptyMap();
    }

    public static LinkedHashMap toLinkedMap(Map map) {
	    map.getClass();
	    return new LinkedHashMap(map);
    }
}
