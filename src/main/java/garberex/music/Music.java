/*
 * Holds one song and its player: title texts, shared sample buffers, three master effect chains,
 * and the styles, settings and sequencer collections, all written and read in one fixed order by
 * writeTo and readFrom. Playback runs in blocks of sampleRate/100 frames. renderBlock ticks the
 * sequencer, has each sounding track player mix into the main, aux or fx bus that prepareBuffers
 * routed it to, then applies the chains, volume, fade, reverb and soft clipping into an
 * interleaved 16-bit stereo buffer. startPlayback must run before any rendering, because
 * prepareBuffers allocates those buses, and stopPlayback ends it. Settings slots snapshot
 * per-track state for later recall. Songs can also be rendered to an audio file or written as
 * MIDI.
 */
package garberex.music;

import app.util.io.AudioController;
import app.util.io.LittleEndianInputStream;
import app.util.io.LittleEndianOutputStream;
import app.util.io.SystemUtils;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;

import lombok.SneakyThrows;
import garberex.audio.AudioWriter;
import garberex.audio.CompressorEffect;
import garberex.audio.Effect;
import garberex.audio.EffectChain;
import garberex.audio.EqualizerEffect;
import garberex.audio.LimiterEffect;
import garberex.audio.NGVerb;
import garberex.audio.NOpenSL;
import garberex.audio.Reverb;

public class Music extends MusicItem {
	/**
	 * Starting volume given to every new Music; the constructor copies it again into volume.
	 */
	public static int defaultVolume=100;
	public String songName="";
	/**
	 * Lines stored after songName in the masked text block, joined with carriage returns on write
	 * and split apart again on read.
	 */
	public String[] extraLines =new String[0];
	/**
	 * Set by readFrom from whether the first line of the text block was empty.
	 */
	public boolean nameIsEmpty=true;
	public int reverb=0;
	public int volume=defaultVolume;
	int beatCount=0;
	public boolean looping=false;
	/**
	 * Opaque bytes: readFrom fills all 115 and writeTo writes them back unchanged, so the file
	 * layout keeps its size.
	 */
	byte reserved[] = new byte[115];
	/**
	 * Selects where loaded sample data lives: native blocks in bufferBytes when true, or short
	 * arrays in bufferShorts when false; every reader of the buffers branches on this flag.
	 */
	boolean useBuffers=true;
	/**
	 * Byte length of each buffer slot, where 0 means the slot is empty; samples refer to a slot by
	 * position minus one.
	 */
	int[] bufferSizes=null;
	short[][] bufferShorts=null;
	ByteBuffer[] bufferBytes=null;
	/**
	 * True only while readFrom or writeTo is running.
	 */
	boolean serializing=false;
	public int gainPercent = 50;
	public int polyphony=6;
	public int chordSteps=4;
	public int fillSteps=4;
	public boolean needsReset=false;
	/**
	 * Held-key tables indexed by note; setAllMuted clears both, while countHeldNotes reads only
	 * the first 128 entries.
	 */
	public boolean noteOn[] = new boolean[256];
	public boolean sustainOn[] = new boolean[256];
	/**
	 * Current fade gain, where 1000000000 means full level and 0 means silence; renderBlock moves
	 * it by fadeRate once per frame.
	 */
	public long fadeNanos = 1000000000;
	/**
	 * Change applied to fadeNanos per frame: negative fades out, positive fades in, 0 means no
	 * fade.
	 */
	public long fadeRate=0;
	/**
	 * Delay in milliseconds, lowered by 10 per rendered block: it holds back the start of a
	 * fade-in, and after a fade-out reaches silence it delays the final stop.
	 */
	public int fadeTicks=0;
	int pollInterval=1000;
	Thread renderThread=null;
	Thread mixThread=null;
	public boolean useOpenSL=false;
	public boolean realtime=false;
	public String statusText="CHECKING...";
	public int sampleRate=48000;
	public byte bitDepth=16; //PCM_16
	public byte channels=2;
	public int latencyMs=16;
	public int outputRate=24000;
	public byte outBits=16;
	public byte outChannels=1; //MONO
	/**
	 * Play mode given to players of type 0, 1 and 2 by prepareBuffers, one field per type.
	 */
	public int bank0Shift=1;
	public int bank2Shift=1;
	public int bank1Shift=0;
	public boolean outputEnabled=true;
	public int transpose=0;
	public int minOctave=2;
	public int maxOctave=3;
	public boolean autoFill=true;
	public boolean autoChord=true;
	public boolean autoBreak=false;
	public int splitPoint=0;
	// which parts of a stored setting are applied when it is recalled
	public boolean[] recallOptions={false,false,false,false,false,false,false,true,true,true,true,true,false,true,
			true,true,true,true,true,true,false};
	/**
	 * Chooses the output path: startPlayback tries OpenSL for values 1 and 2, and startExport acts
	 * only for 3 and 4.
	 */
	public int outputDriver=0;
	// arranger and player options
	public boolean useDefaults=false,syncStart=false,enabledA=false,metronomeAccent=false,metronomeClick=false;
	/**
	 * Stored by setTempo; the other values here are not changed by this class.
	 */
	int exclusiveMode=0,pendingSetting=0,tempoFactor=2,clickDivision=4,beatsPerBar=4;
	public int setIndex=0;
	// command 211: the metronome clicks every 8000/(factor*division) ticks
	public void setTempo(int factor,int division) {
		this.tempoFactor=factor;
		this.clickDivision=division;
	}
	@Override
	public String getTypeName() {
		if (this.songName==null) return "Music";
		if (this.songName.isEmpty()) return "Music";
		return "music";
	}
	/**
	 * Reads the song in exactly the order writeTo writes it, and throws IOException, undeclared
	 * through SneakyThrows, on bad buffer headers. Sample buffers replace any held before, and
	 * files older than version 1.2.1 take a legacy envelope path.
	 */
	@SneakyThrows
	@Override
	public void readFrom(LittleEndianInputStream basestream,boolean isbackup)  {
		// Raised for the whole read and cleared at the end; an exception leaves it set.
		serializing=true;
		super.readFrom(basestream,isbackup);
		title = basestream.readString();
		author = basestream.readString();
		notes = basestream.readString();
		// The text block is masked: every byte except a carriage return is XORed with 194, so the
		// separators survive the mask untouched.
		byte buffer[]=basestream.readBytes();
	    for (int i=0;i<buffer.length;i++) {
	    	if (buffer[i]!=0x0D) buffer[i]^=194;
	    }
		// A limit of -1 keeps trailing empty strings, so a song written with empty extra lines
		// reads back with the same number of lines.
		String []array=new String(buffer).split("\r",-1);
		songName=array[0];
		nameIsEmpty=songName.isEmpty();
		extraLines=new String[array.length-1];
		for (int i=1;i<array.length;i++) extraLines[i-1]=array[i];
		// The fixed fields follow in the order writeTo writes them: a short tempo, three
		// little-endian ints and a boolean.
		tempo = basestream.readShortLE();
		reverb = basestream.readIntLE();
		volume = basestream.readIntLE();
		beatCount = basestream.readIntLE();
		looping = basestream.readBoolean();
		basestream.read(reserved, 0, reserved.length);
		// bufcount is the number of slots and buflen is how many slot entries follow; an entry may
		// leave gaps, which stay with size 0.
		int bufcount=basestream.readIntLE();
		int buflen=basestream.readIntLE();
		// Releases native blocks of the previous song before any new arrays are made.
		this.freeBuffers();
		// String comparison of the file's version; older files skip the buffer entries, though
		// both counts were still read.
		if (this.version.compareToIgnoreCase("1.2.7")>=0)
		if (bufcount>0) {
			// buflen must lie in 0..bufcount, because each entry fills a distinct slot; a count of
			// 3 with 5 entries is rejected.
			if (buflen<0 || buflen>bufcount) throw new IOException("Invalid buffer count");
			this.bufferSizes=new int[bufcount];
			Arrays.fill(this.bufferSizes,0);
			if (this.useBuffers) {
				this.bufferBytes=new ByteBuffer[bufcount];
				Arrays.fill(this.bufferBytes,null);
			}else{
				this.bufferShorts=new short[bufcount][];
				Arrays.fill(this.bufferShorts,null);
			}
			// Each entry is a slot index, a byte length, and then that many little-endian bytes.
			for (int i=0;i<buflen;i++) {
				int pos=basestream.readIntLE();
				int length=basestream.readIntLE();
				// The slot index must lie inside the table and the length must not be negative, or
				// the file is rejected before anything is allocated.
				if (pos<0 || pos>=bufcount || length<0) throw new IOException("Invalid buffer entry");
				this.bufferSizes[pos]=length;
				// The bytes go first into a little-endian heap buffer, so they can be copied
				// either to native memory or, in pairs, to shorts.
				ByteBuffer buffer2 = ByteBuffer.allocate(length);
				buffer2.order(ByteOrder.LITTLE_ENDIAN);     
				basestream.readFully(buffer2.array(), 0, length);
				if (this.useBuffers) {
					this.bufferBytes[pos]=NMusic.getMemSafe(length);
					this.bufferBytes[pos].put(buffer2);
				}else{
					// Two bytes make one short, so a 10-byte slot gives 5 samples.
					this.bufferShorts[pos]=new short[length/2];//length is byte count
					if (this.bufferShorts[pos]!=null) {
						buffer2.asShortBuffer().get(this.bufferShorts[pos]);
					}
				}
				buffer2.clear();
			}
		}
		// Files before version 1.2.1 hold a player block instead of three chain states; only the
		// volume, balance, tone and two gains of its audio settings are carried over.
		if (version.compareToIgnoreCase("1.2.1")<0) {
			MusicPlayer oldtrack=new MusicPlayer(this);
			oldtrack.readFrom(basestream,version);
			this.volumeEnv.volume=oldtrack.audioSettings.volume;
			this.volumeEnv.balance=oldtrack.audioSettings.balance;
			this.volumeEnv.tone=oldtrack.audioSettings.tone;
			this.volumeEnv.midGain=oldtrack.audioSettings.midGain;
			this.volumeEnv.highGain=oldtrack.audioSettings.highGain;
		} else {
			volumeEnv.readState(basestream);
			panEnv.readState(basestream);
			effectEnv.readState(basestream);
		}
		// The three collections come last, in the same order writeTo writes them.
		styles.readFrom(basestream,isbackup);
		settings.readFrom(basestream,isbackup);
		sequencer.readFrom(basestream,isbackup);
		serializing=false;
	}

	/**
	 * Writes the same layout readFrom expects. The buffer section always uses the current form, a
	 * slot count, then the count of slots with a size above 0, then an index, length and bytes for
	 * each written slot.
	 */
	@SneakyThrows
	@Override
	public void writeTo(LittleEndianOutputStream out) {
		serializing=true;
		super.writeTo(out);
		out.writeString(title);
		out.writeString(author);
		out.writeString(notes);
		// Joins the name and extra lines with carriage returns, so readFrom can split them apart
		// again.
		String tmp=songName;
		for (int i=0;i<extraLines.length;i++) {
			tmp+="\r"+extraLines[i];
		}
		// Uses the platform's default charset, the same one readFrom's new String uses when it
		// decodes.
		byte[] buffer=tmp.getBytes();
	    for (int i=0;i<buffer.length;i++) {
	    	if (buffer[i]!=0x0D) buffer[i]^=194;
	    }
		out.writeBytes(buffer);
		out.writeShortLE(tempo);
		out.writeIntLE(reverb);
		out.writeIntLE(volume);
		out.writeIntLE(beatCount);
		out.writeBoolean(looping);
		// Writes the 115 reserved bytes back exactly as read.
		out.write(reserved, 0, reserved.length);	
		// With no buffer table the section is two zero ints, which readFrom reads as no slots.
		if (this.bufferSizes!=null) {
			out.writeIntLE(this.bufferSizes.length);
			// Counts only slots with a nonzero size; those are the only slots whose entries are
			// written below.
			int found=0;
			for (int i=0;i<this.bufferSizes.length;i++) {
				if (this.bufferSizes[i]>0) found++;
			}
			out.writeIntLE(found);
			if (found>0) for (int i=0;i<this.bufferSizes.length;i++) {
				if (this.bufferSizes[i]>0) {
					// Skips a slot only when neither store holds data for it.
					if (this.bufferShorts==null || this.bufferShorts[i]==null) {
						if (this.bufferBytes==null || this.bufferBytes[i]==null) continue;
					}
					out.writeIntLE(i);
					out.writeIntLE(this.bufferSizes[i]);
					ByteBuffer buffer2 = ByteBuffer.allocate(this.bufferSizes[i]);
					buffer2.order(ByteOrder.LITTLE_ENDIAN);
					// Copies out of native memory or out of the short array, depending on the same
					// flag readFrom used to store the data.
					if (this.useBuffers) {
						NMusic.copyMemToArray(this.bufferBytes[i],buffer2.array());
					}else{
						buffer2.asShortBuffer().put(this.bufferShorts[i]);
					}
					out.write(buffer2.array(), 0, this.bufferSizes[i]);
					buffer2.clear();
				}
			}
		}else{
			// Slot count 0 and entry count 0.
			out.writeIntLE(0);
			out.writeIntLE(0);
		}
		// Unlike readFrom, this always writes the three chain states and never the legacy player
		// block.
		volumeEnv.writeState(out);
		panEnv.writeState(out);
		effectEnv.writeState(out);
		styles.writeTo(out);
		settings.writeTo(out);
		sequencer.writeTo(out);
		serializing=false;
	}
	/**
	 * Returns every native block to NMusic before dropping all three arrays; the short arrays need
	 * no release. Safe to call when nothing is loaded.
	 */
	private void freeBuffers() {
		if (this.bufferSizes!=null && this.bufferBytes!=null) {
			for (int i=0;i<this.bufferSizes.length;i++) {
				if (this.bufferBytes[i]!=null) {
					NMusic.FreeMem(this.bufferBytes[i]);
					this.bufferBytes[i]=null;
				}
			}
		}
		this.bufferSizes=null;
		this.bufferShorts=null;
		this.bufferBytes=null;
	}
	/**
	 * An empty path saves again to the remembered fileName, while any other path becomes the new
	 * fileName. A save clears needsReset.
	 */
	@SneakyThrows
	@Override
	public void saveFile(String path) {
		if ("".equals(path)) path=this.fileName; else this.fileName=path;
		super.saveFile(path);
		needsReset=false;
	}
	/**
	 * Does nothing and returns false when the file is missing. Otherwise it stops playback around
	 * the load and restarts it after, even when the load fails.
	 */
	@SneakyThrows
	@Override
	public boolean loadFile(String path,boolean append) {
		if ("".equals(path)) path=this.fileName; else this.fileName=path;
		boolean success=false;
		if (new File(path).exists()) {
			this.stopPlayback();
			success=super.loadFile(path,append);
			// A load that leaves the styles, the settings or the tracks empty counts as failed,
			// though the loaded data stays in place.
			if (styles.countByKind(-1)==0 || settings.countByKind(-1)==0 || sequencer.countByKind(-1)==0) success=false;
			this.startPlayback();
			needsReset=false;
		}
		return success;
	}
	/**
	 * Same playback bracket as loadFile, for data from a stream; an empty path keeps the previous
	 * fileName.
	 */
	@SneakyThrows
	public boolean loadStream(String path,InputStream fromstream,boolean append) {
		if (!"".equals(path)) this.fileName=path;
		boolean success=false;
		this.stopPlayback();
		success=super.loadStream(fromstream,append);
		this.startPlayback();
		needsReset=false;
		return success;
	}

