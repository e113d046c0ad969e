/**
 * Runs as a Runnable frame loop that draws a loading screen or the current screen state, and hosts
 * a set of static script and archive helpers. Each pass of run, and of its copies runLoop to
 * runLoopD, holds the object's lock while it renders currentState, cross-fades from previousState
 * for that state's fade duration, swaps buffers and may update the canvas layout. It then passes
 * what is left of a 20-unit frame budget to LinkedNode.emitLongDigits. switchState, the configure
 * methods and requestRedraw feed the loop under the same lock, and stopAsync or stopNow end it
 * through the volatile stopped flag. The static methods at the end work on script stacks, archives
 * and exceptions, and use no instance state.
 */
public class TransitionTask implements Runnable {
   /**
    * Advanced by a fixed constant once per loop pass and read back only by the getTickCount
    * methods, through a multiplier.
    */
   int tickCounter;
   /**
    * Moment currentState was installed by switchState, stored scaled; each reader multiplies it by
    * -6735084862461650343L before comparing it with Clock.now.
    */
   long stateStartTime;
   ScreenState currentState;
   /**
    * State being faded out; it stays set until its fade ends and the loop releases it.
    */
   ScreenState previousState;
   /**
    * Forces the next frame to redraw fully; set by the redraw requests or when a fade ends, and
    * cleared at the end of every pass.
    */
   boolean redrawRequested;
   /**
    * Volatile so that a stop written by another thread without the lock is seen by the loop's next
    * check.
    */
   volatile boolean stopped;
   /**
    * Set scaled by the configure methods and read back through getStartTime's multiplier.
    */
   long startTime;
   String secondaryLabel;
   String primaryLabel;
   /**
    * Progress value stored scaled; computeNextIndex and the getters read it as currentIndex *
    * 990948269.
    */
   int currentIndex;
   /**
    * Progress step that computeNextIndex and the layout check in the loop both read; it is null
    * until a configure method runs.
    */
   LoadStage currentStep;

   @Override
   public void run() {
      // The flag is checked only here, so a stop takes effect after the current pass finishes and
      // never cuts a frame short.
      while(!this.stopped) {
         // Taken before the lock is acquired, so time spent waiting for the lock counts against
         // the 20-unit frame budget.
         long loopStartTime = Clock.now(797784268);
         // The whole frame runs under this lock, so switchState, the configure methods and
         // requestRedraw wait until the frame ends, and a frame sees one consistent set of fields.
         synchronized(this) {
            try {
               this.tickCounter += 166133639;
               // A loading screen draws itself with the pending redraw flag and skips the fade,
               // the buffer swap and the layout update.
               if(this.currentState instanceof LoadingScreen) {
                  this.currentState.render(this.redrawRequested, (short) 3169);
               } else {
                  long time = Clock.now(797784268);
                  int alpha;
                  // cross-fade from the previous state while its fade duration has not elapsed
                  if(null != Canvas2.renderContext && null != this.previousState && this.previousState.getFadeDuration((byte) -120) != 0 && -6735084862461650343L * this.stateStartTime >= time - this.previousState.getFadeDuration((byte) -53)) {
                     // Example: a fade duration of 400 with 100 elapsed gives 255 * 100 / 400 =
                     // 63, so the new state gets alpha 63 and the old one 192. At exactly 400
                     // elapsed, alpha reaches 255.
                     alpha = (int)(255L * (time - -6735084862461650343L * this.stateStartTime) / this.previousState.getFadeDuration((byte) -93));
                     int invertedAlpha = 255 - alpha;
                     // Alpha is placed in the top byte over white, so alpha 63 gives 0x3FFFFFFF.
                     // The two colours' alphas always add up to 255.
                     int ncol = alpha << 24 | 16777215;
                     int pcol = invertedAlpha << 24 | 16777215;
                     BorderRenderer.drawBlackBorders((byte) -42);
                     Canvas2.renderContext.clear(1, 0);
                     // The rasterizer is sized to the canvas, and its main texture becomes the
                     // buffer of the render target that both states draw into in turn.
                     AbstractRasterizer pGraphics = Canvas2.renderContext.createRasterizer(390643331 * CacheFileHolder.canvasWidth, 1311449751 * CacheFileHolder.canvasHeight, true, 882519196);
                     RenderTarget oldTexture = Canvas2.renderContext.createRenderTarget();
                     oldTexture.setIntBuffer(0, pGraphics.getTextureMain());
                     Canvas2.renderContext.bindRenderTarget(oldTexture, 937603373);
                     // The old state renders in full into the texture, and after unbinding,
                     // drawPoint is called at the origin with the old state's colour pcol.
                     this.previousState.render(true, (short) 3169);
                     Canvas2.renderContext.unbindRenderTarget(oldTexture, (byte) 127);
                     pGraphics.drawPoint(0, 0, 0, pcol, 1);
                     // Rebinding and clearing before the new state renders removes the old frame
                     // from the texture, so the second drawPoint call, with ncol, works on the new
                     // state alone.
                     Canvas2.renderContext.bindRenderTarget(oldTexture, 589399876);
                     Canvas2.renderContext.clear(1, 0);
                     this.currentState.render(true, (short) 3169);
                     Canvas2.renderContext.unbindRenderTarget(oldTexture, (byte) 18);
                     pGraphics.drawPoint(0, 0, 0, ncol, 1);
                  } else {
                     // Reached once the fade has run out, or when there is no render context or
                     // the fade duration is 0. The old state is released once and nulled, and a
                     // full redraw is forced for this frame.
                     if(this.previousState != null) {
                        this.redrawRequested = true;
                        this.previousState.release(816973987);
                        this.previousState = null;
                     }

                     if(this.redrawRequested) {
                        BorderRenderer.drawBlackBorders((byte) -47);
                        if(null != Canvas2.renderContext) {
                           Canvas2.renderContext.clear(1, 0);
                        }
                     }

                     // The frame redraws fully when a redraw was requested or the render context
                     // reports it needs one; otherwise render gets false.
                     alpha = this.redrawRequested || null != Canvas2.renderContext && Canvas2.renderContext.isRedrawNeeded()?1:0;
                     this.currentState.render(0 != alpha, (short) 3169);
                  }

                  try {
                     if(null != Canvas2.renderContext && !(this.currentState instanceof LoadingScreen)) {
                        Canvas2.renderContext.swapBuffers(841142164);
                     }
                  } catch (CounterException rendererException) {
                     // A CounterException from the swap is reported with the client's diagnostics
                     // appended, and then applyStateChange(0, true) is called; the loop keeps
                     // running.
                     ErrorReporter.reportError(rendererException.getMessage() + HuffmanCodec.clientInstance.getDiagnostics(-81040018), rendererException, -357718146);
                     RunException.applyStateChange(0, true, -175991602);
                  }
               }

               // Cleared after every pass, loading or not. Because requests wait for the lock, a
               // request made during a frame is honoured by the following frame.
               this.redrawRequested = false;
               // The layout update runs only for non-loading states whose step id is below
               // FINALIZE_ARCHIVES. Both ids are read through the same multiplier.
               if(null != Canvas2.renderContext && !(this.currentState instanceof LoadingScreen) && -33197381 * this.currentStep.index < -33197381 * LoadStage.FINALIZE_ARCHIVES.index) {
                  World.updateCanvasLayout(102481734);
               }
            } catch (Exception e) {
               // Any other exception ends only this pass: its trace is printed, the lock is
               // released, and the timing step below still runs.
               e.printStackTrace();
            }
         }

         long loopEndTime = Clock.now(797784268);
         // Example: a pass that took 7 leaves 20 - 7 = 13 for LinkedNode.emitLongDigits. A pass
         // that took 20 or more gives zero or less, and the call is skipped.
         int sleepTime = (int)(20L - (loopEndTime - loopStartTime));
         if(sleepTime > 0) {
            LinkedNode.emitLongDigits(sleepTime);
         }
      }

   }

