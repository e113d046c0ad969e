/**
 * Holds the client's persisted state components and handles their
 * versioned reading, writing and refreshing.
 */
public class GameStateStore extends LinkedNode {
    
    /**
     * Each component field in this class is built from a saved byte by load or given defaults by
     * ensureComponents. Every load path ends in an ensureComponents call, so no field is left null
     * once a constructor returns. refreshAll calls into all 43 of these fields, and serialize
     * reads all of them except the four derived copies, so any null field makes both of them
     * throw.
     */
    public CapabilityToggleSetting questLog;
    public SupportedTriStateSetting skills;
    public BankStore bank;
    public static final int MAX_SLOTS = 500;
    /**
     * Assigned once in each constructor before any component is built, and read back only through
     * getHandle in this class.
     */
    final Product handle;
    public TimerSet timers;
    public DefaultModeSetting social;
    public static final int FLAG_LIMIT = 245;
    public ByteSetting slotsA;
    /**
     * Threshold that picks the layout in load and loadState. Save versions below 23 are parsed by
     * the legacy reader, 23 through 34 use the modern branch, and anything above 34 is dropped in
     * favour of defaults.
     */
    static final int MIN_LEVEL = 23;
    public SupportedToggleSetting settings;
    public Rotation tutorial;
    public TimedSlot friends;
    public FixedSlot ignores;
    public ChatFilter filter;
    public TwoStateSetting inventory;
    CountedSlot pets;
    public ContextToggleSetting clan;
    public VariantSetting equipment;
    public Stats stats;
    public BinarySetting appearance;
    public WeightLevelSetting achievements;
    /**
     * Never read from or written to a buffer. load and ensureComponents build it from the value
     * skills holds at that moment, so skills must already be assigned when it is created.
     */
    public SupportedTriStateSetting backupSkills;
    /**
     * Built once in each constructor from these inputs: CacheFileHolder's memory and processor
     * counts, each multiplied by its own fixed constant; whether osArch contains "arm"; and
     * whether ClientReset.osName starts with "win".
     */
    final SystemInfo network;
    public LevelSetting spells;
    public SwitchSetting sounds;
    public ThreeStepSetting wardrobe;
    /**
     * This is the serialized half of the wardrobe pair. wardrobe is created from its raw value, so
     * every loader assigns wardrobeCopy first.
     */
    public ThreeStepSetting wardrobeCopy;
    public ByteSetting slotsE;
    public AlwaysOnToggle music;
    public TriStateSetting emotes;
    public ToolkitSetting variables;
    /**
     * Not serialized. It starts from the constructor's version argument, but load's modern branch
     * and every forced ensureComponents replace it with a copy of variables' raw value.
     */
    public ToolkitSetting variablesCopy;
    public DependentTriStateSetting prayers;
    public TriLevelSetting magic;
    /**
     * Not serialized. It is rebuilt from magic's tri-state value whenever magic is loaded or
     * created, so magic must exist first.
     */
    public TriLevelSetting magicCopy;
    public RangedSlot reputation;
    public FiveModeSetting bounties;
    static final int SAVE_VERSION = 34;
    public UncheckedSetting notes;
    public GradedSetting titles;
    public RangeSetting hints;
    DisabledSetting ranks;
    public ByteSetting slotsB;
    public IntSetting lodges;
    public FlagSlot seasons;
    public ByteSetting slotsC;
    public ByteSetting slotsD;
    public BadgeSet badges;
    /**
     * Whether a menu opens for a single entry (read by OffsetPlacement.layoutTooltip). No file sets it.
     */
    public boolean showSingleOption;
    /**
     * Initial capacity used by both serialize methods. Each issues 42 writeByte calls: the version
     * byte, 39 component values and two zero fillers.
     */
    static final int BUFFER_SIZE = 44;

    /**
     * Gets the network time record.
     * 
     * @param dummy Ignored parameter
     * @return The network time record
     */
    public SystemInfo getNetwork(byte dummy) {
        // The dummy argument is not read. network is final and assigned before load runs, so every
        // call returns the same SystemInfo for the life of the store.
        try {
            return this.network;
        } catch (RuntimeException e) {
            // Any runtime error is passed to GameThread.wrap together with a fixed label for this
            // method, and the result is thrown. Every wrapped method in this class follows the
            // same pattern.
            throw GameThread.wrap(e, new StringBuilder().append("ahc.p(").append(')').toString());
        }
    }

    /**
     * Creates a new GameStateStore by reading from a packet buffer.
     * Handles version migration by reading legacy data if needed.
     * 
     * @param buffer Packet buffer containing serialized state
     * @param handle Client handle
     * @param version Initial value for the copied variable set
     */
    public GameStateStore(PacketBuffer buffer, Product handle, int version) {
        super();
        try {
            this.handle = handle;
            // The "arm" search here is case-sensitive on osArch, while the defaults constructor
            // lower-cases osArch before searching. The other three inputs are built the same way
            // in both constructors.
            this.network = new SystemInfo(CacheFileHolder.maxMemoryMb * -411084671, 623007607 * CacheFileHolder.processorCount,
                    CacheFileHolder.osArch.indexOf("arm") != -1,
                    ClientReset.osName.startsWith("win"));
            // Assigned before load because the legacy path keeps any component that is already
            // non-null. The value survives only when readLegacy succeeds on a version below 23.
            // The modern branch, a version above 34, a null buffer and a failed legacy read all
            // replace variablesCopy.
            this.variablesCopy = new ToolkitSetting(version, this);
            // load picks the layout from the buffer's first byte and finishes with refreshAll, so
            // the store is fully populated and normalized before this constructor returns. The
            // byte argument is not used by load.
            this.load(buffer, (byte) 69);
        } catch (RuntimeException e) {
            throw GameThread.wrap(e, new StringBuilder().append("ahc.<init>(").append(')').toString());
        }
    }

    /**
     * Gets the network configuration.
     * 
     * @return Network time record
     */
    public SystemInfo getNetworkConfig() {
        // Returns the same final field as getNetwork, but without the try/catch wrapper.
        return this.network;
    }

    /** Refreshes every component. */
    void resetAll() {
        // Runs through the same components, in the same order, as refreshAll, but without error
        // wrapping. Every field must already be non-null, so it can only run after a constructor
        // has finished.
        this.appearance.clampValue(1506463343);
        this.skills.clampValueChecked(-411645252);
        this.pets.normalize(-1713975396);
        this.backupSkills.clampValueChecked(2035166985);
        this.settings.clampLockedValue((byte) -89);
        this.bank.refresh((byte) 0);
        this.friends.normalize(1684279231);
        this.filter.refresh(-1232706171);
        this.inventory.advance();
        this.hints.adjustState(76231052);
        this.clan.resetIfUnavailable(116736422);
        this.equipment.clampStateB(-1939250121);
        this.stats.refresh(1070001208);
        this.tutorial.setAngle(1154150017);
        this.reputation.normalize((byte) 12);
        this.lodges.refresh(1762616345);
        this.emotes.clampValue((byte) -10);
        this.spells.clampValue(-2013811013);
        this.wardrobeCopy.clampAfterCheck(1506515233);
        this.wardrobe.clampAfterCheck(-372169742);
        this.social.clampValue(1190489909);
        this.seasons.normalize((byte) -61);
        this.music.setIndex(2069509619);
        this.sounds.validateState(744848463);
        this.variables.clampBooleanMode(-1119689778);
        this.variablesCopy.clampBooleanMode(-1084001706);
        this.prayers.clampValueChecked((byte) -114);
        this.magic.clampTriState(561274988);
        this.magicCopy.clampTriState(-1041369845);
        this.timers.refresh(1687834724);
        this.bounties.clampModeA(-824077687);
        this.achievements.normalizeMode((byte) 0);
        this.notes.onSettingChanged(257326195);
        this.titles.clampValueChecked((byte) -86);
        this.questLog.clampAfterAccessCheck(-1575279662);
        this.ranks.clampValueAgain(978658914);
        this.ignores.normalize(-1653467286);
        this.slotsA.clampValue((byte) 12);
        this.slotsC.clampValue((byte) 12);
        this.slotsD.clampValue((byte) 12);
        this.slotsE.clampValue((byte) 12);
        this.slotsB.clampValue((byte) 12);
        this.badges.refresh(1917421327);
    }

