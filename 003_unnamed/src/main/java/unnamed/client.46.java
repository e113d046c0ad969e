public final class client extends BaseClient {


	public static final void sendPublicChat(String message) {
		// Without an active channel nothing is queued.
		if(SymbolTable.activeChannel == null) return;
		StreamWriter writerNode = SessionFactory.getWriter(1842255712);
		NetRequest request = PacketBuilder.create(PacketType.SEND_CHAT, writerNode.cipher, -265033976);
		request.buffer.writeByte(ArrayUtil2.encodedLength(message, (byte)39), (byte)-18);
		request.buffer.writeString(message, (byte)16);
		writerNode.enqueueThird(request, 840925084);
	}


	public static final void sendChatPrivate(String message) {
		// An empty message sends nothing. It is sent under NAME_REQUEST with a length byte
		// followed by the string.
		if(message.equals("")) return;
		StreamWriter writerNode = SessionFactory.getWriter(-1892392784);
		NetRequest request = PacketBuilder.create(PacketType.NAME_REQUEST, writerNode.cipher, 1839667645);
		request.buffer.writeByte(ArrayUtil2.encodedLength(message, (byte)-50), (byte)42);
		request.buffer.writeString(message, (byte)16);
		writerNode.enqueueThird(request, 1056226267);
	}


	public static final void sendNameRequest(String name) {
		if(name.equals("")) return;
		StreamWriter writerNode = SessionFactory.getWriter(1389559759);
		NetRequest request = PacketBuilder.create(PacketType.NAME_REQUEST, writerNode.cipher, 282643185);
		request.buffer.writeByte(ArrayUtil2.encodedLength(name, (byte)-7), (byte)-44);
		request.buffer.writeString(name, (byte)16);
		writerNode.enqueueThird(request, 1931362739);
	}


	public static final void sendResetPacket() {
		StreamWriter writerNode = SessionFactory.getWriter(1678826901);
		NetRequest request = PacketBuilder.create(PacketType.NAME_REQUEST, writerNode.cipher, -410744976);
		// Length byte 0 with no string means an empty payload under NAME_REQUEST.
		request.buffer.writeByte(0, (byte)46);
		writerNode.enqueueThird(request, 813162723);
	}


	public static final void sendResetOther() {
		StreamWriter writerNode = SessionFactory.getWriter(-2106578257);
		NetRequest request = PacketBuilder.create(PacketType.NAME_REQUEST, writerNode.cipher, -776899237);
		request.buffer.writeByte(0, (byte)83);
		writerNode.enqueueThird(request, 1598911351);
	}


	public static final void sendSetFlag(boolean isClanFlag, int index) {
		ListType flags = isClanFlag ? SharedState.primaryEntries : GameState2.secondaryEntries;
		// Guards a missing list and an out-of-range index before the array read; both return
		// without sending.
		if(null == flags || index < 0 || index >= flags.count * -1299484335) return;
		Angles fe = flags.entries[index];
		// Only entries whose state is -1 are sent; any other state is a silent no-op.
		if(fe.state != -1) return;
		String flagName = fe.name;
		StreamWriter writerNode = SessionFactory.getWriter(1421106738);
		NetRequest request = PacketBuilder.create(PacketType.SET_ENTRY_FLAG, writerNode.cipher, 603676268);
		// Payload length is one flag byte, a two-byte index and the name, so an encoded name
		// length of 5 gives 8.
		request.buffer.writeByte(3 + ArrayUtil2.encodedLength(flagName, (byte)48), (byte)29);
		request.buffer.writeByte(isClanFlag ? 1 : 0, (byte)61);
		request.buffer.writeShort(index, -457251859);
		request.buffer.writeString(flagName, (byte)16);
		writerNode.enqueueThird(request, 754689657);
	}


	public static final void sendSetFlagAlt(boolean isClanFlag, int index) {
		ListType flags = isClanFlag ? SharedState.primaryEntries : GameState2.secondaryEntries;
		if(null == flags || index < 0 || index >= flags.count * -1299484335) return;
		Angles fe = flags.entries[index];
		if(fe.state != -1) return;
		String flagName = fe.name;
		StreamWriter writerNode = SessionFactory.getWriter(1541729671);
		NetRequest request = PacketBuilder.create(PacketType.SET_ENTRY_FLAG, writerNode.cipher, 1673800666);
		request.buffer.writeByte(3 + ArrayUtil2.encodedLength(flagName, (byte)16), (byte)-33);
		request.buffer.writeByte(isClanFlag ? 1 : 0, (byte)-22);
		request.buffer.writeShort(index, -473381991);
		request.buffer.writeString(flagName, (byte)16);
		writerNode.enqueueThird(request, 1347731994);
	}


	static final void playAreaEffect(int areaId, int x, int z, boolean isSystem) {
		if(!EntityLookup.isLoaded(areaId, null, (byte)-40)) return;
		EntityRenderer.playEffect(Tables.definitions[areaId].effectId, -1, x, z, isSystem, -1717346052);
	}


	static final void updateTrackedEntities() {
		for(int g = 0; g < -640536251*npcCount2; g++) {
			// Slots with no node in npcList are skipped, not treated as an error.
			int i = npcIndices[g];
			LinkedNode le = (LinkedNode)npcList.get(i);
			if(le != null) NpcUpdater.update((PlayerNpc)le.value, false, (byte)-91);
		}
	}


	public static final void sendToggleIgnoreAt(int index, boolean isClanChat) {
		// Always reads primaryEntries; isClanChat only sets the flag byte and does not pick the
		// list.
		if(SharedState.primaryEntries == null) return;
		if(index < 0 || index >= SharedState.primaryEntries.count * -1299484335) return;
		Angles fe = SharedState.primaryEntries.entries[index];
		StreamWriter writerNode = SessionFactory.getWriter(-2089913329);
		NetRequest request = PacketBuilder.create(PacketType.TOGGLE_ENTRY, writerNode.cipher, 91413249);
		// The index short comes before the flag byte here, the reverse of sendSetFlag; each packet
		// keeps its own field order.
		request.buffer.writeByte(3 + ArrayUtil2.encodedLength(fe.name, (byte)45), (byte)-113);
		request.buffer.writeShort(index, -1849009274);
		request.buffer.writeByte(isClanChat ? 1 : 0, (byte)13);
		request.buffer.writeString(fe.name, (byte)16);
		writerNode.enqueueThird(request, 1701077366);
	}


	public static final void sendToggleFriendMute(int index, boolean isSystem) {
		if(SharedState.primaryEntries == null) return;
		if(index < 0 || index >= SharedState.primaryEntries.count * -1299484335) return;
		Angles fe = SharedState.primaryEntries.entries[index];
		StreamWriter writerNode = SessionFactory.getWriter(1373496521);
		NetRequest request = PacketBuilder.create(PacketType.TOGGLE_ENTRY, writerNode.cipher, -166718951);
		request.buffer.writeByte(3 + ArrayUtil2.encodedLength(fe.name, (byte)51), (byte)14);
		request.buffer.writeShort(index, -1840074989);
		request.buffer.writeByte(isSystem ? 1 : 0, (byte)-86);
		request.buffer.writeString(fe.name, (byte)16);
		writerNode.enqueueThird(request, 262453102);
	}


	public static final void sendClanChat(String message) {
		if(SymbolTable.activeChannel == null) return;
		StreamWriter writerNode = SessionFactory.getWriter(1081622651);
		NetRequest request = PacketBuilder.create(PacketType.SEND_CHAT, writerNode.cipher, 1022827278);
		request.buffer.writeByte(ArrayUtil2.encodedLength(message, (byte)-23), (byte)-26);
		request.buffer.writeString(message, (byte)16);
		writerNode.enqueueThird(request, 1661462826);
	}


	public static final void tryAddFriend(String name) {
		// The limit is 400 when isHighRes and 200 otherwise. It is checked before the name is
		// normalized, so a full list reports "full" even for an invalid name.
		int maxFriends = isHighRes ? 400 : 200;
		if(null == name) return;
		if(friendCount*-1754808429 >= maxFriends) {
			String message = isHighRes ? UnitFormat.FRIENDS_FULL_MEMBER.getText(ScriptArgs.language, 66538439) : UnitFormat.FRIENDS_FULL.getText(ScriptArgs.language, 50692277);
			Canvas2.addMessage(4, message, (byte)24);
			return;
		}
		String nameToCheck = CharFilter.normalize(name, SpriteRegistry.nameRules, (byte)-35);
		// A name that fails normalization is dropped without any message.
		if(null == nameToCheck) return;
		// Reject names already on the friend list, by current or previous name
		for(int i = 0; i < friendCount * -1754808429; ++i) {
			FriendEntry fe = friends[i];
			String s = CharFilter.normalize(fe.name, SpriteRegistry.nameRules, (byte)-36);
			if(s != null && s.equals(nameToCheck)) {
				Canvas2.addMessage(4, name + UnitFormat.ALREADY_FRIEND.getText(ScriptArgs.language, -163920258), (byte)-13);
				return;
			}
			if(null != fe.previousName) {
				String oldS = CharFilter.normalize(fe.previousName, SpriteRegistry.nameRules, (byte)68);
				if(null != oldS && oldS.equals(nameToCheck)) {
					Canvas2.addMessage(4, name + UnitFormat.ALREADY_FRIEND.getText(ScriptArgs.language, 1160311900), (byte)66);
					return;
				}
			}
		}
		// Reject names that are on the ignore list
		for(int i = 0; i < idleTicks * -1191209937; ++i) {
			IgnoreEntry ie = ignores[i];
			String s = CharFilter.normalize(ie.name, SpriteRegistry.nameRules, (byte)21);
			if(s != null && s.equals(nameToCheck)) {
				Canvas2.addMessage(4, UnitFormat.REMOVE_IGNORE_PREFIX.getText(ScriptArgs.language, -1040987847) + name + UnitFormat.REMOVE_IGNORE_SUFFIX.getText(ScriptArgs.language, 1250002337), (byte)-67);
				return;
			}
			if(ie.previousName != null) {
				String oldS = CharFilter.normalize(ie.previousName, SpriteRegistry.nameRules, (byte)-15);
				if(null != oldS && oldS.equals(nameToCheck)) {
					Canvas2.addMessage(4, UnitFormat.REMOVE_IGNORE_PREFIX.getText(ScriptArgs.language, 1044090879) + name + UnitFormat.REMOVE_IGNORE_SUFFIX.getText(ScriptArgs.language, 791092257), (byte)81);
					return;
				}
			}
		}
		if(CharFilter.normalize(GameState.localPlayer.displayName, SpriteRegistry.nameRules, (byte)-104).equals(nameToCheck)) {
			Canvas2.addMessage(4, UnitFormat.CANNOT_FRIEND_SELF.getText(ScriptArgs.language, 206365291), (byte)53);
			return;
		}
		StreamWriter writerNode = SessionFactory.getWriter(-1106955979);
		// The raw name is sent, not the normalized one; normalization is used only for the local
		// duplicate checks.
		NetRequest request = PacketBuilder.create(PacketType.ADD_FRIEND, writerNode.cipher, 120472543);
		request.buffer.writeByte(ArrayUtil2.encodedLength(name, (byte)69), (byte)82);
		request.buffer.writeString(name, (byte)16);
		writerNode.enqueueThird(request, 1807793033);
	}


	public static final void tryAddIgnore(String name, boolean flag) {
		// The limit is 400 when isHighRes and 100 otherwise.
		int maxIgnores = isHighRes ? 400 : 100;
		if(null == name) return;
		if(idleTicks*-1191209937 >= maxIgnores) {
			String message = isHighRes ? UnitFormat.IGNORES_FULL_MEMBER.getText(ScriptArgs.language, 956304376) : UnitFormat.IGNORES_FULL.getText(ScriptArgs.language, -413570737);
			Canvas2.addMessage(4, message, (byte)-5);
			return;
		}
		String nameToCheck = CharFilter.normalize(name, SpriteRegistry.nameRules, (byte)15);
		if(nameToCheck == null) return;
		// Reject names already on the ignore list, by current or previous name
		for(int i = 0; i < -1191209937*idleTicks; ++i) {
			IgnoreEntry ie = ignores[i];
			String s = CharFilter.normalize(ie.name, SpriteRegistry.nameRules, (byte)-20);
			if(s != null && s.equals(nameToCheck)) {
				Canvas2.addMessage(4, name + UnitFormat.ALREADY_IGNORED.getText(ScriptArgs.language, -470113153), (byte)34);
				return;
			}
			if(null != ie.previousName) {
				String oldS = CharFilter.normalize(ie.previousName, SpriteRegistry.nameRules, (byte)-17);
				if(null != oldS && oldS.equals(nameToCheck)) {
					Canvas2.addMessage(4, name + UnitFormat.ALREADY_IGNORED.getText(ScriptArgs.language, 1346184174), (byte)-21);
					return;
				}
			}
		}
		// Reject names that are on the friend list
		for(int i = 0; i < friendCount*-1754808429; ++i) {
			FriendEntry fe = friends[i];
			String s = CharFilter.normalize(fe.name, SpriteRegistry.nameRules, (byte)-112);
			if(s != null && s.equals(nameToCheck)) {
				Canvas2.addMessage(4, UnitFormat.REMOVE_FRIEND_PREFIX.getText(ScriptArgs.language, 2041427057) + name + UnitFormat.REMOVE_FRIEND_SUFFIX.getText(ScriptArgs.language, 2030958401), (byte)37);
				return;
			}
			if(null != fe.previousName) {
				String oldS = CharFilter.normalize(fe.previousName, SpriteRegistry.nameRules, (byte)20);
				if(null != oldS && oldS.equals(nameToCheck)) {
					Canvas2.addMessage(4, UnitFormat.REMOVE_FRIEND_PREFIX.getText(ScriptArgs.language, 1164983307) + name + UnitFormat.REMOVE_FRIEND_SUFFIX.getText(ScriptArgs.language, -1596437745), (byte)-77);
					return;
				}
			}
		}
		if(CharFilter.normalize(GameState.localPlayer.displayName, SpriteRegistry.nameRules, (byte)112).equals(nameToCheck)) {
			Canvas2.addMessage(4, UnitFormat.CANNOT_IGNORE_SELF.getText(ScriptArgs.language, 866663010), (byte)-106);
			return;
		}
		StreamWriter writerNode = SessionFactory.getWriter(-426591410);
		NetRequest request = PacketBuilder.create(PacketType.ADD_IGNORE, writerNode.cipher, -554692360);
		// The length covers the string plus the one flag byte written after it; an encoded length
		// of 6 gives 7.
		request.buffer.writeByte(ArrayUtil2.encodedLength(name, (byte)76) + 1, (byte)29);
		request.buffer.writeString(name, (byte)16);
		// This byte follows the string, so it must stay after writeString to match the declared
		// length.
		request.buffer.writeByte(flag ? 1 : 0, (byte)3);
		writerNode.enqueueThird(request, 1057011354);
	}


	public static final void removeFriend(String name) {
		if(null == name) return;
		String nameToRemove = CharFilter.normalize(name, SpriteRegistry.nameRules, (byte)-4);
		if(nameToRemove == null) return;
		for(int i = 0; i < friendCount*-1754808429; ++i) {
			String s = friends[i].name;
			// The raw and normalized forms of both names are passed, so a match can hold on either
			// form.
			if(IndexLoader.namesMatch(name, nameToRemove, s, CharFilter.normalize(s, SpriteRegistry.nameRules, (byte)-13), (byte)0)) {
				// The local entry is dropped and the tail shifted left before the request is
				// queued, so the list already shows the removal. Only the first match is removed
				// because of the break.
				friendCount -= -1495124325;
				for(int idx = i; idx < friendCount*-1754808429; ++idx) {
					friends[idx] = friends[idx + 1];
				}
				frameCounter3 = cyclesSinceReset*-1368091597;
				StreamWriter writerNode = SessionFactory.getWriter(1625451070);
				NetRequest request = PacketBuilder.create(PacketType.REMOVE_FRIEND, writerNode.cipher, 1900027608);
				request.buffer.writeByte(ArrayUtil2.encodedLength(name, (byte)63), (byte)-12);
				request.buffer.writeString(name, (byte)16);
				writerNode.enqueueThird(request, 1252875623);
				break;
			}
		}
	}


	public static final void removeFriendEntry(String name) {
		if(null == name) return;
		String nameToRemove = CharFilter.normalize(name, SpriteRegistry.nameRules, (byte)85);
		if(nameToRemove == null) return;
		for(int i = 0; i < friendCount*-1754808429; ++i) {
			String s = friends[i].name;
			if(IndexLoader.namesMatch(name, nameToRemove, s, CharFilter.normalize(s, SpriteRegistry.nameRules, (byte)77), (byte)0)) {
				friendCount -= -1495124325;
				for(int idx = i; idx < friendCount*-1754808429; ++idx) {
					friends[idx] = friends[idx + 1];
				}
				frameCounter3 = cyclesSinceReset*-1368091597;
				StreamWriter writerNode = SessionFactory.getWriter(-1786900689);
				NetRequest request = PacketBuilder.create(PacketType.REMOVE_FRIEND, writerNode.cipher, 572651526);
				request.buffer.writeByte(ArrayUtil2.encodedLength(name, (byte)-95), (byte)-1);
				request.buffer.writeString(name, (byte)16);
				writerNode.enqueueThird(request, 1344565507);
				break;
			}
		}
	}


	public static final void removeFriendLegacy(String name) {
		if(null == name) return;
		String nameToRemove = CharFilter.normalize(name, SpriteRegistry.nameRules, (byte)-25);
		if(nameToRemove == null) return;
		for(int i = 0; i < friendCount*-1754808429; ++i) {
			String s = friends[i].name;
			if(IndexLoader.namesMatch(name, nameToRemove, s, CharFilter.normalize(s, SpriteRegistry.nameRules, (byte)8), (byte)0)) {
				friendCount -= -1495124325;
				for(int idx = i; idx < friendCount*-1754808429; ++idx) {
					friends[idx] = friends[idx + 1];
				}
				frameCounter3 = cyclesSinceReset*-1368091597;
				StreamWriter writerNode = SessionFactory.getWriter(-2021072832);
				NetRequest request = PacketBuilder.create(PacketType.REMOVE_FRIEND, writerNode.cipher, 293722233);
				request.buffer.writeByte(ArrayUtil2.encodedLength(name, (byte)29), (byte)-1);
				request.buffer.writeString(name, (byte)16);
				writerNode.enqueueThird(request, 173266482);
				break;
			}
		}
	}


	public static final void removeIgnore(String name) {
		if(name == null) return;
		String nameToRemove = CharFilter.normalize(name, SpriteRegistry.nameRules, (byte)-104);
		if(nameToRemove == null) return;
		for(int i = 0; i < -1191209937*idleTicks; ++i) {
			String s = ignores[i].name;
			if(IndexLoader.namesMatch(name, nameToRemove, s, CharFilter.normalize(s, SpriteRegistry.nameRules, (byte)-15), (byte)0)) {
				// Ignore removal follows the same order as friend removal: local shift first, then
				// one request for the first match.
				idleTicks -= 544879311;
				for(int idx = i; idx < -1191209937*idleTicks; ++idx) {
					ignores[idx] = ignores[1 + idx];
				}
				frameCounter3 = cyclesSinceReset*-1368091597;
				StreamWriter writerNode = SessionFactory.getWriter(911210309);
				NetRequest request = PacketBuilder.create(PacketType.REMOVE_IGNORE, writerNode.cipher, 195707266);
				request.buffer.writeByte(ArrayUtil2.encodedLength(name, (byte)22), (byte)-108);
				request.buffer.writeString(name, (byte)16);
				writerNode.enqueueThird(request, 214044232);
				break;
			}
		}
	}


	public static final void removeIgnoreEntry(String name) {
		if(name == null) return;
		String nameToRemove = CharFilter.normalize(name, SpriteRegistry.nameRules, (byte)-43);
		if(nameToRemove == null) return;
		for(int i = 0; i < -1191209937*idleTicks; ++i) {
			String s = ignores[i].name;
			if(IndexLoader.namesMatch(name, nameToRemove, s, CharFilter.normalize(s, SpriteRegistry.nameRules, (byte)66), (byte)0)) {
				idleTicks -= 544879311;
				for(int idx = i; idx < -1191209937*idleTicks; ++idx) {
					ignores[idx] = ignores[1 + idx];
				}
				frameCounter3 = cyclesSinceReset*-1368091597;
				StreamWriter writerNode = SessionFactory.getWriter(-97387167);
				NetRequest request = PacketBuilder.create(PacketType.REMOVE_IGNORE, writerNode.cipher, 1603819389);
				request.buffer.writeByte(ArrayUtil2.encodedLength(name, (byte)-25), (byte)30);
				request.buffer.writeString(name, (byte)16);
				writerNode.enqueueThird(request, 2046052138);
				break;
			}
		}
	}


	// Unlinks every cached node whose key carries the given type in its top 16 bits
	static void removeNodesByType(int type) {
		for(CacheNode node = objectCache.first(-1245241311); null != node; node = objectCache.next(676958815)) {
			// The shift is applied before the mask, so any sign-extended high bits from the signed
			// shift are cleared and the result is in 0..65535.
			if((-1335069911031386367L * node.key >> 48 & 65535L) == type) {
				node.unlink((byte)116);
			}
		}
	}


	public static PackedTile getWidgetDefinition(Widget widget) {
		// The cache key puts interfaceId in the upper 32 bits and componentId in the lower part;
		// without a cached entry the widget's own defaultSettings are used.
		PackedTile result = (PackedTile)objectCache.get(widget.componentId*-851493573 + ((long)(widget.interfaceId*766496395) << 32));
		return result != null ? result : widget.defaultSettings;
	}


	public static boolean isSpecialInterfaceType(int type) {
		// Same set as isMenuType plus 13.
		return type == 11 || type == 13 || type == 3 || 4 == type || type == 15 || 12 == type || 5 == type;
	}


	static Widget traverseTargetsForward(Widget widget) {
		PackedTile tile = lookupObjectDef(widget);
		// A disabled definition returns the invalidWidget sentinel, while a depth of 0 returns
		// null, so callers can tell "blocked" apart from "no target".
		if(tile.isDisabled(-1804082031)) return AlignmentPending.invalidWidget;
		int size = tile.getDepth((byte)-55);
		if(size == 0) return null;
		// Walks up depth levels through getParent. A missing parent at any step gives the
		// sentinel, not a partial result.
		for(int i = 0; i < size; ++i) {
			widget = ClientSource.getParent(GameLogic2.getGroup(widget.interfaceId*766496395, (byte)47), widget, 979878138);
			if(null == widget) return AlignmentPending.invalidWidget;
		}
		return widget;
	}


	static Widget traverseTargetsBackward(Widget widget) {
		PackedTile tile = lookupObjectDef(widget);
		if(tile.isDisabled(-2073597611)) return AlignmentPending.invalidWidget;
		int size = tile.getDepth((byte)-89);
		if(size == 0) return null;
		for(int i = 0; i < size; ++i) {
			widget = ClientSource.getParent(GameLogic2.getGroup(widget.interfaceId*766496395, (byte)40), widget, 979878138);
			if(null == widget) return AlignmentPending.invalidWidget;
		}
		return widget;
	}


	static Widget traverseTargetsAlt(Widget widget) {
		PackedTile tile = lookupObjectDef(widget);
		if(tile.isDisabled(-925051978)) return AlignmentPending.invalidWidget;
		int size = tile.getDepth((byte)-47);
		if(size == 0) return null;
		for(int i = 0; i < size; ++i) {
			widget = ClientSource.getParent(GameLogic2.getGroup(widget.interfaceId*766496395, (byte)98), widget, 979878138);
			if(null == widget) return AlignmentPending.invalidWidget;
		}
		return widget;
	}


	static boolean isInteractable(Widget widget) {
		// The extra checks apply only while clampEnabled; otherwise only the clickable field
		// decides.
		if(clampEnabled) {
			if(lookupObjectDef(widget).packed*808248393 != 0) return false;
			if(widget.clickMask*-235397643 == 0) return false;
		}
		return widget.clickable;
	}


	static int getIntParam(Widget widget, int index) {
		// Returns -1 when the definition lacks the param and there is no click handler, and also
		// when paramValues is null or too short. The index must not be negative.
		if(!lookupObjectDef(widget).hasParam(index, -514585364) && widget.clickHandler == null) return -1;
		return null != widget.paramValues && widget.paramValues.length > index ? widget.paramValues[index] : -1;
	}


	static int getIntParamAlt(Widget widget, int index) {
		if(!lookupObjectDef(widget).hasParam(index, -514585364) && widget.clickHandler == null) return -1;
		return null != widget.paramValues && widget.paramValues.length > index ? widget.paramValues[index] : -1;
	}


	static int getIntParamOther(Widget widget, int index) {
		if(!lookupObjectDef(widget).hasParam(index, -514585364) && widget.clickHandler == null) return -1;
		return null != widget.paramValues && widget.paramValues.length > index ? widget.paramValues[index] : -1;
	}


	// Derives the display flags from the current preferences and hands them to every subsystem
	public static void updateDisplayFlags() {
		// Flags are rebuilt from zero on every call, so bits whose option was turned off are
		// cleared.
		int flags = 0;
		if(ClientRoot.preferences.detailOption.getValue(-2096226076) == 1)
			flags = flags | 1 | 16 | 32 | 2 | 4;
		if(ClientRoot.preferences.effectsOption.getLevel((byte)61) == 0) flags |= 64;
		StreamWriter.setFlags(flags, -2129881856);
		viewManager.getView(-2125791880).setFlags(flags, -604075274);
		FileCache.instance.getArchive(-1016910708).getLoader(750262243).setFlags(flags, -329289407);
		ArchiveCache.itemDefinitions.setFlags(flags, 919166557);
		ModelCache.instance.setFlags(flags, -747059459);
		AnimationCache.instance.setFlags(flags, 1991696905);
		TextureCache.setFlags(flags, 1859473629);
		BaseClient.setFlags(flags, 810587125);
		ListenerTwo.setFlags(flags, (byte)1);
		FontCache.setFlags(flags, -892674450);
		ItemLookup.setFlags(flags, -1733810101);
		// The view is refreshed only after every subsystem holds the new flags.
		viewManager.refresh(821075645);
	}


	public static final void markQuickLoginReady() {
		dragStarted = true;
	}


	static boolean activatePendingState() {
		activeMenu -= 2078320029;
		needsMusicReset = true;
		// Always returns true.
		return true;
	}


	// Collects draw priorities of tracked npcs and the actors standing beneath them, then sorts them together
	static final void buildRenderOrder() {
		sortCount = 0;
		for(int i = 0; i < npcCount2 * -640536251; ++i) {
			PlayerNpc npc = (PlayerNpc)((LinkedNode)npcList.get(npcIndices[i])).value;
			if(npc.active && npc.getAnimationId(180561228) != -1) {
				// This is a corner offset from the npc's footprint: size 1 gives 252 and size 2
				// gives 508. Shifting right by 9 maps units to tiles, so x 1000 with size 1 gives
				// (1000 - 252) >> 9 = 1.
				int offset = (npc.getFootprintSizeB((byte)64) - 1) * 256 + 252;
				Position pos = npc.getTransform().position;
				int tileX = (int)pos.x - offset >> 9;
				int tileY = (int)pos.y - offset >> 9;
				Actor mob = CollisionFlags.findActorAt(npc.plane, tileX, tileY, -1673265697);
				if(null != mob) {
					int priority = 1695059859 * mob.moveSpeed;
					// Player-npc actors rank 2048 above plain actors with the same move speed.
					if(mob instanceof PlayerNpc) priority += 2048;
					// The actor beneath gets its own entry only while its sequenceIndex reads zero
					// and it has an animation. The npc entry below is added every time and paired
					// with the actor's priority.
					if(-1451972217 * mob.sequenceIndex == 0 && mob.getAnimationId(61370486) != -1) {
						actorIds[804273307 * sortCount] = priority;
						renderSortValues[804273307 * sortCount] = priority;
						sortCount += 1931430291;
						mob.sequenceIndex -= 1368863689;
					}
					actorIds[804273307 * sortCount] = priority;
					renderSortValues[804273307 * sortCount] = 1695059859 * npc.moveSpeed + 2048;
					sortCount += 1931430291;
					mob.sequenceIndex -= 1368863689;
				}
			}
		}
		// The upper bound is inclusive (count - 1). The two arrays are sorted together, so their
		// indices must stay aligned.
		ClientUtil.sortParallel(renderSortValues, actorIds, 0, sortCount * 804273307 - 1, 2010283880);
	}


	static boolean isMenuType(int type) {
		return 11 == type || type == 3 || type == 4 || type == 15 || 12 == type || 5 == type;
	}


	public static boolean isWalkType(int type) {
		return type == 6 || 19 == type || type == 14;
	}


	public static void searchItemsByName(String query, boolean includeOverride) {
		// Matching is a case-insensitive substring test. An empty query matches every eligible
		// item and so tends to hit the cap.
		String searchQuery = query.toLowerCase();
		// Scroll is reset even when the cached result is reused.
		SearchState.scrollPosition = 0;
		// Skips the search when the filter key, the members flag and the query are all unchanged
		// since the last call.
		if(lastFilterKey*-1152722559 == filterCount*1309958459 && client.filterMembersOnly == includeOverride && searchQuery.equals(SearchQuery.lastQuery))
			return;
		SearchQuery.lastQuery = searchQuery;
		lastFilterKey = 1864859835 * filterCount;
		client.filterMembersOnly = includeOverride;
		short[] results = new short[16];
		int resultCount = 0;
		for(int i = 0; i < 965776217*ArchiveCache.itemDefinitions.size; ++i) {
			ItemDef def = ArchiveCache.itemDefinitions.get(i, (byte)-13);
			// Noted, lent, placeholder and restricted variants are always excluded;
			// includeOverride further limits results to members items.
			if((includeOverride && !def.members) || 380491053*def.notedTemplateId != -1 || -1 != -2015194811*def.lentTemplateId || -1126274563*def.placeholderTemplateId != -1 || 1369853045*def.restricted != 0) continue;
			if(def.name.toLowerCase().indexOf(searchQuery) == -1) continue;
			// Too many matches: drop the result set
			if(resultCount >= 250) {
				EventTarget.resultCount = 919645755;
				ConfigLimits.results = null;
				return;
			}
			// Capacity doubles from 16 (16, 32, ... 256), which covers the 250 cap.
			if(resultCount >= results.length) {
				short[] newResults = new short[results.length * 2];
				for(int j = 0; j < resultCount; ++j) {
					newResults[j] = results[j];
				}
				results = newResults;
			}
			results[resultCount++] = (short)i;
		}
		ConfigLimits.results = results;
		EventTarget.resultCount = -919645755 * resultCount;
		String[] displayNames = new String[EventTarget.resultCount * 738198797];
		for(int i = 0; i < 738198797*EventTarget.resultCount; ++i) {
			displayNames[i] = ArchiveCache.itemDefinitions.get(results[i], (byte)-72).name;
		}
		// Names are sorted together with the id array, so results and displayNames must have
		// matching order and length.
		NameSorter.sortByName(displayNames, ConfigLimits.results, 1263754472);
	}


	static boolean[] hiddenFlags;
	static int lastFilterKey;
	public static NodeTable npcList;
	static int frameCounter3;
	public static int npcCount2;
	public static int[] npcIndices;
	public static ViewManager viewManager;
	static int activeMenu;
	static int[] actorIds;
	static int[] renderSortValues;
	static int sortCount;
	static boolean needsMusicReset;
	public static Object syncObject;
	static boolean clampEnabled;
	static boolean dragStarted;
	static NodeTable objectCache;
	public static int friendCount;
	public static FriendEntry[] friends;
	public static IgnoreEntry[] ignores;
	static int filterCount;
	static boolean filterMembersOnly;
	/**
	 * Used throughout this class as the number of valid entries in ignores.
	 */
	public static int idleTicks;
	public static int cyclesSinceReset;
	public static boolean isHighRes;

}
