/*
 * Keeps a sound system's channels cancelled from a background loop and holds several script-opcode
 * handlers. run, the entry point when handed to a Thread, and four methods with the same body
 * repeat one pass until the owner's stopped flag is set. Each pass reads the owner's channel map
 * afresh, calls cancelAll on every channel of each key that is not flagged, then calls
 * LinkedNode.emitLongDigits(50L) before the next pass. An exception anywhere ends the loop and is
 * reported. The static handlers read operands from ScriptState stacks to set zoom, spawn an effect
 * or send a two-string packet, and sendAllKeys writes one byte per archive file count in a fixed
 * order.
 */
import java.util.HashMap;
import java.util.Iterator;

class ConsoleUpdater implements Runnable {
   /**
    * Supplies both the stopped flag that ends the loop and the channel map each pass walks; the
    * loop only reads them.
    */
   ThreadedSoundSystem owner;
   static int threadCounter;

   /**
    * Same loop as run, differing only in the constant arguments it passes.
    */
   public void processPending() {
      try {
         // The flag is checked once per pass, so setting it takes effect only after the current
         // pass and its wait have finished.
         while(!this.owner.stopped) {
            // The map is fetched again on every pass rather than kept between passes.
            HashMap map = this.owner.getChannelMap(-895278304);
            Iterator iterator = map.keySet().iterator();

            while(iterator.hasNext()) {
               StateKind priority = (StateKind)iterator.next();
               // Keys marked flagged are skipped, and their channels are left untouched.
               if (!priority.flagged) {
                  MusicTrack[] channels = (MusicTrack[])map.get(priority);

                  for(int i = 0; i < channels.length; ++i) {
                     channels[i].cancelAll(1629596757);
                  }
               }
            }

            LinkedNode.emitLongDigits(50L);
         }
      } catch (Exception e) {
         DefinitionCache2.reportError((String)null, e, -901590512);
      }

   }

   public void processPendingAlt() {
      try {
         while(!this.owner.stopped) {
            HashMap map = this.owner.getChannelMap(-1349723869);
            Iterator iterator = map.keySet().iterator();

            while(iterator.hasNext()) {
               StateKind priority = (StateKind)iterator.next();
               if (!priority.flagged) {
                  MusicTrack[] channels = (MusicTrack[])map.get(priority);

                  for(int i = 0; i < channels.length; ++i) {
                     channels[i].cancelAll(1629596757);
                  }
               }
            }

            LinkedNode.emitLongDigits(50L);
         }
      } catch (Exception e) {
         DefinitionCache2.reportError((String)null, e, 606180797);
      }

   }

   ConsoleUpdater(ThreadedSoundSystem owner) {
      this.owner = owner;
   }

   public void processPendingSecond() {
      try {
         while(!this.owner.stopped) {
            HashMap map = this.owner.getChannelMap(-743518044);
            Iterator iterator = map.keySet().iterator();

            while(iterator.hasNext()) {
               StateKind priority = (StateKind)iterator.next();
               if (!priority.flagged) {
                  MusicTrack[] channels = (MusicTrack[])map.get(priority);

                  for(int i = 0; i < channels.length; ++i) {
                     channels[i].cancelAll(1629596757);
                  }
               }
            }

            LinkedNode.emitLongDigits(50L);
         }
      } catch (Exception e) {
         DefinitionCache2.reportError((String)null, e, -1113145247);
      }

   }

   /**
    * Thread entry point; it returns only when the owner stops or an exception ends the loop.
    */
   @Override
   public void run() {
      try {
         while(!this.owner.stopped) {
            HashMap map = this.owner.getChannelMap(-1405119638);
            Iterator iterator = map.keySet().iterator();

            while(iterator.hasNext()) {
               StateKind priority = (StateKind)iterator.next();
               if (!priority.flagged) {
                  MusicTrack[] channels = (MusicTrack[])map.get(priority);

                  for(int i = 0; i < channels.length; ++i) {
                     channels[i].cancelAll(1629596757);
                  }
               }
            }

            LinkedNode.emitLongDigits(50L);
         }
      } catch (Exception e) {
         DefinitionCache2.reportError((String)null, e, -643560588);
      }

   }

   public void processPendingThird() {
      try {
         while(!this.owner.stopped) {
            HashMap map = this.owner.getChannelMap(-111731076);
            Iterator iterator = map.keySet().iterator();

            while(iterator.hasNext()) {
               StateKind priority = (StateKind)iterator.next();
               if (!priority.flagged) {
                  MusicTrack[] channels = (MusicTrack[])map.get(priority);

                  for(int i = 0; i < channels.length; ++i) {
                     channels[i].cancelAll(1629596757);
                  }
               }
            }

            LinkedNode.emitLongDigits(50L);
         }
      } catch (Exception e) {
         DefinitionCache2.reportError((String)null, e, -1530788658);
      }

   }

   static final void executeMoveScript(ScriptState state, int ignored) {
      // A paused state uses the alternate cursor, and the op runs on that cursor's current object.
      FrameCursor cursor = state.paused ? state.altCursor : state.cursor;
      ClientPlane.runObjectOp(cursor.currentObject, state, (byte)1);
   }

   /**
    * maxShake is written after clipPitch, one slot further along.
    */
   static final void pushClientShorts(ScriptState state, int ignored) {
      state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = client.clipPitch;
      state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = client.maxShake;
   }

   static final void drawSprite(ScriptState state, int ignored) {
      // Adjusts the int pointer once and reads three consecutive operands starting at the new
      // position. The first two and the third go into the effect call; every other argument is
      // fixed.
      state.intStackPointer -= 1573674925;
      int first = state.intStack[state.intStackPointer * 699208815];
      int second = state.intStack[state.intStackPointer * 699208815 + 1];
      int third = state.intStack[state.intStackPointer * 699208815 + 2];
      IndexedCache.curveOwner.spawnEffectAt(CameraResetter.kind1600, first, second, 255, SlotKind.KIND_THREE.getMaskChecked(1883701142), TargetMode.NONE, 0.0F, 0.0F, null, 0, 256, third, 885995795);
   }

