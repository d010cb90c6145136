/*
 * Sets up an FMOD Ex audio system through the NativeFmodEx Java binding and asks the user on the
 * console for each choice. init loads the native libraries and checks that the library version
 * matches the jar version. It also checks that the runtime FMOD version is not older than the
 * binding expects, then creates the system object and stores it in the system field. It prints a
 * platform-specific menu of output types, a list of playback drivers and a list of record drivers,
 * reads a key for each through es.readChar and applies the choice, then calls system.init last.
 * ERRCHECK ends the process on any FMOD result other than FMOD_OK, so init either returns with an
 * initialised system or exits.
 */
package DorreLix;

import Tool.es;

import java.nio.ByteBuffer;

import org.jouvieje.FmodEx.Defines.VERSIONS;
import org.jouvieje.FmodEx.Enumerations.FMOD_OUTPUTTYPE;
import org.jouvieje.FmodEx.Enumerations.FMOD_RESULT;
import org.jouvieje.FmodEx.Exceptions.InitException;
import org.jouvieje.FmodEx.FmodEx;
import org.jouvieje.FmodEx.Init;
import org.jouvieje.FmodEx.Misc.BufferUtils;

/**
 * The system field stays null until init has created it, so callers must run init before using
 * this object.
 */
public class UserCreatedSound {

	/*
	    Globals.
	*/
	org.jouvieje.FmodEx.System    		system         = null;
	/**
	 * Last key read from the console; being static, it is shared by every instance and overwritten
	 * by each of the three prompts.
	 */
	static private char key;

