public final class client extends AppletBase {

   /**
    * Clears the cache first, so a non-null value after resolveRoot means this call filled it.
    * Clears it again after drawing so the next refresh starts empty.
    */
   static final void refreshLocalRegion() {
      RenderCache.nodeCache = null;
      InterfaceLayout.resolveRoot(pendingAction * 560603547, 0, 0, viewportWidth * 390643331, viewportHeight * 1311449751, 0, 0, -1, -1024248249);
      if(null != RenderCache.nodeCache) {
         // The component id is -1 whenever draggedWidget is the same reference as
         // GameLogic.pendingQueue.
         BaseEntity.drawComponents(RenderCache.nodeCache, -1412584499, 0, 0, viewportWidth * 390643331, viewportHeight * 1311449751, MouseInput.currentX * -939643135, MouseMotion.currentY * -1877663867, GameLogic.pendingQueue == draggedWidget?-1:draggedWidget.componentId * 1436940439, true, (byte)-15);
         RenderCache.nodeCache = null;
      }

   }

   /**
    * Same steps as refreshLocalRegion. Only the trailing arguments to resolveRoot and
    * drawComponents differ.
    */
   final static void refreshViewRegion() {
      RenderCache.nodeCache = null;
      InterfaceLayout.resolveRoot(pendingAction * 560603547, 0, 0, viewportWidth * 390643331, viewportHeight * 1311449751, 0, 0, -1, 552886244);
      if(null != RenderCache.nodeCache) {
         BaseEntity.drawComponents(RenderCache.nodeCache, -1412584499, 0, 0, viewportWidth * 390643331, viewportHeight * 1311449751, MouseInput.currentX * -939643135, MouseMotion.currentY * -1877663867, GameLogic.pendingQueue == draggedWidget?-1:draggedWidget.componentId * 1436940439, true, (byte)-107);
         RenderCache.nodeCache = null;
      }

   }

   /**
    * Same steps as refreshLocalRegion. Only the trailing arguments to resolveRoot and
    * drawComponents differ.
    */
   static final void refreshSceneRegion() {
      RenderCache.nodeCache = null;
      InterfaceLayout.resolveRoot(pendingAction * 560603547, 0, 0, viewportWidth * 390643331, viewportHeight * 1311449751, 0, 0, -1, 530569597);
      if(null != RenderCache.nodeCache) {
         BaseEntity.drawComponents(RenderCache.nodeCache, -1412584499, 0, 0, viewportWidth * 390643331, viewportHeight * 1311449751, MouseInput.currentX * -939643135, MouseMotion.currentY * -1877663867, GameLogic.pendingQueue == draggedWidget?-1:draggedWidget.componentId * 1436940439, true, (byte)-102);
         RenderCache.nodeCache = null;
      }

   }

   /**
    * Same steps as refreshLocalRegion. Only the trailing arguments to resolveRoot and
    * drawComponents differ.
    */
   static final void refreshRemoteRegion() {
      RenderCache.nodeCache = null;
      InterfaceLayout.resolveRoot(pendingAction * 560603547, 0, 0, viewportWidth * 390643331, viewportHeight * 1311449751, 0, 0, -1, -1553837864);
      if(null != RenderCache.nodeCache) {
         BaseEntity.drawComponents(RenderCache.nodeCache, -1412584499, 0, 0, viewportWidth * 390643331, viewportHeight * 1311449751, MouseInput.currentX * -939643135, MouseMotion.currentY * -1877663867, GameLogic.pendingQueue == draggedWidget?-1:draggedWidget.componentId * 1436940439, true, (byte)-17);
         RenderCache.nodeCache = null;
      }

   }

   /**
    * When tryLoad fails nothing is drawn. A clientId of -1 flags the first 112 slots, and any
    * other value indexes dirtyFlags directly, so it must lie within the array. The clientId < 0
    * argument is true for any negative id.
    */
   static final void queueEntityDraw(int model, int x, int y, int width, int height, int zoom, int extra, int clientId) {
      if(!EntityLookup.tryLoad(model, null, (byte)-76)) {
         // not available yet: mark the slot, or every slot, for a later redraw
         if(-1 != clientId) {
            dirtyFlags[clientId] = true;
         } else {
            for(int i = 0; i < 112; ++i) {
               dirtyFlags[i] = true;
            }
         }

      } else {
         BaseEntity.drawComponents(OpTable.entries[model].getComponents((byte)121), -1, x, y, width, height, zoom, extra, clientId, clientId < 0, (byte)-8);
      }
   }

