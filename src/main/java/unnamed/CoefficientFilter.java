/*
 * Runs a cascade of biquad sections over interleaved 16-bit or float PCM, with one section for
 * each kept band, then soft-clips each sample. processBuffer rebuilds the sections and per-channel
 * state whenever the coefficients array reference changes. configure and resetFilter force that
 * rebuild by clearing lastCoefficients. The state holds each section's last two inputs and outputs
 * per channel, so filtering carries across buffers until resetStates zeroes it.
 */
package unnamed;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Arrays;

public final class CoefficientFilter extends BaseAudioProcessor {
   /**
    * Compared by reference, not by content, so writing into the same array triggers no rebuild; a
    * new array must be assigned. Null means pass-through.
    */
   public volatile float[] coefficients;
   public float[] lastCoefficients;
   public Biquad[] sections;
   public float[][] states;

   @Override
   public final AudioFormat configure(AudioFormat inputFormat) {
      int encoding = inputFormat.encoding;
      // Encoding 4 is read as floats and 2 as 16-bit shorts; any other encoding gets NOT_SET.
      if (encoding != 2 && encoding != 4) {
         AudioFormat format = AudioFormat.NOT_SET;
         return format;
      }
      this.lastCoefficients = null;
      return inputFormat;
   }

   @Override
   public final void processBuffer(ByteBuffer buffer) {
      int size = buffer.remaining();
      if (size == 0) {
         return;
      }
      ByteBuffer outputBuffer = this.replaceOutputBuffer(size);
      float[] coefficients = this.coefficients;
      if (coefficients == null) {
         // Null coefficients copy the input unchanged, skipping even the soft clip.
         outputBuffer.put(buffer);
         ((Buffer) outputBuffer).flip();
         return;
      }
      if (coefficients != this.lastCoefficients) {
         float sampleRate = this.format.sampleRate;
         float[] frequencies = FilterTables.frequencies;
         IndexProgression filteredIndices = new IndexRange(0, 11, 1);
         ArrayList validIndices = new ArrayList<>();
         IndexIterator iterator = filteredIndices.iterator();
         while (iterator.hasNext) {
            Object valid = iterator.next();
            int index = ((Number) valid).intValue();
            // A band is kept only when its frequency is below 0.45 of the sample rate and its
            // coefficient is non-zero. For example, at 44100 Hz the cutoff is 19845 Hz.
            if (FilterTables.frequencies[index] < 0.45F * sampleRate && coefficients[index] != 0.0F) {
               validIndices.add(valid);
            }
         }
         ArrayList destination = new ArrayList<>(CollectionHelper.sizeOrDefault(validIndices, 10));
         int validCount = validIndices.size();
         int position = 0;
         while (position < validCount) {
            Object valid = validIndices.get(position);
            position++;
            int freqIndex = ((Number) valid).intValue();
            float freq = FilterTables.frequencies[freqIndex];
            // a = 10^(c/40), so a coefficient of 6 gives a of about 1.413.
            double a = Math.pow(10.0, coefficients[freqIndex] / 40.0);
            // w0 = 2π·freq/sampleRate; for example, 1000 Hz at 48000 Hz gives about 0.1309.
            double w0 = freq * 6.283185307179586 / sampleRate;
            double alpha = Math.sin(w0) / 5.74;
            double cosW0 = Math.cos(w0);
            double alphaOverA = alpha / a;
            double denom = 1.0 + alphaOverA;
            double alphaTimesA = alpha * a;
            // Every term is divided by denom = 1 + alpha/a, and this same value goes in as both
            // the second and fourth constructor arguments.
            float b1 = (float) (-2.0 * cosW0 / denom);
            destination.add(new Biquad((float) ((1.0 + alphaTimesA) / denom), b1,
                  (float) ((1.0 - alphaTimesA) / denom), b1, (float) ((1.0 - alphaOverA) / denom)));
         }
         this.sections = (Biquad[]) destination.toArray(new Biquad[0]);
         int channelCount = this.format.channelCount;
         // Each channel gets 4 floats per section. With 2 channels and 3 sections, that is two
         // arrays of 12.
         float[][] newStates = new float[channelCount][];
         for (int i = 0; i < channelCount; i++) {
            newStates[i] = new float[this.sections.length * 4];
         }
         this.states = newStates;
         this.lastCoefficients = coefficients;
      }
      AudioFormat format = this.format;
      int channelCount = format.channelCount;
      boolean isFloat = format.encoding == 4;
      // Samples are read in native byte order.
      ByteBuffer input = buffer.order(ByteOrder.nativeOrder());
      int channelIndex = 0;
      while (input.hasRemaining()) {
         float sample;
         if (isFloat) {
            sample = input.getFloat();
         } else {
            sample = input.getShort() / 32768.0F;
         }
         float[] state = this.states[channelIndex];
         int sectionCount = this.sections.length;
         int sectionIndex = 0;
         while (sectionIndex < sectionCount) {
            Biquad bq = this.sections[sectionIndex];
            // For section i, slots 4i and 4i+1 hold the last two inputs, and 4i+2 and 4i+3 the
            // last two outputs. Each section's output becomes the next section's input.
            int base = sectionIndex * 4;
            float x = state[base];
            float filtered = bq.b2 * state[base + 1] + (bq.b1 * x + bq.b0 * sample)
                  - bq.a1 * state[base + 2] - bq.a2 * state[base + 3];
            state[base + 1] = x;
            state[base] = sample;
            state[base + 3] = state[base + 2];
            state[base + 2] = filtered;
            sectionIndex++;
            sample = filtered;
         }
         // soft-clip anything above 0.85 with a tanh curve
         float absSample = Math.abs(sample);
         if (!(absSample <= 0.85F)) {
            // Above 0.85, the excess is squashed by tanh into the remaining 0.15, so the magnitude
            // stays below 1. For example, 1.0 becomes about 0.964.
            sample = Math.signum(sample) * ((float) Math.tanh((absSample - 0.85F) / 0.14999998F) * 0.14999998F + 0.85F);
         }
         if (isFloat) {
            outputBuffer.putFloat(sample);
         } else {
            // Input is divided by 32768 and output multiplied by 32767, so a clipped sample stays
            // inside the short range.
            outputBuffer.putShort((short) (int) (sample * 32767.0F));
         }
         channelIndex++;
         // The channel index wraps each frame, so stereo alternates between state arrays 0 and 1.
         channelIndex %= channelCount;
      }
      ((Buffer) outputBuffer).flip();
   }

   @Override
   public final void resetStates() {
      // Clears the history but keeps the sections, so the next buffer starts from silence with the
      // same bands.
      for (float[] state : this.states) {
         int length = state.length;
         Arrays.fill(state, 0, length, 0.0F);
      }
   }

   @Override
   public final void resetFilter() {
      // The next processBuffer with non-null coefficients rebuilds the sections and states.
      this.lastCoefficients = null;
      this.sections = new Biquad[0];
      this.states = new float[0][];
   }
}
