package garberex.music;

import app.util.io.AudioController;
import app.util.io.LittleEndianInputStream;
import app.util.io.LittleEndianOutputStream;
import app.util.io.SystemUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;

import lombok.SneakyThrows;
import garberex.audio.AudioRecorder;
import garberex.audio.CompressorEffect;
import garberex.audio.Effect;
import garberex.audio.EffectChain;
import garberex.audio.EqualizerEffect;
import garberex.audio.LimiterEffect;
import garberex.audio.NGVerb;
import garberex.audio.NOpenSL;
import garberex.audio.ReverbEffect;

public class Music extends AdHolderView {
	public static int defaultVolume=100;
	public String songName="";
	public String[] extraLines =null;
	public boolean nameIsEmpty=true;
	public int reverb=0;
	public int volume=defaultVolume;
	int beatCount=0;
	public boolean looping=false;
	byte reserved[] = new byte[115];
	boolean useBuffers=true;
	int[] bufferSizes=null;
	short[][] bufferShorts=null;
	ByteBuffer[] bufferBytes=null;
	boolean serializing=false;
	public int gainPercent = 50;
	public int polyphony=6;
	public int chordSteps=4;
	public int fillSteps=4;
	public boolean needsReset=false;
	public boolean noteOn[] = new boolean[256];
	public boolean sustainOn[] = new boolean[256];
	public long fadeNanos = 1000000000;
	public long fadeRate=0;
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
	public int outputDriver=0;
	@Override
	public String getTypeName() {
		if (this.songName==null) return "Music";
		if (this.songName.isEmpty()) return "Music";
		return "music";
	}
	@SneakyThrows
	@Override
	public void readFrom(LittleEndianInputStream basestream,boolean isbackup)  {
		serializing=true;
		super.readFrom(basestream,isbackup);
		title = basestream.readText();
		author = basestream.readText();
		notes = basestream.readText();
		byte buffer[]=basestream.readBlock();
	    for (int i=0;i<buffer.length;i++) {
	    	if (buffer[i]!=0x0D) buffer[i]^=194;
	    }
		String []array=new String(buffer).split("\r",-1);
		songName=array[0];
		nameIsEmpty=songName.isEmpty();
		extraLines=new String[array.length-1];
		for (int i=1;i<array.length;i++) extraLines[i-1]=array[i];
		tempo = basestream.readShortLE();
		reverb = basestream.readIntLE();
		volume = basestream.readIntLE();
		beatCount = basestream.readIntLE();
		looping = basestream.readBoolean();
		basestream.read(reserved, 0, reserved.length);
		int bufcount=basestream.readIntLE();
		int buflen=basestream.readIntLE();
		this.freeBuffers();
		if (this.version.compareToIgnoreCase("1.2.7")>=0)
		if (bufcount>0) {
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
			for (int i=0;i<buflen;i++) {
				int pos=basestream.readIntLE();
				int length=basestream.readIntLE();
				if (pos<0 || pos>=bufcount || length<0) throw new IOException("Invalid buffer entry");
				this.bufferSizes[pos]=length;
				ByteBuffer buffer2 = ByteBuffer.allocate(length);
				buffer2.order(ByteOrder.LITTLE_ENDIAN);     
				basestream.read(buffer2.array(), 0, length);
				if (this.useBuffers) {
					this.bufferBytes[pos]=NMusic.getMemSafe(length);
					this.bufferBytes[pos].put(buffer2);
				}else{
					this.bufferShorts[pos]=new short[length/2];//length is byte count
					if (this.bufferShorts[pos]!=null) {
						buffer2.asShortBuffer().get(this.bufferShorts[pos]);
					}
				}
				buffer2.clear();
			}
		}
		if (version.compareToIgnoreCase("1.2.1")<0) {
			Synth oldtrack=new Synth(this);
			oldtrack.readFrom(basestream,version);
			this.mainChain.volume=oldtrack.chain.volume;
			this.mainChain.pan=oldtrack.chain.pan;
			this.mainChain.tone=oldtrack.chain.tone;
			this.mainChain.width=oldtrack.chain.width;
			this.mainChain.depth=oldtrack.chain.depth;
		} else {
			mainChain.readFrom(basestream);
			auxChain.readFrom(basestream);
			fxChain.readFrom(basestream);
		}
		styles.readFrom(basestream,isbackup);
		settings.readFrom(basestream,isbackup);
		sequencer.readFrom(basestream,isbackup);
		serializing=false;
	}

