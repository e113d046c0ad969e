/**
 * Turns a value into display text according to its ConstantTable type, through four interface
 * methods that return the same result for the same input. ENUM_VALUE, ENUM_TEXT, ENUM_KEY and
 * ENUM_LABEL look the value up in the enum definition whose id is args[0]. NAMED_ID and NAMED_REF
 * take the name of the npc type with that id, and any other type gives null. Static helpers push
 * the error report count, poll a pending entry after resetting a cursor, load and cache particle
 * definitions, and turn a quaternion into a heading angle.
 */
public class TextResolver implements StringFormatter {
   @Override
   public String getName(ConstantTable type, int[] args, long value) {
      if (ConstantTable.ENUM_VALUE == type) {
         // value is cast to int, so a long outside int range is truncated before the lookup. args
         // must hold at least one element on the enum paths.
         return LoadingScreen.objectDefinitionLoader.getEnumDefinition(args[0], -570185595).getString((int) value, -16711936);
      } else if (type != ConstantTable.NAMED_ID && type != ConstantTable.NAMED_REF) {
         if (type != ConstantTable.ENUM_TEXT && ConstantTable.ENUM_KEY != type && ConstantTable.ENUM_LABEL != type) {
            return null;
         } else {
            return LoadingScreen.objectDefinitionLoader.getEnumDefinition(args[0], -570185595).getString((int) value, -16711936);
         }
      } else {
         // args is not read on the npc path, so it may be empty here.
         return AnimationLoader.npcTypes.get((int) value, (byte) -75).name;
      }
   }

   public String getLabel(ConstantTable type, int[] args, long value) {
      if (ConstantTable.ENUM_VALUE == type) {
         return LoadingScreen.objectDefinitionLoader.getEnumDefinition(args[0], -570185595).getString((int) value, -16711936);
      } else if (type != ConstantTable.NAMED_ID && type != ConstantTable.NAMED_REF) {
         if (type != ConstantTable.ENUM_TEXT && ConstantTable.ENUM_KEY != type && ConstantTable.ENUM_LABEL != type) {
            return null;
         } else {
            return LoadingScreen.objectDefinitionLoader.getEnumDefinition(args[0], -570185595).getString((int) value, -16711936);
         }
      } else {
         return AnimationLoader.npcTypes.get((int) value, (byte) -54).name;
      }
   }

   public String getDescription(ConstantTable type, int[] args, long value) {
      if (ConstantTable.ENUM_VALUE == type) {
         return LoadingScreen.objectDefinitionLoader.getEnumDefinition(args[0], -570185595).getString((int) value, -16711936);
      } else if (type == ConstantTable.NAMED_ID || type == ConstantTable.NAMED_REF) {
         return AnimationLoader.npcTypes.get((int) value, (byte) -29).name;
      } else if (type == ConstantTable.ENUM_TEXT || ConstantTable.ENUM_KEY == type || ConstantTable.ENUM_LABEL == type) {
         return LoadingScreen.objectDefinitionLoader.getEnumDefinition(args[0], -570185595).getString((int) value, -16711936);
      } else {
         return null;
      }
   }

   public String getText(ConstantTable type, int[] args, long value) {
      if (ConstantTable.ENUM_VALUE == type) {
         return LoadingScreen.objectDefinitionLoader.getEnumDefinition(args[0], -570185595).getString((int) value, -16711936);
      } else if (type != ConstantTable.NAMED_ID && type != ConstantTable.NAMED_REF) {
         if (type != ConstantTable.ENUM_TEXT && ConstantTable.ENUM_KEY != type && ConstantTable.ENUM_LABEL != type) {
            return null;
         } else {
            return LoadingScreen.objectDefinitionLoader.getEnumDefinition(args[0], -570185595).getString((int) value, -16711936);
         }
      } else {
         return AnimationLoader.npcTypes.get((int) value, (byte) -58).name;
      }
   }

   static final void pushPlayerCount(ScriptState state, int dummy) {
      // Pushes ErrorReport.reportCount as a new int on the stack.
      state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = 55367551 * ErrorReport.reportCount;
   }

   public static FlaggedEntryOverride getCurrentSession(int dummy) {
      // The cursor is reset to 0 before the poll runs.
      SortedEntryList.cursor = 0;
      return TextureInfo.pollPendingEntry(-1122588973);
   }

   public static ParticleDefinition loadDefinition(int id, byte dummy) {
      ParticleDefinition cached = (ParticleDefinition) ParticleDefinition.cache.get(id);
      // A cache hit returns the stored definition without reading the archive again.
      if (cached != null) {
         return cached;
      } else {
         byte[] data = ParticleDefinition.archive.readFileSimple(1, id, (byte) 1);
         ParticleDefinition definition = new ParticleDefinition();
         definition.id = id * 2127447249;
         // When the file is missing, the definition keeps its constructor defaults, yet still goes
         // through postDecode and caching, so a non-null definition is always returned.
         if (data != null) {
            definition.readValues(new PacketBuffer(data), -646778484);
         }

         definition.postDecode((byte) -23);
         // renderFlag 2 definitions are registered once, keyed at the current count, and the
         // definitionCache check prevents duplicates.
         if (-432948153 * definition.renderFlag == 2 && ParticleDefinition.definitionCache.takeByKey(id) == null) {
            ParticleDefinition.definitionCache.putNode(new IntValueNode(-617594851 * ParticleDefinition.count), id);
            ParticleDefinition.definitions[(ParticleDefinition.count += 906265141) * -617594851 - 1] = definition;
         }

         // Every new definition is put in the cache under its id, whether or not it was also
         // registered above.
         ParticleDefinition.cache.put(definition, id);
         return definition;
      }
   }

   public static int getHeadingAngle(Quaternion quaternion, int dummy) {
      // The unit z axis is rotated by the quaternion, and atan2(x, z) gives its heading in the x-z
      // plane.
      Vector3 axis = Vector3.obtainFromComponents(0.0F, 0.0F, 1.0F);
      axis.rotateByQuaternion(quaternion);
      double radians = Math.atan2(axis.x, axis.z);
      // axis is recycled only after atan2 has read its components.
      axis.recycle();
      // Negative results are shifted up by 2π. Example: -π/2 becomes 3π/2, which scales to 12288;
      // π/2 gives 4096.
      if (radians < 0.0D) {
         radians = Math.PI + radians + Math.PI;
      }

      return (int) (16384.0D * (radians / (2.0D * Math.PI))) & 16383;
   }
}