    /**
     * Reads component data from a buffer with version-aware field loading.
     * 
     * @param buffer Source buffer
     * @param version Data version
     * @param dummy Ignored parameter
     */
    void readLegacy(PacketBuffer buffer, int version, int dummy) {
        try {
            // Legacy saves store fields in a fixed sequence, and each read advances the shared
            // buffer position. Moving, adding or removing any read shifts every field after it.
            this.bank = new BankStore(buffer.readByte((byte) -115), this);
            // Moves position forward by a fixed step without reading anything, so the data at this
            // point of the old layout is passed over.
            buffer.position += 416850267;
            // The legacy layout stores this value one lower than the modern layout, so 1 is added.
            // A stored 0 becomes 1 and a stored 2 becomes 3.
            this.wardrobeCopy = new ThreeStepSetting(1 + buffer.readByte((byte) -44), this);
            this.equipment = new VariantSetting(buffer.readByte((byte) -1), this);
            buffer.position += 416850267;
            // From version 12 on, a second byte read further down replaces the Stats built here.
            // This first byte still has to be consumed to keep later reads aligned.
            this.stats = new Stats(buffer.readByte((byte) -21), this);
            this.inventory = new TwoStateSetting(buffer.readByte((byte) -53), this);
            // Read and discarded, so that music picks up the next byte.
            buffer.readByte((byte) -98);
            this.music = new AlwaysOnToggle(buffer.readByte((byte) -25), this);
            // From version 17 a second candidate byte exists, and the larger of the two wins: 2
            // and 5 give 5. Older saves compare the single byte with 0, so 3 stays 3 and any value
            // that reads below 0 becomes 0.
            int firstReputation = buffer.readByte((byte) -110);
            int secondReputation = 0;
            if (version >= 17) {
                secondReputation = buffer.readByte((byte) -112);
            }
            this.reputation = new RangedSlot(firstReputation > secondReputation ? firstReputation : secondReputation, this);
            // Both flags start as true. For any version below 17, secondFlag is never overwritten
            // and the OR below always gives 1, whatever byte was read. Only from version 17 can
            // tutorial start at 0, which happens when neither byte equals 1.
            boolean firstFlag = true;
            boolean secondFlag = true;
            if (version >= 2) {
                firstFlag = buffer.readByte((byte) -32) == 1;
                if (version >= 17) {
                    secondFlag = buffer.readByte((byte) -56) == 1;
                }
            } else {
                // Versions below 2 hold the flag followed by an extra byte. That byte is consumed
                // and dropped so the reads that follow stay aligned.
                firstFlag = buffer.readByte((byte) -72) == 1;
                buffer.readByte((byte) -29);
            }
            this.tutorial = new Rotation(firstFlag | secondFlag ? 1 : 0, this);
            // prayers, hints, skills, badges and slotsA follow in every legacy version, with no
            // version gate.
            this.prayers = new DependentTriStateSetting(buffer.readByte((byte) -51), this);
            this.hints = new RangeSetting(buffer.readByte((byte) -51), this);
            this.skills = new SupportedTriStateSetting(buffer.readByte((byte) -13), this);
            this.badges = new BadgeSet(buffer.readByte((byte) -74), this);
            this.slotsA = new ByteSetting(buffer.readByte((byte) -47), this);
            // slotsD has its own byte from version 20. Older saves reuse slotsA's value, which is
            // why slotsA is assigned on the line above.
            if (version >= 20) {
                this.slotsD = new ByteSetting(buffer.readByte((byte) -58), this);
            } else {
                this.slotsD = new ByteSetting(this.slotsA.getValue((byte) 33), this);
            }
            this.slotsE = new ByteSetting(buffer.readByte((byte) -104), this);
            this.slotsC = new ByteSetting(buffer.readByte((byte) 0), this);
            // slotsB is read from version 21 on. Earlier saves copy slotsE's value, so slotsE must
            // already have been built.
            if (version >= 21) {
                this.slotsB = new ByteSetting(buffer.readByte((byte) -26), this);
            } else {
                this.slotsB = new ByteSetting(this.slotsE.getValue((byte) 3), this);
            }
            // Two ints present from version 1 on are read and their values dropped.
            if (version >= 1) {
                buffer.readInt(-2118551459);
                buffer.readInt(-1228436218);
            }
            // A byte that only versions 3 to 5 contain. Reading it keeps the position aligned for
            // those saves and for no others.
            if (version >= 3 && version < 6) {
                buffer.readByte((byte) -127);
            }
            // For versions below 4, spells is left as it was, which is null for a new store. When
            // called from load, the ensureComponents call that follows then creates it with
            // defaults.
            if (version >= 4) {
                this.spells = new LevelSetting(buffer.readByte((byte) -53), this);
            }
            // An unsigned short that every legacy version carries; it is read and its value
            // dropped.
            buffer.readUnsignedShort(1061067597);
            // From here on each component exists only from the version shown, and older saves
            // leave the field untouched. This reader never assigns appearance, pets, filter,
            // lodges, emotes, seasons, questLog, ranks, ignores or the four derived copies, so
            // those always come from ensureComponents afterwards.
            if (version >= 6) {
                this.magic = new TriLevelSetting(buffer.readByte((byte) -15), this);
            }
            if (version >= 7) {
                this.titles = new GradedSetting(buffer.readByte((byte) -77), this);
            }
            if (version >= 8) {
                buffer.readByte((byte) -61);
            }
            if (version >= 9) {
                this.friends = new TimedSlot(buffer.readByte((byte) -59), this);
            }
            if (version >= 10) {
                this.settings = new SupportedToggleSetting(buffer.readByte((byte) -81), this);
            }
            if (version >= 11) {
                this.timers = new TimerSet(buffer.readByte((byte) -6), this);
            }
            // This read replaces the Stats built from the earlier byte, so for versions 12 and up
            // only this value survives.
            if (version >= 12) {
                this.stats = new Stats(buffer.readByte((byte) -65), this);
            }
            if (version >= 13) {
                this.clan = new ContextToggleSetting(buffer.readByte((byte) -71), this);
            }
            if (version >= 14) {
                this.variables = new ToolkitSetting(buffer.readByte((byte) -51), this);
            }
            if (version >= 15) {
                this.achievements = new WeightLevelSetting(buffer.readByte((byte) -69), this);
            }
            if (version >= 16) {
                this.sounds = new SwitchSetting(buffer.readByte((byte) -31), this);
            }
            if (version >= 18) {
                this.bounties = new FiveModeSetting(buffer.readByte((byte) -113), this);
            }
            if (version >= 19) {
                this.social = new DefaultModeSetting(buffer.readByte((byte) -108), this);
            }
            if (version >= 22) {
                // notes is the last legacy field. Any bytes after it are left unread, and load
                // goes straight on to ensureComponents.
                this.notes = new UncheckedSetting(buffer.readByte((byte) -80), this);
            }
        } catch (RuntimeException e) {
            throw GameThread.wrap(e,
                    new StringBuilder().append("ahc.b(").append(')').toString());
        }
    }

    /**
     * Serialize this component to a packet.
     *
     * @param version Ignored parameter
     * @return A new packet buffer
     */
    public PacketBuffer serializeForClient(int version) {
        try {
            // Produces the same byte sequence as serialize, except that runtime errors are
            // wrapped. The version argument is not read.
            PacketBuffer buffer = new PacketBuffer(BUFFER_SIZE);
            // The version byte is the literal 34, so when this record is loaded it takes the
            // modern branch at its newest layout, where every optional field is present.
            buffer.writeByte(34, (byte) -29);
            // The order must match load's modern branch byte for byte. appearance comes first,
            // then skills and pets. backupSkills is not written, because load rebuilds it from
            // skills.
            buffer.writeByte(appearance.getValue(-722984058), (byte) 85);
            buffer.writeByte(skills.getValueFor(1005517844), (byte) -69);
            buffer.writeByte(pets.getScaled((byte) -1), (byte) 12);
            buffer.writeByte(settings.getValue((byte) -10), (byte) -44);
            buffer.writeByte(bank.getValue(782685086), (byte) 59);
            buffer.writeByte(friends.getScaled(1645175022), (byte) -14);
            buffer.writeByte(filter.getValue(1779524123), (byte) 39);
            buffer.writeByte(inventory.getValue(1098028862), (byte) 61);
            buffer.writeByte(hints.readValue(328423923), (byte) 93);
            buffer.writeByte(clan.getValue(1608207554), (byte) -31);
            buffer.writeByte(equipment.getValue(1978336636), (byte) -2);
            buffer.writeByte(stats.getValue((byte) -30), (byte) -64);
            buffer.writeByte(tutorial.getAngle(1601260898), (byte) -26);
            buffer.writeByte(reputation.getScaled(946065337), (byte) -113);
            buffer.writeByte(lodges.getValue((byte) 104), (byte) 36);
            // Zero filler for the byte that load reads and discards at version 34, between lodges
            // and emotes.
            buffer.writeByte(0, (byte) 46);
            buffer.writeByte(emotes.getValueFor(-1628098875), (byte) -32);
            buffer.writeByte(spells.getValueAlt(-1555740608), (byte) 21);
            // Only wardrobeCopy is written; load derives wardrobe from this value.
            buffer.writeByte(wardrobeCopy.getRawValueC(-622635232), (byte) 87);
            buffer.writeByte(social.getValue((byte) 15), (byte) -9);
            buffer.writeByte(seasons.getScaled(-331286878), (byte) 93);
            // music is followed directly by sounds. At version 34 load skips nothing after music,
            // because that step only applies to versions up to 25.
            buffer.writeByte(music.getLevel(-654929399), (byte) -59);
            buffer.writeByte(sounds.getState((byte) 51), (byte) 11);
            // variablesCopy is not written, since load copies it from variables' raw value.
            buffer.writeByte(variables.getRawValue((byte) 93), (byte) 31);
            // Zero filler matching the byte that load drops right after variables.
            buffer.writeByte(0, (byte) -47);
            buffer.writeByte(prayers.getValue((byte) 78), (byte) -23);
            // magicCopy is not written, since load derives it from this tri-state value.
            buffer.writeByte(magic.getTriStateByFlag((byte) 97), (byte) -59);
            buffer.writeByte(timers.getValue(795178948), (byte) 30);
            buffer.writeByte(bounties.getModeByIndex(1826810205), (byte) -17);
            buffer.writeByte(achievements.getModeFor((byte) 58), (byte) 3);
            buffer.writeByte(notes.getValue((byte) 4), (byte) -33);
            buffer.writeByte(titles.getValueFor((byte) 46), (byte) -16);
            buffer.writeByte(questLog.getRawValueC((byte) 77), (byte) -58);
            buffer.writeByte(ranks.getValue(-99469969), (byte) 48);
            buffer.writeByte(ignores.getValue((byte) 0), (byte) -44);
            // Slot counters are written in the order A, C, D, E, B, matching load's reads. Because
            // the version is 34, which is not below 32, load keeps these values rather than
            // resetting them to defaults.
            buffer.writeByte(slotsA.getValue((byte) 104), (byte) 54);
            buffer.writeByte(slotsC.getValue((byte) 14), (byte) 46);
            buffer.writeByte(slotsD.getValue((byte) 10), (byte) 18);
            buffer.writeByte(slotsE.getValue((byte) 58), (byte) -46);
            buffer.writeByte(slotsB.getValue((byte) 46), (byte) -56);
            // Badges close the record. All 42 writes fit within the initial capacity of 44.
            buffer.writeByte(badges.getValue(-1377599717), (byte) -46);
            return buffer;
        } catch (RuntimeException e) {
            throw GameThread.wrap(e,
                    new StringBuilder().append("ahc.g(").append(')').toString());
        }
    }