   /**
    * Synchronized, so the flag is set between frames. The next pass draws in full and then clears
    * it.
    */
   synchronized void requestRedrawAsync(int ignored) {
      this.redrawRequested = true;
   }

   /**
    * This returns the next progress value for the current step. With no step it is 0. An
    * interpolated step counts up by one until it reaches endPercent. For any other step except the
    * last in CacheFlag.states, the value jumps to endPercent when the index sits at startPercent,
    * and to startPercent otherwise. The last step, or an id out of range, gives 100.
    */
   public int computeNextIndex() {
      if(null == this.currentStep) {
         return 0;
      } else {
         int status = -33197381 * this.currentStep.index;
         // Example: an interpolated step with endPercent 40 and index 25 gives 26. At index 40 the
         // step falls through to the rules below.
         if(this.currentStep.interpolated && this.currentIndex * 990948269 < 1274901593 * this.currentStep.endPercent) {
            return 990948269 * this.currentIndex + 1;
         } else if(status >= 0 && status < CacheFlag.states.length - 1) {
            // Example: on a non-interpolated step with startPercent 20 and endPercent 40, index
            // 20 gives 40 and index 30 gives 20.
            return 864443459 * this.currentStep.startPercent == 990948269 * this.currentIndex?this.currentStep.endPercent * 1274901593:864443459 * this.currentStep.startPercent;
         } else {
            return 100;
         }
      }
   }

   /**
    * Passes the install time of currentState, read through its multiplier, to that state's
    * isReady. The state therefore judges readiness against the moment switchState installed it.
    */
   synchronized boolean isStateReady(int ignored) {
      return this.currentState.isReady(-6735084862461650343L * this.stateStartTime);
   }

   /**
    * The outgoing state becomes previousState and the start time is stamped now. The loop then
    * cross-fades from the old state for its fade duration and releases it afterwards. The lock
    * keeps a frame from pairing the new state with the old start time.
    */
   synchronized void switchState(ScreenState state, int ignored) {
      this.previousState = this.currentState;
      this.currentState = state;
      this.stateStartTime = Clock.now(797784268) * 3657950338574765545L;
   }

