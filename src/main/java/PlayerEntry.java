/**
 * Holds a player's online flag and their current, display and old names; oldName lets name checks
 * match a renamed player. The static helpers clear BitReader state, reload a fixed run of
 * ClientState.settings entries before refreshing display state, and reset local entity tracking
 * for a mode from 0 to 2.
 */
public class PlayerEntry {
   public boolean online;
   public String name;
   public String displayName;
   public String oldName;

   PlayerEntry() {
   }

   static void clearCachedState(int dummy) {
      BitReader.machine = null;
      BitReader.running = false;
   }

   public static void resetInterfaceState(boolean flag, short dummy) {
      // Settings are reloaded in a fixed order, each with its own second argument. That argument
      // is 1 for both wardrobe entries and for bounties, 2 for social, a value derived from
      // ModeType.MODE_0 for friends, and 0 for the rest.
      ClientState.settings.readPacketData(ClientState.settings.wardrobeCopy, 1, (byte)14);
      ClientState.settings.readPacketData(ClientState.settings.wardrobe, 1, (byte)14);
      ClientState.settings.readPacketData(ClientState.settings.equipment, 0, (byte)14);
      ClientState.settings.readPacketData(ClientState.settings.hints, 0, (byte)14);
      ClientState.settings.readPacketData(ClientState.settings.clan, 0, (byte)14);
      ClientState.settings.readPacketData(ClientState.settings.stats, 0, (byte)14);
      ClientState.settings.readPacketData(ClientState.settings.inventory, 0, (byte)14);
      ClientState.settings.readPacketData(ClientState.settings.music, 0, (byte)14);
      ClientState.settings.readPacketData(ClientState.settings.reputation, 0, (byte)14);
      ClientState.settings.readPacketData(ClientState.settings.sounds, 0, (byte)14);
      ClientState.settings.readPacketData(ClientState.settings.tutorial, 0, (byte)14);
      ClientState.settings.readPacketData(ClientState.settings.prayers, 0, (byte)14);
      ClientState.settings.readPacketData(ClientState.settings.skills, 0, (byte)14);
      ClientState.settings.readPacketData(ClientState.settings.backupSkills, 0, (byte)14);
      ClientState.settings.readPacketData(ClientState.settings.spells, 0, (byte)14);
      ClientState.settings.readPacketData(ClientState.settings.friends, -1299970869 * ModeType.MODE_0.code, (byte)14);
      ClientState.settings.readPacketData(ClientState.settings.settings, 0, (byte)14);
      // The data file is deactivated only when it exists, is ready and is active. This happens
      // between the settings reload and the seasons reload.
      if(LinkList.dataFile != null && LinkList.dataFile.isReady() && LinkList.dataFile.isActive()) {
         LinkList.dataFile.deactivate();
      }

      ClientState.settings.readPacketData(ClientState.settings.seasons, 0, (byte)14);
      ClientState.settings.readPacketData(ClientState.settings.appearance, 0, (byte)14);
      ArchiveLoader.sendDisplayMode((byte)1);
      ClientState.settings.readPacketData(ClientState.settings.social, 2, (byte)14);
      ClientState.settings.readPacketData(ClientState.settings.bounties, 1, (byte)14);
      SpotAnimation.refreshSettings((byte)-30);
      client.worldMap.getAnimator(-40278644).enableReset((byte)120);
      client.settingsDirty = true;
   }

   public static void setMode(int mode, byte dummy) {
      // Out-of-range modes fall back to 0, so mode 5 or mode -1 behaves like mode 0.
      if(mode < 0 || mode > 2) {
         mode = 0;
      }

      LocalEntityRegistry.indexBitsSeed = mode * 585062569;
      // The tracker array has one slot more than the bit mask for the chosen mode, so indices 0
      // through the mask value are valid. Both counters restart at 0.
      MapRegionUtil.entityTrackers = new EntityTracker[CipheredBitBuffer.bitMasks[-1220097127 * LocalEntityRegistry.indexBitsSeed] + 1];
      LocalEntityRegistry.resetCount = 0;
      LocalEntityRegistry.writeIndex = 0;
   }
}