    /**
     * Gets the client handle reference.
     * 
     * @param dummy Ignored parameter
     * @return The client handle
     */
    public Product getHandle(byte dummy) {
        try {
            // The dummy argument is not read; the handle set at construction is returned.
            return this.handle;
        } catch (RuntimeException e) {
            throw GameThread.wrap(e,
                    new StringBuilder().append("ahc.k(").append(')').toString());
        }
    }

    /**
     * Sets the flag on a variable set and refreshes all components.
     * 
     * @param variables Variable set to update
     * @param flag New flag value
     * @param dummy Ignored parameter
     */
    public void updateVariable(ToolkitSetting variables, boolean flag, int dummy) {
        try {
            // Any ToolkitSetting may be passed. The flag is set first so that the refreshAll call
            // right after also covers it whenever it is this store's variables or variablesCopy.
            // If setEnabledFlag throws, no refresh happens.
            variables.setEnabledFlag(flag, -2015265360);
            this.refreshAll(-998805337);
        } catch (RuntimeException e) {
            throw GameThread.wrap(e, new StringBuilder().append("ahc.i(").append(')').toString());
        }
    }

    /** 
     * Refreshes every component.
     */
    void refreshAll(int ignored) {
        try {
            // Calls one adjusting method on each of the 43 component fields, in a fixed order.
            // Each source runs before its copy: skills before backupSkills, wardrobeCopy before
            // wardrobe, variables before variablesCopy, magic before magicCopy. A null field
            // raises a runtime error, which the catch below wraps. The ignored argument is not
            // read.
            this.appearance.clampValue(659308240);
            this.skills.clampValueChecked(-1330208818);
            this.pets.normalize(-1004592579);
            this.backupSkills.clampValueChecked(-684692251);
            this.settings.clampLockedValue((byte) -59);
            this.bank.refresh((byte) 0);
            this.friends.normalize(1684279231);
            this.filter.refresh(-1300167579);
            // inventory is the only component whose adjusting call takes no argument.
            this.inventory.advance();
            this.hints.adjustState(335296606);
            this.clan.resetIfUnavailable(-1442741568);
            this.equipment.clampStateB(-1939250121);
            this.stats.refresh(1979966016);
            this.tutorial.setAngle(-613422762);
            this.reputation.normalize((byte) 12);
            this.lodges.refresh(1196328824);
            this.emotes.clampValue((byte) -52);
            this.spells.clampValue(-823984629);
            this.wardrobeCopy.clampAfterCheck(59740438);
            this.wardrobe.clampAfterCheck(567709085);
            this.social.clampValue(1190489909);
            this.seasons.normalize((byte) -35);
            this.music.setIndex(1608900691);
            this.sounds.validateState(-173427080);
            this.variables.clampBooleanMode(888519010);
            this.variablesCopy.clampBooleanMode(-410166813);
            this.prayers.clampValueChecked((byte) -39);
            this.magic.clampTriState(1703910693);
            this.magicCopy.clampTriState(-575658080);
            this.timers.refresh(-340848701);
            this.bounties.clampModeA(-723132522);
            this.achievements.normalizeMode((byte) 0);
            this.notes.onSettingChanged(-146286087);
            this.titles.clampValueChecked((byte) -51);
            this.questLog.clampAfterAccessCheck(-851732828);
            this.ranks.clampValueAgain(978658914);
            this.ignores.normalize(514047549);
            // The five slot counters are clamped in the same A, C, D, E, B order the serializers
            // use, each called with the same byte argument.
            this.slotsA.clampValue((byte) 12);
            this.slotsC.clampValue((byte) 12);
            this.slotsD.clampValue((byte) 12);
            this.slotsE.clampValue((byte) 12);
            this.slotsB.clampValue((byte) 12);
            // badges is adjusted last, after all slot counters.
            this.badges.refresh(1917421327);
        } catch (RuntimeException e) {
            throw GameThread.wrap(e, new StringBuilder().append("ahc.n(").append(')').toString());
        }
    }

    /**
     * Constructs a new GameStateStore with default values.
     * 
     * @param handle Client handle
     * @param version Initial value for the copied variable set
     */
    public GameStateStore(Product handle, int version) {
        super();
        try {
            this.handle = handle;
            // Same SystemInfo inputs as the buffer constructor, except that osArch is lower-cased
            // before the "arm" search, so an upper-case architecture name also matches here.
            this.network = new SystemInfo(CacheFileHolder.maxMemoryMb * -411084671, 623007607 * CacheFileHolder.processorCount,
                    CacheFileHolder.osArch.toLowerCase().indexOf("arm") != -1,
                    ClientReset.osName.startsWith("win"));
            // This value does not survive: the forced ensureComponents on the next line recreates
            // variablesCopy from the raw value of a freshly built default variables.
            this.variablesCopy = new ToolkitSetting(version, this);
            // Forces every component to its defaults. Unlike the buffer constructor, this path
            // never calls refreshAll, so the components stay exactly as their constructors built
            // them.
            this.ensureComponents(true, true, 2092188329);
        } catch (RuntimeException e) {
            throw GameThread.wrap(e, new StringBuilder().append("ahc.<init>(").append(')').toString());
        }
    }

    /**
     * Reads components stored in the legacy format.
     * 
     * @param buffer Source buffer
     * @param version Data version
     */
    void readPrimary(PacketBuffer buffer, int version) {
        // Reads the legacy layout exactly as readLegacy does, but with no try/catch, so runtime
        // errors reach the caller unchanged. No method in this class calls it.
        this.bank = new BankStore(buffer.readByte((byte) -55), this);
        buffer.position += 416850267;
        this.wardrobeCopy = new ThreeStepSetting(1 + buffer.readByte((byte) -9), this);
        this.equipment = new VariantSetting(buffer.readByte((byte) -60), this);
        buffer.position += 416850267;
        this.stats = new Stats(buffer.readByte((byte) -9), this);
        this.inventory = new TwoStateSetting(buffer.readByte((byte) -87), this);
        buffer.readByte((byte) -39);
        this.music = new AlwaysOnToggle(buffer.readByte((byte) -67), this);
        int firstReputation = buffer.readByte((byte) -11);
        int secondReputation = 0;
        if (version >= 17) {
            secondReputation = buffer.readByte((byte) -17);
        }
        // Example: version 18 with bytes 4 then 1 gives 4. Version 10 reads only the 4 and
        // compares it with the default 0, which also gives 4.
        this.reputation = new RangedSlot(firstReputation > secondReputation ? firstReputation : secondReputation, this);
        boolean firstFlag = true;
        boolean secondFlag = true;
        if (version >= 2) {
            firstFlag = buffer.readByte((byte) -127) == 1;
            if (version >= 17) {
                secondFlag = buffer.readByte((byte) -26) == 1;
            }
        } else {
            firstFlag = buffer.readByte((byte) -74) == 1;
            buffer.readByte((byte) -50);
        }
        // For versions 2 to 16, secondFlag stays true, so a first byte of 0 still yields 1. At
        // version 17, bytes 0 and 0 yield 0.
        this.tutorial = new Rotation(firstFlag | secondFlag ? 1 : 0, this);
        this.prayers = new DependentTriStateSetting(buffer.readByte((byte) -39), this);
        this.hints = new RangeSetting(buffer.readByte((byte) -4), this);
        this.skills = new SupportedTriStateSetting(buffer.readByte((byte) -30), this);
        this.badges = new BadgeSet(buffer.readByte((byte) -75), this);
        this.slotsA = new ByteSetting(buffer.readByte((byte) -71), this);
        if (version >= 20) {
            this.slotsD = new ByteSetting(buffer.readByte((byte) -97), this);
        } else {
            // For versions below 20, slotsD copies slotsA's value, so both counters start equal.
            this.slotsD = new ByteSetting(this.slotsA.getValue((byte) 117), this);
        }
        this.slotsE = new ByteSetting(buffer.readByte((byte) -20), this);
        this.slotsC = new ByteSetting(buffer.readByte((byte) -111), this);
        if (version >= 21) {
            this.slotsB = new ByteSetting(buffer.readByte((byte) -76), this);
        } else {
            // For versions below 21, slotsB copies slotsE's value.
            this.slotsB = new ByteSetting(this.slotsE.getValue((byte) 20), this);
        }
        if (version >= 1) {
            buffer.readInt(-2060454931);
            buffer.readInt(-1969825400);
        }
        if (version >= 3 && version < 6) {
            buffer.readByte((byte) -15);
        }
        if (version >= 4) {
            this.spells = new LevelSetting(buffer.readByte((byte) -75), this);
        }
        // An unsigned short is consumed here in every legacy version, keeping spells and magic
        // aligned on either side.
        buffer.readUnsignedShort(621532988);
        if (version >= 6) {
            this.magic = new TriLevelSetting(buffer.readByte((byte) -85), this);
        }
        if (version >= 7) {
            this.titles = new GradedSetting(buffer.readByte((byte) -36), this);
        }
        if (version >= 8) {
            buffer.readByte((byte) -48);
        }
        if (version >= 9) {
            this.friends = new TimedSlot(buffer.readByte((byte) -37), this);
        }
        if (version >= 10) {
            this.settings = new SupportedToggleSetting(buffer.readByte((byte) -82), this);
        }
        if (version >= 11) {
            this.timers = new TimerSet(buffer.readByte((byte) -126), this);
        }
        if (version >= 12) {
            this.stats = new Stats(buffer.readByte((byte) -67), this);
        }
        if (version >= 13) {
            this.clan = new ContextToggleSetting(buffer.readByte((byte) -88), this);
        }
        if (version >= 14) {
            this.variables = new ToolkitSetting(buffer.readByte((byte) -6), this);
        }
        if (version >= 15) {
            this.achievements = new WeightLevelSetting(buffer.readByte((byte) -58), this);
        }
        if (version >= 16) {
            this.sounds = new SwitchSetting(buffer.readByte((byte) -59), this);
        }
        if (version >= 18) {
            this.bounties = new FiveModeSetting(buffer.readByte((byte) -71), this);
        }
        if (version >= 19) {
            this.social = new DefaultModeSetting(buffer.readByte((byte) -87), this);
        }
        if (version >= 22) {
            this.notes = new UncheckedSetting(buffer.readByte((byte) -67), this);
        }
    }