   /**
    * Stores the values that the getters and computeNextIndex read. Because it holds the lock, a
    * frame never sees these fields half written. sigTime and currentIndex are stored scaled and
    * read back through their getters' multipliers.
    */
   synchronized void configure(long sigTime, String primaryLabel, String secondaryLabel, int currentIndex, LoadStage currentStep, int ignored) {
      this.startTime = sigTime * 8048431680322168219L;
      this.primaryLabel = primaryLabel;
      this.secondaryLabel = secondaryLabel;
      this.currentIndex = -1864765403 * currentIndex;
      this.currentStep = currentStep;
   }

   /**
    * Applies the same progress rule as computeNextIndex: 0 without a step, one more while an
    * interpolated step is below endPercent, a toggle between the step's two percentages otherwise,
    * and 100 for the last step or an out-of-range id.
    */
   public int computeNextIndexAlt(int ignored) {
      if(null == this.currentStep) {
         return 0;
      } else {
         int status = -33197381 * this.currentStep.index;
         if(this.currentStep.interpolated && this.currentIndex * 990948269 < 1274901593 * this.currentStep.endPercent) {
            return 990948269 * this.currentIndex + 1;
         } else if(status >= 0 && status < CacheFlag.states.length - 1) {
            return 864443459 * this.currentStep.startPercent == 990948269 * this.currentIndex?this.currentStep.endPercent * 1274901593:864443459 * this.currentStep.startPercent;
         } else {
            return 100;
         }
      }
   }

   /**
    * Same rule as computeNextIndex. Example: a non-interpolated step with startPercent 10 and
    * endPercent 30 returns 30 at index 10 and 10 at any other index.
    */
   public int computeNextIndexB() {
      if(null == this.currentStep) {
         return 0;
      } else {
         int status = -33197381 * this.currentStep.index;
         if(this.currentStep.interpolated && this.currentIndex * 990948269 < 1274901593 * this.currentStep.endPercent) {
            return 990948269 * this.currentIndex + 1;
         } else if(status >= 0 && status < CacheFlag.states.length - 1) {
            return 864443459 * this.currentStep.startPercent == 990948269 * this.currentIndex?this.currentStep.endPercent * 1274901593:864443459 * this.currentStep.startPercent;
         } else {
            return 100;
         }
      }
   }

   public String getSecondaryLabel(int ignored) {
      return this.secondaryLabel;
   }

   /**
    * Returns the same product of currentIndex that computeNextIndex compares with the step's
    * percentages.
    */
   public int getCurrentIndex() {
      return this.currentIndex * 990948269;
   }

   /**
    * startTime is stored scaled by the configure methods, and this product reads it back.
    */
   public long getStartTime(int ignored) {
      return 3037138978283550867L * this.startTime;
   }

   public LoadStage getCurrentStep(byte ignored) {
      return this.currentStep;
   }

   /**
    * Not synchronized: it only writes the volatile flag, so it returns at once even while a frame
    * holds the lock. The loop then stops at its next check.
    */
   void stopAsync(byte ignored) {
      this.stopped = true;
   }

   /**
    * Repeats the frame loop of run step for step; only the constant arguments passed to the
    * helpers differ. Frame logic changed in run has to be matched here.
    */
   public void runLoop() {
      while(!this.stopped) {
         long startNanos = Clock.now(797784268);
         synchronized(this) {
            try {
               this.tickCounter += 166133639;
               if(this.currentState instanceof LoadingScreen) {
                  this.currentState.render(this.redrawRequested, (short) 3169);
               } else {
                  long time = Clock.now(797784268);
                  int alpha;
                  if(null != Canvas2.renderContext && null != this.previousState && this.previousState.getFadeDuration((byte) -40) != 0 && -6735084862461650343L * this.stateStartTime >= time - this.previousState.getFadeDuration((byte) -94)) {
                     // Same fade arithmetic as run: 255 times elapsed, divided by the old state's
                     // fade duration.
                     alpha = (int)(255L * (time - -6735084862461650343L * this.stateStartTime) / this.previousState.getFadeDuration((byte) -93));
                     int pcol = 255 - alpha;
                     int ncol = alpha << 24 | 16777215;
                     int pcol1 = pcol << 24 | 16777215;
                     BorderRenderer.drawBlackBorders((byte) 20);
                     Canvas2.renderContext.clear(1, 0);
                     AbstractRasterizer pGraphics = Canvas2.renderContext.createRasterizer(390643331 * CacheFileHolder.canvasWidth, 1311449751 * CacheFileHolder.canvasHeight, true, 257367509);
                     RenderTarget oldTexture = Canvas2.renderContext.createRenderTarget();
                     oldTexture.setIntBuffer(0, pGraphics.getTextureMain());
                     Canvas2.renderContext.bindRenderTarget(oldTexture, -180985012);
                     this.previousState.render(true, (short) 3169);
                     Canvas2.renderContext.unbindRenderTarget(oldTexture, (byte) 79);
                     pGraphics.drawPoint(0, 0, 0, pcol1, 1);
                     Canvas2.renderContext.bindRenderTarget(oldTexture, 390402468);
                     Canvas2.renderContext.clear(1, 0);
                     this.currentState.render(true, (short) 3169);
                     Canvas2.renderContext.unbindRenderTarget(oldTexture, (byte) 86);
                     pGraphics.drawPoint(0, 0, 0, ncol, 1);
                  } else {
                     if(this.previousState != null) {
                        this.redrawRequested = true;
                        this.previousState.release(816973987);
                        this.previousState = null;
                     }

                     if(this.redrawRequested) {
                        BorderRenderer.drawBlackBorders((byte) 6);
                        if(null != Canvas2.renderContext) {
                           Canvas2.renderContext.clear(1, 0);
                        }
                     }

                     alpha = this.redrawRequested || null != Canvas2.renderContext && Canvas2.renderContext.isRedrawNeeded()?1:0;
                     this.currentState.render(0 != alpha, (short) 3169);
                  }

                  try {
                     if(null != Canvas2.renderContext && !(this.currentState instanceof LoadingScreen)) {
                        Canvas2.renderContext.swapBuffers(-639811080);
                     }
                  } catch (CounterException rendererException) {
                     ErrorReporter.reportError(rendererException.getMessage() + HuffmanCodec.clientInstance.getDiagnostics(-81040018), rendererException, -884366676);
                     RunException.applyStateChange(0, true, -212418941);
                  }
               }

               this.redrawRequested = false;
               if(null != Canvas2.renderContext && !(this.currentState instanceof LoadingScreen) && -33197381 * this.currentStep.index < -33197381 * LoadStage.FINALIZE_ARCHIVES.index) {
                  World.updateCanvasLayout(-1525062876);
               }
            } catch (Exception e) {
               e.printStackTrace();
            }
         }

         long endNanos = Clock.now(797784268);
         // Same 20-unit budget as run; a negative remainder skips the call.
         int sleepMillis = (int)(20L - (endNanos - startNanos));
         if(sleepMillis > 0) {
            LinkedNode.emitLongDigits(sleepMillis);
         }
      }

   }

