/*
 * Checks that the app's Json from NetworkModule decodes a station's streams, filling in missing
 * fields with their defaults. It also checks that encoding a stream leaves out fields that equal
 * their defaults.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import kotlinx.serialization.json.Json;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class StationStreamSerializerTest {
    private final Json json = NetworkModule.json();

    @Test
    public void decodesAStationsStreamsWithTheirDefaults() {
        // The first stream gives no isActive, isDefault or order, and the second gives no bitrate
        // or type, so each stream relies on defaults for those fields.
        Station station = json.decodeFromString(Station.Companion.serializer(),
                "{\"id\":\"s\",\"title\":\"Test\",\"streams\":["
                        + "{\"id\":\"a\",\"url\":\"http://h/a.mp3\",\"bitrate\":128,\"type\":\"mp3\"},"
                        + "{\"id\":\"b\",\"url\":\"http://h/b.m3u8\",\"isActive\":false,\"isDefault\":true,\"order\":2}]}");
        StationStream first = station.streams.get(0);
        StationStream second = station.streams.get(1);
        assertEquals(128, first.bitrate);
        assertEquals("mp3", first.type);
        assertTrue(first.isActive);
        assertFalse(first.isDefault);
        assertFalse(second.isActive);
        assertEquals(2, second.order);
        // Only the second stream is marked default, and it is returned even though it is inactive.
        assertEquals("b", station.defaultSource().id);
    }

    @Test
    public void encodingLeavesOutDefaultValues() {
        // Of the eight values, only id, url, type and order appear in the expected JSON, so the
        // other four equal the serializer's defaults.
        StationStream stream = new StationStream(127, "a", "http://h/a.mp3", 0, "aac", true, false, 3);
        assertEquals("{\"id\":\"a\",\"url\":\"http://h/a.mp3\",\"type\":\"aac\",\"order\":3}",
                json.encodeToString(StationStreamSerializer.INSTANCE, stream));
    }
}