    /**
     * Loads component data from a packet buffer with version migration support,
     * without wrapping runtime errors.
     * 
     * @param buffer Source buffer containing serialized state
     */
    void loadState(PacketBuffer buffer) {
        // A null buffer and a buffer whose data is null both take the else branch, which gives
        // every component its defaults.
        if (buffer != null && null != buffer.data) {
            // The first byte selects the layout. The rest of this method matches load, except that
            // runtime errors are not wrapped.
            int saveVersion = buffer.readByte((byte) -20); // Read save version

            // Versions before 23 use the legacy layout
            if (saveVersion < MIN_LEVEL) {

                // Any Exception thrown by readLegacy causes everything it parsed to be discarded:
                // every component is forced back to its defaults.
                try {
                    this.readLegacy(buffer, saveVersion, 850302133);
                } catch (Exception e) {
                    this.ensureComponents(true, true, 2123218364);
                }

                // Runs whether the legacy read succeeded or failed. It creates the components
                // legacy saves never contain. Because forceSlots is true, it also replaces slotsA
                // to slotsE and badges with defaults, discarding the slot values just read.
                this.ensureComponents(false, true, 2136995842);
            } else if (saveVersion > 34) {
                this.ensureComponents(true, true, 2117497584);
            } else { // modern

                // Example for version 26: appearance, pets, filter, lodges, ranks and ignores are
                // skipped, and the version-34 byte is not read. emotes, seasons and questLog are
                // read, and no position step follows music. The closing ensureComponents then
                // supplies the skipped components.
                if (saveVersion >= 29) {
                    this.appearance = new BinarySetting(buffer.readByte((byte) -19), this);
                }

                this.skills = new SupportedTriStateSetting(buffer.readByte((byte) -53), this);
                if (saveVersion >= 31) {
                    this.pets = new CountedSlot(buffer.readByte((byte) -37), this);
                }

                // Must come after skills is read, because the copy takes skills' current value.
                this.backupSkills = new SupportedTriStateSetting(this.skills.getValueFor(1289406551), this);
                this.settings = new SupportedToggleSetting(buffer.readByte((byte) -8), this);
                this.bank = new BankStore(buffer.readByte((byte) -56), this);
                this.friends = new TimedSlot(buffer.readByte((byte) -9), this);
                if (saveVersion >= 27) {
                    this.filter = new ChatFilter(buffer.readByte((byte) -86), this);
                }

                this.inventory = new TwoStateSetting(buffer.readByte((byte) -21), this);
                this.hints = new RangeSetting(buffer.readByte((byte) -23), this);
                this.clan = new ContextToggleSetting(buffer.readByte((byte) -127), this);
                this.equipment = new VariantSetting(buffer.readByte((byte) -70), this);
                this.stats = new Stats(buffer.readByte((byte) -9), this);
                this.tutorial = new Rotation(buffer.readByte((byte) -19), this);
                this.reputation = new RangedSlot(buffer.readByte((byte) -118), this);
                if (saveVersion >= 33) {
                    this.lodges = new IntSetting(buffer.readByte((byte) -75), this);
                }
                // Version 34 adds one byte after lodges. It is consumed and dropped, and serialize
                // writes a zero in its place.
                if (saveVersion >= 34) {
                    buffer.readByte((byte) -106);
                }
                if (saveVersion >= 24) {
                    this.emotes = new TriStateSetting(buffer.readByte((byte) -44), this);
                }
                this.spells = new LevelSetting(buffer.readByte((byte) -56), this);
                this.wardrobeCopy = new ThreeStepSetting(buffer.readByte((byte) -114), this);
                // Built from wardrobeCopy's raw value, which is assigned on the line above.
                this.wardrobe = new ThreeStepSetting(this.wardrobeCopy.getRawValueC(-1274849566), this);
                this.social = new DefaultModeSetting(buffer.readByte((byte) 0), this);
                if (saveVersion >= 25) {
                    this.seasons = new FlagSlot(buffer.readByte((byte) -20), this);
                }

                this.music = new AlwaysOnToggle(buffer.readByte((byte) -22), this);
                // Only versions 23 to 25 have the position step after music. From 26 on, sounds
                // follows directly, as serialize writes it.
                if (saveVersion <= 25) {
                    buffer.position += 416850267; // skip one byte
                }

                this.sounds = new SwitchSetting(buffer.readByte((byte) -1), this);
                this.variables = new ToolkitSetting(buffer.readByte((byte) -120), this);
                // This replaces the variablesCopy created from the constructor's version argument,
                // so on this branch that argument has no lasting effect.
                this.variablesCopy = new ToolkitSetting(this.variables.getRawValue((byte) -14), this);
                // A byte present in every modern version; it is dropped, and serialize writes a
                // zero for it.
                buffer.readByte((byte) -113);
                this.prayers = new DependentTriStateSetting(buffer.readByte((byte) -92), this);
                this.magic = new TriLevelSetting(buffer.readByte((byte) -48), this);
                // Derived from the magic value read just above. magicCopy never comes from its own
                // byte.
                this.magicCopy = new TriLevelSetting(this.magic.getTriStateByFlag((byte) 53), this);
                this.timers = new TimerSet(buffer.readByte((byte) -51), this);
                this.bounties = new FiveModeSetting(buffer.readByte((byte) -123), this);
                this.achievements = new WeightLevelSetting(buffer.readByte((byte) -45), this);
                this.notes = new UncheckedSetting(buffer.readByte((byte) -68), this);
                this.titles = new GradedSetting(buffer.readByte((byte) -10), this);
                if (saveVersion >= 26) {
                    this.questLog = new CapabilityToggleSetting(buffer.readByte((byte) -35), this);
                }
                if (saveVersion >= 28) {
                    this.ranks = new DisabledSetting(buffer.readByte((byte) -20), this);
                }
                if (saveVersion >= 30) {
                    this.ignores = new FixedSlot(buffer.readByte((byte) -122), this);
                }

                this.slotsA = new ByteSetting(buffer.readByte((byte) -28), this);
                this.slotsC = new ByteSetting(buffer.readByte((byte) -59), this);
                this.slotsD = new ByteSetting(buffer.readByte((byte) -12), this);
                this.slotsE = new ByteSetting(buffer.readByte((byte) -76), this);
                this.slotsB = new ByteSetting(buffer.readByte((byte) 0), this);
                this.badges = new BadgeSet(buffer.readByte((byte) -21), this);
                // Creates only the components whose version gate was not met. For versions 23 to
                // 31, forceSlots also replaces the slot counters and badges just read; versions 32
                // to 34 keep them. Example: version 30 reads ignores but not pets, so pets gets
                // defaults and the slots are reset.
                this.ensureComponents(false, saveVersion < 32, 2092933239);
            }

        } else {
            this.ensureComponents(true, true, 2117436249);
        }
        // Reached on every branch, including the default-only ones, so each component is adjusted
        // once before the method returns.
        this.refreshAll(333961497);
    }