   /**
    * Same stores as configure, without the trailing int argument, and under the same lock.
    */
   synchronized void configureNoPad(long sigTime, String primaryLabel, String secondaryLabel, int currentIndex, LoadStage currentStep) {
      this.startTime = sigTime * 8048431680322168219L;
      this.primaryLabel = primaryLabel;
      this.secondaryLabel = secondaryLabel;
      this.currentIndex = -1864765403 * currentIndex;
      this.currentStep = currentStep;
   }

   /**
    * Same frame loop as run, with different constant arguments only.
    */
   public void runLoopB() {
      while(!this.stopped) {
         long startNanos = Clock.now(797784268);
         synchronized(this) {
            try {
               this.tickCounter += 166133639;
               if(this.currentState instanceof LoadingScreen) {
                  this.currentState.render(this.redrawRequested, (short) 3169);
               } else {
                  long time = Clock.now(797784268);
                  int alpha;
                  if(null != Canvas2.renderContext && null != this.previousState && this.previousState.getFadeDuration((byte) -78) != 0 && -6735084862461650343L * this.stateStartTime >= time - this.previousState.getFadeDuration((byte) -65)) {
                     alpha = (int)(255L * (time - -6735084862461650343L * this.stateStartTime) / this.previousState.getFadeDuration((byte) -120));
                     int pcol = 255 - alpha;
                     int ncol = alpha << 24 | 16777215;
                     int pcol1 = pcol << 24 | 16777215;
                     BorderRenderer.drawBlackBorders((byte) 66);
                     Canvas2.renderContext.clear(1, 0);
                     AbstractRasterizer pGraphics = Canvas2.renderContext.createRasterizer(390643331 * CacheFileHolder.canvasWidth, 1311449751 * CacheFileHolder.canvasHeight, true, 2102353500);
                     RenderTarget oldTexture = Canvas2.renderContext.createRenderTarget();
                     oldTexture.setIntBuffer(0, pGraphics.getTextureMain());
                     Canvas2.renderContext.bindRenderTarget(oldTexture, -376606730);
                     this.previousState.render(true, (short) 3169);
                     Canvas2.renderContext.unbindRenderTarget(oldTexture, (byte) 124);
                     pGraphics.drawPoint(0, 0, 0, pcol1, 1);
                     Canvas2.renderContext.bindRenderTarget(oldTexture, -1256361671);
                     Canvas2.renderContext.clear(1, 0);
                     this.currentState.render(true, (short) 3169);
                     Canvas2.renderContext.unbindRenderTarget(oldTexture, (byte) 57);
                     pGraphics.drawPoint(0, 0, 0, ncol, 1);
                  } else {
                     if(this.previousState != null) {
                        this.redrawRequested = true;
                        this.previousState.release(816973987);
                        this.previousState = null;
                     }

                     if(this.redrawRequested) {
                        BorderRenderer.drawBlackBorders((byte) -44);
                        if(null != Canvas2.renderContext) {
                           Canvas2.renderContext.clear(1, 0);
                        }
                     }

                     alpha = this.redrawRequested || null != Canvas2.renderContext && Canvas2.renderContext.isRedrawNeeded()?1:0;
                     this.currentState.render(0 != alpha, (short) 3169);
                  }

                  try {
                     if(null != Canvas2.renderContext && !(this.currentState instanceof LoadingScreen)) {
                        Canvas2.renderContext.swapBuffers(2004207651);
                     }
                  } catch (CounterException rendererException) {
                     ErrorReporter.reportError(rendererException.getMessage() + HuffmanCodec.clientInstance.getDiagnostics(-81040018), rendererException, 1458325916);
                     RunException.applyStateChange(0, true, -1401372164);
                  }
               }

               this.redrawRequested = false;
               if(null != Canvas2.renderContext && !(this.currentState instanceof LoadingScreen) && -33197381 * this.currentStep.index < -33197381 * LoadStage.FINALIZE_ARCHIVES.index) {
                  World.updateCanvasLayout(-835190703);
               }
            } catch (Exception e) {
               e.printStackTrace();
            }
         }

         long endNanos = Clock.now(797784268);
         int sleepMillis = (int)(20L - (endNanos - startNanos));
         if(sleepMillis > 0) {
            LinkedNode.emitLongDigits(sleepMillis);
         }
      }

   }

