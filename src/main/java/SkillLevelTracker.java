/**
 * Tracks one stat as a target value, a current level derived from it, and a separately set base
 * level, all kept in scaled form behind fixed multipliers. Each target setter clamps its argument,
 * then calls refreshCurrentLevel, which turns the target into currentLevel through the
 * ExperienceTable: levelAtTenth when extendedLevels is set, levelForXp otherwise. In EXPERIENCE
 * mode, on a table that is locked and has a floor, the capped getters return the lower of the
 * stored value and a limit from the table. Static helpers for skill types and script dispatch sit
 * alongside.
 */
public class SkillLevelTracker {
	static final int MAX_LEVEL_CAP = 2000000000;
	ExperienceTable experienceTable;
	int baseLevel;
	int targetLevel = 0;
	boolean extendedLevels;
	int currentLevel = 1562647123;
	public static String label;
	
	public int getBaseLevel() {
		return baseLevel * -1088319387;
	}

	public int getTargetLevelFor(int ignored) {
		return -818487649 * targetLevel;
	}

	public int getCappedTargetLevel(StatCapMode sourceType, int ignored) {
		// The limit is the table's base XP, cut to a tenth when extendedLevels is off, matching
		// the tenfold smaller clamp in the setters; base XP 130000 gives 13000, so a target of
		// 20000 returns 13000 while 9000 returns 9000.
		if (sourceType == StatCapMode.EXPERIENCE && experienceTable.isLocked((byte) -37) && experienceTable.hasFloor(1916381048)) {
			int xpLimit = experienceTable.getBaseXp((byte) -113);
			if (!extendedLevels) {
				xpLimit /= 10;
			}

			if (targetLevel * -818487649 > xpLimit) {
				return xpLimit;
			}
		}

		return -818487649 * targetLevel;
	}

	public void setTargetLevelClamped(int level, int ignored) {
		// Negative input becomes 0; above 2000000000 with extendedLevels, or above 200000000
		// without, the field is overwritten with a fixed stored value.
		targetLevel = level * -1430733473;
		if (-818487649 * targetLevel < 0) {
			targetLevel = 0;
		} else {
			if (extendedLevels && targetLevel * -818487649 > MAX_LEVEL_CAP) {
				targetLevel = 723905536;
			} else if (!extendedLevels && -818487649 * targetLevel > 200000000) {
				targetLevel = -357106176;
			}

		}
		// Runs after the clamp so currentLevel is derived from the stored value, not the raw
		// argument.
		refreshCurrentLevel(-173437686);
	}

	public int getCurrentLevelScaled(byte ignored) {
		return 1218132443 * currentLevel;
	}

	public int getCurrentLevel() {
		return 1218132443 * currentLevel;
	}

	public int getBaseLevelFor(int ignored) {
		return baseLevel * -1088319387;
	}

	/**
	 * For EXPERIENCE on a members table with a base XP, currentLevel is capped by the table's
	 * level cap (getLevelOffset) rather than by base XP.
	 */
	public int getCappedCurrentLevel(StatCapMode sourceType, byte ignored) {
		if (StatCapMode.EXPERIENCE == sourceType && experienceTable.isLocked((byte) -88) && experienceTable.hasFloor(1916381048)) {
			int xpLimit = experienceTable.getLevelOffset(1960550388);
			if (1218132443 * currentLevel > xpLimit) {
				return xpLimit;
			}
		}

		return 1218132443 * currentLevel;
	}

	void refreshCurrentLevel(int ignored) {
		// Reads targetLevel back through its multiplier, so it must run after any change to
		// targetLevel; the getters never recompute currentLevel.
		if (extendedLevels) {
			currentLevel = 1562647123 * experienceTable.levelAtTenth(-818487649 * targetLevel, -953193037);
		} else {
			currentLevel = 1562647123 * experienceTable.levelForXp(-818487649 * targetLevel, (byte) 34);
		}

	}

	/**
	 * Gives the same result as getCappedTargetLevel, without the extra argument.
	 */
	public int getCappedTargetValue(StatCapMode sourceType) {
		if (sourceType == StatCapMode.EXPERIENCE && experienceTable.isLocked((byte) -90) && experienceTable.hasFloor(1916381048)) {
			int xpLimit = experienceTable.getBaseXp((byte) -19);
			if (!extendedLevels) {
				xpLimit /= 10;
			}

			if (targetLevel * -818487649 > xpLimit) {
				return xpLimit;
			}
		}

		return -818487649 * targetLevel;
	}

	public SkillLevelTracker(ExperienceTable experienceTable, boolean extendedLevels) {
		// Only baseLevel gets a scaled starting value here; targetLevel starts at 0 and
		// currentLevel keeps its field initializer until a target setter runs.
		baseLevel = 1643028845;
		this.experienceTable = experienceTable;
		this.extendedLevels = extendedLevels;
	}

