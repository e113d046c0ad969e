/**
 * Supplies four string hashes, each computed by Opcode.hashString with its own fixed constant, and
 * builds right-click menu entries for an NPC actor. addEntityMenuOptions works out which
 * definition applies to the actor, following a variant when multiLocIds is set. It then adds a
 * coloured level label to the name, may queue a targeting entry, and queues one entry per
 * definition action through ClientException.queueLoadRequest. The remaining static methods are
 * script operations. They read arguments from a ScriptState's stacks, act on a widget or the
 * renderer, and in some cases push a result back.
 */
final class ActorRenderer implements HashProvider {
    @Override
    public long hashA(String text) {
        // Each hash method passes a different constant, so the same text can give a different
        // value from each of the four.
        return Opcode.hashString(text, 1101914624);
    }

    @Override
    public long hashC(String text, short seed) {
        return Opcode.hashString(text, -948225874);
    }

    @Override
    public long hashB(String text) {
        return Opcode.hashString(text, -2031563142);
    }

    @Override
    public long hashD(String text) {
        return Opcode.hashString(text, -1284070867);
    }

	/**
	 * Queues nothing when the menu entry count has reached its limit, when the variant lookup
	 * yields no definition, or when the definition is not hittable. With skipOptions true, neither
	 * the targeting entry nor any action entry is queued, so only the checks and name building
	 * run.
	 */
	static void addEntityMenuOptions(PlayerNpc actor, boolean skipOptions,
									 int event) {
        // the menu is full
        if (client.menuEntryCount * 1727263537 >= 414) {
            return;
        }

        Widget definition = actor.definition;
        String name = actor.displayName;
		// When multiLocIds is set, the variant chosen by getVariantBase replaces the actor's own
		// definition, and the shown name becomes the variant's name instead of the actor's display
		// name.
		if (null != definition.multiLocIds) {
			definition = definition.getVariantBase(TimingUtils.crypto,
									   TimingUtils.crypto, -1208145936);
            if (null == definition) {
                return;
            }
            name = definition.name;
        }
        // An unhittable definition gets no entries at all, the targeting entry included.
        if (!definition.isHittable) {
            return;
        }

        // A combat level of zero adds no label. Otherwise the name gains a colour picked from the
        // actor's level against the local player's, then the level label in parentheses.
        if (-1018892071 * actor.combatLevel != 0) {
            // The label text depends on which product the client runs as.
            String levelLabel = client.currentProduct == Product.PRIMARY ?
				LocalizedText.LEVEL_LABEL.get(TextUtil.language, 923472292)
                : LocalizedText.ALT_LEVEL_LABEL.get(TextUtil.language, 1132394548);
			name +=
				MarkupText.levelDifferenceColor(-1018892071 * actor.combatLevel, 1004673827 * ComponentLoader.localPlayer
												.combatLevel,
												-2059608717) +
				MarkupText.openParen + levelLabel + actor.combatLevel * -1018892071 +
				MarkupText.closeParen;
        }

        if (client.targetingMode && !skipOptions) {
            // With CoordBox.counter at -1 no parameter definition is fetched and param stays null.
            ParamEntry param =
				-1828701473 * CoordBox.counter != -1 ?
				ClientStateController.paramEntryLoader.getParamDefinition(-1828701473 * CoordBox.counter,
											 -1120634351) :
				null;
            // The targeting entry is only queued when bit 2 of the LocationHelper.defaultTimer
            // value is set.
            if ((LocationHelper.defaultTimer * -1573916929 & 2) != 0) {
                // Queued when there is no parameter, or when the definition's value for it differs
                // from the parameter's default; a definition keeping the default is left out.
                if (param == null ||
					definition.getIntParam(
						-1828701473 * CoordBox.counter,
						365918219 * param.defaultValue, (byte) 0) !=
					365918219 * param.defaultValue) {
                    // The entry joins the hover texts, an arrow and the colour-tagged name, with
                    // action code 8 and the actor's server index as identifier.
                    ClientException.queueLoadRequest(
						client.hoverActionText,
						client.hoverTargetText + " " + MarkupText.arrow + " " +
						RenderConstants.colorTag(16776960, -1219383096) + name,
						SceneObjectInfo.highlightColor * 2059721943, 8, -1,
						actor.serverIndex * 1695059859, 0, 0, true, false,
						1695059859 * actor.serverIndex, false, (byte) 1);
                }
            }
        }

        if (!skipOptions) {
            String[] options = definition.actions;
            // Prefixes, when enabled, are applied to the action strings before any of them are
            // matched.
            if (client.usePrefixes) {
                options = ClientResetTask.prefixStrings(options, 1574373071);
            }

            int index;
            if (options != null) {
                // Slots are walked from last to first, so entries are queued in reverse slot
                // order.
                for (index = options.length - 1; index >= 0; --index) {
                    // With optionMode 0 every non-null action is queued here; under any other mode
                    // the two priority option strings are left out of this pass.
                    if (options[index] != null &&
						(0 == definition.optionMode ||
						 !options[index].equalsIgnoreCase(
							 LocalizedText.PRIORITY_OPTION.get(TextUtil.language,
															  7138333)) &&
						 !options[index].equalsIgnoreCase(
							 LocalizedText.PRIORITY_OPTION_B.get(
								 TextUtil.language, -1604586250)))) {
                        int action = 0;
                        int priority = client.defaultCursor * -1668281859;
                        // Slots 0 to 4 map to action codes 9 to 13 and slot 5 to 1003; a slot
                        // beyond 5 keeps action 0.
                        if (index == 0) {
                            action = 9;
                        }

                        if (1 == index) {
                            action = 10;
                        }

                        if (index == 2) {
                            action = 11;
                        }

                        if (3 == index) {
                            action = 12;
                        }

                        if (4 == index) {
                            action = 13;
                        }

                        if (5 == index) {
                            action = 1003;
                        }

                        // A slot override other than -1 replaces the default cursor as the entry's
                        // priority value.
                        int optionPriority = definition.getSlotOverride(index, 164903554);
                        if (optionPriority != -1) {
                            priority = optionPriority;
                        }

						// An action equal to the first priority option string takes the
						// definition's brightness value in place of the priority.
						ClientException.queueLoadRequest(
							options[index],
							RenderConstants.colorTag(16776960, 904995881) + name,
							options[index].equalsIgnoreCase(
								LocalizedText.PRIORITY_OPTION.get(TextUtil.language,
																 -270382745)) ?
							definition.brightness * 1862461713 :
								priority,
							action, -1, actor.serverIndex * 1695059859, 0, 0, true,
							false, 1695059859 * actor.serverIndex, false, (byte) 1);
                    }
                }

                // Only optionMode 1 adds the priority options back in a second, forward pass, so
                // under a mode other than 0 or 1 they are never queued.
                if (1 == definition.optionMode) {
                    for (index = 0; index < options.length; ++index) {
                        if (options[index] != null &&
							(options[index].equalsIgnoreCase(
								LocalizedText.PRIORITY_OPTION.get(
									TextUtil.language, 1133588359)) ||
							 options[index].equalsIgnoreCase(
								 LocalizedText.PRIORITY_OPTION_B.get(
									 TextUtil.language, -374115615)))) {
                            int levelBonus = 0;
							// Actors with a higher combat level than the local player add 2000 to
							// the action code.
							if (-1018892071 * actor.combatLevel >
								1004673827 * ComponentLoader.localPlayer.combatLevel) {
                                levelBonus = 2000;
                            }

                            short action = 0;
                            int priority = client.defaultCursor * -1668281859;
                            if (index == 0) {
                                action = 9;
                            }

                            if (1 == index) {
                                action = 10;
                            }

                            if (2 == index) {
                                action = 11;
                            }

                            if (3 == index) {
                                action = 12;
                            }

                            if (index == 4) {
                                action = 13;
                            }

                            if (index == 5) {
                                action = 1003;
                            }

                            // Example: slot 1 with a higher-level actor gives 10 + 2000 = 2010,
                            // while slot 6 keeps 0 because action 0 gets no bonus.
                            if (0 != action) {
                                action = (short)(action + levelBonus);
                            }

                            int optionPriority = definition.getSlotOverride(index, 164903554);
                            if (-1 != optionPriority) {
                                priority = optionPriority;
                            }

							ClientException.queueLoadRequest(
								options[index],
								RenderConstants.colorTag(16776960, -580399681) +
								name,
								options[index].equalsIgnoreCase(
									LocalizedText.PRIORITY_OPTION.get(TextUtil.language,
																	 1893014895)) ?
								1862461713 * definition.brightness :
									priority,
								action, -1, actor.serverIndex * 1695059859, 0, 0,
								true, false, actor.serverIndex * 1695059859, false,
								(byte) 1);
                        }
                    }
                }
            }
        }
    }

