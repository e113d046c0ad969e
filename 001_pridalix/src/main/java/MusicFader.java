/**
 * Runs a paced loop that, once per pass, updates the current TrackPlayer and, for a while after
 * switchTrack, draws both the previous and the current player into an offscreen sprite and blends
 * them with opposite alpha before presenting through Canvas2.renderContext. The loop methods,
 * switchTrack, the fade requests and the metadata setters all lock this instance, so a caller's
 * change lands between passes and never in the middle of one. The loop keeps running until stop or
 * halt sets the volatile stopped flag. Metadata stored by the setters is read back by plain
 * getters, including a progress value derived from the LoadStage and the stored slot. Static
 * helpers pop operands from and push results onto a ScriptState int stack, or delegate to other
 * subsystems.
 */
public class MusicFader implements Runnable {

	/**
	 * Starts as a DefinitionRegistry. While currentTrack is still one, each pass only calls update
	 * with fadeOut and skips blending, presenting and the canvas layout step.
	 */
	TrackPlayer	currentTrack	= new DefinitionRegistry();
	/**
	 * Non-null only between switchTrack and the end of the blend. The loop releases it and clears
	 * it as soon as the render context is missing, its length is 0 or its length has elapsed.
	 */
	TrackPlayer	previousTrack	= null;
	/**
	 * Written only by switchTrack, multiplied by a constant. Every read in this class multiplies
	 * it by -6735084862461650343L before comparing it with Clock time, so writes and reads must
	 * keep that pairing.
	 */
	long		switchTime;
	/**
	 * Set by either fade request or when a blend ends, and cleared after a pass's drawing. A
	 * request made between passes is therefore consumed by the next pass that reaches that
	 * clearing step.
	 */
	boolean		fadeOut;
	/**
	 * Volatile because stop and halt write it without the lock, and the loop's while test reads it
	 * outside the synchronized block.
	 */
	volatile boolean		stopped;
	/**
	 * Grows by a fixed constant each pass and wraps silently on int overflow. The tick getters
	 * return it multiplied by -89483721.
	 */
	int		tickCounter;

	/**
	 * These five fields are written together under the lock by setTrack, setTrackInfo and
	 * setTrackDetails. trackId and trackIndex are stored multiplied by one constant and read
	 * through a second constant by every getter.
	 */
	long		trackId;
	String		trackName;
	String		trackPath;
	int			trackIndex;
	/**
	 * Null until a setter runs. The getNextTrackIndex family returns 0 for a null stage, while the
	 * loop dereferences stage.index once a render context exists and currentTrack is no longer a
	 * DefinitionRegistry.
	 */
	LoadStage	stage;

