/**
 * Runs a frame loop that redraws the current loading-screen handler in roughly 20 ms slots and
 * cross-fades from the previous handler after swapTarget replaces it. It also exposes the stage
 * values set by configure, initialize or assign through the step methods and getters. The loop and
 * the writers share target, previousTarget, pending, timestamp and config under the object's lock,
 * while stopped is volatile and is written without the lock. The constructor starts on a
 * LoadingScreen, so config only has to be set before a different handler is swapped in; stop or
 * halt ends any loop at its next check. The static helpers read and write script stack values,
 * count archive files and tag exceptions through wrap.
 */
public class GameThread implements Runnable {
  /**
   * Advanced by a fixed step at the start of every frame under the lock; getCounter, getCounterAlt
   * and getCounterScaled read it back through one shared factor.
   */
  int counter;
  /**
   * Holds the switch time that swapTarget records. The loops and the isReady-style checks read it
   * through the same factor to measure how far the fade has run.
   */
  long timestamp;
  /**
   * Handler drawn on each frame. It starts as a LoadingScreen, and swapTarget replaces it.
   */
  LoadingScreenHandler target;
  /**
   * Outgoing handler kept only while its fade lasts; the loop then disposes it and sets the field
   * back to null.
   */
  LoadingScreenHandler previousTarget;
  /**
   * Asks the next frame for a full redraw. setDirty, markPending and the loop itself (when a fade
   * ends) set it, and each frame that completes clears it.
   */
  boolean pending;
  /**
   * Volatile so that a write from stop or halt, made without the lock, is seen by the loop's check
   * at the top of each iteration.
   */
  volatile boolean stopped;
  /**
   * Stored scaled by configure, initialize or assign, and read back through one factor by
   * getSequence and getSequenceId.
   */
  long sequence;
  String name;
  String label;
  /**
   * Stored scaled by the configure-style methods and read through one factor by getIndex and the
   * step methods, which compare it with the stage's percents.
   */
  int index;
  /**
   * Stage that drives the step methods and decides whether the loops still update the canvas
   * layout; null until a configure-style method runs.
   */
  LoadStage config;