   /**
    * Same read of currentIndex as getCurrentIndex.
    */
   public int getCurrentIndexAlt(int ignored) {
      return this.currentIndex * 990948269;
   }

   /**
    * Starts on a LoadingScreen with nothing to fade from, so the first passes take the loading
    * branch and skip the buffer swap.
    */
   TransitionTask() {
      this.previousState = null;
      this.currentState = new LoadingScreen();
   }

   /**
    * Reads tickCounter, which the loop advances once per pass, through its multiplier.
    */
   int getTickCount() {
      return -89483721 * this.tickCounter;
   }

   int getTickCountAlt() {
      return -89483721 * this.tickCounter;
   }

   public int getCurrentIndexB() {
      return this.currentIndex * 990948269;
   }

   public int computeNextIndexC() {
      if(null == this.currentStep) {
         return 0;
      } else {
         int status = -33197381 * this.currentStep.index;
         if(this.currentStep.interpolated && this.currentIndex * 990948269 < 1274901593 * this.currentStep.endPercent) {
            return 990948269 * this.currentIndex + 1;
         } else if(status >= 0 && status < CacheFlag.states.length - 1) {
            return 864443459 * this.currentStep.startPercent == 990948269 * this.currentIndex?this.currentStep.endPercent * 1274901593:864443459 * this.currentStep.startPercent;
         } else {
            return 100;
         }
      }
   }

   /**
    * Same readiness check as isStateReady, under the same lock.
    */
   synchronized boolean isStateReadyB() {
      return this.currentState.isReady(-6735084862461650343L * this.stateStartTime);
   }

   synchronized boolean isStateReadyC() {
      return this.currentState.isReady(-6735084862461650343L * this.stateStartTime);
   }

   synchronized boolean isStateReadyD() {
      return this.currentState.isReady(-6735084862461650343L * this.stateStartTime);
   }

   /**
    * Same stores as configure, under the same lock.
    */
   synchronized void configureAlt(long sigTime, String primaryLabel, String secondaryLabel, int currentIndex, LoadStage currentStep) {
      this.startTime = sigTime * 8048431680322168219L;
      this.primaryLabel = primaryLabel;
      this.secondaryLabel = secondaryLabel;
      this.currentIndex = -1864765403 * currentIndex;
      this.currentStep = currentStep;
   }

   synchronized boolean isStateReadyE() {
      return this.currentState.isReady(-6735084862461650343L * this.stateStartTime);
   }

   /**
    * Same progress rule as computeNextIndex. For an interpolated step with endPercent 50 and index
    * 49, it returns 50; at 50, the step falls to the toggle rule or to 100.
    */
   public int computeNextIndexD() {
      if(null == this.currentStep) {
         return 0;
      } else {
         int status = -33197381 * this.currentStep.index;
         if(this.currentStep.interpolated && this.currentIndex * 990948269 < 1274901593 * this.currentStep.endPercent) {
            return 990948269 * this.currentIndex + 1;
         } else if(status >= 0 && status < CacheFlag.states.length - 1) {
            return 864443459 * this.currentStep.startPercent == 990948269 * this.currentIndex?this.currentStep.endPercent * 1274901593:864443459 * this.currentStep.startPercent;
         } else {
            return 100;
         }
      }
   }

   public String getSecondaryLabelAlt() {
      return this.secondaryLabel;
   }

   /**
    * Same effect as requestRedrawAsync: the flag is set between frames and consumed by the next
    * pass.
    */
   synchronized void requestRedraw() {
      this.redrawRequested = true;
   }

   public String getPrimaryLabel(byte ignored) {
      return this.primaryLabel;
   }

   int getTickCountB(int ignored) {
      return -89483721 * this.tickCounter;
   }