	@Override
	public void run() {
		while (!stopped) {
			// Taken before the lock is acquired, so time spent waiting on a setter or on
			// switchTrack counts against this pass's 20 ms budget.
			long startTime = Clock.currentTimeAdjustedCopy();
            synchronized (this) {
                try {
            		// Counts passes whether or not the rest of the pass throws, because the
            		// increment comes before any other work.
            		tickCounter += 166133639;

        			if (currentTrack instanceof DefinitionRegistry) {
        				currentTrack.update(fadeOut, (short)3169);
        			} else {
        				long currentTime = Clock.currentTimeAdjustedCopy();
        				// Ends or skips the blend when there is no render context, no previous
        				// track, a zero-length previous track, or more time elapsed since the
        				// switch than the previous track's length. The zero-length test also keeps
        				// the division in the blend branch from ever dividing by 0.
        				if (Canvas2.renderContext == null || previousTrack == null || previousTrack.getLength((byte) -120) == 0 || -6735084862461650343L * switchTime < currentTime - previousTrack.getLength((byte) -53)) {
        				
        					// When a blend finishes, fadeOut is forced true so that this same pass
        					// draws the letterbox bars and updates the current track with true.
        					if (previousTrack != null) {
        						fadeOut = true;
        						previousTrack.release(816973987);
        						previousTrack = null;
        					}
        	
        					// Letterbox bars are drawn and state (1, 0) is set only on a fade-out
        					// pass. The null check is still needed because this branch is also
        					// taken when there is no render context.
        					if (fadeOut) {
        						LetterboxRenderer.drawLetterboxBars((byte) -47);
        						if (Canvas2.renderContext != null) {
        							Canvas2.renderContext.setState(1, 0);
        						}
        					}
        	
        					// The update flag is true on a fade-out pass, or when a render context
        					// exists and reports ready.
        					currentTrack.update(fadeOut || Canvas2.renderContext != null && Canvas2.renderContext.isReady(), (short)3169);
        				} else {
        					// Crossfade: the previous track fades out while the current one fades in
        					int fadeStep = (int) (255L * (currentTime - -6735084862461650343L * switchTime) / previousTrack.getLength((byte) -93));
        					int maxAlpha = 255 - fadeStep;
        					// Alpha sits in the top byte and the low 24 bits are all set. With
        					// fadeStep 63, oldOpacityMask is 0x3FFFFFFF and newOpacityMask (alpha
        					// 192) is 0xC0FFFFFF.
        					int oldOpacityMask = fadeStep << 24 | 16777215;
        					int newOpacityMask = maxAlpha << 24 | 16777215;
        	
        					LetterboxRenderer.drawLetterboxBars((byte) -42);
        					Canvas2.renderContext.setState(1, 0);
        					// A new sprite and a new channel sized to the canvas are created on
        					// every blend pass, and the channel is tied to the sprite's texture so
        					// that both tracks can be drawn into it.
        					SpriteRenderer fadeRenderer = Canvas2.renderContext.createSprite(390643331 * CacheFileHolder.canvasPreferredWidth, 1311449751 * CacheFileHolder.canvasHeight, true, 882519196);
        					SoundChannelSub1 fadeSound = Canvas2.renderContext.createChannel();
        					fadeSound.setIntsA(0, fadeRenderer.getTexture());
        	
        					// The previous track is drawn between bind and unbind, then composited
        					// with alpha 255 - fadeStep, so it fades as time passes.
        					Canvas2.renderContext.bindChannel(fadeSound, 937603373);
        					previousTrack.update(true, (short)3169);
        					Canvas2.renderContext.unbindChannel(fadeSound, (byte) 127);
        					fadeRenderer.drawSpriteAlpha(0, 0, 0, newOpacityMask, 1);
        	
        					// The current track is drawn the same way after state (1, 0) is reset,
        					// then composited with alpha fadeStep, so it gains opacity as the
        					// previous one loses it.
        					Canvas2.renderContext.bindChannel(fadeSound, 589399876);
        					Canvas2.renderContext.setState(1, 0);
        					currentTrack.update(true, (short)3169);
        					Canvas2.renderContext.unbindChannel(fadeSound, (byte) 18);
        					fadeRenderer.drawSpriteAlpha(0, 0, 0, oldOpacityMask, 1);
        				}
        	
        				try {
        					// Nothing is presented while currentTrack is still a
        					// DefinitionRegistry, even when a render context exists.
        					if (Canvas2.renderContext != null && !(currentTrack instanceof DefinitionRegistry)) {
        						Canvas2.renderContext.present(841142164);
        					}
        				} catch (CounterException renderException) {
        					// A failed present is reported with the exception message followed by
        					// the client's error details, and then ActionMode.applyStateChange is
        					// called with 0 and true. The pass then continues with clearing
        					// fadeOut.
        					DefinitionCache3.reportCrash(renderException.getMessage() + HuffmanCodec.client.getErrorDetails(), renderException);
        					ActionMode.applyStateChange(0, true, -175991602);
        				}
        			}
        	
        			// Reached on every pass that throws nothing earlier, so fadeOut lasts for one
        			// completed pass.
        			fadeOut = false;
        			// The canvas is resized only while the stage comes before
        			// LoadStage.FINALIZE_ARCHIVES.
        			if (Canvas2.renderContext != null && !(currentTrack instanceof DefinitionRegistry) && stage.index * -33197381 < LoadStage.FINALIZE_ARCHIVES.index * -33197381) {
        				LocationFlags.updateCanvasLayout(102481734);
        			}

                } catch(Exception ign) { 
                	// Any other exception ends the pass here. It is printed and the pacing wait
                	// below still runs.
                	ign.printStackTrace();
                }
            }

			// 50 FPS ~
            long endTime = Clock.currentTimeAdjustedCopy();
			// The remainder of a 20 ms budget, measured from startTime. A 7 ms pass gives 13,
			// while a 25 ms pass gives -5 and skips the call below.
			int duration = (int) (20L - (endTime - startTime));
			if (duration > 0) {
				// Called outside the synchronized block, so setters and switchTrack can take the
				// lock during this wait.
				LinkedNode.queueLongValue(duration);
			}
		}
	}
	
	/**
	 * Asks the current player whether it is ready, passing it the switch time read back through
	 * the same multiplier the loop uses.
	 */
	synchronized boolean isTrackReady() {
		return currentTrack.isReady(switchTime * -6735084862461650343L);
	}	

	/**
	 * Takes effect on the next pass that reaches the fade-out handling, just as requestFadeOut
	 * does.
	 */
	synchronized void requestFadeOutAlt() {
		fadeOut = true;
	}

	/**
	 * The outgoing current track becomes previousTrack and the clock time is recorded. The next
	 * pass blends the two if a render context exists and the previous track's length is nonzero,
	 * and otherwise drops the previous track at once.
	 */
	synchronized void switchTrack(TrackPlayer track, int unused) {
		previousTrack = currentTrack;
		currentTrack = track;
		switchTime = Clock.currentTimeAdjustedCopy() * 3657950338574765545L;
	}
	
	/**
	 * The same field writes as setTrackInfo and setTrackDetails; the trailing int is not read.
	 */
	synchronized void setTrack(long id, String name, String path, int trackSlot, LoadStage loadStage, int unused) {
		trackId = id * 8048431680322168219L;
		trackName = name;
		trackPath = path;
		trackIndex = trackSlot * -1864765403;
		stage = loadStage;
	}
	
	/**
	 * Reads the stored slot through the same multiplier getNextTrackIndex uses.
	 */
	public int getTrackSlot() {
		return trackIndex * 990948269;
	}

	public LoadStage getCurrentEntry(byte unused) {
		return stage;
	}

	public String getTrackTitle(byte unused) {
		return trackName;
	}

	public String getTrackUrlAlt() {
		return trackPath;
	}

