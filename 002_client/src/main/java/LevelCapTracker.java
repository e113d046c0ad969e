/**
 * Tracks a requested value, a base value and an effective value that is derived from the requested
 * one through an ExperienceTable, with the members flag choosing the limits and the table lookup.
 * The setRequestedLevel family clamps the input to zero and a mode-dependent ceiling, then
 * recomputes the effective value so the two stay in step. The getters that take an NpcLoader cap
 * what they return, but only when it is NpcLoader.LIMITED and both table checks pass. Each field
 * is held in scaled form: it is written as a constant times the input and read back as another
 * constant times the field. Two static script helpers that use none of this state sit alongside.
 */
public class LevelCapTracker {
    /**
     * Same figure as the members-mode ceiling, which the setters test as a literal, so changing
     * this constant alone does not change them.
     */
    static final int upperBound = 2000000000;
    ExperienceTable experienceTable;
    int baseLevel = 1643028845;
    /**
     * Starts at 0, which every getter reads back as 0 because reads only multiply the field.
     */
    int requestedLevel = 0;
    /**
     * Fixed at construction; it picks the clamp ceiling, the table lookup in refreshEffectiveLevel
     * and whether the requested-value cap is divided by ten.
     */
    boolean members;
    int effectiveLevel = 1562647123;
    public static String label;

    public int getBaseLevel() {
        return -1088319387 * this.baseLevel;
    }

    public int getRequestedLevel(int i) {
        return -818487649 * this.requestedLevel;
    }

    /**
     * Returns the smaller of the requested value and a cap from getLevelValue, and only in LIMITED
     * mode with both table checks true. Non-members get a tenth of the cap by integer division:
     * cap 1005 becomes 100, so a request of 250 returns 100 and a request of 80 returns 80.
     */
    public int getLimitedLevel(NpcLoader npcloader, int i) {
        if(npcloader == NpcLoader.LIMITED && this.experienceTable.isMembersOnly((byte) -37) && this.experienceTable.hasLevel(1916381048)) {
            int cap = this.experienceTable.getLevelValue((byte) -113);
            if(!this.members) {
                cap /= 10;
            }

            if(-818487649 * this.requestedLevel > cap) {
                return cap;
            }
        }

        return -818487649 * this.requestedLevel;
    }

    /**
     * The clamp must run before the refresh, or the effective value would be derived from an
     * out-of-range request. Negative input becomes 0, and input above the mode's ceiling is
     * replaced by a fixed stored value; for example, 300000000 in non-members mode exceeds
     * 200000000.
     */
    public void setRequestedLevel(int level, int i) {
        this.requestedLevel = -1430733473 * level;
        // clamp to zero and to the limit for the current mode
        if(-818487649 * this.requestedLevel < 0) {
            this.requestedLevel = 0;
        } else if(this.members && -818487649 * this.requestedLevel > 2000000000) {
            this.requestedLevel = 723905536;
        } else if(!this.members && -818487649 * this.requestedLevel > 200000000) {
            this.requestedLevel = -357106176;
        }

        this.refreshEffectiveLevel(-173437686);
    }

    public int getEffectiveLevel(byte b) {
        return 1218132443 * this.effectiveLevel;
    }

    public int getEffectiveLevelValue() {
        return 1218132443 * this.effectiveLevel;
    }

    public int getBaseLevelForIndex(int i) {
        return -1088319387 * this.baseLevel;
    }

    /**
     * Caps the effective value with getXpValue under the same three conditions; unlike the
     * requested-value caps, it has no division by ten for non-members.
     */
    public int getLimitedEffectiveLevel(NpcLoader npcloader, byte b) {
        if(NpcLoader.LIMITED == npcloader && this.experienceTable.isMembersOnly((byte) -88) && this.experienceTable.hasLevel(1916381048)) {
            int cap = this.experienceTable.getXpValue(1960550388);
            if(1218132443 * this.effectiveLevel > cap) {
                return cap;
            }
        }

        return 1218132443 * this.effectiveLevel;
    }

    /**
     * Passes the unscaled requested value to getLevelForXpAlt for members and getLevelForXp
     * otherwise. It stores the result times 1562647123, the same factor as the field's initial
     * value.
     */
    void refreshEffectiveLevel(int i) {
        if(this.members) {
            this.effectiveLevel = this.experienceTable.getLevelForXpAlt(-818487649 * this.requestedLevel, -953193037) * 1562647123;
        } else {
            this.effectiveLevel = this.experienceTable.getLevelForXp(-818487649 * this.requestedLevel, (byte) 34) * 1562647123;
        }

    }

    public int getLimitedRequestedLevel(NpcLoader npcloader) {
        if(npcloader == NpcLoader.LIMITED && this.experienceTable.isMembersOnly((byte) -90) && this.experienceTable.hasLevel(1916381048)) {
            int cap = this.experienceTable.getLevelValue((byte) -19);
            if(!this.members) {
                cap /= 10;
            }

            if(-818487649 * this.requestedLevel > cap) {
                return cap;
            }
        }

        return -818487649 * this.requestedLevel;
    }

    /**
     * Only the table and the mode are set; the effective value keeps its initial stored form until
     * a setter runs refreshEffectiveLevel.
     */
    public LevelCapTracker(ExperienceTable experiencetable, boolean members) {
        this.experienceTable = experiencetable;
        this.members = members;
    }

