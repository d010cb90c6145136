/*
 * Stand-in for the FMOD Ex sound engine and its Java binding (no registry serves them; these
 * machines have no sound device). It keeps the values its callers read back, and makes no sound.
 */
package org.jouvieje.FmodEx.Misc;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;

public class BufferUtils {

	/**
	 * Direct buffers in the machine's byte order, as native code reads them.
	 */
	public static ByteBuffer newByteBuffer(int capacity) {
		return ByteBuffer.allocateDirect(capacity).order(ByteOrder.nativeOrder());
	}

	public static IntBuffer newIntBuffer(int capacity) {
		return newByteBuffer(4 * capacity).asIntBuffer();
	}

	public static FloatBuffer newFloatBuffer(int capacity) {
		return newByteBuffer(4 * capacity).asFloatBuffer();
	}

	/**
	 * The C string at the start of the buffer: its bytes up to the first 0.
	 */
	public static String toString(ByteBuffer buffer) {
		StringBuilder s = new StringBuilder();
		for (int i = 0; i < buffer.limit() && buffer.get(i) != 0; i++)
			s.append((char) buffer.get(i));
		return s.toString();
	}
}