   /**
    * Behaves like queueEntityDraw and differs only in the byte arguments.
    */
   static final void queueEntityDrawAlt(int model, int x, int y, int width, int height, int zoom, int extra, int clientId) {
      if(!EntityLookup.tryLoad(model, null, (byte)-46)) {
         // not available yet: mark the slot, or every slot, for a later redraw
         if(-1 != clientId) {
            dirtyFlags[clientId] = true;
         } else {
            for(int i = 0; i < 112; ++i) {
               dirtyFlags[i] = true;
            }
         }

      } else {
         BaseEntity.drawComponents(OpTable.entries[model].getComponents((byte)17), -1, x, y, width, height, zoom, extra, clientId, clientId < 0, (byte)-16);
      }
   }

   /**
    * Writes z, then offsetY, then offsetX, each with its own encoding. The reading side must
    * decode the fields in this order.
    */
   static final void writeCoords(NetRequest packet, int z, int offsetX, int offsetY) {
      packet.buffer.writeShortAdd(z, -817007598);
      packet.buffer.writeByteSub(offsetY, -1410828566);
      packet.buffer.writeShortLE(offsetX, -2050483723);
   }

   /**
    * x picks one of ten action packet types. Values outside 1..10 queue nothing, and because each
    * branch tests a different value, at most one packet is queued per call.
    */
   static void queueSpotAnimation(StreamWriter writer, Widget anim, int x, int y, int spotAnimId) {
      NetRequest packet;
      if(1 == x) {
         packet = PacketFactory.create(PacketType.ACTION_1, writer.cipher, -606634390);
         ComponentDecoder.setPosition(packet, y, spotAnimId, anim.interfaceId * 1717968391, (byte)25);
         writer.enqueueThird(packet, 44945675);
      }

      if(2 == x) {
         packet = PacketFactory.create(PacketType.ACTION_2, writer.cipher, -58969964);
         ComponentDecoder.setPosition(packet, y, spotAnimId, anim.interfaceId * 1717968391, (byte)84);
         writer.enqueueThird(packet, 1838013120);
      }

      if(3 == x) {
         packet = PacketFactory.create(PacketType.ACTION_3, writer.cipher, 1822628629);
         ComponentDecoder.setPosition(packet, y, spotAnimId, anim.interfaceId * 1717968391, (byte)111);
         writer.enqueueThird(packet, 1007712308);
      }

      if(4 == x) {
         packet = PacketFactory.create(PacketType.ACTION_4, writer.cipher, 1411282465);
         ComponentDecoder.setPosition(packet, y, spotAnimId, anim.interfaceId * 1717968391, (byte)49);
         writer.enqueueThird(packet, 2043393705);
      }

      if(x == 5) {
         packet = PacketFactory.create(PacketType.ACTION_5, writer.cipher, 1244675260);
         ComponentDecoder.setPosition(packet, y, spotAnimId, anim.interfaceId * 1717968391, (byte)48);
         writer.enqueueThird(packet, 1034599714);
      }

      if(6 == x) {
         packet = PacketFactory.create(PacketType.ACTION_6, writer.cipher, 2097670104);
         ComponentDecoder.setPosition(packet, y, spotAnimId, anim.interfaceId * 1717968391, (byte)123);
         writer.enqueueThird(packet, 340519016);
      }

      if(7 == x) {
         packet = PacketFactory.create(PacketType.ACTION_7, writer.cipher, 442480851);
         ComponentDecoder.setPosition(packet, y, spotAnimId, anim.interfaceId * 1717968391, (byte)76);
         writer.enqueueThird(packet, 1401719825);
      }

      if(x == 8) {
         packet = PacketFactory.create(PacketType.ACTION_8, writer.cipher, 2097677126);
         ComponentDecoder.setPosition(packet, y, spotAnimId, anim.interfaceId * 1717968391, (byte)67);
         writer.enqueueThird(packet, 51814576);
      }

      if(9 == x) {
         packet = PacketFactory.create(PacketType.ACTION_9, writer.cipher, 597946051);
         ComponentDecoder.setPosition(packet, y, spotAnimId, anim.interfaceId * 1717968391, (byte)40);
         writer.enqueueThird(packet, 350196539);
      }

      if(x == 10) {
         packet = PacketFactory.create(PacketType.ACTION_10, writer.cipher, -229242864);
         ComponentDecoder.setPosition(packet, y, spotAnimId, anim.interfaceId * 1717968391, (byte)42);
         writer.enqueueThird(packet, 1965355633);
      }

   }

   /**
    * Declared volatile so a write from another thread is visible to the refresh methods on their
    * next read.
    */
   public static volatile int pendingAction;
   public static Widget draggedWidget;
   public static boolean[] dirtyFlags;
}
