/**
 * Defines fifteen fixed update constants, each built from an index (0 to 14, no repeats) and a
 * code (100 to 114), and exposes the code through getId. The class also holds static interpreter
 * helpers that work on a ScriptState's stacks and cursors. pushRequirementFlag and pushNodeLabel
 * push a value onto a script stack. clearChild empties one child slot of the current widget.
 * processPendingUpdates first drains expired ids from a shared queue. It then polls pending update
 * nodes one at a time and applies each to a variable store, a widget or the minimap flag,
 * according to the node's kind.
 */
public class ScriptUpdateType implements Identifiable {

   
   static ScriptUpdateType UPDATE_105 = new ScriptUpdateType(3, 105);
   
   
   static ScriptUpdateType UPDATE_101 = new ScriptUpdateType(14, 101);
   
   
   static ScriptUpdateType UPDATE_102 = new ScriptUpdateType(5, 102);
   
   
   static ScriptUpdateType UPDATE_103 = new ScriptUpdateType(9, 103);
   
   
   static ScriptUpdateType UPDATE_100 = new ScriptUpdateType(6, 100);
   
   
   static ScriptUpdateType UPDATE_104 = new ScriptUpdateType(4, 104);
   
   
   static ScriptUpdateType UPDATE_114 = new ScriptUpdateType(8, 114);
   
   
   /**
    * Stored as the constructor's index argument times a constant; no code in this class reads it
    * back.
    */
   int index;
   
   
   static ScriptUpdateType UPDATE_108 = new ScriptUpdateType(0, 108);
   
   
   static ScriptUpdateType UPDATE_109 = new ScriptUpdateType(10, 109);
   
   
   static ScriptUpdateType UPDATE_110 = new ScriptUpdateType(13, 110);
   
   
   static ScriptUpdateType UPDATE_111 = new ScriptUpdateType(1, 111);
   
   
   static ScriptUpdateType UPDATE_112 = new ScriptUpdateType(12, 112);
   
   
   static ScriptUpdateType UPDATE_113 = new ScriptUpdateType(7, 113);
   
   
   static ScriptUpdateType UPDATE_106 = new ScriptUpdateType(11, 106);
   
   
   static ScriptUpdateType UPDATE_107 = new ScriptUpdateType(2, 107);
   
   
   
   /**
    * Holds the constructor's code argument times a constant; getId2 turns it back into an id
    * through a second multiplier, so read it only through getId2.
    */
   int code;

   /**
    * Builds a new array on every call, so a caller can reorder or overwrite it without touching
    * other callers. The order follows neither index nor code.
    */
   static ScriptUpdateType[] values() {
      return new ScriptUpdateType[]{UPDATE_111, UPDATE_110, UPDATE_102, UPDATE_109, UPDATE_101,
            UPDATE_114, UPDATE_106, UPDATE_108, UPDATE_105, UPDATE_112, UPDATE_113,
            UPDATE_104, UPDATE_100, UPDATE_107, UPDATE_103};
   }
   
   ScriptUpdateType(int index,int code){
      this.index = index * -1849176429;
      this.code = code * -950941947;
      
   }

   /**
    * Both getId overloads delegate here, so this is the single place where the stored code is
    * converted to an id.
    */
   public int getId2() {
      return -2139820595 * this.code;
   }

	@Override
	public int getId(byte dummy) {
		return getId2();
	}
		
	public int getId() {
		return getId2();
	}

   
   /**
    * Takes an entry index from the int stack and writes a result back into the int stack. The
    * result is that chat entry's rank when a friend-chat owner is set and the index is below the
    * loaded count, and 0 otherwise. The int argument is unused.
    */
   static final void pushRequirementFlag(ScriptState state, int dummy) {
      int entryIndex = state.intStack[(state.intStackPointer -= -907097457) * 699208815];
      if(client.friendChatOwner != null && entryIndex < -933813925 * LocDefinitionLoader.loadCount) {
         state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = ConditionSet.chatEntries[entryIndex].rank;
      } else {
         state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = 0;
      }

   }
   
