import java.io.IOException;
import java.util.Calendar;

public final class client extends GameShell
{
    static boolean[] menuOptionPriorities;
    public static boolean hostCallbacksEnabled;
    public static int clientStatus;
    public static int loginStatus;
    static EventQueue primaryQueue;
    public static boolean renderingPaused;
    public static String sessionToken;
    public static int rebuildCounter;
    static int frameCount;
    static boolean soundEnabled;
    public static int serverOffset;
    static int mouseIdleCycles;
    static String lastErrorText;
    public static int clientMode;
    static int loginAttempts;
    public static int displayMode;
    static String pendingCommand;
    static boolean[] shakeActive;
    public static int runEnergy;
    public static AttachedEffect[] effectSlots;
    static boolean loadingComplete;
    static long lastActivityTime;
    public static boolean debugMode;
    public static boolean developerMode;
    static final int BASE_LIMIT = 130;
    public static Layer[] layers;
    public static Layer[] backupLayers;
    public static boolean redrawPending;
    static InputState inputState;
    static int trackedSlotUpdateCycle;
    public static HashTable npcTable;
    static int socialUpdateCycle;
    public static int npcCount;
    public static int npcRenderCount;
    public static int[] npcRenderIndices;
    static int[] pendingNpcIndices;
    public static int pendingNpcCount;
    public static World world;
    static boolean worldLoaded;
    static boolean lowMemory;
    public static byte[] scratchBytes;
    static int[] shakeOffsets;
    static int loadingStage;
    public static int loadingProgress;
    public static int loadingTotal;
    public static int loadingStep;
    static int[] pendingKeyCodes;
    static int[] pendingKeyChars;
    static int keyQueueSize;
    static int recentMessageIndex;
    static int[] clickHistory;
    static int clickCount;
    public static float scaleFactor;
    static String lastUrl;
    static int[] changedInventories;
    public static int renderCycle;
    static boolean menuOpen;
    static NodeList pendingEvents;
    static int serverTickValue;
    static int[] shakeIntensity;
    static long lastFrameTime;
    public static Object renderLock;
    public static Player[] players;
    public static int localPlayerIndex;
    public static boolean chatFilterActive;
    public static boolean chatFilterOverride;
    static boolean serverHideFlag;
    public static boolean hideAllPrivate;
    static int[] menuOptionCursors;
    static String[] menuOptionTexts;
    public static HashTable zoneObjects;
    static int statusId;
    static int changedInventoryCount;
    public static int selectedOption;
    public static final int[] locShapeLayers;
    public static int rebuildRegion;
    public static volatile int rootInterfaceId;
    public static Component pendingComponent;
    public static int weight;
    public static HintArrow[] hintArrows;
    public static int energyPercent;
    public static int selectedComponent;
    public static TrackedEntry[] trackedSlots;
    static String loginMessage;
    public static boolean openUrlFlag;
    public static String friendChatName;
    public static Component activeComponent;
    public static boolean[] componentRedrawFlags;
    public static HashTable openSubInterfaces;
    static int varResetCounter;
    public static ClientDevice device = null;
    static int[] changedStats;
    static int changedStatCount;
    static int[] changedTrackedValues;
    static int changedTrackedCount;
    static int friendChatUpdateCycle;
    static int clanSettingsUpdateCycle;
    public static NpcNode[] npcNodes;
    static int statsUpdateCycle;
    static HashTable componentSettings;
    public static int rebuildIndex;
    public static String worldHost;
    public static boolean worldMembers;
    static EventQueue secondaryQueue;
    public static int markerType;
    public static int markerValue;
    static long[] recentMessageIds;
    public static int lobbyId;
    public static String friendChatOwner;
    public static HashTable spotAnimNodes;
    static int[] shakeSpeed;
    static int[] shakeAmplitude;
    public static int friendCount;
    public static int friendListState;
    public static Friend[] friends;
    static NodeList friendLoginNotices;
    public static Ignore[] ignores;
    public static PacketBuffer rebuildBuffer;
    static Calendar calendar;
    public static int ignoreCount;
    public static int cycle;
    static int clanChannelUpdateCycle;
    public static boolean resizable;