    /** 
     * Creates each missing component; forceCreate recreates all of them,
     * forceSlots recreates the slot counters and badges.
     */
    void initComponents(boolean forceCreate, boolean forceSlots) {
        // Same creation list as ensureComponents, without error wrapping. With forceCreate false,
        // only null fields are built. Example: forceSlots true on a store missing only pets
        // creates pets and replaces the five slot counters and badges, leaving every other
        // component untouched.
        if (forceCreate || this.appearance == null) this.appearance = new BinarySetting(this);
        if (forceCreate || null == this.skills) this.skills = new SupportedTriStateSetting(this);
        if (forceCreate || this.pets == null) this.pets = new CountedSlot(this);
        // With forceCreate true, skills was rebuilt on the line above, so this copy takes skills'
        // default value, not a loaded one.
        if (forceCreate || this.backupSkills == null) this.backupSkills = new SupportedTriStateSetting(this.skills.getValueFor(691416691), this);
        if (forceCreate || null == this.settings) this.settings = new SupportedToggleSetting(this);
        if (forceCreate || this.bank == null) this.bank = new BankStore(this);
        if (forceCreate || null == this.friends) this.friends = new TimedSlot(this);
        if (forceCreate || null == this.filter) this.filter = new ChatFilter(this);
        if (forceCreate || this.inventory == null) this.inventory = new TwoStateSetting(this);
        if (forceCreate || null == this.hints) this.hints = new RangeSetting(this);
        if (forceCreate || null == this.clan) this.clan = new ContextToggleSetting(this);
        if (forceCreate || null == this.equipment) this.equipment = new VariantSetting(this);
        if (forceCreate || this.stats == null) this.stats = new Stats(this);
        if (forceCreate || null == this.tutorial) this.tutorial = new Rotation(this);
        if (forceCreate || null == this.reputation) this.reputation = new RangedSlot(this);
        if (forceCreate || null == this.lodges) this.lodges = new IntSetting(this);
        if (forceCreate || null == this.emotes) this.emotes = new TriStateSetting(this);
        if (forceCreate || this.spells == null) this.spells = new LevelSetting(this);
        if (forceCreate || null == this.wardrobeCopy) this.wardrobeCopy = new ThreeStepSetting(this);
        // Placed after wardrobeCopy so the copy reads an existing component. Moving it above would
        // dereference a null wardrobeCopy on a fresh store.
        if (forceCreate || null == this.wardrobe) this.wardrobe = new ThreeStepSetting(this.wardrobeCopy.getRawValueC(-365529023), this);
        if (forceCreate || this.social == null) this.social = new DefaultModeSetting(this);
        if (forceCreate || null == this.seasons) this.seasons = new FlagSlot(this);
        if (forceCreate || null == this.music) this.music = new AlwaysOnToggle(this);
        if (forceCreate || this.sounds == null) this.sounds = new SwitchSetting(this);
        if (forceCreate || this.variables == null) this.variables = new ToolkitSetting(this);
        if (forceCreate || null == this.variablesCopy) this.variablesCopy = new ToolkitSetting(this.variables.getRawValue((byte) 1), this);
        if (forceCreate || null == this.prayers) this.prayers = new DependentTriStateSetting(this);
        if (forceCreate || null == this.magic) this.magic = new TriLevelSetting(this);
        if (forceCreate || null == this.magicCopy) this.magicCopy = new TriLevelSetting(this.magic.getTriStateByFlag((byte) 105), this);
        if (forceCreate || null == this.timers) this.timers = new TimerSet(this);
        if (forceCreate || null == this.bounties) this.bounties = new FiveModeSetting(this);
        if (forceCreate || this.achievements == null) this.achievements = new WeightLevelSetting(this);
        if (forceCreate || this.notes == null) this.notes = new UncheckedSetting(this);
        if (forceCreate || this.titles == null) this.titles = new GradedSetting(this);
        if (forceCreate || null == this.questLog) this.questLog = new CapabilityToggleSetting(this);
        if (forceCreate || null == this.ranks) this.ranks = new DisabledSetting(this);
        if (forceCreate || null == this.ignores) this.ignores = new FixedSlot(this);
        // forceSlots alone recreates only these six slot and badge components, whether or not they
        // were already set.
        if (forceCreate || forceSlots || this.slotsA == null) this.slotsA = new ByteSetting(this);
        if (forceCreate || forceSlots || null == this.slotsC) this.slotsC = new ByteSetting(this);
        if (forceCreate || forceSlots || this.slotsD == null) this.slotsD = new ByteSetting(this);
        if (forceCreate || forceSlots || this.slotsE == null) this.slotsE = new ByteSetting(this);
        if (forceCreate || forceSlots || null == this.slotsB) this.slotsB = new ByteSetting(this);
        if (forceCreate || forceSlots || this.badges == null) this.badges = new BadgeSet(this);
    }

    /** 
     * Creates each missing component; forceCreate recreates all of them,
     * forceSlots recreates the slot counters and badges.
     */
    void prepareComponents(boolean forceCreate, boolean forceSlots) {
        // Identical in behaviour to initComponents: it creates each null component and, when
        // forced, replaces existing ones. Its ordering rules and its runtime errors are the same.
        if (forceCreate || this.appearance == null) this.appearance = new BinarySetting(this);
        if (forceCreate || null == this.skills) this.skills = new SupportedTriStateSetting(this);
        if (forceCreate || this.pets == null) this.pets = new CountedSlot(this);
        if (forceCreate || this.backupSkills == null) this.backupSkills = new SupportedTriStateSetting(this.skills.getValueFor(789942775), this);
        if (forceCreate || null == this.settings) this.settings = new SupportedToggleSetting(this);
        if (forceCreate || this.bank == null) this.bank = new BankStore(this);
        if (forceCreate || null == this.friends) this.friends = new TimedSlot(this);
        if (forceCreate || null == this.filter) this.filter = new ChatFilter(this);
        if (forceCreate || this.inventory == null) this.inventory = new TwoStateSetting(this);
        if (forceCreate || null == this.hints) this.hints = new RangeSetting(this);
        if (forceCreate || null == this.clan) this.clan = new ContextToggleSetting(this);
        if (forceCreate || null == this.equipment) this.equipment = new VariantSetting(this);
        if (forceCreate || this.stats == null) this.stats = new Stats(this);
        if (forceCreate || null == this.tutorial) this.tutorial = new Rotation(this);
        if (forceCreate || null == this.reputation) this.reputation = new RangedSlot(this);
        if (forceCreate || null == this.lodges) this.lodges = new IntSetting(this);
        if (forceCreate || null == this.emotes) this.emotes = new TriStateSetting(this);
        if (forceCreate || this.spells == null) this.spells = new LevelSetting(this);
        if (forceCreate || null == this.wardrobeCopy) this.wardrobeCopy = new ThreeStepSetting(this);
        if (forceCreate || null == this.wardrobe) this.wardrobe = new ThreeStepSetting(this.wardrobeCopy.getRawValueC(-1373423609), this);
        if (forceCreate || this.social == null) this.social = new DefaultModeSetting(this);
        if (forceCreate || null == this.seasons) this.seasons = new FlagSlot(this);
        if (forceCreate || null == this.music) this.music = new AlwaysOnToggle(this);
        if (forceCreate || this.sounds == null) this.sounds = new SwitchSetting(this);
        if (forceCreate || this.variables == null) this.variables = new ToolkitSetting(this);
        // variablesCopy is created from variables' raw value, which was assigned above, either
        // freshly or earlier.
        if (forceCreate || null == this.variablesCopy) this.variablesCopy = new ToolkitSetting(this.variables.getRawValue((byte) -70), this);
        if (forceCreate || null == this.prayers) this.prayers = new DependentTriStateSetting(this);
        if (forceCreate || null == this.magic) this.magic = new TriLevelSetting(this);
        if (forceCreate || null == this.magicCopy) this.magicCopy = new TriLevelSetting(this.magic.getTriStateByFlag((byte) 73), this);
        if (forceCreate || null == this.timers) this.timers = new TimerSet(this);
        if (forceCreate || null == this.bounties) this.bounties = new FiveModeSetting(this);
        if (forceCreate || this.achievements == null) this.achievements = new WeightLevelSetting(this);
        if (forceCreate || this.notes == null) this.notes = new UncheckedSetting(this);
        if (forceCreate || this.titles == null) this.titles = new GradedSetting(this);
        if (forceCreate || null == this.questLog) this.questLog = new CapabilityToggleSetting(this);
        if (forceCreate || null == this.ranks) this.ranks = new DisabledSetting(this);
        if (forceCreate || null == this.ignores) this.ignores = new FixedSlot(this);
        if (forceCreate || forceSlots || this.slotsA == null) this.slotsA = new ByteSetting(this);
        if (forceCreate || forceSlots || null == this.slotsC) this.slotsC = new ByteSetting(this);
        if (forceCreate || forceSlots || this.slotsD == null) this.slotsD = new ByteSetting(this);
        if (forceCreate || forceSlots || this.slotsE == null) this.slotsE = new ByteSetting(this);
        if (forceCreate || forceSlots || null == this.slotsB) this.slotsB = new ByteSetting(this);
        if (forceCreate || forceSlots || this.badges == null) this.badges = new BadgeSet(this);
    }

    /**
     * Reads components stored in the legacy format.
     * 
     * @param buffer Source buffer
     * @param version Data version
     */
    void readPartial(PacketBuffer buffer, int version) {
        // Another unwrapped copy of the legacy reader, with the same field order and version gates
        // as readLegacy. Fields it does not assign keep their previous values.
        this.bank = new BankStore(buffer.readByte((byte) -91), this);
        buffer.position += 416850267;
        this.wardrobeCopy = new ThreeStepSetting(1 + buffer.readByte((byte) -4), this);
        this.equipment = new VariantSetting(buffer.readByte((byte) -69), this);
        buffer.position += 416850267;
        this.stats = new Stats(buffer.readByte((byte) -21), this);
        this.inventory = new TwoStateSetting(buffer.readByte((byte) -124), this);
        buffer.readByte((byte) -54);
        this.music = new AlwaysOnToggle(buffer.readByte((byte) -4), this);
        int firstReputation = buffer.readByte((byte) -32);
        int secondReputation = 0;
        if (version >= 17) {
            secondReputation = buffer.readByte((byte) -50);
        }
        this.reputation = new RangedSlot(firstReputation > secondReputation ? firstReputation : secondReputation, this);
        boolean firstFlag = true;
        boolean secondFlag = true;
        // Example: version 5 reads one flag byte here and reads no second byte, so tutorial
        // becomes 1 even if that byte is 0.
        if (version >= 2) {
            firstFlag = buffer.readByte((byte) -78) == 1;
            if (version >= 17) {
                secondFlag = buffer.readByte((byte) -52) == 1;
            }
        } else {
            firstFlag = buffer.readByte((byte) -2) == 1;
            buffer.readByte((byte) -44);
        }
        this.tutorial = new Rotation(firstFlag | secondFlag ? 1 : 0, this);
        this.prayers = new DependentTriStateSetting(buffer.readByte((byte) -41), this);
        this.hints = new RangeSetting(buffer.readByte((byte) -49), this);
        this.skills = new SupportedTriStateSetting(buffer.readByte((byte) -3), this);
        this.badges = new BadgeSet(buffer.readByte((byte) -38), this);
        this.slotsA = new ByteSetting(buffer.readByte((byte) -48), this);
        if (version >= 20) {
            this.slotsD = new ByteSetting(buffer.readByte((byte) -43), this);
        } else {
            this.slotsD = new ByteSetting(this.slotsA.getValue((byte) 48), this);
        }
        this.slotsE = new ByteSetting(buffer.readByte((byte) -115), this);
        this.slotsC = new ByteSetting(buffer.readByte((byte) -84), this);
        if (version >= 21) {
            this.slotsB = new ByteSetting(buffer.readByte((byte) -101), this);
        } else {
            this.slotsB = new ByteSetting(this.slotsE.getValue((byte) 29), this);
        }
        if (version >= 1) {
            buffer.readInt(-1599132156);
            buffer.readInt(-1452782632);
        }
        // Example: version 4 consumes this byte, while versions 2 and 6 do not. This keeps spells
        // aligned for saves in the 3 to 5 range.
        if (version >= 3 && version < 6) {
            buffer.readByte((byte) -81);
        }
        if (version >= 4) {
            this.spells = new LevelSetting(buffer.readByte((byte) -96), this);
        }
        buffer.readUnsignedShort(69664414);
        if (version >= 6) {
            this.magic = new TriLevelSetting(buffer.readByte((byte) -54), this);
        }
        if (version >= 7) {
            this.titles = new GradedSetting(buffer.readByte((byte) -127), this);
        }
        if (version >= 8) {
            buffer.readByte((byte) -127);
        }
        if (version >= 9) {
            this.friends = new TimedSlot(buffer.readByte((byte) -67), this);
        }
        if (version >= 10) {
            this.settings = new SupportedToggleSetting(buffer.readByte((byte) -128), this);
        }
        if (version >= 11) {
            this.timers = new TimerSet(buffer.readByte((byte) -40), this);
        }
        // Replaces the Stats created near the top of this method.
        if (version >= 12) {
            this.stats = new Stats(buffer.readByte((byte) -104), this);
        }
        if (version >= 13) {
            this.clan = new ContextToggleSetting(buffer.readByte((byte) -94), this);
        }
        if (version >= 14) {
            this.variables = new ToolkitSetting(buffer.readByte((byte) -20), this);
        }
        if (version >= 15) {
            this.achievements = new WeightLevelSetting(buffer.readByte((byte) -55), this);
        }
        if (version >= 16) {
            this.sounds = new SwitchSetting(buffer.readByte((byte) -99), this);
        }
        if (version >= 18) {
            this.bounties = new FiveModeSetting(buffer.readByte((byte) -66), this);
        }
        if (version >= 19) {
            this.social = new DefaultModeSetting(buffer.readByte((byte) -115), this);
        }
        if (version >= 22) {
            this.notes = new UncheckedSetting(buffer.readByte((byte) -88), this);
        }
    }

