/*
 * Checks each effect type by running it alone in an EffectChain over one second of 8000 Hz test
 * signal, and checks that a saved chain reads back to the same bytes. Signals are long samples in
 * the mix domain, where full scale is FULL. Helpers build tones or a constant level, run one
 * effect over them sample by sample and compare output and input levels. Two more tests write a
 * chain's state and read it into a fresh chain.
 */
package garberex.audio;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.util.io.LittleEndianInputStream;
import app.util.io.LittleEndianOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EffectChainTest {
    static final int RATE = 8000;
    static final long FULL = 32767L * 200; // full scale in the long mix domain

    /**
     * A one-second sine of the given amplitude; a frequency of 0 gives a constant level instead,
     * used as the steady low input for the bass booster.
     */
    static long[] tone(double hz, long amplitude) {
        long[] x = new long[RATE];
        for (int i = 0; i < x.length; i++) x[i] = (long) (amplitude * (hz == 0 ? 1 : Math.sin(2 * Math.PI * hz * i / RATE)));
        return x;
    }

    /** the left output of a one-effect chain; right gets the input negated */
    static long[] run(Effect effect, long[] left) {
        // The rate and active flag are set before any effect is added or run.
        EffectChain chain = new EffectChain();
        chain.sampleRate = RATE;
        chain.active = true;
        chain.addEffect(effect);
        long[] l = left.clone(), r = new long[l.length];
        for (int i = 0; i < l.length; i++) r[i] = -l[i];
        // process works on one index of both arrays in place, so l holds the output afterwards;
        // the clone keeps the caller's input unchanged.
        for (int i = 0; i < l.length; i++) chain.process(l, r, i);
        return l;
    }

    /** output level over input level, measured on the second half */
    static double gain(Effect effect, long[] in) {
        long[] out = run(effect, in);
        double o = 0, n = 0;
        // Only the second half counts, so start-up transients of a filter do not affect the ratio;
        // the result is an RMS ratio, e.g. 0.1 is 20 dB down.
        for (int i = in.length / 2; i < in.length; i++) {
            o += (double) out[i] * out[i];
            n += (double) in[i] * in[i];
        }
        return Math.sqrt(o / n);
    }

    /**
     * Sets the corner frequency and returns the same filter so it can be built inline.
     */
    static <T extends IirFilter> T at(T filter, int frequency) {
        filter.setFrequency(frequency);
        return filter;
    }

    @Test
    public void eachEffectTypeHasItsAudibleResult() {
        long[] impulse = new long[RATE];
        impulse[0] = 1000000;
        long[] echo = run(new EchoEffect(), impulse);
        assertEquals(600000, echo[2400]); // 30/100 s later at 60 %
        // Half the delay in, at 1200, there is nothing yet.
        assertEquals(0, echo[1200]);

        long[] low = tone(40, 100000), high = tone(3500, 100000), mid = tone(1000, 100000);
        assertTrue(gain(at(new HighPassFilter(), 1000), low) < 0.1);
        assertTrue(gain(at(new HighPassFilter(), 1000), high) > 0.8);
        assertTrue(gain(at(new LowPassSp(), 15000), high) < 0.1);
        assertTrue(gain(at(new LowPassSp(), 15000), low) > 0.8);
        assertTrue(gain(at(new LowPassFs(), 3000), high) < 0.1);
        assertTrue(gain(at(new LowPassFs(), 3000), low) > 0.8);
        BandPassFilter band = at(new BandPassFilter(), 1000);
        band.setBandWidth(100);
        assertTrue(gain(band, mid) > 0.7);
        band = at(new BandPassFilter(), 1000);
        band.setBandWidth(100);
        assertTrue(gain(band, high) < 0.1);
        // A constant level is raised more than fourfold, while the 3500 Hz tone stays under 1.2.
        assertTrue(gain(new BassBooster(), tone(0, 1000)) > 4);
        assertTrue(gain(new BassBooster(), high) < 1.2);
        Flanger flanger = new Flanger();
        long[] dry = tone(500, 100000), wet = run(flanger, dry);
        double diff = 0;
        for (int i = 0; i < dry.length; i++) diff += Math.abs(wet[i] - dry[i]);
        // The flanger must move each sample by more than 10000 on average, a tenth of the tone's
        // amplitude.
        assertTrue(diff / dry.length > 10000);

        EffectChain chain = new EffectChain();
        chain.sampleRate = RATE;
        chain.active = true;
        chain.addEffect(new Surround3d());
        // One sample with left 1000 and right 0 gives 2388 and -1388; their sum stays 1000.
        long[] l = {1000}, r = {0};
        chain.process(l, r, 0);
        assertEquals(2388, l[0], 1);
        assertEquals(-1388, r[0], 1);

        long[] verb = run(new Reverb(), impulse);
        double tail = 0;
        // Sums the impulse response after the first 1000 samples, an eighth of a second, to find a
        // reverb tail.
        for (int i = 1000; i < RATE; i++) tail += Math.abs(verb[i]);
        assertTrue(tail > 100000);

        EqualizerEffect eq = new EqualizerEffect();
        // Band 0 at 0 cuts the 40 Hz tone below 0.2, while a default equalizer passes 1000 Hz at
        // unity.
        eq.params[0] = 0;
        assertTrue(gain(eq, low) < 0.2);
        assertEquals(1, gain(new EqualizerEffect(), mid), 0.01);

        long peak = 0;
        // A tone at twice full scale must peak above 80 % and at most 90 % of FULL, the +1
        // allowing for rounding; a tone at a tenth of full scale then passes unchanged.
        for (long v : run(new LimiterEffect(), tone(100, 2 * FULL))) peak = Math.max(peak, Math.abs(v));
        assertTrue(peak <= FULL * 9 / 10 + 1 && peak > FULL * 8 / 10);
        assertEquals(1, gain(new LimiterEffect(), tone(100, FULL / 10)), 0.01);

        // A full-scale tone is reduced below 0.75, while one at a twentieth of full scale passes
        // within 2 %.
        assertTrue(gain(new CompressorEffect(), tone(100, FULL)) < 0.75);
        assertEquals(1, gain(new CompressorEffect(), tone(100, FULL / 20)), 0.02);
    }

    /**
     * Serialises the chain's state little-endian into a byte array, the form read parses.
     */
    static byte[] state(EffectChain chain) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        LittleEndianOutputStream out = new LittleEndianOutputStream(bytes);
        chain.writeState(out);
        return bytes.toByteArray();
    }

    static EffectChain read(byte[] state) {
        EffectChain chain = new EffectChain();
        chain.readState(new LittleEndianInputStream(new ByteArrayInputStream(state)));
        return chain;
    }

    @Test
    public void stateOfEveryEffectTypeReadsBackEqual() {
        // Values other than the defaults mean a field lost on the way changes the second snapshot.
        EffectChain chain = new EffectChain();
        chain.volume = 80;
        chain.balance = -10;
        chain.tone = 3;
        chain.wetness = 90;
        chain.active = true;
        EchoEffect echo = new EchoEffect();
        echo.setVolume(41);
        EqualizerEffect eq = new EqualizerEffect();
        eq.params = new int[]{50, 120, 80};
        LimiterEffect limiter = new LimiterEffect();
        limiter.params = new int[]{70, 200};
        limiter.enabled = false;
        CompressorEffect compressor = new CompressorEffect();
        compressor.params = new int[]{30, 6, 150};
        Reverb reverb = new Reverb();
        reverb.params[0] = 33;
        // One instance of each of the twelve effect types.
        Effect[] all = {new BandPassFilter(), eq, limiter, compressor, echo, new Flanger(), at(new HighPassFilter(), 777),
                new LowPassSp(), new Surround3d(), new BassBooster(), reverb, new LowPassFs()};
        for (Effect e : all) chain.addEffect(e);

        byte[] saved = state(chain);
        EffectChain back = read(saved);
        assertEquals(all.length, back.getEffectCount());
        for (int i = 0; i < all.length; i++) assertEquals(all[i].getClass(), back.effects.get(i).getClass());
        // The disabled limiter is restored but left out of activeEffects, so 11 of the 12 are
        // active.
        assertEquals(all.length - 1, back.activeEffects.size());
        // Writing the read-back chain again must give exactly the saved bytes.
        assertArrayEquals(saved, state(back));
    }

    @Test
    public void unknownEffectTypeInASavedChainAddsNothing() {
        EffectChain chain = new EffectChain();
        chain.volume = 70;
        chain.addEffect(new EchoEffect());
        // Type 99 is one the reader does not know; the chain read back keeps the echo and the
        // chain's own volume.
        chain.addEffect(new Effect("Unknown", 99) {
            public void processSamples(long[] l, long[] r, int i) {}
            public void processSamples(short[] s, int i) {}
            public void updateCoefficients() {}
        });
        EffectChain back = read(state(chain));
        assertEquals(70, back.volume);
        assertEquals(1, back.getEffectCount());
        assertTrue(back.effects.get(0) instanceof EchoEffect);
    }
}
