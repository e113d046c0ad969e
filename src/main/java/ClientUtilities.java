/*
 * Static client helpers: URL validation, colour lightness scaling, per-slot key binding storage on
 * an ObjectDef, and script operations that read from or write to a ScriptState's stacks. The class
 * also holds static BigInteger values and named state and path constants. Each script operation
 * works on the state passed to it and keeps nothing between calls.
 */
import java.math.BigInteger;
import java.net.MalformedURLException;
import java.net.URL;

public class ClientUtilities {
	   static BigInteger publicKeyB = new BigInteger("7237300117305667488707183861728052766358166655052137727439795191253340127955075499635575104901523446809299097934591732635674173519120047404024393881551683");
	   static int currentState;
	   static BigInteger publicKeyA = new BigInteger("80782894952180643741752986186714059433953886149239752893425047584684715842049");
	   final static String PASSWORD_CHOICE_PATH = "passwordchoice.ws";
	   final static String SERVICES_PATH = "services";
	   public final static int STATE_DONE = 5;
	   final static int STATE_ERROR = 6;
	   final static int STATE_PENDING = 3;
	   final static String ACCOUNT_APPEAL_LOGIN_PATH = "m=accountappeal/login.ws";
	   static boolean loginPending;
	   final static int STATE_CLOSED = 2;
	   final static int RETRY_DELAY_MS = 1000;
	   final static int MAX_LOGIN_ATTEMPTS = 7;
	   final static int STATE_RETRY = 2;
	   final static int STATE_ACTIVE = 4;

	   /**
	    * Because the only constructor throws, the class is used through its static members alone.
	    */
	   ClientUtilities() throws Throwable {
	      throw new Error();
	   }

	   /**
	    * Returns false for null or for any string that java.net.URL rejects; the other two
	    * validators below behave the same way.
	    */
	   static boolean isValidUrl(String value) {
	      if (value == null) {
	         return false;
	      } else {
	         try {
	            new URL(value);
	            return true;
	         } catch (MalformedURLException e) {
	            return false;
	         }
	      }
	   }

	   static boolean isUrlWellFormed(String value) {
	      if (value == null) {
	         return false;
	      } else {
	         try {
	            new URL(value);
	            return true;
	         } catch (MalformedURLException e) {
	            return false;
	         }
	      }
	   }

	   static boolean isUrlParseable(String value) {
	      if (value == null) {
	         return false;
	      } else {
	         try {
	            new URL(value);
	            return true;
	         } catch (MalformedURLException e) {
	            return false;
	         }
	      }
	   }

	   /**
	    * The low seven bits of color are scaled by lightness/128 and clamped to 2..126. Bits 7 to
	    * 15 are kept, and anything above bit 15 is dropped. For example, color 0x1234 with
	    * lightness 64 gives 64*52>>7 = 26, so the result is 0x1200 + 26. An input of -1 returns
	    * the fixed value 12345678 instead.
	    */
	   public static final int adjustBrightness(int color, int lightness, byte guard) {
	      if(color == -1) {
	         return 12345678;
	      } else {
	         lightness = lightness * (color & 127) >> 7;
	         if(lightness < 2) {
	            lightness = 2;
	         } else if(lightness > 126) {
	            lightness = 126;
	         }

	         return (color & 65408) + lightness;
	      }
	   }

	   static final void setCacheEntry(ObjectDef definition, int slot, byte[] primary, byte[] secondary, ScriptState state, byte guard) {
	      // The arrays for all eleven slots are created only when the first non-null primary
	      // arrives. Clearing a slot on a definition that has no arrays returns early and ignores
	      // secondary as well. slot must lie in 0..10.
	      if(definition.opKeyCodes == null) {
	         if(primary == null) {
	            return;
	         }

	         definition.opKeyCodes = new byte[11][];
	         definition.opKeyModifiers = new byte[11][];
	         definition.opKeyExpiries = new int[11];
	         definition.opKeyRepeatDelays = new int[11];
	         definition.opKeyChars = new int[11];
	      }

	      definition.opKeyCodes[slot] = primary;
	      // Clearing a slot rescans every slot, so hasOpKeys stays true while any other slot still
	      // has codes or a positive char.
	      if(primary == null) {
	         definition.hasOpKeys = false;

	         for(int index = 0; index < definition.opKeyCodes.length; ++index) {
	            if(definition.opKeyCodes[index] != null || definition.opKeyChars[index] > 0) {
	               definition.hasOpKeys = true;
	               break;
	            }
	         }
	      } else {
	         definition.hasOpKeys = true;
	      }

	      definition.opKeyModifiers[slot] = secondary;
	   }

	   static final void pushStaticValue(ScriptState state, int guard) {
	      state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = 813403419 * LoginManager.accountFlags;
	   }

	   static final void runTargetAction(ScriptState state, int guard) {
	      FrameCursor frame = state.paused?state.altCursor:state.cursor;
	      ObjectDef definition = frame.currentObject;
	      FrameSet context = frame.frameSet;
	      EffectManager.applyNameUpdate(definition, context, state, -1659688436);
	   }

	   /**
	    * Replaces the string on top of the object stack with a copy that drops every character
	    * from '<' through the next '>'. For example, "<col=ff0000>Hi</col>" becomes "Hi". A lone
	    * '>' is dropped too, and an unclosed '<' removes the rest of the text.
	    */
	   static final void stripTags(ScriptState state, int guard) {
	      String text = (String)state.objectStack[(state.objectStackPointer -= 1241736361) * 157384601];
	      StringBuilder builder = new StringBuilder(text.length());
	      boolean insideTag = false;

	      for(int index = 0; index < text.length(); ++index) {
	         char character = text.charAt(index);
	         if('<' == character) {
	            insideTag = true;
	         } else if('>' == character) {
	            insideTag = false;
	         } else if(!insideTag) {
	            builder.append(character);
	         }
	      }

	      state.objectStack[(state.objectStackPointer += 1241736361) * 157384601 - 1] = builder.toString();
	   }
	}