   /**
    * Same frame loop as run, with different constant arguments only.
    */
   public void runLoopC() {
      while(!this.stopped) {
         long startNanos = Clock.now(797784268);
         synchronized(this) {
            try {
               this.tickCounter += 166133639;
               if(this.currentState instanceof LoadingScreen) {
                  this.currentState.render(this.redrawRequested, (short) 3169);
               } else {
                  long time = Clock.now(797784268);
                  int alpha;
                  if(null != Canvas2.renderContext && null != this.previousState && this.previousState.getFadeDuration((byte) -23) != 0 && -6735084862461650343L * this.stateStartTime >= time - this.previousState.getFadeDuration((byte) -82)) {
                     alpha = (int)(255L * (time - -6735084862461650343L * this.stateStartTime) / this.previousState.getFadeDuration((byte) -127));
                     int pcol = 255 - alpha;
                     int ncol = alpha << 24 | 16777215;
                     int pcol1 = pcol << 24 | 16777215;
                     BorderRenderer.drawBlackBorders((byte) 33);
                     Canvas2.renderContext.clear(1, 0);
                     AbstractRasterizer pGraphics = Canvas2.renderContext.createRasterizer(390643331 * CacheFileHolder.canvasWidth, 1311449751 * CacheFileHolder.canvasHeight, true, -1325758687);
                     RenderTarget oldTexture = Canvas2.renderContext.createRenderTarget();
                     oldTexture.setIntBuffer(0, pGraphics.getTextureMain());
                     Canvas2.renderContext.bindRenderTarget(oldTexture, -1447172661);
                     this.previousState.render(true, (short) 3169);
                     Canvas2.renderContext.unbindRenderTarget(oldTexture, (byte) 65);
                     pGraphics.drawPoint(0, 0, 0, pcol1, 1);
                     Canvas2.renderContext.bindRenderTarget(oldTexture, -65334892);
                     Canvas2.renderContext.clear(1, 0);
                     this.currentState.render(true, (short) 3169);
                     Canvas2.renderContext.unbindRenderTarget(oldTexture, (byte) 14);
                     pGraphics.drawPoint(0, 0, 0, ncol, 1);
                  } else {
                     if(this.previousState != null) {
                        this.redrawRequested = true;
                        this.previousState.release(816973987);
                        this.previousState = null;
                     }

                     if(this.redrawRequested) {
                        BorderRenderer.drawBlackBorders((byte) -32);
                        if(null != Canvas2.renderContext) {
                           Canvas2.renderContext.clear(1, 0);
                        }
                     }

                     alpha = this.redrawRequested || null != Canvas2.renderContext && Canvas2.renderContext.isRedrawNeeded()?1:0;
                     this.currentState.render(0 != alpha, (short) 3169);
                  }

                  try {
                     if(null != Canvas2.renderContext && !(this.currentState instanceof LoadingScreen)) {
                        Canvas2.renderContext.swapBuffers(108098061);
                     }
                  } catch (CounterException rendererException) {
                     ErrorReporter.reportError(rendererException.getMessage() + HuffmanCodec.clientInstance.getDiagnostics(-81040018), rendererException, 1602061938);
                     RunException.applyStateChange(0, true, -286467409);
                  }
               }

               this.redrawRequested = false;
               if(null != Canvas2.renderContext && !(this.currentState instanceof LoadingScreen) && -33197381 * this.currentStep.index < -33197381 * LoadStage.FINALIZE_ARCHIVES.index) {
                  World.updateCanvasLayout(-2124907490);
               }
            } catch (Exception e) {
               e.printStackTrace();
            }
         }

         long endNanos = Clock.now(797784268);
         int sleepMillis = (int)(20L - (endNanos - startNanos));
         if(sleepMillis > 0) {
            LinkedNode.emitLongDigits(sleepMillis);
         }
      }

   }

   public String getSecondaryLabelB() {
      return this.secondaryLabel;
   }

   public String getSecondaryLabelC() {
      return this.secondaryLabel;
   }