  /**
   * Frame loop for this object's own thread. Each pass takes the lock, draws, swaps buffers and
   * then sleeps out the rest of a 20 ms slot. It returns once stopped reads true at the top of an
   * iteration, so a frame already in progress always finishes first.
   */
  @Override
  public void run() {
    try {
      while (!this.stopped) {
        // The start time is taken before the lock, so any time spent waiting for the lock counts
        // toward the 20 ms slot.
        long start = Clock.currentTimeAdjusted();
        // Holding the lock keeps swapTarget, setDirty and the configure-style methods from
        // changing target, previousTarget, pending or config part-way through a frame.
        synchronized (this) {
          try {
            counter += 166133639;
            // A LoadingScreen target draws with only the pending flag and skips the fade, the
            // buffer swap and the layout update below.
            if (target instanceof LoadingScreen) {
              target.draw(pending, (short) 3169);
            } else {
              long now = Clock.currentTimeAdjusted();
              // cross-fade from the previous screen to the current one while the fade lasts
              if (null != LinkList.dataFile && null != previousTarget && previousTarget.getMinProgress((byte) -120) != 0 && -6735084862461650343L * timestamp >= now - previousTarget.getMinProgress((byte) -53)) {
                // With a getMinProgress value (the fade length here) of 400 and 100 elapsed since
                // the switch, alpha is 255*100/400 = 63 and inverse is 192. The nonzero check
                // above rules out a division by zero, and that condition also keeps the elapsed
                // time at or below the fade length.
                int alpha = (int) (255L * (now - -6735084862461650343L * timestamp) / previousTarget.getMinProgress((byte) -93));
                int inverse = 255 - alpha;
                // The alpha goes in the top byte over white: 63 gives 0x3FFFFFFF for the new
                // handler and 192 gives 0xC0FFFFFF for the old one, so the two weights always add
                // to 255.
                int colorA = alpha << 24 | 0xffffff;
                int colorB = inverse << 24 | 0xffffff;
                ActionHandler.paintBorders((byte) -42);
                LinkList.dataFile.clear(1, 0);
                // A fresh rasterizer sized to the canvas, and a render target backed by its
                // texture, are made on every fade frame. Both handlers draw into that one texture
                // in turn.
                SpriteRenderer model = LinkList.dataFile.createRasterizer(390643331 * CacheFileHolder.canvasPreferredWidth, 1311449751 * CacheFileHolder.canvasHeight, true, 882519196);
                RenderTarget packet = LinkList.dataFile.createRenderTarget();
                packet.setIntBuffer(0, model.getTexture());
                LinkList.dataFile.bindRenderTarget(packet, 937603373);
                // The old handler must be drawn and composited with colorB before the texture is
                // rebound, cleared and reused for the new handler; swapping these steps would lose
                // the old image.
                previousTarget.draw(true, (short) 3169);
                LinkList.dataFile.unbindRenderTarget(packet, (byte) 127);
                model.drawSpriteAlpha(0, 0, 0, colorB, 1);
                LinkList.dataFile.bindRenderTarget(packet, 589399876);
                LinkList.dataFile.clear(1, 0);
                target.draw(true, (short) 3169);
                LinkList.dataFile.unbindRenderTarget(packet, (byte) 18);
                model.drawSpriteAlpha(0, 0, 0, colorA, 1);
              } else {
                // Here the fade is over or cannot run. The old handler is disposed once and
                // dropped, and pending is set so the new handler gets a full redraw on this same
                // frame.
                if (previousTarget != null) {
                  pending = true;
                  previousTarget.dispose(816973987);
                  previousTarget = null;
                }
                // Before a full redraw, the borders are repainted and the screen is cleared, the
                // clear only when a dataFile exists.
                if (pending) {
                  ActionHandler.paintBorders((byte) -47);
                  if (null != LinkList.dataFile) {
                    LinkList.dataFile.clear(1, 0);
                  }
                }
                // The handler is told to redraw fully when pending is set or the dataFile reports
                // that a redraw is needed; otherwise it gets false.
                target.draw(pending || null != LinkList.dataFile && LinkList.dataFile.isRedrawNeeded(), (short) 3169);
              }
              try {
                // Buffers are swapped after either draw path, and only when a dataFile exists.
                if (null != LinkList.dataFile && !(target instanceof LoadingScreen)) {
                  LinkList.dataFile.swapBuffers(841142164);
                }
              } catch (CounterException ex) {
                // A failed swap is reported with the client's error context appended to its
                // message, then applyStateChange runs with 0; the frame still finishes and pending
                // is cleared.
                DefinitionCache2.reportError(ex.getMessage() + HuffmanCodec.clientInstance.getErrorContext(-81040018), ex, -357718146);
                ActionMode.applyStateChange(0, true, -175991602);
              }
            }
            // This line is reached only when nothing before it threw. After a failure, pending
            // stays set, so the next frame asks for a full redraw again.
            pending = false;
            // The stage monitor is updated only while the current stage comes before FINALIZE_ARCHIVES
            // stage.
            if (null != LinkList.dataFile && !(target instanceof LoadingScreen) && config.index * -33197381 < LoadStage.FINALIZE_ARCHIVES.index * -33197381) {
              // The check above reads config, so a non-LoadingScreen target needs config set
              // first; a null config throws NullPointerException into the catch below, which
              // prints it.
              LocationFlags.updateCanvasLayout(102481734);
            }
          } catch (Exception e) {
            // Any exception from a frame is printed and the loop goes on; the lock is released as
            // the block ends, before the sleep.
            e.printStackTrace();
          }
        }
        // keep each iteration at roughly 20 ms
        int sleepMs = (int) (20L - (Clock.currentTimeAdjusted() - start));
        // With 7 ms spent since start, sleepMs is 13. At 20 ms or more it is zero or below, and
        // the next frame starts at once.
        if (sleepMs > 0) {
          TimingUtils.waitForTicks(sleepMs);
        }
      }
      return;
    } catch (RuntimeException e) {
      // Only runtime exceptions from outside the per-frame catch, such as from the clock or the
      // wait, get here. They end the loop and leave wrapped with this method's context.
      throw wrap(e, new StringBuilder().append("hs.run(").append(')').toString());
    }
  }

  /**
   * Takes the lock, so the flag lands between frames; the next frame honours it with a full redraw
   * and then clears it.
   */
  synchronized void setDirty(int unused) {
    try {
      pending = true;
      return;
    } catch (RuntimeException e) {
      throw wrap(e, new StringBuilder().append("hs.c(").append(')').toString());
    }
  }

  /**
   * Returns the next progress value. A null config gives 0. An interpolated stage still below its
   * end advances by one; for example, index 12 with end 40 gives 13. Any stage except the last one
   * in CacheFlag.states switches between start and end: with start 20 and end 40, index 20 gives
   * 40 and any other index gives 20. The last stage, or an out-of-range stage, gives 100.
   */
  public int nextStep() {
    if (null == config) {
      return 0;
    }
    int stepIndex = -33197381 * config.index;
    // An interpolated stage below its end takes precedence, so the start/end toggle is reached
    // only for non-interpolated stages or once index has reached endPercent.
    if (config.interpolated && 990948269 * index < 1274901593 * config.endPercent) {
      return 990948269 * index + 1;
    }
    if (stepIndex >= 0 && stepIndex < CacheFlag.states.length - 1) {
      if (864443459 * config.startPercent == index * 990948269) {
        return config.endPercent * 1274901593;
      }
      return 864443459 * config.startPercent;
    }
    return 100;
  }

  /**
   * Asks the current handler whether it is ready, given the switch time from swapTarget. The lock
   * keeps target and timestamp from changing during the call.
   */
  synchronized boolean isReady(int unused) {
    try {
      return target.isReady(timestamp * -6735084862461650343L);
    } catch (RuntimeException e) {
      throw wrap(e, new StringBuilder().append("hs.b(").append(')').toString());
    }
  }

  /**
   * Keeps the outgoing handler as previousTarget for the loop's cross-fade and records now as the
   * time the fade is measured from. Under the lock, a frame sees either the old pair or the new
   * one.
   */
  synchronized void swapTarget(LoadingScreenHandler target, int unused) {
    try {
      previousTarget = this.target;
      this.target = target;
      timestamp = Clock.currentTimeAdjusted() * 3657950338574765545L;
      return;
    } catch (RuntimeException e) {
      throw wrap(e, new StringBuilder().append("hs.g(").append(')').toString());
    }
  }

