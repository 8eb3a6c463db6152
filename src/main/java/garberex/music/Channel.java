/*
 * Holds the playback state of one voice as plain fields that native code reads and writes through
 * the handles and through NMusic.ChannelProcess, which takes a Channel object. copyFrom makes this
 * channel match another one. It copies the native record first, then each Java field.
 */
package garberex.music;

//---------------------------------------------------------------------------
public class Channel
{
   /**
    * Handle and the two pitch-shift handles are native pointers held as longs. The constructor
    * sets them to 0, and copyFrom never reassigns them, so each Channel keeps its own native
    * handles.
    */
   long Handle;
   long PitchShiftHandleL;
   long PitchShiftHandleR;
   int ID;
   int Event;
   int Key;
   int BaseKey;
   int Length;
   int PitchMove;
   int Pitch;
   int iPitch;
   float dPitch;
   float diPitch;
   float dPitchChangeValue;
   int VolumeL;
   int VolumeR;
   int iFirstVolumeL;
   int iFirstVolumeR;
   int iVolumeL;
   int iVolumeR;
   float dVolumeL;
   float dVolumeR;
   float diVolumeL;
   float diVolumeR;
   float dVolumeSubValue;
   float dVolumeStarter;
   int iKeyRepeatStart;
   int iKeyRepeatCount;
   int iKeyConnectionStart;
   int iKeyConnectionPitch;
   int iKeyConnectionSpeed;
   int iPitchShakeStart;
   int iPitchShakeCount;
   int iVolumeShakeStart;
   int iVolumeShakeCount;
   int Stability;
   boolean AutoClose;
   int PedalMode;
   int Pedal;
   Instrument InstSec;
   boolean Close;
   boolean EffectAllow;
   long Position;
   boolean ForceLoop;
   //---------------------------------------------------------------------------
   public Channel()
   {
      Handle = 0;
      PitchShiftHandleL = 0;
      PitchShiftHandleR = 0;
   }
   //---------------------------------------------------------------------------
   public void copyFrom(Channel cs)
   {
      // These volume fields are zeroed here and then overwritten from cs further down, so once the
      // method returns they equal the values in cs.
      VolumeL = 0;
      VolumeR = 0;
      iVolumeL = 0;
      iVolumeR = 0;
      dVolumeL = 0f;
      dVolumeR = 0f;
      diVolumeL = 0f;
      diVolumeR = 0f;
      // The native record behind this channel's Handle is filled from the one behind cs.Handle,
      // with the destination given first. Only the native state is copied by this call, and the
      // handle values themselves stay the same.
      NMusic.ChannelCopy(Handle, cs.Handle);
      ID = cs.ID;
      Event = cs.Event;
      Key = cs.Key;
      BaseKey = cs.BaseKey;
      Length = cs.Length;
      PitchMove = cs.PitchMove;
      Pitch = cs.Pitch;
      iPitch = cs.iPitch;
      dPitch = cs.dPitch;
      diPitch = cs.diPitch;
      dPitchChangeValue = cs.dPitchChangeValue;
      VolumeL = cs.VolumeL;
      VolumeR = cs.VolumeR;
      iFirstVolumeL = cs.iFirstVolumeL;
      iFirstVolumeR = cs.iFirstVolumeR;
      iVolumeL = cs.iVolumeL;
      iVolumeR = cs.iVolumeR;
      dVolumeL = cs.dVolumeL;
      dVolumeR = cs.dVolumeR;
      diVolumeL = cs.diVolumeL;
      diVolumeR = cs.diVolumeR;
      dVolumeSubValue = cs.dVolumeSubValue;
      dVolumeStarter = cs.dVolumeStarter;
      iKeyRepeatStart = cs.iKeyRepeatStart;
      iKeyRepeatCount = cs.iKeyRepeatCount;
      iKeyConnectionStart = cs.iKeyConnectionStart;
      iKeyConnectionPitch = cs.iKeyConnectionPitch;
      iKeyConnectionSpeed = cs.iKeyConnectionSpeed;
      iPitchShakeStart = cs.iPitchShakeStart;
      iPitchShakeCount = cs.iPitchShakeCount;
      iVolumeShakeStart = cs.iVolumeShakeStart;
      iVolumeShakeCount = cs.iVolumeShakeCount;
      Stability = cs.Stability;
      AutoClose = cs.AutoClose;
      PedalMode = cs.PedalMode;
      Pedal = cs.Pedal;
      // Only the reference is copied, so both channels then point at the same Instrument object.
      InstSec = cs.InstSec;
      Close = cs.Close;
      Position = cs.Position;
      EffectAllow = cs.EffectAllow;
      ForceLoop = cs.ForceLoop;
   }
   //---------------------------------------------------------------------------
}
//---------------------------------------------------------------------------
