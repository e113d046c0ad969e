/**
 * Converts 16-bit sample arrays between two rates with a polyphase windowed-sinc filter, and
 * separately picks a font pair from two static grids. The constructor reduces both rates and
 * builds one fixed-point tap row per input phase, leaving coefficients null when the rates are
 * equal. The four resample methods share one computation: each input sample is spread over 14
 * output accumulators with the current phase's taps, then the sums are scaled back and clamped to
 * the short range.
 */
public class AudioResampler {
    static final int TAP_HALF_A = 6;
    static final int TAP_HALF_B = 7;
    int inputRate;
    static final int TAPS = 14;
    int outputRate;
    /**
     * One row per phase, 14 taps each, scaled by 65536; null means no conversion.
     */
    int[][] coefficients;
    public static short[] sharedBuffer;

    /**
     * flag is not read. With null coefficients, samples is returned as is.
     */
    public short[] resampleWithFlag(short[] samples, int flag) {
        if (coefficients != null) {
            // The 14 extra slots hold the tail the last samples spread past the scaled length, so
            // an empty input still yields 14 zero samples.
            int outLength = 14 + (int) ((long) samples.length * (-1746611625 * outputRate) / (370795865 * inputRate));
            int[] accum = new int[outLength];
            int outPos = 0;
            int phase = 0;
            for (int inIndex = 0; inIndex < samples.length; inIndex++) {
                short sample = samples[inIndex];
                int[] tap = coefficients[phase];
                for (int t = 0; t < 14; t++) {
                    // This >>2 and the >>14 below together undo the 65536 tap scale while leaving
                    // headroom in the int sums. For example, a tap of 65536 on sample 1000 adds
                    // 16384000, and (16384000 + 8192) >> 14 gives 1000 again.
                    accum[outPos + t] += tap[t] * sample >> 2;
                }
                // Phase steps by the output-rate term, and each whole multiple of the input-rate
                // term moves outPos on. With terms 3 and 2, phase goes 0 to 1 with advance 1, then
                // 1 to 0 with advance 2, so two inputs cover three outputs.
                int nextPhase = phase + outputRate * -1746611625;
                int advance = nextPhase / (370795865 * inputRate);
                outPos += advance;
                phase = nextPhase - 370795865 * inputRate * advance;
            }
            samples = new short[outLength];
            for (int k = 0; k < outLength; k++) {
                // Adding 8192 rounds to nearest before the shift; values outside -32768..32767
                // saturate instead of wrapping.
                int v = accum[k] + 8192 >> 14;
                if (v < -32768) {
                    samples[k] = -32768;
                } else if (v > 32767) {
                    samples[k] = 32767;
                } else {
                    samples[k] = (short) v;
                }
            }
        }
        // A new array when coefficients exist, otherwise the caller's array unchanged.
        return samples;
    }

    /**
     * Same computation as resampleWithFlag.
     */
    public short[] resample(short[] samples) {
        if (coefficients != null) {
            int outLength = 14 + (int) ((long) samples.length * (-1746611625 * outputRate) / (370795865 * inputRate));
            int[] accum = new int[outLength];
            int outPos = 0;
            int phase = 0;
            for (int inIndex = 0; inIndex < samples.length; inIndex++) {
                short sample = samples[inIndex];
                int[] tap = coefficients[phase];
                for (int t = 0; t < 14; t++) {
                    accum[outPos + t] += tap[t] * sample >> 2;
                }
                int nextPhase = phase + outputRate * -1746611625;
                int advance = nextPhase / (370795865 * inputRate);
                outPos += advance;
                phase = nextPhase - 370795865 * inputRate * advance;
            }
            samples = new short[outLength];
            for (int k = 0; k < outLength; k++) {
                int v = accum[k] + 8192 >> 14;
                if (v < -32768) {
                    samples[k] = -32768;
                } else if (v > 32767) {
                    samples[k] = 32767;
                } else {
                    samples[k] = (short) v;
                }
            }
        }
        return samples;
    }

    /**
     * Same computation; with null coefficients it returns the input array itself.
     */
    public short[] resampleCopy(short[] samples) {
        if (coefficients != null) {
            int outLength = 14 + (int) ((long) samples.length * (-1746611625 * outputRate) / (370795865 * inputRate));
            int[] accum = new int[outLength];
            int outPos = 0;
            int phase = 0;
            for (int inIndex = 0; inIndex < samples.length; inIndex++) {
                short sample = samples[inIndex];
                int[] tap = coefficients[phase];
                for (int t = 0; t < 14; t++) {
                    accum[outPos + t] += tap[t] * sample >> 2;
                }
                int nextPhase = phase + outputRate * -1746611625;
                int advance = nextPhase / (370795865 * inputRate);
                outPos += advance;
                phase = nextPhase - 370795865 * inputRate * advance;
            }
            samples = new short[outLength];
            for (int k = 0; k < outLength; k++) {
                int v = accum[k] + 8192 >> 14;
                if (v < -32768) {
                    samples[k] = -32768;
                } else if (v > 32767) {
                    samples[k] = 32767;
                } else {
                    samples[k] = (short) v;
                }
            }
        }
        return samples;
    }