	void init()
	{
	    FMOD_RESULT           result;
	    int                   version;
	    int         	      numdrivers;
	    // A single native buffer is reused for every query: integer results are read back from
	    // offset 0, and each driver name is written into it with a 256-byte limit.
	    ByteBuffer            buffer   		= BufferUtils.newByteBuffer(256);
	    int 				  driver 		 = 0;
	    
	    try {
			// The native libraries must be loaded before any FmodEx call; if loading fails, the
			// message is printed and the process exits with status 1.
			Init.loadLibraries(1);
		} catch (InitException e2) {
			System.out.printf("NativeFmodEx error! %s\n", e2.getMessage());
            System.exit(1);
		}
		// A mismatch between the native library and the jar ends the program with status 0 rather
		// than 1.
		if(VERSIONS.NATIVEFMODEX_LIBRARY_VERSION != VERSIONS.NATIVEFMODEX_JAR_VERSION) {
			System.out.printf("Error!  NativeFmodEx library version (%08x) is different to jar version (%08x)\n", VERSIONS.NATIVEFMODEX_LIBRARY_VERSION, VERSIONS.NATIVEFMODEX_JAR_VERSION);
			System.exit(0);
		}
	    /*
	        Create a System object and initialize
	    */
	    system = new org.jouvieje.FmodEx.System();
	    // System_Create fills the Java object created just above, and every later call goes
	    // through that object.
	    result = FmodEx.System_Create(system);
	    ERRCHECK(result);

	    // The int view shares the byte buffer's memory
	    result = system.getVersion(buffer.asIntBuffer());
	    ERRCHECK(result);
	    // getVersion wrote its int at the start of the shared buffer, so reading offset 0 returns
	    // it.
	    version = buffer.getInt(0);
	    if (version < VERSIONS.FMOD_VERSION)
	    {
	        System.out.printf("Error!  You are using an old version of FMOD %08x.  This program requires %08x\n", version, VERSIONS.FMOD_VERSION);
	        System.exit(0);
	    }
	    
	    System.out.printf("---------------------------------------------------------\n");
	    System.out.printf("Select OUTPUT type\n");
	    System.out.printf("---------------------------------------------------------\n");

	    // Platform ids: 0/1 Windows, 3/4 Linux, 5 Mac
	    if (org.jouvieje.FmodEx.FmodEx.getPlatform() == 0
	    ||	org.jouvieje.FmodEx.FmodEx.getPlatform() == 1)
	    {
	        System.out.printf("1 :  DirectSound\n");
	        System.out.printf("2 :  Windows Multimedia WaveOut\n");
	        System.out.printf("3 :  ASIO\n");
	    }
	    else if (org.jouvieje.FmodEx.FmodEx.getPlatform() == 3
	    ||		 org.jouvieje.FmodEx.FmodEx.getPlatform() == 4)
	    {
	        System.out.printf("1 :  OSS  - Open Sound System\n");
	        System.out.printf("2 :  ALSA - Advanced Linux Sound Architecture\n");
	        System.out.printf("3 :  ESD  - Enlightenment Sound Daemon\n");
	    }
	    else if (org.jouvieje.FmodEx.FmodEx.getPlatform() == 5)
	    {
	        System.out.printf("1 :  Macintosh SoundManager\n");
	        System.out.printf("2 :  Macintosh CoreAudio\n");
	        System.out.printf("3 :  No Sound\n");
	    }
	    else
	    {
	        System.out.printf("Unsupported platform !");
	        System.exit(1);
	    }

	    System.out.printf("---------------------------------------------------------\n");
	    System.out.printf("Press a corresponding number or E to quit\n");

	    do
	    {
	        key = es.readChar();
	    }
	    while (key < '1' && key > '5');
	    
	    // The key is mapped to an output type using the same platform test as the menu. Any key
	    // other than '1' to '3', E included, exits with status 1; any other platform has already
	    // exited above.
	    if (org.jouvieje.FmodEx.FmodEx.getPlatform() == 0
	    ||	org.jouvieje.FmodEx.FmodEx.getPlatform() == 1)
	    {
	        switch (key)
	        {
	            case '1' :  result = system.setOutput(FMOD_OUTPUTTYPE.FMOD_OUTPUTTYPE_DSOUND);      break;
	            case '2' :  result = system.setOutput(FMOD_OUTPUTTYPE.FMOD_OUTPUTTYPE_WINMM);       break;
	            case '3' :  result = system.setOutput(FMOD_OUTPUTTYPE.FMOD_OUTPUTTYPE_ASIO);        break;
	            default  :  System.exit(1);
	        }
	    }
	    else if (FmodEx.getPlatform() == 3
	    	 ||	 FmodEx.getPlatform() == 4)
	    {
	        switch (key)
	        {
	            case '1' :  result = system.setOutput(FMOD_OUTPUTTYPE.FMOD_OUTPUTTYPE_OSS);   		break;
	            case '2' :  result = system.setOutput(FMOD_OUTPUTTYPE.FMOD_OUTPUTTYPE_ALSA);    		break;
	            case '3' :  result = system.setOutput(FMOD_OUTPUTTYPE.FMOD_OUTPUTTYPE_ESD);     		break;
	            default  :  System.exit(1);
	        }
	    }
	    else if (FmodEx.getPlatform() == 5)
	    {
	        switch (key)
	        {
	            case '1' :  result = system.setOutput(FMOD_OUTPUTTYPE.FMOD_OUTPUTTYPE_SOUNDMANAGER);	break;
	            case '2' :  result = system.setOutput(FMOD_OUTPUTTYPE.FMOD_OUTPUTTYPE_COREAUDIO);		break;
	            case '3' :  result = system.setOutput(FMOD_OUTPUTTYPE.FMOD_OUTPUTTYPE_NOSOUND);		break;
	            default  :  System.exit(1);
	        }
	    }
	    // Each platform branch that reaches this line has assigned result from setOutput.
	    ERRCHECK(result);

	    // The playback driver count is queried only after the output type has been applied;
	    // numdrivers then bounds the menu and the key check.
	    result = system.getNumDrivers(buffer.asIntBuffer());
	    ERRCHECK(result);
	    numdrivers = buffer.getInt(0);

	    System.out.printf("---------------------------------------------------------\n");
	    System.out.printf("Choose a PLAYBACK driver\n");
	    System.out.printf("---------------------------------------------------------\n");
	    for (int count=0; count < numdrivers; count++)
	    {
	        // Each name is written into the shared buffer and turned into a String before the next
	        // call overwrites it.
	        result = system.getDriverName(count, buffer, 256);
	        ERRCHECK(result);
	        String str = BufferUtils.toString(buffer);
	        System.out.printf("%d : %s\n", count + 1, str);
	    }

	    System.out.printf("---------------------------------------------------------\n");
	    System.out.printf("Press a corresponding number or E to quit\n");
	
	    do
	    {
		    key = es.readChar();
		    // Key '1' selects driver 0 and '3' selects driver 2, matching the menu numbered from
		    // count + 1. The loop repeats until the index lies in 0..numdrivers-1.
		    driver = key - '1';
	    } 
	    while (driver < 0 || driver >= numdrivers);
	
	    // The playback driver is set here, before system.init is called at the end.
	    result = system.setDriver(driver);
	    ERRCHECK(result);
	    
	    // The record menu follows the same pattern with the same buffer, and numdrivers is
	    // overwritten with the record driver count.
	    result = system.getRecordNumDrivers(buffer.asIntBuffer());
        ERRCHECK(result);
        numdrivers = buffer.getInt(0);
        
        System.out.printf("---------------------------------------------------------\n");
        System.out.printf("Choose a RECORD driver\n");
        System.out.printf("---------------------------------------------------------\n");
        for (int count=0; count < numdrivers; count++)
        {
            result = system.getRecordDriverName(count, buffer, 256);
            ERRCHECK(result);
            String str = BufferUtils.toString(buffer);
            System.out.printf("%d : %s\n", count + 1, str);
        }
        
        System.out.printf("---------------------------------------------------------\n");
        System.out.printf("Press a corresponding number or E to quit\n");

        do
        {
         	key = es.readChar();
         	// Same key-to-index mapping as the playback menu: '1' selects record driver 0. Any key
         	// whose index falls outside 0..numdrivers-1 makes the loop read another key.
         	driver = key - '1';
        } 
        while (driver < 0 || driver >= numdrivers);
        System.out.printf("\n");

        result = system.setRecordDriver(driver);
        ERRCHECK(result);

	    /*
	        Initialize our Instance with 32 channels, default flags
	    */
	    result = system.init(32, 0, null);
	    // Output type, playback driver and record driver are all set before this call, which comes
	    // last.
	    ERRCHECK(result);
	}
	
	/* 
	    Something failed
	*/
	private static void ERRCHECK(FMOD_RESULT result)
	{
	    // Any result other than FMOD_OK prints its numeric code and FMOD's error text, then exits
	    // with status 1, so callers never continue after a failed call.
	    if (result != FMOD_RESULT.FMOD_OK)
	    {
	        System.out.printf("FMOD error! (%d) %s\n", result.asInt(), FmodEx.FMOD_ErrorString(result));
	        System.exit(1);
	    }
	}
}
