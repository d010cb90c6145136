/*
 * Stand-in for the FMOD Ex sound engine and its Java binding (no registry serves them; these
 * machines have no sound device). It keeps the values its callers read back, and makes no sound.
 */
package org.jouvieje.FmodEx.Exceptions;

public class InitException extends Exception {

	private static final long serialVersionUID = 1L;
}