    static final boolean readPacket(Connection connection) throws IOException
    {
        SocketStream stream = connection.getStream((byte) 113);
        Buffer buffer = connection.inBuffer;

        if (null == stream)
        {
            return false;
        }

        if (null == connection.currentPacket)
        {
            if (connection.awaitingOpcode)
            {
                if (!stream.available(1, -1265164592))
                {
                    return false;
                }

                stream.read(connection.inBuffer.data, 0, 1, 1801693270);
                connection.bytesReceived += 455042521;
                connection.idleCycles = 0;
                connection.awaitingOpcode = false;
            }

            buffer.offset = 0;

            // opcodes above one byte need a second header byte
            if (buffer.hasExtendedOpcode(-903220040))
            {
                if (!stream.available(1, -1257245955))
                {
                    return false;
                }

                stream.read(connection.inBuffer.data, 1, 1, 1801693270);
                connection.bytesReceived += 455042521;
                connection.idleCycles = 0;
            }

            connection.awaitingOpcode = true;
            ServerPacket[] packets = PacketType.serverPackets(65535);
            int opcode = buffer.readOpcode(-2021496073);

            if (opcode < 0 || opcode >= packets.length)
            {
                throw new IOException(opcode + " " + buffer.offset * -1122588973);
            }

            connection.currentPacket = packets[opcode];
            connection.packetSize = 790304175 * connection.currentPacket.size;
        }

        // a size of -1 or -2 means the real size follows in one or two bytes
        if (686997343 * connection.packetSize == -1)
        {
            if (!stream.available(1, -1583069394))
            {
                return false;
            }

            stream.read(buffer.data, 0, 1, 1801693270);
            connection.packetSize = (buffer.data[0] & 0xff) * -2136253281;
            connection.bytesReceived += 455042521;
            connection.idleCycles = 0;
        }

        if (686997343 * connection.packetSize == -2)
        {
            if (!stream.available(2, -1022748993))
            {
                return false;
            }

            stream.read(buffer.data, 0, 2, 1801693270);
            buffer.offset = 0;
            connection.packetSize = buffer.readUnsignedShort(-1593060783) * -2136253281;
            connection.bytesReceived += 910085042;
            connection.idleCycles = 0;
        }

        if (connection.packetSize * 686997343 > 0)
        {
            if (!stream.available(connection.packetSize * 686997343, -2066726383))
            {
                return false;
            }

            buffer.offset = 0;
            stream.read(buffer.data, 0, 686997343 * connection.packetSize, 1801693270);
            connection.bytesReceived += -1396329849 * connection.packetSize;
            connection.idleCycles = 0;
        }

        connection.thirdLastPacket = connection.secondLastPacket;
        connection.secondLastPacket = connection.lastPacket;
        connection.lastPacket = connection.currentPacket;

        if (connection.currentPacket == ServerPacket.SET_MIXER_VOLUMES)
        {
            int first = buffer.readUnsignedShort(-1499927712);
            int second = buffer.readUnsignedShort(-2034500279);
            int third = buffer.readUnsignedShort(-900174436);
            AudioManager.instance.setMixerVolumes(first, second, third, 1285053936);
            connection.currentPacket = null;
            return true;
        }

        if (connection.currentPacket == ServerPacket.URL_OPEN)
        {
            if (DisplayState.fullscreen && null != FullscreenMode.window)
            {
                WindowManager.setWindowMode(Preferences.current.windowMode.getValue((byte) 59), -1, -1, false, -84340549);
            }

            byte[] bytes = new byte[connection.packetSize * 686997343];
            buffer.readBytes(bytes, 0, 686997343 * connection.packetSize, (byte) 37);
            UrlOpener.open(TextDecoder.decode(bytes, 0, 686997343 * connection.packetSize, -1735531732), true, openUrlFlag, 1584583173);
            connection.currentPacket = null;
            return true;
        }

        if (connection.currentPacket == ServerPacket.LOC_ADD)
        {
            ZoneUpdateHandler.process(ZoneUpdateType.LOC_ADD, 1557049546);
            connection.currentPacket = null;
            return true;
        }

        if (connection.currentPacket == ServerPacket.SET_SERVER_FLAG)
        {
            boolean enabled = buffer.readUnsignedByteAdd((byte) -74) == 1;
            InterfaceState.beginUpdate((byte) 1);
            ServerFlags.enabled = enabled;
            connection.currentPacket = null;
            return true;
        }

        if (connection.currentPacket == ServerPacket.CLAN_CHANNEL_DELTA)
        {
            clanChannelUpdateCycle = cycle * 176272583;
            boolean guest = buffer.readUnsignedByte((byte) -51) == 1;
            ClanChannelDelta delta = new ClanChannelDelta(buffer);
            ClanChannel channel;

            if (guest)
            {
                channel = GuestClan.channel;
            }
            else
            {
                channel = OwnClan.channel;
            }

            delta.applyTo(channel, (byte) 84);
            connection.currentPacket = null;
            return true;
        }

        if (ServerPacket.SOUND_EFFECT == connection.currentPacket)
        {
            int soundId = buffer.readUnsignedShort(-1590549440);

            if (65535 == soundId)
            {
                soundId = -1;
            }

            int loops = buffer.readUnsignedByte((byte) -60);
            int volume = buffer.readUnsignedShort(-1960512328);
            int delay = buffer.readUnsignedByte((byte) -36);
            AudioManager.instance.playSound(SoundSource.LOCAL, soundId, loops, delay, SoundChannel.AREA.getMixer(1717975455), SoundPriority.NORMAL, 0.0F, 0.0F, null, 0, 256, volume, 885995795);
            connection.currentPacket = null;
            return true;
        }

        if (ServerPacket.LOC_DEL == connection.currentPacket)
        {
            ZoneUpdateHandler.process(ZoneUpdateType.LOC_DEL, 320044261);
            connection.currentPacket = null;
            return true;
        }

        if (ServerPacket.RUN_CLIENT_SCRIPT == connection.currentPacket)
        {
            String format = buffer.readString(-217825197);
            Object[] arguments = new Object[format.length() + 1];

            // arguments are sent in reverse order; 's' marks a string argument
            for (int index = format.length() - 1; index >= 0; index--)
            {
                if (format.charAt(index) == 's')
                {
                    arguments[1 + index] = buffer.readString(-217825197);
                }
                else
                {
                    arguments[1 + index] = new Integer(buffer.readInt(1476319070));
                }
            }

            arguments[0] = new Integer(buffer.readInt(2106816746));
            InterfaceState.beginUpdate((byte) 1);
            ComponentSlot slot = new ComponentSlot();
            slot.arguments = arguments;
            ScriptRunner.run(slot, 1469153708);
            connection.currentPacket = null;
            return true;
        }

        if (connection.currentPacket == ServerPacket.REBUILD_REGION)
        {
            int region = buffer.readUnsignedShort(-1758176646);
            loadingStage = -1003865233;
            rebuildRegion = region * -1737271443;
            rebuildCounter = 962674068;
            PacketBuilder.regionTracker.setRegion(rebuildRegion * 1065175653, 1352863780);
            MapLoader.reset(245033749);
            InterfaceManager.closeAll(-1691170957);
            rebuildIndex = buffer.readUnsignedShort(-1975138736) * -1530309209;
            int length = buffer.readUnsignedByte((byte) -50);
            rebuildBuffer = new PacketBuffer(length);
            rebuildBuffer.writeBytes(buffer.data, buffer.offset * -1122588973, length, (byte) 0);
            buffer.offset += length * 416850267;
            connection.currentPacket = null;
            return false;
        }

        if (connection.currentPacket == ServerPacket.STATE_BLOCK)
        {
            DisplayState.stateDecoder.decode(buffer, connection.packetSize * 686997343, -449433489);
            connection.currentPacket = null;
            return true;
        }

        if (connection.currentPacket == ServerPacket.MESSAGE_PRIVATE)
        {
            boolean hasDisplayName = buffer.readUnsignedByte((byte) -110) == 1;
            String sender = buffer.readString(-217825197);
            String displayName = sender;

            if (hasDisplayName)
            {
                displayName = buffer.readString(-217825197);
            }

            long high = buffer.readUnsignedShort(-913147882);
            long low = buffer.readIntLE(534192458);
            ChatSenderType senderType = (ChatSenderType) EnumUtil.forId(ChatSenderTypes.values(1451819659), buffer.readUnsignedByte((byte) -62), (byte) 31);
            long messageId = (high << 32) + low;
            boolean ignored = false;
            int index = 0;

            // skip messages already shown or from ignored senders
            while (true)
            {
                if (index >= 100)
                {
                    if (senderType.canBeIgnored)
                    {
                        if (chatFilterActive && !chatFilterOverride || hideAllPrivate)
                        {
                            ignored = true;
                        }
                        else if (SocialLists.isIgnored(displayName, -942883096))
                        {
                            ignored = true;
                        }
                    }

                    break;
                }

                if (messageId == recentMessageIds[index])
                {
                    ignored = true;
                    break;
                }

                index++;
            }

            if (!ignored)
            {
                recentMessageIds[743821675 * recentMessageIndex] = messageId;
                recentMessageIndex = (743821675 * recentMessageIndex + 1) % 100 * 1989006147;
                String message = TextFormatter.escape(HuffmanCodec.readMessage(buffer, 235392713), -1231522941);
                int type = senderType.isModerator ? 7 : 3;

                if (-1 != senderType.iconId * -875506161)
                {
                    ChatHistory.addMessage(type, 0, IconText.forIcon(senderType.iconId * -875506161, 1354910052) + sender, IconText.forIcon(-875506161 * senderType.iconId, 1354910052) + displayName, sender, message, null, -1, 195861736);
                }
                else
                {
                    ChatHistory.addMessage(type, 0, sender, displayName, sender, message, null, -1, 1161089900);
                }
            }

            connection.currentPacket = null;
            return true;
        }

        if (connection.currentPacket == ServerPacket.IF_SETEVENTS)
        {
            int interfaceId = buffer.readUnsignedShort(-1077840335);
            int start = buffer.readUnsignedShort(-842718537);
            int end = buffer.readUnsignedShort(-1634136697);
            InterfaceState.beginUpdate((byte) 1);

            if (interfaceId < Interfaces.loaded.length && null != Interfaces.loaded[interfaceId])
            {
                for (int index = start; index < end; index++)
                {
                    int mask = buffer.readIntLE(460989360);

                    if (index < Interfaces.loaded[interfaceId].components.length && null != Interfaces.loaded[interfaceId].components[index])
                    {
                        Interfaces.loaded[interfaceId].components[index].eventMask = 1008320231 * mask;
                    }
                }
            }

            connection.currentPacket = null;
            return true;
        }

        if (ServerPacket.IF_SETSCROLLPOS == connection.currentPacket)
        {
            int componentId = buffer.readIntIME(1945609781);
            int position = buffer.readUnsignedShort(-2089020958);
            InterfaceState.beginUpdate((byte) 1);
            ComponentScrollPosition.apply(componentId, position, -1185434439);
            connection.currentPacket = null;
            return true;
        }

        if (connection.currentPacket == ServerPacket.LOC_ANIM)
        {
            ZoneUpdateHandler.process(ZoneUpdateType.LOC_ANIM, 2087671799);
            connection.currentPacket = null;
            return true;
        }

        if (ServerPacket.IF_SETVALUE_BYTE == connection.currentPacket)
        {
            int componentId = buffer.readUnsignedShortLEAdd(-407203243);
            byte value = buffer.readByteNeg((short) -20140);
            InterfaceState.beginUpdate((byte) 1);
            ComponentValues.set(componentId, value, -1874527962);
            connection.currentPacket = null;
            return true;
        }

        if (connection.currentPacket == ServerPacket.IF_SETGRAPHIC)
        {
            int componentId = buffer.readInt(901106396);
            int graphic = buffer.readUnsignedByteSub(-2048390713);
            InterfaceState.beginUpdate((byte) 1);
            ComponentGraphics.set(componentId, graphic, -1606638355);
            connection.currentPacket = null;
            return true;
        }

        if (ServerPacket.IF_OPENTOP == connection.currentPacket)
        {
            int key4 = buffer.readInt(892110729);
            buffer.readUnsignedByteSub(1726349152);
            int key2 = buffer.readInt(1763091959);
            int key3 = buffer.readIntAltOrder((byte) 87);
            int interfaceId = buffer.readUnsignedShortLEAdd(-407203243);
            int key1 = buffer.readIntME(223555026);
            InterfaceState.beginUpdate((byte) 1);
            int[] keys = {key1, key2, key3, key4};
            rootInterfaceId = interfaceId * -182362989;
            InterfaceKeys.store(interfaceId, keys, -1018414299);
            ComponentCache.clear(false, 1614000951);
            InterfaceManager.openRoot(560603547 * rootInterfaceId, keys, (byte) -33);

            for (int index = 0; index < 112; index++)
            {
                componentRedrawFlags[index] = true;
            }

            connection.currentPacket = null;
            return true;
        }

        if (ServerPacket.SET_ENVIRONMENT == connection.currentPacket)
        {
            EnvironmentSettings environment = new EnvironmentSettings();
            boolean decoded = environment.decode(buffer, (byte) -125);
            world.getEnvironmentManager(-449395963).apply(world, decoded ? environment : null, environment.getId(1296929353), -671950106);
            connection.currentPacket = null;
            return true;
        }

        if (connection.currentPacket == ServerPacket.FRIENDCHAT_UPDATE_MEMBER)
        {
            String displayName = buffer.readString(-217825197);
            String name;

            if (buffer.readUnsignedByte((byte) -70) == 1)
            {
                name = buffer.readString(-217825197);
            }
            else
            {
                name = displayName;
            }

            int worldId = buffer.readUnsignedShort(-1647485402);
            byte rank = buffer.readByte(2010711518);
            boolean removed = false;

            if (-128 == rank)
            {
                removed = true;
            }

            if (!removed)
            {
                String worldName = buffer.readString(-217825197);
                FriendChatMember member = new FriendChatMember();
                member.displayName = displayName;
                member.name = name;
                member.sortKey = NameUtil.normalize(member.name, NameFormats.STANDARD, (byte) 80);
                member.world = worldId * -752531639;
                member.rank = rank;
                member.worldName = worldName;
                int index;

                // the member list is kept sorted; update in place or find the insertion point
                for (index = -933813925 * FriendChat.memberCount - 1; index >= 0; index--)
                {
                    int comparison = ChatState.friendChatMembers[index].sortKey.compareTo(member.sortKey);

                    if (comparison == 0)
                    {
                        ChatState.friendChatMembers[index].world = worldId * -752531639;
                        ChatState.friendChatMembers[index].rank = rank;
                        ChatState.friendChatMembers[index].worldName = worldName;

                        if (name.equals(Players.local.name))
                        {
                            FriendChatState.localRank = rank;
                        }

                        friendChatUpdateCycle = cycle * -1598436369;
                        connection.currentPacket = null;
                        return true;
                    }

                    if (comparison < 0)
                    {
                        break;
                    }
                }

                if (FriendChat.memberCount * -933813925 >= ChatState.friendChatMembers.length)
                {
                    connection.currentPacket = null;
                    return true;
                }

                for (int shift = FriendChat.memberCount * -933813925 - 1; shift > index; shift--)
                {
                    ChatState.friendChatMembers[1 + shift] = ChatState.friendChatMembers[shift];
                }

                if (FriendChat.memberCount * -933813925 == 0)
                {
                    ChatState.friendChatMembers = new FriendChatMember[100];
                }

                ChatState.friendChatMembers[1 + index] = member;
                FriendChat.memberCount -= 1133238573;

                if (name.equals(Players.local.name))
                {
                    FriendChatState.localRank = rank;
                }
            }
            else
            {
                if (-933813925 * FriendChat.memberCount == 0)
                {
                    connection.currentPacket = null;
                    return true;
                }

                int index;

                for (index = 0; index < -933813925 * FriendChat.memberCount && (!ChatState.friendChatMembers[index].name.equals(name) || ChatState.friendChatMembers[index].world * 842947321 != worldId); index++)
                {
                }

                if (index < FriendChat.memberCount * -933813925)
                {
                    for (; index < FriendChat.memberCount * -933813925 - 1; index++)
                    {
                        ChatState.friendChatMembers[index] = ChatState.friendChatMembers[1 + index];
                    }

                    FriendChat.memberCount -= -1133238573;
                    ChatState.friendChatMembers[FriendChat.memberCount * -933813925] = null;
                }
            }

            friendChatUpdateCycle = cycle * -1598436369;
            connection.currentPacket = null;
            return true;
        }

        if (ServerPacket.IF_SETTEXT == connection.currentPacket)
        {
            int componentId = buffer.readUnsignedShortAdd((byte) 1);
            String text = buffer.readString(-217825197);
            InterfaceState.beginUpdate((byte) 1);
            ComponentText.setText(componentId, text, (byte) 0);
            connection.currentPacket = null;
            return true;
        }

        if (connection.currentPacket == ServerPacket.MINIMAP_ENABLE)
        {
            Minimap.setEnabled(true, 21186214);
            connection.currentPacket = null;
            return true;
        }

        if (ServerPacket.TRACKED_SLOT == connection.currentPacket)
        {
            int slot = buffer.readUnsignedByte((byte) -110);

            if (slot >= trackedSlots.length)
            {
                connection.currentPacket = null;
                return true;
            }

            if (buffer.readUnsignedByte((byte) -51) == 0)
            {
                trackedSlots[slot] = new TrackedEntry();
            }
            else
            {
                buffer.offset -= 416850267;
                trackedSlots[slot] = new TrackedEntry(buffer, null);
            }

            trackedSlotUpdateCycle = cycle * -429205643;
            connection.currentPacket = null;
            return true;
        }

        if (ServerPacket.EFFECT_SLOT == connection.currentPacket)
        {
            int slot = buffer.readUnsignedByte((byte) -76);
            int effectId = buffer.readUnsignedShortNullable(-785384874);

            if (slot >= effectSlots.length)
            {
                connection.currentPacket = null;
                return true;
            }

            if (null != effectSlots[slot])
            {
                effectSlots[slot].release(world.getRenderer((byte) -1), (byte) 0);
                effectSlots[slot] = null;
            }

            if (effectId != -1)
            {
                effectSlots[slot] = new AttachedEffect(EffectLoader.shared, buffer, effectId);
            }

            connection.currentPacket = null;
            return true;
        }

        if (connection.currentPacket == ServerPacket.IF_SETMODEL_SHORT)
        {
            int componentId = buffer.readIntIME(1327262701);
            int value = buffer.readUnsignedShortAdd((byte) 1);
            InterfaceState.beginUpdate((byte) 1);
            Component.applyModelSetting(componentId, value, -328929014);
            connection.currentPacket = null;
            return true;
        }

        if (connection.currentPacket == ServerPacket.RESET_ANIMATIONS)
        {
            for (int index = 0; index < players.length; index++)
            {
                if (players[index] != null)
                {
                    players[index].pendingAnimation = null;
                    players[index].animation.setAnimation(-1, 1454009191);
                }
            }

            for (int index = 0; index < 1729232761 * npcCount; index++)
            {
                ((Actor) npcNodes[index].entity).pendingAnimation = null;
                ((Actor) npcNodes[index].entity).animation.setAnimation(-1, 1012870740);
            }

            connection.currentPacket = null;
            return true;
        }

        if (connection.currentPacket == ServerPacket.LOGOUT_FULL)
        {
            ClientState.logout(SessionFlags.reconnect, 999956491);
            connection.currentPacket = null;
            return false;
        }

        if (ServerPacket.IF_SETOBJECT == connection.currentPacket)
        {
            int objectId = buffer.readUnsignedShort(-1938058862);
            int objectHigh = buffer.readUnsignedShortLE((byte) 1);
            int amount = buffer.readUnsignedShortLEAdd(-407203243);
            int componentId = buffer.readIntIME(-1459851961);
            InterfaceState.beginUpdate((byte) 1);
            ComponentModel.set(componentId, 7, objectHigh << 16 | objectId, amount, -1325539210);
            connection.currentPacket = null;
            return true;
        }

        if (ServerPacket.IF_SETPOSITION == connection.currentPacket)
        {
            int x = buffer.readShortAdd(-62058586);
            int componentId = buffer.readIntAltOrder((byte) 24);
            int y = buffer.readSignedShort(-398189042);
            InterfaceState.beginUpdate((byte) 1);
            ComponentPosition.set(componentId, x, y, -1131694454);
            connection.currentPacket = null;
            return true;
        }

        if (ServerPacket.AREA_SOUND == connection.currentPacket)
        {
            int loops = buffer.readUnsignedByteAdd((byte) 6);
            int range = buffer.readUnsignedByteAdd((byte) -66);
            int radius = buffer.readUnsignedByte((byte) -108);
            int position = buffer.readIntAltOrder((byte) 29);
            int soundId = buffer.readInt(1647636131);
            AudioManager.instance.playAreaSound(soundId, loops, true, position >> 28, (position >> 14 & 0x3fff) << 9, (position & 0x3fff) << 9, radius << 9, range << 9, -1116911042);
            connection.currentPacket = null;
            return true;
        }

        if (connection.currentPacket == ServerPacket.MAP_ANIM)
        {
            ZoneUpdateHandler.process(ZoneUpdateType.MAP_ANIM, -107960976);
            connection.currentPacket = null;
            return true;
        }

        if (connection.currentPacket == ServerPacket.IF_SETPLAYERHEAD)
        {
            int componentId = buffer.readIntIME(-425205878);
            InterfaceState.beginUpdate((byte) 1);
            ComponentModel.set(componentId, 5, 377978797 * localPlayerIndex, 0, -1423694688);
            connection.currentPacket = null;
            return true;
        }

        if (connection.currentPacket == ServerPacket.CLAN_SETTINGS_DELTA)
        {
            clanSettingsUpdateCycle = cycle * -774618541;
            boolean guest = buffer.readUnsignedByte((byte) -120) == 1;
            ClanSettingsDelta delta = new ClanSettingsDelta(buffer);
            ClanSettings settings;

            if (guest)
            {
                settings = GuestClanSettings.settings;
            }
            else
            {
                settings = OwnClanSettings.settings;
            }

            delta.applyTo(settings, -339744706);
            connection.currentPacket = null;
            return true;
        }

        if (connection.currentPacket == ServerPacket.RESET_GAME_STATE)
        {
            InterfaceState.beginUpdate((byte) 1);
            GameState.set(StateUtil.defaultState(1094080653), 2142650371);
            connection.currentPacket = null;
            return true;
        }

        if (connection.currentPacket == ServerPacket.START_BACKGROUND_TASK)
        {
            int value = buffer.readInt(1350007187);
            ChatState.backgroundTask = new BackgroundTask(value);
            Thread thread = new Thread(ChatState.backgroundTask);
            thread.setPriority(1);
            thread.start();
            connection.currentPacket = null;
            return true;
        }

        if (ServerPacket.STOP_SOUND == connection.currentPacket)
        {
            int soundId = buffer.readUnsignedShort(-937089466);
            AudioManager.instance.stopSound(soundId, 1682270027);
            connection.currentPacket = null;
            return true;
        }

        if (connection.currentPacket == ServerPacket.IF_SETEVENTS_RANGE)
        {
            int componentId = buffer.readIntIME(-679539260);
            int events = buffer.readUnsignedShortAdd((byte) 1);
            int start = buffer.readUnsignedShortLE((byte) 1);

            if (start == 65535)
            {
                start = -1;
            }

            int end = buffer.readUnsignedShort(-1543337684);

            if (end == 65535)
            {
                end = -1;
            }

            InterfaceState.beginUpdate((byte) 1);

            for (int slot = start; slot <= end; slot++)
            {
                long key = slot + ((long) componentId << 32);
                ComponentSetting existing = (ComponentSetting) componentSettings.get(key);
                ComponentSetting setting;

                if (null == existing)
                {
                    if (-1 == slot)
                    {
                        setting = new ComponentSetting(ComponentLookup.get(componentId, 1753967666).defaultSetting.events * 808248393, events);
                    }
                    else
                    {
                        setting = new ComponentSetting(0, events);
                    }
                }
                else
                {
                    setting = new ComponentSetting(808248393 * existing.events, events);
                    existing.unlink((byte) 30);
                }

                componentSettings.put(setting, key);
            }

            connection.currentPacket = null;
            return true;
        }

        if (ServerPacket.IF_SETANIM == connection.currentPacket)
        {
            int animationId = buffer.readUnsignedShortLEAdd(-407203243);
            int frame = buffer.readUnsignedShort(-1257033821);
            int componentId = buffer.readInt(1266470628);
            int speed = buffer.readUnsignedByteNeg((byte) 78);
            InterfaceState.beginUpdate((byte) 1);
            ComponentAnimation.set(componentId, speed, frame, animationId, -1909712422);
            connection.currentPacket = null;
            return true;
        }

        if (connection.currentPacket == ServerPacket.VARP_SMALL)
        {
            int varId = buffer.readUnsignedShortLEAdd(-407203243);
            int value = buffer.readUnsignedByteNeg((byte) 104);
            StatsState.instance.variables.setVar(VarTypes.players.get(varId, 201865707), value, 2054933759);
            connection.currentPacket = null;
            return true;
        }

        if (ServerPacket.IF_SETNPCHEAD == connection.currentPacket)
        {
            int extra = buffer.readInt(147141098);
            int componentId = buffer.readInt(1151799831);
            int npcId = buffer.readUnsignedShortAdd((byte) 1);
            InterfaceState.beginUpdate((byte) 1);
            ComponentModel.set(componentId, 3, npcId, extra, -1811043528);
            connection.currentPacket = null;
            return true;
        }

        if (ServerPacket.RESET_VARPS == connection.currentPacket)
        {
            StatsState.instance.variables.reset(1106365722);
            varResetCounter += 1124273632;
            connection.currentPacket = null;
            return true;
        }

        if (ServerPacket.UPDATE_ACCOUNT_FLAGS == connection.currentPacket)
        {
            int flags = buffer.readIntME(223555026);

            if (827961375 * AccountFlags.value != flags)
            {
                AccountFlags.value = flags * 1760152543;
                ClientEvents.fire(ClientEventType.ACCOUNT_FLAGS, -1, -1, -1522682652);
            }

            connection.currentPacket = null;
            return true;
        }

        if (ServerPacket.IF_OPENSUB_ACTIVE_OBJ == connection.currentPacket)
        {
            int key4 = buffer.readIntME(223555026);
            int interfaceId = buffer.readUnsignedShortAdd((byte) 1);
            int objectId = buffer.readUnsignedShort(-1776676759);
            int key3 = buffer.readIntIME(-345304495);
            int key2 = buffer.readIntAltOrder((byte) 102);
            int type = buffer.readUnsignedByte((byte) -76);
            int key1 = buffer.readIntAltOrder((byte) 19);
            int parentId = buffer.readInt(669374004);
            InterfaceState.beginUpdate((byte) 1);
            SubInterfaces.open(parentId, new ObjSubInterface(interfaceId, type, objectId), new int[]{key1, key2, key3, key4}, false, (byte) 10);
            connection.currentPacket = null;
            return true;
        }

        if (connection.currentPacket == ServerPacket.MESSAGE_FRIENDCHAT)
        {
            boolean hasDisplayName = buffer.readUnsignedByte((byte) -128) == 1;
            String sender = buffer.readString(-217825197);
            String displayName = sender;

            if (hasDisplayName)
            {
                displayName = buffer.readString(-217825197);
            }

            String chatName = buffer.readString(-217825197);
            long high = buffer.readUnsignedShort(-2097282453);
            long low = buffer.readIntLE(615409178);
            ChatSenderType senderType = (ChatSenderType) EnumUtil.forId(ChatSenderTypes.values(1451819659), buffer.readUnsignedByte((byte) -17), (byte) 20);
            long messageId = (high << 32) + low;
            boolean ignored = false;
            int index = 0;

            while (true)
            {
                if (index >= 100)
                {
                    if (senderType.canBeIgnored)
                    {
                        if (chatFilterActive && !chatFilterOverride || hideAllPrivate)
                        {
                            ignored = true;
                        }
                        else if (SocialLists.isIgnored(displayName, -942883096))
                        {
                            ignored = true;
                        }
                    }

                    break;
                }

                if (messageId == recentMessageIds[index])
                {
                    ignored = true;
                    break;
                }

                index++;
            }

            if (!ignored)
            {
                recentMessageIds[743821675 * recentMessageIndex] = messageId;
                recentMessageIndex = 1989006147 * ((1 + recentMessageIndex * 743821675) % 100);
                String message = TextFormatter.escape(HuffmanCodec.readMessage(buffer, -2129722756), -1231522941);

                if (senderType.iconId * -875506161 != -1)
                {
                    ChatHistory.addMessage(9, 0, IconText.forIcon(senderType.iconId * -875506161, 1354910052) + sender, IconText.forIcon(-875506161 * senderType.iconId, 1354910052) + displayName, sender, message, chatName, -1, 585948722);
                }
                else
                {
                    ChatHistory.addMessage(9, 0, sender, displayName, sender, message, chatName, -1, -1502144634);
                }
            }

            connection.currentPacket = null;
            return true;
        }

        if (ServerPacket.SWITCH_WORLD == connection.currentPacket)
        {
            String host = buffer.readString(-217825197);
            int worldId = buffer.readUnsignedShort(-2138014152);
            WorldList.current.host = host;
            WorldList.current.id = 1896193219 * worldId;
            WorldSwitch.apply((byte) 44);
            ObjReference.connectionTarget.connect(WorldList.current.host, WorldList.current.getAddress(2137896845), (byte) -85);
            Js5Client.instance.reset(-1538020369);
            connection.currentPacket = null;
            return true;
        }

        if (connection.currentPacket == ServerPacket.SET_MAP_MARKER)
        {
            markerType = buffer.readUnsignedByte((byte) -13) * 1433085459;
            markerValue = buffer.readUnsignedByteNeg((byte) 21) * 554288259;
            connection.currentPacket = null;
            return true;
        }

        if (ServerPacket.NAVIGATE == connection.currentPacket)
        {
            Browser.navigate(buffer.readString(-217825197), false, false, 353598719);
            connection.currentPacket = null;
            return true;
        }

        if (connection.currentPacket == ServerPacket.SET_PLAYER_OPTION)
        {
            int cursor = buffer.readUnsignedShortLEAdd(-407203243);

            if (65535 == cursor)
            {
                cursor = -1;
            }

            int slot = buffer.readUnsignedByteAdd((byte) -64);
            String text = buffer.readString(-217825197);
            int priority = buffer.readUnsignedByteAdd((byte) -115);

            if (slot >= 1 && slot <= 8)
            {
                if (text.equalsIgnoreCase("null"))
                {
                    text = null;
                }

                menuOptionTexts[slot - 1] = text;
                menuOptionCursors[slot - 1] = cursor;
                menuOptionPriorities[slot - 1] = 0 == priority;
            }

            connection.currentPacket = null;
            return true;
        }

        if (connection.currentPacket == ServerPacket.MIDI_SONG)
        {
            int songId = buffer.readUnsignedShortLEAdd(-407203243);

            if (songId == 65535)
            {
                songId = -1;
            }

            AudioManager.instance.playSong(songId, 255, 849868509);
            connection.currentPacket = null;
            return true;
        }

        if (ServerPacket.SPOTANIM_SPECIFIC == connection.currentPacket)
        {
            int slot = buffer.readUnsignedByte((byte) -1);
            int settings = buffer.readUnsignedByteNeg((byte) 107);
            int height = buffer.readUnsignedShortAdd((byte) 1);
            int delay = buffer.readUnsignedShortLEAdd(-407203243);
            int target = buffer.readIntIME(-95353252);
            int spotAnimId = buffer.readUnsignedShort(-1679346659);

            if (65535 == spotAnimId)
            {
                spotAnimId = -1;
            }

            int rotation = settings & 7;
            int heightOffset = settings >> 3 & 0xf;

            if (15 == heightOffset)
            {
                heightOffset = -1;
            }

            boolean forceLoop = 1 == (settings >> 7 & 1);

            // the top bits of the target select a tile, an npc or a player
            if (0 != target >> 30)
            {
                Coord base = world.getBase((byte) -60);
                int level = target >> 28 & 3;
                int localX = (target >> 14 & 0x3fff) - base.x * 1288271395;
                int localZ = (target & 0x3fff) - -1358567155 * base.z;

                if (localX >= 0 && localZ >= 0 && localX < world.getWidth((byte) 29) && localZ < world.getLength(811399192))
                {
                    if (-1 == spotAnimId)
                    {
                        SpotAnimNode node = (SpotAnimNode) spotAnimNodes.get(localX << 16 | localZ);

                        if (null != node)
                        {
                            node.effect.stop(-686134425);
                            node.unlink((byte) 22);
                        }
                    }
                    else
                    {
                        int fineX = 256 + 512 * localX;
                        int fineZ = 256 + 512 * localZ;
                        int renderLevel = level;

                        if (renderLevel < 3 && world.getFlags(-1292846690).isBridge(localX, localZ, (byte) -72))
                        {
                            renderLevel++;
                        }

                        SpotAnimation animation = new SpotAnimation(world.getRenderer((byte) -1), spotAnimId, delay, level, renderLevel, fineX, Terrain.getHeight(fineX, fineZ, level, -1311117261) - height, fineZ, localX, localX, localZ, localZ, rotation, forceLoop, 0);
                        spotAnimNodes.put(new SpotAnimNode(animation), localX << 16 | localZ);
                    }
                }
            }
            else if (target >> 29 != 0)
            {
                NpcNode npcNode = (NpcNode) npcTable.get(target & 0xffff);

                if (null != npcNode && slot < ((Npc) npcNode.entity).spotAnims.length)
                {
                    SpotAnimSlot spotAnim = ((Npc) npcNode.entity).spotAnims[slot];

                    if (65535 == spotAnimId)
                    {
                        spotAnimId = -1;
                    }

                    boolean replace = true;
                    int currentId = -1859478401 * spotAnim.id;

                    if (-1 != spotAnimId && currentId != -1)
                    {
                        if (currentId == spotAnimId)
                        {
                            SpotAnimType type = SpotAnimTypes.list.get(spotAnimId, (short) 128);

                            if (type.loops && -1 != type.animationId * -353193079)
                            {
                                int replayMode = AnimTypes.list.get(type.animationId * -353193079, 856977121).replayMode * -1369817025;

                                if (replayMode != 0 && 2 != replayMode)
                                {
                                    if (1 == replayMode)
                                    {
                                        replace = true;
                                    }
                                }
                                else
                                {
                                    replace = false;
                                }
                            }
                        }
                        else
                        {
                            SpotAnimType newType = SpotAnimTypes.list.get(spotAnimId, (short) 128);
                            SpotAnimType currentType = SpotAnimTypes.list.get(currentId, (short) 128);

                            if (-1 != -353193079 * newType.animationId && -1 != currentType.animationId * -353193079)
                            {
                                AnimType newAnim = AnimTypes.list.get(-353193079 * newType.animationId, 856977121);
                                AnimType currentAnim = AnimTypes.list.get(currentType.animationId * -353193079, 856977121);

                                if (newAnim.priority * 1192650155 < 1192650155 * currentAnim.priority)
                                {
                                    replace = false;
                                }
                            }
                        }
                    }

                    if (replace)
                    {
                        spotAnim.id = 1476993919 * spotAnimId;
                        spotAnim.delay = height * 1497113097;
                        spotAnim.height = -39514329 * heightOffset;

                        if (-1 != spotAnimId)
                        {
                            SpotAnimType type = SpotAnimTypes.list.get(spotAnimId, (short) 128);
                            int mode = type.loops ? 0 : 2;

                            if (forceLoop)
                            {
                                mode = 1;
                            }

                            spotAnim.animator.start(type.animationId * -353193079, delay, mode, false, (byte) 47);
                        }
                        else
                        {
                            spotAnim.animator.setAnimation(-1, 490060447);
                        }
                    }
                }
            }
            else if (target >> 28 != 0)
            {
                int playerIndex = target & 0xffff;
                Player player;

                if (377978797 * localPlayerIndex == playerIndex)
                {
                    player = Players.local;
                }
                else
                {
                    player = playerIndex < players.length ? players[playerIndex] : null;
                }

                if (player != null && slot < player.spotAnims.length)
                {
                    SpotAnimSlot spotAnim = player.spotAnims[slot];

                    if (spotAnimId == 65535)
                    {
                        spotAnimId = -1;
                    }

                    boolean replace = true;
                    int currentId = spotAnim.id * -1859478401;

                    if (spotAnimId != -1 && -1 != currentId)
                    {
                        if (currentId == spotAnimId)
                        {
                            SpotAnimType type = SpotAnimTypes.list.get(spotAnimId, (short) 128);

                            if (type.loops && type.animationId * -353193079 != -1)
                            {
                                int replayMode = AnimTypes.list.get(-353193079 * type.animationId, 856977121).replayMode * -1369817025;

                                if (replayMode != 0 && replayMode != 2)
                                {
                                    if (1 == replayMode)
                                    {
                                        replace = true;
                                    }
                                }
                                else
                                {
                                    replace = false;
                                }
                            }
                        }
                        else
                        {
                            SpotAnimType newType = SpotAnimTypes.list.get(spotAnimId, (short) 128);
                            SpotAnimType currentType = SpotAnimTypes.list.get(currentId, (short) 128);

                            if (newType.animationId * -353193079 != -1 && -1 != -353193079 * currentType.animationId)
                            {
                                AnimType newAnim = AnimTypes.list.get(-353193079 * newType.animationId, 856977121);
                                AnimType currentAnim = AnimTypes.list.get(-353193079 * currentType.animationId, 856977121);

                                if (1192650155 * newAnim.priority < 1192650155 * currentAnim.priority)
                                {
                                    replace = false;
                                }
                            }
                        }
                    }

                    if (replace)
                    {
                        spotAnim.id = 1476993919 * spotAnimId;
                        spotAnim.delay = height * 1497113097;
                        spotAnim.height = -39514329 * heightOffset;
                        spotAnim.rotation = rotation * 545023843;

                        if (spotAnimId != -1)
                        {
                            SpotAnimType type = SpotAnimTypes.list.get(spotAnimId, (short) 128);
                            int mode = type.loops ? 0 : 2;

                            if (forceLoop)
                            {
                                mode = 1;
                            }

                            spotAnim.animator.start(type.animationId * -353193079, delay, mode, false, (byte) 72);
                        }
                        else
                        {
                            spotAnim.animator.setAnimation(-1, -743976632);
                        }
                    }
                }
            }

            connection.currentPacket = null;
            return true;
        }

        if (ServerPacket.OBJ_ADD == connection.currentPacket)
        {
            ZoneUpdateHandler.process(ZoneUpdateType.OBJ_ADD, 1469985120);
            connection.currentPacket = null;
            return true;
        }

        if (ServerPacket.HINT_ARROW == connection.currentPacket)
        {
            int header = buffer.readUnsignedByte((byte) -69);
            int slot = header >> 5;
            int type = header & 0x1f;

            if (slot >= hintArrows.length)
            {
                connection.currentPacket = null;
                return true;
            }

            if (0 == type)
            {
                hintArrows[slot] = null;
                connection.currentPacket = null;
                return true;
            }

            HintArrow arrow = new HintArrow();
            arrow.type = -1133160613 * type;
            arrow.icon = buffer.readUnsignedByte((byte) -1) * -1595051805;

            if (arrow.icon * 187651275 >= 0 && 187651275 * arrow.icon < HintIconSprites.sprites.length)
            {
                if (1 != 757792979 * arrow.type && arrow.type * 757792979 != 10)
                {
                    // types 2 to 6 point at a tile, offset within it by the type
                    if (arrow.type * 757792979 >= 2 && 757792979 * arrow.type <= 6)
                    {
                        if (arrow.type * 757792979 == 2)
                        {
                            arrow.fineX = 1887051520;
                            arrow.fineZ = 575661312;
                        }

                        if (757792979 * arrow.type == 3)
                        {
                            arrow.fineX = 0;
                            arrow.fineZ = 575661312;
                        }

                        if (arrow.type * 757792979 == 4)
                        {
                            arrow.fineX = -520864256;
                            arrow.fineZ = 575661312;
                        }

                        if (5 == 757792979 * arrow.type)
                        {
                            arrow.fineX = 1887051520;
                            arrow.fineZ = 0;
                        }

                        if (6 == 757792979 * arrow.type)
                        {
                            arrow.fineX = 1887051520;
                            arrow.fineZ = 1151322624;
                        }

                        arrow.type = 2028646070;
                        arrow.level = buffer.readUnsignedByte((byte) -50) * -82175991;
                        Coord base = world.getBase((byte) -49);
                        arrow.fineX += (buffer.readUnsignedShort(-1065245424) - base.x * 1288271395 << 9) * 1802533407;
                        arrow.fineZ += (buffer.readUnsignedShort(-2078423092) - -1358567155 * base.z << 9) * -316518427;
                        arrow.height = (buffer.readUnsignedByte((byte) -73) << 2) * -1743913863;
                        arrow.range = buffer.readUnsignedShort(-1253347290) * 803133195;
                    }
                }
                else
                {
                    arrow.targetIndex = buffer.readUnsignedShort(-1701775907) * -826185913;
                    arrow.secondaryTarget = buffer.readUnsignedShort(-1560000551) * 693009021;
                    buffer.offset += 1667401068;
                }

                arrow.modelId = buffer.readInt(1411068921) * -195093317;
                hintArrows[slot] = arrow;
            }

            connection.currentPacket = null;
            return true;
        }

        if (connection.currentPacket == ServerPacket.UPDATE_INV_PARTIAL)
        {
            int inventoryId = buffer.readUnsignedShort(-1339855923);
            boolean otherPlayer = 1 == (buffer.readUnsignedByte((byte) -40) & 1);

            while (-1122588973 * buffer.offset < 686997343 * connection.packetSize)
            {
                int slot = buffer.readUnsignedSmart(228709382);
                int objectId = buffer.readUnsignedShort(-845201487);
                int amount = 0;

                if (objectId != 0)
                {
                    amount = buffer.readUnsignedByte((byte) -126);

                    if (255 == amount)
                    {
                        amount = buffer.readInt(592813905);
                    }
                }

                Inventories.setSlot(inventoryId, slot, objectId - 1, amount, otherPlayer, -879051130);
            }

            changedInventories[(changedInventoryCount -= 960366007) * 1763645433 - 1 & 0x1f] = inventoryId;
            connection.currentPacket = null;
            return true;
        }

        if (ServerPacket.VARP_LARGE == connection.currentPacket)
        {
            int varId = buffer.readUnsignedShortLE((byte) 1);
            int value = buffer.readIntIME(-157564657);
            StatsState.instance.variables.setVar(VarTypes.players.get(varId, 201865707), value, 1957117683);
            connection.currentPacket = null;
            return true;
        }

        if (ServerPacket.CLEAR_TRACKED_VALUES == connection.currentPacket)
        {
            TrackedValueState.current = null;
            connection.currentPacket = null;
            return true;
        }

        if (ServerPacket.SET_CURSOR_MODE == connection.currentPacket)
        {
            CursorState.mode = CursorModes.forId(buffer.readUnsignedByte((byte) -125), (byte) 0);
            connection.currentPacket = null;
            return true;
        }

        if (ServerPacket.OBJ_DEL == connection.currentPacket)
        {
            ZoneUpdateHandler.process(ZoneUpdateType.OBJ_DEL, -741468532);
            connection.currentPacket = null;
            return true;
        }

        if (connection.currentPacket == ServerPacket.SET_GAME_STATE)
        {
            if (buffer.readUnsignedByte((byte) -59) == 1)
            {
                GameState.set(6, 2066089124);
            }
            else
            {
                GameState.set(2, 1970397332);
            }

            connection.currentPacket = null;
            return true;
        }

        if (connection.currentPacket == ServerPacket.SET_CHAT_FILTER)
        {
            ChatFilter.settings = buffer.readMedium(-189600077) * 473283327;
            chatFilterActive = buffer.readUnsignedByte((byte) -38) == 1;
            connection.currentPacket = null;
            return true;
        }

        if (connection.currentPacket == ServerPacket.SOCIAL_UPDATE)
        {
            SocialUpdate.decode(buffer, 686997343 * connection.packetSize, 527647851);
            connection.currentPacket = null;
            return true;
        }

        if (connection.currentPacket == ServerPacket.OBJ_COUNT)
        {
            ZoneUpdateHandler.process(ZoneUpdateType.OBJ_COUNT, -1036593909);
            connection.currentPacket = null;
            return true;
        }

        if (ServerPacket.SET_STATUS_TEXT == connection.currentPacket)
        {
            StatusText.set(buffer.readString(-217825197), 1560333499);
            connection.currentPacket = null;
            return true;
        }

        if (ServerPacket.UPDATE_WEIGHT == connection.currentPacket)
        {
            weight = buffer.readSignedShort(-398189042) * 538918439;
            statsUpdateCycle = -18613617 * cycle;
            connection.currentPacket = null;
            return true;
        }

        if (connection.currentPacket == ServerPacket.IF_SETOBJECT_MODEL)
        {
            int componentId = buffer.readIntIME(455272705);
            int objectId = buffer.readUnsignedShort(-1151726119);

            if (objectId == 65535)
            {
                objectId = -1;
            }

            int amount = buffer.readInt(432163458);
            InterfaceState.beginUpdate((byte) 1);
            ComponentObjects.set(componentId, objectId, amount, (byte) 0);
            ObjType type = ObjTypes.list.get(objectId, (byte) -65);
            WorldInfo.setRotation(componentId, type.zoom * -273405983, 1791041751 * type.xAngle, 327574009 * type.yAngle, (byte) -47);
            ComponentOffsets.set(componentId, -1139753541 * type.offsetX, 110566843 * type.offsetY, -1987571905 * type.zAngle, 2062492352);
            connection.currentPacket = null;
            return true;
        }

        if (ServerPacket.IF_SETFLAG == connection.currentPacket)
        {
            int componentId = buffer.readUnsignedShortAdd((byte) 1);
            int value = buffer.readUnsignedByte((byte) -64);
            InterfaceState.beginUpdate((byte) 1);
            ComponentFlags.set(componentId, value, true, 1247659502);
            connection.currentPacket = null;
            return true;
        }

        if (connection.currentPacket == ServerPacket.HOST_CALLBACK)
        {
            byte[] bytes = new byte[connection.packetSize * 686997343];
            buffer.readBytes(bytes, 0, 686997343 * connection.packetSize, (byte) -23);
            String text = TextDecoder.decode(bytes, 0, connection.packetSize * 686997343, -117658534);

            if (client.hostCallbacksEnabled)
            {
                try
                {
                    HostBridge.callback.invoke(new Object[]{text}, -1708141449);
                }
                catch (Throwable ignored)
                {
                }
            }

            connection.currentPacket = null;
            return true;
        }

        if (connection.currentPacket == ServerPacket.IF_LINK)
        {
            int first = buffer.readIntME(223555026);
            int second = buffer.readIntME(223555026);
            InterfaceState.beginUpdate((byte) 1);
            ComponentLinks.link(second, first, (byte) 13);
            connection.currentPacket = null;
            return true;
        }

        if (connection.currentPacket == ServerPacket.OBJ_REVEAL)
        {
            ZoneUpdateHandler.process(ZoneUpdateType.OBJ_REVEAL, 1860400884);
            connection.currentPacket = null;
            return true;
        }

        if (ServerPacket.IF_OPENSUB_ACTIVE_LOC == connection.currentPacket)
        {
            int type = buffer.readUnsignedByteSub(-1541361604);
            int locId = buffer.readIntAltOrder((byte) 26);
            int key4 = buffer.readIntAltOrder((byte) 51);
            int shapeAndRotation = buffer.readUnsignedByte((byte) -127);
            int shape = shapeAndRotation >> 2;
            int rotation = shapeAndRotation & 3;
            int interfaceId = buffer.readUnsignedShortAdd((byte) 1);
            int key2 = buffer.readIntME(223555026);
            int key3 = buffer.readIntME(223555026);
            Coord coord = new Coord(buffer.readIntME(223555026));
            int key1 = buffer.readIntME(223555026);
            int parentId = buffer.readIntME(223555026);
            InterfaceState.beginUpdate((byte) 1);
            SubInterfaces.open(parentId, new LocSubInterface(interfaceId, type, new LocReference(coord, shape, rotation, locId)), new int[]{key1, key2, key3, key4}, false, (byte) -94);
            connection.currentPacket = null;
            return true;
        }

        if (ServerPacket.SOUND_AREA == connection.currentPacket)
        {
            ZoneUpdateHandler.process(ZoneUpdateType.SOUND_AREA, 544598504);
            connection.currentPacket = null;
            return true;
        }

        if (connection.currentPacket == ServerPacket.SET_HIDE_FLAG)
        {
            serverHideFlag = buffer.readUnsignedByte((byte) -25) == 1;
            connection.currentPacket = null;
            return true;
        }

        if (connection.currentPacket == ServerPacket.IF_SETEVENTS_TARGET_RANGE)
        {
            int targetMask = buffer.readInt(548870428);
            int start = buffer.readUnsignedShortLE((byte) 1);

            if (65535 == start)
            {
                start = -1;
            }

            int end = buffer.readUnsignedShort(-1894162177);

            if (end == 65535)
            {
                end = -1;
            }

            int componentId = buffer.readInt(469042928);
            InterfaceState.beginUpdate((byte) 1);

            for (int slot = start; slot <= end; slot++)
            {
                long key = slot + ((long) componentId << 32);
                ComponentSetting existing = (ComponentSetting) componentSettings.get(key);
                ComponentSetting setting;

                if (existing == null)
                {
                    if (slot == -1)
                    {
                        setting = new ComponentSetting(targetMask, ComponentLookup.get(componentId, 1604489664).defaultSetting.targetMask * 369002211);
                    }
                    else
                    {
                        setting = new ComponentSetting(targetMask, -1);
                    }
                }
                else
                {
                    setting = new ComponentSetting(targetMask, 369002211 * existing.targetMask);
                    existing.unlink((byte) -59);
                }

                componentSettings.put(setting, key);
            }

            connection.currentPacket = null;
            return true;
        }

        if (ServerPacket.FRIENDLIST_LOADED == connection.currentPacket)
        {
            friendListState = -952138157;
            socialUpdateCycle = -1368091597 * cycle;
            connection.currentPacket = null;
            return true;
        }

        if (ServerPacket.FRIENDCHAT_JOIN == connection.currentPacket)
        {
            friendChatUpdateCycle = -1598436369 * cycle;

            if (686997343 * connection.packetSize == 0)
            {
                friendChatName = null;
                friendChatOwner = null;
                FriendChat.memberCount = 0;
                ChatState.friendChatMembers = null;
                connection.currentPacket = null;
                return true;
            }

            friendChatOwner = buffer.readString(-217825197);

            if (buffer.readUnsignedByte((byte) -69) == 1)
            {
                buffer.readString(-217825197);
            }

            friendChatName = buffer.readString(-217825197);
            FriendChatInfo.kickRank = buffer.readByte(-1598862151);
            int count = buffer.readUnsignedByte((byte) -51);

            if (count == 255)
            {
                connection.currentPacket = null;
                return true;
            }

            FriendChat.memberCount = count * -1133238573;
            FriendChatMember[] members = new FriendChatMember[100];

            for (int index = 0; index < FriendChat.memberCount * -933813925; index++)
            {
                members[index] = new FriendChatMember();
                members[index].displayName = buffer.readString(-217825197);

                if (buffer.readUnsignedByte((byte) -38) == 1)
                {
                    members[index].name = buffer.readString(-217825197);
                }
                else
                {
                    members[index].name = members[index].displayName;
                }

                members[index].sortKey = NameUtil.normalize(members[index].name, NameFormats.STANDARD, (byte) 24);
                members[index].world = buffer.readUnsignedShort(-1933341745) * -752531639;
                members[index].rank = buffer.readByte(-533366209);
                members[index].worldName = buffer.readString(-217825197);

                if (members[index].name.equals(Players.local.name))
                {
                    FriendChatState.localRank = members[index].rank;
                }
            }

            int sortStart = 0;
            int remaining = -933813925 * FriendChat.memberCount;

            // bubble sort the members by their sort key
            while (remaining > 0)
            {
                boolean sorted = true;
                remaining--;

                for (int index = 0; index < remaining; index++)
                {
                    if (members[index].sortKey.compareTo(members[1 + index].sortKey) > 0)
                    {
                        FriendChatMember swap = members[index];
                        members[index] = members[1 + index];
                        members[1 + index] = swap;
                        sorted = false;
                    }
                }

                if (sorted)
                {
                    break;
                }
            }

            ChatState.friendChatMembers = members;
            connection.currentPacket = null;
            return true;
        }

        if (ServerPacket.IF_CLOSESUB == connection.currentPacket)
        {
            int componentId = buffer.readInt(1129118238);
            InterfaceState.beginUpdate((byte) 1);
            SubInterface subInterface = (SubInterface) openSubInterfaces.get(componentId);

            if (null != subInterface)
            {
                ServerPacket.closeSubInterface(subInterface, true, false, -1897699130);
            }

            if (pendingComponent != null)
            {
                ModelOverrides.invalidate(pendingComponent, 231190177);
                pendingComponent = null;
            }

            connection.currentPacket = null;
            return true;
        }

        if (connection.currentPacket == ServerPacket.SET_PUBLIC_CHAT_MODE)
        {
            int modeId = buffer.readUnsignedByte((byte) -75);
            PublicChatMode mode = (PublicChatMode) EnumUtil.forId(SoundChannel.publicChatModes((byte) -98), modeId, (byte) 21);

            if (mode == null)
            {
                mode = PublicChatMode.DEFAULT;
            }

            PublicChatSettings.setMode(mode, 2091710141);
            connection.currentPacket = null;
            return true;
        }

        if (ServerPacket.LOGOUT == connection.currentPacket)
        {
            ClientState.logout(false, 1479660493);
            connection.currentPacket = null;
            return false;
        }

        if (connection.currentPacket == ServerPacket.DISCONNECT)
        {
            connection.currentPacket = null;
            return false;
        }

        if (ServerPacket.IF_SETITEM == connection.currentPacket)
        {
            int componentId = buffer.readUnsignedShort(-1752229260);
            int itemId = buffer.readUnsignedShortLEAdd(-407203243);
            InterfaceState.beginUpdate((byte) 1);
            ComponentItems.set(componentId, itemId, 0, 438090918);
            connection.currentPacket = null;
            return true;
        }

        if (connection.currentPacket == ServerPacket.MIDI_SONG_VOLUME)
        {
            int songId = buffer.readUnsignedShortAdd((byte) 1);

            if (65535 == songId)
            {
                songId = -1;
            }

            int volume = buffer.readUnsignedByteNeg((byte) 93);
            AudioManager.instance.playSongWithVolume(songId, volume, 1202386013);
            connection.currentPacket = null;
            return true;
        }

        if (ServerPacket.SOUND_EFFECT_EXTENDED == connection.currentPacket)
        {
            int soundId = buffer.readUnsignedShort(-1111762408);

            if (65535 == soundId)
            {
                soundId = -1;
            }

            int loops = buffer.readUnsignedByte((byte) -13);
            int volume = buffer.readUnsignedShort(-1753235942);
            int delay = buffer.readUnsignedByte((byte) -92);
            int rate = buffer.readUnsignedShort(-1228331320);
            AudioManager.instance.playSound(SoundSource.LOCAL, soundId, loops, delay, SoundChannel.EFFECTS.getMixer(1817125244), SoundPriority.NORMAL, 0.0F, 0.0F, null, 0, rate, volume, 885995795);
            connection.currentPacket = null;
            return true;
        }

        if (connection.currentPacket == ServerPacket.MAP_PROJANIM)
        {
            ZoneUpdateHandler.process(ZoneUpdateType.MAP_PROJANIM, 95200496);
            connection.currentPacket = null;
            return true;
        }

        if (connection.currentPacket == ServerPacket.CLAN_SETTINGS_FULL)
        {
            clanSettingsUpdateCycle = -774618541 * cycle;
            boolean guest = buffer.readUnsignedByte((byte) -106) == 1;

            if (686997343 * connection.packetSize == 1)
            {
                if (guest)
                {
                    GuestClanSettings.settings = null;
                }
                else
                {
                    OwnClanSettings.settings = null;
                }

                connection.currentPacket = null;
                return true;
            }

            if (guest)
            {
                GuestClanSettings.settings = new ClanSettings(buffer);
            }
            else
            {
                OwnClanSettings.settings = new ClanSettings(buffer);
            }

            connection.currentPacket = null;
            return true;
        }

        if (ServerPacket.FORWARD_SCENE_MESSAGE == connection.currentPacket)
        {
            Buffer copy = new Buffer(686997343 * connection.packetSize);
            System.arraycopy(connection.inBuffer.data, -1122588973 * connection.inBuffer.offset, copy.data, 0, 686997343 * connection.packetSize);
            ClientQueue.flush((byte) -15);

            if (Preferences.current.messageRouting.getValue((byte) 45) == 1)
            {
                WorkQueue.instance.post(new PendingMessage(MessageTarget.SCENE, copy), 792892366);
            }
            else
            {
                world.enqueue(new PendingMessage(MessageTarget.SCENE, copy), -1260909549);
            }

            connection.currentPacket = null;
            return false;
        }

        if (connection.currentPacket == ServerPacket.ZONE_SET)
        {
            Coord.zoneBaseX = (buffer.readByteAdd((byte) 103) << 3) * 2123167111;
            ZoneLevel.current = buffer.readUnsignedByteNeg((byte) 50) * -1616128341;
            ZoneBaseZ.value = (buffer.readByte(693634313) << 3) * 1815347881;
            connection.currentPacket = null;
            return true;
        }

        if (connection.currentPacket == ServerPacket.UPDATE_INV_FULL)
        {
            int inventoryId = buffer.readUnsignedShort(-2116641846);
            boolean otherPlayer = (buffer.readUnsignedByte((byte) -15) & 1) == 1;
            InventoryReset.clear(inventoryId, otherPlayer, -2140668446);
            int size = buffer.readUnsignedShort(-1762772443);

            for (int slot = 0; slot < size; slot++)
            {
                int objectId = buffer.readUnsignedShortAdd((byte) 1);
                int amount = buffer.readUnsignedByteNeg((byte) 86);

                if (amount == 255)
                {
                    amount = buffer.readIntME(223555026);
                }

                Inventories.setSlot(inventoryId, slot, objectId - 1, amount, otherPlayer, -1260849109);
            }

            changedInventories[(changedInventoryCount -= 960366007) * 1763645433 - 1 & 0x1f] = inventoryId;
            connection.currentPacket = null;
            return true;
        }

        if (connection.currentPacket == ServerPacket.RESET_LOGIN)
        {
            LoginScreen.instance.reset((byte) 12);
            connection.currentPacket = null;
            return false;
        }

        if (connection.currentPacket == ServerPacket.IF_CLEAR)
        {
            int componentId = buffer.readUnsignedShortLE((byte) 1);
            InterfaceState.beginUpdate((byte) 1);
            SpotAnimSlot.clearComponent(componentId, -677188737);
            connection.currentPacket = null;
            return true;
        }

        if (ServerPacket.SET_MINIMAP_STATE == connection.currentPacket)
        {
            MinimapSettings.state = buffer.readUnsignedByte((byte) -106) * -1624758819;
            connection.currentPacket = null;
            return true;
        }

        if (ServerPacket.IF_SETTINT == connection.currentPacket)
        {
            int hue = buffer.readUnsignedByteAdd((byte) 47);
            int saturation = buffer.readUnsignedShort(-1510680436);
            int lightness = buffer.readUnsignedShortLE((byte) 1);
            int componentId = buffer.readIntAltOrder((byte) 90);
            InterfaceState.beginUpdate((byte) 1);
            ClientQueue.applyTint(componentId, hue, saturation, lightness, (short) 4037);
            connection.currentPacket = null;
            return true;
        }

        if (connection.currentPacket == ServerPacket.TERMINATE)
        {
            SessionControl.terminate((byte) -83);
            connection.currentPacket = null;
            return false;
        }

        if (ServerPacket.NPC_SET_OVERRIDE == connection.currentPacket)
        {
            int modelId = buffer.readInt(690451215);
            int index = buffer.readUnsignedByteNeg((byte) 20);
            int npcIndex = buffer.readUnsignedShortAdd((byte) 1);
            int colour = buffer.readShortLE(1680436703);
            NpcNode npcNode = (NpcNode) npcTable.get(npcIndex);

            if (null != npcNode)
            {
                Npc npc = (Npc) npcNode.entity;

                if (null == npc.overrides)
                {
                    npc.overrides = new ModelOverrides(npc.type);
                }

                if (index < npc.overrides.models.length && index < npc.overrides.colours.length)
                {
                    npc.overrides.models[index] = modelId;
                    npc.overrides.colours[index] = (short) colour;
                }
            }

            connection.currentPacket = null;
            return true;
        }

        if (ServerPacket.MINIMAP_DISABLE == connection.currentPacket)
        {
            Minimap.setEnabled(false, 363883866);
            connection.currentPacket = null;
            return true;
        }

        if (connection.currentPacket == ServerPacket.SET_SERVER_OFFSET)
        {
            serverOffset = buffer.readShortAdd(-393031842) * -1533889087;
            connection.currentPacket = null;
            return true;
        }

        if (ServerPacket.LOC_CUSTOMISE == connection.currentPacket)
        {
            ZoneUpdateHandler.process(ZoneUpdateType.LOC_CUSTOMISE, 1352567651);
            connection.currentPacket = null;
            return true;
        }

        if (connection.currentPacket == ServerPacket.IF_OPENSUB)
        {
            int key1 = buffer.readIntAltOrder((byte) 81);
            int parentId = buffer.readInt(1943906937);
            int key2 = buffer.readIntME(223555026);
            int type = buffer.readUnsignedByteSub(1214192574);
            int key3 = buffer.readIntAltOrder((byte) 121);
            int key4 = buffer.readIntAltOrder((byte) 45);
            int interfaceId = buffer.readUnsignedShortLE((byte) 1);
            InterfaceState.beginUpdate((byte) 1);
            SubInterfaces.open(parentId, new SubInterface(interfaceId, type), new int[]{key1, key2, key3, key4}, false, (byte) -65);
            connection.currentPacket = null;
            return true;
        }

        if (ServerPacket.HOP_WORLD == connection.currentPacket)
        {
            int worldId = buffer.readUnsignedShort(-2049654100);
            String host = buffer.readString(-217825197);
            boolean members = buffer.readUnsignedByte((byte) -120) == 1;
            WorldList.target = WorldList.home;
            LoginFlags.membersWorld = members;
            WorldHop.begin(worldId, host, (byte) 29);
            Object placeholder = null;
            SocketStream.shutdown(0, 95124649);
            connection.currentPacket = null;
            return false;
        }

        if (ServerPacket.IF_SETVALUE_INT == connection.currentPacket)
        {
            int componentId = buffer.readUnsignedShortLE((byte) 1);
            int value = buffer.readIntIME(17787783);
            InterfaceState.beginUpdate((byte) 1);
            ComponentValues.set(componentId, value, 222249576);
            connection.currentPacket = null;
            return true;
        }

        if (connection.currentPacket == ServerPacket.MESSAGE_QUICKCHAT_CLANCHANNEL)
        {
            boolean guest = buffer.readUnsignedByte((byte) -104) == 1;
            String sender = buffer.readString(-217825197);
            long high = buffer.readUnsignedShort(-1978657670);
            long low = buffer.readIntLE(1389801309);
            ChatSenderType senderType = (ChatSenderType) EnumUtil.forId(ChatSenderTypes.values(1451819659), buffer.readUnsignedByte((byte) -83), (byte) 1);
            int phraseId = buffer.readUnsignedShort(-1147178504);
            long messageId = (high << 32) + low;
            boolean ignored = false;
            Object placeholder = null;
            ClanChannel channel = guest ? GuestClan.channel : OwnClan.channel;

            if (null != channel)
            {
                int index = 0;

                while (true)
                {
                    if (index >= 100)
                    {
                        if (senderType.canBeIgnored && SocialLists.isIgnored(sender, -942883096))
                        {
                            ignored = true;
                        }

                        break;
                    }

                    if (recentMessageIds[index] == messageId)
                    {
                        ignored = true;
                        break;
                    }

                    index++;
                }
            }
            else
            {
                ignored = true;
            }

            if (!ignored)
            {
                recentMessageIds[743821675 * recentMessageIndex] = messageId;
                recentMessageIndex = (recentMessageIndex * 743821675 + 1) % 100 * 1989006147;
                String message = QuickChatTypes.list.get(phraseId, (byte) 75).decodeMessage(buffer, 1252106192);
                int type = guest ? 42 : 45;

                if (-875506161 * senderType.iconId != -1)
                {
                    ChatHistory.addMessage(type, 0, IconText.forIcon(-875506161 * senderType.iconId, 1354910052) + sender, IconText.forIcon(senderType.iconId * -875506161, 1354910052) + sender, sender, message, channel.name, phraseId, 1774669811);
                }
                else
                {
                    ChatHistory.addMessage(type, 0, sender, sender, sender, message, channel.name, phraseId, 1328496356);
                }
            }

            connection.currentPacket = null;
            return true;
        }

        if (ServerPacket.VARBIT_LARGE == connection.currentPacket)
        {
            int varBitId = buffer.readUnsignedShortLE((byte) 1);
            int value = buffer.readInt(1168883238);
            StatsState.instance.variables.setVarBit(VarBitTypes.list.get(varBitId, 802561109), value, -775193627);
            connection.currentPacket = null;
            return true;
        }

        if (connection.currentPacket == ServerPacket.SCHEDULE_TASK)
        {
            int taskId = buffer.readUnsignedShort(-882988708);
            InterfaceState.beginUpdate((byte) 1);
            BackgroundTask.schedule(taskId, 1739223460);
            connection.currentPacket = null;
            return true;
        }

        if (ServerPacket.SET_PRIVATE_CHAT_MODE == connection.currentPacket)
        {
            int modeId = buffer.readUnsignedByte((byte) -19);
            PrivateChatMode mode = (PrivateChatMode) EnumUtil.forId(PrivateChatModes.values(-1596564246), modeId, (byte) -14);

            if (mode == null)
            {
                mode = PrivateChatMode.DEFAULT;
            }

            ClientActions.setPrivateMode(mode, (byte) 0);
            connection.currentPacket = null;
            return true;
        }

        if (ServerPacket.IF_SETSCROLLSIZE == connection.currentPacket)
        {
            int componentId = buffer.readIntME(223555026);
            int size = buffer.readInt(1169442244);
            InterfaceState.beginUpdate((byte) 1);
            ComponentScrollSize.apply(componentId, size, (short) -1656);
            connection.currentPacket = null;
            return true;
        }

        if (connection.currentPacket == ServerPacket.IF_SETHIDE)
        {
            boolean hidden = buffer.readUnsignedByteSub(249408749) == 1;
            int componentId = buffer.readIntIME(1210689159);
            InterfaceState.beginUpdate((byte) 1);
            ComponentVisibility.setHidden(componentId, hidden, (byte) -53);
            connection.currentPacket = null;
            return true;
        }

        if (ServerPacket.IF_RESET_ALL == connection.currentPacket)
        {
            InterfaceState.beginUpdate((byte) 1);
            InterfaceReset.resetAll((byte) 2);
            connection.currentPacket = null;
            return true;
        }

        if (ServerPacket.VOICE_EFFECT == connection.currentPacket)
        {
            int soundId = buffer.readUnsignedShort(-1714660653);

            if (65535 == soundId)
            {
                soundId = -1;
            }

            int loops = buffer.readUnsignedByte((byte) -120);
            int volume = buffer.readUnsignedShort(-1182495674);
            int delay = buffer.readUnsignedByte((byte) -98);
            int rate = buffer.readUnsignedShort(-947125959);
            AudioManager.instance.playSound(SoundSource.LOCAL, soundId, loops, delay, SoundChannel.EFFECTS.getMixer(1846136530), SoundPriority.NORMAL, 0.0F, 0.0F, null, 0, rate, volume, 885995795);
            connection.currentPacket = null;
            return true;
        }

        if (ServerPacket.STOP_VOICE == connection.currentPacket)
        {
            AudioManager.instance.stopVoice(buffer.readUnsignedShort(-2016421169), 695382174);
            connection.currentPacket = null;
            return true;
        }

        if (connection.currentPacket == ServerPacket.SOUND_EFFECT_DELAYED)
        {
            int soundId = buffer.readUnsignedShort(-2087902215);

            if (65535 == soundId)
            {
                soundId = -1;
            }

            int loops = buffer.readUnsignedByte((byte) -23);
            int volume = buffer.readUnsignedShort(-1223349071);
            int delay = buffer.readUnsignedByte((byte) -106);
            int rate = buffer.readUnsignedShort(-1622029928);
            int startDelay = buffer.readUnsignedShort(-970920939);
            SoundHandle sound = AudioManager.instance.createSound(SoundSource.LOCAL, AudioManager.instance, soundId, loops, delay, SoundChannel.EFFECTS.getMixer(2130570380), SoundPriority.NORMAL, 0.0F, 0.0F, null, 0, rate, false, 1211894378);

            if (null != sound)
            {
                AudioManager.instance.startDelayed(sound, startDelay, volume, -669925755);
            }

            connection.currentPacket = null;
            return true;
        }

        if (connection.currentPacket == ServerPacket.BINARY_DATA)
        {
            boolean flag = buffer.readUnsignedByte((byte) -58) == 1;
            byte[] bytes = new byte[686997343 * connection.packetSize - 1];
            buffer.readBytesReversed(bytes, 0, connection.packetSize * 686997343 - 1, (byte) 50);
            DataTransfer.receive(flag, bytes, (byte) 12);
            connection.currentPacket = null;
            return true;
        }

        if (ServerPacket.MESSAGE_QUICKCHAT_FRIENDCHAT == connection.currentPacket)
        {
            boolean hasDisplayName = buffer.readUnsignedByte((byte) -41) == 1;
            String sender = buffer.readString(-217825197);
            String displayName = sender;

            if (hasDisplayName)
            {
                displayName = buffer.readString(-217825197);
            }

            String chatName = buffer.readString(-217825197);
            long high = buffer.readUnsignedShort(-1321130439);
            long low = buffer.readIntLE(-495811067);
            ChatSenderType senderType = (ChatSenderType) EnumUtil.forId(ChatSenderTypes.values(1451819659), buffer.readUnsignedByte((byte) -26), (byte) -84);
            int phraseId = buffer.readUnsignedShort(-1467579323);
            long messageId = low + (high << 32);
            boolean ignored = false;
            int index = 0;

            while (true)
            {
                if (index >= 100)
                {
                    if (senderType.canBeIgnored && SocialLists.isIgnored(displayName, -942883096))
                    {
                        ignored = true;
                    }

                    break;
                }

                if (messageId == recentMessageIds[index])
                {
                    ignored = true;
                    break;
                }

                index++;
            }

            if (!ignored)
            {
                recentMessageIds[recentMessageIndex * 743821675] = messageId;
                recentMessageIndex = 1989006147 * ((1 + 743821675 * recentMessageIndex) % 100);
                String message = QuickChatTypes.list.get(phraseId, (byte) 98).decodeMessage(buffer, 1295417193);

                if (-1 != senderType.iconId * -875506161)
                {
                    ChatHistory.addMessage(20, 0, IconText.forIcon(-875506161 * senderType.iconId, 1354910052) + sender, IconText.forIcon(-875506161 * senderType.iconId, 1354910052) + displayName, sender, message, chatName, phraseId, -1311830452);
                }
                else
                {
                    ChatHistory.addMessage(20, 0, sender, displayName, sender, message, chatName, phraseId, 430121708);
                }
            }

            connection.currentPacket = null;
            return true;
        }

        if (connection.currentPacket == ServerPacket.PROJANIM_SPECIFIC)
        {
            ZoneUpdateHandler.process(ZoneUpdateType.PROJANIM_SPECIFIC, -510132626);
            connection.currentPacket = null;
            return true;
        }

        if (ServerPacket.SET_TRADE_MODE == connection.currentPacket)
        {
            int modeId = buffer.readUnsignedByte((byte) -36);
            TradeMode mode = (TradeMode) EnumUtil.forId(TradeModes.values(-1993966013), modeId, (byte) -86);

            if (null == mode)
            {
                mode = TradeMode.DEFAULT;
            }

            PacketBuffer.setTradeMode(mode, (byte) -16);
            connection.currentPacket = null;
            return true;
        }

        if (ServerPacket.UPDATE_RUN_ENERGY == connection.currentPacket)
        {
            if (ClientModes.isLegacy(-990390625 * clientMode, (byte) -94))
            {
                runEnergy = (int) (buffer.readUnsignedShort(-1184617572) * 2.5F) * -1741632087;
            }
            else
            {
                runEnergy = buffer.readUnsignedShort(-1448419046) * -709355058;
            }

            statsUpdateCycle = cycle * -18613617;
            connection.currentPacket = null;
            return true;
        }

        if (connection.currentPacket == ServerPacket.CLAN_CHANNEL_FULL)
        {
            clanChannelUpdateCycle = cycle * 176272583;
            boolean guest = buffer.readUnsignedByte((byte) -16) == 1;

            if (connection.packetSize * 686997343 == 1)
            {
                if (guest)
                {
                    GuestClan.channel = null;
                }
                else
                {
                    OwnClan.channel = null;
                }

                connection.currentPacket = null;
                return true;
            }

            if (guest)
            {
                GuestClan.channel = new ClanChannel(buffer);
            }
            else
            {
                OwnClan.channel = new ClanChannel(buffer);
            }

            connection.currentPacket = null;
            return true;
        }

        if (connection.currentPacket == ServerPacket.STOP_ALL_SOUNDS)
        {
            AudioManager.instance.stopChannel(SoundChannel.AREA.getMixer(2004858264), 449577531);
            connection.currentPacket = null;
            return true;
        }

        if (ServerPacket.VARC_SMALL == connection.currentPacket)
        {
            byte value = buffer.readByte(-1080077130);
            int varcId = buffer.readUnsignedShortLEAdd(-407203243);
            InterfaceState.beginUpdate((byte) 1);
            ClientVariables.set(varcId, value, -157568424);
            connection.currentPacket = null;
            return true;
        }

        if (ServerPacket.LOC_ANIM_SPECIFIC == connection.currentPacket)
        {
            int shapeAndRotation = buffer.readUnsignedByte((byte) -46);
            int shape = shapeAndRotation >> 2;
            int rotation = shapeAndRotation & 3;

            if (shape >= locShapeLayers.length)
            {
                connection.currentPacket = null;
                return true;
            }

            int layer = locShapeLayers[shape];
            int loops = buffer.readUnsignedByte((byte) -117);
            int animationId = buffer.readIntAltOrder((byte) 24);
            int position = buffer.readInt(532318229);
            int level = position >> 28 & 3;
            int x = position >> 14 & 0x3fff;
            int z = position & 0x3fff;
            Coord base = world.getBase((byte) -80);
            LocAnimations.play(level, x - 1288271395 * base.x, z - -1358567155 * base.z, layer, shape, rotation, animationId, loops, -1264829439);
            connection.currentPacket = null;
            return true;
        }

        if (connection.currentPacket == ServerPacket.ZONE_CLEAR)
        {
            ZoneBaseZ.value = (buffer.readByte(-27928221) << 3) * 1815347881;
            ZoneLevel.current = buffer.readUnsignedByteAdd((byte) -51) * -1616128341;
            Coord.zoneBaseX = (buffer.readByteSub(-252082651) << 3) * 2123167111;
            Coord base = world.getBase((byte) -46);

            // remove every ground object inside the 8x8 zone
            for (ZoneObjectNode node = (ZoneObjectNode) zoneObjects.first(95577441); node != null; node = (ZoneObjectNode) zoneObjects.next(2022379597))
            {
                int level = (int) (node.key * -1335069911031386367L >> 28 & 3L);
                int x = (int) (node.key * -1335069911031386367L & 0x3fffL) - base.x * 1288271395;
                int z = (int) (-1335069911031386367L * node.key >> 14 & 0x3fffL) - -1358567155 * base.z;

                if (-1222282237 * ZoneLevel.current == level && x >= Coord.zoneBaseX * -1872838601 && x < 8 + Coord.zoneBaseX * -1872838601
                        && z >= ZoneBaseZ.value * 574734745 && z < 8 + 574734745 * ZoneBaseZ.value)
                {
                    node.unlink((byte) -19);

                    if (x >= 0 && z >= 0 && x < world.getWidth((byte) -30) && z < world.getLength(-378981656))
                    {
                        ClientActions.clearObjects(ZoneLevel.current * -1222282237, x, z, 1932768068);
                    }
                }
            }

            for (LocChange change = (LocChange) LocChange.pendingChanges.peekFirst(-739597389); null != change; change = (LocChange) LocChange.pendingChanges.peekNext(372880071))
            {
                if (change.x * -2064093633 >= -1872838601 * Coord.zoneBaseX && change.x * -2064093633 < Coord.zoneBaseX * -1872838601 + 8
                        && 829451813 * change.z >= ZoneBaseZ.value * 574734745 && change.z * 829451813 < 8 + 574734745 * ZoneBaseZ.value
                        && -301775349 * change.level == -1222282237 * ZoneLevel.current)
                {
                    change.expired = true;
                }
            }

            for (LocChange change = (LocChange) LocChange.activeChanges.peekFirst(-739597389); null != change; change = (LocChange) LocChange.activeChanges.peekNext(126078366))
            {
                if (-2064093633 * change.x >= Coord.zoneBaseX * -1872838601 && -2064093633 * change.x < -1872838601 * Coord.zoneBaseX + 8
                        && change.z * 829451813 >= ZoneBaseZ.value * 574734745 && change.z * 829451813 < 8 + ZoneBaseZ.value * 574734745
                        && change.level * -301775349 == -1222282237 * ZoneLevel.current)
                {
                    change.expired = true;
                }
            }

            connection.currentPacket = null;
            return true;
        }

        if (connection.currentPacket == ServerPacket.IF_OPENSUB_ACTIVE_GROUNDOBJ)
        {
            Coord coord = new Coord(buffer.readIntIME(788198009));
            int key1 = buffer.readIntME(223555026);
            int key4 = buffer.readIntAltOrder((byte) 5);
            int key3 = buffer.readIntAltOrder((byte) 20);
            int interfaceId = buffer.readUnsignedShortAdd((byte) 1);
            int type = buffer.readUnsignedByte((byte) -77);
            int key2 = buffer.readIntME(223555026);
            int parentId = buffer.readIntME(223555026);
            int objectId = buffer.readUnsignedShort(-1104014605);
            InterfaceState.beginUpdate((byte) 1);
            SubInterfaces.open(parentId, new GroundObjSubInterface(interfaceId, type, new ObjReference(coord, objectId)), new int[]{key1, key2, key3, key4}, false, (byte) -30);
            connection.currentPacket = null;
            return true;
        }

        if (connection.currentPacket == ServerPacket.IF_SETTEXT_ALT)
        {
            String text = buffer.readString(-217825197);
            int componentId = buffer.readUnsignedShortLEAdd(-407203243);
            InterfaceState.beginUpdate((byte) 1);
            ComponentText.setText(componentId, text, (byte) 0);
            connection.currentPacket = null;
            return true;
        }

        if (connection.currentPacket == ServerPacket.IF_SETMODEL)
        {
            int componentId = buffer.readIntIME(669188900);
            int modelId = buffer.readIntAltOrder((byte) 43);
            InterfaceState.beginUpdate((byte) 1);
            ComponentModel.set(componentId, 1, modelId, -1, -1961298157);
            connection.currentPacket = null;
            return true;
        }

        if (connection.currentPacket == ServerPacket.FADE_OUT_MUSIC)
        {
            int duration = buffer.readUnsignedShort(-1485024614);
            AudioManager.instance.fadeOutMusic(duration, (byte) -16);
            connection.currentPacket = null;
            return true;
        }

        if (connection.currentPacket == ServerPacket.CHECKSUMMED_BLOCK)
        {
            buffer.offset -= 1213094412;

            if (buffer.verifyChecksum(1844367393))
            {
                BlockHandler.handle(buffer, -1122588973 * buffer.offset - 28, -969975210);
            }

            connection.currentPacket = null;
            return true;
        }

        if (ServerPacket.VARC_LARGE == connection.currentPacket)
        {
            int varcId = buffer.readUnsignedShortLEAdd(-407203243);
            int value = buffer.readInt(1380881888);
            InterfaceState.beginUpdate((byte) 1);
            ClientVariables.set(varcId, value, 1051789615);
            connection.currentPacket = null;
            return true;
        }

        if (ServerPacket.UPDATE_FRIENDLIST == connection.currentPacket)
        {
            while (-1122588973 * buffer.offset < 686997343 * connection.packetSize)
            {
                boolean renamed = buffer.readUnsignedByte((byte) -116) == 1;
                String name = buffer.readString(-217825197);
                String previousName = buffer.readString(-217825197);
                int worldId = buffer.readUnsignedShort(-1868817202);
                int rank = buffer.readUnsignedByte((byte) -111);
                int flags = buffer.readUnsignedByte((byte) -95);
                boolean referrer = (flags & 2) != 0;
                boolean referred = 0 != (flags & 1);
                String worldName = "";
                int platform = -1;
                int worldFlags = 0;

                if (worldId > 0)
                {
                    worldName = buffer.readString(-217825197);
                    platform = buffer.readUnsignedByte((byte) -101);
                    worldFlags = buffer.readInt(1017431601);
                }

                String note = buffer.readString(-217825197);

                for (int index = 0; index < friendCount * -1754808429; index++)
                {
                    Friend friend = friends[index];

                    if (!renamed)
                    {
                        if (name.equals(friend.name))
                        {
                            if (1655686121 * friend.world != worldId)
                            {
                                boolean addNotice = true;

                                // a pending login notice of the opposite kind cancels out
                                for (FriendLoginNotice notice = (FriendLoginNotice) friendLoginNotices.head(74859048); notice != null; notice = (FriendLoginNotice) friendLoginNotices.nextNode(2047070014))
                                {
                                    if (notice.name.equals(name))
                                    {
                                        if (0 != worldId && 0 == notice.world)
                                        {
                                            notice.remove((byte) 100);
                                            addNotice = false;
                                        }
                                        else if (0 == worldId && 0 != notice.world)
                                        {
                                            notice.remove((byte) 100);
                                            addNotice = false;
                                        }
                                    }
                                }

                                if (addNotice)
                                {
                                    friendLoginNotices.add(new FriendLoginNotice(name, worldId), 1900235295);
                                }

                                friend.world = 2015577177 * worldId;
                            }

                            friend.previousName = previousName;
                            friend.worldName = worldName;
                            friend.rank = rank * -1967537763;
                            friend.platform = platform * -1045469131;
                            friend.isReferrer = referrer;
                            friend.isReferred = referred;
                            friend.note = note;
                            friend.worldFlags = worldFlags * 591393601;
                            name = null;
                            break;
                        }
                    }
                    else if (previousName.equals(friend.name))
                    {
                        friend.name = name;
                        friend.previousName = previousName;
                        name = null;
                        break;
                    }
                }

                if (null != name && -1754808429 * friendCount < 400)
                {
                    Friend friend = new Friend();
                    friends[friendCount * -1754808429] = friend;
                    friend.name = name;
                    friend.previousName = previousName;
                    friend.world = 2015577177 * worldId;
                    friend.worldName = worldName;
                    friend.rank = -1967537763 * rank;
                    friend.platform = -1045469131 * platform;
                    friend.isReferrer = referrer;
                    friend.isReferred = referred;
                    friend.note = note;
                    friend.worldFlags = 591393601 * worldFlags;
                    friendCount -= 1495124325;
                }
            }

            friendListState = -1904276314;
            socialUpdateCycle = cycle * -1368091597;
            int sortStart = 0;
            int remaining = -1754808429 * friendCount;

            // bubble sort: own world first, then online, then referrer and referred flags
            while (remaining > 0)
            {
                boolean sorted = true;
                remaining--;

                for (int index = 0; index < remaining; index++)
                {
                    boolean swap = false;
                    Friend current = friends[index];
                    Friend next = friends[index + 1];

                    if (WorldList.home.id * 319091691 != 1655686121 * current.world && next.world * 1655686121 == WorldList.home.id * 319091691)
                    {
                        swap = true;
                    }

                    if (!swap && 1655686121 * current.world == 0 && next.world * 1655686121 != 0)
                    {
                        swap = true;
                    }

                    if (!swap && !current.isReferrer && next.isReferrer)
                    {
                        swap = true;
                    }

                    if (!swap && !current.isReferred && next.isReferred)
                    {
                        swap = true;
                    }

                    if (swap)
                    {
                        Friend held = friends[index];
                        friends[index] = friends[1 + index];
                        friends[index + 1] = held;
                        sorted = false;
                    }
                }

                if (sorted)
                {
                    break;
                }
            }

            connection.currentPacket = null;
            return true;
        }

        if (ServerPacket.MESSAGE_PRIVATE_ECHO == connection.currentPacket)
        {
            String recipient = buffer.readString(-217825197);
            MessageLog.add(6, 0, recipient, recipient, recipient, TextFormatter.escape(HuffmanCodec.readMessage(buffer, 1025128728), -1231522941), 163237450);
            connection.currentPacket = null;
            return true;
        }

        if (ServerPacket.IF_SETNAME == connection.currentPacket)
        {
            int componentId = buffer.readInt(1459930062);
            String name = buffer.readString(-217825197);
            InterfaceState.beginUpdate((byte) 1);
            ComponentNames.set(componentId, name, 168639819);
            connection.currentPacket = null;
            return true;
        }

        if (ServerPacket.UPDATE_STAT == connection.currentPacket)
        {
            int level = buffer.readUnsignedByte((byte) -25);
            int experience = buffer.readIntIME(236193466);
            int statId = buffer.readUnsignedByteSub(-113489689);

            if (statId >= StatsState.instance.skills.length)
            {
                connection.currentPacket = null;
                return true;
            }

            StatTypes.list.load(statId, 2143772990);
            StatsState.instance.skills[statId].setExperience(experience, 1046541614);
            StatsState.instance.skills[statId].setLevel(level, -247309673);
            changedStats[(changedStatCount -= 4537489) * -1000211569 - 1 & 0x1f] = statId;
            connection.currentPacket = null;
            return true;
        }

        if (ServerPacket.SELECT_CLAN == connection.currentPacket)
        {
            GuestClan.select(buffer.readUnsignedShort(-1094999895), (byte) 6);
            connection.currentPacket = null;
            return true;
        }

        if (ServerPacket.SET_MAP_FLAG == connection.currentPacket)
        {
            int flagZ = buffer.readUnsignedByteAdd((byte) 37);
            int flagX = buffer.readUnsignedByte((byte) -103);

            if (flagX == 255)
            {
                flagX = -1;
                flagZ = -1;
            }

            MapFlag.set(flagX, flagZ, (byte) 16);
            connection.currentPacket = null;
            return true;
        }

        if (connection.currentPacket == ServerPacket.SET_LOBBY_WORLD)
        {
            String host = buffer.readString(-217825197);
            int worldId = buffer.readUnsignedShort(-1409411592);
            LobbyWorld.entry.host = host;
            LobbyWorld.entry.id = 1896193219 * worldId;
            WorldSwitch.apply((byte) 100);
            connection.currentPacket = null;
            return true;
        }

        if (connection.currentPacket == ServerPacket.ZONE_BATCH)
        {
            Coord.zoneBaseX = (buffer.readByteAdd((byte) 76) << 3) * 2123167111;
            ZoneLevel.current = buffer.readUnsignedByteSub(-652026242) * -1616128341;
            ZoneBaseZ.value = (buffer.readByteSub(-252082651) << 3) * 1815347881;

            while (buffer.offset * -1122588973 < 686997343 * connection.packetSize)
            {
                ZoneUpdateHandler.process(ZoneUpdateTypeList.values((byte) 2)[buffer.readUnsignedByte((byte) -73)], -194611220);
            }

            connection.currentPacket = null;
            return true;
        }

        if (ServerPacket.IF_SETANGLE == connection.currentPacket)
        {
            int zoom = buffer.readUnsignedShortLE((byte) 1);
            int xAngle = buffer.readUnsignedShortLEAdd(-407203243);
            int yAngle = buffer.readUnsignedShortLE((byte) 1);
            int componentId = buffer.readIntAltOrder((byte) 125);
            InterfaceState.beginUpdate((byte) 1);
            WorldInfo.setRotation(componentId, zoom, xAngle, yAngle, (byte) -16);
            connection.currentPacket = null;
            return true;
        }

        if (ServerPacket.IF_MOVESUB == connection.currentPacket)
        {
            int fromId = buffer.readIntAltOrder((byte) 2);
            int toId = buffer.readIntAltOrder((byte) 117);
            InterfaceState.beginUpdate((byte) 1);
            SubInterface moved = (SubInterface) openSubInterfaces.get(fromId);
            SubInterface replaced = (SubInterface) openSubInterfaces.get(toId);

            if (replaced != null)
            {
                ServerPacket.closeSubInterface(replaced, moved == null || -1927888807 * replaced.interfaceId != -1927888807 * moved.interfaceId, false, -1795996570);
            }

            if (null != moved)
            {
                moved.unlink((byte) -53);
                openSubInterfaces.put(moved, toId);
            }

            Component fromComponent = ComponentLookup.get(fromId, 919386498);

            if (null != fromComponent)
            {
                ModelOverrides.invalidate(fromComponent, -428464260);
            }

            Component toComponent = ComponentLookup.get(toId, -885708000);

            if (null != toComponent)
            {
                ModelOverrides.invalidate(toComponent, 1285909460);
                InterfaceLayout.attach(Interfaces.loaded[toComponent.id * 766496395 >>> 16], toComponent, true, (byte) 4);
            }

            if (rootInterfaceId * 560603547 != -1)
            {
                InterfaceEvents.trigger(560603547 * rootInterfaceId, 1, (byte) 114);
            }

            connection.currentPacket = null;
            return true;
        }

        if (connection.currentPacket == ServerPacket.LOCAL_PLAYER_UPDATE)
        {
            byte mask = buffer.readByte(1144681963);
            Players.local.decodeUpdate(buffer, mask, -1679313872);
            connection.currentPacket = null;
            return true;
        }

        if (connection.currentPacket == ServerPacket.IGNORED_DATA)
        {
            buffer.readUnsignedShort(-1465083762);
            buffer.readUnsignedByte((byte) -87);
            buffer.readString(-217825197);
            connection.currentPacket = null;
            return true;
        }

        if (connection.currentPacket == ServerPacket.STOP_ALL_MUSIC)
        {
            AudioManager.instance.stopAllMusic((byte) -47);
            connection.currentPacket = null;
            return true;
        }

        if (connection.currentPacket == ServerPacket.CAMERA_SHAKE)
        {
            int axis = buffer.readUnsignedByteAdd((byte) 8);
            int intensity = buffer.readUnsignedByteNeg((byte) 105);
            int amplitude = buffer.readUnsignedByte((byte) -112);
            int offset = buffer.readUnsignedShortAdd((byte) 1);
            int speed = buffer.readUnsignedByteSub(-1370729065);

            if (axis >= shakeActive.length || axis >= shakeIntensity.length || axis >= shakeSpeed.length || axis >= shakeAmplitude.length || axis >= shakeOffsets.length)
            {
                connection.currentPacket = null;
                return true;
            }

            InterfaceState.beginUpdate((byte) 1);
            shakeActive[axis] = true;
            shakeIntensity[axis] = intensity;
            shakeSpeed[axis] = speed;
            shakeAmplitude[axis] = amplitude;
            shakeOffsets[axis] = offset;
            connection.currentPacket = null;
            return true;
        }

        if (ServerPacket.PROJECTILE == connection.currentPacket)
        {
            int startDelay = buffer.readUnsignedShortMixed((byte) 0);
            int sourceHeight = buffer.readUnsignedByteSub(-607359512);

            if (255 == sourceHeight)
            {
                sourceHeight = -1;
            }

            int target = buffer.readSignedShort(-398189042);
            int angle = buffer.readUnsignedShort(-1889342702);
            byte deltaZ = buffer.readByteAdd((byte) 87);
            int endDelay = buffer.readUnsignedShortAdd((byte) 1);
            int endHeight = buffer.readUnsignedByteSub(123450821) * 4;
            int startX = buffer.readUnsignedShortAdd((byte) 1);
            int projectileId = buffer.readUnsignedShort(-1550168944);
            byte deltaX = buffer.readByteSub(-252082651);
            int slope = buffer.readUnsignedShortAdd((byte) 1);
            int flags = buffer.readUnsignedByte((byte) -17);
            int heightByte = buffer.readUnsignedByte((byte) -33);
            int startZ = buffer.readUnsignedShort(-1807767985);
            boolean followTarget = 0 != (flags & 1);
            boolean hasSlot = 0 != (flags & 2);
            int slot = hasSlot ? flags >> 2 : -1;
            int startHeight;

            if (hasSlot)
            {
                startHeight = (byte) heightByte;
            }
            else
            {
                startHeight = heightByte * 4;
            }

            Coord base = world.getBase((byte) -103);
            int localStartX = startX - -1718424506 * base.x;
            int localStartZ = startZ - base.z * 1577832986;
            int localEndX = deltaX + localStartX;
            int localEndZ = deltaZ + localStartZ;

            if (localStartX >= 0 && localStartZ >= 0 && localStartX < world.getWidth((byte) 46) * 2 && localStartZ < world.getWidth((byte) 44) * 2 && localEndX >= 0 && localEndZ >= 0
                    && localEndX < world.getLength(74117141) * 2 && localEndZ < world.getLength(1441051713) * 2 && projectileId != 65535)
            {
                Component.launchProjectile(projectileId, startDelay, target, slot, startHeight << 2, endHeight << 2, 256 * localStartX, localStartZ * 256, localEndX * 256, 256 * localEndZ, endDelay, slope, sourceHeight, angle << 2,
                        followTarget, 0, -1957541469);
            }

            connection.currentPacket = null;
            return true;
        }

        if (ServerPacket.UPDATE_WORLD_FLAGS == connection.currentPacket)
        {
            int flags = buffer.readIntME(223555026);

            if (813403419 * WorldInfo.flags != flags)
            {
                WorldInfo.flags = flags * 661194003;
                ClientEvents.fire(ClientEventType.WORLD_FLAGS, -1, -1, 507416468);
            }

            connection.currentPacket = null;
            return true;
        }

        if (ServerPacket.IF_ASSIGN == connection.currentPacket)
        {
            int value = buffer.readUnsignedShortLE((byte) 1);
            int componentId = buffer.readIntAltOrder((byte) 114);
            InterfaceState.beginUpdate((byte) 1);
            WorldList.assign(componentId, value, -2146881615);
            connection.currentPacket = null;
            return true;
        }

        if (connection.currentPacket == ServerPacket.IF_SETMODEL_ALT)
        {
            int modelId = buffer.readIntIME(-1457339382);
            int componentId = buffer.readIntAltOrder((byte) 75);
            InterfaceState.beginUpdate((byte) 1);
            ComponentModel.set(componentId, 2, modelId, -1, -1291794353);
            connection.currentPacket = null;
            return true;
        }

        if (ServerPacket.UPDATE_IGNORELIST == connection.currentPacket)
        {
            while (-1122588973 * buffer.offset < connection.packetSize * 686997343)
            {
                int flags = buffer.readUnsignedByte((byte) -68);
                boolean renamed = 1 == (flags & 1);
                String name = buffer.readString(-217825197);
                String previousName = buffer.readString(-217825197);
                String note = buffer.readString(-217825197);

                for (int index = 0; index < -1191209937 * ignoreCount; index++)
                {
                    Ignore ignore = ignores[index];

                    if (renamed)
                    {
                        if (previousName.equals(ignore.name))
                        {
                            ignore.name = name;
                            ignore.previousName = previousName;
                            name = null;
                            break;
                        }
                    }
                    else if (name.equals(ignore.name))
                    {
                        ignore.name = name;
                        ignore.previousName = previousName;
                        ignore.note = note;
                        name = null;
                        break;
                    }
                }

                if (null != name && ignoreCount * -1191209937 < 400)
                {
                    Ignore ignore = new Ignore();
                    ignores[ignoreCount * -1191209937] = ignore;
                    ignore.name = name;
                    ignore.previousName = previousName;
                    ignore.note = note;
                    ignore.temporary = (flags & 2) == 2;
                    ignoreCount += 544879311;
                }
            }

            socialUpdateCycle = cycle * -1368091597;
            connection.currentPacket = null;
            return true;
        }

        if (connection.currentPacket == ServerPacket.FORWARD_LOBBY_MESSAGE)
        {
            Buffer copy = new Buffer(686997343 * connection.packetSize);
            System.arraycopy(connection.inBuffer.data, connection.inBuffer.offset * -1122588973, copy.data, 0, 686997343 * connection.packetSize);
            ClientQueue.flush((byte) -29);

            if (Preferences.current.messageRouting.getValue((byte) 97) == 1)
            {
                WorkQueue.instance.post(new PendingMessage(MessageTarget.LOBBY, copy), -1600622456);
            }
            else
            {
                world.enqueue(new PendingMessage(MessageTarget.LOBBY, copy), -1965478011);
            }

            connection.currentPacket = null;
            return false;
        }

        if (connection.currentPacket == ServerPacket.SET_STATUS)
        {
            ViewState.statusText = 686997343 * connection.packetSize > 2 ? buffer.readString(-217825197) : TextTable.instance.get(TextKeys.DEFAULT_STATUS, 351430671);
            statusId = (connection.packetSize * 686997343 > 0 ? buffer.readUnsignedShort(-825861287) : -1) * -47592697;

            if (65535 == statusId * -1708936521)
            {
                statusId = 47592697;
            }

            connection.currentPacket = null;
            return true;
        }

        if (connection.currentPacket == ServerPacket.VARBIT_SMALL)
        {
            byte value = buffer.readByteNeg((short) -5946);
            int varBitId = buffer.readUnsignedShortLEAdd(-407203243);
            StatsState.instance.variables.setVarBit(VarBitTypes.list.get(varBitId, 802561109), value, -775193627);
            connection.currentPacket = null;
            return true;
        }

        if (ServerPacket.MESSAGE_CLANCHANNEL_SYSTEM == connection.currentPacket)
        {
            boolean guest = buffer.readUnsignedByte((byte) -12) == 1;
            long high = buffer.readUnsignedShort(-1606438673);
            long messageId = buffer.readIntLE(-111002624) + (high << 32);
            boolean ignored = false;
            ClanChannel channel = guest ? GuestClan.channel : OwnClan.channel;

            if (null != channel)
            {
                for (int index = 0; index < 100; index++)
                {
                    if (messageId == recentMessageIds[index])
                    {
                        ignored = true;
                        break;
                    }
                }
            }
            else
            {
                ignored = true;
            }

            if (!ignored)
            {
                recentMessageIds[743821675 * recentMessageIndex] = messageId;
                recentMessageIndex = 1989006147 * ((1 + recentMessageIndex * 743821675) % 100);
                ChatHistory.addMessage(guest ? 43 : 46, 0, "", "", "", HuffmanCodec.readMessage(buffer, -550679229), channel.name, -1, 485370856);
            }

            connection.currentPacket = null;
            return true;
        }

        if (ServerPacket.SET_VOLUME == connection.currentPacket)
        {
            int channelId = buffer.readUnsignedShort(-1902734753);
            int volume = buffer.readUnsignedShort(-1888485093);
            AudioManager.instance.setVolume(channelId, volume, -1159676549);
            connection.currentPacket = null;
            return true;
        }

        if (ServerPacket.URL_OPEN_EXTENDED == connection.currentPacket)
        {
            if (DisplayState.fullscreen && FullscreenMode.window != null)
            {
                WindowManager.setWindowMode(Preferences.current.windowMode.getValue((byte) 74), -1, -1, false, -84340549);
            }

            byte[] bytes = new byte[686997343 * connection.packetSize - 1];
            boolean hasFallback = buffer.readUnsignedByte((byte) -77) == 1;
            buffer.readBytes(bytes, 0, 686997343 * connection.packetSize - 1, (byte) -6);
            PacketBuffer urlBuffer = new PacketBuffer(bytes);
            String url = urlBuffer.readString(-217825197);

            if (hasFallback)
            {
                String fallbackUrl = urlBuffer.readString(-217825197);

                if (fallbackUrl.length() == 0)
                {
                    fallbackUrl = url;
                }

                // open through the host when possible, otherwise use the fallback address
                if (!client.hostCallbacksEnabled || ClientState.osName.startsWith("mac") || !NativeBrowser.open(url, 1, HostBridge.frame.getHandle(553477657), (short) -19619))
                {
                    UrlOpener.open(fallbackUrl, true, openUrlFlag, 2105541815);
                }
            }
            else
            {
                UrlOpener.open(url, true, openUrlFlag, 1950590971);
            }

            connection.currentPacket = null;
            return true;
        }

        if (ServerPacket.MESSAGE_QUICKCHAT_PRIVATE == connection.currentPacket)
        {
            boolean hasDisplayName = buffer.readUnsignedByte((byte) -43) == 1;
            String sender = buffer.readString(-217825197);
            String displayName = sender;

            if (hasDisplayName)
            {
                displayName = buffer.readString(-217825197);
            }

            long high = buffer.readUnsignedShort(-2064409584);
            long low = buffer.readIntLE(1628291370);
            ChatSenderType senderType = (ChatSenderType) EnumUtil.forId(ChatSenderTypes.values(1451819659), buffer.readUnsignedByte((byte) -75), (byte) 69);
            int phraseId = buffer.readUnsignedShort(-2130197108);
            long messageId = (high << 32) + low;
            boolean ignored = false;
            int index = 0;

            while (true)
            {
                if (index >= 100)
                {
                    if (senderType.canBeIgnored && SocialLists.isIgnored(displayName, -942883096))
                    {
                        ignored = true;
                    }

                    break;
                }

                if (messageId == recentMessageIds[index])
                {
                    ignored = true;
                    break;
                }

                index++;
            }

            if (!ignored)
            {
                recentMessageIds[743821675 * recentMessageIndex] = messageId;
                recentMessageIndex = (743821675 * recentMessageIndex + 1) % 100 * 1989006147;
                String message = QuickChatTypes.list.get(phraseId, (byte) 45).decodeMessage(buffer, 1098498673);

                if (-875506161 * senderType.iconId != -1)
                {
                    ChatHistory.addMessage(18, 0, IconText.forIcon(-875506161 * senderType.iconId, 1354910052) + sender, IconText.forIcon(senderType.iconId * -875506161, 1354910052) + displayName, sender, message, null, phraseId, 12916019);
                }
                else
                {
                    ChatHistory.addMessage(18, 0, sender, displayName, sender, message, null, phraseId, 1994256778);
                }
            }

            connection.currentPacket = null;
            return true;
        }

        if (connection.currentPacket == ServerPacket.IF_SETPLAYERMODEL)
        {
            int componentId = buffer.readIntIME(-1530889922);
            InterfaceState.beginUpdate((byte) 1);
            ComponentModel.set(componentId, 3, 377978797 * localPlayerIndex, 0, -2124549455);
            connection.currentPacket = null;
            return true;
        }

        if (ServerPacket.NPC_TINT == connection.currentPacket)
        {
            int npcIndex = buffer.readUnsignedShortLEAdd(-407203243);
            int duration = buffer.readUnsignedByteAdd((byte) 52);
            int[] tint = new int[4];

            for (int index = 0; index < 4; index++)
            {
                tint[index] = buffer.readIntME(223555026);
            }

            NpcNode npcNode = (NpcNode) npcTable.get(npcIndex);

            if (null != npcNode)
            {
                SocialLists.applyTint((Actor) npcNode.entity, tint, duration, true, (byte) -26);
            }

            connection.currentPacket = null;
            return true;
        }

        if (connection.currentPacket == ServerPacket.UPDATE_INV_STOP)
        {
            int inventoryId = buffer.readUnsignedShortLE((byte) 1);
            InventoryRemoval.remove(inventoryId, 1 == (buffer.readUnsignedByteNeg((byte) 44) & 1), 1699862810);
            changedInventories[(changedInventoryCount -= 960366007) * 1763645433 - 1 & 0x1f] = inventoryId;
            connection.currentPacket = null;
            return true;
        }

        if (connection.currentPacket == ServerPacket.IF_SETPLAYERHEAD_OTHER)
        {
            int extra = buffer.readIntME(223555026);
            int value = buffer.readUnsignedShort(-1909307799);
            int componentId = buffer.readIntME(223555026);
            InterfaceState.beginUpdate((byte) 1);
            ComponentModel.set(componentId, 5, value, extra, -1943489949);
            connection.currentPacket = null;
            return true;
        }

        if (ServerPacket.MESSAGE_QUICKCHAT_PRIVATE_ECHO == connection.currentPacket)
        {
            String recipient = buffer.readString(-217825197);
            int phraseId = buffer.readUnsignedShort(-1639402596);
            ChatHistory.addMessage(19, 0, recipient, recipient, recipient, QuickChatTypes.list.get(phraseId, (byte) 28).decodeMessage(buffer, -1035062138), null, phraseId, -1694396018);
            connection.currentPacket = null;
            return true;
        }

        if (ServerPacket.MESSAGE_GAME == connection.currentPacket)
        {
            int type = buffer.readUnsignedSmart(67559726);
            int flags = buffer.readInt(520708905);
            int senderFlags = buffer.readUnsignedByte((byte) -110);
            String sender = "";
            String displayName = sender;

            if (0 != (senderFlags & 1))
            {
                sender = buffer.readString(-217825197);

                if ((senderFlags & 2) != 0)
                {
                    displayName = buffer.readString(-217825197);
                }
                else
                {
                    displayName = sender;
                }
            }

            String message = buffer.readString(-217825197);

            if (99 == type)
            {
                ChatHistory.printDebug(message, -2076901696);
            }
            else if (98 == type)
            {
                DebugConsole.print(message, (byte) 1);
            }
            else
            {
                if (!displayName.equals("") && SocialLists.isIgnored(displayName, -942883096))
                {
                    connection.currentPacket = null;
                    return true;
                }

                MessageLog.add(type, flags, sender, displayName, sender, message, 237409417);
            }

            connection.currentPacket = null;
            return true;
        }

        if (connection.currentPacket == ServerPacket.IF_SETMIRROR)
        {
            int componentId = buffer.readIntIME(1553671669);
            boolean mirrored = buffer.readUnsignedByte((byte) -38) == 1;
            InterfaceState.beginUpdate((byte) 1);
            ComponentMirror.set(componentId, mirrored, 1008088976);
            connection.currentPacket = null;
            return true;
        }

        if (connection.currentPacket == ServerPacket.IF_SETCOLOUR)
        {
            int colour = buffer.readIntIME(900758570);
            int componentId = buffer.readIntME(223555026);
            InterfaceState.beginUpdate((byte) 1);
            ComponentColour.set(componentId, colour, 1101941737);
            connection.currentPacket = null;
            return true;
        }

        if (ServerPacket.IF_ROOT_EVENT == connection.currentPacket)
        {
            if (-1 != 560603547 * rootInterfaceId)
            {
                InterfaceEvents.trigger(560603547 * rootInterfaceId, 0, (byte) 74);
            }

            connection.currentPacket = null;
            return true;
        }

        if (ServerPacket.RESET_TRACKED_VALUES == connection.currentPacket)
        {
            TrackedValueState.current = new TrackedValues(ValueTypes.list);
            connection.currentPacket = null;
            return true;
        }

        if (ServerPacket.SET_TRACKED_VALUE == connection.currentPacket)
        {
            if (TrackedValueState.current == null)
            {
                TrackedValueState.current = new TrackedValues(ValueTypes.list);
            }

            ParamValue value = ValueTypes.list.decode(buffer, 407752674);
            TrackedValueState.current.values.set(1338230141 * value.id, value.value, -1652060178);
            changedTrackedValues[(changedTrackedCount -= 632243801) * 2001493527 - 1 & 0x1f] = 1338230141 * value.id;
            connection.currentPacket = null;
            return true;
        }

        if (connection.currentPacket == ServerPacket.STOP_MUSIC_TRACK)
        {
            int trackId = buffer.readUnsignedShort(-886449725);
            AudioManager.instance.stopMusicTrack(trackId, 1375566820);
            connection.currentPacket = null;
            return true;
        }

        if (ServerPacket.CAMERA_MOVETO == connection.currentPacket)
        {
            int localZ = buffer.readUnsignedByteSub(-1013742972);
            int speed = buffer.readUnsignedByteAdd((byte) -60);
            int localX = buffer.readUnsignedByte((byte) -2);
            int height = buffer.readUnsignedShort(-964023446) << 2;
            int acceleration = buffer.readUnsignedByteAdd((byte) 16);
            InterfaceState.beginUpdate((byte) 1);
            CameraMotion.moveTo(localX, localZ, height, acceleration, speed, true, -914223411);
            connection.currentPacket = null;
            return true;
        }

        if (connection.currentPacket == ServerPacket.ENTITY_UPDATE)
        {
            EntityUpdater.decode(buffer, 686997343 * connection.packetSize, -1846957306);
            connection.currentPacket = null;
            return true;
        }

        if (ServerPacket.LOC_PREFETCH == connection.currentPacket)
        {
            ZoneUpdateHandler.process(ZoneUpdateType.LOC_PREFETCH, 1742150156);
            connection.currentPacket = null;
            return true;
        }

        if (connection.currentPacket == ServerPacket.SET_TICK_VALUE)
        {
            int value = buffer.readUnsignedByteNeg((byte) 32);
            InterfaceState.beginUpdate((byte) 1);
            serverTickValue = value * 334561997;
            connection.currentPacket = null;
            return true;
        }

        if (ServerPacket.MIDI_JINGLE == connection.currentPacket)
        {
            int jingleId = buffer.readUnsignedShortLE((byte) 1);

            if (jingleId == 65535)
            {
                jingleId = -1;
            }

            int volume = buffer.readUnsignedByteNeg((byte) 77);
            AudioManager.instance.playJingle(jingleId, volume, 2016595243);
            connection.currentPacket = null;
            return true;
        }

        if (ServerPacket.PING == connection.currentPacket)
        {
            int first = buffer.readInt(663030136);
            int second = buffer.readInt(1727618243);
            OutboundPacket reply = PacketBuilder.create(PacketType.PING_REPLY, connection.cipher, 898824895);
            reply.buffer.writeShortLE(shellCycle * -1303242431, (byte) 58);
            reply.buffer.writeInt(first, 562227550);
            reply.buffer.writeInt(second, -805828102);
            connection.send(reply, 1435331830);
            connection.currentPacket = null;
            return true;
        }

        if (ServerPacket.SET_CLANCHAT_MODE == connection.currentPacket)
        {
            int modeId = buffer.readUnsignedByte((byte) -3);
            ClanChatMode mode = (ClanChatMode) EnumUtil.forId(ClanChatModes.values((byte) -117), modeId, (byte) 60);

            if (mode == null)
            {
                mode = ClanChatMode.DEFAULT;
            }

            ClanChatSettings.setMode(mode, -2107445831);
            connection.currentPacket = null;
            return true;
        }

        if (connection.currentPacket == ServerPacket.CAMERA_LOOKAT)
        {
            int speed = buffer.readUnsignedByteAdd((byte) 92);
            int height = buffer.readUnsignedShortAdd((byte) 1) << 2;
            int acceleration = buffer.readUnsignedByteNeg((byte) 51);
            int localZ = buffer.readUnsignedByteNeg((byte) 70);
            int localX = buffer.readUnsignedByteSub(-1003815633);
            InterfaceState.beginUpdate((byte) 1);
            ViewState.lookAt(localX, speed, height, localZ, acceleration, -456642756);
            connection.currentPacket = null;
            return true;
        }

        if (connection.currentPacket == ServerPacket.MESSAGE_CLANCHANNEL)
        {
            boolean guest = buffer.readUnsignedByte((byte) -17) == 1;
            String sender = buffer.readString(-217825197);
            long high = buffer.readUnsignedShort(-1658718696);
            long low = buffer.readIntLE(871953136);
            ChatSenderType senderType = (ChatSenderType) EnumUtil.forId(ChatSenderTypes.values(1451819659), buffer.readUnsignedByte((byte) -63), (byte) 13);
            long messageId = low + (high << 32);
            boolean ignored = false;
            Object placeholder = null;
            ClanChannel channel = guest ? GuestClan.channel : OwnClan.channel;

            if (null != channel)
            {
                int index = 0;

                while (true)
                {
                    if (index >= 100)
                    {
                        if (senderType.canBeIgnored)
                        {
                            if (chatFilterActive && !chatFilterOverride || hideAllPrivate)
                            {
                                ignored = true;
                                break;
                            }

                            if (SocialLists.isIgnored(sender, -942883096))
                            {
                                ignored = true;
                            }
                        }

                        break;
                    }

                    if (recentMessageIds[index] == messageId)
                    {
                        ignored = true;
                        break;
                    }

                    index++;
                }
            }
            else
            {
                ignored = true;
            }

            if (!ignored)
            {
                recentMessageIds[recentMessageIndex * 743821675] = messageId;
                recentMessageIndex = 1989006147 * ((1 + 743821675 * recentMessageIndex) % 100);
                String message = TextFormatter.escape(HuffmanCodec.readMessage(buffer, 1084042761), -1231522941);
                int type = guest ? 41 : 44;

                if (-1 != senderType.iconId * -875506161)
                {
                    ChatHistory.addMessage(type, 0, IconText.forIcon(-875506161 * senderType.iconId, 1354910052) + sender, IconText.forIcon(senderType.iconId * -875506161, 1354910052) + sender, sender, message, channel.name, -1, -1569093985);
                }
                else
                {
                    ChatHistory.addMessage(type, 0, sender, sender, sender, message, channel.name, -1, -1581514460);
                }
            }

            connection.currentPacket = null;
            return true;
        }

        if (ServerPacket.UPDATE_ENERGY_PERCENT == connection.currentPacket)
        {
            energyPercent = buffer.readUnsignedByte((byte) -34) * -724942263;
            statsUpdateCycle = cycle * -18613617;
            connection.currentPacket = null;
            return true;
        }

        if (ServerPacket.SET_LOGIN_MESSAGE == connection.currentPacket)
        {
            LoginMessage.set(buffer.readString(-217825197), 53844773);
            connection.currentPacket = null;
            return true;
        }

        if (connection.currentPacket == ServerPacket.IF_OPENSUB_ACTIVE_NPC)
        {
            int interfaceId = buffer.readUnsignedShort(-2143344355);
            int npcIndex = buffer.readUnsignedShort(-1110833527);
            int type = buffer.readUnsignedByteSub(552609560);
            int key1 = buffer.readIntAltOrder((byte) 54);
            int parentId = buffer.readIntIME(1538010294);
            int key4 = buffer.readIntAltOrder((byte) 49);
            int key3 = buffer.readIntME(223555026);
            int key2 = buffer.readInt(1388657770);
            InterfaceState.beginUpdate((byte) 1);
            SubInterfaces.open(parentId, new NpcSubInterface(interfaceId, type, npcIndex), new int[]{key1, key2, key3, key4}, false, (byte) -67);
            connection.currentPacket = null;
            return true;
        }

        if (ServerPacket.MESSAGE_PUBLIC == connection.currentPacket)
        {
            int playerIndex = buffer.readUnsignedShort(-1093428442);
            Player player;

            if (localPlayerIndex * 377978797 == playerIndex)
            {
                player = Players.local;
            }
            else
            {
                player = playerIndex < players.length ? players[playerIndex] : null;
            }

            if (null == player)
            {
                connection.currentPacket = null;
                return true;
            }

            int effects = buffer.readUnsignedShort(-1040102571);
            ChatSenderType senderType = (ChatSenderType) EnumUtil.forId(ChatSenderTypes.values(1451819659), buffer.readUnsignedByte((byte) -21), (byte) 24);
            boolean quickChat = 0 != (effects & 0x8000);

            if (player.name != null && player.displayName != null)
            {
                boolean ignored = false;

                if (senderType.canBeIgnored)
                {
                    if (!quickChat && (chatFilterActive && !chatFilterOverride || hideAllPrivate))
                    {
                        ignored = true;
                    }
                    else if (SocialLists.isIgnored(player.name, -942883096))
                    {
                        ignored = true;
                    }
                }

                if (!ignored)
                {
                    int phraseId = -1;
                    String message;

                    if (quickChat)
                    {
                        effects &= 0x7fff;
                        QuickChatMessage quickChatMessage = QuickChatReader.read(buffer, -1562344819);
                        phraseId = -1727719965 * quickChatMessage.id;
                        message = quickChatMessage.phrase.decodeMessage(buffer, 870799551);
                    }
                    else
                    {
                        message = TextFormatter.escape(HuffmanCodec.readMessage(buffer, 841097150), -1231522941);
                    }

                    player.showChat(message.trim(), effects >> 8, effects & 0xff, (byte) 87);
                    int type;

                    if (senderType.isModerator)
                    {
                        type = quickChat ? 17 : 1;
                    }
                    else
                    {
                        type = quickChat ? 17 : 2;
                    }

                    if (senderType.iconId * -875506161 != -1)
                    {
                        ChatHistory.addMessage(type, 0, IconText.forIcon(-875506161 * senderType.iconId, 1354910052) + player.getFormattedName(true, (short) 8192),
                                IconText.forIcon(senderType.iconId * -875506161, 1354910052) + player.getFormattedPreviousName(false, (short) -706), player.username, message, null, phraseId,
                                1904775885);
                    }
                    else
                    {
                        ChatHistory.addMessage(type, 0, player.getFormattedName(true, (short) 8192), player.getFormattedPreviousName(false, (short) 15333), player.username, message, null, phraseId,
                                867868286);
                    }
                }
            }

            connection.currentPacket = null;
            return true;
        }

        if (ServerPacket.IF_SETDATA == connection.currentPacket)
        {
            int componentId = buffer.readInt(614387132);
            int value = buffer.readIntAltOrder((byte) 101);
            InterfaceState.beginUpdate((byte) 1);
            ComponentLookup.get(componentId, -1654876081).serverData = value * -1599688621;
            connection.currentPacket = null;
            return true;
        }

        if (ServerPacket.OBJ_CUSTOMISE == connection.currentPacket)
        {
            ZoneUpdateHandler.process(ZoneUpdateType.OBJ_CUSTOMISE, 1730975889);
            connection.currentPacket = null;
            return true;
        }

        if (connection.currentPacket == ServerPacket.SET_MAP_DESTINATION)
        {
            int position = buffer.readInt(82955323);
            InterfaceState.beginUpdate((byte) 1);

            if (position == -1)
            {
                MapDestination.fineX = -1347098327;
                AnimTypes.destinationFineZ = -1319426379;
            }
            else
            {
                Coord base = world.getBase((byte) -45);
                int x = position >> 14 & 0x3fff;
                int z = position & 0x3fff;
                int localX = x - 1288271395 * base.x;

                if (localX < 0)
                {
                    localX = 0;
                }
                else if (localX >= world.getWidth((byte) -67))
                {
                    localX = world.getWidth((byte) 14);
                }

                int localZ = z - -1358567155 * base.z;

                if (localZ < 0)
                {
                    localZ = 0;
                }
                else if (localZ >= world.getLength(-727121467))
                {
                    localZ = world.getLength(-136488922);
                }

                MapDestination.fineX = 1347098327 * (256 + (localX << 9));
                AnimTypes.destinationFineZ = (256 + (localZ << 9)) * 1319426379;
            }

            connection.currentPacket = null;
            return true;
        }

        ErrorReporter.report((connection.currentPacket != null ? connection.currentPacket.id * -373578897 : -1) + Delimiters.COMMA + (connection.secondLastPacket != null ? -373578897 * connection.secondLastPacket.id : -1) + Delimiters.COMMA
                + (null != connection.thirdLastPacket ? connection.thirdLastPacket.id * -373578897 : -1) + " " + connection.packetSize * 686997343, new RuntimeException(),
                362340727);
        ClientState.logout(false, 1039924341);
        return true;
    }
}