	public long getTrackKeyValue(int unused) {
		return 3037138978283550867L * trackId;
	}

	/**
	 * Returns 0 without a stage. On an interpolated stage, it returns the next slot until endPercent is
	 * reached, for example slot 3 with endPercent 5 gives 4. For a stage with a valid index other
	 * than the last in CacheFlag.states, it returns startPercent, or endPercent when
	 * startPercent equals the current slot. Otherwise it returns 100.
	 */
	public int getNextTrackIndexSecondary() {
		if (stage == null) {
			return 0;
		} else {
			int stageIndex = stage.index * -33197381;
			// The interpolated test runs first. An interpolated stage whose slot has reached
			// endPercent therefore falls through to the index test rather than returning 100 at
			// once.
			if (stage.interpolated && 990948269 * trackIndex < 1274901593 * stage.endPercent) {
				return 990948269 * trackIndex + 1;
			} else if (stageIndex >= 0 && stageIndex < CacheFlag.states.length - 1) {
				return 864443459 * stage.startPercent != trackIndex * 990948269 ? 864443459 * stage.startPercent
						: stage.endPercent * 1274901593;
			} else {
				return 100;
			}
		}
	}

	/**
	 * Runs the same pass as run, step for step; only the constant arguments passed to the calls
	 * differ. Any change to one loop has to be copied to every other loop.
	 */
	public void runFadeLoopAlt() {
		while (!stopped) {
			long startTime = Clock.currentTimeAdjustedCopy();
            synchronized (this) {
                try {
            		tickCounter += 166133639;

        			if (currentTrack instanceof DefinitionRegistry) {
        				currentTrack.update(fadeOut, (short)3169);
        			} else {
        				long currentTime = Clock.currentTimeAdjustedCopy();
        				// Example: with a previous length of 500, a switch at time 0 and a current
        				// time of 501, 0 < 501 - 500 holds, so the blend ends on this pass.
        				if (Canvas2.renderContext == null || previousTrack == null || previousTrack.getLength((byte) -78) == 0 || -6735084862461650343L * switchTime < currentTime - previousTrack.getLength((byte) -65)) {
        				
        					if (previousTrack != null) {
        						fadeOut = true;
        						previousTrack.release(816973987);
        						previousTrack = null;
        					}
        	
        					if (fadeOut) {
        						LetterboxRenderer.drawLetterboxBars((byte) -44);
        						if (Canvas2.renderContext != null) {
        							Canvas2.renderContext.setState(1, 0);
        						}
        					}
        	
        					currentTrack.update(fadeOut || Canvas2.renderContext != null && Canvas2.renderContext.isReady(), (short)3169);
        				} else {
        					// At the boundary case, 500 elapsed of 500 gives 255: the previous
        					// layer gets alpha 0 and the current layer gets alpha 255.
        					int fadeStep = (int) (255L * (currentTime - -6735084862461650343L * switchTime) / previousTrack.getLength((byte) -120));
        					int maxAlpha = 255 - fadeStep;
        					int oldOpacityMask = fadeStep << 24 | 16777215;
        					int newOpacityMask = maxAlpha << 24 | 16777215;
        	
        					LetterboxRenderer.drawLetterboxBars((byte) 66);
        					Canvas2.renderContext.setState(1, 0);
        					SpriteRenderer fadeRenderer = Canvas2.renderContext.createSprite(390643331 * CacheFileHolder.canvasPreferredWidth, 1311449751 * CacheFileHolder.canvasHeight, true, 2102353500);
        					SoundChannelSub1 fadeSound = Canvas2.renderContext.createChannel();
        					fadeSound.setIntsA(0, fadeRenderer.getTexture());
        	
        					Canvas2.renderContext.bindChannel(fadeSound, -376606730);
        					previousTrack.update(true, (short)3169);
        					Canvas2.renderContext.unbindChannel(fadeSound, (byte) 124);
        					fadeRenderer.drawSpriteAlpha(0, 0, 0, newOpacityMask, 1);
        	
        					Canvas2.renderContext.bindChannel(fadeSound, -1256361671);
        					Canvas2.renderContext.setState(1, 0);
        					currentTrack.update(true, (short)3169);
        					Canvas2.renderContext.unbindChannel(fadeSound, (byte) 57);
        					fadeRenderer.drawSpriteAlpha(0, 0, 0, oldOpacityMask, 1);
        				}
        	
        				try {
        					if (Canvas2.renderContext != null && !(currentTrack instanceof DefinitionRegistry)) {
        						Canvas2.renderContext.present(2004207651);
        					}
        				} catch (CounterException renderException) {
        					DefinitionCache3.reportCrash(renderException.getMessage() + HuffmanCodec.client.getErrorDetails(), renderException);
        					ActionMode.applyStateChange(0, true, -1401372164);
        				}
        			}
        	
        			fadeOut = false;
        			// stage must be non-null here whenever a render context exists and
        			// currentTrack is not a DefinitionRegistry.
        			if (Canvas2.renderContext != null && !(currentTrack instanceof DefinitionRegistry) && stage.index * -33197381 < LoadStage.FINALIZE_ARCHIVES.index * -33197381) {
        				LocationFlags.updateCanvasLayout(-835190703);
        			}

                } catch(Exception ign) { 
                	ign.printStackTrace();
                }
            }

            long endTime = Clock.currentTimeAdjustedCopy();
			// Computed after the lock is released, so it includes any time spent blocked entering
			// the synchronized block.
			int duration = (int) (20L - (endTime - startTime));
			if (duration > 0) {
				LinkedNode.queueLongValue(duration);
			}
		}

	}
	/**
	 * Writes the same fields in the same way as setTrack, without the trailing unused argument.
	 */
	synchronized void setTrackInfo(long id, String name, String path, int trackIndex, LoadStage stage) {
		this.trackId = id * 8048431680322168219L;
		this.trackName = name;
		this.trackPath = path;
		this.trackIndex = trackIndex * -1864765403;
		this.stage = stage;
	}
											  
