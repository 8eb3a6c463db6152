/*
 * Base for every saved music object. It keeps a name, version string, optional comment and kind,
 * and wraps a subclass's writeTo and readFrom with file I/O. A file starts with a 32-byte header
 * of Music Studio plus getTypeName. The name, version and comment follow, packed into one string
 * separated by \r, and then the kind. loadFile and loadStream check the header, parse the body and
 * report problems through showMessage, returning false rather than throwing on bad content.
 */
package garberex.music;

import app.util.io.AudioController;
import app.util.io.LittleEndianInputStream;
import app.util.io.LittleEndianOutputStream;
import app.util.io.SystemUtils;
import lombok.SneakyThrows;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

public abstract class MusicItem
{
    public String name;
    public String version;
    public String comment; 
    public int kind;    
    Music music;
    AudioController audio;
    
    public MusicItem(AudioController audio, Music music, int kind)
    {
        this.audio = audio;
        this.music = music;
        name = "";
        version = "1.2.8";
        comment = null;
        this.kind = kind;
        // Runs before subclass fields and constructors are set up, so subclasses must accept a
        // lite reset on uninitialised state.
        reset(true);
    }

    abstract public void reset(boolean lite);

    public void showMessage( String head, String message )
    {
        audio.loadEntry( head, message, 2 );
    }
    
    @Override
    @SneakyThrows
    protected void finalize()
    {
        // On collection the item is fully reset before the base finalizer runs.
        reset(false);
        super.finalize();
    }

    public void writeTo(LittleEndianOutputStream o)
    {
        // The stored version is always the literal 1.2.8, not the version field; the comment
        // becomes a third section only when present.
        if (comment == null || comment == "")
            o.writeString(name + "\r" + "1.2.8");
        else
            o.writeString(name + "\r" + "1.2.8" + "\r" + comment);
        o.writeIntLE( kind );
    }

    public void readFrom(LittleEndianInputStream i, boolean lite)
    {
    	// A lite read consumes the name string but keeps the current name, version and comment;
    	// the kind is read either way.
    	if ( lite )
    		i.readString();
    	else
    	{
	        reset( false );
	        
	        // stored as name, version and optional comment separated by \r
	        name = i.readString();
	        
	    	// Limit -1 keeps empty trailing sections. Bass\r1.2.8 gives name Bass and version
	    	// 1.2.8, while a bare Bass gives an empty version that becomes 1.2.8 below.
	    	String[] sections = name.split( "\r", -1 );
	        
	        if ( sections.length > 0 )
	        	name = sections[0].replaceAll( "\r", "" );
	        
	        if ( sections.length > 1 )
	        	version = sections[1];
	        else
	        	version = "";
	        
	        if ( sections.length > 2 )
	        	comment = sections[2];
    	}
    	
        kind = i.readIntLE();
        
        if ( version.isEmpty() )
        	version = "1.2.8";
    }

    @SneakyThrows
    public void saveFile( String path ) throws IOException
    {
        LittleEndianOutputStream o = new LittleEndianOutputStream( new BufferedOutputStream( new FileOutputStream(path), 0x8000 ) );
        try
        {
            String header = "Music Studio " +getTypeName();            
            // Header bytes are zero-padded or cut to exactly 32.
            o.write(Arrays.copyOf( header.getBytes(), 32), 0, 32);
            SystemUtils.forceGc();
            writeTo(o);
        }
        finally
        {
            o.close();
        }
    }

    @SneakyThrows
    public boolean loadFile(String path, boolean lite) throws IOException
    {
        LittleEndianInputStream i = new LittleEndianInputStream( new BufferedInputStream( new FileInputStream(path), 0x8000 ) );
        boolean succeeded = false;
        try
        {
            byte[] mark = new byte[32];
            i.read( mark );
            String header = "Music Studio " + getTypeName();
            // Only the first header.length bytes are compared, ignoring case; the rest of the 32
            // bytes are padding.
            if ( new String( mark,0,header.length() ).equalsIgnoreCase( header ) )
                try
                {
                    SystemUtils.forceGc();
                    readFrom( i, lite );
                    succeeded = true;
                }
                catch (Exception exception)
                {
                    // A read error becomes an error message and a false result; the stream is
                    // still closed in finally.
                    showMessage("Error", "Error loading " + path + java.lang.System.getProperty("line.separator") + java.lang.System.getProperty("line.separator") + exception);
                }
            else
                showMessage( "Error", "Wrong file format for " + getTypeName() + "!" );
        }
        finally
        {
            i.close();
        }
        return succeeded;
    }

    @SneakyThrows
    public boolean loadStream(InputStream stream, boolean lite) throws IOException
    {
        // Same flow as loadFile over a caller's stream, which is wrapped here and closed in
        // finally.
        LittleEndianInputStream i = new LittleEndianInputStream( new BufferedInputStream( stream, 0x8000) );
        boolean succeeded = false;
        try
        {
            byte[] mark = new byte[32];
            i.read( mark );
            String header = "Music Studio " + getTypeName();
            if ( new String(mark,0,header.length() ).equalsIgnoreCase( header ) )
                try
                {
                    SystemUtils.forceGc();
                    readFrom( i, lite );
                    succeeded = true;
                }
                catch (Exception exception)
                {
                    showMessage("Error", "Error loading " + getTypeName() + java.lang.System.getProperty("line.separator") + java.lang.System.getProperty("line.separator") + exception);
                }
            else
                showMessage("Error", "Wrong file format for " + getTypeName() + "!");
        }
        finally
        {
            i.close();
        }
        return succeeded;
    }

    public abstract String getTypeName();
}
