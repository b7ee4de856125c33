/*
 * Single-method contract taking a SampleBuffer, an uptime in milliseconds and flags, returning an
 * int.
 */
package unnamed;

public interface SampleReader {

  int readSample(SampleBuffer buffer, long uptimeMs, int flags);
}