	/**
	 * Identical in effect to setTrackInfo; only the parameter names differ.
	 */
	synchronized void setTrackDetails(long trackId, String name, String path, int index, LoadStage stage) {

		this.trackId = trackId * 8048431680322168219L;
		trackName = name;
		trackPath = path;
		trackIndex = index * -1864765403;
		this.stage = stage;
	}

	/**
	 * Same readiness query as isTrackReady.
	 */
	synchronized boolean isTrackLoaded() {
		return currentTrack.isReady(switchTime * -6735084862461650343L);
	}

	/**
	 * Another copy of the pass in run. Whichever loop method a thread runs, stop and halt end it
	 * after the current pass.
	 */
	public void runFadeTick() {
		while (!stopped) {
			long startTime = Clock.currentTimeAdjustedCopy();

			synchronized (this) {
                try {
            		tickCounter += 166133639;

        			if (currentTrack instanceof DefinitionRegistry) {
        				currentTrack.update(fadeOut, (short)3169);
        			} else {
        				long currentTime = Clock.currentTimeAdjustedCopy();
        				if (Canvas2.renderContext == null || previousTrack == null || previousTrack.getLength((byte) -23) == 0 || -6735084862461650343L * switchTime < currentTime - previousTrack.getLength((byte) -82)) {
        				
        					if (previousTrack != null) {
        						fadeOut = true;
        						previousTrack.release(816973987);
        						previousTrack = null;
        					}
        	
        					if (fadeOut) {
        						LetterboxRenderer.drawLetterboxBars((byte) -32);
        						if (Canvas2.renderContext != null) {
        							Canvas2.renderContext.setState(1, 0);
        						}
        					}
        	
        					currentTrack.update(fadeOut || Canvas2.renderContext != null && Canvas2.renderContext.isReady(), (short)3169);
        				} else {
        					// When no time has elapsed yet, fadeStep is 0, so the previous layer
        					// is composited fully opaque and the current layer fully transparent.
        					int fadeStep = (int) (255L * (currentTime - -6735084862461650343L * switchTime) / previousTrack.getLength((byte) -127));
        					int maxAlpha = 255 - fadeStep;
        					int oldOpacityMask = fadeStep << 24 | 16777215;
        					int newOpacityMask = maxAlpha << 24 | 16777215;
        	
        					LetterboxRenderer.drawLetterboxBars((byte) 33);
        					Canvas2.renderContext.setState(1, 0);
        					SpriteRenderer fadeRenderer = Canvas2.renderContext.createSprite(390643331 * CacheFileHolder.canvasPreferredWidth, 1311449751 * CacheFileHolder.canvasHeight, true, -1325758687);
        					SoundChannelSub1 fadeSound = Canvas2.renderContext.createChannel();
        					fadeSound.setIntsA(0, fadeRenderer.getTexture());

        					Canvas2.renderContext.bindChannel(fadeSound, -1447172661);
        					previousTrack.update(true, (short)3169);
        					Canvas2.renderContext.unbindChannel(fadeSound, (byte) 65);
        					fadeRenderer.drawSpriteAlpha(0, 0, 0, newOpacityMask, 1);
        	
        					Canvas2.renderContext.bindChannel(fadeSound, -65334892);
        					Canvas2.renderContext.setState(1, 0);
        					currentTrack.update(true, (short)3169);
        					Canvas2.renderContext.unbindChannel(fadeSound, (byte) 14);
        					fadeRenderer.drawSpriteAlpha(0, 0, 0, oldOpacityMask, 1);
        				}
        	
        				try {
        					if (Canvas2.renderContext != null && !(currentTrack instanceof DefinitionRegistry)) {
        						Canvas2.renderContext.present(108098061);
        					}
        				} catch (CounterException renderException) {
        					DefinitionCache3.reportCrash(renderException.getMessage() + HuffmanCodec.client.getErrorDetails(), renderException);
        					ActionMode.applyStateChange(0, true, -286467409);
        				}
        			}
        	
        			// Skipped if an exception escapes earlier in the pass, so a fade request can
        			// then carry over to the next pass.
        			fadeOut = false;
        			if (Canvas2.renderContext != null && !(currentTrack instanceof DefinitionRegistry) && stage.index * -33197381 < LoadStage.FINALIZE_ARCHIVES.index * -33197381) {
        				LocationFlags.updateCanvasLayout(-2124907490);
        			}
               } catch(Exception ign) {
            	   ign.printStackTrace();
                }
            }

			// 50 FPS ~
			long endTime = Clock.currentTimeAdjustedCopy();
			int duration = (int) (20L - (endTime - startTime));
			if (duration > 0) {
				LinkedNode.queueLongValue(duration);
			}
		}
	}
	
