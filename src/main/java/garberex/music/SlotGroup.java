/*
 * Keeps a list of song entries together with three separately held entry references.
 */
package garberex.music;

import java.util.ArrayList;

//---------------------------------------------------------------------------
class SlotGroup
{
   ArrayList<SongEntry> slots = new ArrayList<SongEntry>();
   SongEntry primary;
   SongEntry secondary;
   SongEntry tertiary;
   //---------------------------------------------------------------------------
   public void clear()
   {
      // The list is emptied and all three references are dropped.
      slots.clear();
      primary = null;
      secondary = null;
      tertiary = null;
   }
   //---------------------------------------------------------------------------
};
//---------------------------------------------------------------------------
