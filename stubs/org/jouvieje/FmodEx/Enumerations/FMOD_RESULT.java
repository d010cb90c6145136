/*
 * Stand-in for the FMOD Ex sound engine and its Java binding (no registry serves them; these
 * machines have no sound device). It keeps the values its callers read back, and makes no sound.
 */
package org.jouvieje.FmodEx.Enumerations;

public enum FMOD_RESULT {
	FMOD_OK("No errors."),
	FMOD_ERR_FILE_NOTFOUND("File not found."),
	FMOD_ERR_FORMAT("Unsupported file or audio format."),
	FMOD_ERR_INVALID_PARAM("An invalid parameter was passed to this function.");

	public final String text;

	FMOD_RESULT(String text) {
		this.text = text;
	}

	public int asInt() {
		return ordinal();
	}
}