	/**
	 * Copies the 24 curve values of the given setting into a new array, so changes to the copy do
	 * not reach the setting.
	 */
	public double[] getTuning(int setting) {
		double tuning[] = new double[24];
		for (int i = 0; i < 24; i++) {
			tuning[i] = settings.get(setting).curve.values[i];
		}
		return tuning;
	}
	/**
	 * Writes tuning.length values back into the setting's curve, so the array must not be longer
	 * than the curve.
	 */
	public void setTuning(int setting,double tuning[]) {
		for (int i = 0; i < tuning.length; i++) {
			settings.get(setting).curve.values[i] = tuning[i];
		}
	}
	/**
	 * Returns the frequency for pitch, taken as semitones above or below base and scaled from
	 * master. When enabled, a detune from factors is added first, indexed by the distance from
	 * mode folded into 0..23.
	 */
	public static double computeTuning(int pitch,int base,int mode,double[] factors,boolean enabled,double master) {
		double tune=0.0;
		if (enabled) {
			// Java's % keeps the sign, so negative distances are shifted up: pitch 1 and mode 5
			// give -4, which becomes index 20.
			int index=(pitch-mode) % (2*12);
			if (index<0) {index+=(2*12); index=index%(2*12);}
			tune=factors[index];
		}
		// With tuning off, pitch 60, base 69 and master 440 give 9 semitones down, about 261.6.
		return scaleBySemitones((double)pitch- (double)base +tune,master);
	}
	/**
	 * Computes freq times 1.059463094 to the power n, through exp and log; n of 12 roughly doubles
	 * freq, and n of 0 returns freq.
	 */
	public static double scaleBySemitones(double n,double freq) {
		double res=1.059463094d;
		res=Math.log(res);
		res=res*n;
		res = Math.exp(res)*freq;
		return res;
	}	
	public static int[][] chordTable= {
		{0x91,0x122,0x884,0x448,0x211,0x824,0x442,0xA1,0x109,0x224,0x448,0x890},
		{0x221,0x422,0x224,0x448,0x890,0x221,0x442,0x884,0x904,0x211,0x424,0x824},
		{0x91,0x122,0x244,0x488,0x910,0x221,0x442,0x884,0x109,0x212,0x424,0x848},
		{0x89,0x112,0x224,0x448,0x890,0x121,0x242,0x484,0x908,0x211,0x422,0x844},
		{0x49,0x92,0x124,0x248,0x490,0x920,0x241,0x482,0x904,0x209,0x412,0x824},
		{0x91,0x122,0x884,0x448,0x211,0x824,0x442,0xA1,0x109,0x224,0x448,0x890}
	};
	
	/**
	 * Names of the 12 pitch classes, indexed by note modulo 12; getCurrentChord and getChordName
	 * use row 0.
	 */
	public static final String[][]noteNames= {
		new String[]{"C","C#","D","Eb","E","F","F#","G","G#","A","Bb","B"},
		new String[]{"Do","Do#","Re","Mib","Mi","Fa","Fa#","Sol","Sol#","La","Sib","Si"}
	};
	public static final String[] sectionNames= {
		"Manual","Intro","Variation","Fill","Break","Ending","Pad"
	};
	public static final int[] styleIds= {
		0x10,0x11,0x12,0x20,0x21,0x22,0x23,0x30,0x31,0x32,0x33,
		0x40,0x50,0x51,0x52,0x60,0x61,0x62,0x63
	};
	/**
	 * Snapshot taken by startSequence on table 0 and restored by stopAndReset.
	 */
	int savedVolume;
	boolean savedFlag;
	EffectChain savedVolumeEnv,savedPanEnv,savedEffectEnv;
	/**
	 * True from a successful startRecording until stopRecording.
	 */
	public boolean isRecording() {
		return this.recorder!=null;
	}
	public AudioWriter recorder; 
	public String recordPath;
	int recordBits;
	/**
	 * Opens a writer using the engine's current rate, channels and depth; when that fails the
	 * error is printed and recording stays off. Synchronized with the block in Process that writes
	 * each rendered block, so the writer is never swapped in the middle of a write.
	 */
	public synchronized void startRecording(String pathname,int type,int codec,int codecChannels,int bitrate,int codecRate) {
		this.recordPath=pathname;
		this.recordBits=type;
		try {
			this.recorder=new AudioWriter(pathname,type,sampleRate,channels,bitDepth,codec,codecChannels,bitrate,codecRate);
		} catch (IOException e) {
			e.printStackTrace();
			this.recorder=null;
		}	
	}
	/**
	 * Close errors are ignored; the recorder is cleared either way, so a second call does nothing.
	 */
	public synchronized void stopRecording() {
		if (this.recorder==null) return;
		try {
			this.recorder.close();
		} catch (IOException e) {}
		this.recorder=null;		
	}

