/*
 * Holds up to 128 instruments, indexed by key slot, along with bank-level settings. Clearing frees
 * only the instruments that own their sample data.
 */
package garberex.music;

//---------------------------------------------------------------------------
class InstrumentBank
{
   String name;
   byte maxPolyphony;
   byte size;
   boolean enabled;
   Instrument[] samples;
   //---------------------------------------------------------------------------
   public InstrumentBank()
   {
      name = "";
      maxPolyphony = 10;
      size = 0;
      enabled = false;
      // Slots are indexed 0 to 127. clearSample and hasSample do no range check, so other indices
      // throw.
      samples = new Instrument[128];
      for (int i = 0; i < samples.length; i++)
         samples[i] = null;
   }
   //---------------------------------------------------------------------------
   public void clearSample(int k)
   {
      if (samples[k] != null)
      {
         // Only position 0 instruments own their data. Those with a nonzero position point into
         // the music's shared tables and are just dropped.
         if (samples[k].data.position == 0)
            samples[k].clear2();
         samples[k] = null;
      }
   }
   public boolean hasSample(int k)
   {
      // A slot counts as filled only if it holds an instrument with samples in either form and at
      // least one frame.
      return (samples[k] != null) && ((samples[k].data.samples != null) || (samples[k].data.buffer != null)) && (samples[k].data.frameCount > 0);
   }
   //---------------------------------------------------------------------------
   public void clearAll()
   {
      if (samples != null)
      {
         for (int k = 0; k < 128; k++)
            clearSample(k);
      }
   }
   //---------------------------------------------------------------------------
};
//---------------------------------------------------------------------------
