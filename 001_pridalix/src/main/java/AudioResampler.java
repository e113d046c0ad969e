/**
 * Converts arrays of 16-bit PCM samples from one sample rate to another by polyphase filtering.
 * The constructor reduces the rate pair. It then precomputes one 14-tap windowed-sinc table per
 * phase, in fixed point scaled by 65536. Each resample method spreads every input sample over 14
 * output slots, using the table for the current phase, then rounds and clamps the sums back to
 * shorts. When the two rates are equal, no tables are built and every resample method returns its
 * input array untouched. setFilterTables does not touch the resampler's fields; it copies
 * display-scale presets into two static fields.
 */
public class AudioResampler {

    int upFactor;
    int downFactor;
    static final int filterCenter = 6;
    static final int filterTaps = 14;
    static final int filterHalfWidth = 7;
    int[][] filterTables;
    public static short[] sharedBuffer;

    /**
     * Follows the same steps as resample, resampleSecondary and resampleTertiary.
     */
    public short[] resampleWithFlag(short[] samples, int flag) {
        // Null tables mean the constructor saw equal rates, so the input array itself is returned.
        if (this.filterTables != null) {
            // The output length is the input length scaled by the ratio of the two stored factor
            // products, plus 14 slots for the filter tail of the last sample. The long cast keeps
            // the product from overflowing int on long inputs.
            int outputLength = (int) ((long) samples.length * (-1746611625 * this.downFactor) / (upFactor * 370795865)) + 14;
            int[] accumulator = new int[outputLength];
            int outputIndex = 0;
            // fraction is the current phase. It selects the filter table, and the subtraction at
            // the end of each loop pass keeps it below the number of phases.
            int fraction = 0;
            for (int i = 0; i < samples.length; i++) {
                int currentSample = samples[i];
                int[] filterTable = this.filterTables[fraction];
                // Each input sample adds its weighted contribution to 14 consecutive output slots
                // starting at outputIndex. The >> 2 drops two bits from each product, and the
                // later >> 14 supplies the rest of the 16-bit shift.
                for (int j = 0; j < 14; j++)
                    accumulator[outputIndex + j] += currentSample * filterTable[j] >> 2;
                // The phase advances by one input step. outputIndex then moves forward by every
                // whole output period this contains, and only the remainder is kept, like a
                // division with carry.
                fraction += -1746611625 * downFactor;
                outputIndex += fraction / (370795865 * upFactor);
                fraction -= fraction / (upFactor * 370795865) * (370795865 * upFactor);
            }
            samples = new short[outputLength];
            for (int i = 0; i < outputLength; i++) {
                // Adding 8192, which is half of 1 << 14, rounds to nearest instead of toward
                // negative infinity.
                int value = accumulator[i] + 8192 >> 14;
                // Sums outside the 16-bit range are clamped rather than wrapped.
                if (value < -32768)
                    samples[i] = -32768;
                else if (value > 32767)
                    samples[i] = 32767;
                else
                    samples[i] = (short) value;
            }
            return samples;
        }
        return samples;
    }

    /**
     * Follows the same steps as resampleWithFlag and returns the input array itself when no tables
     * exist.
     */
    public short[] resample(short[] samples) {
        if (this.filterTables != null) {
            int outputLength = (int) ((long) samples.length * (-1746611625 * this.downFactor) / (upFactor * 370795865)) + 14;
            int[] accumulator = new int[outputLength];
            int outputIndex = 0;
            int fraction = 0;
            for (int i = 0; i < samples.length; i++) {
                int currentSample = samples[i];
                int[] filterTable = this.filterTables[fraction];
                for (int j = 0; j < 14; j++)
                    accumulator[outputIndex + j] += currentSample * filterTable[j] >> 2;
                fraction += -1746611625 * downFactor;
                outputIndex += fraction / (370795865 * upFactor);
                fraction -= fraction / (upFactor * 370795865) * (370795865 * upFactor);
            }
            samples = new short[outputLength];
            for (int i = 0; i < outputLength; i++) {
                int value = accumulator[i] + 8192 >> 14;
                if (value < -32768)
                    samples[i] = -32768;
                else if (value > 32767)
                    samples[i] = 32767;
                else
                    samples[i] = (short) value;
            }
            return samples;
        }
        return samples;
    }

    /**
     * Identical to resample.
     */
    public short[] resampleSecondary(short[] samples) {
        if (this.filterTables != null) {
            int outputLength = (int) ((long) samples.length * (-1746611625 * this.downFactor) / (upFactor * 370795865)) + 14;
            int[] accumulator = new int[outputLength];
            int outputIndex = 0;
            int fraction = 0;
            for (int i = 0; i < samples.length; i++) {
                int currentSample = samples[i];
                int[] filterTable = this.filterTables[fraction];
                for (int j = 0; j < 14; j++)
                    accumulator[outputIndex + j] += currentSample * filterTable[j] >> 2;
                fraction += -1746611625 * downFactor;
                outputIndex += fraction / (370795865 * upFactor);
                fraction -= fraction / (upFactor * 370795865) * (370795865 * upFactor);
            }
            samples = new short[outputLength];
            for (int i = 0; i < outputLength; i++) {
                int value = accumulator[i] + 8192 >> 14;
                if (value < -32768)
                    samples[i] = -32768;
                else if (value > 32767)
                    samples[i] = 32767;
                else
                    samples[i] = (short) value;
            }
            return samples;
        }
        return samples;
    }

