/*
 * Stores one sampled sound and its playback parameters, and reads and writes it as a fixed binary
 * record. Sample data lives in one of two forms: a Java short array (data.samples) or a native
 * buffer (data.buffer). When a Music is serializing with shared buffer tables, data.position is a
 * 1-based index into those tables and no sample bytes are inlined. Position 0 means the bytes
 * follow the header and belong to this instrument. Sounds can also be loaded from and exported to
 * 16-bit PCM wave files.
 */
package garberex.music;

import app.util.io.AudioController;
import app.util.io.FileUtils;
import app.util.io.LittleEndianInputStream;
import app.util.io.LittleEndianOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.ShortBuffer;
import garberex.audio.AudioWriter;
import garberex.audio.WavReader;

//---------------------------------------------------------------------------
class Instrument
{
   /**
    * 30 * 48000 * 2 = 2,880,000. readFrom rejects frame counts above this value, and loadFromAudio
    * clamps to it.
    */
   private static final int MAX_FRAME_COUNT = 30 * 48000 * 2;
   String name;
   PcmAudio data;
   int volume;
   int pitch;
   int flags;
   int duration;
   byte key;
   int startOffset;
   int endOffset;
   //---------------------------------------------------------------------------
   public Instrument()
   {
      name = "";
      data = new PcmAudio();
   }
   //---------------------------------------------------------------------------
   public void clear2()
   {
      // A native buffer is released through NMusic.FreeMem before being dropped. frameCount,
      // sampleRate and duration are not touched here. The readers set them afterwards.
      name = "";
      data.position = 0;
      data.samples = null;
      if (data.buffer != null)
      {
         NMusic.FreeMem(data.buffer);
         data.buffer = null;
      }
      volume = 0;
      pitch = 0;
      flags = 0;
      key = 0;
      startOffset = 0;
      endOffset = 0;
   }
   //---------------------------------------------------------------------------
   public void writeTo(LittleEndianOutputStream stream, Music music)
   {
      try
      {
         // The record is laid out as follows: a 32-byte name, a 16-bit rate, a bits byte, a
         // channels byte, a 32-bit rate, position, frameCount, a zero int, volume, pitch, flags,
         // duration, a key byte plus 3 padding bytes, start and end offsets, and 16 zero bytes.
         // Sample bytes follow only when the written position is 0.
         stream.writePaddedString(name, 32);
         // The rate is written twice. readFrom uses the 32-bit copy and falls back to the 16-bit
         // one when the 32-bit value is 0.
         stream.writeUnsignedShortLE(data.sampleRate);
         stream.writeByte(data.bitsPerSample);
         stream.writeByte(data.channels);
         stream.writeIntLE(data.sampleRate);
         int dataPosition = 0;
         // A nonzero position is kept only while serializing with buffer tables present. Because
         // it is 1-based, a table of 4 sizes accepts positions 1 to 4. Position 5 gives 5-1 >= 4
         // and falls back to 0, which makes the data inline.
         if ((music != null) && (music.bufferSizes != null) && ((music.bufferShorts != null) || (music.bufferBytes != null)) && music.serializing)
         {
            dataPosition = data.position;
            if ((dataPosition - 1) >= music.bufferSizes.length)
               dataPosition = 0;
         }
         stream.writeIntLE(dataPosition);
         stream.writeIntLE(data.frameCount);
         stream.writeIntLE(0);
         stream.writeIntLE(volume);
         stream.writeIntLE(pitch);
         stream.writeIntLE(flags);
         stream.writeIntLE(duration);
         stream.writeByte(key);
         stream.writeByte(0);
         stream.writeByte(0);
         stream.writeByte(0);
         stream.writeIntLE(startOffset);
         stream.writeIntLE(endOffset);
         for (int i = 0; i < 16; i++)
            stream.writeByte(0);
         // With inline data, the bytes come from the native buffer when there is no short array.
         // Otherwise the shorts are packed little-endian into a byte array of getByteCount()
         // bytes.
         if (dataPosition == 0)
         {
            ByteBuffer byteBuffer = ByteBuffer.allocate(data.getByteCount());
            byteBuffer.order(ByteOrder.LITTLE_ENDIAN);
            if (data.samples == null)
               NMusic.copyMemToArray(data.buffer, byteBuffer.array());
            else
            {
               ShortBuffer sb = byteBuffer.asShortBuffer();
               sb.put(data.samples);
            }
            stream.write(byteBuffer.array(), 0, data.getByteCount());
            byteBuffer.clear();
         }
      }
      catch (Exception e)
      {
         // IOException and other checked exceptions leave this method unchanged even though it
         // declares none.
         throw sneakyThrow(e);
      }
   }
   //---------------------------------------------------------------------------
   public void readFrom(LittleEndianInputStream stream, String formatVersion, boolean noData, Music music)
   {
      try
      {
         // Any native buffer held from before is freed before the new record replaces it.
         clear2();
         name = stream.readPaddedString(32);
         int sampleRate = stream.readUnsignedShortLE();
         data.bitsPerSample = stream.readByte();
         data.channels = stream.readByte();
         data.sampleRate = stream.readIntLE();
         if (data.sampleRate == 0)
            data.sampleRate = sampleRate;
         data.position = stream.readIntLE();
         // The stored position is discarded for formats comparing below "1.2.7" or when the music
         // is not serializing, so inline data is expected instead.
         if ((formatVersion.compareToIgnoreCase("1.2.7") < 0) || (music == null) || !music.serializing)
            data.position = 0;
         data.frameCount = stream.readIntLE();
         // Checked before any allocation sized from frameCount.
         if ((data.frameCount < 0) || (data.frameCount > MAX_FRAME_COUNT))
            throw new IOException("Invalid frame count: " + data.frameCount);
         stream.readIntLE(); //unused
         if (data.sampleRate == 0)
            data.sampleRate = 48000;
         // The stored bits value is overridden: samples are always treated as 16-bit. Channel
         // counts outside 1 to 2, and every format below "1.10", become 2.
         data.bitsPerSample = 16;
         if ((data.channels < 1) || (data.channels > 2))
            data.channels = 2;
         if (formatVersion.compareToIgnoreCase("1.10") < 0)
            data.channels = 2;
         volume = stream.readIntLE();
         pitch = stream.readIntLE();
         flags = stream.readIntLE();
         duration = stream.readIntLE();
         key = stream.readByte();
         stream.readByte();
         stream.readByte();
         stream.readByte();
         startOffset = stream.readIntLE();
         endOffset = stream.readIntLE();
         // For example, frameCount 1000, end 5000 and start 2000 give end 999 and start 999. With
         // frameCount 0, end becomes -1 and start is at most -1.
         endOffset = Math.min(data.frameCount - 1, endOffset);
         startOffset = Math.min(endOffset, startOffset);
         // Four ints make 16 bytes, matching the 16 zero bytes that writeTo emits. The values are
         // thrown away.
         for (int i = 0; i < 4; i++)
            stream.readInt(); //reserved
         if (data.channels == 1)
         {
            data.firstChannel = 0;
            data.secondChannel = 0;
         }
         else
         {
            data.firstChannel = 1;
            data.secondChannel = 1;
         }
         if (data.frameCount > 0)
         {
            // Shared path: nothing is read from the stream here, which matches writeTo skipping
            // the bytes. The size comes from bufferSizes[position-1], and useBuffers picks the
            // native or the short table. An index past the table leaves the instrument empty.
            if ((music != null) && (data.position != 0) && (music.bufferSizes != null) && ((music.bufferShorts != null) || (music.bufferBytes != null)))
            {
               if ((data.position - 1) < music.bufferSizes.length)
               {
                  data.setByteCount(music.bufferSizes[data.position - 1]);
                  if (music.useBuffers)
                     data.buffer = music.bufferBytes[data.position - 1];
                  else
                     data.samples = music.bufferShorts[data.position - 1];
               }
               else
               {
                  data.frameCount = 0;
                  data.samples = null;
                  data.buffer = null;
               }
            }
            else
            {
               // Inline data is owned by this instrument: position 0 is what lets
               // InstrumentBank.clearSample call clear2 on it.
               data.position = 0;
               if (!noData)
               {
                  ByteBuffer byteBuffer = ByteBuffer.allocate(data.getByteCount());
                  byteBuffer.order(ByteOrder.LITTLE_ENDIAN);
                  stream.readFully(byteBuffer.array(), 0, data.getByteCount());
                  if ((music != null) && music.useBuffers)
                  {
                     // The native buffer is filled with all getByteCount() bytes read into
                     // byteBuffer.
                     data.buffer = NMusic.getMemSafe(data.getByteCount());
                     data.buffer.put(byteBuffer);
                  }
                  else
                  {
                     // Two bytes make one 16-bit sample, so the array holds half the byte count.
                     data.samples = new short[data.getByteCount() / 2];
                     if (data.samples != null)
                     {
                        ShortBuffer sb = byteBuffer.asShortBuffer();
                        sb.get(data.samples);
                     }
                  }
                  byteBuffer.clear();
               }
               else
               {
                  // With noData set, the bytes are skipped to keep the stream aligned. frameCount
                  // 0 then makes InstrumentBank.hasSample report false.
                  stream.skipBytes(data.getByteCount());
                  data.frameCount = 0;
                  data.samples = null;
                  data.buffer = null;
               }
            }
         }
      }
      catch (Exception e)
      {
         throw sneakyThrow(e);
      }
   }
   //---------------------------------------------------------------------------
   public void loadFromAudio(WavReader wav, String name, int count, byte bkey)
   {
      // Loaded sounds always use a Java short array and position 0, with full volume and the whole
      // range selected.
      clear2();
      this.name = name;
      data.sampleRate = wav.sampleRate;
      data.bitsPerSample = (byte)wav.bitsPerSample;
      data.channels = (byte)wav.channels;
      // A count of 0 means the wave's full length, and any count is capped at MAX_FRAME_COUNT.
      if (count == 0)
         count = wav.numSamples;
      data.frameCount = Math.min(count, MAX_FRAME_COUNT);
      volume = 100;
      pitch = 0;
      flags = 0;
      duration = 0;
      this.key = bkey;
      startOffset = 0;
      endOffset = data.frameCount - 1;
      if (data.channels == 1)
      {
         data.firstChannel = 0;
         data.secondChannel = 0;
      }
      else
      {
         data.firstChannel = 1;
         data.secondChannel = 1;
      }
      data.samples = new short[data.getByteCount() / 2];
      wav.readSamples(data.samples, data.frameCount);
   }
   //---------------------------------------------------------------------------
   public boolean loadFile(String filePath, byte bkey, AudioController controller) throws IOException
   {
      WavReader wav = new WavReader(filePath, controller);
      try
      {
         // Anything other than 16-bit PCM returns false and leaves this instrument unchanged. The
         // reader is closed on every path.
         if ((wav.isPcm != 1) || (wav.bitsPerSample != 16))
            return false;
         loadFromAudio(wav, FileUtils.getBaseName(filePath, false), 0, bkey);
         return true;
      }
      finally
      {
         wav.close();
      }
   }
   //---------------------------------------------------------------------------
   public void exportWave(String fileName) throws IOException
   {
      // Samples held natively are first copied into a temporary little-endian short array. The
      // same frameCount is written in both branches.
      AudioWriter wav = new AudioWriter(fileName, 1, data.sampleRate, data.channels, data.bitsPerSample);
      try
      {
         if (data.samples == null)
         {
            ByteBuffer byteBuffer = ByteBuffer.allocate(data.getByteCount());
            byteBuffer.order(ByteOrder.LITTLE_ENDIAN);
            NMusic.copyMemToArray(data.buffer, byteBuffer.array());
            short[] samples = new short[data.getByteCount() / 2];
            ShortBuffer sb = byteBuffer.asShortBuffer();
            sb.get(samples);
            wav.write(samples, data.frameCount);
            byteBuffer.clear();
         }
         else
            wav.write(data.samples, data.frameCount);
      }
      finally
      {
         wav.close();
      }
   }
   //---------------------------------------------------------------------------
   //rethrows the exception unchanged without declaring it
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T
   {
      throw (T) t;
   }
   //---------------------------------------------------------------------------
};
//---------------------------------------------------------------------------