    public AudioResampler(int inRate, int outRate) {

        if (outRate != inRate) {
            // Both rates are divided by the value SlotType.gcd returns, so only the reduced ratio
            // sets the table size.
            int divisor = SlotType.gcd(inRate, outRate, (byte) 122);
            int reducedIn = inRate / divisor;
            int reducedOut = outRate / divisor;
            inputRate = 1392382697 * reducedIn;
            outputRate = 1685469543 * reducedOut;
            // One row of windowed-sinc filter taps per input phase
            coefficients = new int[reducedIn][14];
            for (int k = 0; k < reducedIn; k++) {
                int[] row = coefficients[k];
                // Example with reducedIn 2 and reducedOut 3: row 0 has position 6.0, lo 0 and hi
                // 13, so tap 13 stays 0. Row 1 has position 6.5, lo 0 and hi 14.
                double position = (double) k / reducedIn + 6.0;
                int lo = (int) Math.floor(1.0 + (position - 7.0));
                if (lo < 0) {
                    lo = 0;
                }
                int hi = (int) Math.ceil(position + 7.0);
                if (hi > 14) {
                    hi = 14;
                }
                double scale = (double) reducedOut / reducedIn;
                for (; lo < hi; lo++) {
                    double arg = (lo - position) * 3.141592653589793;
                    double value = scale;
                    // Near zero, sin(arg)/arg is replaced by its limit 1, so the centre tap is
                    // just scale.
                    if (arg < -0.0001 || arg > 0.0001) {
                        value *= Math.sin(arg) / arg;
                    }
                    // The sinc value is weighted by a 0.54 + 0.46 cos window, scaled by 65536 and
                    // rounded to nearest.
                    row[lo] = (int) Math.floor(65536.0 * (value * (0.54 + 0.46 * Math.cos(0.2243994752564138 * (lo - position)))) + 0.5);
                }
            }
        }
    }

    public short[] resampleToFrame(short[] samples) {
        if (coefficients != null) {
            int outLength = 14 + (int) ((long) samples.length * (-1746611625 * outputRate) / (370795865 * inputRate));
            int[] accum = new int[outLength];
            int outPos = 0;
            int phase = 0;
            for (int inIndex = 0; inIndex < samples.length; inIndex++) {
                short sample = samples[inIndex];
                int[] tap = coefficients[phase];
                for (int t = 0; t < 14; t++) {
                    accum[outPos + t] += tap[t] * sample >> 2;
                }
                int nextPhase = phase + outputRate * -1746611625;
                int advance = nextPhase / (370795865 * inputRate);
                outPos += advance;
                phase = nextPhase - 370795865 * inputRate * advance;
            }
            samples = new short[outLength];
            for (int k = 0; k < outLength; k++) {
                int v = accum[k] + 8192 >> 14;
                if (v < -32768) {
                    samples[k] = -32768;
                } else if (v > 32767) {
                    samples[k] = 32767;
                } else {
                    samples[k] = (short) v;
                }
            }
        }
        return samples;
    }

    /**
     * Quality 0, 1 or 2 picks the grid row, and targetZoomFactor 3.0, 4.0, 6.0 or at least 8.0
     * picks the column. Any other input, such as quality 3 or zoom 5.0, returns early and leaves
     * both fields unchanged.
     */
    static void applyAudioQuality(int quality, byte flags) {
        int channelIndex;
        if (0 == quality) {
            channelIndex = 0;
        } else if (1 == quality) {
            channelIndex = 1;
        } else {
            if (quality != 2) {
                return;
            }
            channelIndex = 2;
        }

        int rateIndex;
        if (3.0 == CameraOffsetHolder.targetZoomFactor) {
            rateIndex = 0;
        } else if (4.0 == CameraOffsetHolder.targetZoomFactor) {
            rateIndex = 1;
        } else if (CameraOffsetHolder.targetZoomFactor == 6.0) {
            rateIndex = 2;
        } else {
            if (!(CameraOffsetHolder.targetZoomFactor >= 8.0)) {
                return;
            }
            rateIndex = 3;
        }

        MinimapController.labelFont = MinimapController.textRendererGrid[channelIndex][rateIndex];
        MinimapController.labelMetrics = MinimapController.bitmapFontGrid[channelIndex][rateIndex];
    }
}