    /** 
     * Creates each missing component; forceCreate recreates all of them,
     * forceSlots recreates the slot counters and badges.
     */
    void ensureComponents(boolean forceCreate, boolean forceSlots, int ignored) {
        try {
            // Brings the store to a complete set of components. A null component is always
            // created, forceCreate rebuilds every component, and forceSlots rebuilds only the slot
            // counters and badges. Each copy is created after its source. The ignored argument is
            // not read.
            if (forceCreate || this.appearance == null) this.appearance = new BinarySetting(this);
            if (forceCreate || null == this.skills) this.skills = new SupportedTriStateSetting(this);
            if (forceCreate || this.pets == null) this.pets = new CountedSlot(this);
            // Takes skills' value at this point, so with forceCreate it mirrors the fresh default,
            // and otherwise it mirrors whatever skills currently holds.
            if (forceCreate || this.backupSkills == null) this.backupSkills = new SupportedTriStateSetting(this.skills.getValueFor(1721474732), this);
            if (forceCreate || null == this.settings) this.settings = new SupportedToggleSetting(this);
            if (forceCreate || this.bank == null) this.bank = new BankStore(this);
            if (forceCreate || null == this.friends) this.friends = new TimedSlot(this);
            if (forceCreate || null == this.filter) this.filter = new ChatFilter(this);
            if (forceCreate || this.inventory == null) this.inventory = new TwoStateSetting(this);
            if (forceCreate || null == this.hints) this.hints = new RangeSetting(this);
            if (forceCreate || null == this.clan) this.clan = new ContextToggleSetting(this);
            if (forceCreate || null == this.equipment) this.equipment = new VariantSetting(this);
            if (forceCreate || this.stats == null) this.stats = new Stats(this);
            if (forceCreate || null == this.tutorial) this.tutorial = new Rotation(this);
            if (forceCreate || null == this.reputation) this.reputation = new RangedSlot(this);
            if (forceCreate || null == this.lodges) this.lodges = new IntSetting(this);
            if (forceCreate || null == this.emotes) this.emotes = new TriStateSetting(this);
            if (forceCreate || this.spells == null) this.spells = new LevelSetting(this);
            if (forceCreate || null == this.wardrobeCopy) this.wardrobeCopy = new ThreeStepSetting(this);
            // wardrobe depends on wardrobeCopy, which is created or kept on the line above.
            if (forceCreate || null == this.wardrobe) this.wardrobe = new ThreeStepSetting(this.wardrobeCopy.getRawValueC(-1939647317), this);
            if (forceCreate || this.social == null) this.social = new DefaultModeSetting(this);
            if (forceCreate || null == this.seasons) this.seasons = new FlagSlot(this);
            if (forceCreate || null == this.music) this.music = new AlwaysOnToggle(this);
            if (forceCreate || this.sounds == null) this.sounds = new SwitchSetting(this);
            if (forceCreate || this.variables == null) this.variables = new ToolkitSetting(this);
            // When forced, this overwrites the variablesCopy that either constructor built from
            // its version argument.
            if (forceCreate || null == this.variablesCopy) this.variablesCopy = new ToolkitSetting(this.variables.getRawValue((byte) -73), this);
            if (forceCreate || null == this.prayers) this.prayers = new DependentTriStateSetting(this);
            if (forceCreate || null == this.magic) this.magic = new TriLevelSetting(this);
            // magicCopy is created from magic's tri-state value, so magic must be handled first.
            if (forceCreate || null == this.magicCopy) this.magicCopy = new TriLevelSetting(this.magic.getTriStateByFlag((byte) 48), this);
            if (forceCreate || null == this.timers) this.timers = new TimerSet(this);
            if (forceCreate || null == this.bounties) this.bounties = new FiveModeSetting(this);
            if (forceCreate || this.achievements == null) this.achievements = new WeightLevelSetting(this);
            if (forceCreate || this.notes == null) this.notes = new UncheckedSetting(this);
            if (forceCreate || this.titles == null) this.titles = new GradedSetting(this);
            if (forceCreate || null == this.questLog) this.questLog = new CapabilityToggleSetting(this);
            if (forceCreate || null == this.ranks) this.ranks = new DisabledSetting(this);
            if (forceCreate || null == this.ignores) this.ignores = new FixedSlot(this);
            // Slot counters and badges are the only components affected by forceSlots, which load
            // passes as true for legacy saves and for modern versions below 32.
            if (forceCreate || forceSlots || this.slotsA == null) this.slotsA = new ByteSetting(this);
            if (forceCreate || forceSlots || null == this.slotsC) this.slotsC = new ByteSetting(this);
            if (forceCreate || forceSlots || this.slotsD == null) this.slotsD = new ByteSetting(this);
            if (forceCreate || forceSlots || this.slotsE == null) this.slotsE = new ByteSetting(this);
            if (forceCreate || forceSlots || null == this.slotsB) this.slotsB = new ByteSetting(this);
            if (forceCreate || forceSlots || this.badges == null) this.badges = new BadgeSet(this);
        } catch (RuntimeException e) {
            throw GameThread.wrap(e,
                    new StringBuilder().append("ahc.c(").append(')').toString());
        }
    }

