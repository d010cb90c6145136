package DorreLix;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.nio.ByteBuffer;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;
import java.util.Vector;

import org.jouvieje.FmodEx.Callbacks.FMOD_CHANNEL_CALLBACK;
import org.jouvieje.FmodEx.Channel;
import org.jouvieje.FmodEx.ChannelGroup;
import org.jouvieje.FmodEx.Defines.VERSIONS;
import org.jouvieje.FmodEx.Enumerations.FMOD_CHANNELINDEX;
import org.jouvieje.FmodEx.Enumerations.FMOD_CHANNEL_CALLBACKTYPE;
import org.jouvieje.FmodEx.Enumerations.FMOD_RESULT;
import org.jouvieje.FmodEx.FmodEx;
import org.jouvieje.FmodEx.Misc.BufferUtils;
import org.jouvieje.FmodEx.Sound;

/**
 * JOUE LES SAMPLES EN FONCTION DE LA TCHTONIQUE ET DANS LE TEMPS
 * 
 * 
 */
public class PlayBack {

	enum State {
		PLAY,
		PAUSE,
		STOP
	}

	private Vector listeners = new Vector(); // modéle du doc

	State etat=State.STOP;
	/**
	 * Stays -1 until init() runs, so the per-channel loops in stop() and pause() do nothing before
	 * then.
	 */
	private int Nbr_Cannaux = -1;
	private int diviseur = 0;	
	//référence avec le sython fmod
	UserCreatedSound usrsound = null;
	Thread_Sequenceur thread_seq = null;

	/**
	 * The channel group must exist before init(), which attaches it to the master group. The 16
	 * Channel objects are fixed, so at most 16 samples can be loaded.
	 */
	public PlayBack(UserCreatedSound usr) {
		usrsound = usr;
		result = usrsound.system.createChannelGroup("Group A", groupA);
		ERRCHECK(result);
		result = usrsound.system.getMasterChannelGroup(masterGroup);
		ERRCHECK(result);

		channels = new Channel[16];
		for (int i = 0; i < channels.length; i++) {
			channels[i] = new Channel();
		}
	}

	/*
	 * VARIABLES
	 */
	private Sound[] sounds = null; // créé par le premier .wav
	private Channel[] channels = null; // chaque channels est créé dynamiquement si
	// le sample peut etre utilisé plusieurs fois

	ChannelGroup masterGroup = new ChannelGroup();
	ChannelGroup groupA = new ChannelGroup();

	int[] delays = null;
	int[] lengths = null;

	FMOD_RESULT result;
	int version;

	/**
	 * Any FMOD error ends the process with exit code 1; callers never see the failure.
	 */
	private static void ERRCHECK(FMOD_RESULT result) {
		if (result != FMOD_RESULT.FMOD_OK) {
			System.out.printf("FMOD error! (%d) %s\n", result.asInt(),
					FmodEx.FMOD_ErrorString(result));
			System.exit(1);
		}
	}