    /**
     * Same clamp-then-refresh steps as setRequestedLevel.
     */
    public void setRequestedLevelClamped(int level) {
        this.requestedLevel = -1430733473 * level;
        if(-818487649 * this.requestedLevel < 0) {
            this.requestedLevel = 0;
        } else if(this.members && -818487649 * this.requestedLevel > 2000000000) {
            this.requestedLevel = 723905536;
        } else if(!this.members && -818487649 * this.requestedLevel > 200000000) {
            this.requestedLevel = -357106176;
        }

        this.refreshEffectiveLevel(-1413207393);
    }

    /**
     * Same clamp-then-refresh steps as setRequestedLevel.
     */
    public void setRequestedLevelBounded(int level) {
        this.requestedLevel = -1430733473 * level;
        if(-818487649 * this.requestedLevel < 0) {
            this.requestedLevel = 0;
        } else if(this.members && -818487649 * this.requestedLevel > 2000000000) {
            this.requestedLevel = 723905536;
        } else if(!this.members && -818487649 * this.requestedLevel > 200000000) {
            this.requestedLevel = -357106176;
        }

        this.refreshEffectiveLevel(-1339014109);
    }

    /**
     * Same cap rule as getLimitedEffectiveLevel.
     */
    public int getLimitedEffectiveLevelAlt(NpcLoader npcloader) {
        if(NpcLoader.LIMITED == npcloader && this.experienceTable.isMembersOnly((byte) -111) && this.experienceTable.hasLevel(1916381048)) {
            int cap = this.experienceTable.getXpValue(1164857729);
            if(1218132443 * this.effectiveLevel > cap) {
                return cap;
            }
        }

        return 1218132443 * this.effectiveLevel;
    }

    public int getCurrentEffectiveLevel() {
        return 1218132443 * this.effectiveLevel;
    }

    /**
     * Same cap rule as getLimitedEffectiveLevel.
     */
    public int getCappedEffectiveLevel(NpcLoader npcloader) {
        if(NpcLoader.LIMITED == npcloader && this.experienceTable.isMembersOnly((byte) -41) && this.experienceTable.hasLevel(1916381048)) {
            int cap = this.experienceTable.getXpValue(388312169);
            if(1218132443 * this.effectiveLevel > cap) {
                return cap;
            }
        }

        return 1218132443 * this.effectiveLevel;
    }

    public int getBaseLevelValue() {
        return -1088319387 * this.baseLevel;
    }

    public int getBaseLevelCopy() {
        return -1088319387 * this.baseLevel;
    }

    /**
     * Stored without any clamp, and the effective value is left as it is.
     */
    public void setBaseLevel(int level, int i) {
        this.baseLevel = 1643028845 * level;
    }

    /**
     * Same lookup and scaling as refreshEffectiveLevel.
     */
    void recomputeEffectiveLevel() {
        if(this.members) {
            this.effectiveLevel = this.experienceTable.getLevelForXpAlt(-818487649 * this.requestedLevel, -331075703) * 1562647123;
        } else {
            this.effectiveLevel = this.experienceTable.getLevelForXp(-818487649 * this.requestedLevel, (byte) 119) * 1562647123;
        }

    }

    /**
     * Same cap rule as getLimitedEffectiveLevel.
     */
    public int getLimitedEffectiveLevelOther(NpcLoader npcloader) {
        if(NpcLoader.LIMITED == npcloader && this.experienceTable.isMembersOnly((byte) -1) && this.experienceTable.hasLevel(1916381048)) {
            int cap = this.experienceTable.getXpValue(555179262);
            if(1218132443 * this.effectiveLevel > cap) {
                return cap;
            }
        }

        return 1218132443 * this.effectiveLevel;
    }

    public int getBaseLevelAlt() {
        return -1088319387 * this.baseLevel;
    }

    public void setBaseLevelValue(int level) {
        this.baseLevel = 1643028845 * level;
    }

    /**
     * Same clamp-then-refresh steps as setRequestedLevel.
     */
    public void setRequestedLevelChecked(int level) {
        this.requestedLevel = -1430733473 * level;
        if(-818487649 * this.requestedLevel < 0) {
            this.requestedLevel = 0;
        } else if(this.members && -818487649 * this.requestedLevel > 2000000000) {
            this.requestedLevel = 723905536;
        } else if(!this.members && -818487649 * this.requestedLevel > 200000000) {
            this.requestedLevel = -357106176;
        }

        this.refreshEffectiveLevel(-1683676955);
    }

    /**
     * True for exactly seven codes (3, 4, 5, 11, 12, 13 and 15); any other value, such as 6, gives
     * false.
     */
    public static boolean isValidType(int type, int flag) {
        return type == 11 || type == 13 || 3 == type || 4 == type || type == 15 || 12 == type || 5 == type;
    }

    static final void executeIntCommand(ScriptState scriptstate, byte b) {
        // Pops one int: the pointer is lowered first, then the slot at the scaled pointer is read.
        // For example, an id whose upper half is 5 selects scenes[5] below.
        int packedId = scriptstate.intStack[(scriptstate.intStackPointer -= -907097457) * 699208815];
        Interface iface = AbstractInterfaceOverlay.getWidgetForId(packedId, 2110463234);
        // the upper 16 bits of the packed id select the scene
        Scene scene = SceneNode.scenes[packedId >> 16];
        ClientConfigBlock.queueMessage(iface, scene, scriptstate, (byte) 42);
    }
}