    /**
     * Equal rates leave filterTables null, which makes every resample method a pass-through.
     */
    public AudioResampler(int inputSampleRate, int outputSampleRate) {
        if (outputSampleRate != inputSampleRate) {
            // Both rates are divided by the value from LoginSlot.greatestCommonDivisor, and the
            // reduced input rate becomes the number of phases.
            int g = LoginSlot.greatestCommonDivisor(inputSampleRate, outputSampleRate, (byte) 122);
            inputSampleRate /= g;
            outputSampleRate /= g;
            this.upFactor = inputSampleRate * 1392382697;
            this.downFactor = outputSampleRate * 1685469543;
            // Each phase gets one 14-entry table; any entry outside start..end stays 0.
            this.filterTables = new int[inputSampleRate][14];
            for (int phase = 0; phase < inputSampleRate; phase++) {
                int[] filterTable = this.filterTables[phase];
                // Each phase sits between taps 6 and 7, offset by the fraction phase / inputRate.
                double center = (double) phase / (double) inputSampleRate + 6.0;
                // Taps are limited to within 7 of the centre and to indices 0..13. For reduced
                // rates 1 and 2, phase 0 has centre 6.0, start 0 and end 13, so tap 13 stays 0.
                int start = (int) Math.floor(1.0 + (center - 7.0));
                if (start < 0)
                    start = 0;
                int end = (int) Math.ceil(center + 7.0);
                if (end > 14)
                    end = 14;
                // The gain is outputRate / inputRate after reduction, which is 2.0 in that
                // example.
                double gain = (double) outputSampleRate / (double) inputSampleRate;
                for (int k = start; k < end; k++) {
                    double angle = (k - center) * Math.PI;
                    double value = gain;
                    // Near a zero angle, sin(x)/x is taken as 1 to avoid dividing by zero, so the
                    // centre tap is the plain gain.
                    if (angle < -1.0E-4 || angle > 1.0E-4)
                        value *= Math.sin(angle) / angle;
                    // This is a raised-cosine window with the Hamming weights 0.54 and 0.46, equal
                    // to 1 at the centre.
                    value *= 0.54 + 0.46 * Math.cos(0.2243994752564138 * (k - center));
                    // The value is rounded to nearest after scaling by 65536. In the example, tap
                    // 6 gets 2.0 × 1 × 65536 = 131072.
                    filterTable[k] = (int) Math.floor(value * 65536.0 + 0.5);
                }
            }
        }
    }

    /**
     * Identical to resample.
     */
    public short[] resampleTertiary(short[] samples) {
        if (this.filterTables != null) {
            int outputLength = (int) ((long) samples.length * (-1746611625 * this.downFactor) / (upFactor * 370795865)) + 14;
            int[] accumulator = new int[outputLength];
            int outputIndex = 0;
            int fraction = 0;
            for (int i = 0; i < samples.length; i++) {
                int currentSample = samples[i];
                int[] filterTable = this.filterTables[fraction];
                for (int j = 0; j < 14; j++)
                    accumulator[outputIndex + j] += currentSample * filterTable[j] >> 2;
                fraction += -1746611625 * downFactor;
                outputIndex += fraction / (370795865 * upFactor);
                fraction -= fraction / (upFactor * 370795865) * (370795865 * upFactor);
            }
            samples = new short[outputLength];
            for (int i = 0; i < outputLength; i++) {
                int value = accumulator[i] + 8192 >> 14;
                if (value < -32768)
                    samples[i] = -32768;
                else if (value > 32767)
                    samples[i] = 32767;
                else
                    samples[i] = (short) value;
            }
            return samples;
        }
        return samples;
    }

    /**
     * A mode outside 0..2, or a DisplayScale.scale other than 3, 4, 6 or at least 8, returns
     * without changing anything.
     */
    static void setFilterTables(int mode, byte unused) {
        int modeIndex;
        if (mode == 0)
            modeIndex = 0;
        else if (1 == mode)
            modeIndex = 1;
        else if (mode == 2)
            modeIndex = 2;
        else
            return;
        int scaleIndex;
        if (3.0 == DisplayScale.scale)
            scaleIndex = 0;
        else if (4.0 == DisplayScale.scale)
            scaleIndex = 1;
        else if (DisplayScale.scale == 6.0)
            scaleIndex = 2;
        else if (DisplayScale.scale >= 8.0)
            scaleIndex = 3;
        else
            return;
        // Both preset tables are indexed by [mode][scale bucket]; for example, mode 1 at scale 6.0
        // reads [1][2].
        ConfigCache.primary = DisplayScale.primaries[modeIndex][scaleIndex];
        ModelModifier.secondary = DisplayScale.secondaries[modeIndex][scaleIndex];
    }
}