    /**
     * Loads component data from a packet buffer with version migration support.
     * Handles both legacy and modern save formats.
     * 
     * @param buffer Source buffer containing serialized state
     * @param dummy Ignored parameter for magic value
     */
    void load(PacketBuffer buffer, byte dummy) {
        try {
            // Both a null buffer and a buffer with null data skip parsing and fall to the
            // default-building else branch.
            if (buffer != null && null != buffer.data) {
                // The first byte is the save version, and it decides which of the three paths
                // below runs.
                int saveVersion = buffer.readByte((byte) -84); // Read save version

                // Versions before 23 use the legacy layout
                if (saveVersion < MIN_LEVEL) {

                    // Any Exception from readLegacy is caught here. The partially read components
                    // are then replaced by defaults instead of being kept.
                    try {
                        this.readLegacy(buffer, saveVersion, 850302133);
                    } catch (Exception e) {
                        this.ensureComponents(true, true, 2138486831);
                    }

                    // Always runs after the legacy attempt. It fills components that legacy saves
                    // never contain and replaces the slot counters and badges, so the slot values
                    // readLegacy read, or copied, do not survive.
                    this.ensureComponents(false, true, 2086079952);
                } else if (saveVersion > 34) {
                    this.ensureComponents(true, true, 2075175942);
                } else { // modern

                    // appearance is present only from version 29. Earlier modern saves leave it
                    // unset until the closing ensureComponents.
                    if (saveVersion >= 29) {
                        this.appearance = new BinarySetting(buffer.readByte((byte) -88), this);
                    }

                    this.skills = new SupportedTriStateSetting(buffer.readByte((byte) -18), this);
                    if (saveVersion >= 31) {
                        this.pets = new CountedSlot(buffer.readByte((byte) -40), this);
                    }

                    // backupSkills is not stored in the buffer; it is taken from the skills value
                    // read just above.
                    this.backupSkills = new SupportedTriStateSetting(this.skills.getValueFor(560249185), this);
                    this.settings = new SupportedToggleSetting(buffer.readByte((byte) -112), this);
                    this.bank = new BankStore(buffer.readByte((byte) -85), this);
                    this.friends = new TimedSlot(buffer.readByte((byte) -34), this);
                    if (saveVersion >= 27) {
                        this.filter = new ChatFilter(buffer.readByte((byte) -100), this);
                    }

                    this.inventory = new TwoStateSetting(buffer.readByte((byte) -82), this);
                    this.hints = new RangeSetting(buffer.readByte((byte) -90), this);
                    this.clan = new ContextToggleSetting(buffer.readByte((byte) -114), this);
                    this.equipment = new VariantSetting(buffer.readByte((byte) -8), this);
                    this.stats = new Stats(buffer.readByte((byte) -6), this);
                    this.tutorial = new Rotation(buffer.readByte((byte) -123), this);
                    this.reputation = new RangedSlot(buffer.readByte((byte) -72), this);
                    // lodges exists from version 33. The extra byte that follows it exists only at
                    // 34, so a version-33 save goes straight to emotes or spells.
                    if (saveVersion >= 33) {
                        this.lodges = new IntSetting(buffer.readByte((byte) -25), this);
                    }
                    if (saveVersion >= 34) {
                        buffer.readByte((byte) -102);
                    }
                    if (saveVersion >= 24) {
                        this.emotes = new TriStateSetting(buffer.readByte((byte) -90), this);
                    }
                    this.spells = new LevelSetting(buffer.readByte((byte) -89), this);
                    this.wardrobeCopy = new ThreeStepSetting(buffer.readByte((byte) -38), this);
                    // wardrobe gets wardrobeCopy's raw value, so the pair starts equal after every
                    // modern load.
                    this.wardrobe = new ThreeStepSetting(this.wardrobeCopy.getRawValueC(-1875566244), this);
                    this.social = new DefaultModeSetting(buffer.readByte((byte) -122), this);
                    if (saveVersion >= 25) {
                        this.seasons = new FlagSlot(buffer.readByte((byte) -71), this);
                    }

                    this.music = new AlwaysOnToggle(buffer.readByte((byte) -27), this);
                    // Example: version 25 steps past the gap after music before reading sounds,
                    // while version 26 reads sounds immediately.
                    if (saveVersion <= 25) {
                        buffer.position += 416850267; // skip one byte
                    }

                    this.sounds = new SwitchSetting(buffer.readByte((byte) -117), this);
                    this.variables = new ToolkitSetting(buffer.readByte((byte) -78), this);
                    // Overwrites the variablesCopy set in the constructor from its version
                    // argument.
                    this.variablesCopy = new ToolkitSetting(this.variables.getRawValue((byte) -69), this);
                    // Dropped filler byte that sits between variables and prayers in every modern
                    // version.
                    buffer.readByte((byte) -85);
                    this.prayers = new DependentTriStateSetting(buffer.readByte((byte) -24), this);
                    this.magic = new TriLevelSetting(buffer.readByte((byte) -106), this);
                    // magicCopy is taken from the value magic just read, not from a separate byte.
                    this.magicCopy = new TriLevelSetting(this.magic.getTriStateByFlag((byte) 123), this);
                    this.timers = new TimerSet(buffer.readByte((byte) -111), this);
                    this.bounties = new FiveModeSetting(buffer.readByte((byte) -124), this);
                    this.achievements = new WeightLevelSetting(buffer.readByte((byte) -94), this);
                    this.notes = new UncheckedSetting(buffer.readByte((byte) -119), this);
                    this.titles = new GradedSetting(buffer.readByte((byte) -15), this);
                    if (saveVersion >= 26) {
                        this.questLog = new CapabilityToggleSetting(buffer.readByte((byte) -100), this);
                    }
                    if (saveVersion >= 28) {
                        this.ranks = new DisabledSetting(buffer.readByte((byte) -46), this);
                    }
                    if (saveVersion >= 30) {
                        this.ignores = new FixedSlot(buffer.readByte((byte) -48), this);
                    }

                    // Slot counters are read in the order A, C, D, E, B, matching serialize. For
                    // versions below 32 they are replaced right afterwards by the ensureComponents
                    // call.
                    this.slotsA = new ByteSetting(buffer.readByte((byte) -39), this);
                    this.slotsC = new ByteSetting(buffer.readByte((byte) -72), this);
                    this.slotsD = new ByteSetting(buffer.readByte((byte) -123), this);
                    this.slotsE = new ByteSetting(buffer.readByte((byte) -90), this);
                    this.slotsB = new ByteSetting(buffer.readByte((byte) -98), this);
                    this.badges = new BadgeSet(buffer.readByte((byte) -125), this);
                    // Passing saveVersion < 32 as forceSlots keeps stored slots only from version
                    // 32 on. Example: version 31 reads pets but resets its slots, while version 32
                    // keeps them.
                    this.ensureComponents(false, saveVersion < 32, 2139918318);
                }

            } else {
                this.ensureComponents(true, true, 2140737874);
            }
            // Normalizes every component after any of the paths above, including when defaults
            // were forced.
            this.refreshAll(367886225);
        } catch (RuntimeException e) {
            throw GameThread.wrap(e, new StringBuilder().append("ahc.y(").append(')').toString());
        }
    }

    /**
     * Serializes all components to a packet buffer for saving.
     * 
     * @return Packet buffer containing serialized state
     */
    public PacketBuffer serialize() {
        // The byte layout is the same as serializeForClient. Each component is read through its
        // own getter in load's modern order, and the derived copies are left out.
        PacketBuffer buffer = new PacketBuffer(BUFFER_SIZE);
        // The literal 34 is written rather than SAVE_VERSION. load treats any value from 23 to 34
        // as modern and resets the store to defaults for anything above 34.
        buffer.writeByte(34, (byte) 26);
        buffer.writeByte(this.appearance.getValue(3264412), (byte) -28);
        buffer.writeByte(this.skills.getValueFor(2079485712), (byte) 42);
        buffer.writeByte(this.pets.getScaled((byte) -1), (byte) 28);
        buffer.writeByte(this.settings.getValue((byte) -45), (byte) -65);
        buffer.writeByte(this.bank.getValue(547106616), (byte) 44);
        buffer.writeByte(this.friends.getScaled(1454218596), (byte) -41);
        buffer.writeByte(this.filter.getValue(-378377245), (byte) -86);
        buffer.writeByte(this.inventory.getValue(1098028862), (byte) -50);
        buffer.writeByte(this.hints.readValue(656219246), (byte) 56);
        buffer.writeByte(this.clan.getValue(2017853582), (byte) 36);
        buffer.writeByte(this.equipment.getValue(1684664076), (byte) 110);
        buffer.writeByte(this.stats.getValue((byte) 56), (byte) 26);
        buffer.writeByte(this.tutorial.getAngle(-1051377), (byte) -58);
        buffer.writeByte(this.reputation.getScaled(946065337), (byte) 20);
        buffer.writeByte(this.lodges.getValue((byte) 47), (byte) 97);
        // Zero filler for the version-34 byte that load discards between lodges and emotes.
        buffer.writeByte(0, (byte) 15);
        buffer.writeByte(this.emotes.getValueFor(-1235331359), (byte) -20);
        buffer.writeByte(this.spells.getValueAlt(-1323721252), (byte) -29);
        buffer.writeByte(this.wardrobeCopy.getRawValueC(-749238523), (byte) -7);
        buffer.writeByte(this.social.getValue((byte) 15), (byte) 22);
        buffer.writeByte(this.seasons.getScaled(913653687), (byte) 26);
        buffer.writeByte(this.music.getLevel(-1107050211), (byte) 12);
        buffer.writeByte(this.sounds.getState((byte) 60), (byte) -14);
        buffer.writeByte(this.variables.getRawValue((byte) -60), (byte) -74);
        // Zero filler for the byte that load drops between variables and prayers.
        buffer.writeByte(0, (byte) 62);
        buffer.writeByte(this.prayers.getValue((byte) 35), (byte) 53);
        buffer.writeByte(this.magic.getTriStateByFlag((byte) 19), (byte) 88);
        buffer.writeByte(this.timers.getValue(795178948), (byte) -105);
        buffer.writeByte(this.bounties.getModeByIndex(1826810205), (byte) 35);
        buffer.writeByte(this.achievements.getModeFor((byte) 15), (byte) 37);
        buffer.writeByte(this.notes.getValue((byte) 4), (byte) -18);
        buffer.writeByte(this.titles.getValueFor((byte) 81), (byte) -49);
        buffer.writeByte(this.questLog.getRawValueC((byte) 37), (byte) -55);
        buffer.writeByte(this.ranks.getValue(-1420373241), (byte) -73);
        buffer.writeByte(this.ignores.getValue((byte) 0), (byte) 54);
        buffer.writeByte(this.slotsA.getValue((byte) 32), (byte) -65);
        buffer.writeByte(this.slotsC.getValue((byte) 83), (byte) -19);
        buffer.writeByte(this.slotsD.getValue((byte) 19), (byte) -5);
        buffer.writeByte(this.slotsE.getValue((byte) 74), (byte) 5);
        buffer.writeByte(this.slotsB.getValue((byte) 24), (byte) -40);
        // Badges are last. The reader stops here too, so anything appended after badges would be
        // ignored by load.
        buffer.writeByte(this.badges.getValue(422579521), (byte) 82);
        return buffer;
    }

    /**
     * Lets a component process a value and refreshes all components.
     * 
     * @param component Component handler to invoke
     * @param messageId Message identifier
     */
    public void decodePacket(ModeSetting component, int messageId) {
        // messageId is passed to applyIfAllowed unchanged. refreshAll then runs regardless of what
        // that method decided, unless it threw.
        component.applyIfAllowed(messageId);
        refreshAll(528191411);
    }

    /**
     * Lets a component process a value and refreshes all components.
     * 
     * @param component Component to process
     * @param messageId Message identifier
     */
    public void encodePacket(ModeSetting component, int messageId) {
        // Behaves exactly as decodePacket does. The component gets messageId, and the whole store
        // is refreshed afterwards.
        component.applyIfAllowed(messageId);
        refreshAll(999382877);
    }