   /**
    * Same frame loop as run, with different constant arguments only.
    */
   public void runLoopD() {
      while(!this.stopped) {
         long startNanos = Clock.now(797784268);
         synchronized(this) {
            try {
               this.tickCounter += 166133639;
               if(this.currentState instanceof LoadingScreen) {
                  this.currentState.render(this.redrawRequested, (short) 3169);
               } else {
                  long time = Clock.now(797784268);
                  int alpha;
                  if(null != Canvas2.renderContext && null != this.previousState && this.previousState.getFadeDuration((byte) -103) != 0 && -6735084862461650343L * this.stateStartTime >= time - this.previousState.getFadeDuration((byte) -75)) {
                     alpha = (int)(255L * (time - -6735084862461650343L * this.stateStartTime) / this.previousState.getFadeDuration((byte) -124));
                     int pcol = 255 - alpha;
                     int ncol = alpha << 24 | 16777215;
                     int pcol1 = pcol << 24 | 16777215;
                     BorderRenderer.drawBlackBorders((byte) -10);
                     Canvas2.renderContext.clear(1, 0);
                     AbstractRasterizer pGraphics = Canvas2.renderContext.createRasterizer(390643331 * CacheFileHolder.canvasWidth, 1311449751 * CacheFileHolder.canvasHeight, true, 660867309);
                     RenderTarget oldTexture = Canvas2.renderContext.createRenderTarget();
                     oldTexture.setIntBuffer(0, pGraphics.getTextureMain());
                     Canvas2.renderContext.bindRenderTarget(oldTexture, -1509123642);
                     this.previousState.render(true, (short) 3169);
                     Canvas2.renderContext.unbindRenderTarget(oldTexture, (byte) 79);
                     pGraphics.drawPoint(0, 0, 0, pcol1, 1);
                     Canvas2.renderContext.bindRenderTarget(oldTexture, -1703698694);
                     Canvas2.renderContext.clear(1, 0);
                     this.currentState.render(true, (short) 3169);
                     Canvas2.renderContext.unbindRenderTarget(oldTexture, (byte) 88);
                     pGraphics.drawPoint(0, 0, 0, ncol, 1);
                  } else {
                     if(this.previousState != null) {
                        this.redrawRequested = true;
                        this.previousState.release(816973987);
                        this.previousState = null;
                     }

                     if(this.redrawRequested) {
                        BorderRenderer.drawBlackBorders((byte) 102);
                        if(null != Canvas2.renderContext) {
                           Canvas2.renderContext.clear(1, 0);
                        }
                     }

                     alpha = this.redrawRequested || null != Canvas2.renderContext && Canvas2.renderContext.isRedrawNeeded()?1:0;
                     this.currentState.render(0 != alpha, (short) 3169);
                  }

                  try {
                     if(null != Canvas2.renderContext && !(this.currentState instanceof LoadingScreen)) {
                        Canvas2.renderContext.swapBuffers(1371919936);
                     }
                  } catch (CounterException rendererException) {
                     ErrorReporter.reportError(rendererException.getMessage() + HuffmanCodec.clientInstance.getDiagnostics(-81040018), rendererException, -1558302553);
                     RunException.applyStateChange(0, true, -1707448062);
                  }
               }

               this.redrawRequested = false;
               if(null != Canvas2.renderContext && !(this.currentState instanceof LoadingScreen) && -33197381 * this.currentStep.index < -33197381 * LoadStage.FINALIZE_ARCHIVES.index) {
                  World.updateCanvasLayout(-451413542);
               }
            } catch (Exception e) {
               e.printStackTrace();
            }
         }

         long endNanos = Clock.now(797784268);
         int sleepMillis = (int)(20L - (endNanos - startNanos));
         if(sleepMillis > 0) {
            LinkedNode.emitLongDigits(sleepMillis);
         }
      }

   }

   public String getPrimaryLabelB() {
      return this.primaryLabel;
   }

   public String getPrimaryLabelC() {
      return this.primaryLabel;
   }

   public String getPrimaryLabelD() {
      return this.primaryLabel;
   }

   public String getPrimaryLabelE() {
      return this.primaryLabel;
   }

   public long getStartTimeB() {
      return 3037138978283550867L * this.startTime;
   }

   public LoadStage getCurrentStepB() {
      return this.currentStep;
   }

   /**
    * Same effect as stopAsync: a lock-free write of the volatile flag.
    */
   void stopNow() {
      this.stopped = true;
   }

   /**
    * Counts how many of ten sprite ids, each held in a static field and read through its own
    * multiplier, archive.hasFileStrict reports as present. The result runs from 0 to 10; for
    * example, 7 when three of them are missing.
    */
   public static int countSetFlags(ArchiveCache archive, int i) {
      int interfaceId = 0;
      if(archive.hasFileStrict(1971653229 * SpriteIds.headIconsId, 1568440615)) {
         ++interfaceId;
      }

      if(archive.hasFileStrict(591663801 * SpriteIds.mapMarkersId, 713422949)) {
         ++interfaceId;
      }

      if(archive.hasFileStrict(1819935483 * SpriteIds.mapFlagId, 718200068)) {
         ++interfaceId;
      }

      if(archive.hasFileStrict(SpriteIds.crossId * -988604819, -330427163)) {
         ++interfaceId;
      }

      if(archive.hasFileStrict(InterfaceRegistry.spriteId * 1535550373, -318509494)) {
         ++interfaceId;
      }

      if(archive.hasFileStrict(ScriptOpcodes2.sharedInt * -865261329, 78622485)) {
         ++interfaceId;
      }

      if(archive.hasFileStrict(SpawnTracker.spawnCount * -1312271805, -298104349)) {
         ++interfaceId;
      }

      if(archive.hasFileStrict(1006259479 * ConnectionEndpoint.lastIndex, 536847481)) {
         ++interfaceId;
      }

      if(archive.hasFileStrict(-1565143333 * MarkerSprites.spriteId, 783908811)) {
         ++interfaceId;
      }

      if(archive.hasFileStrict(ChunkInfo.chunkCount * 101940279, 1282928452)) {
         ++interfaceId;
      }

      return interfaceId;
   }

   /**
    * Delegates straight to StateApplier.apply with its fixed constant.
    */
   public static void applyState(PendingState state, int ignored) {
      StateApplier.apply(state, 1401893268);
   }

