/*
 * Reads and writes one fixed-layout, little-endian song record. The name takes 32 padded bytes.
 * writeTo and readFrom handle the same fields in the same order, so a change to one must be made
 * in the other. After reading, readFrom repairs a flagged entry whose range is empty or reversed.
 * It also fills in type and color from the code when the stored type is zero.
 */
package garberex.music;

import app.util.io.LittleEndianInputStream;
import app.util.io.LittleEndianOutputStream;
import java.io.IOException;

/**
 * Neither method writes or reads reserved or dirty.
 */
public class SongEntry {
   public int index;
   public int altIndex;
   public String name = "";
   public byte type;
   public byte subtype;
   public boolean visible;
   public boolean flagged;
   public int start;
   public int end;
   public int param1;
   public int color;
   public byte param2 = 0;
   public byte param3 = 0;
   public short size = 0;
   public int code;
   public byte param4;
   short param5;
   public byte param6;
   int reserved;
   boolean dirty = false;

   /**
    * A nonzero singIndex or sAltIndex replaces the stored index or altIndex in the output only.
    * The fields themselves keep their values, and zero means the stored value is written.
    */
   public void writeTo(LittleEndianOutputStream ios, int singIndex, int sAltIndex) throws IOException {
      ios.writeIntLE(singIndex == 0 ? this.index : singIndex);
      if (sAltIndex == 0) {
         ios.writeIntLE(this.altIndex);
      } else {
         ios.writeIntLE(sAltIndex);
      }

      ios.writePaddedString(this.name, 32);
      ios.writeByte(this.type);
      ios.writeByte(this.subtype);
      ios.writeBoolean(this.visible);
      ios.writeBoolean(this.flagged);
      ios.writeIntLE(this.start);
      ios.writeIntLE(this.end);
      ios.writeIntLE(this.param1);
      ios.writeIntLE(this.color);
      ios.writeByte(this.param2);
      ios.writeByte(this.param3);
      ios.writeShortLE(this.size);
      ios.writeIntLE(this.code);
      ios.writeByte(this.param4);
      ios.writeShortLE(this.param5);
      ios.writeByte(this.param6);
   }

   /**
    * The fixups below run only after the whole record has been read. The number of bytes taken
    * from the stream therefore never depends on the field values.
    */
   public void readFrom(LittleEndianInputStream ios) throws IOException {
      this.index = ios.readIntLE();
      this.altIndex = ios.readIntLE();
      this.name = ios.readPaddedString(32);
      this.type = ios.readByte();
      this.subtype = ios.readByte();
      this.visible = ios.readBoolean();
      this.flagged = ios.readBoolean();
      this.start = ios.readIntLE();
      this.end = ios.readIntLE();
      this.param1 = ios.readIntLE();
      this.color = ios.readIntLE();
      this.param2 = ios.readByte();
      this.param3 = ios.readByte();
      this.size = ios.readShortLE();
      this.code = ios.readIntLE();
      this.param4 = ios.readByte();
      this.param5 = ios.readShortLE();
      this.param6 = ios.readByte();
      // An invalid range is repaired by placing the end 1000 after the start
      if (this.flagged && this.start >= this.end) {
         this.end = this.start + 1000;
      }

      // Entries without a type derive type and color from their code
      if (this.type == 0) {
         // Only codes 113 to 123 are mapped. Any other code leaves type at zero and keeps the
         // color that was read. Codes in the same group share a color, such as 115 to 118 all
         // getting 16711680.
         switch (this.code) {
            case 113:
               this.type = 16;
               this.color = 255;
               break;
            case 114:
               this.type = 17;
               this.color = 255;
               break;
            case 115:
               this.type = 32;
               this.color = 16711680;
               break;
            case 116:
               this.type = 33;
               this.color = 16711680;
               break;
            case 117:
               this.type = 34;
               this.color = 16711680;
               break;
            case 118:
               this.type = 35;
               this.color = 16711680;
               break;
            case 119:
               this.type = 48;
               this.color = 32768;
               break;
            case 120:
               this.type = 49;
               this.color = 32768;
               break;
            case 121:
               this.type = 80;
               this.color = 32896;
               break;
            case 122:
               this.type = 81;
               this.color = 32896;
               break;
            case 123:
               this.type = 64;
               this.color = 8421376;
         }
      }

   }
}