	/**
	 * Builds the default chains. volumeEnv and effectEnv each start with an enabled first effect
	 * and a disabled limiter; panEnv is in aux mode with an equalizer and a disabled compressor.
	 * Then it creates the three empty collections.
	 */
	public Music(AudioController audio) {
		super(audio,null,-1);
		// A Music is its own owning song for the MusicItem base.
		this.music=this;
		// With no audio controller the object is left almost bare: chains and collections stay
		// null, so only static helpers and plain fields can be used.
		if (audio==null) return;
		audio.selectIndex(9);
		this.running=false;
		this.outputOpen=false;
		this.reverb=0;
		this.volume=defaultVolume;
		this.volumeEnv=new EffectChain();
		Effect a4=new EqualizerEffect();
		a4.enabled=true;
		volumeEnv.addEffect(a4);
		a4=new LimiterEffect();
		a4.enabled=false;
		volumeEnv.addEffect(a4);
		this.panEnv=new EffectChain();
		this.panEnv.auxMode=true;
		a4=new EqualizerEffect();
		a4.enabled=true;
		panEnv.addEffect(a4);
		a4=new CompressorEffect();
		a4.enabled=false;
		panEnv.addEffect(a4);
		this.renderEnv=new EffectChain();
		this.effectEnv=new EffectChain();
		a4=new Reverb();
		a4.enabled=true;
		effectEnv.addEffect(a4);
		a4=new LimiterEffect();
		a4.enabled=false;
		effectEnv.addEffect(a4);
		this.styles=new Instruments(this.audio,this);
		this.settings=new Systems(this.audio,this);
		this.sequencer=new TrackList(this.audio,this);
		this.playMode=0;
		this.fileName="";
		this.playTime=0;
		this.modified=false;
		this.readOnly=false;
		this.inputBuffer=null;
		this.outBuffer=null;
	}
	/**
	 * Splits panEnv's volume over the two sides by balance: with volume 100 and balance 20, left
	 * gets 100*80/100 = 80 and right gets 100*min(100,120)/100 = 100.
	 */
	public void updateMixGains() {
		this.leftGain=this.panEnv.volume*Math.min(100,100-this.panEnv.balance)/100;
		this.rightGain=this.panEnv.volume*Math.min(100,100+this.panEnv.balance)/100;
		this.audio.setPosition(this.panEnv.volume,this.panEnv.balance);
	}
	/**
	 * For each active master track in state 1, grows its instrument's mode list up to mode. Each
	 * new mode takes its effects from the track's current player and gets the title Mode n, except
	 * mode 0. Out-of-range modes are ignored.
	 */
	public void prepareMode(int mode) {
		if (mode<0 || mode>=Instrument2.modeCount) return;
		for (MusicTrack track : this.sequencer.masterTracks) {
			if (!track.active || track.state!=1) continue;
			Instrument2 set=this.styles.get(track.program);
			int total=set.activeModes;
			if (mode>=total) {
				int cur=total+0;
				while (cur<=mode) {
					set.modes[cur].applyEffects(track.player.audioSettings,track.player.effects);
					if (cur>0) set.modes[cur].title="Mode "+cur;
					cur++;
				}
				// Stored as a byte, so the mode count stays within Instrument2.modeCount.
				set.activeModes=(byte)(mode+1);
			}
		}
	}
	/**
	 * Returns the effect parameters of the given mode from the first active state-1 master track
	 * whose instrument has that mode.
	 */
	public ModulatorSettings[] getModeParams(int modeid) {
		if (modeid>=0) for (MusicTrack track : this.sequencer.masterTracks) {
			if (!track.active || track.state!=1) continue;
			if (modeid>=this.styles.get(track.program).activeModes) continue;
			return this.styles.get(track.program).modes[modeid].effects;
		} 
		// Fallback, also taken for negative ids: the first active state-1 track's live player
		// effects, or null when no such track exists.
		for (MusicTrack track : this.sequencer.masterTracks) {
			if (!track.active || track.state!=1) continue;
			return track.player.effects;
		}
		return null;
	}
	/**
	 * True when any active state-1 master track's instrument has more than modeid modes.
	 */
	public boolean hasMode(int modeid) {
		for (MusicTrack track : this.sequencer.masterTracks) {
			if (track.active) if (track.state==1) {
				if (modeid>=this.styles.get(track.program).activeModes) continue;
				return true;
			}
		}
		return false;
	}
	/**
	 * Same lookup and fallback as getModeParams, returning the mode's output chain or the player's
	 * live audio settings.
	 */
	public EffectChain getModeEnvelope(int modeid) {
		if (modeid>=0) for (MusicTrack track : this.sequencer.masterTracks) {
			if (!track.active || track.state!=1) continue;
			if (modeid>=this.styles.get(track.program).activeModes) continue;
			return this.styles.get(track.program).modes[modeid].output;
		} 
		for (MusicTrack track : this.sequencer.masterTracks) {
			if (!track.active || track.state!=1) continue;
			return track.player.audioSettings;
		}
		return null;
	}
	/**
	 * Scans every active state-1 master track that has the mode; each match replaces the result,
	 * so the outcome depends on track order. An empty string means no track has the mode.
	 */
	public String getModeName(int modeid) {
		if (modeid<0) return "None";
		if (modeid==0) return "Default mode";
		String first="";
		for (MusicTrack track : this.sequencer.masterTracks) {
			if (!track.active || track.state!=1) continue;
			Instrument2 set=this.styles.get(track.program);
			if (modeid>=set.activeModes) continue;
			String t1=set.modes[modeid].title;
			// Once the result is non-empty, any later match reports the generic Mode n instead of
			// its own title.
			if (!first.isEmpty()) t1="Mode "+modeid;
			first=t1;
		}
		return first;
	}
	/**
	 * Loads the mode's pattern into every active state-1 master track; negative ids do nothing.
	 */
	public void applyMode(int modeid) {
		if (modeid>=0) for (MusicTrack track : this.sequencer.masterTracks) if (track.active && track.state==1) {
			track.player.loadPattern(track.program,modeid);
		}		
	}
	/**
	 * Clears the recorded events of song 0's tracks, resets the lanes, and moves the start
	 * position back to 0.
	 */
	public void resetAll() {
		for (MusicTrack track : this.sequencer.masterTracks) {
			track.clearEvents();
		}
		this.stopSequence();
		this.sequencer.startPosition=0;
		this.needsReset=false;
	}
	public void rewind() {
		this.sequencer.seekTo(0);
	}
	public void stopAll() {
		this.sequencer.sendChannelReset(0);
	}
	public void stopSequence() {
		this.sequencer.sendLaneReset(0);
	}
	public void setPosition(int value) {
		this.sequencer.seekPosition(value,0);
	}
	public boolean isPaused() {
		return this.sequencer.stopOn;
	}
	public boolean isLooping() {
		return this.sequencer.repeatOn;
	}
	/**
	 * Steps forward a twentieth of the longest track on table 0, at least 1. With a length of
	 * 10000 the step is 500, so a cursor at 9500 or beyond stops all channels instead of seeking.
	 */
	public void seekForward() {
		int t1e=this.sequencer.maxTrackLength(0)/20; if (t1e<1) t1e=1;
		if (this.getCursor()>=this.sequencer.maxTrackLength(0)-t1e) {
			this.stopAll();
		} else this.setPosition(this.getCursor()+t1e);
	}
	/**
	 * Steps back by the same twentieth, at least 2; within one step of the start it resets the
	 * lanes instead of seeking.
	 */
	public void rewindBeat() {
		int t1b=this.sequencer.maxTrackLength(0)/20; if (t1b<2) t1b=2;
		if (this.getCursor()<=t1b)
		this.stopSequence(); else 
		this.setPosition(this.getCursor()-t1b);
	}
	/**
	 * Returns the sequencer's lane mask; startFade treats a nonzero value as something still
	 * playing.
	 */
	public int getTempo() {
		return this.sequencer.laneMask();
	}
	/**
	 * True when the currently held keys resolve to a chord root.
	 */
	public boolean isOutputActive() {
		return (this.sequencer.findChordRoot(this.sequencer.activeKeyMask())>=0);
	}
	/**
	 * Modes 3 and 4 are the playing states that advanceTransport pairs with modes 1 and 2.
	 */
	public boolean isPlayingMode() {
		return (this.playMode==3 || this.playMode==4);
	}
	/**
	 * Toggles between paired modes, 1 and 3 or 2 and 4; any other mode is left as it is.
	 */
	public void advanceTransport() {
		if (this.playMode==1) this.playMode=3; else
		if (this.playMode==2) this.playMode=4; else 
		if (this.playMode==4) this.playMode=2; else 
		if (this.playMode==3) this.playMode=1;
		// Every track's player closes its channels after a mode change.
		for (int t1=0;t1<this.sequencer.countByKind(-1);t1++) {
			MusicTrack t2=this.sequencer.getTrack(t1);
			t2.player.closeAll(true);
		}
	}
	/**
	 * Returns 0 when no active state-1 master track has flag 1, including when there are none, 1
	 * when every one has it, and 2 for a mix.
	 */
	public int getActiveStatus() {
			boolean allFinished=true,allLooping=true;
			for (MusicTrack track:this.sequencer.masterTracks) {
				if (!track.active) continue;
				if (track.state!=1) continue;
				// The flag is repeatCount, unless repeatCount is -1, in which case enabled is
				// used.
				int flag=(track.repeatCount==-1)?(track.enabled):(track.repeatCount);
				if (flag==1) allFinished=false;
				else allLooping=false;
			}
			if (allFinished) return 0;
			if (allLooping) return 1;
			return 2;
	}
	/**
	 * Returns the mode of the first active state-1 master track, or -1 when there is none.
	 */
	public int getActiveProgram() {
		for (MusicTrack track:this.sequencer.masterTracks) {
			if (!track.active) continue;
			if (track.state!=1) continue;
			return track.player.oldStyle;
		}
		return -1;
	}
	public MusicTrack getActiveTrack() {
		for (MusicTrack track:this.sequencer.masterTracks) {
			if (track.active && track.state==1) return track;
		}
		return null;
	}
	/**
	 * Takes the first active master track whatever its state, and falls back to track 0's
	 * settings.
	 */
	public EffectChain getActiveEnvelope() {
		for (MusicTrack track:this.sequencer.masterTracks) {
			if (track.active) return track.player.audioSettings;
		}
		return this.sequencer.getTrack(0).player.audioSettings;
	}
	public int getCurrentBeat() {
		return this.sequencer.startPosition;
	}
	/**
	 * Splits the chord value into a root and a chord type: 26 gives root 26%12 = 2, which is D,
	 * and type 26/12 = 2, so chordNames[2]. A negative root or any exception gives an empty
	 * string.
	 */
	public String getCurrentChord() {
		try {
		int chord=this.sequencer.chordRoot;
		if (chord>=0) {
			String result=Music.noteNames[0][chord % 12]+" "+this.chordNames[chord / 12];
			return result;
		}	
		}catch(Exception e) {}
		return "";
	}
	/**
	 * The same split, for the chord found from the given key mask.
	 */
	public String getChordName(int table) {
		try {
			int chord=this.sequencer.findChordRoot(table);
			if (chord>=0) {
				return Music.noteNames[0][chord % 12]+" "+this.chordNames[chord / 12];
			}
		}catch(Exception e) {}
		return "";
	}
	public int getCursor() {
		return this.sequencer.position;
	}
	/**
	 * Opens the input side once. In realtime OpenSL mode it only sizes the input buffer to one
	 * engine block. Otherwise it probes for a usable rate, starts the audio controller's capture
	 * and a mixing thread, and resets audio on any failure.
	 */
	public void openOutput(int bits,int channels) {
		if (this.outputOpen) return;
		// The OpenSL path uses the engine's own rate and block size, so no probing is needed.
		if (this.useOpenSL && this.realtime) {
			this.audio.reset();
			NOpenSL.tryRecordStart();
			renderEnv.sampleRate=this.sampleRate;
			renderEnv.update();		
			renderEnv.copyFrom(panEnv);
			this.outChannels=(byte)channels;
			this.outputRate=this.sampleRate;
			this.mixFrames=this.bufferFrames;
			this.inputBuffer=new short[this.mixFrames];
			Arrays.fill(this.inputBuffer,(short)0);
			updateMixGains();
			this.outputOpen=true;
			return;
		}
		// Rates tried after the configured sampleRate, from high to low.
		int trybits[] = {48000,44100,32000,24000,22050,16000,12000,11025,8000};
		this.outChannels=(byte)channels;
		this.outputRate=0;
		// A rate counts as usable when querySecond gives a buffer size above 0.
		int bufsiz=audio.querySecond(sampleRate,channels);
		if (bufsiz>0) this.outputRate=sampleRate;
		if (this.outputRate==0) for(int trybit:trybits) {
			bufsiz=audio.querySecond(trybit,channels);
			if (bufsiz>0) {this.outputRate=trybit; break;}
		}
		// Last resort: every rate from 8000 to 48000 in 100 Hz steps.
		if (this.outputRate==0) for(int trybit=8000;trybit<=48000;trybit+=100) {
			bufsiz=audio.querySecond(trybit,channels);
			if (bufsiz>0) {this.outputRate=trybit; break;}
		}	
		// When no rate works the output stays closed, and a later call probes again.
		if (this.outputRate==0) return;
		try {
		renderEnv.sampleRate=this.outputRate;
		renderEnv.update();		
		renderEnv.copyFrom(panEnv);
		// 10 ms of mono input at the chosen rate, so 240 frames at 24000.
		this.mixFrames=this.outputRate/100;
		this.inputBuffer=new short[this.mixFrames];
		Arrays.fill(this.inputBuffer,(short)0);
		audio.playMusicRange(this.music,this.outputRate,bits,channels,bufsiz);
		updateMixGains();
		this.outputOpen=true;
		this.mixThread=new EngineThread(this);
		// The mixing thread starts only while the controller is active.
		if (audio.isActive()) mixThread.start();
		} catch (Throwable e) { audio.reset();}
	}
	/**
	 * Stops OpenSL capture if in use, and resets the controller only when it is no longer active.
	 */
	public void closeOutput() {
		if (this.outputOpen) {
			this.outputOpen=false;
			if (this.useOpenSL) {
				NOpenSL.tryRecordStop();
			}
			if (!audio.isActive()) audio.reset();
		}
	}
	/**
	 * Drivers 0 to 2 do nothing, 3 flushes the controller, and 4 renders on a new SampleRenderer
	 * thread.
	 */
	public void startExport(final int data[],final int zero,final String output) {
		switch (outputDriver) {
		case 0: break;
		case 1: break;
		case 2: break;
		case 3: audio.flush(); break;
		case 4:
			Thread worker=new SampleRenderer(this,output,zero,data);
			worker.start();
			break;
		}	
	}
	/**
	 * Returns the first lane's primary song index, or 0 when no lane has one.
	 */
	public int getFirstPatch() {
		for (int i=0;i<this.sequencer.laneCount;i++) if (this.sequencer.lanes[i].primary!=null) {
			return this.sequencer.lanes[i].primary.altIndex;
		}
		return 0;
	}
	/**
	 * Removes styles that no track uses, optionally only those with shape group (-1 means any),
	 * and then frees sample buffers that no style uses anymore.
	 */
	public void pruneStyles(final int group) {
		// Starts at 1, so style 0 is never removed.
		int i=1;
		while (i<this.styles.countByKind(-1)) {
			boolean found=false;
			for (int i2=0;i2<sequencer.countByKind(-1);i2++) {
				if (sequencer.getTrack(i2).program==i) {found=true; break;}
			}
			// removing shifts the following styles down, so the same index is checked again
			if (!found && (group==-1 || this.styles.get(i).shape==group)) {
				this.removeStyle(i,false);
			} else i++;
		}
        this.releaseUnusedBuffers();
	}
	/**
	 * Marks every buffer slot that some sample of some style points to, then frees each unmarked
	 * slot with a size and sets its size to 0.
	 */
	public void releaseUnusedBuffers() {
		int[] sizes=this.bufferSizes;
		if (sizes!=null && sizes.length>0) {
			boolean[] used=new boolean[sizes.length];
			Arrays.fill(used,false);
			for (int i=0;i<this.styles.countByKind(-1);i++) {
				byte banks=this.styles.get(i).activeSounds;
				// A style with no sound banks recorded is still scanned as having one.
				if (banks==0) banks=1;
				for (int bank=0;bank<banks;bank++) {
					for (int note=0;note<128;note++) {
						// A sample's position is its slot plus one, so 0 means no buffer and
						// position 3 marks slot 2.
						if (this.styles.get(i).sounds[bank].hasSample(note) && this.styles.get(i).sounds[bank].samples[note].data.position>0) {
							used[this.styles.get(i).sounds[bank].samples[note].data.position-1]=true;
						}
					}
				}
			}
			for (int i=0;i<used.length;i++) {
				if (!used[i] && this.bufferSizes[i]>0) {
					if (this.useBuffers) {
						if (this.bufferBytes[i]!=null) {
							NMusic.FreeMem(this.bufferBytes[i]);
							this.bufferBytes[i]=null;
						}
					} else {
						this.bufferShorts[i]=null;
					}
					this.bufferSizes[i]=0;
				}
			}
		}
	}
	public String fileName;
	public long playTime;
	public boolean modified;
	public boolean readOnly;
	/**
	 * When resampled is true it rebuilds all engine buffers for sampleRate: blocks of
	 * sampleRate/100 frames, which is 480 at 48000, updated chains, the interleaved output and the
	 * six mix buses plus two spares. It then routes every track player and, on a rebuild, resets
	 * all clocks.
	 */
	public void prepareBuffers(boolean m_resampled) {
		if (m_resampled) {
		this.bufferFrames=sampleRate/100;
		this.volumeEnv.sampleRate=this.sampleRate;
		volumeEnv.update();
		panEnv.sampleRate=this.sampleRate;
		panEnv.update();
		this.effectEnv.sampleRate=this.sampleRate;
		effectEnv.update();
		// Interleaved stereo: left at even index, right at odd.
		this.outBuffer=new short[this.bufferFrames*2];
		this.bufLeftMain = new long[this.bufferFrames];
		this.bufRightMain = new long[this.bufferFrames];
		this.bufLeftAux = new long[this.bufferFrames];
		this.bufRightAux = new long[this.bufferFrames];
		this.bufLeftFx = new long[this.bufferFrames];
		this.bufRightFx = new long[this.bufferFrames];
		this.bufLeftTmp = new long[this.bufferFrames];
		this.bufRightTmp = new long[this.bufferFrames];
		} 
		// Routing runs on every call, so players created since the last rebuild get buffers too.
		for (int i=0;i<this.sequencer.countByKind(-1);i++) {
			MusicTrack l=this.sequencer.getTrack(i);
			l.player.frameCount=this.bufferFrames;
			l.player.audioSettings.sampleRate=this.sampleRate;
			// Type 0 feeds the main bus, 1 the fx bus and 2 the aux bus, each with its own play
			// mode; other types keep their current outputs.
			switch (l.player.type) {
				case 0: l.player.playMode=this.bank0Shift; l.player.outputL=bufLeftMain; l.player.outputR=bufRightMain; break;
				case 1: l.player.playMode=this.bank1Shift; l.player.outputL=bufLeftFx; l.player.outputR=bufRightFx; break;
				case 2: l.player.playMode=this.bank2Shift; l.player.outputL=bufLeftAux; l.player.outputR=bufRightAux; break;
				default: break;
			}			
			l.player.audioSettings.update();
		}
		// Clocks go back to 0 only when buffers were rebuilt.
		if (m_resampled) {
		this.playTime=0;
		this.sequencer.positionMicros=0;this.sequencer.masterTime=0;this.sequencer.position=0;
		this.sequencer.lastTime=0;this.sequencer.lastMasterTime=0;this.sequencer.clickCount=0;
		this.sequencer.totalTime=0;
		this.sequencer.masterTick=0;
		this.sequencer.lastClickTick=0;
		}
	}
	/**
	 * Silences lanes, players, the three master chains and the six mix buses. The buses must
	 * already exist, so prepareBuffers(true) must have run, as startPlayback ensures.
	 */
	public void clearBuffers() {
		for (int i=0;i<(this.sequencer.laneCount);i++) {
			this.sequencer.lanes[i].clear();
		}
		for (int i=0;i<this.sequencer.countByKind(-1);i++) {
			MusicTrack l=this.sequencer.getTrack(i);
			l.player.reset();
		}
		volumeEnv.reset();
		panEnv.reset();
		effectEnv.reset();
		Arrays.fill(this.bufLeftMain,0);
		Arrays.fill(this.bufRightMain,0);
		Arrays.fill(this.bufLeftAux,0);
		Arrays.fill(this.bufRightAux,0);
		Arrays.fill(this.bufLeftFx,0);
		Arrays.fill(this.bufRightFx,0);
		
	}
	long[] bufLeftMain = null;
	long[] bufRightMain = null;
	long[] bufLeftAux = null;
	long[] bufRightAux = null;
	long[] bufLeftFx = null;
	long[] bufRightFx = null;
	long[] bufLeftTmp = null;
	long[] bufRightTmp = null;
	