	/**
	 * Same readiness query as isTrackReady.
	 */
	synchronized boolean isTrackAvailable() {
		return currentTrack.isReady(switchTime * -6735084862461650343L);
	}	

	/**
	 * Same computation as getNextTrackIndexSecondary. Example: a non-interpolated stage whose
	 * index equals CacheFlag.states.length - 1 returns 100 whatever the slot is.
	 */
	public int getNextTrackIndexTertiary() {
		if (stage == null) {
			return 0;
		} else {
			int stageIndex = stage.index * -33197381;
			if (stage.interpolated && 990948269 * trackIndex < 1274901593 * stage.endPercent) {
				return 990948269 * trackIndex + 1;
			} else if (stageIndex >= 0 && stageIndex < CacheFlag.states.length - 1) {
				return 864443459 * stage.startPercent != trackIndex * 990948269 ? 864443459 * stage.startPercent
						: stage.endPercent * 1274901593;
			} else {
				return 100;
			}
		}
	}

	/**
	 * Same readiness query as isTrackReady.
	 */
	synchronized boolean isTrackPlayable() {
		return currentTrack.isReady(switchTime * -6735084862461650343L);
	}

	/**
	 * Same readiness query as isTrackReady; the int argument is not read.
	 */
	synchronized boolean isTrackReady(int unused) {
		return currentTrack.isReady(switchTime * -6735084862461650343L);
	}

	/**
	 * Same computation as getNextTrackIndexSecondary. Example: a non-interpolated stage with a
	 * valid index, startPercent 10 and slot 5 returns 10.
	 */
	public int getNextTrackIndexAlt(int unused) {
		if (stage == null) {
			return 0;
		} else {
			int stageIndex = stage.index * -33197381;
			if (stage.interpolated && 990948269 * trackIndex < 1274901593 * stage.endPercent) {
				return 990948269 * trackIndex + 1;
			} else if (stageIndex >= 0 && stageIndex < CacheFlag.states.length - 1) {
				return 864443459 * stage.startPercent != trackIndex * 990948269 ? 864443459 * stage.startPercent
						: stage.endPercent * 1274901593;
			} else {
				return 100;
			}
		}
	}

	/**
	 * Same computation as getNextTrackIndexSecondary. Example: an interpolated stage with
	 * endPercent 5 and slot 5 does not return 6, but goes on to the index test.
	 */
	public int getNextTrackIndex() {
		if (stage == null) {
			return 0;
		} else {
			int stageIndex = stage.index * -33197381;
			if (stage.interpolated && 990948269 * trackIndex < 1274901593 * stage.endPercent) {
				return 990948269 * trackIndex + 1;
			} else if (stageIndex >= 0 && stageIndex < CacheFlag.states.length - 1) {
				return 864443459 * stage.startPercent != trackIndex * 990948269 ? 864443459 * stage.startPercent
						: stage.endPercent * 1274901593;
			} else {
				return 100;
			}
		}
	}

	/**
	 * Same computation as getNextTrackIndexSecondary. A negative stage index falls through to 100.
	 */
	public int getNextTrackIndexFallback() {
		if (stage == null) {
			return 0;
		} else {
			int stageIndex = stage.index * -33197381;
			if (stage.interpolated && 990948269 * trackIndex < 1274901593 * stage.endPercent) {
				return 990948269 * trackIndex + 1;
			} else if (stageIndex >= 0 && stageIndex < CacheFlag.states.length - 1) {
				return 864443459 * stage.startPercent != trackIndex * 990948269 ? 864443459 * stage.startPercent
						: stage.endPercent * 1274901593;
			} else {
				return 100;
			}
		}
	}

	/**
	 * Returns trackPath, as do getTrackUrlAlt, getTrackPath and getTrackName.
	 */
	public String getTrackUrl(int unused) {
		return trackPath;
	}

	/**
	 * Takes no lock; the running loop sees the volatile flag at its next while test and finishes
	 * its current pass first.
	 */
	void stop(byte unused) {
		stopped = true;
	}

	/**
	 * Returns the pass counter scaled by -89483721, the same as getTickTotal and getTickSum.
	 */
	int getTickCount() {
		return -89483721 * tickCounter;
	}

	int getTickTotal() {
		return -89483721 * tickCounter;
	}