    static final void runLocOpB(ScriptState state, byte b) {
        // Uses altCursor while the script is paused and cursor otherwise, then hands its current
        // object and frame set to the widget transform setter.
        FrameCursor frameCursor = state.paused ? state.altCursor : state.cursor;
        SceneRegion.scriptSetWidgetTransform(frameCursor.currentObject, frameCursor.frameSet, state, (byte) 73);
    }

	static final void applyStringOperand(ObjectDef loc, FrameSet frameSet,
										 ScriptState state, int event) {
        // Pops the string argument from the object stack.
        String text = (String) state.objectStack[(state.objectStackPointer -= 1241736361) * 157384601];
        // When popIntArgs returns non-null, the last character of the text is dropped before the
        // text is turned into script arguments.
        if (Counter.popIntArgs(text, state, (byte) 100) != null) {
            text = text.substring(0, text.length() - 1);
        }

		loc.dragHandler =
			ClientStateController.buildScriptArgs(text, state, 748597583);
		// hasEventHandlers is set unconditionally after the drag handler is assigned.
		loc.hasEventHandlers = true;
	}

    static final void pushNewFloatObject(ScriptState state, byte b) {
        // Pops one int and converts it to radians with wrapping for a new rotation effect on a
        // fresh renderer handle.
        int raw = state.intStack[(state.intStackPointer -= -907097457) * 699208815];
        float angle = AngleMath.angleToRadiansWrapped(raw);
        RotationEffect effect = new RotationEffect(SceneLoader.renderer.createHandle(-909464309), angle);
        SceneLoader.renderer.addEffect(effect, -2084197275);
        // The effect's slot, read after addEffect, is pushed back as the script result.
        state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = 70663285 * effect.slot;
    }

    static final void runPlayerAction(ScriptState state, byte b) {
        // Pops a packed widget id, looks the widget up and passes it with the state to
        // pushLocationPoint.
        int packed = state.intStack[(state.intStackPointer -= -907097457) * 699208815];
        ObjectDef widget = AbstractInterfaceOverlay.getWidgetForId(packed, 520518119);
		ByteBufferPool.pushLocationPoint(widget, state, -1683769359);
    }
}
