/**
 * Holds a seed multiplied by a constant and several int settings, plus two static helpers. One
 * overwrites script int stack entries with a random power of two. The other fills a passCount by
 * outputSamples grid, rendering one row per pass with a configured GradientNoiseGenerator.
 */
public class SeededNode extends LinkedNode {

    public boolean enabled;
    public int sampleCount;
    public int columnCount;
    public int seed = -796020951;
    public int offsetX;
    public int offsetY;
    public int scale;

    SeededNode(int id) {
        this.enabled = false;
        // The constructor overwrites the field initializer's seed, so the initializer's value
        // never survives construction.
        this.seed = id * 796020951;
    }

    // Pops two values and pushes 2^exponent for a random exponent between them, or 256 if either exceeds 700.
    static final void pushRandomPowerOfTwo(ScriptState state, short unused) {
        state.intStackPointer -= -1814194914;
        int min = state.intStack[state.intStackPointer * 699208815];
        int max = state.intStack[state.intStackPointer * 699208815 + 1];
        if (min > 700 || max > 700) {
            state.intStackPointer -= 907097457;
            state.intStack[state.intStackPointer * 699208815 - 1] = 256;
            return;
        }

        // One draw covers the span from 800 - min to 800 + max. With min 100 and max 200 the value
        // lies in [700, 1000), so the result runs from 2^7 = 128 up to about 2^10 = 1024.
        double randomValue = Math.random() * (min + max) - min + 800.0D;

        state.intStackPointer -= 907097457;
        // Adding 0.5 before the int cast rounds the positive power to the nearest integer.
        state.intStack[state.intStackPointer * 699208815 - 1] = (int) (Math.pow(2.0D, randomValue / 100.0D) + 0.5D);
    }

    public static int[][] buildSampleGrid(int outputSamples, int passCount, int tableSize, int phaseStep, int pitchTarget, int pitchCurveDelta, float gain, boolean enabled, int overrideSamples) {
        // A passCount of zero returns an empty outer array, and a negative size throws
        // NegativeArraySizeException here.
        int[][] result = new int[passCount][outputSamples];
        GradientNoiseGenerator synth = new GradientNoiseGenerator();
        synth.tableSize = tableSize * 930285943;
        synth.interpolate = enabled;
        synth.phaseStep = phaseStep * -1120456461;
        synth.pitch = pitchTarget * -898421969;
        synth.segmentCount = pitchCurveDelta * 1211720277;
        // The gain becomes a fixed-point int with 4096 as one, so a gain of 0.5 gives 2048 before
        // the constant scaling.
        synth.decayRate = (int) (gain * 4096.0F) * -988761295;

        synth.initSynth((byte) 98);
        CameraHelper.initScaleTablesTriple(outputSamples, passCount, -621351262);

        for (int pass = 0; pass < passCount; ++pass) {
            // Both setup calls have run before any pass renders, and each pass writes only its own
            // row.
            synth.renderWithPhase(pass, result[pass], -1904042858);
        }

        return result;
    }

}