  /**
   * Stores all five stage fields together under the lock, so a frame never sees a mix of old and
   * new values. sequence and index are kept scaled and are read back through fixed factors.
   */
  synchronized void configure(long sequence, String label, String name, int index, LoadStage config, int unused) {
    try {
      this.sequence = sequence * 8048431680322168219L;
      this.label = label;
      this.name = name;
      this.index = -1864765403 * index;
      this.config = config;
      return;
    } catch (RuntimeException e) {
      throw wrap(e, new StringBuilder().append("hs.d(").append(')').toString());
    }
  }

  /**
   * Applies the same rule as nextStep, with runtime exceptions wrapped under this method's
   * context. Like nextStep, it reads config and index without the lock.
   */
  public int stepFor(int unused) {
    try {
      if (null == config) {
        return 0;
      }
      int stepIndex = -33197381 * config.index;
      if (config.interpolated && 990948269 * index < 1274901593 * config.endPercent) {
        return 990948269 * index + 1;
      }
      if (stepIndex >= 0 && stepIndex < CacheFlag.states.length - 1) {
        if (864443459 * config.startPercent == index * 990948269) {
          return config.endPercent * 1274901593;
        }
        return 864443459 * config.startPercent;
      }
      return 100;
    } catch (RuntimeException e) {
      throw wrap(e, new StringBuilder().append("hs.i(").append(')').toString());
    }
  }

  /**
   * Gives the same result as nextStep for the same config and index.
   */
  public int peekStep() {
    if (null == config) {
      return 0;
    }
    int stepIndex = -33197381 * config.index;
    if (config.interpolated && 990948269 * index < 1274901593 * config.endPercent) {
      return 990948269 * index + 1;
    }
    if (stepIndex >= 0 && stepIndex < CacheFlag.states.length - 1) {
      if (864443459 * config.startPercent == index * 990948269) {
        return config.endPercent * 1274901593;
      }
      return 864443459 * config.startPercent;
    }
    return 100;
  }

  /**
   * Returns the name from the last configure-style call, or null before any such call.
   */
  public String getName(int unused) {
    try {
      return name;
    } catch (RuntimeException e) {
      throw wrap(e, new StringBuilder().append("hs.k(").append(')').toString());
    }
  }

  /**
   * Reads index through the same factor the step methods use.
   */
  public int getIndex() {
    return index * 990948269;
  }

  /**
   * Reads sequence through one fixed factor. It gives 0 before any configure-style call, because
   * the field starts at zero.
   */
  public long getSequence(int unused) {
    try {
      return 3037138978283550867L * sequence;
    } catch (RuntimeException e) {
      throw wrap(e, new StringBuilder().append("hs.m(").append(')').toString());
    }
  }

  /**
   * Returns the current stage, or null before any configure-style call.
   */
  public LoadStage getConfig(byte unused) {
    try {
      return config;
    } catch (RuntimeException e) {
      throw wrap(e, new StringBuilder().append("hs.f(").append(')').toString());
    }
  }

  /**
   * Only sets the flag and does not wait. A loop in mid-frame finishes that frame and exits at its
   * next check.
   */
  void stop(byte unused) {
    try {
      stopped = true;
      return;
    } catch (RuntimeException e) {
      throw wrap(e, new StringBuilder().append("hs.t(").append(')').toString());
    }
  }

