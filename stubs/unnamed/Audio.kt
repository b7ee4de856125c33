// Media3 stand-in: PCM audio formats, audio processors (BaseAudioProcessor), the renderers factory and the device sink.
package unnamed

import android.content.Context
import java.nio.ByteBuffer
import java.nio.ByteOrder

/** A PCM format: rate, channels and encoding (2 is 16-bit, 4 is float), as Media3's AudioProcessor.AudioFormat. */
class AudioFormat(@JvmField val sampleRate: Int, @JvmField val channelCount: Int, @JvmField val encoding: Int) {
    companion object {
        @JvmField val NOT_SET = AudioFormat(-1, -1, -1)
    }
}

/**
 * An audio processor (Media3 BaseAudioProcessor). Subclasses answer configure (the format they
 * accept, or NOT_SET to stay out), processBuffer (fill replaceOutputBuffer from the input),
 * resetStates (on flush) and resetFilter (on reset). format is the input format in use.
 */
abstract class BaseAudioProcessor {
    @JvmField var format = AudioFormat.NOT_SET
    private var pendingFormat = AudioFormat.NOT_SET
    private var outputFormat = AudioFormat.NOT_SET
    private var buffer: ByteBuffer = EMPTY
    private var output: ByteBuffer = EMPTY

    abstract fun configure(inputFormat: AudioFormat): AudioFormat
    abstract fun processBuffer(buffer: ByteBuffer)
    open fun resetStates() {}
    open fun resetFilter() {}

    /** Takes the next input format and tells what comes out: the input itself when inactive. */
    fun setUp(input: AudioFormat): AudioFormat {
        pendingFormat = input
        outputFormat = configure(input)
        return if (isActive()) outputFormat else input
    }

    fun isActive() = outputFormat !== AudioFormat.NOT_SET

    fun flush() {
        output = EMPTY
        format = pendingFormat
        resetStates()
    }

    fun reset() {
        flush()
        buffer = EMPTY
        pendingFormat = AudioFormat.NOT_SET
        format = AudioFormat.NOT_SET
        outputFormat = AudioFormat.NOT_SET
        resetFilter()
    }

    /** Runs the input through processBuffer and hands back what it wrote. */
    fun process(input: ByteBuffer): ByteBuffer {
        processBuffer(input)
        return output.also { output = EMPTY }
    }

    fun replaceOutputBuffer(size: Int): ByteBuffer {
        if (buffer.capacity() < size) buffer = ByteBuffer.allocateDirect(size).order(ByteOrder.nativeOrder()) else buffer.clear()
        output = buffer
        return buffer
    }

    companion object {
        private val EMPTY: ByteBuffer = ByteBuffer.allocateDirect(0).order(ByteOrder.nativeOrder())
    }
}

/**
 * The audio device: PCM runs through the processors and is played at the player's volume.
 * It keeps what a test can look at: the format, the last samples played and the bytes taken in.
 */
class DefaultAudioSink(private val processors: Array<BaseAudioProcessor>) {
    @JvmField @Volatile var volume = 1f
    @JvmField @Volatile var format = AudioFormat.NOT_SET
    @JvmField @Volatile var lastSamples = ShortArray(0)
    @JvmField @Volatile var bytesIn = 0L

    fun configure(input: AudioFormat) {
        var f = input
        for (p in processors) f = p.setUp(f)
        for (p in processors) p.flush()
        format = f
    }

    /** Plays 16-bit PCM in the input format. */
    fun handleBuffer(pcm: ByteBuffer) {
        bytesIn += pcm.remaining()
        var b = pcm.order(ByteOrder.nativeOrder())
        for (p in processors) if (p.isActive()) b = p.process(b)
        // Nothing goes to an AudioTrack: the samples are scaled here and kept, so 1001 at volume
        // 0.5 is stored as 500. Media3's DefaultAudioSink writes the PCM to the device and sets
        // the volume on the AudioTrack.
        val samples = ShortArray(b.remaining() / 2)
        for (i in samples.indices) samples[i] = (b.getShort() * volume).toInt().toShort()
        lastSamples = samples
    }

    /** Takes bytes of a type this device does not decode: they are only counted. */
    fun handleOpaque(length: Int) {
        bytesIn += length
    }

    fun reset() {
        for (p in processors) p.reset()
    }
}

/** Builds the player's renderers; the app's factory overrides buildAudioSink to add its processors. */
open class DefaultRenderersFactory(@JvmField val context: Context) {
    /**
     * Both flags are ignored and no processors are added, whereas Media3's factory builds a sink
     * with its default processors.
     */
    open fun buildAudioSink(context: Context, enableFloatOutput: Boolean, enableAudioTrackPlaybackParams: Boolean) =
        DefaultAudioSink(arrayOf())
}