	/**
	 * Another copy of the pass in run; it locks the same instance, so two threads running
	 * different loop methods would alternate passes rather than overlap.
	 */
	public void runFadeStep() {
		while (!stopped) {
			long startTime = Clock.currentTimeAdjustedCopy();

			synchronized (this) {
                try {
            		tickCounter += 166133639;

        			if (currentTrack instanceof DefinitionRegistry) {
        				currentTrack.update(fadeOut, (short)3169);
        			} else {
        				long currentTime = Clock.currentTimeAdjustedCopy();
        				// The same four exit conditions as in run. Each getLength call here
        				// returns the previous track's length used for both the zero test and the
        				// elapsed test.
        				if (Canvas2.renderContext == null || previousTrack == null || previousTrack.getLength((byte) -103) == 0 || -6735084862461650343L * switchTime < currentTime - previousTrack.getLength((byte) -75)) {
        				
        					if (previousTrack != null) {
        						fadeOut = true;
        						previousTrack.release(816973987);
        						previousTrack = null;
        					}
        	
        					if (fadeOut) {
        						LetterboxRenderer.drawLetterboxBars((byte) 102);
        						if (Canvas2.renderContext != null) {
        							Canvas2.renderContext.setState(1, 0);
        						}
        					}
        	
        					currentTrack.update(fadeOut || Canvas2.renderContext != null && Canvas2.renderContext.isReady(), (short)3169);
        				} else {
        					// The multiplication is done in long arithmetic before the division,
        					// so 255 * elapsed cannot overflow an int before it is scaled down.
        					int fadeStep = (int) (255L * (currentTime - -6735084862461650343L * switchTime) / previousTrack.getLength((byte) -124));
        					int maxAlpha = 255 - fadeStep;
        					int oldOpacityMask = fadeStep << 24 | 16777215;
        					int newOpacityMask = maxAlpha << 24 | 16777215;
        	
        					LetterboxRenderer.drawLetterboxBars((byte) -10);
        					Canvas2.renderContext.setState(1, 0);
        					SpriteRenderer fadeRenderer = Canvas2.renderContext.createSprite(390643331 * CacheFileHolder.canvasPreferredWidth, 1311449751 * CacheFileHolder.canvasHeight, true, 660867309);
        					SoundChannelSub1 fadeSound = Canvas2.renderContext.createChannel();
        					fadeSound.setIntsA(0, fadeRenderer.getTexture());

        					Canvas2.renderContext.bindChannel(fadeSound, -1509123642);
        					previousTrack.update(true, (short)3169);
        					Canvas2.renderContext.unbindChannel(fadeSound, (byte) 79);
        					fadeRenderer.drawSpriteAlpha(0, 0, 0, newOpacityMask, 1);
        	
        					Canvas2.renderContext.bindChannel(fadeSound, -1703698694);
        					Canvas2.renderContext.setState(1, 0);
        					currentTrack.update(true, (short)3169);
        					Canvas2.renderContext.unbindChannel(fadeSound, (byte) 88);
        					fadeRenderer.drawSpriteAlpha(0, 0, 0, oldOpacityMask, 1);
        				}
        	
        				try {
        					if (Canvas2.renderContext != null && !(currentTrack instanceof DefinitionRegistry)) {
        						Canvas2.renderContext.present(1371919936);
        					}
        				} catch (CounterException renderException) {
        					DefinitionCache3.reportCrash(renderException.getMessage() + HuffmanCodec.client.getErrorDetails(), renderException);
        					ActionMode.applyStateChange(0, true, -1707448062);
        				}
        			}
        	
        			// Cleared unconditionally, even on a pass where the blend is still running and
        			// fadeOut was never set.
        			fadeOut = false;
        			if (Canvas2.renderContext != null && !(currentTrack instanceof DefinitionRegistry) && stage.index * -33197381 < LoadStage.FINALIZE_ARCHIVES.index * -33197381) {
        				LocationFlags.updateCanvasLayout(-451413542);
        			}
               } catch(Exception ign) {
            	   ign.printStackTrace();
                }
            }

			// 50 FPS ~
			long endTime = Clock.currentTimeAdjustedCopy();
			int duration = (int) (20L - (endTime - startTime));
			if (duration > 0) {
				LinkedNode.queueLongValue(duration);
			}
		}
	}