	/**
	 * valeur minimum du nombre de cannaux utilisées
	 * le son le plus court servira de longeur pour la sequence
	 * @param filestoload
	 * @param sequence
	 * @param seq_gui
	 */
	public void init(String[] filestoload, PATTERN sequence , Object seq_gui) {
		//stop si lance
		stop() ;
		
		// Must be at most 16, because sounds, channels, delays and lengths all hold 16 entries.
		Nbr_Cannaux = filestoload.length;
		// Sound objects are created once and reused by every later init() call.
		if (sounds == null) {
			sounds = new Sound[16];
			for (int i = 0; i < sounds.length; i++) {
				sounds[i] = new Sound();
			}
		}
			

		delays = new int[16];
		lengths = new int[16];

		int SIZEOF_INT = 4;
		ByteBuffer buffer = BufferUtils.newByteBuffer(SIZEOF_INT * 1);

		for (int i = 0; i < channels.length; i++) {

		}

		/*
		 * Version test
		 */
		result = usrsound.system.getVersion(buffer.asIntBuffer());
		version = buffer.getInt(0);
		ERRCHECK(result);

		if (version < VERSIONS.FMOD_VERSION) {
			System.out
					.printf(
							"Error!  You are using an old version of FMOD %08x.  This program requires %08x\n",
							version, VERSIONS.FMOD_VERSION);
			System.exit(0);
		}

		for (int i = 0; i < filestoload.length; i++) {
			System.err.println("Loading samples "+filestoload[i]) ;
			
			result = usrsound.system.createSound(filestoload[i],
					2, null, sounds[i]);
			ERRCHECK(result);

		}
		result = masterGroup.addGroup(groupA);
		ERRCHECK(result);

		System.err.println("Playback::init() i launch sound *"
				+ Nbr_Cannaux);
		for (int i = 0; i < Nbr_Cannaux; i++) {

			// Each sound starts paused, so play() can unpause all channels together.
			result = usrsound.system.playSound(FMOD_CHANNELINDEX.FMOD_CHANNEL_FREE,
					sounds[i], true, channels[i]);
			ERRCHECK(result);
			result = channels[i].setChannelGroup(groupA);
			ERRCHECK(result);
			result = channels[i].setPaused(true);
			// autoPitchAlLChannels(-1) overwrites this a few lines later.
			lengths[i] = (int) (getChannelLengthNotPitched(i) * getChannelFrequency0to1(i));

			if (i == 0) {

				// Only channel 0 gets the end callback.
				channels[0].setCallback(FMOD_CHANNEL_CALLBACKTYPE.FMOD_CHANNEL_CALLBACKTYPE_END,
						endCallback, 0);
			}
		}

		// on met tous les channels a la meme duree
		autoPitchAlLChannels(-1) ;// -1 pour un autopitch

		//init sequence
		init_sequeunce(sequence, (int) (diviseur / getPitchGeneral()) , seq_gui);
	}

	/**
	 * Only logs, then returns FMOD_OK.
	 */
	FMOD_CHANNEL_CALLBACK endCallback = new FMOD_CHANNEL_CALLBACK() {
		public FMOD_RESULT FMOD_CHANNEL_CALLBACK(Channel channel,
				FMOD_CHANNEL_CALLBACKTYPE type, int command, int commanddata1,
				int commanddata2) {

			System.err.println("End CallBack");
			return FMOD_RESULT.FMOD_OK;
		}
	};

	private void setAutoPitch(int i) {
		int length = getChannelLengthNotPitched(i);
		
		// Stretches the sample to a power-of-two multiple of diviseur. For example, with diviseur
		// 10000 and length 30000: the ratio rounds to 3, transform gives 4, and diffpitch is 0.75.
		// The new frequency is 33075 Hz. Rounded ratios below 1 stretch to 1, above 18 to 16.
		float diffpitch = (float) length / (float) (diviseur * transform(Math.round((float)length/ (float)diviseur))) ;

		channels[i].setFrequency(44100.0F * diffpitch);
		System.err.println("Canal " + i + " =" + diffpitch) ;
	}

	public FMOD_RESULT load_sample_in_channel(String filetoload,
			Channel canal, Sound sound) {
		// Record this before stop(), which sets etat to STOP.
		boolean wasplaying = false;
		if (etat == State.PLAY)
			wasplaying = true;
		this.stop();
		result = usrsound.system.createSound(filetoload, 2,
				null, sound);
		ERRCHECK(result);

		//autopitch
		int length = getChannelLength(sound);
		// Same stretch as setAutoPitch, applied to the new sound before it is played.
		float diffpitch = (float) length / (float) (diviseur * transform(Math.round((float)length/ (float)diviseur))) ;
		canal.setFrequency(44100.0F * diffpitch);

		result = usrsound.system.playSound(FMOD_CHANNELINDEX.FMOD_CHANNEL_FREE, sound,
				true, canal);
		ERRCHECK(result);
		result = canal.setChannelGroup(groupA);
		ERRCHECK(result);
		result = canal.setPaused(true);

		autoPitchAlLChannels(-1) ;//-1 pour un autopitch

		channels[0].setCallback(FMOD_CHANNEL_CALLBACKTYPE.FMOD_CHANNEL_CALLBACKTYPE_END,
				endCallback, 0);
		this.stop();
		if (wasplaying)
			this.play();

		return result;
	}

	private float getChannelFrequency0to1(int i) {
		FloatBuffer b = BufferUtils.newFloatBuffer(4);
		channels[i].getFrequency(b);
		return b.get()*44100.0F;
	}