   static final void pushScriptValue(ScriptState scriptState, int dummy) {
      // Adjusts the stack pointer and writes into the slot just below it the local entity's
      // coordinate shifted right by 3. That is a division by 8 rounding toward negative infinity,
      // so 1000 gives 125.
      scriptState.intStack[(scriptState.intStackPointer -= 907097457) * 699208815 - 1] = DecoderUtil.localEntity.position.getCoordinate((byte)1) >> 3;
   }

   static final void pushArrayLength(ScriptState scriptState, int dummy) {
      // Moves the pointer to the first of three operands, which are read from consecutive slots as
      // type, definition id and array id.
      scriptState.intStackPointer -= 1573674925;
      int arrayType = scriptState.intStack[scriptState.intStackPointer * 699208815];
      int arrayScript = scriptState.intStack[1 + scriptState.intStackPointer * 699208815];
      int arrayID = scriptState.intStack[scriptState.intStackPointer * 699208815 + 2];
      // A definition id of -1 has nothing to look up, and the script aborts with a bare
      // RuntimeException.
      if(arrayScript == -1) {
         throw new RuntimeException();
      } else {
         ScriptRunner arrayParent = LoadingScreen.objectDefinitionLoader.getDefinitionWithFlags(arrayScript, -570185595);
         // The definition's typeChar must equal the requested type; otherwise the script aborts
         // the same way.
         if(arrayParent.typeChar != arrayType) {
            throw new RuntimeException();
         } else {
            int[] array = arrayParent.getIntArray(arrayID, 1629294173);
            int length = 0;
            // A missing array counts as length 0 rather than an error; a 5-element array gives 5.
            if(null != array) {
               length = array.length;
            }

            // The length goes into the slot below the adjusted pointer, the same write pattern
            // that pushScriptValue uses.
            scriptState.intStack[(scriptState.intStackPointer -= 907097457) * 699208815 - 1] = length;
         }
      }
   }

   static final void pushClientValue(ScriptState scriptState, short dummy) {
      // Reads a world index off the stack. An index outside client.worlds throws
      // ArrayIndexOutOfBoundsException, and a null entry throws NullPointerException at the sizeX
      // read.
      int identityIndex = scriptState.intStack[(scriptState.intStackPointer -= -907097457) * 699208815];
      scriptState.intStack[(scriptState.intStackPointer -= 907097457) * 699208815 - 1] = 642012051 * client.worlds[identityIndex].sizeX;
   }

   static final void invokeClientCommand(ScriptState scriptState, byte dummy) {
      // Applies the stacked value to the current setting and writes the cache file before
      // client.settingsDirty is cleared. If the write throws, the flag stays set.
      ClientState.settings.update(ClientState.settings.currentSetting, scriptState.intStack[(scriptState.intStackPointer -= -907097457) * 699208815], (byte)14);
      IntHashTable.writeCacheFile((byte)65);
      client.settingsDirty = false;
   }

   public static boolean isIntegerText(CharSequence finalCause, int base) {
      // Checks the text in base 10 with the true flag through Counter.isValidInteger; the base
      // argument does not reach that call.
      return Counter.isValidInteger(finalCause, 10, true, (byte)-89);
   }

   static final void setFlagAndRefresh(ScriptState scriptState, byte dummy) {
      // Raises client.refreshRequested first, then calls ConfigFile.setDateCookie; the script
      // state is not touched.
      client.refreshRequested = true;
      ConfigFile.setDateCookie(1374338146);
   }

   public static void runScript(ControlEvent canvasActionEvent, int eventType, int shouldConsume, ScriptEventListener scriptEventListener, int ignored) {
      // Borrows a script state and attaches the listener only for this one execute call. Detaching
      // it afterwards stops the borrowed state from carrying the listener into its next use. If
      // execute throws, the listener stays attached.
      ScriptState scriptState = FileChooserTask.borrowState(-659330724);
      scriptState.eventListener = scriptEventListener;
      ConstantsHolder.execute(canvasActionEvent, eventType, shouldConsume, scriptState, 824766950);
      scriptState.eventListener = null;
   }

   static final void invokeScriptCommand(ScriptState scriptState, byte dummy) {
      int utilityComponentPacked = scriptState.intStack[(scriptState.intStackPointer -= -907097457) * 699208815];
      // The high 16 bits of the packed id select the widget group. For example, 327683 >> 16 = 5,
      // so group 5 is passed along with the widget looked up by the full id.
      CameraController.resetCameraState(AbstractInterfaceOverlay.getWidgetForId(utilityComponentPacked, -315263135), InterfaceRegistry.widgetGroups[utilityComponentPacked >> 16], scriptState, 2146101062);
   }

   public static TracedException wrapException(Throwable cause, String context) {
      TracedException internalException;
      // Wrapping an exception that is already a TracedException keeps the same object and appends
      // to its trace: a trace "load" wrapped with context "init" becomes "load init". Any other
      // Throwable becomes a new TracedException carrying the cause and the context.
      if(cause instanceof TracedException) {
         internalException = (TracedException)cause;
         internalException.trace = internalException.trace + ' ' + context;
      } else {
         internalException = new TracedException(cause, context);
      }

      return internalException;
   }
}