	/**
	 * A fifth copy of the pass in run, paced the same way.
	 */
	public void runFadeLoop() {
		while (!stopped) {
			long startTime = Clock.currentTimeAdjustedCopy();
            synchronized (this) {
                try {
            		tickCounter += 166133639;

        			if (currentTrack instanceof DefinitionRegistry) {
        				currentTrack.update(fadeOut, (short)3169);
        			} else {
        				long currentTime = Clock.currentTimeAdjustedCopy();
        				if (Canvas2.renderContext == null || previousTrack == null || previousTrack.getLength((byte) -40) == 0 || -6735084862461650343L * switchTime < currentTime - previousTrack.getLength((byte) -94)) {
        				
        					if (previousTrack != null) {
        						fadeOut = true;
        						previousTrack.release(816973987);
        						previousTrack = null;
        					}
        	
        					if (fadeOut) {
        						LetterboxRenderer.drawLetterboxBars((byte) 6);
        						if (Canvas2.renderContext != null) {
        							Canvas2.renderContext.setState(1, 0);
        						}
        					}
        	
        					currentTrack.update(fadeOut || Canvas2.renderContext != null && Canvas2.renderContext.isReady(), (short)3169);
        				} else {
        					// The divisor is nonzero here because a zero length leads into the
        					// branch above.
        					int fadeStep = (int) (255L * (currentTime - -6735084862461650343L * switchTime) / previousTrack.getLength((byte) -93));
        					int maxAlpha = 255 - fadeStep;
        					int oldOpacityMask = fadeStep << 24 | 16777215;
        					int newOpacityMask = maxAlpha << 24 | 16777215;
        	
        					LetterboxRenderer.drawLetterboxBars((byte) 20);
        					Canvas2.renderContext.setState(1, 0);
        					SpriteRenderer fadeRenderer = Canvas2.renderContext.createSprite(390643331 * CacheFileHolder.canvasPreferredWidth, 1311449751 * CacheFileHolder.canvasHeight, true, 257367509);
        					SoundChannelSub1 fadeSound = Canvas2.renderContext.createChannel();
        					fadeSound.setIntsA(0, fadeRenderer.getTexture());
        	
        					Canvas2.renderContext.bindChannel(fadeSound, -180985012);
        					previousTrack.update(true, (short)3169);
        					Canvas2.renderContext.unbindChannel(fadeSound, (byte) 79);
        					fadeRenderer.drawSpriteAlpha(0, 0, 0, newOpacityMask, 1);
        	
        					Canvas2.renderContext.bindChannel(fadeSound, 390402468);
        					Canvas2.renderContext.setState(1, 0);
        					currentTrack.update(true, (short)3169);
        					Canvas2.renderContext.unbindChannel(fadeSound, (byte) 86);
        					fadeRenderer.drawSpriteAlpha(0, 0, 0, oldOpacityMask, 1);
        				}
        	
        				try {
        					if (Canvas2.renderContext != null && !(currentTrack instanceof DefinitionRegistry)) {
        						Canvas2.renderContext.present(-639811080);
        					}
        				} catch (CounterException renderException) {
        					DefinitionCache3.reportCrash(renderException.getMessage() + HuffmanCodec.client.getErrorDetails(), renderException);
        					ActionMode.applyStateChange(0, true, -212418941);
        				}
        			}
        	
        			fadeOut = false;
        			if (Canvas2.renderContext != null && !(currentTrack instanceof DefinitionRegistry) && stage.index * -33197381 < LoadStage.FINALIZE_ARCHIVES.index * -33197381) {
        				LocationFlags.updateCanvasLayout(-1525062876);
        			}

                } catch(Exception ign) { 
                	ign.printStackTrace();
                }
            }

            long endTime = Clock.currentTimeAdjustedCopy();
			// The int cast truncates the long; for any ordinary pass time the value stays small.
			int duration = (int) (20L - (endTime - startTime));
			if (duration > 0) {
				LinkedNode.queueLongValue(duration);
			}
		}
	}

	/**
	 * Reads the stored slot through the same multiplier as getTrackSlot and getTrackSlotAlt.
	 */
	public int getTrackPosition(int unused) {
		return trackIndex * 990948269;
	}
	
	public int getTrackSlotAlt() {
		return trackIndex * 990948269;
	}

	/**
	 * Same scaled pass counter as getTickCount; the int argument is not read.
	 */
	int getTickSum(int unused) {
		return -89483721 * tickCounter;
	}

	/**
	 * Leaves currentTrack as the DefinitionRegistry from its initializer and stage as null until a
	 * setter runs.
	 */
	MusicFader() {
	}

	/**
	 * Returns trackPath, not trackName.
	 */
	public String getTrackName() {
		return trackPath;
	}

	public String getTitleA() {
		return trackName;
	}

	public String getTitleB() {
		return trackName;
	}

	public String getTrackPath() {
		return trackPath;
	}

	public String getTitleC() {
		return trackName;
	}

	public String getTitleD() {
		return trackName;
	}

	/**
	 * Returns trackId read through the same multiplier as getTrackKeyValue.
	 */
	public long getKey() {
		return 3037138978283550867L * trackId;
	}

	public LoadStage getEntry() {
		return stage;
	}
	
	/**
	 * Same effect as stop.
	 */
	void halt() {
		stopped = true;
	}

	/**
	 * Same effect as requestFadeOutAlt; the int argument is not read.
	 */
	synchronized void requestFadeOut(int ignored) {
		fadeOut = true;
	}

	static final void pushCounterValue(ScriptState script, int unused) {
		// The stack pointer is moved first and the slot just below the new position receives the
		// timer's elapsed value shifted right by 3, so an elapsed value of 80 is stored as 10.
		script.intStack[(script.intStackPointer -= 907097457) * 699208815 - 1] = ComponentLoader.timerHolder.timer.getElapsed((byte) 1) >> 3;
	}
	
	static final void pushArrayLength(final ScriptState script, final int b) {
        // Moves the pointer once and then reads three consecutive entries at offsets 0, 1 and 2
        // from the new position, in the order inv, vid, bit.
        script.intStackPointer -= 1573674925;
        final int inv = script.intStack[0 + script.intStackPointer * 699208815];
        final int vid = script.intStack[1 + script.intStackPointer * 699208815];
        final int bit = script.intStack[2 + script.intStackPointer * 699208815];
        // A vid of -1, or a flags record whose code differs from inv, throws a RuntimeException
        // with no message before anything is pushed.
        if (vid == -1) {
            throw new RuntimeException();
        }
        final ClientFlags2 flags = DefinitionRegistry.flagRegistry.getFlags(vid, -570185595);
        if (flags.code != inv) {
            throw new RuntimeException();
        }
        final int[] values = flags.getValues(bit,1629294173);
        // A null value array from getValues is pushed as a count of 0, not treated as an error.
        int count = 0;
        if (values != null) {
            count = values.length;
        }
        // The pointer is moved again and the count goes into the slot just below its new position.
        script.intStack[-1 + (script.intStackPointer -= 907097457) * 699208815] = count;
	}
	