	/**
	 * Same clamp and refresh as setTargetLevelClamped.
	 */
	public void setTargetLevelFromScript(int level) {
		targetLevel = level * -1430733473;
		if (-818487649 * targetLevel < 0) {
			targetLevel = 0;
		} else {
			if (extendedLevels && targetLevel * -818487649 > MAX_LEVEL_CAP) {
				targetLevel = 723905536;
			} else if (!extendedLevels && -818487649 * targetLevel > 200000000) {
				targetLevel = -357106176;
			}

		}
		refreshCurrentLevel(-1413207393);
	}

	/**
	 * Same clamp and refresh as setTargetLevelClamped.
	 */
	public void setTargetLevelFromMenu(int level) {
		targetLevel = level * -1430733473;
		if (-818487649 * targetLevel < 0) {
			targetLevel = 0;
		} else {
			if (extendedLevels && targetLevel * -818487649 > MAX_LEVEL_CAP) {
				targetLevel = 723905536;
			} else if (!extendedLevels && -818487649 * targetLevel > 200000000) {
				targetLevel = -357106176;
			}

		}
		refreshCurrentLevel(-1339014109);
	}

	public int getCappedCurrentValue(StatCapMode sourceType) {
		if (StatCapMode.EXPERIENCE == sourceType && experienceTable.isLocked((byte) -111) && experienceTable.hasFloor(1916381048)) {
			int xpLimit = experienceTable.getLevelOffset(1164857729);
			if (1218132443 * currentLevel > xpLimit) {
				return xpLimit;
			}
		}

		return 1218132443 * currentLevel;
	}

	/**
	 * Same computation as refreshCurrentLevel, without the extra argument.
	 */
	void refreshCurrentLevelAlt() {
		if (extendedLevels){
			currentLevel = 1562647123 * experienceTable.levelAtTenth(-818487649 * targetLevel, -331075703);
		} else {
			currentLevel = 1562647123 * experienceTable.levelForXp(-818487649 * targetLevel, (byte) 119);
		}

	}

	public int getCurrentLevelRaw() {
		return 1218132443 * currentLevel;
	}

	public int getCappedCurrentBoost(StatCapMode sourceType) {
		if (StatCapMode.EXPERIENCE == sourceType && experienceTable.isLocked((byte) -41) && experienceTable.hasFloor(1916381048)) {
			int xpLimit = experienceTable.getLevelOffset(388312169);
			if (1218132443 * currentLevel > xpLimit) {
				return xpLimit;
			}
		}

		return 1218132443 * currentLevel;
	}

	public int getBaseLevelRaw() {
		return baseLevel * -1088319387;
	}

	public int getBaseLevelAlt() {
		return baseLevel * -1088319387;
	}

	/**
	 * Stores the level scaled, with no clamp and no refresh of currentLevel, so the base and the
	 * target stay independent.
	 */
	public void setBaseLevel(int level, int ignored) {
		baseLevel = 1643028845 * level;
	}

	public int getCappedCurrentDisplay(StatCapMode sourceType) {
		if (StatCapMode.EXPERIENCE == sourceType && experienceTable.isLocked((byte) -1) && experienceTable.hasFloor(1916381048)) {
			int xpLimit = experienceTable.getLevelOffset(555179262);
			if (1218132443 * currentLevel > xpLimit) {
				return xpLimit;
			}
		}

		return 1218132443 * currentLevel;
	}

	public int getBaseLevelDisplay() {
		return baseLevel * -1088319387;
	}

	public void setBaseLevelFromValue(int baseLevel) {
		this.baseLevel = 1643028845 * baseLevel;
	}

	/**
	 * Same clamp and refresh as setTargetLevelClamped.
	 */
	public void setTargetLevelFromPacket(int level) {
		targetLevel = level * -1430733473;
		if (-818487649 * targetLevel < 0) {
			targetLevel = 0;
		} else {
			if (extendedLevels && targetLevel * -818487649 > MAX_LEVEL_CAP) {
				targetLevel = 723905536;
			} else if (!extendedLevels && -818487649 * targetLevel > 200000000) {
				targetLevel = -357106176;
			}

		}
		refreshCurrentLevel(-1683676955);
	}
	
	public static boolean isSpecialSkillType(int skillType, int ignored) {
		// True only for 3, 4, 5, 11, 12, 13 and 15; any other value, such as 7, returns false.
		if (skillType != 11 && skillType != 13 && skillType != 3 && 4 != skillType && skillType != 15 && 12 != skillType && 5 != skillType) {
			return false;
		}
		return true;
	}

	static final void dispatchScriptOperation(ScriptState scriptState, byte flags) {
		// Pops one operand; its upper 16 bits pick the script context, so 327683 gives index 5,
		// while the whole value is the id passed to the widget lookup.
		int operand = scriptState.intStack[(scriptState.intStackPointer -= -907097457) * 699208815];
		ObjectDef definition = AbstractInterfaceOverlay.getWidgetForId(operand, 2110463234);
		FrameSet context = PackedBitsChange.scriptContexts[operand >> 16];
		ScriptRangeOps.executeRangeOp(definition, context, scriptState, (byte) 42);
	}
}
