/*
 * Groups eight ModulatorSettings, one per index 0 to 7 built from the preset of the same number,
 * with an EffectChain output and some selection fields. applyEffects loads the values of another
 * chain and settings array into the bank's own objects.
 */
package garberex.music;

import garberex.audio.EffectChain;

//---------------------------------------------------------------------------
class EffectBank
{
   String title = "";
   ModulatorSettings[] effects;
   EffectChain output;
   int mode = 0;
   int selected = -1;
   /**
    * Eight entries, each starting at -1.
    */
   byte[] channelMap = new byte[] { -1, -1, -1, -1, -1, -1, -1, -1 };
   //---------------------------------------------------------------------------
   public void release()
   {
      output.clear();
   }
   //---------------------------------------------------------------------------
   public void applyEffects(EffectChain ec, ModulatorSettings[] ms)
   {
      // The values are copied into the objects the bank already holds, so later changes to ec or
      // ms do not reach the bank. ms must hold at least effects.length (8) entries, or indexing it
      // throws.
      output.copyFrom(ec);
      for (int i = 0; i < effects.length; i++)
         effects[i].copyFrom(ms[i]);
   }
   //---------------------------------------------------------------------------
   public EffectBank()
   {
      effects = new ModulatorSettings[8];
      output = new EffectChain();
      for (int i = 0; i < effects.length; i++)
         effects[i] = new ModulatorSettings(i);
   }
   //---------------------------------------------------------------------------
};
//---------------------------------------------------------------------------