	/**
	 * Native reverb instance opened by configureAudio and closed by shutdown; 0 means none.
	 */
	long reverbHandle = 0;
	public int reverbLevel = 0;
	int chordCount=0;
	/**
	 * Filled by parseChordTable: a name and up to 12 intervals per chord, with -1 marking an
	 * unused interval.
	 */
	String[]chordNames=new String[256];
	short[][]chordIntervals=new short[256][12];
	/**
	 * Pitch-class bitmap for each chord and root, at index chord*12 + root; bit n is set when
	 * pitch class n belongs to the chord.
	 */
	int[]chordBitmap=new int[256*12];
	/**
	 * Parses one chord per line, a name and then up to 12 intervals separated by single spaces.
	 * Lines past 256 are ignored, and a non-numeric interval throws NumberFormatException.
	 */
	public void parseChordTable(String iffdata) {
		 String[] lines = iffdata.split("\\r?\\n");
		 // chordCount takes the new line count; entries of a longer earlier table are not cleared.
		 this.chordCount=Math.min(lines.length,256);
		 for (int i = 0; i < this.chordCount; i++) {
             String[] parts = lines[i].split(" ");
             this.chordNames[i]=parts[0];
             // Parse the intervals into an array of integers
             for (int j = 0; j < 12; j++) {
                 if (j+1 < parts.length) this.chordIntervals[i][j] = (short)Integer.parseInt(parts[j + 1]);
                 else this.chordIntervals[i][j] = -1;
             }
             // Calculate the bitmap for each root note (12 notes) of the chord
             for (int r = 0; r < 12; r++) {
                 // r = root note (0-11 for C to B)
                 this.chordBitmap[i * 12 + r] = 0;
                 for (int j = 0; j < 12; j++) {
                     // Each interval is shifted by the root and wrapped into the octave: for
                     // intervals 0 4 7 on root 2, bits 2, 6 and 9 are set, giving 0x244.
                     if (this.chordIntervals[i][j]!=-1) this.chordBitmap[i * 12 + r] |= (1 << (((this.chordIntervals[i][j] + r)) % 12));
                 }
             }
         }
	}

	/**
	 * running is true between startPlayback and stopPlayback; outputOpen is true between
	 * openOutput and closeOutput.
	 */
	public boolean running,outputOpen;
	public int bufferFrames;
	public EffectChain volumeEnv;
	public EffectChain panEnv;
	public EffectChain renderEnv;
	public EffectChain effectEnv;
	/**
	 * Per-side input gains from updateMixGains, handed to NOpenSL.MixPut in Process.
	 */
	int leftGain;
	int rightGain;
	int frameIndex;
	int outIndex; // Output index for this frame
	long timeBase;
	long reverbOut;
	long leftSample;
	long rightSample;
	long timeWindow;
	boolean hasExtra;

	public short[] inputBuffer;
	public short[] outBuffer;
	/**
	 * The song's style, setting and track collections, written and read in that order.
	 */
	Instruments styles;
	Systems settings;
	TrackList sequencer;
	
	public int playMode;

