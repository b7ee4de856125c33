/*
 * Measures how a CoefficientFilter changes a 1 kHz tone before and after a band level travels from
 * EqualizerPresetRepository through ValueForwarder into the filter. The flat run uses empty
 * sections and states. A collector then forwards the repository's levels, band 5 is set to -12,
 * and the test waits for the filter's coefficients to show it. The cut peak must be under half the
 * flat one.
 */
package unnamed

import java.nio.ByteBuffer
import java.nio.ByteOrder
import kotlin.math.abs
import kotlin.math.sin
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class EqualizerSettingsTest {
    /** The peak of the second half of a 1 kHz tone after the filter. */
    private fun tonePeak(filter: CoefficientFilter): Int {
        filter.setUp(AudioFormat(44100, 1, 2))
        filter.flush()
        val input = ByteBuffer.allocateDirect(8820).order(ByteOrder.nativeOrder())
        for (i in 0 until 4410) input.putShort((10000 * sin(2 * Math.PI * 1000 * i / 44100)).toInt().toShort())
        input.flip()
        val output = filter.process(input)
        // getShort takes a byte index, so sample i is read at i * 2.
        return (2205 until 4410).maxOf { abs(output.getShort(it * 2).toInt()) }
    }

    @Test
    fun aBandLevelSetInTheEqualizerReachesThePlayersFilter() = runBlocking {
        val repository = EqualizerPresetRepository(object : EqPresetsDao {
            override val database: RoomDatabase get() = error("no presets here")
        }, RuntimeEnvironment.getApplication())
        val filter = CoefficientFilter()
        filter.sections = arrayOf()
        filter.states = arrayOf()
        // The input peaks at 10000, so the flat run must stay above 9000 for the test to pass.
        val flat = tonePeak(filter)
        // What SwitchableSuspendLambda kind 17 runs in the playback service.
        val collecting = launch(Dispatchers.IO) { repository.settings.levels.collect(ValueForwarder(filter, 6)) }
        repository.setBandLevel(5, -12f)
        // Polls every 20 ms and gives up after 20 s.
        withTimeout(20000) { while (filter.coefficients?.get(5) != -12f) delay(20) }
        collecting.cancel()
        val cut = tonePeak(filter)
        assertTrue("flat $flat, cut $cut", flat > 9000 && cut < flat / 2)
    }
}
