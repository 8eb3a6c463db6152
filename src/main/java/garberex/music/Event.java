/*
 * Reads and writes one event as a little-endian record: a type, two padding bytes and five ints,
 * followed by an embedded Instrument when the type is 101.
 */
package garberex.music;

import app.util.io.LittleEndianInputStream;
import app.util.io.LittleEndianOutputStream;
import lombok.SneakyThrows;

class Event
{
    short type;
    int start;
    int end;
    int value;
    int position;
    int duration;
    Instrument payload;
    boolean enabled;
    
    @SneakyThrows
    public void writeTo( LittleEndianOutputStream o )
    {
        o.writeShortLE( type );
        // Placeholder short that readFrom reads and discards.
        o.writeShort( 0 );
        o.writeIntLE( start );
        o.writeIntLE( end );
        o.writeIntLE( value );
        o.writeIntLE( position );
        o.writeIntLE( duration );
        if ( type == 101 && payload != null )
        	payload.writeTo( o, null );
    }

    @SneakyThrows
    public void readFrom( LittleEndianInputStream i )
    {
        type = i.readShortLE();
        i.readShort();
        start = i.readIntLE();
        end = i.readIntLE();
        value = i.readIntLE();
        position = i.readIntLE();
        duration = i.readIntLE();
        // The embedded Instrument is always parsed as version 1.2.8, whatever the surrounding
        // file's version.
        if ( type == 101 )
        {
        	payload = new Instrument();
        	payload.readFrom( i, "1.2.8", false, null );
        }
    }
}