	static final void pushEntryValue(ScriptState script, short unused) {
		// Reads the index at the pointer after the first adjustment, then adjusts the pointer the
		// other way and writes to the slot below it.
		int index = script.intStack[(script.intStackPointer -= -907097457) * 699208815];
		script.intStack[(script.intStackPointer -= 907097457) * 699208815 - 1] = 642012051 * client.placements[index].height;
	} 

	static final void closeInterface(ScriptState script, byte unused) {
		// The popped value is stored into the settings slot before writeCacheFile runs, so the
		// cache write includes it; interfaceOpen is cleared last.
		ClientState.settings.setValue(ClientState.settings.slot, script.intStack[(script.intStackPointer -= -907097457) * 699208815]);
		IntHashTable.writeCacheFile((byte) 65);
		client.interfaceOpen = false;
	} 

	static final void setFlagAndRefresh(ScriptState script, byte unused) {
		// The script state is not read; the method only marks a refresh and calls
		// ConfigArchive.setCookie.
		client.needsRefresh = true;
		ConfigArchive.setCookie(1374338146);
	} 

	public static boolean isNumeric(CharSequence text, int unused) {
		// Delegates the whole check to Counter.isValidInteger with the arguments 10 and true.
		return Counter.isValidInteger(text, 10, true, (byte) -89);
	} 

	static final void applyComponentLayout(ScriptState script, byte unused) {
		// The top 16 bits of the popped id select the context table slot, so an id of 196613
		// (0x00030005) uses contexts[3].
		int componentId = script.intStack[(script.intStackPointer -= -907097457) * 699208815];
		ObjectDefinition widget = AbstractInterfaceOverlay.getWidgetForId(componentId, -315263135);
		ScriptContext context = ScriptContextTable.contexts[componentId >> 16];
		BoundedCache.resetSequenceState(widget, context, script, 2146101062);
	} 

	public static WrappedRuntimeException wrapException(Throwable throwable, String context) {
		WrappedRuntimeException wrapped;
		// An exception that is already wrapped is reused: a space and the new context are appended
		// to its message, so "a" with context "b" becomes "a b". A null message becomes "null b"
		// through StringBuilder.append.
		if (throwable instanceof WrappedRuntimeException) {
			wrapped = (WrappedRuntimeException) throwable;
			StringBuilder builder = new StringBuilder();
			WrappedRuntimeException target = wrapped;
			target.message = builder.append(target.message).append(' ').append(context).toString();
		} else {
			// Any other throwable, including another RuntimeException, gets a new wrapper carrying
			// the throwable and the context.
			wrapped = new WrappedRuntimeException(throwable, context);
		}

		return wrapped;
	}
	
	public static void forwardToHandler(AnimationLookupSub1 animation, int comment) {
		// Both parameters are ignored except the animation, which is passed to EffectNode.apply.
		EffectNode.apply(animation, 1401893268);
	}
	
	public static void executeWithCallback(final ToggleState3 event, final int var1, final int entity, final ScriptCallback callback, final int var4) {
        // The callback is attached to a freshly allocated state for the one execute call. It is
        // cleared only if execute returns without throwing.
        final ScriptState state = FileChooserTask.allocateState(-659330724);
        state.callback = callback;
        ScriptRunner.execute(event, var1, entity, state, 824766950);
        state.callback = null;
    }

	public static int countSetFlags(Archive archive, int unused) { 
	    // Tests ten independent flag indices read from global fields, so the result is between 0
	    // and 10. Two fields that hold the same index each add to the count.
	    int count = 0; 
	 
	    // Each test scales its global by that field's own multiplier before asking the archive
	    // about the flag.
	    if (archive.hasFlag(HintConfig.headIconsConfig * 1971653229, 1568440615)) { 
	        ++count; 
	    } 
	 
	    if (archive.hasFlag(HintConfig.mapMarkersConfig * 591663801, 713422949)) { 
	        ++count; 
	    } 
	 
	    if (archive.hasFlag(1819935483 * HintConfig.mapFlagConfig, 718200068)) { 
	        ++count; 
	    } 
	 
	    if (archive.hasFlag(HintConfig.crossConfig * -988604819, -330427163)) { 
	        ++count; 
	    } 
	 
	    // From here the indices come from fields outside HintConfig, but they are counted the same
	    // way.
	    if (archive.hasFlag(ScriptContextTable.lastIndex * 1535550373, -318509494)) { 
	        ++count; 
	    } 
	 
	    if (archive.hasFlag(SpriteSource.spriteIndex * -865261329, 78622485)) { 
	        ++count; 
	    } 
	 
	    if (archive.hasFlag(LoadTracker.loadCount * -1312271805, -298104349)) { 
	        ++count; 
	    } 
	 
	    if (archive.hasFlag(1006259479 * ConnectionEndpoint.lastIndex, 536847481)) { 
	        ++count; 
	    } 
	 
	    // Counted the same way as the others; the order of the tests does not affect the result.
	    if (archive.hasFlag(-1565143333 * CameraController.spareInt, 783908811)) { 
	        ++count; 
	    } 
	 
	    if (archive.hasFlag(CharFilter.filterIndex * 101940279, 1282928452)) { 
	        ++count; 
	    } 
	 
	    return count; 
	} 
}