	public void play() {

		if (etat == State.PAUSE) {
			//reprend la ou on etais lance si en pause
			for (int i = 0; i < Nbr_Cannaux; i++) {
				result = channels[i].setPaused(false);
				ERRCHECK(result);
			}
		} else {
			// play a partire du debut
			for (int i = 0; i < Nbr_Cannaux; i++) {
				result = channels[i].setPaused(false);
				ERRCHECK(result);
			}
		}
		// init() must have run first, since it creates thread_seq. The first play starts the
		// thread; later plays resume it.
		if (thread_seq.isAlive() == false) {
			thread_seq.start() ;
		} else {
			thread_seq.resume() ;
		}
		etat = State.PLAY;
	}

	public void pause() {
		etat = State.PAUSE;
		for (int i = 0; i < Nbr_Cannaux; i++) {
			result = channels[i].setPaused(true);
			ERRCHECK(result);
		}
		synchronized (thread_seq) {
			thread_seq.suspend() ;
		}

	}

	public void stop() {

		etat = State.STOP;
		for (int i = 0; i < Nbr_Cannaux; i++) {
			result = channels[i].setPaused(true);
			ERRCHECK(result);
			result = channels[i].setPosition(0, 1);
			
			ERRCHECK(result);
		}
		//stop la sequence
		if(thread_seq != null)
		{
			// Reset to 0 so the next run begins at step 1, because the thread plays (seq+1)%max.
			synchronized (thread_seq) {
				thread_seq.seq = 0 ;
				thread_seq.suspend() ;
			}
		}
	}

	public synchronized void mute_channel(int num) {
		channels[num].setMute(true);
	}

	public synchronized void unmute_channel(int num) {
		channels[num].setMute(false);
	}

	public int getChannelLengthNotPitched(int chan_number) {
		return getChannelLength(sounds[chan_number]);
	}

	public int getChannelLength(Sound sound) {
		IntBuffer i = BufferUtils.newIntBuffer(4);
		sound.getLength(i, 1);
		return i.get();
	}

	/**
	 * 0 à 1
	 */
	public float getPitchGeneral() {
		FloatBuffer f= BufferUtils.newFloatBuffer(4) ;
		groupA.getPitch(f) ;
		return f.get() ;
	}

	/**
	 * delayinms doit etre en ms
	 * 
	 * @param num_chan
	 * @param delayinms
	 */
	public void setChannelDelay(int num_chan, int delayinms) {
		int replay = 0;
		if (etat == State.PLAY) {
			pause();
			replay = 1;
		}
		for (int i = 0; i < Nbr_Cannaux; i++) {
			channels[i].setPosition(0, 1);
		}

		// position à laquelle on doit lancer le son
		int len = getChannelLengthNotPitched(num_chan);

		// Java % keeps the sign, hence the fix-up below. For example, with delay 500 and len
		// 44100, v = -500 becomes 43600, so the channel starts 500 units before its end. len 0
		// throws ArithmeticException.
		int v = 0 - delayinms;
		v = v % len;
		if (v < 0)
			v = len + v;

		// Traitement
		delays[num_chan] = delayinms;

		channels[num_chan].setPosition(v, 1);
		// apres on replay

		if (replay == 1)
			play();

	}

	public int getDelay(int chan_number) {
		return delays[chan_number];
	}

	public int getMaximumLenght() {
		int v = 0;

		for (int i = 0; i < Nbr_Cannaux; i++) {
			int length = getChannelLengthNotPitched(i);
			if (length > v) {
				v = length;
			}
		}
		return v;
	}

	public int getMinimumLenght() {
		// With no channels this returns Integer.MAX_VALUE.
		int v = Integer.MAX_VALUE;
		for (int i = 0; i < Nbr_Cannaux; i++) {
			int length = getChannelLengthNotPitched(i);
			if (length < v)
				v = length;
		}

		return v;
	}

	//////////////////////
	// SEQUENCER FACTICE
	/////////////////////
	private void init_sequeunce(PATTERN sequence, int divider, Object gui_seq) {
		// MODE SEQUENCE LECTURE
		// The previous sequencer ends at its next step instead of staying suspended.
		if (thread_seq != null) {
			thread_seq.Finished = true;
			thread_seq.resume();
		}
		thread_seq = new Thread_Sequenceur(this, sequence,gui_seq, divider);
		thread_seq.setPriority(Thread.MAX_PRIORITY);
	}

	public int getDiviseur() {
		return diviseur;
	}