	/**
	 * Closes the channels of every track, or only active ones when onlyActive is true, and clears
	 * both held-key tables.
	 */
	public synchronized void setAllMuted(boolean onlyActive) {
		for (int i=0;i<this.sequencer.countByKind(-1);i++) {
			if (!onlyActive || this.sequencer.getTrack(i).active) {
				this.sequencer.getTrack(i).player.closeAll(false);
			}
		}
		Arrays.fill(this.noteOn,false);
		Arrays.fill(this.sustainOn,false);
	}
	/**
	 * Sums the sounding channels of all tracks of the songs in the sequencer's history.
	 */
	public int countActiveNotes() {
		int active=0;
		for (SongEntry seq : this.sequencer.history) {
			for (MusicTrack track : this.sequencer.tracksOf(seq.index)) {
				active+=track.player.channelCount;
			}
		}
		return active; 
	}
	/**
	 * Counts held or sustained keys among notes 0 to 127.
	 */
	public int countHeldNotes(boolean isSustain) {
		int active=0;
		if (isSustain) {
		for (int i=0;i<128;i++) 
				if (this.sustainOn[i]) active++;
		} else {
		for (int i=0;i<128;i++) 
				if (this.noteOn[i]) active++;
		}
		return active; 
	}
	/**
	 * Ends sequence playback on table: counts a beat when a playing mode 2 or 4 stops past
	 * position 3000, restores the snapshot from startSequence for table 0, and moves the start
	 * position to the end of the longest track.
	 */
	public void stopAndReset(int table) {
		if (this.playMode==4 || this.playMode==2) {
			if (this.sequencer.position>3000) this.beatCount++;
		}
		// Restoring requires table 0 and a mode other than 0, so a second call restores nothing.
		if (table==0 && this.playMode!=0) {
			this.playMode=0;
			this.volume=this.savedVolume;
			this.looping=this.savedFlag;
			if (this.savedVolumeEnv!=null) this.volumeEnv.copyFrom(this.savedVolumeEnv);
			if (this.savedPanEnv!=null) this.panEnv.copyFrom(this.savedPanEnv);
			if (this.savedEffectEnv!=null) this.effectEnv.copyFrom(this.savedEffectEnv);
			for (int i=0;i<this.sequencer.countByKind(-1);i++) {
				MusicTrack track=this.sequencer.getTrack(i);
				track.bank=track.savedSetting;
				track.program=track.savedStyle;
				track.channel=track.savedChannel;
				track.octave=track.savedOctave;
				track.sustain=track.savedAudible;
				track.enabled=track.savedVariation;
				// Each saved part is restored only if startSequence created it.
				if (track.savedChain!=null)
				track.player.audioSettings.copyFrom(track.savedChain);
				for (int i2=0;i2<track.savedParams.length;i2++) {
					if (track.savedParams[i2]!=null) track.player.effects[i2].copyFrom(track.savedParams[i2]);
				}
			}
		}
		this.playMode=0;
		// The start position is placed at the end of the longest track on that table.
		this.sequencer.startPosition=this.sequencer.maxTrackLength(table);
		for (int i=0;i<this.sequencer.countByKind(-1);i++) this.sequencer.getTrack(i).joinBuffers();
	}
	@Override
	public void reset(boolean allsofttables) {
		this.needsReset=false;
	}
	/**
	 * True when markup is the same object as the lane's primary song or its last slot; a table
	 * beyond laneCount gives false.
	 */
	public synchronized boolean isSongAt(int table,SongEntry markup) {
		if (this.sequencer.laneCount>table) {
			SlotGroup lane=this.sequencer.lanes[table];
			if (lane.primary==markup) return true;
			if (lane.slots.size()>0) if (lane.slots.get(lane.slots.size()-1)==markup) return true;
		}
		return false;
	}
	/**
	 * Sets the volume of every track in the table's songs whose style shape is 0 when isData is
	 * true, or nonzero when it is false.
	 */
	public void setVolumeForSong(int table,boolean isData,int volume) {
		for (SongEntry seq : this.sequencer.variations) {
			if (seq.altIndex!=table) continue;
			for (MusicTrack track : this.sequencer.tracksOf(seq.index)) {
				if ((isData)?(this.styles.get(track.program).shape==0):(this.styles.get(track.program).shape!=0)) track.player.audioSettings.volume=volume;
			}
		}
	}
	/**
	 * A name can match a song, which sets all its tracks, or single tracks by their own names.
	 */
	public void setVolumeByName(int table,String name,int volume) {
		boolean found=false;
		for (SongEntry seq : this.sequencer.variations) {
			if (seq.altIndex!=table) continue;
			if (seq.name.equals(name)) {
				for (MusicTrack track : this.sequencer.tracksOf(seq.index)) {
					track.player.audioSettings.volume=volume;
				}
				found=true;
				continue;
			}
			for (MusicTrack track : this.sequencer.tracksOf(seq.index)) {
				if (track.name.equals(name)) {track.player.audioSettings.volume=volume; found=true;}
			}
		}
		// With no match on a table other than 0, the call retries on table 0 under the prefixed
		// name: table 2 and Bass become table 0 and Default Bass. Table 0 never retries, so there
		// is at most one fallback.
		if (table!=0) {if (!found) setVolumeByName(0,"Default "+name,volume); }
	}
	/**
	 * Returns the first matching volume, with the same table 0 fallback as setVolumeByName, and -1
	 * when nothing matches.
	 */
	public int getVolumeByName(int table,String name) {
		for (SongEntry seq : this.sequencer.variations) {
			if (seq.altIndex!=table) continue;
			if (seq.name.equals(name)) {
				Iterator<MusicTrack> iterator=this.sequencer.tracksOf(seq.index).iterator();
				if (iterator.hasNext()) return iterator.next().player.audioSettings.volume;
				continue;
			}
			for (MusicTrack track : this.sequencer.tracksOf(seq.index)) {
				if (track.name.equals(name)) return track.player.audioSettings.volume;
			}
		}
		if (table!=0) return getVolumeByName(0,"Default "+name);
		return -1;
	}
	/**
	 * Same lookup, returning the track's sustain field; with no match it returns true.
	 */
	public boolean getMuteByName(int table,String name) {
		for (SongEntry seq : this.sequencer.variations) {
			if (seq.altIndex!=table) continue;
			if (seq.name.equals(name)) {
				Iterator<MusicTrack> iterator=this.sequencer.tracksOf(seq.index).iterator();
				if (iterator.hasNext()) return iterator.next().sustain;
				continue;
			}
			for (MusicTrack track : this.sequencer.tracksOf(seq.index)) {
				if (track.name.equals(name)) return track.sustain;
			}
		}
		if (table!=0) return getMuteByName(0,"Default "+name);
		return true;
	}
	/**
	 * Returns the sustain field of the first track of the chosen shape kind on that table, or true
	 * when there is none.
	 */
	public boolean getSongFlag(int table,boolean isData) {
		for (SongEntry seq : this.sequencer.variations) {
			if (seq.altIndex!=table) continue;
			for (MusicTrack track : this.sequencer.tracksOf(seq.index)) {
				if ((isData)?(this.styles.get(track.program).shape==0):(this.styles.get(track.program).shape!=0)) return track.sustain;
			}
		}			
		return true;
	}
	public void setSongName(int table,String name) {
		SongEntry seq=this.sequencer.findVariation(table);
		if (seq!=null) seq.name=name;
	}
	/**
	 * The text empty is returned when the table has no song.
	 */
	public String getSongName(int table) {
		SongEntry seq=this.sequencer.findVariation(table);
		if (seq!=null) return seq.name;
		return "empty";
	}
	/**
	 * Matches songs or tracks by name, with the same Default-prefixed fallback to table 0.
	 */
	public boolean hasSongNamed(final int table,final String name) {
		for (SongEntry seq : this.sequencer.variations) {
			if (seq.altIndex!=table) continue;
			if (seq.name.equals(name)) return true;
			for (MusicTrack track : this.sequencer.tracksOf(seq.index)) {
				if (track.name.equals(name)) return true;
			}
		}
		if (table!=0) return hasSongNamed(0,"Default "+name);
		return false;
	}
	public int getSongCount() {
		return this.sequencer.variations.size();
	}
	public int getSongPlayIndex(int table) {
		return this.sequencer.indexOfVariation(table);
	}
	public SongEntry getSong(int position) {
		return this.sequencer.variations.get(position);
	}
	/**
	 * Looks up the list position for the given index and returns the entry there.
	 */
	public SongEntry getSongByIndex(int position) {
		return this.sequencer.variations.get(this.sequencer.indexOfVariation(position));
	}
	public SongEntry getSongAt(int table) {
		if (this.sequencer.laneCount>table) if (this.sequencer.lanes[table].primary!=null) return this.sequencer.lanes[table].primary;
		return null;
	}
	public int findSongByName(String name) {
		for (int i=0;i<this.sequencer.variations.size();i++) {
			SongEntry check=this.sequencer.variations.get(i);
			if (check.name.equals(name)) return i;
		}
		return -1;
	}
	public SongEntry findSong(int table,int position) {
		return this.sequencer.findVariationWith(table,position);
	}
	/**
	 * Same three-way result as getActiveStatus, but each track counts by whether its mode equals
	 * mode.
	 */
	public int getSongState(int mode) {
		boolean allFinished=true,allLooping=true;
		for (MusicTrack track:this.sequencer.masterTracks) {
			if (!track.active) continue;
			if (track.state!=1) continue;
			if (track.player.oldStyle==mode) allFinished=false;
			else allLooping=false;
		}
		if (allFinished) return 0;
		if (allLooping) return 1;
		return 2;
	}
	/**
	 * Returns the volume of the first track of the chosen shape kind, or 0 when none is found.
	 */
	public int getVolumeOf(int table,boolean isData) {
		for (SongEntry seq : this.sequencer.variations) {
			if (seq.altIndex!=table) continue;
			for (MusicTrack track : this.sequencer.tracksOf(seq.index)) {
				if ((isData)?(this.styles.get(track.program).shape==0):(this.styles.get(track.program).shape!=0)) return track.player.audioSettings.volume;
			}
		}
		return 0;
	}
	/**
	 * Sends command 13 when silent is true and 14 otherwise to every track of the chosen shape
	 * kind.
	 */
	public void startTrackSet(int table,boolean isData,boolean silent) {
		for (SongEntry seq : this.sequencer.variations) {
			if (seq.altIndex!=table) continue;
			for (MusicTrack track : this.sequencer.tracksOf(seq.index)) {
				if (isData?(this.styles.get(track.program).shape==0):(this.styles.get(track.program).shape!=0)) this.sendTrackCommand(track,(short)((silent)?(13):(14)));
			}
		}
	}
	/**
	 * Sends command 13 to mute and 14 to unmute, choosing tracks as setVolumeByName does,
	 * including its fallback to table 0.
	 */
	public void setMuteByName(int table,String name,boolean isMuted) {
		boolean found=false;
		for (SongEntry seq : this.sequencer.variations) {
			if (seq.altIndex!=table) continue;
			if (seq.name.equals(name)) {
				for (MusicTrack track : this.sequencer.tracksOf(seq.index)) this.sendTrackCommand(track,(short)((isMuted)?(13):(14)));
				found=true;
				continue;
			}
			for (MusicTrack track : this.sequencer.tracksOf(seq.index)) {
				if (track.name.equals(name)) {this.sendTrackCommand(track,(short)((isMuted)?(13):(14))); found=true;}
			}
		}
		if (table!=0) {if (!found) setMuteByName(0,"Default "+name,isMuted); }
	}
	public MusicTrack findTrack(int song,String name) {
		ArrayList<MusicTrack> list=this.sequencer.tracksOf(song);
		if (list!=null) {
			for (MusicTrack track : list) {
				if (track.name.equals(name)) return track;
			}
		}
		return null;
	}
	/**
	 * Returns null for an unknown song; an index outside the list throws.
	 */
	public MusicTrack getTrackOfSong(int song,int index) {
		ArrayList<MusicTrack> list=this.sequencer.tracksOf(song);
		if (list!=null) return list.get(index);
		return null;
	}
	public boolean isEmpty(int song) {
		for (MusicTrack track : this.sequencer.tracksOf(song)) {
			if (!track.isEmpty()) return false;
		}
		return true;
	}
	public int countTracks(int song,int kind) {
		return this.sequencer.countTracksOfType(song,kind);
	}
	public int getTrackCount(int song) {
		return this.sequencer.countByKind(song);
	}
	public int findTrackIndex(String name) {
		return this.sequencer.indexOf(name);
	}
	public boolean[] getTrackFlags(boolean flag) {
		return this.sequencer.getPressedKeys(flag);
	}
	/**
	 * Whole hundreds of the sequencer's total time, cut toward zero.
	 */
	public int getPositionSeconds() {
		return (int)(this.sequencer.totalTime/100L);
	}
	public void activateSong(int song) {
		this.sequencer.removeVariationSafe(song,true,true);
	}
	public int getStyleCount() {
		return this.styles.countByKind(-1);
	}
	public int getStyleGroup(int id) {
		return this.styles.get(id).shape;
	}
	/**
	 * Loads the named file into a style made by create(-1); that style is not removed here,
	 * whether or not the load succeeds.
	 */
	public boolean hasStyleNamed(String name) {
		try {
			return this.styles.create(-1).loadFile(name,false);
		}catch (IOException e) {
			return false;
		}
	}
	public String getStyleName(int id) {
		return this.styles.get(id).name;
	}
	public void renameInstrument(int id,String name) {
		this.styles.get(id).name=name;
	}
	public int getStyleFlag(int id) {
		return this.styles.get(id).reserved;
	}
	public int getStyleLevel(int id) {
		return this.styles.get(id).decay;
	}
	/**
	 * Sets reserved to 1 for every style any track uses, then back to 0 for those used by master
	 * tracks; a style used by both ends at 0 because the second loop runs last.
	 */
	public void updateStyleFlags() {
		for (int i=0;i<this.sequencer.countByKind(-1);i++) {
			this.styles.get(this.sequencer.getTrack(i).program).reserved=1;
		}
		for (MusicTrack track : this.sequencer.masterTracks) {
			this.styles.get(track.program).reserved=0;
		}
	}
	/**
	 * True when an active state-1 master track is in a valid mode whose selected value is 0 or
	 * more.
	 */
	public boolean isModeLinked() {
		for (MusicTrack track : this.sequencer.masterTracks) {
			if (track.active && track.state==1 && track.player.oldStyle>=0 && this.styles.get(track.program).activeModes>track.player.oldStyle
					&& this.styles.get(track.program).modes[track.player.oldStyle].selected>=0) {
				return true;
			}
		}
		return false;
	}
	public void setTrackVolume(int track,int in,int out) {
		this.sequencer.getTrack(track).startOffset=in;
		this.sequencer.getTrack(track).maxVolume=out;
	}
	/**
	 * Sets the two values on every master track when track is -1, or otherwise on those whose
	 * state equals track.
	 */
	public void setTrackMode(int track,int out,int in) {
		for (MusicTrack check:this.sequencer.masterTracks) {
			if (track==-1 || check.state==track) {
				check.startOffset=out;
				check.maxVolume=in;
			}
		}
	}
	/**
	 * Starts a fade lasting duration milliseconds, over duration*bufferFrames/10 frames, which
	 * must not be 0. When nothing plays it fades in from silence; otherwise it fades out from full
	 * level.
	 */
	public void startFade(int duration,int delay) {
		int notes=getTempo();
		// A zero lane mask still counts as playing while any player has sounding channels.
		if (notes==0) {
			for (int i=0;i<this.sequencer.countByKind(-1);i++) notes+=this.sequencer.getTrack(i).player.channelCount;
		}
		if (notes==0) {
			// duration 1000 at 48000 Hz spans 1000*480/10 = 48000 frames, so each frame adds
			// 1000000000/48000, which is 20833.
			this.fadeRate=1000000000L/(duration*this.bufferFrames/10);
			this.fadeNanos=0;
		} else {
			this.fadeRate=-(1000000000L/(duration*this.bufferFrames/10));
			this.fadeNanos=1000000000;
		}
		// For a fade-in the delay holds the ramp back; for a fade-out it keeps the silence going
		// before the final stop.
		this.fadeTicks=delay;
	}
	/**
	 * Returns the decay of the first active master track's style whose decay is nonzero, or 0 when
	 * there is none.
	 */
	public byte getDefaultLevel() {
		for (MusicTrack check:this.sequencer.masterTracks) {
			if (!check.active) continue;
			if (this.styles.get(check.program).decay!=0) return this.styles.get(check.program).decay;
		}
		return 0;
	}
	/**
	 * Full level with no fade and no delay.
	 */
	public void resetFade() {
		this.fadeRate=0;
		this.fadeNanos=1000000000;
		this.fadeTicks=0;
	}
	/**
	 * Returns 0 when no fade runs, 1 when fading out, 2 when fading in.
	 */
	public int getFadeState() {
		if (this.fadeRate==0) return 0;
		if (this.fadeRate<0) return 1;
		return 2;
	}
	/**
	 * Renders one block of bufferFrames into outBuffer as interleaved 16-bit stereo, 10 ms of
	 * sound; useExtra also mixes inputBuffer into the aux bus. It also advances any fade and stops
	 * the song when a fade-out has finished.
	 */
	public void renderBlock(boolean useExtra) {
		// One block is sampleRate/100 frames, so playTime counts in milliseconds.
		this.playTime += 10;
		this.sequencer.tick();
		// The buses are summed into by the players, so each block must start from zero.
		Arrays.fill(this.bufLeftMain, 0);
		Arrays.fill(this.bufRightMain, 0);
		Arrays.fill(this.bufLeftAux, 0);
		Arrays.fill(this.bufRightAux, 0);
		Arrays.fill(this.bufLeftFx, 0);
		Arrays.fill(this.bufRightFx, 0);
		this.hasExtra=false;
		// Only tracks with sounding channels, or with a tail still decaying, are mixed.
		for (SongEntry seq : this.sequencer.history) {
			  for (MusicTrack track : this.sequencer.tracksOf(seq.index)) {
				  if (track.player.channelCount>0 || track.player.audioSettings.getTailLength()>0) {
					// Aux-bus effects run only when an aux track has channels sounding in this
					// block and panEnv holds effects.
					if (track.player.type==2) {
						if (track.player.channelCount>0) this.hasExtra=panEnv.effects.size()!=0;
					}
					track.player.mixBuffer(); 
				  }
			  }
		}
		// Gain is timeBase/timeWindow: volume/20000 with no fade, or
		// fadeNanos*volume/(20000*1000000000) while fading, so the window grows with the fade
		// scale.
		this.timeBase=volumeEnv.volume;
		this.timeWindow=(long)20000;
		if (this.fadeRate!=0) this.timeWindow=(long)20000*(long)1000000000;
		this.frameIndex=0;
		while (this.frameIndex < this.bufferFrames) {
			// Chains run per frame, since each call takes a frame index.
			if (volumeEnv.effects.size()!=0) volumeEnv.process(bufLeftMain,bufRightMain,this.frameIndex);
			if (this.hasExtra) panEnv.process(bufLeftAux,bufRightAux,this.frameIndex);
			if (effectEnv.effects.size()!=0) effectEnv.process(bufLeftFx,bufRightFx,this.frameIndex);

			// A 16-bit input value is scaled by 500 to bus level.
			if (useExtra) {
				bufLeftAux[this.frameIndex] += inputBuffer[this.frameIndex] * 500;
				bufRightAux[this.frameIndex] += inputBuffer[this.frameIndex] * 500;
			}
			if (this.fadeRate!=0) {
				// a fade-in waits for its delay to run out before it starts
				if (this.fadeRate<0 || this.fadeTicks<=0) {
					fadeNanos+=fadeRate;
					if (fadeNanos<0) fadeNanos=0;
					if (fadeNanos>1000000000) fadeNanos=1000000000;
				}
				this.timeBase=fadeNanos*volumeEnv.volume;
			}
			// The three buses are summed before gain: a sum of 20000 at volume 100 gives
			// 20000*100/20000 = 100.
			this.leftSample=bufLeftMain[this.frameIndex]+bufLeftAux[this.frameIndex]+bufLeftFx[this.frameIndex];
			this.rightSample=bufRightMain[this.frameIndex]+bufRightAux[this.frameIndex]+bufRightFx[this.frameIndex];
			this.leftSample=this.leftSample*this.timeBase/this.timeWindow;
			this.rightSample=this.rightSample*this.timeBase/this.timeWindow;
			// The mono sum of both sides feeds the reverb, and its output, divided by twice
			// reverbLevel, is added to both sides.
			if (this.reverbLevel!=0) {
					this.reverbOut = NGVerb.processLeft(this.reverbHandle,this.leftSample + this.rightSample)/(this.reverbLevel*2);
					this.leftSample += this.reverbOut;
					this.rightSample += this.reverbOut;
			}
			// soft clipping
			this.leftSample-=(this.leftSample<0)?(this.leftSample*this.leftSample/(-32000*4)):(this.leftSample*this.leftSample/(32000*4)); 
			// x minus x*x/128000, applied with the sign of x: 32000 becomes 24000, and 64000
			// becomes 32000, the top of the curve.
			this.rightSample-=(this.rightSample<0)?(this.rightSample*this.rightSample/(-32000*4)):(this.rightSample*this.rightSample/(32000*4));
			// Frame n goes to slots 2n and 2n+1; the cast to short keeps only the low 16 bits.
			this.outIndex = this.frameIndex << 1;
			this.outBuffer[this.outIndex] = (short)this.leftSample;
			this.outBuffer[this.outIndex + 1] = (short)this.rightSample;
			this.frameIndex++;
		}
		// Fade bookkeeping runs once per block, after all its frames.
		if (this.fadeRate!=0) {
			if (this.fadeRate<0) {
				// When a fade-out reaches silence, the delay runs down 10 ms per block, then the
				// song is stopped and full level is restored for the next start.
				if (this.fadeNanos==0) {
					if (this.fadeTicks>0) this.fadeTicks-=10; else {
					this.clearBuffers();
					this.stopAndReset(0);
					this.fadeRate=0;
					this.fadeNanos=1000000000;
					}
				}
			} else {
				// A fade-in ends when fadeNanos reaches full level.
				this.fadeTicks-=10; 
				if (this.fadeNanos==1000000000) this.fadeRate=0;
			}
		}
	}
	/**
	 * Called once per block by the playback path: renders, hands the block to NOpenSL, mixing the
	 * effected input in realtime mode, then gives it to any recorder. Any exception drops the rest
	 * of that block's work.
	 */
	public void Process() {
			// Number of shorts in an interleaved stereo block.
			int total=bufferFrames*2;
			if (running) try {
			renderBlock(false);
			if (this.outputOpen && this.realtime) {
				this.mixEffects(mixFrames);
				NOpenSL.MixPut(outBuffer,inputBuffer,total,leftGain,rightGain);
			} else NOpenSL.Put(outBuffer,total);
			// Locks on this object, as startRecording and stopRecording do, so the recorder cannot
			// change during the write.
			synchronized (this) {
				if (recorder!=null) {
					this.recorder.write(outBuffer,this.bufferFrames);
				}
			}
			} catch (Exception e) {}
	}
	public int getQueueLength() {
		return this.sequencer.laneCount;
	}
	/**
	 * Renders, offline, the samples listed in data with a fresh player and writes them to a file
	 * until every voice has ended. It changes bufferFrames to sampleRate/100 as it does so.
	 */
	public void exportToFile(String pathname,int type,int mode,int note,int octave,int data[],int count,int offset) {
		this.bufferFrames=sampleRate/100;
		long bufL[]=new long[this.bufferFrames];
		long bufR[]=new long[this.bufferFrames];
		// A standalone player of type 6 with its own two buffers, so the song's buses stay
		// untouched.
		MusicPlayer mymba=new MusicPlayer(this);
		mymba.type=6;
		mymba.frameCount=bufferFrames;
		mymba.playMode=1;
		mymba.outputL=bufL;
		mymba.outputR=bufR;
		mymba.oldStyle=mode;
		short buffer[]=new short[mymba.frameCount*2];
		for (int i=0;i<data.length;i++) if (data[i]>0) {
			// The pitch is note plus 12 per octave: note 0 and octave 4 give 48.
			mymba.playGroup(i,note+octave*12,100,false,-1,data[i],count,100,0,0,0,0,1000,offset,offset,false,-1,0);
			// the note's channel is found by its id: notes are appended only for data[i]>0
			int ch=mymba.indexOfChannel(i);
			if (ch>=0 && mymba.channels[ch].Stability>5) mymba.channels[ch].Stability=5;
		}
		int idx=0;
		try {
		AudioWriter mr=new AudioWriter(pathname,type,sampleRate,channels,bitDepth);
		try {		
		// Runs until the player has no channels left, so the length follows the longest voice.
		while (mymba.channelCount!=0) {
			Arrays.fill(bufL,0);
			Arrays.fill(bufR,0);
			mymba.mixBuffer();
			for (int i=0;i<bufferFrames;i++) {
				// Scaled by 1/200 and then soft clipped with the same curve renderBlock uses.
				bufL[i]/=200;
				bufR[i]/=200;
				bufL[i]-=(bufL[i]<0)?(bufL[i]*bufL[i]/(-32000*4)):(bufL[i]*bufL[i]/(32000*4));
				bufR[i]-=(bufR[i]<0)?(bufR[i]*bufR[i]/(-32000*4)):(bufR[i]*bufR[i]/(32000*4));
				int idx2=i<<1;
				buffer[idx2]=(short)bufL[i];
				buffer[idx2+1]=(short)bufR[i];
			}
			mr.write(buffer,bufferFrames);
			// During the first four blocks every started sample is retriggered.
			if (idx<4) for (int i=0;i<data.length;i++) {
				if (data[i]>0) mymba.retrigger(i);
			}
			idx++;
		}
		}catch(Exception e){}
		mr.close();
		} catch(IOException e) {}
		
	}
	/**
	 * Records the whole song with fixed codec settings through recordToFile.
	 */
	public void exportDefault(String pathname,int type) {
		recordToFile(pathname,type,7,2,128000,44100);
	}
	/**
	 * Writes song 0's notes as a standard MIDI file (format 0): each track on a channel of its
	 * own, 500 ticks a quarter at 120 bpm, so that a tick is the engine's millisecond.
	 */
	@SneakyThrows
	public void exportMidi(String path) {
		// Each entry is tick, status, key, velocity; the status carries the track's channel, t%16,
		// so tracks 0 and 16 share channel 0.
		ArrayList<long[]> notes=new ArrayList<>();
		ArrayList<MusicTrack> tracks=this.sequencer.tracksOf(0);
		// Only events of type 2 and 4 become notes.
		for (int t=0;t<tracks.size();t++) for (Event e : tracks.get(t).events) if (e.type==2 || e.type==4) {
			// The key comes from the event's end field masked to 0..127, and velocity is clamped
			// to 1..127, because a note-on of 0 would act as a note-off.
			notes.add(new long[]{e.position,0x90|(t%16),e.end&127,Math.max(1,Math.min(127,e.value))});
			// Note-off at position plus duration, at least one tick later.
			notes.add(new long[]{e.position+Math.max(e.duration,1),0x80|(t%16),e.end&127,0});
		}
		// at the same tick a note ends before the next begins
		notes.sort(new java.util.Comparator<long[]>() {
			public int compare(long[] a,long[] b) {
				// Ties are ordered by the status high nibble, so 0x80 comes before 0x90.
				return a[0]!=b[0]?Long.compare(a[0],b[0]):Long.compare(a[1]&0xF0,b[1]&0xF0);
			}
		});
		ByteArrayOutputStream track=new ByteArrayOutputStream();
		// Delta 0 tempo meta event; 0x07A120 is 500000 microseconds per quarter, which is 120 bpm.
		track.write(new byte[]{0,(byte)0xFF,0x51,3,0x07,(byte)0xA1,0x20});
		long time=0;
		for (long[] note : notes) {
			// Builds the delta as a MIDI variable-length number, least significant 7-bit group
			// first, with each higher group pushed in marked by 0x80. For 200, buffer becomes
			// 0x48, then 0x4881, so 0x81 and then 0x48 are written.
			long delta=note[0]-time, buffer=delta&0x7F;
			time=note[0];
			while ((delta>>=7)>0) buffer=(buffer<<8)|(delta&0x7F)|0x80;
			// The lowest byte holds the most significant group; bytes are written until one lacks
			// the continuation bit.
			while (true) {
				track.write((int)(buffer&0xFF));
				if ((buffer&0x80)==0) break;
				buffer>>=8;
			}
			track.write(new byte[]{(byte)note[1],(byte)note[2],(byte)note[3]});
		}
		// End-of-track meta event.
		track.write(new byte[]{0,(byte)0xFF,0x2F,0});
		DataOutputStream out=new DataOutputStream(new FileOutputStream(path));
		try {
			// Header chunk: length 6, format 0, one track, 500 ticks a quarter.
			out.writeBytes("MThd");
			out.writeInt(6);
			out.writeShort(0);
			out.writeShort(1);
			out.writeShort(500);
			out.writeBytes("MTrk");
			out.writeInt(track.size());
			track.writeTo(out);
		} finally {
			out.close();
		}
	}
	/** Clears the recorded events of song 0's tracks; the transport stays where it is. */
	public void clearTracks() {
		for (MusicTrack track : this.sequencer.masterTracks) track.clearEvents();
	}
	public void removeTrack(int trackno) {
		this.sequencer.removeAt(trackno);
	}
	public void deleteTrack(int trackno) {
		this.sequencer.removeTracksOf(trackno);
	}
	