  /**
   * Runs the run loop's steps on the calling thread and blocks until stop or halt. Unlike run, it
   * has no outer catch, so exceptions from outside the frame leave unwrapped.
   */
  public void pump() {
    while (!this.stopped) {
      long start = Clock.currentTimeAdjusted();
      synchronized (this) {
        try {
          counter += 166133639;
          if (target instanceof LoadingScreen) {
            target.draw(pending, (short) 3169);
          } else {
            long now = Clock.currentTimeAdjusted();
            // Same fade window as run: the fade runs only while the time since the switch is at
            // most the old handler's getMinProgress value, and only when that value is nonzero.
            if (null != LinkList.dataFile && null != previousTarget && previousTarget.getMinProgress((byte) -40) != 0 && -6735084862461650343L * timestamp >= now - previousTarget.getMinProgress((byte) -94)) {
              int alpha = (int) (255L * (now - -6735084862461650343L * timestamp) / previousTarget.getMinProgress((byte) -93));
              int inverse = 255 - alpha;
              int colorA = alpha << 24 | 0xffffff;
              int colorB = inverse << 24 | 0xffffff;
              ActionHandler.paintBorders((byte) 20);
              LinkList.dataFile.clear(1, 0);
              SpriteRenderer model = LinkList.dataFile.createRasterizer(390643331 * CacheFileHolder.canvasPreferredWidth, 1311449751 * CacheFileHolder.canvasHeight, true, 257367509);
              RenderTarget packet = LinkList.dataFile.createRenderTarget();
              packet.setIntBuffer(0, model.getTexture());
              LinkList.dataFile.bindRenderTarget(packet, -180985012);
              previousTarget.draw(true, (short) 3169);
              LinkList.dataFile.unbindRenderTarget(packet, (byte) 79);
              model.drawSpriteAlpha(0, 0, 0, colorB, 1);
              LinkList.dataFile.bindRenderTarget(packet, 390402468);
              LinkList.dataFile.clear(1, 0);
              target.draw(true, (short) 3169);
              LinkList.dataFile.unbindRenderTarget(packet, (byte) 86);
              model.drawSpriteAlpha(0, 0, 0, colorA, 1);
            } else {
              if (previousTarget != null) {
                // As in run, ending the fade forces a full redraw of the new handler on this
                // frame.
                pending = true;
                previousTarget.dispose(816973987);
                previousTarget = null;
              }
              if (pending) {
                ActionHandler.paintBorders((byte) 6);
                if (null != LinkList.dataFile) {
                  LinkList.dataFile.clear(1, 0);
                }
              }
              target.draw(pending || null != LinkList.dataFile && LinkList.dataFile.isRedrawNeeded(), (short) 3169);
            }
            try {
              if (null != LinkList.dataFile && !(target instanceof LoadingScreen)) {
                LinkList.dataFile.swapBuffers(-639811080);
              }
            } catch (CounterException ex) {
              DefinitionCache2.reportError(ex.getMessage() + HuffmanCodec.clientInstance.getErrorContext(-81040018), ex, -884366676);
              ActionMode.applyStateChange(0, true, -212418941);
            }
          }
          // Cleared only when the frame got this far without throwing.
          pending = false;
          if (null != LinkList.dataFile && !(target instanceof LoadingScreen) && config.index * -33197381 < LoadStage.FINALIZE_ARCHIVES.index * -33197381) {
            LocationFlags.updateCanvasLayout(-1525062876);
          }
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
      // Sleeps out whatever remains of the 20 ms slot, if anything.
      int sleepMs = (int) (20L - (Clock.currentTimeAdjusted() - start));
      if (sleepMs > 0) {
        TimingUtils.waitForTicks(sleepMs);
      }
    }
  }

  /**
   * Performs the same stores as configure under the lock, without the exception wrapping.
   */
  synchronized void initialize(long sequence, String label, String name, int index, LoadStage config) {
    this.sequence = sequence * 8048431680322168219L;
    this.label = label;
    this.name = name;
    this.index = -1864765403 * index;
    this.config = config;
  }

  /**
   * Another blocking copy of the frame loop. It returns only after stopped is set and gives the
   * lock up between frames.
   */
  public void tick() {
    while (!this.stopped) {
      long start = Clock.currentTimeAdjusted();
      synchronized (this) {
        try {
          counter += 166133639;
          if (target instanceof LoadingScreen) {
            target.draw(pending, (short) 3169);
          } else {
            long now = Clock.currentTimeAdjusted();
            // The fade window opens on the swapTarget time and closes once the old handler's
            // getMinProgress value has elapsed.
            if (null != LinkList.dataFile && null != previousTarget && previousTarget.getMinProgress((byte) -78) != 0 && -6735084862461650343L * timestamp >= now - previousTarget.getMinProgress((byte) -65)) {
              int alpha = (int) (255L * (now - -6735084862461650343L * timestamp) / previousTarget.getMinProgress((byte) -120));
              int inverse = 255 - alpha;
              int colorA = alpha << 24 | 0xffffff;
              int colorB = inverse << 24 | 0xffffff;
              ActionHandler.paintBorders((byte) 66);
              LinkList.dataFile.clear(1, 0);
              SpriteRenderer model = LinkList.dataFile.createRasterizer(390643331 * CacheFileHolder.canvasPreferredWidth, 1311449751 * CacheFileHolder.canvasHeight, true, 2102353500);
              RenderTarget packet = LinkList.dataFile.createRenderTarget();
              packet.setIntBuffer(0, model.getTexture());
              LinkList.dataFile.bindRenderTarget(packet, -376606730);
              previousTarget.draw(true, (short) 3169);
              LinkList.dataFile.unbindRenderTarget(packet, (byte) 124);
              model.drawSpriteAlpha(0, 0, 0, colorB, 1);
              LinkList.dataFile.bindRenderTarget(packet, -1256361671);
              LinkList.dataFile.clear(1, 0);
              target.draw(true, (short) 3169);
              LinkList.dataFile.unbindRenderTarget(packet, (byte) 57);
              model.drawSpriteAlpha(0, 0, 0, colorA, 1);
            } else {
              if (previousTarget != null) {
                // The old handler is disposed exactly once, because it is nulled right after.
                pending = true;
                previousTarget.dispose(816973987);
                previousTarget = null;
              }
              if (pending) {
                ActionHandler.paintBorders((byte) -44);
                if (null != LinkList.dataFile) {
                  LinkList.dataFile.clear(1, 0);
                }
              }
              target.draw(pending || null != LinkList.dataFile && LinkList.dataFile.isRedrawNeeded(), (short) 3169);
            }
            try {
              if (null != LinkList.dataFile && !(target instanceof LoadingScreen)) {
                LinkList.dataFile.swapBuffers(2004207651);
              }
            } catch (CounterException ex) {
              DefinitionCache2.reportError(ex.getMessage() + HuffmanCodec.clientInstance.getErrorContext(-81040018), ex, 1458325916);
              ActionMode.applyStateChange(0, true, -1401372164);
            }
          }
          // A frame that threw before this point leaves pending set for the next frame.
          pending = false;
          if (null != LinkList.dataFile && !(target instanceof LoadingScreen) && config.index * -33197381 < LoadStage.FINALIZE_ARCHIVES.index * -33197381) {
            LocationFlags.updateCanvasLayout(-835190703);
          }
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
      int sleepMs = (int) (20L - (Clock.currentTimeAdjusted() - start));
      if (sleepMs > 0) {
        TimingUtils.waitForTicks(sleepMs);
      }
    }
  }

  /**
   * Returns the same value as getIndex, with runtime exceptions wrapped.
   */
  public int getScaledIndex(int unused) {
    try {
      return index * 990948269;
    } catch (RuntimeException e) {
      throw wrap(e, new StringBuilder().append("hs.n(").append(')').toString());
    }
  }

  /**
   * Starts with a LoadingScreen and no previous handler, so until swapTarget is called the loop
   * takes only the LoadingScreen path and never reads config.
   */
  GameThread() {
    try {
      target = new LoadingScreen();
      previousTarget = null;
      return;
    } catch (RuntimeException e) {
      throw wrap(e, new StringBuilder().append("hs.<init>(").append(')').toString());
    }
  }

  /**
   * Reads counter, which every frame of any loop method advances, through a fixed factor.
   */
  int getCounter() {
    return -89483721 * counter;
  }

  /**
   * Returns the same value as getCounter.
   */
  int getCounterAlt() {
    return -89483721 * counter;
  }

  /**
   * Returns the same value as getIndex.
   */
  public int getOffset() {
    return index * 990948269;
  }

  /**
   * Applies the same rule as nextStep.
   */
  public int findStep() {
    if (null == config) {
      return 0;
    }
    int stepIndex = -33197381 * config.index;
    if (config.interpolated && 990948269 * index < 1274901593 * config.endPercent) {
      return 990948269 * index + 1;
    }
    if (stepIndex >= 0 && stepIndex < CacheFlag.states.length - 1) {
      if (864443459 * config.startPercent == index * 990948269) {
        return config.endPercent * 1274901593;
      }
      return 864443459 * config.startPercent;
    }
    return 100;
  }

  /**
   * Performs the same check as isReady, under the lock.
   */
  synchronized boolean canProceed() {
    return target.isReady(timestamp * -6735084862461650343L);
  }

  /**
   * Performs the same check as isReady.
   */
  synchronized boolean isAvailable() {
    return target.isReady(timestamp * -6735084862461650343L);
  }

  /**
   * Performs the same check as isReady.
   */
  synchronized boolean isOpen() {
    return target.isReady(timestamp * -6735084862461650343L);
  }

  /**
   * Performs the same stores as configure under the lock.
   */
  synchronized void assign(long sequence, String label, String name, int index, LoadStage config) {
    this.sequence = sequence * 8048431680322168219L;
    this.label = label;
    this.name = name;
    this.index = -1864765403 * index;
    this.config = config;
  }

  /**
   * Performs the same check as isReady: it asks the handler, and does not read pending.
   */
  synchronized boolean isPending() {
    return target.isReady(timestamp * -6735084862461650343L);
  }

  /**
   * Applies the same rule as nextStep.
   */
  public int calcStep() {
    if (null == config) {
      return 0;
    }
    int stepIndex = -33197381 * config.index;
    if (config.interpolated && 990948269 * index < 1274901593 * config.endPercent) {
      return 990948269 * index + 1;
    }
    if (stepIndex >= 0 && stepIndex < CacheFlag.states.length - 1) {
      if (864443459 * config.startPercent == index * 990948269) {
        return config.endPercent * 1274901593;
      }
      return 864443459 * config.startPercent;
    }
    return 100;
  }

  /**
   * Returns name, as getName does.
   */
  public String getTitle() {
    return name;
  }

  /**
   * Has the same effect as setDirty.
   */
  synchronized void markPending() {
    pending = true;
  }

  /**
   * Returns the label from the last configure-style call, or null before any such call.
   */
  public String getLabel(byte unused) {
    try {
      return label;
    } catch (RuntimeException e) {
      throw wrap(e, new StringBuilder().append("hs.q(").append(')').toString());
    }
  }

  /**
   * Returns the same value as getCounter, with runtime exceptions wrapped.
   */
  int getCounterScaled(int unused) {
    try {
      return -89483721 * counter;
    } catch (RuntimeException e) {
      throw wrap(e, new StringBuilder().append("hs.y(").append(')').toString());
    }
  }

  /**
   * Another blocking copy of the frame loop, ended only by stop or halt.
   */
  public void drain() {
    while (!this.stopped) {
      long start = Clock.currentTimeAdjusted();
      synchronized (this) {
        try {
          counter += 166133639;
          if (target instanceof LoadingScreen) {
            target.draw(pending, (short) 3169);
          } else {
            long now = Clock.currentTimeAdjusted();
            if (null != LinkList.dataFile && null != previousTarget && previousTarget.getMinProgress((byte) -23) != 0 && -6735084862461650343L * timestamp >= now - previousTarget.getMinProgress((byte) -82)) {
              // The division is safe because the condition above requires a nonzero getMinProgress
              // value.
              int alpha = (int) (255L * (now - -6735084862461650343L * timestamp) / previousTarget.getMinProgress((byte) -127));
              int inverse = 255 - alpha;
              int colorA = alpha << 24 | 0xffffff;
              int colorB = inverse << 24 | 0xffffff;
              ActionHandler.paintBorders((byte) 33);
              LinkList.dataFile.clear(1, 0);
              SpriteRenderer model = LinkList.dataFile.createRasterizer(390643331 * CacheFileHolder.canvasPreferredWidth, 1311449751 * CacheFileHolder.canvasHeight, true, -1325758687);
              RenderTarget packet = LinkList.dataFile.createRenderTarget();
              packet.setIntBuffer(0, model.getTexture());
              LinkList.dataFile.bindRenderTarget(packet, -1447172661);
              previousTarget.draw(true, (short) 3169);
              LinkList.dataFile.unbindRenderTarget(packet, (byte) 65);
              model.drawSpriteAlpha(0, 0, 0, colorB, 1);
              LinkList.dataFile.bindRenderTarget(packet, -65334892);
              LinkList.dataFile.clear(1, 0);
              target.draw(true, (short) 3169);
              LinkList.dataFile.unbindRenderTarget(packet, (byte) 14);
              model.drawSpriteAlpha(0, 0, 0, colorA, 1);
            } else {
              if (previousTarget != null) {
                // The new handler gets a full redraw on the frame where the fade ends.
                pending = true;
                previousTarget.dispose(816973987);
                previousTarget = null;
              }
              if (pending) {
                ActionHandler.paintBorders((byte) -32);
                if (null != LinkList.dataFile) {
                  LinkList.dataFile.clear(1, 0);
                }
              }
              target.draw(pending || null != LinkList.dataFile && LinkList.dataFile.isRedrawNeeded(), (short) 3169);
            }
            try {
              if (null != LinkList.dataFile && !(target instanceof LoadingScreen)) {
                LinkList.dataFile.swapBuffers(108098061);
              }
            } catch (CounterException ex) {
              DefinitionCache2.reportError(ex.getMessage() + HuffmanCodec.clientInstance.getErrorContext(-81040018), ex, 1602061938);
              ActionMode.applyStateChange(0, true, -286467409);
            }
          }
          // Each completed frame clears pending.
          pending = false;
          if (null != LinkList.dataFile && !(target instanceof LoadingScreen) && config.index * -33197381 < LoadStage.FINALIZE_ARCHIVES.index * -33197381) {
            LocationFlags.updateCanvasLayout(-2124907490);
          }
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
      int sleepMs = (int) (20L - (Clock.currentTimeAdjusted() - start));
      if (sleepMs > 0) {
        TimingUtils.waitForTicks(sleepMs);
      }
    }
  }

  /**
   * Returns name, as getName does.
   */
  public String getKey() {
    return name;
  }

  /**
   * Returns name, as getName does.
   */
  public String getDescription() {
    return name;
  }

  /**
   * Another blocking copy of the frame loop. Each pass holds the lock only while drawing, not
   * while sleeping.
   */
  public void process() {
    while (!this.stopped) {
      long start = Clock.currentTimeAdjusted();
      synchronized (this) {
        try {
          counter += 166133639;
          if (target instanceof LoadingScreen) {
            target.draw(pending, (short) 3169);
          } else {
            long now = Clock.currentTimeAdjusted();
            if (null != LinkList.dataFile && null != previousTarget && previousTarget.getMinProgress((byte) -103) != 0 && -6735084862461650343L * timestamp >= now - previousTarget.getMinProgress((byte) -75)) {
              // Worked case: a fade length of 400 with 200 elapsed gives alpha 127 and inverse
              // 128.
              int alpha = (int) (255L * (now - -6735084862461650343L * timestamp) / previousTarget.getMinProgress((byte) -124));
              int inverse = 255 - alpha;
              int colorA = alpha << 24 | 0xffffff;
              int colorB = inverse << 24 | 0xffffff;
              ActionHandler.paintBorders((byte) -10);
              LinkList.dataFile.clear(1, 0);
              SpriteRenderer model = LinkList.dataFile.createRasterizer(390643331 * CacheFileHolder.canvasPreferredWidth, 1311449751 * CacheFileHolder.canvasHeight, true, 660867309);
              RenderTarget packet = LinkList.dataFile.createRenderTarget();
              packet.setIntBuffer(0, model.getTexture());
              LinkList.dataFile.bindRenderTarget(packet, -1509123642);
              previousTarget.draw(true, (short) 3169);
              LinkList.dataFile.unbindRenderTarget(packet, (byte) 79);
              model.drawSpriteAlpha(0, 0, 0, colorB, 1);
              LinkList.dataFile.bindRenderTarget(packet, -1703698694);
              LinkList.dataFile.clear(1, 0);
              target.draw(true, (short) 3169);
              LinkList.dataFile.unbindRenderTarget(packet, (byte) 88);
              model.drawSpriteAlpha(0, 0, 0, colorA, 1);
            } else {
              if (previousTarget != null) {
                // Dropping the old handler here ends the fade for good, since the window check
                // needs a non-null previousTarget.
                pending = true;
                previousTarget.dispose(816973987);
                previousTarget = null;
              }
              if (pending) {
                ActionHandler.paintBorders((byte) 102);
                if (null != LinkList.dataFile) {
                  LinkList.dataFile.clear(1, 0);
                }
              }
              target.draw(pending || null != LinkList.dataFile && LinkList.dataFile.isRedrawNeeded(), (short) 3169);
            }
            try {
              if (null != LinkList.dataFile && !(target instanceof LoadingScreen)) {
                LinkList.dataFile.swapBuffers(1371919936);
              }
            } catch (CounterException ex) {
              DefinitionCache2.reportError(ex.getMessage() + HuffmanCodec.clientInstance.getErrorContext(-81040018), ex, -1558302553);
              ActionMode.applyStateChange(0, true, -1707448062);
            }
          }
          // Cleared only if nothing threw earlier in the frame.
          pending = false;
          if (null != LinkList.dataFile && !(target instanceof LoadingScreen) && config.index * -33197381 < LoadStage.FINALIZE_ARCHIVES.index * -33197381) {
            LocationFlags.updateCanvasLayout(-451413542);
          }
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
      // Keeps the frame rate near 50 per second when frames take under 20 ms.
      int sleepMs = (int) (20L - (Clock.currentTimeAdjusted() - start));
      if (sleepMs > 0) {
        TimingUtils.waitForTicks(sleepMs);
      }
    }
  }

  /**
   * Returns label, as getLabel does.
   */
  public String getLabelText() {
    return label;
  }

  /**
   * Returns label, as getLabel does.
   */
  public String getLabelAlt() {
    return label;
  }

  /**
   * Returns label, as getLabel does.
   */
  public String getLabelFull() {
    return label;
  }

  /**
   * Returns label, as getLabel does.
   */
  public String getLabelShort() {
    return label;
  }

  /**
   * Returns the same value as getSequence.
   */
  public long getSequenceId() {
    return 3037138978283550867L * sequence;
  }

  /**
   * Returns config, as getConfig does.
   */
  public LoadStage getState() {
    return config;
  }

  /**
   * Has the same effect as stop.
   */
  void halt() {
    stopped = true;
  }

  /**
   * Counts how many of ten file ids, read from static fields through fixed factors, the archive
   * holds according to hasFileStrict. The result runs from 0 to 10, and an id held by two of the
   * fields is counted twice.
   */
  public static int countFlags(ArchiveCache archive, int unused) {
    try {
      int count = 0;
      if (archive.hasFileStrict(MinimapHints.headIconsId * 1971653229, 1568440615)) {
        count++;
      }
      if (archive.hasFileStrict(MinimapHints.mapMarkersId * 591663801, 713422949)) {
        count++;
      }
      if (archive.hasFileStrict(1819935483 * MinimapHints.mapFlagId, 718200068)) {
        count++;
      }
      if (archive.hasFileStrict(MinimapHints.crossId * -988604819, -330427163)) {
        count++;
      }
      if (archive.hasFileStrict(MinimapHints.mapDotsId * 1535550373, -318509494)) {
        count++;
      }
      if (archive.hasFileStrict(ShapeMask.sharedInt * -865261329, 78622485)) {
        count++;
      }
      if (archive.hasFileStrict(MinimapHints.floorShadowsId * -1312271805, -298104349)) {
        count++;
      }
      if (archive.hasFileStrict(1006259479 * ConnectionEndpoint.lastIndex, 536847481)) {
        count++;
      }
      if (archive.hasFileStrict(-1565143333 * SceneLoader.frameCounter, 783908811)) {
        count++;
      }
      if (archive.hasFileStrict(MinimapHints.mapEdgeId * 101940279, 1282928452)) {
        count++;
      }
      return count;
    } catch (RuntimeException e) {
      throw wrap(e, new StringBuilder().append("hs.d(").append(')').toString());
    }
  }

  /**
   * Hands the component to AudioSink.queue; runtime failures come back wrapped with this method's
   * context.
   */
  public static void submit(ComponentSync component, int unused) {
    try {
      AudioSink.queue(component, 1401893268);
    } catch (RuntimeException e) {
      throw wrap(e, new StringBuilder().append("hs.y(").append(')').toString());
    }
  }

  /**
   * Writes the slotsA setting shifted right by 3 into the int stack slot the adjusted pointer
   * selects. A value of 29 gives 3, and a negative value stays negative because >> keeps the sign.
   */
  static final void pushShiftedValue(ScriptState frame, int unused) {
    try {
      frame.intStack[(frame.intStackPointer -= 907097457) * 699208815 - 1] = ClientState.settings.slotsA.getValue((byte) 1) >> 3;
    } catch (RuntimeException e) {
      throw wrap(e, new StringBuilder().append("hs.wa(").append(')').toString());
    }
  }

  /**
   * Reads three stack ints: the expected value type, an enum id and a value. An id of -1, or an
   * enum whose valueType differs from the expected one, throws, and wrap tags the exception. The
   * stack then receives the number of keys that map to the value, 0 when there are none; keys {4,
   * 9, 11} give 3.
   */
  static final void pushArrayLength(ScriptState frame, int unused) {
    try {
      frame.intStackPointer -= 1573674925;
      int expected = frame.intStack[frame.intStackPointer * 699208815];
      int id = frame.intStack[1 + frame.intStackPointer * 699208815];
      int slot = frame.intStack[699208815 * frame.intStackPointer + 2];
      if (id == -1) {
        throw new RuntimeException();
      }
      ScriptRunner flags = LoadingScreen.objectDefinitionLoader.getEnumDefinition(id, -570185595);
      if (flags.valueType != expected) {
        throw new RuntimeException();
      }
      int[] data = flags.getKeysForValue(slot, 1629294173);
      int length = 0;
      if (null != data) {
        length = data.length;
      }
      frame.intStack[(frame.intStackPointer -= 907097457) * 699208815 - 1] = length;
    } catch (RuntimeException e) {
      throw wrap(e, new StringBuilder().append("hs.wt(").append(')').toString());
    }
  }

  /**
   * Reads a slot number from the stack and writes back that tracked slot's sizeX, read through a
   * fixed factor.
   */
  static final void pushClientSlot(ScriptState frame, short unused) {
    try {
      int slot = frame.intStack[(frame.intStackPointer -= -907097457) * 699208815];
      // A slot outside trackedSlots throws ArrayIndexOutOfBoundsException, and that exception is
      // wrapped below.
      frame.intStack[(frame.intStackPointer -= 907097457) * 699208815 - 1] = 642012051 * client.trackedSlots[slot].sizeX;
    } catch (RuntimeException e) {
      throw wrap(e, new StringBuilder().append("hs.aai(").append(')').toString());
    }
  }

  /**
   * Reads one stack value and hands it, with the bounties setting, to readPacketData, then writes
   * the cache file.
   */
  static final void resetDispatch(ScriptState frame, byte unused) {
    try {
      ClientState.settings.readPacketData(ClientState.settings.bounties, frame.intStack[(frame.intStackPointer -= -907097457) * 699208815], (byte) 14);
      IntHashTable.writeCacheFile((byte) 65);
      // Clears the settings-changed flag only after the new setting has been applied and saved.
      client.settingsDirty = false;
    } catch (RuntimeException e) {
      throw wrap(e, new StringBuilder().append("hs.amg(").append(')').toString());
    }
  }

  /**
   * Delegates to Counter.isValidInteger with radix 10 and returns its answer for the sequence.
   */
  public static boolean matchesPattern(CharSequence sequence, int unused) {
    try {
      return Counter.isValidInteger(sequence, 10, true, (byte) -89);
    } catch (RuntimeException e) {
      throw wrap(e, new StringBuilder().append("hs.b(").append(')').toString());
    }
  }

  /**
   * Sets autoSave before calling setUsageCookie; the frame is not read.
   */
  static final void enableEvent(ScriptState frame, byte unused) {
    try {
      client.autoSave = true;
      ArchiveLoader.setUsageCookie(1374338146);
    } catch (RuntimeException e) {
      throw wrap(e, new StringBuilder().append("hs.amr(").append(')').toString());
    }
  }

  /**
   * Gets a frame from allocateState and attaches location only for the ScriptRunner.execute call,
   * then clears it so the frame no longer holds it. If execute throws, the clearing is skipped and
   * the exception leaves wrapped.
   */
  public static void executeScript(ControlEvent event, int first, int second, SceneEntityBase location, int dummy) {
    try {
      ScriptState frame = FileChooserTask.allocateState(-659330724);
      frame.location = location;
      ScriptRunner.execute(event, first, second, frame, 824766950);
      frame.location = null;
    } catch (RuntimeException e) {
      throw wrap(e, new StringBuilder().append("hs.k(").append(')').toString());
    }
  }

  /**
   * Reads one packed value from the stack. The whole value looks up the widget, and its top 16
   * bits index scriptContexts, so 327683 (5 << 16 | 3) uses entry 5. A top part past the array's
   * end throws, and the exception is wrapped.
   */
  static final void dispatchCall(ScriptState frame, byte unused) {
    try {
      int value = frame.intStack[(frame.intStackPointer -= -907097457) * 699208815];
      BoundedCache.resetSequenceState(AbstractInterfaceOverlay.getWidgetForId(value, -315263135), PackedBitsChange.scriptContexts[value >> 16], frame, 2146101062);
    } catch (RuntimeException e) {
      throw wrap(e, new StringBuilder().append("hs.ik(").append(')').toString());
    }
  }

  // Appends the context to an already traced exception, or wraps the throwable in a new one.
  public static TracedException wrap(Throwable cause, String message) {
    // The trace grows by a space and the new context, so an exception first tagged "hs.b()" and
    // then wrapped by run reads "hs.b() hs.run()". A cause that is not a TracedException is
    // wrapped once, and later calls only append to it.
    try {
      TracedException wrapped;
      if (cause instanceof TracedException) {
        wrapped = (TracedException) cause;
        wrapped.trace = wrapped.trace + ' ' + message;
      } else {
        wrapped = new TracedException(cause, message);
      }
      return wrapped;
    } catch (RuntimeException e) {
      throw wrap(e, new StringBuilder().append("hs.c(").append(')').toString());
    }
  }
}