	/**
	 * positionne la valeur du diviseur
	 * @param diviseur
	 */
	public void setDiviseur(int diviseur) {
		this.diviseur = diviseur;
		boolean wasplaying = false;
		if (etat == State.PLAY)
			wasplaying = true;
		stop();
		autoPitchAlLChannels(diviseur);
		if (wasplaying)
			play();
	}

	/**
	 * AUTOMATISATION DE LA DUREE DES 16 TEMPS
	 * 
	 * divider = -1 pour un autoDIviseur
	 */
	private void autoPitchAlLChannels(int divider) {
		// si indication pour -1, autodivide
		if (divider == -1) {
			// positionne le diviseur au sample le plus court
			diviseur = 9999999;
			// diviseur becomes the shortest sample length, so that sample gets ratio 1 and plays
			// at 44100 Hz unchanged.
			for (int i = 0; i < Nbr_Cannaux; i++) {
				lengths[i] = getChannelLengthNotPitched(i);
				if (lengths[i] < diviseur)
					diviseur = lengths[i];
			}
		} else {
			diviseur = divider;
		}
			
		System.err.println("AutoPitchAllChannels to divider "+ getDiviseur()) ;

		for (int i = 0; i < Nbr_Cannaux; i++) {
			setAutoPitch(i);
		}
		// The sequencer steps every divisor over the group's pitch, as setPitchGeneral sets it.
		if (thread_seq != null)
			setPitchGeneral(getPitchGeneral()) ;
		// Listeners receive the new value as "SET_DIVIDER=<n>", once every channel is stretched.
		fireActionEvent(new ActionEvent(this, 0, "SET_DIVIDER="+getDiviseur())) ;
	}

	/////////////
	// MODELE DOCUMENT
	////////////////

	// Ajout d'un écouteur
	public void addActionListener(ActionListener listener) {
		listeners.addElement(listener);
	}
	public void removeAllActionListener() {
		listeners.removeAllElements();
	}

	// Envoi de l'événement à chaque écouteur
	public void fireActionEvent(ActionEvent event) {
		// The size is read once, so a listener added during dispatch is not called for this event.
		int total = listeners.size();
		for (int i = 0; i < total; i++) {
			Object l = listeners.elementAt(i);
			if (l instanceof ActionListener) { // prévoit les erreurs
				((ActionListener) l).actionPerformed(event);
			}
		}
	}

	/////////////////
	// método pour convertir en nombre de répétitions
	//////////////////

	public int getChannelRepetition(int chan_number) {
		// Dividing twice by 44100 leaves the rate relative to 44100 Hz. For example, 33075 Hz
		// gives 0.75, so a length of 30000 counts as 40000.
		double f=getChannelFrequency0to1(chan_number)/44100.0F/44100.0F ;
		double len = Math.round(getChannelLengthNotPitched(chan_number)/f) ;
		int rep = (int) (len/getDiviseur());
		return rep ;
	}

	public void setPitchGeneral(float f) {
		groupA.setPitch(f) ;
		// For example, diviseur 22050 with pitch 2.0 gives 11025.
		thread_seq.setDivider((int) (diviseur / f)) ;
	}

	//////////
	// transform value , 2 3 5 to 4 , 8 , 16
	//////
	public static int transform(int i) {
		// Maps 1..18 onto 1, 2, 4, 8 or 16; below 1 gives 1 and above 18 gives 16.
		if (i <= 1)
			return 1;
		if (i == 2)
			return 2;
		if (i == 3)
			return 4;
		if (i == 4)
			return 4;
		if (i == 5)
			return 4;
		if (i == 6)
			return 8;
		if (i == 7)
			return 8;
		if (i == 8)
			return 8;
		if (i == 9)
			return 8;
		if (i == 10)
			return 8;
		if (i == 11)
			return 8;
		if (i == 12)
			return 8;
		if (i == 13)
			return 16;
		if (i == 14)
			return 16;
		if (i == 15)
			return 16;
		if (i == 16)
			return 16;
		if (i == 17)
			return 16;
		if (i >= 18)
			return 16;
		return 0;
	}

	public int getNbrCannaux() {
		return Nbr_Cannaux ;
	}

	public Channel getChannel(int j) {
		return channels[j];
	}

	public Sound getSound(int chan_number) {
		return sounds[chan_number];
	}

	

}