	/**
	 * Starts table for playback in mode. immediate resets all clocks first. Nothing starts unless
	 * mode is 4 or the table has a length. Starting table 0 while stopped snapshots volume,
	 * looping, the master chains and every track's choices for stopAndReset to restore.
	 */
	public void startSequence(int table,int mode,boolean immediate) {
		if (immediate) {
			this.playTime=0;
			this.sequencer.positionMicros=0;this.sequencer.masterTime=0;this.sequencer.position=0;
			this.sequencer.lastTime=0;this.sequencer.lastMasterTime=0;this.sequencer.clickCount=0;
			this.sequencer.totalTime=0;
		}
		// The lanes and chord root are reset before any early return, so a call with nothing to
		// play still clears them.
		this.sequencer.laneCount=0;
		this.sequencer.chordRoot=-1;
		this.sequencer.startPosition=this.sequencer.maxTrackLength(table);
		if (mode==4 || this.sequencer.startPosition>0) {
			for (int i=0;i<this.sequencer.lanes.length;i++) this.sequencer.lanes[i].clear();
			if (table==0) {
				// The snapshot is taken only from a stopped state, so restarting during playback
				// keeps the first snapshot.
				if (this.playMode==0) {
				this.savedVolume=this.volume;
				this.savedFlag=this.looping;
				if (this.savedVolumeEnv==null) this.savedVolumeEnv=new EffectChain();
				this.savedVolumeEnv.copyFrom(this.volumeEnv);
				if (this.savedPanEnv==null) this.savedPanEnv=new EffectChain();
				this.savedPanEnv.copyFrom(this.panEnv);
				if (this.savedEffectEnv==null) this.savedEffectEnv=new EffectChain();
				this.savedEffectEnv.copyFrom(this.effectEnv);
				for (int i2=0;i2<this.sequencer.countByKind(-1);i2++) {
					MusicTrack track=this.sequencer.getTrack(i2);
					track.savedSetting=track.bank;
					track.savedStyle=track.program;
					track.savedChannel=track.channel;
					track.savedOctave=track.octave;
					track.savedAudible=track.sustain;
					track.savedVariation=track.enabled;
					if (track.savedChain==null) track.savedChain=new EffectChain();
					track.savedChain.copyFrom(track.player.audioSettings);
					for (int i3=0;i3<track.savedParams.length;i3++) {
						if (track.savedParams[i3]==null) track.savedParams[i3]=new ModulatorSettings(i3);
						track.savedParams[i3].copyFrom(track.player.effects[i3]);
					}
				}
				}
			}
			// Every track restarts from 0.
			for (int i2=0;i2<this.sequencer.countByKind(-1);i2++) this.sequencer.getTrack(i2).start(0);
			// A cursor at or beyond the new end wraps back to the start.
			if (this.sequencer.position>=this.sequencer.startPosition) this.sequencer.position=0;
			this.playMode=mode;
			this.sequencer.seekPosition(this.sequencer.position,table);
		}
	}
	/**
	 * Stops live playback and renders song 0 synchronously into a file with the given codec
	 * settings, one block at a time, until playback ends and no notes sound. Live playback
	 * restarts afterward in every case.
	 */
	public void recordToFile(String pathname,int type,int codec,int codecChannels,int bitrate,int codecRate) {
		this.stopPlayback();
		AudioWriter mr;
		try {
			mr=new AudioWriter(pathname,type,sampleRate,channels,bitDepth,codec,codecChannels,bitrate,codecRate);
			// Mode 3 with an immediate clock reset; when the writer cannot be opened, playback
			// restarts and nothing is recorded.
			startSequence(0,3,true);
		} catch(IOException e) {
			this.startPlayback();
			return;
		}
		while (true) {
			try {
				// Finishes once playback has returned to mode 0 and the last voices have died
				// away, so release tails are kept.
				if (this.playMode==0 && this.countActiveNotes()==0) {
					mr.close();
					this.stopAndReset(0);
					this.clearBuffers();
					break;
				}
			} catch(IOException e) {
				break;
			}
			// A rendering error is ignored and the block is still written.
			try {
				this.renderBlock(false);
			} catch(Exception e) {}
			// A write error closes the file, stops the song and leaves the loop.
			try {
				mr.write(outBuffer,this.bufferFrames);
			} catch(Exception e) {
				e.printStackTrace();
				try {
					mr.close();
				} catch(IOException e2) {}
				this.stopAndReset(0);
				this.clearBuffers();
				break;
			}
		}
		this.startPlayback();
	}
	/**
	 * True for 0 up to, but not including, the number of settings.
	 */
	public boolean hasSetting(int slot) {
		return slot>=0 && slot<this.settings.countByKind(-1);
	}
	public String getSettingTitle(int slot) {
		return this.settings.get(slot).name;
	}
	public int getSettingCount() {
		return this.settings.countByKind(-1);
	}
	/**
	 * Names the setting made by create(-1) with a random four-digit number.
	 */
	public void randomizeSettingName() {
		this.settings.create(-1).name="System "+SystemUtils.randomInt(1000,9999);
	}
	/**
	 * Slots 0 and below read My Setting. A stored slot takes the style name of the first track
	 * after track 0 whose entry is used, active and points to an existing style. Empty entries are
	 * created along the way.
	 */
	public String getSettingLabel(int slot) {
		if (slot<=0) return "My Setting";
		if (this.sequencer.getTrack(0).settingsUsed[slot]) {
			ArrayList<MusicTrack> tracks=this.sequencer.masterTracks;
			for (int t1=1;t1<tracks.size();t1++) {					
				if (tracks.get(t1).slotSettings[slot]==null) tracks.get(t1).slotSettings[slot]=new Settings2();
				if ((tracks.get(t1).slotSettings[slot].styleIndex<this.styles.countByKind(-1)) && (tracks.get(t1).settingsUsed[slot]))
				if (tracks.get(t1).slotSettings[slot].active) {
					return this.styles.get(tracks.get(t1).slotSettings[slot].styleIndex).name;
				}
			}
		}
		return "empty";
	}
	public boolean isSettingStored(int slot) {
		return this.sequencer.getTrack(0).settingsUsed[slot];
	}
	/**
	 * Marks the slot unused on every master track; the stored values stay in place.
	 */
	public void clearSettingSlot(int slot) {
		this.sequencer.getTrack(0).settingsUsed[slot]=false;
		for (int t1=1;t1<this.sequencer.masterTracks.size();t1++) {
			this.sequencer.masterTracks.get(t1).settingsUsed[slot]=false;
		}
	}
	
