/*
 * Holds the settings for 16-bit PCM audio and its sample array, and converts between frame counts,
 * milliseconds and byte sizes. The conversions use the rate and channel count stored by configure.
 * So configure must run first, or the conversions divide by zero.
 */
package garberex.music;

import java.nio.ByteBuffer;

class PcmAudio {
   int sampleRate;
   byte channels;
   byte bitsPerSample;
   int firstChannel;
   int secondChannel;
   short[] samples = null;
   ByteBuffer buffer = null;
   int position;
   int frameCount;

   public void configure(int rate, byte numChannels, short[] sample, int count) {
      this.sampleRate = rate;
      this.channels = numChannels;
      this.samples = sample;
      this.frameCount = count;
      if (this.sampleRate == 0) {
         this.sampleRate = 48000;
      }

      this.bitsPerSample = 16;
      // Any channel count other than 1 or 2 becomes stereo.
      if (this.channels < 1 || this.channels > 2) {
         this.channels = 2;
      }

      if (this.channels == 1) {
         this.firstChannel = 0;
         this.secondChannel = 0;
      } else {
         this.firstChannel = 1;
         this.secondChannel = 1;
      }
   }

   public int toMillis(int i) {
      // At 48000 Hz, 96000 frames gives 2000 ms. Widening to long keeps the product from
      // overflowing int.
      return (int)((long)i * 1000L / (long)this.sampleRate);
   }

   public int toSamples(int i) {
      return (int)((long)i * (long)this.sampleRate / 1000L);
   }

   public int getByteCount() {
      return this.frameCount * this.channels * (this.bitsPerSample / 8);
   }

   public void setByteCount(int i) {
      // At stereo 16-bit, each frame is 4 bytes, so 10 bytes gives 2 frames and the remainder is
      // dropped.
      this.frameCount = i / (this.channels * (this.bitsPerSample / 8));
   }
}
