package DorreLix;

/**
 * Grid of step values indexed [step][channel]. The sequencer mutes a channel on any step whose
 * value is 0.
 */
public class PATTERN {
	private int sequence[][] = null; // sequence list
	int max_steps = 16 ; // max steps that can be used

	public PATTERN() {
		this(32);
	}

	/**
	 * Always 16 channels wide, every cell 0, so a new pattern plays nothing.
	 */
	public PATTERN(int length) { // création du pattern
		init_sequence(length, 16, 0);
	}

	private synchronized void init_sequence(int length, int channels,
			int default_val) { // initialisation du pattern
		sequence = new int[length][channels];
		for (int i = 0; i < length; i++)
			for (int j = 0; j < channels; j++)
				sequence[i][j] = default_val;
	}

	/**
	 * Returns the live array, not a copy; writes through it skip this lock.
	 */
	public final synchronized int[][] getSequence() { // renvoi de la séquence
		return sequence;
	}

	public final synchronized void setSequence(int[][] sequence) { // modifie la
																	// séquence
		this.sequence = sequence;
	}

	public synchronized int getLength() { // retourne la taille de la sequence
		return sequence.length;
	}

	/**
	 * No bounds check: step must be below getLength() and canal below the row width.
	 */
	public synchronized int getValue(int step, int canal) { // retourne la
															// valeur d'un step
															// pour une canal
		return sequence[step][canal];
	}

	public synchronized void setValue(int step, int canal, int value) { // modifie
																		// un
																		// step
		// pour un canal
		sequence[step][canal] = value;
	}

	public final synchronized int getMax_steps() {
		return max_steps;
	}

	public final synchronized void setMax_steps(int max_steps) {
		this.max_steps = max_steps;
	}

}
