/*
 * Holds one modulator's six integer settings in a single array, exposed through getters and
 * setters. Boolean settings are stored as 0 or 1. The settings are serialized as a fixed record
 * whose padding is written as zeros and skipped on read. They can also be filled from one of four
 * presets, or copied from another instance.
 */
package garberex.music;

import app.util.io.AudioController;
import app.util.io.LittleEndianInputStream;
import app.util.io.LittleEndianOutputStream;

//---------------------------------------------------------------------------
public class ModulatorSettings
{
   /**
    * Index layout: 0 start delay, 1 activate by pedal, 2 stop by release, 3 speed, 4 depth, 5
    * gain.
    */
   int[] values = new int[]{ 0, 0, 0, 0, 0, 0 };
   public boolean active = false;
   //---------------------------------------------------------------------------
   public boolean isPedalActivated()
   {
      return (values[1] != 0);
   }
   //---------------------------------------------------------------------------
   public void setStopByRelease(boolean v)
   {
      values[2] = (v ? 1 : 0);
   }
   //---------------------------------------------------------------------------
   public int getGain()
   {
      return values[5];
   }
   //---------------------------------------------------------------------------
   public int getSpeed()
   {
      return values[3];
   }
   //---------------------------------------------------------------------------
   public int getStartDelay()
   {
      return values[0];
   }
   //---------------------------------------------------------------------------
   public boolean isStopByRelease()
   {
      return (values[2] != 0);
   }
   //---------------------------------------------------------------------------
   public void setPedalActivated(boolean v)
   {
      values[1] = (v ? 1 : 0);
   }
   //---------------------------------------------------------------------------
   public int getDepth()
   {
      return values[4];
   }

   public void setGain(int gain)
   {
      values[5] = gain;
   }
   //---------------------------------------------------------------------------
   public void setSpeed(int speed)
   {
      values[3] = speed;
   }
   //---------------------------------------------------------------------------
   public void setStartDelay(int startdelay)
   {
      values[0] = startdelay;
   }
   //---------------------------------------------------------------------------
   public void describeTo(String name, AudioController controller)
   {
      // The controller receives the live values array, not a copy, plus per-setting minimums and
      // maximums. For example, start delay runs from 0 to 2000 and gain from -250 to 250.
      controller.loadSoundSet(name, new String[] { "Start Delay1", "Activate by Pedal", "Stop by Release", "Speed", "Depth", "Gain" }, values, new int[] { 0, 0, 0, 0, 1, -250 }, new int[] { 2000, 0, 0, 500, 500, 250 }, null);
   }
   //---------------------------------------------------------------------------
   public void setDepth(int depth)
   {
      values[4] = depth;
   }
   //---------------------------------------------------------------------------
   public void writeTo(LittleEndianOutputStream stream)
   {
      try
      {
         // The record is laid out as follows: active, three false booleans, 16 zero bytes, start
         // delay, the pedal and release flags, two false booleans, then speed, depth and gain.
         // readFrom must consume exactly this sequence.
         stream.writeBoolean(active);
         stream.writeBoolean(false);
         stream.writeBoolean(false);
         stream.writeBoolean(false);
         for (int i = 0; i < 16; i++)
            stream.writeByte(0);
         stream.writeIntLE(getStartDelay());
         stream.writeBoolean(isPedalActivated());
         stream.writeBoolean(isStopByRelease());
         stream.writeBoolean(false);
         stream.writeBoolean(false);
         stream.writeIntLE(getSpeed());
         stream.writeIntLE(getDepth());
         stream.writeIntLE(getGain());
      }
      catch (Exception e)
      {
         throw sneakyThrow(e);
      }
   }
   //---------------------------------------------------------------------------
   public void readFrom(LittleEndianInputStream stream)
   {
      try
      {
         // Fields are read in the same order writeTo writes them. The padding booleans and bytes
         // are read and discarded.
         active = stream.readBoolean();
         stream.readBoolean();
         stream.readBoolean();
         stream.readBoolean();
         for (int i = 0; i < 16; i++)
            stream.readByte();
         setStartDelay(stream.readIntLE());
         setPedalActivated(stream.readBoolean());
         setStopByRelease(stream.readBoolean());
         stream.readBoolean();
         stream.readBoolean();
         setSpeed(stream.readIntLE());
         setDepth(stream.readIntLE());
         setGain(stream.readIntLE());
      }
      catch (Exception e)
      {
         throw sneakyThrow(e);
      }
   }
   //---------------------------------------------------------------------------
   public void copyFrom(ModulatorSettings ms)
   {
      // Values go through the setters into this object's own array, so any nonzero flag in ms
      // becomes 1 here.
      active = ms.active;
      setStartDelay(ms.getStartDelay());
      setPedalActivated(ms.isPedalActivated());
      setStopByRelease(ms.isStopByRelease());
      setSpeed(ms.getSpeed());
      setDepth(ms.getDepth());
      setGain(ms.getGain());
   }
   //---------------------------------------------------------------------------
   public void setPreset(int preset)
   {
      // The pedal flag is cleared for every preset. A preset outside 0 to 3 changes nothing else,
      // and active is never touched.
      setPedalActivated(false);
      switch (preset)
      {
         case 0:
            setStartDelay(60);
            setStopByRelease(false);
            setSpeed(70);
            setDepth(0);
            setGain(0);
            break;

         case 1:
            setStartDelay(0);
            setStopByRelease(true);
            setSpeed(250);
            setDepth(120);
            setGain(0);
            break;

         case 2:
            setStartDelay(100);
            setStopByRelease(false);
            setSpeed(20);
            setDepth(50);
            setGain(0);
            break;

         case 3:
            setStartDelay(120);
            setStopByRelease(false);
            setSpeed(30);
            setDepth(50);
            setGain(120);
            break;
      }
   }
   //---------------------------------------------------------------------------
   public ModulatorSettings(int preset)
   {
      // EffectBank passes indices 0 to 7. Indices 4 to 7 match no case, so they keep the all-zero
      // initial values with active false.
      setPreset(preset);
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