    /**
     * Applies a flag to a variable set and refreshes state.
     * 
     * @param variables Variable set to modify
     * @param flag New flag value
     */
    public void applyFlag(ToolkitSetting variables, boolean flag) {
        // variables may be any ToolkitSetting, but the refresh that follows covers only this store's
        // components.
        variables.setEnabledFlag(flag, 570684044);
        // The refresh follows the flag change so that it includes the new flag when variables is
        // this store's variables or variablesCopy.
        refreshAll(2063615722);
    }

    /**
     * Apply flag to variables
     */
    public void applyFlagOther(ToolkitSetting variables, boolean flag) {
        // Same steps as applyFlag: set the flag on the given ToolkitSetting, then refresh every
        // component without error wrapping.
        variables.setEnabledFlag(flag, -1275621987);
        refreshAll(-1123954321);
    }

    /**
     * Apply flag to variables
     */
    public void applyFlagThird(ToolkitSetting variables, boolean flag) {
        // Same steps again: the flag is set first and refreshAll follows.
        variables.setEnabledFlag(flag, -843116867);
        refreshAll(326344171);
    }

    /**
     * Refreshes every component.
     */
    void resetFields() {
        // Adjusts each component exactly as refreshAll does, in the same order, but without
        // wrapping runtime errors. Every field must be non-null, or a NullPointerException escapes
        // unwrapped.
        this.appearance.clampValue(604716375);
        this.skills.clampValueChecked(356751463);
        this.pets.normalize(-1042617082);
        this.backupSkills.clampValueChecked(1498599027);
        this.settings.clampLockedValue((byte) -77);
        this.bank.refresh((byte) 0);
        this.friends.normalize(1684279231);
        this.filter.refresh(-1454266852);
        this.inventory.advance();
        this.hints.adjustState(2019108925);
        this.clan.resetIfUnavailable(1101555875);
        this.equipment.clampStateB(-1939250121);
        this.stats.refresh(1114518554);
        this.tutorial.setAngle(854271311);
        this.reputation.normalize((byte) 12);
        this.lodges.refresh(1550795665);
        this.emotes.clampValue((byte) -103);
        this.spells.clampValue(-2048182479);
        this.wardrobeCopy.clampAfterCheck(-2147250925);
        this.wardrobe.clampAfterCheck(-2124328793);
        this.social.clampValue(1190489909);
        this.seasons.normalize((byte) -49);
        this.music.setIndex(1834347661);
        this.sounds.validateState(1796145541);
        this.variables.clampBooleanMode(-1491164246);
        this.variablesCopy.clampBooleanMode(1862571114);
        this.prayers.clampValueChecked((byte) -4);
        this.magic.clampTriState(-1411826428);
        this.magicCopy.clampTriState(631158796);
        this.timers.refresh(1734266491);
        this.bounties.clampModeA(566998685);
        this.achievements.normalizeMode((byte) 0);
        this.notes.onSettingChanged(-140607005);
        this.titles.clampValueChecked((byte) -15);
        this.questLog.clampAfterAccessCheck(-950079879);
        this.ranks.clampValueAgain(978658914);
        this.ignores.normalize(679732414);
        this.slotsA.clampValue((byte) 12);
        this.slotsC.clampValue((byte) 12);
        this.slotsD.clampValue((byte) 12);
        this.slotsE.clampValue((byte) 12);
        this.slotsB.clampValue((byte) 12);
        this.badges.refresh(1917421327);
    }

    /**
     * Lets a component process a value and refreshes all components.
     */
    public void readPacketData(ModeSetting component, int messageId, byte dummy) {
        // Same sequence as decodePacket, except that runtime errors from applyIfAllowed or
        // refreshAll are wrapped with this method's label. The dummy byte is not read.
        try {
            component.applyIfAllowed(messageId);
            this.refreshAll(1301260611);
        } catch (RuntimeException e) {
            throw GameThread.wrap(e,
                    new StringBuilder().append("ahc.d(").append(')').toString());
        }
    }

    /**
     * Reads components stored in the legacy format.
     * @param buffer Data buffer
     * @param version Save version
     */
    void readVersion(PacketBuffer buffer, int version) {
        // An unwrapped legacy reader with the same layout as readLegacy. It relies on the caller
        // to run ensureComponents afterwards for every field it leaves unset.
        this.bank = new BankStore(buffer.readByte((byte) -118), this);
        buffer.position += 416850267;
        this.wardrobeCopy = new ThreeStepSetting(1 + buffer.readByte((byte) -22), this);
        this.equipment = new VariantSetting(buffer.readByte((byte) -20), this);
        buffer.position += 416850267;
        this.stats = new Stats(buffer.readByte((byte) -111), this);
        this.inventory = new TwoStateSetting(buffer.readByte((byte) -104), this);
        buffer.readByte((byte) -99);
        this.music = new AlwaysOnToggle(buffer.readByte((byte) -115), this);
        int firstReputation = buffer.readByte((byte) -48);
        int secondReputation = 0;
        if (version >= 17) {
            secondReputation = buffer.readByte((byte) -94);
        }
        // Example: version 16 with a first byte of 7 compares 7 with 0 and gives 7. At version 17,
        // bytes 7 and 9 give 9.
        this.reputation = new RangedSlot(firstReputation > secondReputation ? firstReputation : secondReputation, this);
        boolean firstFlag = true;
        boolean secondFlag = true;
        if (version >= 2) {
            firstFlag = buffer.readByte((byte) -115) == 1;
            if (version >= 17) {
                secondFlag = buffer.readByte((byte) -118) == 1;
            }
        } else {
            firstFlag = buffer.readByte((byte) -101) == 1;
            buffer.readByte((byte) -14);
        }
        // Gives 0 only when the version is at least 17 and neither flag byte equals 1; every other
        // case gives 1.
        this.tutorial = new Rotation(firstFlag | secondFlag ? 1 : 0, this);
        this.prayers = new DependentTriStateSetting(buffer.readByte((byte) -36), this);
        this.hints = new RangeSetting(buffer.readByte((byte) -126), this);
        this.skills = new SupportedTriStateSetting(buffer.readByte((byte) -10), this);
        this.badges = new BadgeSet(buffer.readByte((byte) -26), this);
        this.slotsA = new ByteSetting(buffer.readByte((byte) -91), this);
        if (version >= 20) {
            this.slotsD = new ByteSetting(buffer.readByte((byte) -53), this);
        } else {
            this.slotsD = new ByteSetting(this.slotsA.getValue((byte) 57), this);
        }
        this.slotsE = new ByteSetting(buffer.readByte((byte) -14), this);
        this.slotsC = new ByteSetting(buffer.readByte((byte) -17), this);
        if (version >= 21) {
            this.slotsB = new ByteSetting(buffer.readByte((byte) -39), this);
        } else {
            this.slotsB = new ByteSetting(this.slotsE.getValue((byte) 19), this);
        }
        if (version >= 1) {
            buffer.readInt(-1751577937);
            buffer.readInt(-1258893478);
        }
        if (version >= 3 && version < 6) {
            buffer.readByte((byte) -38);
        }
        if (version >= 4) {
            this.spells = new LevelSetting(buffer.readByte((byte) -87), this);
        }
        // Consumed in every legacy version; its value is not kept.
        buffer.readUnsignedShort(437130553);
        if (version >= 6) {
            this.magic = new TriLevelSetting(buffer.readByte((byte) -124), this);
        }

        if (version >= 7) {
            this.titles = new GradedSetting(buffer.readByte((byte) -60), this);
        }

        if (version >= 8) {
            buffer.readByte((byte) -61);
        }

        if (version >= 9) {
            this.friends = new TimedSlot(buffer.readByte((byte) -71), this);
        }

        if (version >= 10) {
            this.settings = new SupportedToggleSetting(buffer.readByte((byte) -10), this);
        }

        if (version >= 11) {
            this.timers = new TimerSet(buffer.readByte((byte) -37), this);
        }

        if (version >= 12) {
            this.stats = new Stats(buffer.readByte((byte) -56), this);
        }

        if (version >= 13) {
            this.clan = new ContextToggleSetting(buffer.readByte((byte) -18), this);
        }

        if (version >= 14) {
            this.variables = new ToolkitSetting(buffer.readByte((byte) -71), this);
        }

        if (version >= 15) {
            this.achievements = new WeightLevelSetting(buffer.readByte((byte) -99), this);
        }

        if (version >= 16) {
            this.sounds = new SwitchSetting(buffer.readByte((byte) -98), this);
        }

        if (version >= 18) {
            this.bounties = new FiveModeSetting(buffer.readByte((byte) -67), this);
        }

        if (version >= 19) {
            this.social = new DefaultModeSetting(buffer.readByte((byte) -48), this);
        }

        if (version >= 22) {
            this.notes = new UncheckedSetting(buffer.readByte((byte) -4), this);
        }
    }

    /**
     * Creates a type-4 message for the given id and sets three values on it.
     * 
     * @param id Message id
     * @param primary First value
     * @param secondary Second value
     * @param tertiary Third value
     * @param ignored Unused parameter
     */
    static void createSprite(int id, int primary, int secondary, int tertiary, int ignored) {
        try {
            // Returns an existing kind-4 entry for this id, or creates one. Repeated calls with
            // the same id therefore update a single entry rather than adding new ones.
            KindEntry message = KindEntry.getOrCreate(4, id);
            // The entry is marked dirty before its coordinates change, so one call both flags the
            // entry and stores all three new values.
            message.markDirty();
            // Each coordinate is stored multiplied by its own fixed constant rather than as
            // passed. The ignored argument is not read.
            message.xPos = primary * 704441463;
            message.yPos = secondary * -833062867;
            message.zPos = tertiary * -2026792003;
        } catch (RuntimeException e) {
            throw GameThread.wrap(e,
                    new StringBuilder().append("ahc.aq(").append(')').toString());
        }
    }
}
