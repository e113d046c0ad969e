/**
 * Pairs a value with a key so that identity comes from the key and order comes from timeA. equals,
 * hashCode, keyEquals and keyHash use only key. compareTo and its several aliases all route to
 * compareTimes, which orders by timeA after scaling by a fixed constant. Two pairs with the same
 * key but different times are therefore equal yet compare non-zero. first and timeB take no part
 * in comparing or hashing.
 */
public final class TimedPair implements Comparable {
   Object first;
   Object key;
   long timeA;
   long timeB;

   /**
    * Compares on timeA in the same way as compareTimes. It returns only -1, 0 or 1, never a
    * difference.
    */
   int compareTimeA(TimedPair other) {
      if(this.timeA * -5144553547531408631L < other.timeA * -5144553547531408631L) {
         return -1;
      } else {
         return -5144553547531408631L * this.timeA > other.timeA * -5144553547531408631L?1:0;
      }
   }

   @Override
   public int hashCode() {
      // Throws NullPointerException when key is null, because the constructor stores key
      // unchecked.
      return this.key.hashCode();
   }

   /**
    * Also orders by timeA only; timeB is not read.
    */
   int compareTimeB(TimedPair other) {
      if(this.timeA * -5144553547531408631L < other.timeA * -5144553547531408631L) {
         return -1;
      } else {
         return -5144553547531408631L * this.timeA > other.timeA * -5144553547531408631L?1:0;
      }
   }

   @Override
   public boolean equals(Object other) {
      // Any non-TimedPair, null included, gives false.
      if(other instanceof TimedPair) {
         // Only keys are compared, so pairs with different first values or times still count as
         // equal.
         return this.key.equals(((TimedPair)other).key);
      } else {
         return false;
      }
   }

   @Override
   public int compareTo(Object other) {
      // An argument that is not a TimedPair throws ClassCastException from the cast.
      return this.compareTimes((TimedPair)other, (byte)8);
   }

   /**
    * Same key rule as equals, but other types throw IllegalArgumentException.
    */
   public boolean keyEquals(Object other) {
      if(other instanceof TimedPair) {
         return this.key.equals(((TimedPair)other).key);
      } else {
         throw new IllegalArgumentException();
      }
   }

   public int keyHash() {
      return this.key.hashCode();
   }

   int compareTimeC(TimedPair other) {
      if(this.timeA * -5144553547531408631L < other.timeA * -5144553547531408631L) {
         return -1;
      } else {
         return -5144553547531408631L * this.timeA > other.timeA * -5144553547531408631L?1:0;
      }
   }

   public int compareToDefault(Object other) {
      return this.compareTimes((TimedPair)other, (byte)8);
   }

   /**
    * Both sides are scaled by the same constant before comparing. The result is -1 when this side
    * is smaller, 1 when it is larger, and 0 when the scaled values match, so equal timeA values
    * always give 0.
    */
   int compareTimes(TimedPair other, byte unused) {
      if(this.timeA * -5144553547531408631L < other.timeA * -5144553547531408631L) {
         return -1;
      } else {
         return -5144553547531408631L * this.timeA > other.timeA * -5144553547531408631L?1:0;
      }
   }

   int compareTimeD(TimedPair other) {
      if(this.timeA * -5144553547531408631L < other.timeA * -5144553547531408631L) {
         return -1;
      } else {
         return -5144553547531408631L * this.timeA > other.timeA * -5144553547531408631L?1:0;
      }
   }

   public int compareToAlt(Object other) {
      return this.compareTimes((TimedPair)other, (byte)8);
   }

   /**
    * timeA and timeB start at 0; first and key are stored as given, without null checks.
    */
   TimedPair(Object first, Object key) {
      this.first = first;
      this.key = key;
   }

   public int compareToAlt2(Object other) {
      return this.compareTimes((TimedPair)other, (byte)8);
   }

   static final void runGetTimedValue(ScriptState state, byte unused) {
      // Reads a value from the int stack and writes back the result of the lodges permission check
      // for that value.
      int value = state.intStack[(state.intStackPointer -= -907097457) * 699208815];
      state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = ClientState.settings.lodges.checkPermission(value, (short)758);
   }

   /**
    * If the interface for target cannot be loaded, it marks the given slot dirty, or all 112 flags
    * when slot is -1. Otherwise it draws the interface's active frames as a widget tree and passes
    * whether slot is negative.
    */
   static final void openInterfaceFromTarget(int target, int x, int y, int width, int height, int offsetX, int offsetY, int slot, int flags) {
      if(!EventDispatcher.ensureLoaded(target, null, (byte)-122)) {
         if(-1 != slot) {
            client.dirtyFlags[slot] = true;
         } else {
            for(int i = 0; i < 112; ++i) {
               client.dirtyFlags[i] = true;
            }
         }

      } else {
         Movement.drawWidgetTree(PackedBitsChange.scriptContexts[target].getActiveFramesB((byte)28), -1, x, y, width, height, offsetX, offsetY, slot, slot < 0, (byte)-128);
      }
   }

   static final void runGetStringArg(ScriptState state, int unused) {
      WidgetScripts.pushText(AbstractInterfaceOverlay.getWidgetForId(state.intStack[(state.intStackPointer -= -907097457) * 699208815], 1059390092), state, -2130344754);
   }

   /**
    * When rsaKey is present, reads two longs from it into sessionKey and sessionKeyHigh; without
    * rsaKey the previous values are kept. A session key whose scaled value is negative triggers
    * entry 35 and returns false. Otherwise the result comes from applyLoginCredentials with two
    * empty strings and the scaled key.
    */
   static boolean loadSession(int unused) {
      LoginManager.connectionMode = -1020400939;
      LoginManager.activeConnection = client.connection;
      if(null != client.rsaKey) {
         PacketBuffer reader = new PacketBuffer(client.rsaKey);
         LoginManager.sessionKey = reader.readLong((byte)-96) * -4619491366376231185L;
         LoginManager.sessionKeyHigh = reader.readLong((byte)-112) * 2393606332861834889L;
      }

      if(LoginManager.sessionKey * 7657550758800113679L < 0L) {
         DisabledSetting.triggerEntry(35, (short)-19024);
         return false;
      } else {
         return TimeConstants.applyLoginCredentials(false, true, "", "", 7657550758800113679L * LoginManager.sessionKey);
      }
   }
}
