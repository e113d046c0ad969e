public class TextureInfo {
   static final int FLAG_A = 4;
   static final int FLAG_B = 16;
   public byte priority;
   static final int FLAG_C = 512;
   public byte group;
   public static final int KIND_DEFAULT = 0;
   public static final int KIND_WALL = 1;
   public static final int KIND_WALL_DECOR = 2;
   public static final int KIND_DIAGONAL = 3;
   public static final int KIND_INTERACTIVE = 4;
   public static final int KIND_GROUND_DECOR = 5;
   static final int FLAG_D = 1;
   static final int FLAG_E = 1024;
   static final int SIZE_SMALL = 4;
   static final int FLAG_F = 8;
   static final int FLAG_G = 16;
   public int sceneId;
   // Read by ClientDisplay.resolveItemId (a dynamic texture falls through to the default id); nothing in the tree sets them.
   boolean dynamic;
   int resolvedId;
   static final int FLAG_H = 64;
   static final int FLAG_I = 128;
   static final int FLAG_J = 1;
   public static final int KIND_COUNT = 13;
   public byte slot;
   static final int FLAG_K = 2048;
   static final int FLAG_L = 4096;
   public short weight;
   static final int FLAG_M = 32;
   static final int FLAG_N = 64;
   static final int FLAG_O = 32;
   static final int FLAG_P = 256;
   static final int FLAG_Q = 3;
   public static final byte PHASE_OFF = 0;
   public static final byte PHASE_ON = 1;
   static final int FLAG_R = 4;
   static final int FLAG_S = 2;
   public byte orientation;
   static final int FLAG_T = 8;
   public int textureId = 1229908967;
   public int[] cubeFaceIds = null;
   byte[] payload = null;
   public int defaultSize;
   static final int STATE_IDLE = 0;
   public byte phase;
   public boolean locked;
   public DebugCommand command;
   public byte pending;
   public byte stage;
   public byte tier;
   static final int STATE_ONE = 1;
   public static final int STATE_ONE_ALT = 1;
   static final int STATE_TWO = 2;
   public byte variant = 0;
   public static final int STATE_FOUR = 4;
   public static final int STATE_FIVE = 5;
   public static final int STATE_SIX = 6;
   public static final int STATE_SEVEN = 7;
   public static final int STATE_EIGHT = 8;
   static final int FLAG_U = 256;
   public static final int STATE_ELEVEN = 11;
   public static final int STATE_NINE = 9;
   public static final int STATE_SIXTEEN = 16;
   public static final int LEVEL_TWO = 2;
   public static final int LEVEL_THREE = 3;
   static final int FLAG_V = 512;
   static final int FLAG_W = 128;
   public boolean active;
   public boolean visible;
   // Read by 001 TerrainSpriteFrame (sprites of such targets are folded into shade 128); the decoder is not in the tree.
   public boolean hideSprite;
   public byte level;
   public static final int MODE_DEFAULT = 0;
   public byte rank;
   // The texture's mipmap flag: 003 CubeMapLoader passes blendMode != 0 as createCubeMap's mipmap
   // argument, and 003 TextureLoader (there named filtering; left-out twins 002 TextureLoader mipmapped,
   // IndexedCubeMapProvider flag) as the GL texture's mipmap argument. No file in the tree sets it.
   public byte blendMode;
   // Read by the toolkits' texture caches (002 SpriteCache, 003 TextureLoader) and the terrain batches
   // (002 TerrainTextureBatch); the texture-metadata decoder that sets them is not in the tree.
   // highPrecision picks the float pixel path; repeatX/repeatY (1 = wrap on that axis);
   // colourBlend and brightness are read as unsigned bytes; effectType is the kind tested against
   // 1/7 (RenderConstants.isNotSpecialType) and 4 (left-out twins 002 TextureLoader and 001
   // TerrainFaceBatch both call it type).
   public boolean highPrecision;
   public byte repeatX;
   public byte repeatY;
   public byte colourBlend;
   public byte brightness;
   public byte effectType;
   static final int LEVEL_TWO_ALT = 2;

   public static boolean isStandardKind(int kind) {
      // False only for kinds 1 and 7; every other value, including ones outside the named
      // constants, counts as standard.
      return 1 != kind && 7 != kind;
   }

   public static boolean isStandardMode(int mode) {
      return 1 != mode && 7 != mode;
   }

   /**
    * pending and orientation start at -1, every other number at 0.
    */
   TextureInfo() {
      this.phase = 0;
      this.locked = false;
      this.command = DebugCommand.DEFAULT;
      this.pending = -1;
      this.group = 0;
      this.stage = 0;
      this.tier = 0;
      this.priority = 0;
      this.sceneId = 0;
      this.slot = 0;
      this.active = false;
      this.visible = false;
      this.level = 0;
      this.orientation = -1;
      this.rank = 0;
      this.weight = 0;
   }

   static final void pushPlayMinutes(ScriptState spot, int dummy) {
      long playMillis = Clock.currentTimeAdjusted();
      // Whole minutes, truncated: 150000 ms gives 2.
      spot.intStack[(spot.intStackPointer -= 907097457) * 699208815 - 1] = (int)(playMillis / 60000L);
   }

   public static FlaggedEntryOverride pollPendingEntry(int dummy) {
      // Returns the entry at the cursor and advances it, or null once every entry has been handed
      // out.
      return 906979387 * SortedEntryList.cursor < SortedEntryList.entries.length
         ? SortedEntryList.entries[(SortedEntryList.cursor += 1798254835) * 906979387 - 1]
         : null;
   }

   public static final LinkedNodeWithPosition replaceEntry(int id, LinkedNodeWithPosition entry, int[] args, boolean silent, byte dummy) {
      LinkedNodeWithPosition existing = (LinkedNodeWithPosition)client.subInterfaces.takeByKey(id);
      // The old entry's children are removed before the new one is stored, and they are also
      // flagged when the widths differ.
      if (existing != null) {
         TypeConstant.unregisterIfEmpty(existing, -1927888807 * entry.x != existing.x * -1927888807, silent, -2077884388);
      }

      client.subInterfaces.putNode(entry, id);
      ClientActions.refreshAllWidgets(entry.x * -1927888807, args, -1389478047);
      ObjectDef widget = AbstractInterfaceOverlay.getWidgetForId(id, -1408987742);
      if (widget != null) {
         SlotTable.markVisibleWidget(widget, -1068236529);
      }

      // The pending object is refreshed once and then cleared, so later calls skip it.
      if (null != client.loadingWidget) {
         SlotTable.markVisibleWidget(client.loadingWidget, -911404499);
         client.loadingWidget = null;
      }

      ObjectDefinitionLoader.removeExpiredEntries((byte)56);
      if (widget != null) {
         LocationHelper.setTexturesFor(PackedBitsChange.scriptContexts[766496395 * widget.id >>> 16], widget, !silent, (byte)4);
      }

      // Model loading and the prefetch run only when the call is not silent.
      if (!silent) {
         ScriptCommands2.loadAndApplyModel(-1927888807 * entry.x, args, (byte)-3);
      }

      if (!silent && 560603547 * client.rootInterfaceId != -1) {
         DefinitionLoader5.refreshInterface(560603547 * client.rootInterfaceId, 1, (byte)1);
      }

      return entry;
   }

   static final void pushStoredCount(ScriptState spot, byte dummy) {
      spot.intStack[(spot.intStackPointer -= 907097457) * 699208815 - 1] = ClientState.settings.bank.getValue(499609359);
   }
}