	/**
	 * Swaps two settings and then remaps every track bank and every stored slot index, so
	 * references follow the moved objects: a track on bank 2 moves to 5 when 2 and 5 are swapped.
	 */
	public void swapSettings(int id1,int id2) {
		Setting old=this.settings.get(id1);
		Setting neww=this.settings.get(id2);
		this.settings.set(id1,neww);
		this.settings.set(id2,old);
		for (int ci=0;ci<this.sequencer.countByKind(-1);ci++) {
			if (this.sequencer.getTrack(ci).bank==id1) this.sequencer.getTrack(ci).bank=id2;
			else if (this.sequencer.getTrack(ci).bank==id2) this.sequencer.getTrack(ci).bank=id1;
		}
		for (int seqi=0;seqi<this.sequencer.masterTracks.size();seqi++) for (int ti=0;ti<this.sequencer.masterTracks.get(seqi).slotSettings.length;ti++) {
			if (this.sequencer.masterTracks.get(seqi).slotSettings[ti]==null) continue;
			if (this.sequencer.masterTracks.get(seqi).slotSettings[ti].settingIndex==id1) this.sequencer.masterTracks.get(seqi).slotSettings[ti].settingIndex=id2;
			else if (this.sequencer.masterTracks.get(seqi).slotSettings[ti].settingIndex==id2) this.sequencer.masterTracks.get(seqi).slotSettings[ti].settingIndex=id1;
		}
	}
	/**
	 * Snapshots the slot. Track 0 stores the global volume, bank, volume chain, transpose and the
	 * last row of chordTable; each later master track stores its active flag, style, bank,
	 * variation, mode, chain and effect parameters.
	 */
	public void storeSetting(int slot) {
		MusicTrack t0=this.sequencer.getTrack(0);
		t0.settingsUsed[slot]=true;
		if (t0.slotSettings[slot]==null) t0.slotSettings[slot]=new Settings2();
		t0.slotSettings[slot].volume=(short)volume;
		t0.slotSettings[slot].settingIndex=t0.bank;
		t0.slotSettings[slot].chain.copyFrom(volumeEnv);
		t0.slotSettings[slot].transpose=(byte)transpose;
		// Copies the static table's last row, whatever chordTable holds at the time.
		for (int i=0;i<chordTable[chordTable.length-1].length;i++) t0.slotSettings[slot].chordMap[i]=(short)chordTable[chordTable.length-1][i];
		for (int t1=1;t1<this.sequencer.masterTracks.size();t1++) {					
			MusicTrack t2=this.sequencer.masterTracks.get(t1);
			t2.settingsUsed[slot]=true;
			if (t2.slotSettings[slot]==null) t2.slotSettings[slot]=new Settings2();
			t2.slotSettings[slot].active=t2.active;
			t2.slotSettings[slot].styleIndex=t2.program;
			t2.slotSettings[slot].settingIndex=t2.bank;
			t2.slotSettings[slot].variation=(short)t2.enabled;
			t2.slotSettings[slot].mode=(short)t2.player.oldStyle;
			t2.slotSettings[slot].chain.copyFrom(t2.player.audioSettings);
			for (int i=0;i<t2.slotSettings[slot].params.length;i++) {
				t2.slotSettings[slot].params[i].copyFrom(t2.player.effects[i]);
			}
		}
	}
	/**
	 * Replays a stored slot as sequencer events, with recallOptions choosing the parts. Entries 0
	 * and 1 control track 0's volume and setting, 8 the active flags, 9 the styles, 12 the banks,
	 * 10 the variations, and 11 the modes; event 224 is always sent.
	 */
	public void recallSetting(int slot) {
		if (this.sequencer.getTrack(0).settingsUsed[slot]) {
			MusicTrack t0=this.sequencer.getTrack(0);
			if (t0.slotSettings[slot]==null) t0.slotSettings[slot]=new Settings2();
			if (recallOptions[0]) this.sequencer.sendEventAt(t0,(short)222,t0.slotSettings[slot].volume);
			if (recallOptions[1]) this.sequencer.sendEventAt(t0,(short)223,t0.slotSettings[slot].settingIndex);
			this.sequencer.sendEventAt(t0,(short)224,slot);
			if (recallOptions[20]) this.sequencer.sendEventAt(t0,(short)225,slot);
			ArrayList<MusicTrack> tracks=this.sequencer.masterTracks;
			for (int t1=1;t1<tracks.size();t1++) {
				MusicTrack t2=tracks.get(t1);
				if (t2.slotSettings[slot]==null) t2.slotSettings[slot]=new Settings2();
				// The active flag is set directly, not sent as an event.
				if (recallOptions[8]) t2.active=t2.slotSettings[slot].active;
				if (recallOptions[9] && t2.program!=t2.slotSettings[slot].styleIndex) {
					// For tracks 1 to 4 the first argument is -1 unless option 11 is on; other
					// tracks always get 0.
					this.sendTrackEvent(t2,(short)62,!recallOptions[11] && t1<=4 ? -1 : 0,t2.slotSettings[slot].styleIndex,-1);
				}
				if (recallOptions[12] && t2.bank!=t2.slotSettings[slot].settingIndex) {
					this.sendTrackEventValue(t2,(short)63,t2.slotSettings[slot].settingIndex);
				}
				if (recallOptions[10]) {
					if (t2.slotSettings[slot].variation==0) this.sendTrackCommand(t2,(short)11);
					else this.sendTrackCommand(t2,(short)12);
				}
				// Mode and slot events go only to tracks in state 0 or 1.
				if (t2.state==0 || t2.state==1) {
					if (recallOptions[11]) {
						this.sendTrackEvent(t2,(short)61,!recallOptions[18] && t1<=4 ? -1 : 0,t2.slotSettings[slot].mode,-1);
					}
					if (t1<=4) this.sendTrackEventValue(t2,(short)64,slot);
				}
			}
		}
	}
	/**
	 * Tracks on banks above slot move down one, so they keep pointing to the same setting after
	 * the list shifts.
	 */
	public boolean removeSetting(int slot) {
		for (int i2=0;i2<sequencer.countByKind(-1);i2++) {
			if (sequencer.getTrack(i2).bank>slot) (sequencer.getTrack(i2).bank)--;
		}
		return this.settings.removeAt(slot);
	}
	public boolean loadDefaultSetting(String name) {
		try {
			return this.settings.create(-1).loadFile(name,false);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return false;
	}
	public boolean loadSetting(int slot,String name) {
		try {
			return this.settings.get(slot).loadFile(name,false);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return false;
	}
	/**
	 * Saves under a temporary name when one is given; the finally block restores the old name even
	 * when the save fails.
	 */
	public void saveSetting(int slot,String name,String path) {
		String oldname=this.settings.get(slot).name;
		try {
			if (!name.isEmpty()) this.settings.get(slot).name=name;
			this.settings.get(slot).saveFile(path);
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			this.settings.get(slot).name=oldname;
		}
	}
	public void setSettingName(int slot,String name) {
		this.settings.get(slot).name=name;
	}
	/**
	 * Same swap and remap as swapSettings, for styles: track programs and stored style indexes
	 * follow.
	 */
	public void swapStyles(int id1,int id2) {
		Instrument2 old=this.styles.get(id1);
		Instrument2 neww=this.styles.get(id2);
		this.styles.set(id1,neww);
		this.styles.set(id2,old);
		for (int ci=0;ci<this.sequencer.countByKind(-1);ci++) {
			if (this.sequencer.getTrack(ci).program==id1) this.sequencer.getTrack(ci).program=id2;
			else if (this.sequencer.getTrack(ci).program==id2) this.sequencer.getTrack(ci).program=id1;
		}
		for (int seqi=0;seqi<this.sequencer.masterTracks.size();seqi++) for (int ti=0;ti<this.sequencer.masterTracks.get(seqi).slotSettings.length;ti++) {
			if (this.sequencer.masterTracks.get(seqi).slotSettings[ti]==null) continue;
			if (this.sequencer.masterTracks.get(seqi).slotSettings[ti].styleIndex==id1) this.sequencer.masterTracks.get(seqi).slotSettings[ti].styleIndex=id2;
			else if (this.sequencer.masterTracks.get(seqi).slotSettings[ti].styleIndex==id2) this.sequencer.masterTracks.get(seqi).slotSettings[ti].styleIndex=id1;
		}
	}
	/**
	 * The id list and the entry list are parallel, so both are swapped at the same positions.
	 */
	public void swapSongs(int id1,int id2) {
		int vr=this.sequencer.variationIds.get(id2);
		SongEntry seq=this.sequencer.variations.get(id2);
		this.sequencer.variationIds.set(id2,this.sequencer.variationIds.get(id1));
		this.sequencer.variations.set(id2,this.sequencer.variations.get(id1));
		this.sequencer.variationIds.set(id1,vr);
		this.sequencer.variations.set(id1,seq);
	}
	/**
	 * The effect index is method minus 2, and both levels are gainPercent/200, so 0.25 at the
	 * default of 50.
	 */
	public void setPanning(int method) {
		this.audio.configureEffect(method-2,this.gainPercent/200.0f,this.gainPercent/200.0f,0,1.0f);
	}
	/**
	 * Tracks on styles above i move down one to keep their style. bit8 also frees sample buffers
	 * that are no longer used.
	 */
	public void removeStyle(int i,boolean bit8) {
		for (int i2=0;i2<sequencer.countByKind(-1);i2++) {
			if (sequencer.getTrack(i2).program>i) (sequencer.getTrack(i2).program)--;
		}
		this.styles.removeAt(i);
        if (bit8) this.releaseUnusedBuffers(); 
	}
	/**
	 * Same temporary rename as saveSetting.
	 */
	public void saveStyle(int id,String name,String path) {
		String oldname=this.styles.get(id).name;
		try {
			if (!name.isEmpty()) this.styles.get(id).name=name;
			this.styles.get(id).saveFile(path);
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			this.styles.get(id).name=oldname;
		}
	}
	/**
	 * Saves the song under a temporary name; the old name goes back after the save.
	 */
	public void renameTrack(int id,String name,String iff)  {
		try {
			String oldname=this.sequencer.findVariation(id).name;
			if (!name.isEmpty()) this.sequencer.findVariation(id).name=name;
			this.sequencer.saveVariation(id,iff);
			this.sequencer.findVariation(id).name=oldname;
		}catch(IOException e) {}
	}
	public void renameTrack(int id,String name)  {
		try {
			this.sequencer.saveGroup(id,name);
		}catch(IOException e) {}
	}
	public int importSong(String path) {
		try {
			return this.sequencer.loadVariation(path);
		} catch (IOException e) {
			return -1;
		}
	}
	public MusicTrack getTrack(int typeid) {
		return this.sequencer.getTrack(typeid);
	}
	public void sendTrackCommand(MusicTrack itrack,short what_event) {
		this.sequencer.sendEventType(itrack,what_event);
	}
	public void sendTrackNote(MusicTrack itrack,int what_event,int output_note,int output_velocity,int duration) {
		this.sequencer.sendEvent(itrack,what_event,output_note,output_velocity,duration);
	}
	public void sendTrackEvent(MusicTrack itrack,short what_event,int argument,int id2,int parameter2) {
		this.sequencer.sendEventFull(itrack,what_event,argument,id2,parameter2);
	}
	public void sendTrackEventValue(MusicTrack itrack,short what_event,int parameter) {
		this.sequencer.sendEventAt(itrack,what_event,parameter);
	}
	public void sendEventSimple(short what_command,int track_id,int argument) {
		this.sequencer.sendTrackControl(what_command,track_id,argument);
	}
	public void sendEvent(short event_type,int track_id,int argument1,int argument2) {
		this.sequencer.sendControl(event_type,track_id,argument1,argument2);
	}
	public boolean isTrackNoteOn(MusicTrack p,int note) {
		return p.player.isActive(note);
	}
	public EffectChain getVolumeEnvelope(MusicTrack p) {
		return p.player.audioSettings;
	}
	public ModulatorSettings[] getTrackSources(MusicTrack p) {
		return p.player.effects;
	}
	public int getTrackVoices(MusicTrack p) {
		return p.player.channelCount;
	}
	public boolean isTrackModeAvailable(MusicTrack p,int mode) {
		return mode>=0 && mode<this.styles.get(p.program).activeModes;
	}
	public void setTrackActive(int track,boolean onOrOff) {
		this.setActive(this.sequencer.getTrack(track),onOrOff);
	}
	public void setActive(MusicTrack track,boolean onOrOff) {
		if (track!=null) {
			track.active=onOrOff;
			if (!track.active) this.sendTrackCommand(track,(short)3);
		}
	}
	public boolean setNoteSample(int noteid,String filename,byte flag) {
	    try {
	    	return this.styles.create(-1).loadSample((byte)0,noteid, filename, flag);
	    } catch (IOException e) {}
	    return false;
	}
	public boolean loadStyleStream(int style,InputStream zip,boolean zipd) {
	    try {
	    	return this.styles.get(style).loadStream(zip,zipd);
	    } catch (IOException e) {}
	    return false;
	}
	/**
	 * Creates the sample entry in bank 0 when the note has none, then loads the file into it.
	 */
	public boolean loadSample(int styleID,int noteID,String name,byte flag) {
	    try {
	    	if (!this.styles.get(styleID).sounds[0].hasSample(noteID)) this.styles.get(styleID).sounds[0].samples[noteID]=new Instrument();
	    	return this.styles.get(styleID).sounds[0].samples[noteID].loadFile(name,flag,this.audio);
	    } catch (IOException e) {}
	    return false;
	}
	public void saveSample(int style,int soundindex,String fromfile) {
		try {
			if (this.styles.get(style).sounds[0].hasSample(soundindex)) {
				this.styles.get(style).sounds[0].samples[soundindex].exportWave(fromfile);
			}
		} catch (IOException e) {}
	}
	public void setNoteName(int style,int noteID,String name) {
		if (this.styles.get(style).sounds[0].hasSample(noteID)) this.styles.get(style).sounds[0].samples[noteID].name=name;		
	}
	public String getNoteName(int style,int noteID) {
		if (this.styles.get(style).sounds[0].hasSample(noteID)) return this.styles.get(style).sounds[0].samples[noteID].name;
		return "";		
	}
	public int getNoteValue(int style,int noteID) {
		if (this.styles.get(style).sounds[0].hasSample(noteID)) return (this.styles.get(style).sounds[0].samples[noteID].flags);
		return 0;
	}
	public void setNoteValue(int style,int noteID,int what) {
		if (this.styles.get(style).sounds[0].hasSample(noteID)) this.styles.get(style).sounds[0].samples[noteID].flags=what;
	}
	public int getNoteDuration(int style,int noteID) {
		if (this.styles.get(style).sounds[0].hasSample(noteID)) return (this.styles.get(style).sounds[0].samples[noteID].duration);
		return 0;
	}
	public void setNoteLength(int style,int noteID,int what) {
		if (this.styles.get(style).sounds[0].hasSample(noteID)) this.styles.get(style).sounds[0].samples[noteID].duration=what;
	}
	public byte getNoteGroup(int style,int noteID) {
		if (this.styles.get(style).sounds[0].hasSample(noteID)) return (this.styles.get(style).sounds[0].samples[noteID].key);
		return 0;
	}
	public void setNoteGroupValue(int style,int noteID,byte what) {
		if (this.styles.get(style).sounds[0].hasSample(noteID)) this.styles.get(style).sounds[0].samples[noteID].key=what;
	}
	public boolean hasNote(int style,int noteID) {
		return this.styles.get(style).sounds[0].hasSample(noteID);
	}
	public int getNoteSlot(int style,int noteID) {
		if (this.styles.get(style).sounds[0].hasSample(noteID)) return this.styles.get(style).sounds[0].samples[noteID].volume;
		return 0;
	}
	public void setNoteSlot(int style,int noteID,int slot) {
		if (this.styles.get(style).sounds[0].hasSample(noteID)) this.styles.get(style).sounds[0].samples[noteID].volume=slot;	
	}
	public void resetSequencer() {
		this.sequencer.stopAllNotes();
	}
	public void swapSongsByName(String name1,String name2) {
		int id1=this.findSongByName(name1);
		int id2=this.findSongByName(name2);
		if (id1>=0&&id2>=0) this.swapSongs(id1,id2);
	}
	public int addTrackNamed(int markup,byte style,String name) {
		try {
			return this.sequencer.loadGroup(markup,style,name);
		} catch (IOException e) {
			return -1;
		}
	}
	public int addSongFile(String name,int table,int mode,boolean data) {
		try {
			return this.sequencer.importAudio(name,table,mode,data);
		} catch (IOException ee) {
			return -1;
		}
	}
	/**
	 * Creates a track and sets its player type from its state: 2 gives type 2, the aux bus; 3
	 * gives type 1, the fx bus; state 1 on table 0 gives type 0, the main bus.
	 */
	public MusicTrack addTrack(int table,byte style) {
		MusicTrack res=this.sequencer.create(table);
		res.state=style;
		if (res.state==1) {
			if (table==0) res.player.type=0;
		} else if (res.state==2) {
			res.player.type=2;
		} else if (res.state==3) {
			res.player.type=1;
		} 
		return res;
	}
	/**
	 * When another master track shares this track's style, the track first gets a new style at the
	 * end of the list, so the load does not change the other track's sound.
	 */
	public boolean loadTrackStyle(MusicTrack track,String fileandstylename,boolean doAppend) {
		try {
			for (MusicTrack trk : this.sequencer.masterTracks) {
				if (trk==track) continue;
				if (trk.program!=track.program) continue;
				this.styles.create(-1);
				track.program=this.styles.countByKind(-1)-1;
				break;
			}
			boolean loaded=this.styles.get(track.program).loadFile(fileandstylename,doAppend);
			track.setProgram(track.program);
			return loaded;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
	}
	/**
	 * The same sharing check as loadTrackStyle, then loads one sample into bank 0 of the track's
	 * style.
	 */
	public boolean loadTrackStyleByIndex(MusicTrack track,int styleID,String filename,byte rather) {
		try {
			for (MusicTrack trk : this.sequencer.masterTracks) {
				if (trk==track) continue;
				if (trk.program!=track.program) continue;
				this.styles.create(-1);
				track.program=this.styles.countByKind(-1)-1;
				break;
			}
			return this.styles.get(track.program).loadSample((byte)0,styleID,filename,rather);
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
	}
	public void reset() {
		this.fileName="";
		resetAll();
	}
	// a new song saves with empty texts
	public String title="";
	public String author="";
	public String notes="";
	/** The song's date and copyright, as the song information dialog keeps them (not saved). */
	public String date="",copyright="";
	/**
	 * Frames of input handled per call; openOutput sets it.
	 */
	public int mixFrames;
	public short tempo;
	/**
	 * Changes the output format, stopping playback around the change if it was running, and
	 * reopens the reverb at the new rate; the finally block restarts playback even after an error.
	 */
	public void configureAudio(int rate,int bits,int channels,int latency) {
		boolean wasRunning=this.running;
		if (wasRunning) this.stopPlayback();
		try {
			this.sampleRate=rate;
			this.bitDepth=(byte)bits;
			this.channels=(byte)channels;
			this.latencyMs=latency;
			this.reverbHandle=NGVerb.open(this.reverbHandle,this.sampleRate,41.0F,40.0F,7.0F,0.8F,0.5F,0.5F,0.5F,0.5F);
		} finally {
			if (wasRunning) this.startPlayback();
		}
	}
	/**
	 * Starts the engine once: sizes buffers, picks OpenSL or the audio controller, builds the
	 * block queue and starts the render thread. Any pending history is cleared first.
	 */
	public void startPlayback() {
		if (this.running) return;
		sequencer.history.clear();
		int bufSize=audio.queryFirst(this.sampleRate,2);
		this.useOpenSL=false;
		int count=4;
		// OpenSL is used only for drivers 1 and 2, and only when both of the controller's author
		// and note fields are non-empty; they supply the rate and frames per buffer.
		if (this.outputDriver==1||this.outputDriver==2) {
			this.useOpenSL=(!audio.author.isEmpty())&&(!audio.note.isEmpty());
			if (this.useOpenSL) {
				this.sampleRate=SystemUtils.parseIntOr(audio.author,this.sampleRate);
				// Four bytes per frame, as for 16-bit stereo.
				bufSize=SystemUtils.parseIntOr(audio.note,bufSize/4)*4;
			}
		}
		// Must come after the rate is chosen and before running is set, so the render thread never
		// sees missing buses.
		this.prepareBuffers(true);
		this.running=true;
		this.renderThread=new AudioWriterThread(this);
		audio.stop();
		int fpb;
		// Frames per buffer: one engine block for driver 1, otherwise the controller's size in
		// frames; it is then halved until at most 1024.
		if (outputDriver==1) fpb=this.bufferFrames; else fpb=bufSize/4;
		// With no latency set, 4 buffers are used, or 5 on 32-bit systems for driver 1 or small
		// buffers for the others; otherwise latencyMs+2.
		if (this.latencyMs==0) {
			if (outputDriver==1 ? NMusic.SysBits()==32 : fpb<512) count=5;
		} else count=this.latencyMs+2;
		while (fpb>1024) fpb/=2;
		int fpt;
		// Adds buffers until they cover the controller's size: fpb 1024 and fpt 2048 keep count at
		// 4. The result is then clamped to 3..8.
		while (true) {
			fpt=bufSize/4;
			if (fpb*count>=fpt) break;
			count++;
		}
		if (count<3) count=3;
		if (count>8) count=8;
		if (fpb>4096) fpb=4096;
		// For driver 1 this object is handed to OpenSL, which then drives rendering itself.
		if (this.useOpenSL && NOpenSL.tryStart(outputDriver==1?this:null,this.sampleRate,fpb,count)) {
			statusText=this.sampleRate+" Hz, "+fpb+" x "+count+" ("+fpt+" fpb)";
		} else {
			this.useOpenSL=false;
			this.statusText="OFF";
			// On fallback, playback goes through the controller and statusText reads OFF.
			audio.playMusic(this.music,this.sampleRate,2,bufSize);
		}		
		// The render thread is not needed when OpenSL drives driver 1 itself.
		if (audio.isActive()) if (outputDriver!=1 || !this.useOpenSL) renderThread.start();
	}
	/**
	 * Reverses startPlayback. The song is stopped and the buffers cleared while running is still
	 * true, so the render path stays valid during cleanup.
	 */
	public void stopPlayback() {
		if (!this.running) return;
		this.stopAndReset(0);
		this.clearBuffers();
		running=false;
		if (this.useOpenSL) NOpenSL.tryStop(); 
		if (!audio.isActive()) if (outputDriver!=1) audio.stop();
	    sequencer.history.clear();
	}
	/**
	 * Processes size frames of inputBuffer in place: the render chain's gain, then in mode 4 a
	 * data event 101 sent to the sequencer, then mono effects, then the fade level.
	 */
	public void mixEffects(int size) {
	if (this.renderEnv.gain!=0) {
		// The gain passed is gain+100, so a gain of 0 skips this step.
		for (int i=0;i<size;i++) this.renderEnv.applyGain(inputBuffer,i,this.renderEnv.gain+100);
	}
	if (this.music.playMode==4) {
		this.sequencer.sendData((short)101,this.inputBuffer,size,100);
	}
	if (this.renderEnv.effects.size()!=0) {
		for (int i=0;i<size;i++) this.renderEnv.processMono(inputBuffer,i);
	}
	if (this.fadeNanos!=(1000000000)) {
		// Fade as a percentage: fadeNanos of 500000000 gives 50.
		for (int i=0;i<size;i++) this.renderEnv.applyGain(inputBuffer,i,(int)(this.fadeNanos*100L/1000000000L));
	}

	}
	/**
	 * Full teardown in order: playback, input, the three collections, reverb, native sample
	 * memory, then the controller.
	 */
	public void shutdown() {
		this.stopPlayback();
		this.closeOutput();
		this.styles.reset(false);
		this.settings.reset(false);
		this.sequencer.reset(false);
		if (this.reverbHandle!=0) NGVerb.close(this.reverbHandle);
		this.freeBuffers();
		audio.pause();
	}
	}