   static final void processPendingUpdates(int dummy) {
      // The first call passes true and each later call passes false, until findExpired returns -1
      // for an empty queue.
      for(int id = TimingUtils.crypto.queue.findExpired(true,(byte) 49); id != -1; id = TimingUtils.crypto.queue.findExpired(false,(byte) 49)) {
    	  Clock2.handleId(id,1686586070);
    	 // The & 31 mask wraps the write into a 32-slot ring, so after 32 records the oldest
    	 // entries are overwritten.
    	 client.scriptRecordE[(client.scriptEventCount -=  1709696913) * 501499535 - 1 & 31] = id;
      }

      KindEntry update = FullScreenController.pollPooledNode((byte) -68);

      // Runs until pollPooledNode returns null. The next node is fetched only after the current
      // one has been fully applied.
      while(update != null) {
         int kind = update.getKind((short) 28256);
         // The low 32 bits of key select the variable or widget. Kinds 17 and 20 also use the high
         // 32 bits as a slot number.
         long key = update.getId( -1719244290);
         // Kind 1 writes an int value into the loaded store entry and records the key in the
         // changed-int ring. Kind 2 does the same with text and the changed-string ring.
         if(1 == kind) {
            AbstractStreamDecoder stream = ClientStateController.varStoreB.loadEntry((int)key, 802561109);
            TimingUtils.crypto.queue.writeInt(stream, update.xPos * 1122151751, (short)-17337);
            client.changedVarInts[(client.changedVarIntCount += 1772137565) * -1303476235 - 1 & 31] = (int)key;
         } else if(kind == 2) {
             AbstractStreamDecoder stream =ClientStateController.varStoreB.loadEntry((int)key, 802561109);
            TimingUtils.crypto.queue.writeObject(stream, update.text, (byte) 1);
            client.changedVarStrings[(client.changedVarStringCount += 250267913) * 29332793 - 1 & 31] = (int)key;
         } else {
            ObjectDef widget;
            if(3 == kind) {
               widget = AbstractInterfaceOverlay.getWidgetForId((int)key, -638836333);
               // Compared with equals, so an unchanged description does not trigger
               // markVisibleWidget.
               if(!update.text.equals(widget.description)) {
                  widget.description = update.text;
                  SlotTable.markVisibleWidget(widget,  -1055045811);
               }
            } else if(23 == kind) {
               widget = AbstractInterfaceOverlay.getWidgetForId((int)key, 1098718399);
               // An xPos of 1 means hidden and any other value means shown; the widget is marked
               // only when this flag actually changes.
               if(update.xPos * 1122151751 == 1 != widget.hidden) {
                  widget.hidden = 1 == 1122151751 * update.xPos;
                  SlotTable.markVisibleWidget(widget,  157089748);
               }
            } else if(kind == 4) {
               widget = AbstractInterfaceOverlay.getWidgetForId((int)key, 1602480474);
               int modelType = update.xPos * 1122151751;
               int archiveRef = -1854367835 * update.yPos;
               int ambientOffset = 362936213 * update.zPos;
               // Checks all three values, and any single difference causes all three to be
               // rewritten.
               if(2090878241 * widget.modelType != modelType || archiveRef != widget.modelId * -284821247 || widget.sizeScaleA * 713872325 != ambientOffset) {
                  widget.modelType = modelType * 1417510625;
                  widget.modelId = 338364161 * archiveRef;
                  widget.sizeScaleA = ambientOffset * -610979059;
                  // Clears the cached sceneModel so the model built from the old settings is not
                  // reused.
                  widget.sceneModel = null;
                  SlotTable.markVisibleWidget(widget,  1888309320);
               }
            } else if(5 == kind) {
               widget = AbstractInterfaceOverlay.getWidgetForId((int)key, -2074821816);
               if(1122151751 * update.xPos != widget.animationId * 1785447105) {
                  // An animation id of -1 drops the frame object. Any other id reuses the existing
                  // frame or creates one, then starts that sequence.
                  if(update.xPos * 1122151751 != -1) {
                     if(widget.animationFrame == null) {
                        widget.animationFrame = new UnboundAnimationFrame();
                     }

                     widget.animationFrame.startSequence( update.xPos *1122151751,1795808443);
                  } else {
                     widget.animationFrame = null;
                  }

                  widget.animationId = 1410914823 * update.xPos;
                  SlotTable.markVisibleWidget(widget, 1034456199);
               }
            } else if(kind == 6) {
               // Expand a 15-bit colour to 24 bits
               int packed =  update.xPos * 1122151751;
               int red = packed >> 10 & 31;
               int green = packed >> 5 & 31;
               int blue = packed & 31;
               // Moves each 5-bit channel to the top of its byte, leaving the low three bits zero.
               // For example, packed 0x7FFF gives 31, 31 and 31, and the sum is 0xF80000 + 0xF800
               // + 0xF8 = 0xF8F8F8.
               int colour = (red << 19) + (green << 11) + (blue << 3);
               widget = AbstractInterfaceOverlay.getWidgetForId((int)key, -762863925);
               if(colour != widget.colour * 1599304125) {
                  widget.colour = 895111573 * colour;
                  SlotTable.markVisibleWidget(widget,  -943299937);
               }
            } else if(kind == 7) {
               widget = AbstractInterfaceOverlay.getWidgetForId((int)key, 295819080);
               boolean visible = 1122151751 * update.xPos == 1;
               // An xPos of 1 turns the orthographic flag on; any other value turns it off.
               if(visible != widget.orthographic) {
                  widget.orthographic = visible;
                  SlotTable.markVisibleWidget(widget, 1637089423);
               }
            } else if(8 == kind) {
               widget = AbstractInterfaceOverlay.getWidgetForId((int)key, 1924256514);
               if(1122151751 * update.xPos != -1472128793 * widget.modelAngleX || update.yPos * -1854367835 != widget.modelAngleY * -691135603 || 362936213 * update.zPos != widget.modelZoom * 460771659) {
                  widget.modelAngleX = 1881758881 * update.xPos;
                  widget.modelAngleY = 1599494777 * update.yPos;
                  widget.modelZoom = update.zPos * 1973399199;
                  // Applies only when modelNumber is not -1. The scaled zoom is divided by
                  // modelBaseWidth if it is positive, otherwise by baseWidth if that is positive.
                  // If neither is positive, the zoom stays as received.
                  if(-1 != 1717968391 * widget.modelNumber) {
                     if(widget.modelBaseWidth * 1810260433 > 0) {
                        widget.modelZoom = -888328093 * (widget.modelZoom * 1859791200 / (widget.modelBaseWidth * 1810260433));
                     } else if(widget.baseWidth * -42221043 > 0) {
                        widget.modelZoom = widget.modelZoom * 1859791200 / (widget.baseWidth * -42221043) * -888328093;
                     }
                  }

                  SlotTable.markVisibleWidget(widget,  -601636917);
               }
            } else if(kind == 9) {
               widget = AbstractInterfaceOverlay.getWidgetForId((int)key, 817567819);
               // Rewrites and marks the widget only when the model number or tile limit differs
               // from what is stored.
               if(1717968391 * widget.modelNumber != update.xPos * 1122151751 || update.yPos * -1854367835 != -1907424893 * widget.tileLimit) {
                  widget.modelNumber = -255383871 * update.xPos;
                  widget.tileLimit = -1736506953 * update.yPos;
                  SlotTable.markVisibleWidget(widget, 1184820748);
               }
            } else if(10 == kind) {
               widget = AbstractInterfaceOverlay.getWidgetForId((int)key, -626085408);
               if(update.xPos * 1122151751 != -1668211695 * widget.translateX || widget.translateY * 1497640929 != -1854367835 * update.yPos || 362936213 * update.zPos != -1676320941 * widget.modelAngleZ) {
                  widget.translateX = 1991863255 * update.xPos;
                  widget.translateY = update.yPos * -1966231483;
                  widget.modelAngleZ = update.zPos * -181028745;
                  SlotTable.markVisibleWidget(widget, -1132370980);
               }
            } else if(11 == kind) {
               widget = AbstractInterfaceOverlay.getWidgetForId((int)key, -1568986874);
               // Both position modes are reset to 0, and the base and current coordinates are set
               // together. Unlike most kinds, this one marks the widget without comparing first.
               widget.xPositionMode = 0;
               widget.x = (widget.baseX = update.xPos * -75987681) * -1770611863;
               widget.yPositionMode = 0;
               widget.y = (widget.baseY = -1376567437 * update.yPos) * 657442481;
               SlotTable.markVisibleWidget(widget, -1207886494);
            } else if(12 == kind) {
               widget = AbstractInterfaceOverlay.getWidgetForId((int)key, -1479586543);
               int clip = update.xPos * 1122151751;
               // Scrolling applies only to a non-null widget whose widgetType is 0.
               if(widget != null && -235397643 * widget.widgetType == 0) {
                  // Clamps the scroll to the range 0 to scrollHeight - layoutHeight. For example,
                  // with 300 and 100 a request of 250 becomes 200 and a request of -5 becomes 0.
                  // The lower clamp runs last, so a widget shorter than its viewport ends at 0.
                  if(clip > 1634154709 * widget.scrollHeight - 1524635299 * widget.layoutHeight) {
                     clip = 1634154709 * widget.scrollHeight - 1524635299 * widget.layoutHeight;
                  }

                  if(clip < 0) {
                     clip = 0;
                  }

                  if(171582871 * widget.scrollY != clip) {
                     widget.scrollY = clip * -553473497;
                     SlotTable.markVisibleWidget(widget,  -990353325);
                  }
               }
            } else if(13 == kind) {
               widget = AbstractInterfaceOverlay.getWidgetForId((int)key, -793173786);
               // Kinds 13, 15, 16, 21 and 22 set a single field without comparing and without
               // calling markVisibleWidget.
               widget.spriteId = update.xPos * 101428303;
            } else if(kind == 14) {
               // Kind 14 ignores key and only sets the shared minimap flag position.
               MinimapRenderer.flagAltSprite = true;
               MinimapRenderer.flagX = 173635429 * update.xPos;
               MinimapRenderer.flagY = -210362797 * update.yPos;
            } else if(15 == kind) {
               widget = AbstractInterfaceOverlay.getWidgetForId((int)key, 2089584678);
               widget.fontId = update.xPos * -135982295;
            } else if(21 == kind) {
               widget = AbstractInterfaceOverlay.getWidgetForId((int)key,-1187776863);
               widget.blocksClickThrough = 1 == update.xPos * 1122151751;
            } else if(22 == kind) {
               widget = AbstractInterfaceOverlay.getWidgetForId((int)key,-1013795424);
               widget.castsShadow = 1 == update.xPos * 1122151751;
            } else if(16 == kind) {
               widget = AbstractInterfaceOverlay.getWidgetForId((int)key,-2022143033);
               widget.unusedO = update.xPos * 1441248951;
            } else if(17 == kind) {
               widget = AbstractInterfaceOverlay.getWidgetForId((int)key,1636824322);
               // The slot comes from the high half of key. Both values are cut to short before
               // setRecolor, and kind 20 treats them the same way for setRetexture3.
               int slot = (int)(key >> 32);
               widget.setRecolor(slot, (short)(update.xPos * 1122151751), (short)(update.yPos * -1854367835), 1465459449);
            } else if(20 == kind) {
               widget = AbstractInterfaceOverlay.getWidgetForId((int)key, 405987664);
               int slot = (int)(key >> 32);
               widget.setRetexture3(slot, (short)(1122151751 * update.xPos), (short)(-1854367835 * update.yPos), (byte) -96);
            }
         }

         update = FullScreenController.pollPooledNode((byte) -25);
      }

   }
   
   static final void pushNodeLabel(ScriptState state, byte dummy) {
      // Pushes the current node's name onto the object stack; the byte argument is unused.
      state.objectStack[(state.objectStackPointer += 1241736361) * 157384601 - 1] = state.currentNode.name;
   }
   
   static final void clearChild(ScriptState state, int dummy) {
      // Uses altCursor while the script is paused and cursor otherwise, so the paused flag decides
      // which frame's widget is edited.
      FrameCursor handle = state.paused ? state.altCursor : state.cursor;
// A childIndex of -1 means there is no child to clear, so the method throws. The exception is the
// same in both branches.
if(-1 == -851493573 * handle.currentObject.childIndex) 
{
   if(state.paused) {
      throw new RuntimeException("");
   } else {
      throw new RuntimeException("");
   }
} 
else
{
   ObjectDef widget = handle.getCurrentFrame((byte) 120);
   // Sets only that entry of children to null, so the array keeps its length and the other slots
   // are left as they were.
   widget.children[handle.currentObject.childIndex * -851493573] = null;
   SlotTable.markVisibleWidget(widget,  -622241454);
}
   }

   
}