   static final void sendStringPacket(ScriptState state, int ignored) {
      // The string read first is also written first, so the packet order follows the read order,
      // not stack order.
      String first = (String)state.objectStack[(state.objectStackPointer -= 1241736361) * 157384601];
      String second = (String)state.objectStack[(state.objectStackPointer -= 1241736361) * 157384601];
      OutgoingPacket segment = RenderTarget.createPacket(OutgoingPacketType.type16, client.connection.cipher, -821189850);
      // The short prefix is the sum of both encoded string lengths, so a reader can skip the whole
      // payload.
      segment.buffer.writeShort(QueuedInputListener.encodedStringLength(first, (byte)52) + QueuedInputListener.encodedStringLength(second, (byte)-88), -1923584755);
      segment.buffer.writeCString(first, (byte)16);
      segment.buffer.writeCString(second, (byte)16);
      client.connection.pushSegment(segment, 910021757);
   }

   static final void executeIntCommand(ScriptState state, byte ignored) {
      // The single int read at the adjusted pointer becomes the new zoom level.
      Counter.setZoomLevel(state.intStack[(state.intStackPointer -= -907097457) * 699208815], (byte)11);
   }

   /**
    * Writes 34 bytes, or 36 when not in low-memory mode, in a fixed order. The byte count depends
    * on that mode, so the reader's layout has to match it.
    */
   static void sendAllKeys(PacketBuffer buffer, byte ignored) {
      buffer.writeByte(DefinitionRecord.archive.getFileCount(158581064), (byte)-11);
      buffer.writeByte(ArchiveSlots.cacheAux.getFileCount(695701404), (byte)-74);
      buffer.writeByte(DefinitionLoader5.sharedArchive.getFileCount(1865905388), (byte)28);
      buffer.writeByte(ResizeOption.configArchive.getFileCount(797565391), (byte)66);
      buffer.writeByte(UrlStreamTask.archive.getFileCount(-303585859), (byte)-29);
      buffer.writeByte(OutgoingPacketQueue.indexedArchive.getFileCount(1041576673), (byte)2);
      buffer.writeByte(ArchiveSlots.providerIndex.getFileCount(-1704597777), (byte)-32);
      buffer.writeByte(ArchiveSlots.providerData.getFileCount(-52632579), (byte)-55);
      buffer.writeByte(ScriptHandlers2.archive.getFileCount(609143194), (byte)63);
      buffer.writeByte(RsaHandshakeReader.archive.getFileCount(304180026), (byte)21);
      buffer.writeByte(Location.indexedArchive.getFileCount(-63064564), (byte)13);
      if (!client.lowMemory) {
         buffer.writeByte(ArchiveSlots.animationArchive.getFileCount(955356527), (byte)-21);
      }
      buffer.writeByte(IdentityKit.sharedArchive.getFileCount(-1783428586), (byte)-7);
      buffer.writeByte(ColorPalette.archive.getFileCount(-474213121), (byte)-38);
      buffer.writeByte(DebugCommand.indexedArchive.getFileCount(-1839477663), (byte)-106);
      buffer.writeByte(ArchiveSlots.modelCacheArchive.getFileCount(1203318187), (byte)26);
      buffer.writeByte(ScriptConstants.mainCacheArchive.getFileCount(1059013816), (byte)47);
      buffer.writeByte(CollisionMath.archive.getFileCount(-1921954467), (byte)-23);
      buffer.writeByte(ArchiveSlots.resourceGroupArchive.getFileCount(1263257949), (byte)-20);
      buffer.writeByte(ArchiveSlots.offsetArchive.getFileCount(-266182144), (byte)-63);
      buffer.writeByte(ArchiveSlots.resourceArchive.getFileCount(209785174), (byte)-36);
      buffer.writeByte(ArchiveSlots.resourceIndexArchive.getFileCount(-569197492), (byte)78);
      buffer.writeByte(CpuidRecord.indexedArchive.getFileCount(1267424189), (byte)-5);
      buffer.writeByte(LanguageConfigList.configArchive.getFileCount(-1946333293), (byte)-26);
      buffer.writeByte(ObjectDefinitionLoader.sharedArchive.getFileCount(608680981), (byte)28);
      buffer.writeByte(ArchiveSlots.canvasArchive.getFileCount(-1833951593), (byte)-24);
      buffer.writeByte(MarkupTextRenderer.archive.getFileCount(-371270766), (byte)-26);
      buffer.writeByte(ScriptHelper.archive.getFileCount(-1800231594), (byte)-49);
      // The revision and a static counter are written in the middle of the archive counts, so
      // their position in the sequence matters.
      buffer.writeByte(CacheFlag.getRevision(), (byte)14);
      buffer.writeByte(CanvasStore.getStaticCounter((byte)-18), (byte)-81);
      buffer.writeByte(ArchiveSlots.drawableArchive.getFileCount(-2044166290), (byte)-54);
      buffer.writeByte(ArchiveSlots.models.getFileCount(-547942438), (byte)27);
      buffer.writeByte(ArchiveSlots.effectArchive.getFileCount(64955449), (byte)-58);
      // Two zero bytes are always written here.
      buffer.writeByte(0, (byte)61);
      buffer.writeByte(0, (byte)-4);
      if (!client.lowMemory) {
         buffer.writeByte(Kind2.archive.getFileCount(-1678373365), (byte)-17);
      }
   }
}
