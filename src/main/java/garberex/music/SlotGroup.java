package garberex.music;

import java.util.ArrayList;

//---------------------------------------------------------------------------
class SlotGroup
{
   ArrayList<Voice> slots = new ArrayList<Voice>();
   Voice primary;
   Voice secondary;
   Voice tertiary;
   //---------------------------------------------------------------------------
   public void clear()
   {
      slots.clear();
      primary = null;
      secondary = null;
      tertiary = null;
   }
   //---------------------------------------------------------------------------
};
//---------------------------------------------------------------------------