	@SneakyThrows
	@Override
	public void writeTo(LittleEndianOutputStream out) {
		serializing=true;
		super.writeTo(out);
		out.writeText(title);
		out.writeText(author);
		out.writeText(notes);
		String tmp=songName;
		for (int i=0;i<extraLines.length;i++) {
			tmp+="\r"+extraLines[i];
		}
		byte[] buffer=tmp.getBytes();
	    for (int i=0;i<buffer.length;i++) {
	    	if (buffer[i]!=0x0D) buffer[i]^=194;
	    }
		out.writeBlock(buffer);
		out.writeShortLE(tempo);
		out.writeIntLE(reverb);
		out.writeIntLE(volume);
		out.writeIntLE(beatCount);
		out.writeBoolean(looping);
		out.write(reserved, 0, reserved.length);	
		if (this.bufferSizes!=null) {
			out.writeIntLE(this.bufferSizes.length);
			int found=0;
			for (int i=0;i<this.bufferSizes.length;i++) {
				if (this.bufferSizes[i]>0) found++;
			}
			out.writeIntLE(found);
			if (found>0) for (int i=0;i<this.bufferSizes.length;i++) {
				if (this.bufferSizes[i]>0) {
					if (this.bufferShorts==null || this.bufferShorts[i]==null) {
						if (this.bufferBytes==null || this.bufferBytes[i]==null) continue;
					}
					out.writeIntLE(i);
					out.writeIntLE(this.bufferSizes[i]);
					ByteBuffer buffer2 = ByteBuffer.allocate(this.bufferSizes[i]);
					buffer2.order(ByteOrder.LITTLE_ENDIAN);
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
			out.writeIntLE(0);
			out.writeIntLE(0);
		}
		mainChain.writeTo(out);
		auxChain.writeTo(out);
		fxChain.writeTo(out);
		styles.writeTo(out);
		settings.writeTo(out);
		sequencer.writeTo(out);
		serializing=false;
	}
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
	@Override
	public void saveFile(String path) {
		if ("".equals(path)) path=this.fileName; else this.fileName=path;
		super.saveFile(path);
		needsReset=false;
	}
	@Override
	public boolean loadFile(String path,boolean append) {
		if ("".equals(path)) path=this.fileName; else this.fileName=path;
		boolean success=false;
		if (new File(path).exists()) {
			this.stopPlayback();
			success=super.loadFile(path,append);
			if (styles.count(-1)==0 || settings.count(-1)==0 || sequencer.trackCount(-1)==0) success=false;
			this.startPlayback();
			needsReset=false;
		}
		return success;
	}
	public boolean loadStream(String path,InputStream fromstream,boolean append) {
		if (!"".equals(path)) this.fileName=path;
		boolean success=false;
		this.stopPlayback();
		success=super.loadStream(fromstream,append);
		this.startPlayback();
		needsReset=false;
		return success;
	}

	public double[] getTuning(int setting) {
		double tuning[] = new double[24];
		for (int i = 0; i < 24; i++) {
			tuning[i] = settings.get(setting).tuning.values[i];
		}
		return tuning;
	}
	public void setTuning(int setting,double tuning[]) {
		for (int i = 0; i < tuning.length; i++) {
			settings.get(setting).tuning.values[i] = tuning[i];
		}
	}
	public static double computeTuning(int pitch,int base,int mode,double[] factors,boolean enabled,double master) {
		double tune=0.0;
		if (enabled) {
			int index=(pitch-mode) % (2*12);
			if (index<0) {index+=(2*12); index=index%(2*12);}
			tune=factors[index];
		}
		return scaleBySemitones((double)pitch- (double)base +tune,master);
	}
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
	int savedVolume;
	boolean savedFlag;
	EffectChain savedVolumeEnv,savedPanEnv,savedEffectEnv;
	public boolean isRecording() {
		return this.recorder!=null;
	}
	public AudioRecorder recorder; 
	public String recordPath;
	int recordBits;
	public synchronized void startRecording(String pathname,int type,int codec,int codecChannels,int bitrate,int codecRate) {
		this.recordPath=pathname;
		this.recordBits=type;
		try {
			this.recorder=new AudioRecorder(pathname,type,sampleRate,channels,bitDepth,codec,codecChannels,bitrate,codecRate);
		} catch (IOException e) {
			this.recorder=null;
		}	
	}
	public synchronized void stopRecording() {
		try {
			this.recorder.close();
		} catch (IOException e) {}
		this.recorder=null;		
	}

	public Music(AudioController audio) {
		super(audio,null,-1);
		this.holder=this;
		if (audio==null) return;
		audio.selectIndex(9);
		this.running=false;
		this.outputOpen=false;
		this.reverb=0;
		this.volume=defaultVolume;
		this.mainChain=new EffectChain();
		Effect a4=new EqualizerEffect();
		a4.enabled=true;
		mainChain.addEffect(a4);
		a4=new LimiterEffect();
		a4.enabled=false;
		mainChain.addEffect(a4);
		this.auxChain=new EffectChain();
		this.auxChain.auxMode=true;
		a4=new EqualizerEffect();
		a4.enabled=true;
		auxChain.addEffect(a4);
		a4=new CompressorEffect();
		a4.enabled=false;
		auxChain.addEffect(a4);
		this.inputChain=new EffectChain();
		this.fxChain=new EffectChain();
		a4=new ReverbEffect();
		a4.enabled=true;
		fxChain.addEffect(a4);
		a4=new LimiterEffect();
		a4.enabled=false;
		fxChain.addEffect(a4);
		this.styles=new StyleList(this.audio,this);
		this.settings=new SettingList(this.audio,this);
		this.sequencer=new Sequencer(this.audio,this);
		this.playMode=0;
		this.fileName="";
		this.playTime=0;
		this.modified=false;
		this.readOnly=false;
		this.inputBuffer=null;
		this.outputBuffer=null;
	}
	public void updateMixGains() {
		this.leftGain=this.auxChain.volume*Math.min(100,100-this.auxChain.pan)/100;
		this.rightGain=this.auxChain.volume*Math.min(100,100+this.auxChain.pan)/100;
		this.audio.setPosition(this.auxChain.volume,this.auxChain.pan);
	}
	public void prepareMode(int mode) {
		if (mode<0 || mode>=Style.modeLimit) return;
		for (Track track : this.sequencer.masterTracks) {
			if (!track.active || track.kind!=1) continue;
			Style set=this.styles.get(track.styleIndex);
			int total=set.modeCount;
			if (mode>=total) {
				int cur=total+0;
				while (cur<=mode) {
					set.modes[cur].capture(track.synth.chain,track.synth.params);
					if (cur>0) set.modes[cur].name="Mode "+cur;
					cur++;
				}
				set.modeCount=(byte)(mode+1);
			}
		}
	}
	public SynthParam[] getModeParams(int modeid) {
		if (modeid>=0) for (Track track : this.sequencer.masterTracks) {
			if (!track.active || track.kind!=1) continue;
			if (modeid>=this.styles.get(track.styleIndex).modeCount) continue;
			return this.styles.get(track.styleIndex).modes[modeid].params;
		} 
		for (Track track : this.sequencer.masterTracks) {
			if (!track.active || track.kind!=1) continue;
			return track.synth.params;
		}
		return null;
	}
	public boolean hasMode(int modeid) {
		for (Track track : this.sequencer.masterTracks) {
			if (track.active) if (track.kind==1) {
				if (modeid>=this.styles.get(track.styleIndex).modeCount) continue;
				return true;
			}
		}
		return false;
	}
	public EffectChain getModeEnvelope(int modeid) {
		if (modeid>=0) for (Track track : this.sequencer.masterTracks) {
			if (!track.active || track.kind!=1) continue;
			if (modeid>=this.styles.get(track.styleIndex).modeCount) continue;
			return this.styles.get(track.styleIndex).modes[modeid].chain;
		} 
		for (Track track : this.sequencer.masterTracks) {
			if (!track.active || track.kind!=1) continue;
			return track.synth.chain;
		}
		return null;
	}
	public String getModeName(int modeid) {
		if (modeid<0) return "None";
		if (modeid==0) return "Default mode";
		String first="";
		for (Track track : this.sequencer.masterTracks) {
			if (!track.active || track.kind!=1) continue;
			Style set=this.styles.get(track.styleIndex);
			if (modeid>=set.modeCount) continue;
			String t1=set.modes[modeid].name;
			if (!first.isEmpty()) t1="Mode "+modeid;
			first=t1;
		}
		return first;
	}
	public void applyMode(int modeid) {
		if (modeid>=0) for (Track track : this.sequencer.masterTracks) if (track.active && track.kind==1) {
			track.synth.applyMode(track.styleIndex,modeid);
		}		
	}
	public void resetAll() {
		for (Track track : this.sequencer.masterTracks) {
			track.reset();
		}
		this.stopSequence();
		this.sequencer.length=0;
		this.needsReset=false;
	}
	public void rewind() {
		this.sequencer.rewind(0);
	}
	public void stopAll() {
		this.sequencer.stopAll(0);
	}
	public void stopSequence() {
		this.sequencer.stop(0);
	}
	public void setPosition(int value) {
		this.sequencer.seek(value,0);
	}
	public boolean isPaused() {
		return this.sequencer.paused;
	}
	public boolean isLooping() {
		return this.sequencer.looping;
	}
	public void seekForward() {
		int t1e=this.sequencer.getLength(0)/20; if (t1e<1) t1e=1;
		if (this.getCursor()>=this.sequencer.getLength(0)-t1e) {
			this.stopAll();
		} else this.setPosition(this.getCursor()+t1e);
	}
	public void rewindBeat() {
		int t1b=this.sequencer.getLength(0)/20; if (t1b<2) t1b=2;
		if (this.getCursor()<=t1b)
		this.stopSequence(); else 
		this.setPosition(this.getCursor()-t1b);
	}
	public int getTempo() {
		return this.sequencer.getTempo();
	}
	public boolean isOutputActive() {
		return (this.sequencer.getChordAt(this.sequencer.getCurrentIndex())>=0);
	}
	public boolean isPlayingMode() {
		return (this.playMode==3 || this.playMode==4);
	}
	public void advanceTransport() {
		if (this.playMode==1) this.playMode=3; else
		if (this.playMode==2) this.playMode=4; else 
		if (this.playMode==4) this.playMode=2; else 
		if (this.playMode==3) this.playMode=1;
		for (int t1=0;t1<this.sequencer.trackCount(-1);t1++) {
			Track t2=this.sequencer.getTrack(t1);
			t2.synth.allNotesOff(true);
		}
	}
	public int getActiveStatus() {
			boolean allFinished=true,allLooping=true;
			for (Track track:this.sequencer.masterTracks) {
				if (!track.active) continue;
				if (track.kind!=1) continue;
				int flag=(track.variationOverride==-1)?(track.variation):(track.variationOverride);
				if (flag==1) allFinished=false;
				else allLooping=false;
			}
			if (allFinished) return 0;
			if (allLooping) return 1;
			return 2;
	}
	public int getActiveProgram() {
		for (Track track:this.sequencer.masterTracks) {
			if (!track.active) continue;
			if (track.kind!=1) continue;
			return track.synth.mode;
		}
		return -1;
	}
	public Track getActiveTrack() {
		for (Track track:this.sequencer.masterTracks) {
			if (track.active && track.kind==1) return track;
		}
		return null;
	}
	public EffectChain getActiveEnvelope() {
		for (Track track:this.sequencer.masterTracks) {
			if (track.active) return track.synth.chain;
		}
		return this.sequencer.getTrack(0).synth.chain;
	}
	public int getCurrentBeat() {
		return this.sequencer.length;
	}
	public String getCurrentChord() {
		try {
		int chord=this.sequencer.chord;
		if (chord>=0) {
			String result=Music.noteNames[0][chord % 12]+" "+this.chordNames[chord / 12];
			return result;
		}	
		}catch(Exception e) {}
		return "";
	}
	public String getChordName(int table) {
		try {
			int chord=this.sequencer.getChordAt(table);
			if (chord>=0) {
				return Music.noteNames[0][chord % 12]+" "+this.chordNames[chord / 12];
			}
		}catch(Exception e) {}
		return "";
	}
	public int getCursor() {
		return this.sequencer.position;
	}
	public void openOutput(int bits,int channels) {
		if (this.outputOpen) return;
		if (this.useOpenSL && this.realtime) {
			this.audio.reset();
			NOpenSL.tryRecordStart();
			inputChain.sampleRate=this.sampleRate;
			inputChain.prepare();		
			inputChain.copyFrom(auxChain);
			this.outChannels=(byte)channels;
			this.outputRate=this.sampleRate;
			this.mixFrames=this.bufferFrames;
			this.inputBuffer=new short[this.mixFrames];
			Arrays.fill(this.inputBuffer,(short)0);
			updateMixGains();
			this.outputOpen=true;
			return;
		}
		int trybits[] = {48000,44100,32000,24000,22050,16000,12000,11025,8000};
		this.outChannels=(byte)channels;
		this.outputRate=0;
		int bufsiz=audio.querySecond(sampleRate,channels);
		if (bufsiz>0) this.outputRate=sampleRate;
		if (this.outputRate==0) for(int trybit:trybits) {
			bufsiz=audio.querySecond(trybit,channels);
			if (bufsiz>0) {this.outputRate=trybit; break;}
		}
		if (this.outputRate==0) for(int trybit=8000;trybit<=48000;trybit+=100) {
			bufsiz=audio.querySecond(trybit,channels);
			if (bufsiz>0) {this.outputRate=trybit; break;}
		}	
		if (this.outputRate==0) return;
		try {
		inputChain.sampleRate=this.outputRate;
		inputChain.prepare();		
		inputChain.copyFrom(auxChain);
		this.mixFrames=this.outputRate/100;
		this.inputBuffer=new short[this.mixFrames];
		Arrays.fill(this.inputBuffer,(short)0);
		audio.playMusicRange(this.holder,this.outputRate,bits,channels,bufsiz);
		updateMixGains();
		this.outputOpen=true;
		this.mixThread=new MixThread(this);
		if (audio.isActive()) mixThread.start();
		} catch (Throwable e) { audio.reset();}
	}
	public void closeOutput() {
		if (this.outputOpen) {
			this.outputOpen=false;
			if (this.useOpenSL) {
				NOpenSL.tryRecordStop();
			}
			if (!audio.isActive()) audio.reset();
		}
	}
	public void startExport(final int data[],final int zero,final String output) {
		switch (outputDriver) {
		case 0: break;
		case 1: break;
		case 2: break;
		case 3: audio.flush(); break;
		case 4:
			Thread worker=new ExportThread(this,output,zero,data);
			worker.start();
			break;
		}	
	}
	public int getFirstPatch() {
		for (int i=0;i<this.sequencer.laneCount;i++) if (this.sequencer.lanes[i].song!=null) {
			return this.sequencer.lanes[i].song.table;
		}
		return 0;
	}
	public void pruneStyles(final int group) {
		int i=1;
		while (i<this.styles.count(-1)) {
			boolean found=false;
			for (int i2=0;i2<sequencer.trackCount(-1);i2++) {
				if (sequencer.getTrack(i2).styleIndex==i) {found=true; break;}
			}
			// removing shifts the following styles down, so the same index is checked again
			if (!found && (group==-1 || this.styles.get(i).group==group)) {
				this.removeStyle(i,false);
			} else i++;
		}
        this.releaseUnusedBuffers();
	}
	public void releaseUnusedBuffers() {
		int[] sizes=this.bufferSizes;
		if (sizes!=null && sizes.length>0) {
			boolean[] used=new boolean[sizes.length];
			Arrays.fill(used,false);
			for (int i=0;i<this.styles.count(-1);i++) {
				byte banks=this.styles.get(i).bankCount;
				if (banks==0) banks=1;
				for (int bank=0;bank<banks;bank++) {
					for (int note=0;note<128;note++) {
						if (this.styles.get(i).banks[bank].has(note) && this.styles.get(i).banks[bank].sounds[note].sample.bufferIndex>0) {
							used[this.styles.get(i).banks[bank].sounds[note].sample.bufferIndex-1]=true;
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
	public void prepareBuffers(boolean m_resampled) {
		if (m_resampled) {
		this.bufferFrames=sampleRate/100;
		this.mainChain.sampleRate=this.sampleRate;
		mainChain.prepare();
		auxChain.sampleRate=this.sampleRate;
		auxChain.prepare();
		this.fxChain.sampleRate=this.sampleRate;
		fxChain.prepare();
		this.outputBuffer=new short[this.bufferFrames*2];
		this.bufLeftMain = new long[this.bufferFrames];
		this.bufRightMain = new long[this.bufferFrames];
		this.bufLeftAux = new long[this.bufferFrames];
		this.bufRightAux = new long[this.bufferFrames];
		this.bufLeftFx = new long[this.bufferFrames];
		this.bufRightFx = new long[this.bufferFrames];
		this.bufLeftTmp = new long[this.bufferFrames];
		this.bufRightTmp = new long[this.bufferFrames];
		} 
		for (int i=0;i<this.sequencer.trackCount(-1);i++) {
			Track l=this.sequencer.getTrack(i);
			l.synth.frames=this.bufferFrames;
			l.synth.chain.sampleRate=this.sampleRate;
			switch (l.synth.bank) {
				case 0: l.synth.shift=this.bank0Shift; l.synth.left=bufLeftMain; l.synth.right=bufRightMain; break;
				case 1: l.synth.shift=this.bank1Shift; l.synth.left=bufLeftFx; l.synth.right=bufRightFx; break;
				case 2: l.synth.shift=this.bank2Shift; l.synth.left=bufLeftAux; l.synth.right=bufRightAux; break;
				default: break;
			}			
			l.synth.chain.prepare();
		}
		if (m_resampled) {
		this.playTime=0;
		this.sequencer.tickTime=0;this.sequencer.tickNext=0;this.sequencer.position=0;
		this.sequencer.lastTick=0;this.sequencer.nextEvent=0;this.sequencer.beat=0;
		this.sequencer.elapsed=0;
		this.sequencer.bar=0;
		this.sequencer.step=0;
		}
	}
	public void clearBuffers() {
		for (int i=0;i<(this.sequencer.laneCount);i++) {
			this.sequencer.lanes[i].reset();
		}
		for (int i=0;i<this.sequencer.trackCount(-1);i++) {
			Track l=this.sequencer.getTrack(i);
			l.synth.clear();
		}
		mainChain.reset();
		auxChain.reset();
		fxChain.reset();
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
	
	long reverbHandle = 0;
	public int reverbLevel = 0;
	int chordCount=0;
	String[]chordNames=new String[256];
	short[][]chordIntervals=new short[256][12];
	int[]chordBitmap=new int[256*12];
	public void parseChordTable(String iffdata) {
		 String[] lines = iffdata.split("\\r?\\n");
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
                     if (this.chordIntervals[i][j]!=-1) this.chordBitmap[i * 12 + r] |= (1 << (((this.chordIntervals[i][j] + r)) % 12));
                 }
             }
         }
	}

	public boolean running,outputOpen;
	public int bufferFrames;
	public EffectChain mainChain;
	public EffectChain auxChain;
	public EffectChain inputChain;
	public EffectChain fxChain;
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
	public short[] outputBuffer;
	StyleList styles;
	SettingList settings;
	Sequencer sequencer;
	
	public int playMode;

	public synchronized void setAllMuted(boolean onlyActive) {
		for (int i=0;i<this.sequencer.trackCount(-1);i++) {
			if (!onlyActive || this.sequencer.getTrack(i).active) {
				this.sequencer.getTrack(i).synth.allNotesOff(false);
			}
		}
		Arrays.fill(this.noteOn,false);
		Arrays.fill(this.sustainOn,false);
	}
	public int countActiveNotes() {
		int active=0;
		for (Song seq : this.sequencer.history) {
			for (Track track : this.sequencer.getSongTracks(seq.id)) {
				active+=track.synth.voiceCount;
			}
		}
		return active; 
	}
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
	public void stopAndReset(int table) {
		if (this.playMode==4 || this.playMode==2) {
			if (this.sequencer.position>3000) this.beatCount++;
		}
		if (table==0 && this.playMode!=0) {
			this.playMode=0;
			this.volume=this.savedVolume;
			this.looping=this.savedFlag;
			if (this.savedVolumeEnv!=null) this.mainChain.copyFrom(this.savedVolumeEnv);
			if (this.savedPanEnv!=null) this.auxChain.copyFrom(this.savedPanEnv);
			if (this.savedEffectEnv!=null) this.fxChain.copyFrom(this.savedEffectEnv);
			for (int i=0;i<this.sequencer.trackCount(-1);i++) {
				Track track=this.sequencer.getTrack(i);
				track.settingIndex=track.savedSetting;
				track.styleIndex=track.savedStyle;
				track.channel=track.savedChannel;
				track.octave=track.savedOctave;
				track.audible=track.savedAudible;
				track.variation=track.savedVariation;
				if (track.savedChain!=null)
				track.synth.chain.copyFrom(track.savedChain);
				for (int i2=0;i2<track.savedParams.length;i2++) {
					if (track.savedParams[i2]!=null) track.synth.params[i2].copyFrom(track.savedParams[i2]);
				}
			}
		}
		this.playMode=0;
		this.sequencer.length=this.sequencer.getLength(table);
		for (int i=0;i<this.sequencer.trackCount(-1);i++) this.sequencer.getTrack(i).restart();
	}
	@Override
	public void closeAll(boolean allsofttables) {
		this.needsReset=false;
	}
	public synchronized boolean isSongAt(int table,Song markup) {
		if (this.sequencer.laneCount>table) {
			Lane lane=this.sequencer.lanes[table];
			if (lane.song==markup) return true;
			if (lane.queue.size()>0) if (lane.queue.get(lane.queue.size()-1)==markup) return true;
		}
		return false;
	}
	public void setVolumeForSong(int table,boolean isData,int volume) {
		for (Song seq : this.sequencer.songs) {
			if (seq.table!=table) continue;
			for (Track track : this.sequencer.getSongTracks(seq.id)) {
				if ((isData)?(this.styles.get(track.styleIndex).group==0):(this.styles.get(track.styleIndex).group!=0)) track.synth.chain.volume=volume;
			}
		}
	}
	public void setVolumeByName(int table,String name,int volume) {
		boolean found=false;
		for (Song seq : this.sequencer.songs) {
			if (seq.table!=table) continue;
			if (seq.name.equals(name)) {
				for (Track track : this.sequencer.getSongTracks(seq.id)) {
					track.synth.chain.volume=volume;
				}
				found=true;
				continue;
			}
			for (Track track : this.sequencer.getSongTracks(seq.id)) {
				if (track.name.equals(name)) {track.synth.chain.volume=volume; found=true;}
			}
		}
		if (table!=0) {if (!found) setVolumeByName(0,"Default "+name,volume); }
	}
	public int getVolumeByName(int table,String name) {
		for (Song seq : this.sequencer.songs) {
			if (seq.table!=table) continue;
			if (seq.name.equals(name)) {
				Iterator<Track> iterator=this.sequencer.getSongTracks(seq.id).iterator();
				if (iterator.hasNext()) return iterator.next().synth.chain.volume;
				continue;
			}
			for (Track track : this.sequencer.getSongTracks(seq.id)) {
				if (track.name.equals(name)) return track.synth.chain.volume;
			}
		}
		if (table!=0) return getVolumeByName(0,"Default "+name);
		return -1;
	}
	public boolean getMuteByName(int table,String name) {
		for (Song seq : this.sequencer.songs) {
			if (seq.table!=table) continue;
			if (seq.name.equals(name)) {
				Iterator<Track> iterator=this.sequencer.getSongTracks(seq.id).iterator();
				if (iterator.hasNext()) return iterator.next().audible;
				continue;
			}
			for (Track track : this.sequencer.getSongTracks(seq.id)) {
				if (track.name.equals(name)) return track.audible;
			}
		}
		if (table!=0) return getMuteByName(0,"Default "+name);
		return true;
	}
	public boolean getSongFlag(int table,boolean isData) {
		for (Song seq : this.sequencer.songs) {
			if (seq.table!=table) continue;
			for (Track track : this.sequencer.getSongTracks(seq.id)) {
				if ((isData)?(this.styles.get(track.styleIndex).group==0):(this.styles.get(track.styleIndex).group!=0)) return track.audible;
			}
		}			
		return true;
	}
	public void setSongName(int table,String name) {
		Song seq=this.sequencer.getSongInfo(table);
		if (seq!=null) seq.name=name;
	}
	public String getEffectCountText(int table) {
		Song seq=this.sequencer.getSongInfo(table);
		if (seq!=null) return seq.name;
		return "empty";
	}
	public boolean hasSongNamed(final int table,final String name) {
		for (Song seq : this.sequencer.songs) {
			if (seq.table!=table) continue;
			if (seq.name.equals(name)) return true;
			for (Track track : this.sequencer.getSongTracks(seq.id)) {
				if (track.name.equals(name)) return true;
			}
		}
		if (table!=0) return hasSongNamed(0,"Default "+name);
		return false;
	}
	public int getSongCount() {
		return this.sequencer.songs.size();
	}
	public int getSongPlayIndex(int table) {
		return this.sequencer.getPlayIndex(table);
	}
	public Song getSong(int position) {
		return this.sequencer.songs.get(position);
	}
	public Song getSongByIndex(int position) {
		return this.sequencer.songs.get(this.sequencer.getPlayIndex(position));
	}
	public Song getSongAt(int table) {
		if (this.sequencer.laneCount>table) if (this.sequencer.lanes[table].song!=null) return this.sequencer.lanes[table].song;
		return null;
	}
	public int findSongByName(String name) {
		for (int i=0;i<this.sequencer.songs.size();i++) {
			Song check=this.sequencer.songs.get(i);
			if (check.name.equals(name)) return i;
		}
		return -1;
	}
	public Song findSong(int table,int position) {
		return this.sequencer.findSong(table,position);
	}
	public int getSongState(int mode) {
		boolean allFinished=true,allLooping=true;
		for (Track track:this.sequencer.masterTracks) {
			if (!track.active) continue;
			if (track.kind!=1) continue;
			if (track.synth.mode==mode) allFinished=false;
			else allLooping=false;
		}
		if (allFinished) return 0;
		if (allLooping) return 1;
		return 2;
	}
	public int getVolumeOf(int table,boolean isData) {
		for (Song seq : this.sequencer.songs) {
			if (seq.table!=table) continue;
			for (Track track : this.sequencer.getSongTracks(seq.id)) {
				if ((isData)?(this.styles.get(track.styleIndex).group==0):(this.styles.get(track.styleIndex).group!=0)) return track.synth.chain.volume;
			}
		}
		return 0;
	}
	public void startTrackSet(int table,boolean isData,boolean silent) {
		for (Song seq : this.sequencer.songs) {
			if (seq.table!=table) continue;
			for (Track track : this.sequencer.getSongTracks(seq.id)) {
				if (isData?(this.styles.get(track.styleIndex).group==0):(this.styles.get(track.styleIndex).group!=0)) this.sendTrackCommand(track,(short)((silent)?(13):(14)));
			}
		}
	}
	public void setMuteByName(int table,String name,boolean isMuted) {
		boolean found=false;
		for (Song seq : this.sequencer.songs) {
			if (seq.table!=table) continue;
			if (seq.name.equals(name)) {
				for (Track track : this.sequencer.getSongTracks(seq.id)) this.sendTrackCommand(track,(short)((isMuted)?(13):(14)));
				found=true;
				continue;
			}
			for (Track track : this.sequencer.getSongTracks(seq.id)) {
				if (track.name.equals(name)) {this.sendTrackCommand(track,(short)((isMuted)?(13):(14))); found=true;}
			}
		}
		if (table!=0) {if (!found) setMuteByName(0,"Default "+name,isMuted); }
	}
	public Track findTrack(int song,String name) {
		ArrayList<Track> list=this.sequencer.getSongTracks(song);
		if (list!=null) {
			for (Track track : list) {
				if (track.name.equals(name)) return track;
			}
		}
		return null;
	}
	public Track getTrackOfSong(int song,int index) {
		ArrayList<Track> list=this.sequencer.getSongTracks(song);
		if (list!=null) return list.get(index);
		return null;
	}
	public boolean areTracksReady(int song) {
		for (Track track : this.sequencer.getSongTracks(song)) {
			if (!track.isReady()) return false;
		}
		return true;
	}
	public int countTracks(int song,int kind) {
		return this.sequencer.countTracks(song,kind);
	}
	public int getTrackCount(int song) {
		return this.sequencer.trackCount(song);
	}
	public int findTrackIndex(String name) {
		return this.sequencer.indexOf(name);
	}
	public boolean[] getTrackFlags(boolean flag) {
		return this.sequencer.getFlags(flag);
	}
	public int getElapsedTime() {
		return (int)(this.sequencer.elapsed/100L);
	}
	public void activateSong(int song) {
		this.sequencer.activate(song,true,true);
	}
	public int getStyleCount() {
		return this.styles.count(-1);
	}
	public int getStyleGroup(int id) {
		return this.styles.get(id).group;
	}
	public boolean hasStyleNamed(String name) {
		try {
			return this.styles.add(-1).load(name,false);
		}catch (IOException e) {
			return false;
		}
	}
	public String getStyleName(int id) {
		return this.styles.get(id).name;
	}
	public void setStyleName(int id,String name) {
		this.styles.get(id).name=name;
	}
	public int getStyleFlag(int id) {
		return this.styles.get(id).usage;
	}
	public int getStyleLevel(int id) {
		return this.styles.get(id).level;
	}
	public void updateStyleFlags() {
		for (int i=0;i<this.sequencer.trackCount(-1);i++) {
			this.styles.get(this.sequencer.getTrack(i).styleIndex).usage=1;
		}
		for (Track track : this.sequencer.masterTracks) {
			this.styles.get(track.styleIndex).usage=0;
		}
	}
	public boolean isModeLinked() {
		for (Track track : this.sequencer.masterTracks) {
			if (track.active && track.kind==1 && track.synth.mode>=0 && this.styles.get(track.styleIndex).modeCount>track.synth.mode
					&& this.styles.get(track.styleIndex).modes[track.synth.mode].link>=0) {
				return true;
			}
		}
		return false;
	}
	public void setTrackVolume(int track,int in,int out) {
		this.sequencer.getTrack(track).level=in;
		this.sequencer.getTrack(track).targetLevel=out;
	}
	public void setTrackMode(int track,int out,int in) {
		for (Track check:this.sequencer.masterTracks) {
			if (track==-1 || check.kind==track) {
				check.level=out;
				check.targetLevel=in;
			}
		}
	}
	public void startFade(int duration,int delay) {
		int notes=getTempo();
		if (notes==0) {
			for (int i=0;i<this.sequencer.trackCount(-1);i++) notes+=this.sequencer.getTrack(i).synth.voiceCount;
		}
		if (notes==0) {
			this.fadeRate=1000000000L/(duration*this.bufferFrames/10);
			this.fadeNanos=0;
		} else {
			this.fadeRate=-(1000000000L/(duration*this.bufferFrames/10));
			this.fadeNanos=1000000000;
		}
		this.fadeTicks=delay;
	}
	public byte getDefaultLevel() {
		for (Track check:this.sequencer.masterTracks) {
			if (!check.active) continue;
			if (this.styles.get(check.styleIndex).level!=0) return this.styles.get(check.styleIndex).level;
		}
		return 0;
	}
	public void resetFade() {
		this.fadeRate=0;
		this.fadeNanos=1000000000;
		this.fadeTicks=0;
	}
	public int getFadeState() {
		if (this.fadeRate==0) return 0;
		if (this.fadeRate<0) return 1;
		return 2;
	}
	public void renderBlock(boolean useExtra) {
		this.playTime += 10;
		this.sequencer.tick();
		Arrays.fill(this.bufLeftMain, 0);
		Arrays.fill(this.bufRightMain, 0);
		Arrays.fill(this.bufLeftAux, 0);
		Arrays.fill(this.bufRightAux, 0);
		Arrays.fill(this.bufLeftFx, 0);
		Arrays.fill(this.bufRightFx, 0);
		this.hasExtra=false;
		for (Song seq : this.sequencer.history) {
			  for (Track track : this.sequencer.getSongTracks(seq.id)) {
				  if (track.synth.voiceCount>0 || track.synth.chain.getTailLength()>0) {
					if (track.synth.bank==2) {
						if (track.synth.voiceCount>0) this.hasExtra=auxChain.effects.size()!=0;
					}
					track.synth.render(); 
				  }
			  }
		}
		this.timeBase=mainChain.volume;
		this.timeWindow=(long)20000;
		if (this.fadeRate!=0) this.timeWindow=(long)20000*(long)1000000000;
		this.frameIndex=0;
		while (this.frameIndex < this.bufferFrames) {
			if (mainChain.effects.size()!=0) mainChain.process(bufLeftMain,bufRightMain,this.frameIndex);
			if (this.hasExtra) auxChain.process(bufLeftAux,bufRightAux,this.frameIndex);
			if (fxChain.effects.size()!=0) fxChain.process(bufLeftFx,bufRightFx,this.frameIndex);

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
				this.timeBase=fadeNanos*mainChain.volume;
			}
			this.leftSample=bufLeftMain[this.frameIndex]+bufLeftAux[this.frameIndex]+bufLeftFx[this.frameIndex];
			this.rightSample=bufRightMain[this.frameIndex]+bufRightAux[this.frameIndex]+bufRightFx[this.frameIndex];
			this.leftSample=this.leftSample*this.timeBase/this.timeWindow;
			this.rightSample=this.rightSample*this.timeBase/this.timeWindow;
			if (this.reverbLevel!=0) {
					this.reverbOut = NGVerb.processLeft(this.reverbHandle,this.leftSample + this.rightSample)/(this.reverbLevel*2);
					this.leftSample += this.reverbOut;
					this.rightSample += this.reverbOut;
			}
			// soft clipping
			this.leftSample-=(this.leftSample<0)?(this.leftSample*this.leftSample/(-32000*4)):(this.leftSample*this.leftSample/(32000*4)); 
			this.rightSample-=(this.rightSample<0)?(this.rightSample*this.rightSample/(-32000*4)):(this.rightSample*this.rightSample/(32000*4));
			this.outIndex = this.frameIndex << 1;
			this.outputBuffer[this.outIndex] = (short)this.leftSample;
			this.outputBuffer[this.outIndex + 1] = (short)this.rightSample;
			this.frameIndex++;
		}
		if (this.fadeRate!=0) {
			if (this.fadeRate<0) {
				if (this.fadeNanos==0) {
					if (this.fadeTicks>0) this.fadeTicks-=10; else {
					this.clearBuffers();
					this.stopAndReset(0);
					this.fadeRate=0;
					this.fadeNanos=1000000000;
					}
				}
			} else {
				this.fadeTicks-=10; 
				if (this.fadeNanos==1000000000) this.fadeRate=0;
			}
		}
	}
	public void Process() {
			int total=bufferFrames*2;
			if (running) try {
			renderBlock(false);
			if (this.outputOpen && this.realtime) {
				this.mixEffects(mixFrames);
				NOpenSL.MixPut(outputBuffer,inputBuffer,total,leftGain,rightGain);
			} else NOpenSL.Put(outputBuffer,total);
			if (recorder!=null) {
				this.recorder.write(outputBuffer,this.bufferFrames);
			}
			} catch (Exception e) {}
	}
	public int getQueueLength() {
		return this.sequencer.queueLength;
	}
	public void exportToFile(String pathname,int type,int mode,int note,int octave,int data[],int count,int offset) {
		this.bufferFrames=sampleRate/100;
		long bufL[]=new long[this.bufferFrames];
		long bufR[]=new long[this.bufferFrames];
		Synth mymba=new Synth(this);
		mymba.bank=6;
		mymba.frames=bufferFrames;
		mymba.shift=1;
		mymba.left=bufL;
		mymba.right=bufR;
		mymba.mode=mode;
		short buffer[]=new short[mymba.frames*2];
		for (int i=0;i<data.length;i++) if (data[i]>0) {
			mymba.noteOn(i,note+octave*12,100,false,-1,data[i],count,100,0,0,0,0,1000,offset,offset,false,-1,0);
			if (mymba.voices[i].Stability>5) mymba.voices[i].Stability=5;
		}
		int idx=0;
		try {
		AudioRecorder mr=new AudioRecorder(pathname,type,sampleRate,channels,bitDepth);
		try {		
		while (mymba.voiceCount!=0) {
			Arrays.fill(bufL,0);
			Arrays.fill(bufR,0);
			mymba.render();
			for (int i=0;i<bufferFrames;i++) {
				bufL[i]/=200;
				bufR[i]/=200;
				bufL[i]-=(bufL[i]<0)?(bufL[i]*bufL[i]/(-32000*4)):(bufL[i]*bufL[i]/(32000*4));
				bufR[i]-=(bufR[i]<0)?(bufR[i]*bufR[i]/(-32000*4)):(bufR[i]*bufR[i]/(32000*4));
				int idx2=i<<1;
				buffer[idx2]=(short)bufL[i];
				buffer[idx2+1]=(short)bufR[i];
			}
			mr.write(buffer,bufferFrames);
			if (idx<4) for (int i=0;i<data.length;i++) {
				if (data[i]>0) mymba.retrigger(i);
			}
			idx++;
		}
		}catch(Exception e){}
		mr.close();
		} catch(IOException e) {}
		
	}
	public void exportDefault(String pathname,int type) {
		recordToFile(pathname,type,7,2,128000,44100);
	}
	public void removeTrack(int trackno) {
		this.sequencer.removeTrack(trackno);
	}
	public void deleteTrack(int trackno) {
		this.sequencer.deleteTrack(trackno);
	}
	
	public void startSequence(int table,int mode,boolean immediate) {
		if (immediate) {
			this.playTime=0;
			this.sequencer.tickTime=0;this.sequencer.tickNext=0;this.sequencer.position=0;
			this.sequencer.lastTick=0;this.sequencer.nextEvent=0;this.sequencer.beat=0;
			this.sequencer.elapsed=0;
		}
		this.sequencer.queueLength=0;
		this.sequencer.chord=-1;
		this.sequencer.length=this.sequencer.getLength(table);
		if (mode==4 || this.sequencer.length>0) {
			for (int i=0;i<this.sequencer.lanes.length;i++) this.sequencer.lanes[i].reset();
			if (table==0) {
				if (this.playMode==0) {
				this.savedVolume=this.volume;
				this.savedFlag=this.looping;
				if (this.savedVolumeEnv==null) this.savedVolumeEnv=new EffectChain();
				this.savedVolumeEnv.copyFrom(this.mainChain);
				if (this.savedPanEnv==null) this.savedPanEnv=new EffectChain();
				this.savedPanEnv.copyFrom(this.auxChain);
				if (this.savedEffectEnv==null) this.savedEffectEnv=new EffectChain();
				this.savedEffectEnv.copyFrom(this.fxChain);
				for (int i2=0;i2<this.sequencer.trackCount(-1);i2++) {
					Track track=this.sequencer.getTrack(i2);
					track.savedSetting=track.settingIndex;
					track.savedStyle=track.styleIndex;
					track.savedChannel=track.channel;
					track.savedOctave=track.octave;
					track.savedAudible=track.audible;
					track.savedVariation=track.variation;
					if (track.savedChain==null) track.savedChain=new EffectChain();
					track.savedChain.copyFrom(track.synth.chain);
					for (int i3=0;i3<track.savedParams.length;i3++) {
						if (track.savedParams[i3]==null) track.savedParams[i3]=new SynthParam(i3);
						track.savedParams[i3].copyFrom(track.synth.params[i3]);
					}
				}
				}
			}
			for (int i2=0;i2<this.sequencer.trackCount(-1);i2++) this.sequencer.getTrack(i2).start(0);
			if (this.sequencer.position>=this.sequencer.length) this.sequencer.position=0;
			this.playMode=mode;
			this.sequencer.seek(this.sequencer.position,table);
		}
	}
	public void recordToFile(String pathname,int type,int codec,int codecChannels,int bitrate,int codecRate) {
		this.stopPlayback();
		AudioRecorder mr;
		try {
			mr=new AudioRecorder(pathname,type,sampleRate,channels,bitDepth,codec,codecChannels,bitrate,codecRate);
			startSequence(0,3,true);
		} catch(IOException e) {
			this.startPlayback();
			return;
		}
		while (true) {
			try {
				if (this.playMode==0 && this.countActiveNotes()==0) {
					mr.close();
					this.stopAndReset(0);
					this.clearBuffers();
					break;
				}
			} catch(IOException e) {
				break;
			}
			try {
				this.renderBlock(false);
				mr.write(outputBuffer,this.bufferFrames);
			} catch(Exception e) {}
		}
		this.startPlayback();
	}
	public boolean hasSetting(int slot) {
		return this.settings.has(slot);
	}
	public String getSettingName(int slot) {
		return this.settings.get(slot).name;
	}
	public int getSettingCount() {
		return this.settings.count(-1);
	}
	public void addRandomSetting() {
		this.settings.add(-1).name="System "+SystemUtils.randomInt(1000,9999);
	}
	public String getSettingLabel(int slot) {
		if (slot<=0) return "My Setting";
		if (this.sequencer.getTrack(0).storedSlots[slot]) {
			ArrayList<Track> tracks=this.sequencer.masterTracks;
			for (int t1=1;t1<tracks.size();t1++) {					
				if (tracks.get(t1).slotSettings[slot]==null) tracks.get(t1).slotSettings[slot]=new TrackSetting();
				if ((tracks.get(t1).slotSettings[slot].styleIndex<this.styles.count(-1)) && (tracks.get(t1).storedSlots[slot]))
				if (tracks.get(t1).slotSettings[slot].active) {
					return this.styles.get(tracks.get(t1).slotSettings[slot].styleIndex).name;
				}
			}
		}
		return "empty";
	}
	public boolean isSettingStored(int slot) {
		return this.sequencer.getTrack(0).storedSlots[slot];
	}
	public void clearSetting(int slot) {
		this.sequencer.getTrack(0).storedSlots[slot]=false;
		for (int t1=1;t1<this.sequencer.masterTracks.size();t1++) {
			this.sequencer.masterTracks.get(t1).storedSlots[slot]=false;
		}
	}
	
	public void swapSettings(int id1,int id2) {
		Setting old=this.settings.get(id1);
		Setting neww=this.settings.get(id2);
		this.settings.set(id1,neww);
		this.settings.set(id2,old);
		for (int ci=0;ci<this.sequencer.trackCount(-1);ci++) {
			if (this.sequencer.getTrack(ci).settingIndex==id1) this.sequencer.getTrack(ci).settingIndex=id2;
			else if (this.sequencer.getTrack(ci).settingIndex==id2) this.sequencer.getTrack(ci).settingIndex=id1;
		}
		for (int seqi=0;seqi<this.sequencer.masterTracks.size();seqi++) for (int ti=0;ti<this.sequencer.masterTracks.get(seqi).slotSettings.length;ti++) {
			if (this.sequencer.masterTracks.get(seqi).slotSettings[ti]==null) continue;
			if (this.sequencer.masterTracks.get(seqi).slotSettings[ti].settingIndex==id1) this.sequencer.masterTracks.get(seqi).slotSettings[ti].settingIndex=id2;
			else if (this.sequencer.masterTracks.get(seqi).slotSettings[ti].settingIndex==id2) this.sequencer.masterTracks.get(seqi).slotSettings[ti].settingIndex=id1;
		}
	}
	public void storeSetting(int slot) {
		Track t0=this.sequencer.getTrack(0);
		t0.storedSlots[slot]=true;
		if (t0.slotSettings[slot]==null) t0.slotSettings[slot]=new TrackSetting();
		t0.slotSettings[slot].volume=(short)volume;
		t0.slotSettings[slot].settingIndex=t0.settingIndex;
		t0.slotSettings[slot].chain.copyFrom(mainChain);
		t0.slotSettings[slot].transpose=(byte)transpose;
		for (int i=0;i<chordTable[chordTable.length-1].length;i++) t0.slotSettings[slot].chordMap[i]=(short)chordTable[chordTable.length-1][i];
		for (int t1=1;t1<this.sequencer.masterTracks.size();t1++) {					
			Track t2=this.sequencer.masterTracks.get(t1);
			t2.storedSlots[slot]=true;
			if (t2.slotSettings[slot]==null) t2.slotSettings[slot]=new TrackSetting();
			t2.slotSettings[slot].active=t2.active;
			t2.slotSettings[slot].styleIndex=t2.styleIndex;
			t2.slotSettings[slot].settingIndex=t2.settingIndex;
			t2.slotSettings[slot].variation=(short)t2.variation;
			t2.slotSettings[slot].mode=(short)t2.synth.mode;
			t2.slotSettings[slot].chain.copyFrom(t2.synth.chain);
			for (int i=0;i<t2.slotSettings[slot].params.length;i++) {
				t2.slotSettings[slot].params[i].copyFrom(t2.synth.params[i]);
			}
		}
	}
	public void recallSetting(int slot) {
		if (this.sequencer.getTrack(0).storedSlots[slot]) {
			Track t0=this.sequencer.getTrack(0);
			if (t0.slotSettings[slot]==null) t0.slotSettings[slot]=new TrackSetting();
			if (recallOptions[0]) this.sequencer.sendValue(t0,(short)222,t0.slotSettings[slot].volume);
			if (recallOptions[1]) this.sequencer.sendValue(t0,(short)223,t0.slotSettings[slot].settingIndex);
			this.sequencer.sendValue(t0,(short)224,slot);
			if (recallOptions[20]) this.sequencer.sendValue(t0,(short)225,slot);
			ArrayList<Track> tracks=this.sequencer.masterTracks;
			for (int t1=1;t1<tracks.size();t1++) {
				Track t2=tracks.get(t1);
				if (t2.slotSettings[slot]==null) t2.slotSettings[slot]=new TrackSetting();
				if (recallOptions[8]) t2.active=t2.slotSettings[slot].active;
				if (recallOptions[9] && t2.styleIndex!=t2.slotSettings[slot].styleIndex) {
					this.sendTrackEvent(t2,(short)62,!recallOptions[11] && t1<=4 ? -1 : 0,t2.slotSettings[slot].styleIndex,-1);
				}
				if (recallOptions[12] && t2.settingIndex!=t2.slotSettings[slot].settingIndex) {
					this.sendTrackEventValue(t2,(short)63,t2.slotSettings[slot].settingIndex);
				}
				if (recallOptions[10]) {
					if (t2.slotSettings[slot].variation==0) this.sendTrackCommand(t2,(short)11);
					else this.sendTrackCommand(t2,(short)12);
				}
				if (t2.kind==0 || t2.kind==1) {
					if (recallOptions[11]) {
						this.sendTrackEvent(t2,(short)61,!recallOptions[18] && t1<=4 ? -1 : 0,t2.slotSettings[slot].mode,-1);
					}
					if (t1<=4) this.sendTrackEventValue(t2,(short)64,slot);
				}
			}
		}
	}
	public boolean loadDefaultSetting(String name) {
		try {
			return this.settings.add(-1).load(name,false);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return false;
	}
	public boolean loadSetting(int slot,String name) {
		try {
			return this.settings.get(slot).load(name,false);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return false;
	}
	public void saveSetting(int slot,String name,String path) {
		try {
			String oldname=this.settings.get(slot).name;
			if (!name.isEmpty()) this.settings.get(slot).name=name;
			this.settings.get(slot).save(path);
			this.settings.get(slot).name=oldname;
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	public void setSettingName(int slot,String name) {
		this.settings.get(slot).name=name;
	}
	public void swapStyles(int id1,int id2) {
		Style old=this.styles.get(id1);
		Style neww=this.styles.get(id2);
		this.styles.set(id1,neww);
		this.styles.set(id2,old);
		for (int ci=0;ci<this.sequencer.trackCount(-1);ci++) {
			if (this.sequencer.getTrack(ci).styleIndex==id1) this.sequencer.getTrack(ci).styleIndex=id2;
			else if (this.sequencer.getTrack(ci).styleIndex==id2) this.sequencer.getTrack(ci).styleIndex=id1;
		}
		for (int seqi=0;seqi<this.sequencer.masterTracks.size();seqi++) for (int ti=0;ti<this.sequencer.masterTracks.get(seqi).slotSettings.length;ti++) {
			if (this.sequencer.masterTracks.get(seqi).slotSettings[ti]==null) continue;
			if (this.sequencer.masterTracks.get(seqi).slotSettings[ti].styleIndex==id1) this.sequencer.masterTracks.get(seqi).slotSettings[ti].styleIndex=id2;
			else if (this.sequencer.masterTracks.get(seqi).slotSettings[ti].styleIndex==id2) this.sequencer.masterTracks.get(seqi).slotSettings[ti].styleIndex=id1;
		}
	}
	public void swapSongs(int id1,int id2) {
		int vr=this.sequencer.songIds.get(id2);
		Song seq=this.sequencer.songs.get(id2);
		this.sequencer.songIds.set(id2,this.sequencer.songIds.get(id1));
		this.sequencer.songs.set(id2,this.sequencer.songs.get(id1));
		this.sequencer.songIds.set(id1,vr);
		this.sequencer.songs.set(id1,seq);
	}
	public void setPanning(int method) {
		this.audio.configureEffect(method-2,this.gainPercent/200.0f,this.gainPercent/200.0f,0,1.0f);
	}
	public void removeStyle(int i,boolean bit8) {
		for (int i2=0;i2<sequencer.trackCount(-1);i2++) {
			if (sequencer.getTrack(i2).styleIndex>i) (sequencer.getTrack(i2).styleIndex)--;
		}
		this.styles.remove(i);
        if (bit8) this.releaseUnusedBuffers(); 
	}
	public void saveStyle(int id,String name,String path) {
		try {
			String oldname=this.styles.get(id).name;
			if (!name.isEmpty()) this.styles.get(id).name=name;
			this.styles.get(id).save(path);
			this.styles.get(id).name=oldname;
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	public void renameTrack(int id,String name,String iff)  {
		try {
			String oldname=this.sequencer.getSongInfo(id).name;
			if (!name.isEmpty()) this.sequencer.getSongInfo(id).name=name;
			this.sequencer.saveSong(id,iff);
			this.sequencer.getSongInfo(id).name=oldname;
		}catch(IOException e) {}
	}
	public void renameTrack(int id,String name)  {
		try {
			this.sequencer.loadSong(id,name);
		}catch(IOException e) {}
	}
	public int importSong(String path) {
		try {
			return this.sequencer.importSong(path);
		} catch (IOException e) {
			return -1;
		}
	}
	public Track getTrack(int typeid) {
		return this.sequencer.getTrack(typeid);
	}
	public void sendTrackCommand(Track itrack,short what_event) {
		this.sequencer.sendCommand(itrack,what_event);
	}
	public void sendTrackNote(Track itrack,int what_event,int output_note,int output_velocity,int duration) {
		this.sequencer.sendNote(itrack,what_event,output_note,output_velocity,duration);
	}
	public void sendTrackEvent(Track itrack,short what_event,int argument,int id2,int parameter2) {
		this.sequencer.sendEvent(itrack,what_event,argument,id2,parameter2);
	}
	public void sendTrackEventValue(Track itrack,short what_event,int parameter) {
		this.sequencer.sendValue(itrack,what_event,parameter);
	}
	public void sendEventSimple(short what_command,int track_id,int argument) {
		this.sequencer.broadcast(what_command,track_id,argument);
	}
	public void sendEvent(short event_type,int track_id,int argument1,int argument2) {
		this.sequencer.broadcastEvent(event_type,track_id,argument1,argument2);
	}
	public EffectChain getVolumeEnvelope(Track p) {
		return p.synth.chain;
	}
	public SynthParam[] getTrackSources(Track p) {
		return p.synth.params;
	}
	public int getTrackVoices(Track p) {
		return p.synth.voiceCount;
	}
	public boolean isTrackModeAvailable(Track p,int mode) {
		return p.synth.hasMode(mode);
	}
	public void setTrackActive(int track,boolean onOrOff) {
		this.setActive(this.sequencer.getTrack(track),onOrOff);
	}
	public void setActive(Track track,boolean onOrOff) {
		if (track!=null) {
			track.active=onOrOff;
			if (!track.active) this.sendTrackCommand(track,(short)3);
		}
	}
	public boolean setNoteSample(int noteid,String filename,byte flag) {
	    try {
	    	return this.styles.add(-1).loadSound((byte)0,noteid, filename, flag);
	    } catch (IOException e) {}
	    return false;
	}
	public boolean loadStyleStream(int style,InputStream zip,boolean zipd) {
	    try {
	    	return this.styles.get(style).loadStream(zip,zipd);
	    } catch (IOException e) {}
	    return false;
	}
	public boolean loadSample(int styleID,int noteID,String name,byte flag) {
	    try {
	    	if (!this.styles.get(styleID).banks[0].has(noteID)) this.styles.get(styleID).banks[0].sounds[noteID]=new StyleSound();
	    	return this.styles.get(styleID).banks[0].sounds[noteID].load(name,flag,this.audio);
	    } catch (IOException e) {}
	    return false;
	}
	public void saveSample(int style,int soundindex,String fromfile) {
		try {
			if (this.styles.get(style).banks[0].has(soundindex)) {
				this.styles.get(style).banks[0].sounds[soundindex].save(fromfile);
			}
		} catch (IOException e) {}
	}
	public void setNoteName(int style,int noteID,String name) {
		if (this.styles.get(style).banks[0].has(noteID)) this.styles.get(style).banks[0].sounds[noteID].name=name;		
	}
	public String getNoteName(int style,int noteID) {
		if (this.styles.get(style).banks[0].has(noteID)) return this.styles.get(style).banks[0].sounds[noteID].name;
		return "";		
	}
	public int getNoteValue(int style,int noteID) {
		if (this.styles.get(style).banks[0].has(noteID)) return (this.styles.get(style).banks[0].sounds[noteID].value);
		return 0;
	}
	public void setNoteValue(int style,int noteID,int what) {
		if (this.styles.get(style).banks[0].has(noteID)) this.styles.get(style).banks[0].sounds[noteID].value=what;
	}
	public int getNoteDuration(int style,int noteID) {
		if (this.styles.get(style).banks[0].has(noteID)) return (this.styles.get(style).banks[0].sounds[noteID].duration);
		return 0;
	}
	public void setNoteText(int style,int noteID,int what) {
		if (this.styles.get(style).banks[0].has(noteID)) this.styles.get(style).banks[0].sounds[noteID].duration=what;
	}
	public byte getNoteGroup(int style,int noteID) {
		if (this.styles.get(style).banks[0].has(noteID)) return (this.styles.get(style).banks[0].sounds[noteID].group);
		return 0;
	}
	public void setNoteGroupValue(int style,int noteID,byte what) {
		if (this.styles.get(style).banks[0].has(noteID)) this.styles.get(style).banks[0].sounds[noteID].group=what;
	}
	public boolean hasNote(int style,int noteID) {
		return this.styles.get(style).banks[0].has(noteID);
	}
	public int getNoteSlot(int style,int noteID) {
		if (this.styles.get(style).banks[0].has(noteID)) return this.styles.get(style).banks[0].sounds[noteID].slot;
		return 0;
	}
	public void setNoteSlot(int style,int noteID,int slot) {
		if (this.styles.get(style).banks[0].has(noteID)) this.styles.get(style).banks[0].sounds[noteID].slot=slot;	
	}
	public void resetSequencer() {
		this.sequencer.reset();
	}
	public void swapSongsByName(String name1,String name2) {
		int id1=this.findSongByName(name1);
		int id2=this.findSongByName(name2);
		if (id1>=0&&id2>=0) this.swapSongs(id1,id2);
	}
	public int addTrackNamed(int markup,byte style,String name) {
		try {
			return this.sequencer.addNamedTrack(markup,style,name);
		} catch (IOException e) {
			return -1;
		}
	}
	public int addSongFile(String name,int table,int mode,boolean data) {
		try {
			return this.sequencer.addSongFile(name,table,mode,data);
		} catch (IOException ee) {
			return -1;
		}
	}
	public Track addTrack(int table,byte style) {
		Track res=this.sequencer.addTrack(table);
		res.kind=style;
		if (res.kind==1) {
			if (table==0) res.synth.bank=0;
		} else if (res.kind==2) {
			res.synth.bank=2;
		} else if (res.kind==3) {
			res.synth.bank=1;
		} 
		return res;
	}
	public boolean loadTrackStyle(Track track,String fileandstylename,boolean doAppend) {
		try {
			for (Track trk : this.sequencer.masterTracks) {
				if (trk==track) continue;
				if (trk.styleIndex!=track.styleIndex) continue;
				this.styles.add(-1);
				track.styleIndex=this.styles.count(-1)-1;
				break;
			}
			boolean loaded=this.styles.get(track.styleIndex).load(fileandstylename,doAppend);
			track.applyStyle(track.styleIndex);
			return loaded;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
	}
	public boolean loadTrackStyleByIndex(Track track,int styleID,String filename,byte rather) {
		try {
			for (Track trk : this.sequencer.masterTracks) {
				if (trk==track) continue;
				if (trk.styleIndex!=track.styleIndex) continue;
				this.styles.add(-1);
				track.styleIndex=this.styles.count(-1)-1;
				break;
			}
			return this.styles.get(track.styleIndex).loadSound((byte)0,styleID,filename,rather);
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
	}
	public void reset() {
		this.fileName="";
		resetAll();
	}
	public String title;
	public String author;
	public String notes;
	public int mixFrames;
	public short tempo;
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
	public void startPlayback() {
		if (this.running) return;
		sequencer.history.clear();
		int bufSize=audio.queryFirst(this.sampleRate,2);
		this.useOpenSL=false;
		int count=4;
		if (this.outputDriver==1||this.outputDriver==2) {
			this.useOpenSL=(!audio.author.isEmpty())&&(!audio.note.isEmpty());
			if (this.useOpenSL) {
				this.sampleRate=SystemUtils.parseInt(audio.author,this.sampleRate);
				bufSize=SystemUtils.parseInt(audio.note,bufSize/4)*4;
			}
		}
		this.prepareBuffers(true);
		this.running=true;
		this.renderThread=new RenderThread(this);
		audio.stop();
		int fpb;
		if (outputDriver==1) fpb=this.bufferFrames; else fpb=bufSize/4;
		if (this.latencyMs==0) {
			if (outputDriver==1 ? NMusic.SysBits()==32 : fpb<512) count=5;
		} else count=this.latencyMs+2;
		while (fpb>1024) fpb/=2;
		int fpt;
		while (true) {
			fpt=bufSize/4;
			if (fpb*count>=fpt) break;
			count++;
		}
		if (count<3) count=3;
		if (count>8) count=8;
		if (fpb>4096) fpb=4096;
		if (this.useOpenSL && NOpenSL.tryStart(outputDriver==1?this:null,this.sampleRate,fpb,count)) {
			statusText=this.sampleRate+" Hz, "+fpb+" x "+count+" ("+fpt+" fpb)";
		} else {
			this.useOpenSL=false;
			this.statusText="OFF";
			audio.playMusic(this.holder,this.sampleRate,2,bufSize);
		}		
		if (audio.isActive()) if (outputDriver!=1 || !this.useOpenSL) renderThread.start();
	}
	public void stopPlayback() {
		if (!this.running) return;
		this.stopAndReset(0);
		this.clearBuffers();
		running=false;
		if (this.useOpenSL) NOpenSL.tryStop(); 
		if (!audio.isActive()) if (outputDriver!=1) audio.stop();
	    sequencer.history.clear();
	}
	public void mixEffects(int size) {
	if (this.inputChain.gain!=0) {
		for (int i=0;i<size;i++) this.inputChain.applyGain(inputBuffer,i,this.inputChain.gain+100);
	}
	if (this.holder.playMode==4) {
		this.sequencer.processInput((short)101,this.inputBuffer,size,100);
	}
	if (this.inputChain.effects.size()!=0) {
		for (int i=0;i<size;i++) this.inputChain.processInput(inputBuffer,i);
	}
	if (this.fadeNanos!=(1000000000)) {
		for (int i=0;i<size;i++) this.inputChain.applyGain(inputBuffer,i,(int)(this.fadeNanos*100L/1000000000L));
	}

	}
	public void shutdown() {
		this.stopPlayback();
		this.closeOutput();
		this.styles.release(false);
		this.settings.release(false);
		this.sequencer.release(false);
		if (this.reverbHandle!=0) NGVerb.close(this.reverbHandle);
		this.freeBuffers();
		audio.release();
	}
	}
