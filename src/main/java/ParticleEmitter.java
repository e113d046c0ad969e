/**
 * Spawns particles over a triangle read from box and keeps the corners of the current and previous
 * frames in two CacheKey buffers that swap roles whenever the triangle moves.
 */
public class ParticleEmitter {

    /**
     * Definition that supplies every spawn parameter read below: rate, spreads, sizes, lifetime,
     * colours and layer. The constructor may replace it once with the clipMask target at low
     * detail.
     */
    LocType locType;
    /**
     * Count for the last emit call: particles advanced plus particles spawned. Each emit call
     * resets it to zero at its start and adds it to LocalEntityRegistry.readCount at its end.
     */
    int particleCount;
    /**
     * True while all three corners coincide. Only refreshState and refreshStateFromSource set or
     * clear it, and while it is true every emit call skips spawning.
     */
    boolean degenerate;
    /**
     * Source of the nine corner coordinates. The constructor, both refresh methods and the refill
     * after a buffer swap all read it.
     */
    BoundingBox box;
    /**
     * Holds the constructor's time multiplied by a constant. The emit methods multiply it by
     * another constant before subtracting it from time, so it must be written and read only in
     * those paired forms.
     */
    long startTime;
    /**
     * When true, every emit call turns spawning off, but live particles are still advanced and
     * counted.
     */
    boolean disabled;
    /**
     * Corners being used this frame; the emit methods reload it from box after a swap.
     */
    CacheKey currentKey;
    /**
     * Corners of the last frame the triangle differed; set equal to currentKey whenever the motion
     * between frames should count as none.
     */
    CacheKey previousKey;
    EntityTracker tracker;
    /**
     * Fractional spawn budget in 1/64 of a particle; 64 units make one particle.
     */
    int spawnRemainder;
    /**
     * Live particles of this emitter. The emit methods advance each one and the render methods
     * draw each one, and both walk it with takeFirst then nextCursor.
     */
    NodeDeque particles;
    /**
     * False until the direction has been computed once, so the first visible frame computes it
     * even if the centre matches the zero-initialised cache.
     */
    boolean velocityReady;

    /**
     * Cached unit emission direction (triangle normal), recomputed only when the triangle's centre
     * moves.
     */
    int velocityX;
    int velocityY;
    int velocityZ;
    /**
     * Yaw and pitch spread window in sine-table units, filled only when the type sets yawMax or
     * pitchMax.
     */
    int yawBase;
    /**
     * pitchBase and pitchRange work like yawBase and yawRange, but the spawn loop wraps pitch
     * indices at 8192 instead of 16384.
     */
    int pitchBase;
    int yawRange;
    int pitchRange;

    /**
     * Picks the definition, seeds the spawn budget, loads the triangle, then makes previousKey
     * equal to currentKey. refreshState must run before that copy, or previousKey would hold the
     * zero defaults instead of the loaded corners.
     */
    ParticleEmitter(RenderToolkit context, BoundingBox box, EntityTracker tracker, long time) {
        // Starts enabled and with an empty spawn budget; the budget gets its random start a few
        // lines below.
        disabled = false;
        spawnRemainder = 0;
        // Two separate buffers are needed because the emit methods swap the references rather than
        // copying; one shared object would make current and previous always equal.
        currentKey = new CacheKey();
        previousKey = new CacheKey();
        // degenerate starts false so that, if the first refreshState finds a proper triangle, its
        // else-if branch does not run and the constructor's own copy fills previousKey instead.
        degenerate = false;
        velocityReady = false;

        // box must be non-null, since the constructor reads it straight away for both the
        // definition and the corners.
        this.box = box;
        this.tracker = tracker;
        // Stores the creation time; the emit methods subtract it to get the time since start for
        // the on/off cycle.
        startTime = time * 3570356150361482401L;
        // locType is fetched from box only here; later changes to what box.getTemplate returns do
        // not reach this emitter.
        locType = this.box.getTemplate(1179222911);

        // At low detail a type with a clipMask other than -1 is replaced by the definition that
        // clipMask points to.
        if (!context.isHighDetail() && -1 != -1778919529 * locType.clipMask) {
            // The replacement is fetched once by the clipMask value; if that definition has its
            // own clipMask, it is not followed further.
            locType = LabelBounds.getDefinition(-1778919529 * locType.clipMask, (byte) 48);
        }

        // Must exist before the first emit or render call, since every one of them walks it.
        particles = new NodeDeque();
        // Starts the budget at a random 0..63 sixty-fourths, so the first particle can appear
        // before a full 64 units accrue.
        spawnRemainder = (int) (1195138127 * spawnRemainder + Math.random() * 64.0) * -1103283537;

        // Loads the triangle from box and sets the degenerate flag before the first emit call.
        refreshState(223221711);

        // Previous corners equal current ones, so the first frame has no movement to report.
        previousKey.fieldA = 1 * currentKey.fieldA;
        previousKey.fieldH = 1 * currentKey.fieldH;
        previousKey.fieldC = currentKey.fieldC * 1;
        previousKey.fieldB = 1 * currentKey.fieldB;
        previousKey.fieldD = 1 * currentKey.fieldD;
        previousKey.fieldE = currentKey.fieldE * 1;
        previousKey.fieldF = currentKey.fieldF * 1;
        previousKey.fieldI = 1 * currentKey.fieldI;
        previousKey.fieldG = currentKey.fieldG * 1;
    }

    // Copies the emitter triangle from the source and flags it when all three corners coincide.
    void refreshState(int ignored) {
        // Corners come from box in this order: A, H, C, then B, D, E, then F, I, G.
        currentKey.fieldA = box.fieldC * -1813332727;
        currentKey.fieldH = box.fieldD * -944950731;
        currentKey.fieldC = box.fieldE * -1420671405;
        currentKey.fieldB = 680295931 * box.fieldF;
        currentKey.fieldD = -1650381107 * box.fieldG;
        currentKey.fieldE = box.fieldH * 53785333;
        currentKey.fieldF = -301171243 * box.fieldI;
        currentKey.fieldI = 1250123585 * box.fieldB;
        currentKey.fieldG = -2099548545 * box.fieldA;

        // All three corners coincide, so there is no area to spawn over and no normal; emitting
        // stays off while this holds.
        if (1592878215 * currentKey.fieldA == 317470439 * currentKey.fieldB && 317470439 * currentKey.fieldB == 1814874541 * currentKey.fieldF && currentKey.fieldH * -1339376411 == -1592953015 * currentKey.fieldD && -1592953015 * currentKey.fieldD == -294767815 * currentKey.fieldI && -1670086619 * currentKey.fieldC == -329829545 * currentKey.fieldE && -329829545 * currentKey.fieldE == 1601282359 * currentKey.fieldG) {
            // Once set, only a later refresh that finds distinct corners clears it; the emit
            // methods never clear it.
            degenerate = true;
        } else if (degenerate) {
            // Leaving the degenerate state snaps previousKey to the new corners, so the next emit
            // call's comparison does not treat the jump from the collapsed point to the real
            // triangle as motion.
            degenerate = false;
            previousKey.fieldA = 1 * currentKey.fieldA;
            previousKey.fieldH = 1 * currentKey.fieldH;
            previousKey.fieldC = 1 * currentKey.fieldC;
            previousKey.fieldB = 1 * currentKey.fieldB;
            previousKey.fieldD = 1 * currentKey.fieldD;
            previousKey.fieldE = currentKey.fieldE * 1;
            previousKey.fieldF = currentKey.fieldF * 1;
            previousKey.fieldI = 1 * currentKey.fieldI;
            previousKey.fieldG = currentKey.fieldG * 1;
        }
    }

    /**
     * Advances live particles by elapsed, then, if spawning is allowed, adds new ones on the
     * triangle and counts both towards the shared tally. isOnScreen is only a request; any gate
     * below can turn spawning off.
     */
    void emitParticles(RenderToolkit context, long time, int elapsed, boolean isOnScreen) {
        // Gates run in order and the first that applies wins. Each only clears isOnScreen, so the
        // particle update loop below still runs for disabled or hidden emitters.
        if (disabled) {
            isOnScreen = false;
        } else if (-1220097127 * LocalEntityRegistry.indexBitsSeed < 235451875 * locType.wallTypeId) {
            // Spawning is off while the registry's indexBitsSeed value is below this definition's
            // wallTypeId value, so a definition with a higher wallTypeId needs a higher registry
            // setting to emit.
            isOnScreen = false;
        } else if (597279981 * LocalEntityRegistry.lastReadCount > CipheredBitBuffer.bitMasks[-1220097127 * LocalEntityRegistry.indexBitsSeed]) {
            // Spawning is off when lastReadCount exceeds the bitMasks entry selected by
            // indexBitsSeed; readCount is the tally this method adds to at its end.
            isOnScreen = false;
        } else if (degenerate) {
            isOnScreen = false;
        } else if (-1 != 1557922319 * locType.shadowLevel) {
            // Reached only when shadowLevel is not -1. With -1 the timing gate is skipped, and the
            // emitter spawns whenever the earlier gates pass.
            int timeSinceStart = (int) (time - startTime * 466297816994643809L);
            // Without castsShadow the cycle plays once, and once past its length spawning stops
            // for good. Example: cycle 1000 and 1250 since start stops it, while the ambient
            // checks below still see the unwrapped 1250 and can only leave it off.
            if (!locType.castsShadow && timeSinceStart > 1557922319 * locType.shadowLevel) {
                isOnScreen = false;
            } else {
                // With castsShadow the time wraps, so the on/off pattern repeats each cycle. A
                // time of exactly one cycle is not past it, so it wraps to 0.
                timeSinceStart %= locType.shadowLevel * 1557922319;
            }

            // ambientLevel splits the cycle into an off part then an on part, or the reverse when
            // ambientInverted. Example: cycle 1000, ambientLevel 300, not inverted; time 1250
            // wraps to 250 and is off, time 1400 wraps to 400 and is on.
            if (!locType.hasAmbientLight && timeSinceStart < 114777963 * locType.ambientLevel) {
                isOnScreen = false;
            }

            // hasAmbientLight puts the on part first and the off part from ambientLevel to the end
            // of the cycle. Example: cycle 1000 and ambientLevel 300; 250 is on, 400 is off.
            if (locType.hasAmbientLight && timeSinceStart >= 114777963 * locType.ambientLevel) {
                isOnScreen = false;
            }
        }

        // The count is rebuilt each call: every particle advanced here plus every one spawned
        // below.
        particleCount = 0;
        Particle particle;
        for (particle = (Particle) particles.takeFirst(74859048); particle != null; particle = (Particle) particles.nextCursor(1592610064)) {
            // Each live particle is advanced by the full elapsed, whether or not spawning is on.
            particle.update(time, elapsed);
            // Counts this particle toward particleCount.
            particleCount += 478915811;
        }

        // Direction caching and budget accrual run only when spawning stayed on. While it is off,
        // spawnRemainder does not grow, so no backlog builds up.
        if (isOnScreen) {
            // Centroid of the three corners by integer division, which truncates toward zero.
            // Example: x corners 0, 10 and 21 sum to 31 and give 10.
            int centerX = (317470439 * currentKey.fieldB + 1592878215 * currentKey.fieldA + currentKey.fieldF * 1814874541) / 3;
            int centerY = (currentKey.fieldH * -1339376411 + -1592953015 * currentKey.fieldD + -294767815 * currentKey.fieldI) / 3;
            int centerZ = (currentKey.fieldC * -1670086619 + currentKey.fieldE * -329829545 + currentKey.fieldG * 1601282359) / 3;
            // The direction depends only on the corners, so it is recomputed only when the centre
            // moves or has never been computed.
            if (centerX != currentKey.hashA * 598189091 || centerY != currentKey.hashB * -1248352503 || centerZ != currentKey.hashC * -1371741287 || !velocityReady) {
                // Stores the new centre before the computation, so the next call skips this block
                // unless the centre moves again.
                currentKey.hashA = centerX * 2037918603;
                currentKey.hashB = centerY * -336980167;
                currentKey.hashC = centerZ * 2027143337;

                // Edge vectors A→B and A→C; their cross product below is the triangle normal.
                int dx1 = 317470439 * currentKey.fieldB - 1592878215 * currentKey.fieldA;
                int dy1 = -1592953015 * currentKey.fieldD - -1339376411 * currentKey.fieldH;
                int dz1 = -329829545 * currentKey.fieldE - currentKey.fieldC * -1670086619;
                int dx2 = 1814874541 * currentKey.fieldF - 1592878215 * currentKey.fieldA;
                int dy2 = currentKey.fieldI * -294767815 - -1339376411 * currentKey.fieldH;
                int dz2 = 1601282359 * currentKey.fieldG - currentKey.fieldC * -1670086619;

                // Triangle normal, halved until every component fits in [-32767, 32767].
                velocityX = (dz2 * dy1 - dz1 * dy2) * 1398127445;
                velocityY = (dz1 * dx2 - dz2 * dx1) * -1672044231;
                velocityZ = (dx1 * dy2 - dx2 * dy1) * -754606597;
                // Shifting all three components together keeps the direction while shrinking the
                // magnitude.
                while (velocityX * -256873987 > Short.MAX_VALUE || velocityY * 597163273 > Short.MAX_VALUE || velocityZ * -1984895693 > Short.MAX_VALUE || velocityX * -256873987 < -Short.MAX_VALUE || velocityY * 597163273 < -Short.MAX_VALUE || velocityZ * -1984895693 < -Short.MAX_VALUE) {
                    // Arithmetic shift rounds toward negative infinity, so -3 becomes -2. Example:
                    // a normal of (100000, 40000, 0) halves twice, to (25000, 10000, 0).
                    velocityX = (-256873987 * velocityX >> 1) * 1398127445;
                    velocityY = -1672044231 * (velocityY * 597163273 >> 1);
                    velocityZ = -754606597 * (velocityZ * -1984895693 >> 1);
                }

                // Euclidean length of the reduced normal, truncated to int by the cast.
                int length = (int) Math.sqrt(velocityZ * -1984895693 * (velocityZ * -1984895693) + (velocityX * -256873987 * (velocityX * -256873987) + velocityY * 597163273 * (velocityY * 597163273)));
                // A zero-length normal would otherwise divide by zero below.
                if (length <= 0) {
                    length = 1;
                }

                // Dividing by the length removes the dependence on triangle size, so a large
                // triangle and a small one with the same orientation emit alike.
                velocityX = 1145968131 * velocityX / length * 1398127445;
                velocityY = -1672044231 * (velocityY * -622034185 / length);
                velocityZ = -754606597 * (velocityZ * -387409203 / length);
                // Only definitions with a positive yawMax or pitchMax get a spread. Otherwise the
                // spread fields keep earlier values, and each spawn uses the normal itself.
                if (locType.yawMax > 0 || locType.pitchMax > 0) {
                    // Converts the direction to yaw and pitch; 2607.59 is 16384 / 2π, matching the
                    // 16384-entry yaw wrap used by the spawn loop.
                    int yaw = (int) (Math.atan2(velocityZ * -1984895693, velocityX * -256873987) * 2607.5945876176133);
                    // Pitch is the angle of the direction above the horizontal plane, in the same
                    // units. Example: a direction straight along positive Y gives atan2 of π/2,
                    // about 4096.
                    int pitch = (int) (Math.atan2(velocityY * 597163273, Math.sqrt(velocityX * -256873987 * (velocityX * -256873987) + velocityZ * -1984895693 * (velocityZ * -1984895693))) * 2607.5945876176133);
                    yawRange = (locType.yawMax - locType.yawMin) * -1229584289;
                    // The base is offset by half the range so the spread is centred. Example:
                    // yawMin 100, yawMax 300 gives range 200 and base yaw + 100 − 100, so spawns
                    // fall in yaw .. yaw + 199.
                    yawBase = (yaw + locType.yawMin - (1913017247 * yawRange >> 1)) * -136618473;
                    pitchRange = -975364801 * (locType.pitchMax - locType.pitchMin);
                    // Pitch uses the same offset rule as yaw. Example: pitchMin -50 and pitchMax
                    // 50 give range 100 and base pitch − 50 − 50, so spawns fall in pitch − 100 ..
                    // pitch − 1.
                    pitchBase = (pitch + locType.pitchMin - (pitchRange * 337072831 >> 1)) * -741206369;
                }

                // Set only after the direction and any spread are stored, so a later call that
                // skips the block still finds all of them filled.
                velocityReady = true;
            }

            // Adds elapsed × a rate drawn between minimapX and minimapY to the budget, in
            // sixty-fourths.
            spawnRemainder += (int) (elapsed * (381867745 * locType.minimapX + Math.random() * (-1931820327 * locType.minimapY - 381867745 * locType.minimapX))) * -1103283537;
            // Spawns only once a whole particle has accrued; the leftover below 64 carries to the
            // next call. Example: a budget of 200 spawns 3 and keeps 8.
            if (1195138127 * spawnRemainder > 63) {
                // Whole particles in the budget; shifting right by 6 divides by 64.
                int spawnCount = 1195138127 * spawnRemainder >> 6;
                spawnRemainder = (1195138127 * spawnRemainder & 0x3F) * -1103283537;
                // Spreads elapsed over the batch in 1/256 steps; spawnCount is at least 1 here.
                // Example: elapsed 20 and 4 spawns give step 1280, so the particles are advanced
                // 0, 5, 10 and 15.
                int timeStep = (elapsed << 8) / spawnCount;
                // Running offset in 1/256 units of elapsed; it grows by timeStep after each spawn.
                int timeOffset = 0;

                for (int i = 0; i < spawnCount; ++i) {
                    int velX;
                    int velY;
                    int velZ;
                    // Uses a per-spawn spread when the definition sets one; otherwise each spawn
                    // moves along the cached normal.
                    if (locType.yawMax > 0 || locType.pitchMax > 0) {
                        // Yaw wraps at 16384 table entries and pitch at 8192 below, so a pitch
                        // spread cannot leave the half-turn.
                        int yawIndex = -38684249 * yawBase + (int) (1913017247 * yawRange * Math.random()) & 0x3FFF;
                        int yawSin = AngleMath.sinTable[yawIndex];
                        int yawCos = AngleMath.cosTable[yawIndex];
                        // The random part of the range is added to the base and masked to 0..8191,
                        // so a base below zero wraps to the top. Example: base -100 masks to 8092.
                        int pitchIndex = 1763149151 * pitchBase + (int) (337072831 * pitchRange * Math.random()) & 0x1FFF;
                        // Pitch sine and cosine come from the same tables as yaw, only with the
                        // smaller wrap.
                        int pitchSin = AngleMath.sinTable[pitchIndex];
                        int pitchCos = AngleMath.cosTable[pitchIndex];
                        // Horizontal parts scale the pitch sine by the yaw cosine and sine; the
                        // shift by 13 divides each product by 8192.
                        velX = pitchSin * yawCos >> 13;
                        // The vertical part uses the negated pitch cosine, so pitch 0 points
                        // straight along negative Y and the yaw terms vanish.
                        velY = -(pitchCos << 1);
                        velZ = pitchSin * yawSin >> 13;
                    } else {
                        // Without a spread, every spawn of this call shares the cached normal.
                        velX = velocityX * -256873987;
                        velY = velocityY * 597163273;
                        velZ = velocityZ * -1984895693;
                    }

                    // Two independent uniform draws; with weightC below they form barycentric
                    // weights over the three corners.
                    float weightA = (float) Math.random();
                    float weightB = (float) Math.random();
                    // Reflecting a pair whose sum passes 1 keeps the point inside the triangle and
                    // the spread uniform, and keeps weightC non-negative.
                    if (weightA + weightB > 1.0F) {
                        // Example: 0.7 and 0.6 sum to 1.3 and become 0.3 and 0.4, leaving weightC
                        // 0.3.
                        weightA = 1.0F - weightA;
                        weightB = 1.0F - weightB;
                    }

                    float weightC = 1.0F - (weightA + weightB);
                    // weightA goes with the first corner, weightB with the second and weightC with
                    // the third. The cast truncates the float sum toward zero.
                    int posX = (int) (317470439 * currentKey.fieldB * weightB + 1592878215 * currentKey.fieldA * weightA + 1814874541 * currentKey.fieldF * weightC);
                    int posY = (int) (currentKey.fieldI * -294767815 * weightC + (-1592953015 * currentKey.fieldD * weightB + -1339376411 * currentKey.fieldH * weightA));
                    int posZ = (int) (1601282359 * currentKey.fieldG * weightC + (-329829545 * currentKey.fieldE * weightB + currentKey.fieldC * -1670086619 * weightA));
                    // Each range is min + random × (max − min), so the max is reached only by
                    // truncation, never exceeded.
                    int sizeX = 966445905 * locType.boundsMinX + (int) (Math.random() * (-2002747195 * locType.boundsMaxX - 966445905 * locType.boundsMinX));
                    // Second size is drawn between locType.sizeX and locType.sizeZ, the same way
                    // as the other two.
                    int sizeY = 1056083749 * locType.sizeX + (int) (Math.random() * (1923090037 * locType.sizeZ - 1056083749 * locType.sizeX));
                    int sizeZ = -2024158307 * locType.boundsMinZ + (int) (Math.random() * (1595051979 * locType.boundsMaxZ - -2024158307 * locType.boundsMinZ));
                    // Lifetime starts from varbitMin and may get a random extra below.
                    int lifetime = -1715598723 * locType.varbitMin;
                    // A lightLevel of 0 gives every particle exactly the base lifetime.
                    if (0 != 182427403 * locType.lightLevel) {
                        if (0 == -1653048639 * locType.varbitBitsHigh) {
                            // Math.random() × (lightLevel + 1) truncates, so lightLevel 10 gives 0
                            // to 10 inclusive.
                            lifetime += (int) (Math.random() * (1 + 182427403 * locType.lightLevel));
                        } else {
                            // With varbitBitsHigh steps the extra lifetime is quantised: range 100
                            // and 4 steps give 0, 25, 50, 75 or 100. The step is integer-divided,
                            // so range 10 and 3 steps reach at most 9.
                            lifetime += (int) (Math.random() * (1 + -1653048639 * locType.varbitBitsHigh)) * (182427403 * locType.lightLevel / (-1653048639 * locType.varbitBitsHigh));
                        }
                    }

                    // Per-particle value passed to Particle after the lifetime; varbitLow is its
                    // lower bound.
                    int baseColor = -527071099 * locType.varbitLow;
                    if (0 != -1632325877 * locType.lightOffset) {
                        // Adds 0 to lightOffset inclusive.
                        baseColor += (int) (Math.random() * (1 + -1632325877 * locType.lightOffset));
                    }

                    // Packed with shadeAlpha's part in bits 24–31, then bits 16–23, 8–15 and 0–7.
                    // The parts are ORed, so each must stay within 0..255 or it spills into the
                    // next byte.
                    int argbColor;
                    if (locType.randomColour) {
                        double randomRatio = Math.random();
                        // One ratio drives all three colour bytes, so they move together along one
                        // gradient; only the top (alpha) byte takes its own random.
                        argbColor = (int) (-1110306187 * locType.shadeRed + 1185462731 * locType.shadeBlue * randomRatio) << 16 | (int) (-1733523273 * locType.shadeLevel * randomRatio + 1554313331 * locType.colourGreen) << 8 | (int) (randomRatio * (825654753 * locType.shadeBase) + 1920137119 * locType.shadeGreen) | (int) (871742473 * locType.shadeAlpha + Math.random() * (1777351583 * locType.alphaBase)) << 24;
                    } else {
                        // Each byte takes its own random here, so colours vary independently.
                        argbColor = (int) (-1110306187 * locType.shadeRed + Math.random() * (1185462731 * locType.shadeBlue)) << 16 | (int) (1554313331 * locType.colourGreen + Math.random() * (-1733523273 * locType.shadeLevel)) << 8 | (int) (1920137119 * locType.shadeGreen + Math.random() * (825654753 * locType.shadeBase)) | (int) (871742473 * locType.shadeAlpha + Math.random() * (1777351583 * locType.alphaBase)) << 24;
                    }

                    // Layer value passed to the particle; at high detail varpLevel is used as it
                    // is.
                    int layer = 1423770047 * locType.varpLevel;
                    // At low detail, particles of types without alwaysShow get layer -1.
                    if (!context.isHighDetail() && !locType.alwaysShow) {
                        layer = -1;
                    }

                    Particle newParticle;
                    // pool is a ring of 1024 reusable particles; when sequenceCounter has caught
                    // up with activeCount none are free and a new Particle is allocated instead.
                    if (LocalEntityRegistry.sequenceCounter * -230689903 != LocalEntityRegistry.activeCount * -710537221) {
                        // Takes the entry at the ring's read position and reinitialises it in
                        // place with init, so no new object is made.
                        newParticle = LocalEntityRegistry.entryArray[-230689903 * LocalEntityRegistry.sequenceCounter];
                        // Advances the read position with a wrap at 1024, so 1023 becomes 0.
                        LocalEntityRegistry.sequenceCounter = -1608176271 * (-230689903 * LocalEntityRegistry.sequenceCounter + 1 & 0x3FF);
                        newParticle.init(this, posX, posY, posZ, velX, velY, velZ, sizeX, sizeY, argbColor, sizeZ, lifetime, baseColor, layer, locType.flagA, locType.flagB);
                    } else {
                        // Fallback when the ring has no free entry. The constructor takes the same
                        // arguments as init in the same order, with argbColor between the second
                        // size and sizeZ, so keep both calls in step.
                        newParticle = new Particle(this, posX, posY, posZ, velX, velY, velZ, sizeX, sizeY, argbColor, sizeZ, lifetime, baseColor, layer, locType.flagA, locType.flagB);
                    }

                    // The first particle of a batch, and any offset up to 256 (one elapsed unit),
                    // is not advanced; later ones are aged by their share of elapsed so a burst
                    // does not start from a single instant.
                    if (timeOffset > 256) {
                        // Advances only by whole elapsed units, so an offset of 1280 gives 5.
                        newParticle.update(time, timeOffset >> 8);
                    }

                    particleCount += 478915811;
                    // The next spawn is offset by one more share of elapsed.
                    timeOffset += timeStep;
                }
            }
        }

        // When the triangle moved this frame, the buffers swap: the frame just used becomes
        // previousKey and the old buffer is refilled from box.
        if (!currentKey.isSameKey(previousKey, 589203526)) {
            // Swapping references keeps both buffers alive; the old previousKey object is reused
            // for the refreshed corners.
            CacheKey swap = previousKey;
            previousKey = currentKey;
            currentKey = swap;
            // The refill uses the same corner order as refreshState.
            currentKey.fieldA = box.fieldC * -1813332727;
            currentKey.fieldH = -944950731 * box.fieldD;
            currentKey.fieldC = -1420671405 * box.fieldE;
            currentKey.fieldB = box.fieldF * 680295931;
            currentKey.fieldD = -1650381107 * box.fieldG;
            currentKey.fieldE = 53785333 * box.fieldH;
            currentKey.fieldF = -301171243 * box.fieldI;
            currentKey.fieldI = 1250123585 * box.fieldB;
            currentKey.fieldG = box.fieldA * -2099548545;
            // Carries the cached centre over, so the next call compares the refilled corners
            // against the centre the direction was last computed for.
            currentKey.hashA = 1 * previousKey.hashA;
            currentKey.hashB = previousKey.hashB * 1;
            currentKey.hashC = previousKey.hashC * 1;
        }

        // Adds this emitter's updated and spawned count to the shared tally.
        LocalEntityRegistry.readCount += -472875245 * particleCount;
    }

    /**
     * Draws every live particle in list order; nothing is spawned or advanced here.
     */
    void renderParticles(SceneRegion region, RenderToolkit context, long time) {
        Particle particle;
        // Draws in list order, the same list and walk that the emit methods use to advance
        // particles.
        for (particle = (Particle) particles.takeFirst(74859048); null != particle; particle = (Particle) particles.nextCursor(1405571505)) {
            // Each particle gets the region, context and time unchanged; this method keeps no
            // state of its own.
            particle.render(region, context, time);
        }
    }

    /**
     * Runs the same steps as emitParticles; the trailing int is not read. The four emit bodies
     * match, so a change to one belongs in all.
     */
    void emitParticlesIndexed(RenderToolkit context, long time, int elapsed, boolean isOnScreen, int ignored) {
        // Same gate order as emitParticles: disabled, the two registry checks, degenerate, then
        // the timing cycle.
        if (disabled) {
            isOnScreen = false;
        } else if (-1220097127 * LocalEntityRegistry.indexBitsSeed < 235451875 * locType.wallTypeId) {
            isOnScreen = false;
        } else if (597279981 * LocalEntityRegistry.lastReadCount > CipheredBitBuffer.bitMasks[-1220097127 * LocalEntityRegistry.indexBitsSeed]) {
            isOnScreen = false;
        } else if (degenerate) {
            isOnScreen = false;
        } else if (-1 != 1557922319 * locType.shadowLevel) {
            // Example: if the start converts back to 5000, a time of 5600 gives 600 since start.
            int timeSinceStart = (int) (time - startTime * 466297816994643809L);
            // A non-repeating cycle of 500 turns spawning off from 501 since start onward.
            if (!locType.castsShadow && timeSinceStart > 1557922319 * locType.shadowLevel) {
                isOnScreen = false;
            } else {
                // A repeating cycle of 500 maps 1230 to 230.
                timeSinceStart %= locType.shadowLevel * 1557922319;
            }

            // Without hasAmbientLight, spawning is off for the first ambientLevel units of each
            // cycle; an ambientLevel of 0 never blocks here.
            if (!locType.hasAmbientLight && timeSinceStart < 114777963 * locType.ambientLevel) {
                isOnScreen = false;
            }

            // With hasAmbientLight, spawning is off from ambientLevel onward, so an ambientLevel
            // of 0 keeps it off for the whole cycle.
            if (locType.hasAmbientLight && timeSinceStart >= 114777963 * locType.ambientLevel) {
                isOnScreen = false;
            }
        }

        // Reset before the walk, so no value from an earlier call is carried over.
        particleCount = 0;
        Particle particle;
        for (particle = (Particle) particles.takeFirst(74859048); particle != null; particle = (Particle) particles.nextCursor(1925371210)) {
            // Updating happens even when a gate above failed, so live particles keep moving after
            // spawning stops.
            particle.update(time, elapsed);
            particleCount += 478915811;
        }

        // Guards spawning only; the buffer swap further down runs whatever isOnScreen is.
        if (isOnScreen) {
            // Example: y corners -5, 0 and 0 sum to -5 and give -1, because the division truncates
            // toward zero.
            int centerX = (317470439 * currentKey.fieldB + 1592878215 * currentKey.fieldA + currentKey.fieldF * 1814874541) / 3;
            int centerY = (currentKey.fieldH * -1339376411 + -1592953015 * currentKey.fieldD + -294767815 * currentKey.fieldI) / 3;
            int centerZ = (currentKey.fieldC * -1670086619 + currentKey.fieldE * -329829545 + currentKey.fieldG * 1601282359) / 3;
            // Compares against the centre stored in currentKey; after a swap, that centre is the
            // copy carried over from previousKey.
            if (centerX != currentKey.hashA * 598189091 || centerY != currentKey.hashB * -1248352503 || centerZ != currentKey.hashC * -1371741287 || !velocityReady) {
                currentKey.hashA = centerX * 2037918603;
                currentKey.hashB = centerY * -336980167;
                currentKey.hashC = centerZ * 2027143337;

                // First edge: the second corner minus the first, per axis.
                int dx1 = 317470439 * currentKey.fieldB - 1592878215 * currentKey.fieldA;
                int dy1 = -1592953015 * currentKey.fieldD - -1339376411 * currentKey.fieldH;
                int dz1 = -329829545 * currentKey.fieldE - currentKey.fieldC * -1670086619;
                // Second edge: the third corner minus the first.
                int dx2 = 1814874541 * currentKey.fieldF - 1592878215 * currentKey.fieldA;
                int dy2 = currentKey.fieldI * -294767815 - -1339376411 * currentKey.fieldH;
                int dz2 = 1601282359 * currentKey.fieldG - currentKey.fieldC * -1670086619;

                // Triangle normal, halved until every component fits in [-32767, 32767].
                velocityX = (dz2 * dy1 - dz1 * dy2) * 1398127445;
                velocityY = (dz1 * dx2 - dz2 * dx1) * -1672044231;
                velocityZ = (dx1 * dy2 - dx2 * dy1) * -754606597;
                // Example: (-70000, 0, 10) halves to (-35000, 0, 5) and then to (-17500, 0, 2).
                while (velocityX * -256873987 > Short.MAX_VALUE || velocityY * 597163273 > Short.MAX_VALUE || velocityZ * -1984895693 > Short.MAX_VALUE || velocityX * -256873987 < -Short.MAX_VALUE || velocityY * 597163273 < -Short.MAX_VALUE || velocityZ * -1984895693 < -Short.MAX_VALUE) {
                    velocityX = (-256873987 * velocityX >> 1) * 1398127445;
                    velocityY = -1672044231 * (velocityY * 597163273 >> 1);
                    velocityZ = -754606597 * (velocityZ * -1984895693 >> 1);
                }

                // Example: a reduced normal of (3, 4, 0) has length 5.
                int length = (int) Math.sqrt(velocityZ * -1984895693 * (velocityZ * -1984895693) + (velocityX * -256873987 * (velocityX * -256873987) + velocityY * 597163273 * (velocityY * 597163273)));
                // Collinear corners pass the degenerate test but give a zero normal, and they
                // reach this case.
                if (length <= 0) {
                    length = 1;
                }

                velocityX = 1145968131 * velocityX / length * 1398127445;
                velocityY = -1672044231 * (velocityY * -622034185 / length);
                velocityZ = -754606597 * (velocityZ * -387409203 / length);
                if (locType.yawMax > 0 || locType.pitchMax > 0) {
                    // Example: a direction along positive X gives yaw 0. Along negative Z, atan2
                    // returns −π/2, about −4096, which the & 0x3FFF in the spawn loop wraps to
                    // 12288.
                    int yaw = (int) (Math.atan2(velocityZ * -1984895693, velocityX * -256873987) * 2607.5945876176133);
                    int pitch = (int) (Math.atan2(velocityY * 597163273, Math.sqrt(velocityX * -256873987 * (velocityX * -256873987) + velocityZ * -1984895693 * (velocityZ * -1984895693))) * 2607.5945876176133);
                    // Both ranges are stored even when only one of yawMax and pitchMax is
                    // positive; a range of 0 then pins that angle to its base.
                    yawRange = (locType.yawMax - locType.yawMin) * -1229584289;
                    yawBase = (yaw + locType.yawMin - (1913017247 * yawRange >> 1)) * -136618473;
                    pitchRange = -975364801 * (locType.pitchMax - locType.pitchMin);
                    pitchBase = (pitch + locType.pitchMin - (pitchRange * 337072831 >> 1)) * -741206369;
                }

                velocityReady = true;
            }

            // Example: elapsed 20, minimapX 3 and minimapY 5 draw a rate in 3..5, adding 60 to 99
            // units after truncation.
            spawnRemainder += (int) (elapsed * (381867745 * locType.minimapX + Math.random() * (-1931820327 * locType.minimapY - 381867745 * locType.minimapX))) * -1103283537;
            // A budget of exactly 64 already spawns one particle.
            if (1195138127 * spawnRemainder > 63) {
                int spawnCount = 1195138127 * spawnRemainder >> 6;
                spawnRemainder = (1195138127 * spawnRemainder & 0x3F) * -1103283537;
                // With one spawn the step is the whole elapsed, for example 5120 for elapsed 20,
                // and it only moves the offset after that single particle.
                int timeStep = (elapsed << 8) / spawnCount;
                int timeOffset = 0;

                for (int i = 0; i < spawnCount; ++i) {
                    int velX;
                    int velY;
                    int velZ;
                    if (locType.yawMax > 0 || locType.pitchMax > 0) {
                        // Example: base 16300 plus a random 200 gives 16500, which masks to 116.
                        int yawIndex = -38684249 * yawBase + (int) (1913017247 * yawRange * Math.random()) & 0x3FFF;
                        int yawSin = AngleMath.sinTable[yawIndex];
                        int yawCos = AngleMath.cosTable[yawIndex];
                        int pitchIndex = 1763149151 * pitchBase + (int) (337072831 * pitchRange * Math.random()) & 0x1FFF;
                        int pitchSin = AngleMath.sinTable[pitchIndex];
                        int pitchCos = AngleMath.cosTable[pitchIndex];
                        velX = pitchSin * yawCos >> 13;
                        velY = -(pitchCos << 1);
                        velZ = pitchSin * yawSin >> 13;
                    } else {
                        velX = velocityX * -256873987;
                        velY = velocityY * 597163273;
                        velZ = velocityZ * -1984895693;
                    }

                    // The draws use Math.random directly, so spawn results are not repeatable
                    // between runs.
                    float weightA = (float) Math.random();
                    float weightB = (float) Math.random();
                    if (weightA + weightB > 1.0F) {
                        weightA = 1.0F - weightA;
                        weightB = 1.0F - weightB;
                    }

                    // Never negative after the reflection above, and exactly 0 only when the two
                    // weights sum to 1.
                    float weightC = 1.0F - (weightA + weightB);
                    // Example: x corners 0, 100 and 200 with weights 0.3, 0.4 and 0.3 give 0 + 40
                    // + 60, about 100.
                    int posX = (int) (317470439 * currentKey.fieldB * weightB + 1592878215 * currentKey.fieldA * weightA + 1814874541 * currentKey.fieldF * weightC);
                    int posY = (int) (currentKey.fieldI * -294767815 * weightC + (-1592953015 * currentKey.fieldD * weightB + -1339376411 * currentKey.fieldH * weightA));
                    int posZ = (int) (1601282359 * currentKey.fieldG * weightC + (-329829545 * currentKey.fieldE * weightB + currentKey.fieldC * -1670086619 * weightA));
                    // Example: boundsMinX 10 and boundsMaxX 20 give 10 to 19, since the random
                    // part stays below 10 and truncates.
                    int sizeX = 966445905 * locType.boundsMinX + (int) (Math.random() * (-2002747195 * locType.boundsMaxX - 966445905 * locType.boundsMinX));
                    int sizeY = 1056083749 * locType.sizeX + (int) (Math.random() * (1923090037 * locType.sizeZ - 1056083749 * locType.sizeX));
                    int sizeZ = -2024158307 * locType.boundsMinZ + (int) (Math.random() * (1595051979 * locType.boundsMaxZ - -2024158307 * locType.boundsMinZ));
                    int lifetime = -1715598723 * locType.varbitMin;
                    if (0 != 182427403 * locType.lightLevel) {
                        // A zero varbitBitsHigh selects the continuous extra; any other value
                        // selects evenly spaced steps, and this test also keeps the step branch
                        // from dividing by zero.
                        if (0 == -1653048639 * locType.varbitBitsHigh) {
                            lifetime += (int) (Math.random() * (1 + 182427403 * locType.lightLevel));
                        } else {
                            // Example: lightLevel 90 and 3 steps give a step of 30 and a draw of
                            // 0..3, so the extra is 0, 30, 60 or 90.
                            lifetime += (int) (Math.random() * (1 + -1653048639 * locType.varbitBitsHigh)) * (182427403 * locType.lightLevel / (-1653048639 * locType.varbitBitsHigh));
                        }
                    }

                    int baseColor = -527071099 * locType.varbitLow;
                    // Example: varbitLow 5 and lightOffset 3 give 5 to 8.
                    if (0 != -1632325877 * locType.lightOffset) {
                        baseColor += (int) (Math.random() * (1 + -1632325877 * locType.lightOffset));
                    }

                    int argbColor;
                    // randomColour ties the three lower bytes to one draw. Example: a ratio of 0.5
                    // adds half of each range to its base.
                    if (locType.randomColour) {
                        double randomRatio = Math.random();
                        argbColor = (int) (-1110306187 * locType.shadeRed + 1185462731 * locType.shadeBlue * randomRatio) << 16 | (int) (-1733523273 * locType.shadeLevel * randomRatio + 1554313331 * locType.colourGreen) << 8 | (int) (randomRatio * (825654753 * locType.shadeBase) + 1920137119 * locType.shadeGreen) | (int) (871742473 * locType.shadeAlpha + Math.random() * (1777351583 * locType.alphaBase)) << 24;
                    } else {
                        // Example for one byte: base 100 and range 50 give 100 to 149.
                        argbColor = (int) (-1110306187 * locType.shadeRed + Math.random() * (1185462731 * locType.shadeBlue)) << 16 | (int) (1554313331 * locType.colourGreen + Math.random() * (-1733523273 * locType.shadeLevel)) << 8 | (int) (1920137119 * locType.shadeGreen + Math.random() * (825654753 * locType.shadeBase)) | (int) (871742473 * locType.shadeAlpha + Math.random() * (1777351583 * locType.alphaBase)) << 24;
                    }

                    int layer = 1423770047 * locType.varpLevel;
                    if (!context.isHighDetail() && !locType.alwaysShow) {
                        layer = -1;
                    }

                    Particle newParticle;
                    // sequenceCounter advances only while it differs from activeCount, one step at
                    // a time, so it stops when it reaches activeCount.
                    if (LocalEntityRegistry.sequenceCounter * -230689903 != LocalEntityRegistry.activeCount * -710537221) {
                        newParticle = LocalEntityRegistry.entryArray[-230689903 * LocalEntityRegistry.sequenceCounter];
                        LocalEntityRegistry.sequenceCounter = -1608176271 * (-230689903 * LocalEntityRegistry.sequenceCounter + 1 & 0x3FF);
                        newParticle.init(this, posX, posY, posZ, velX, velY, velZ, sizeX, sizeY, argbColor, sizeZ, lifetime, baseColor, layer, locType.flagA, locType.flagB);
                    } else {
                        newParticle = new Particle(this, posX, posY, posZ, velX, velY, velZ, sizeX, sizeY, argbColor, sizeZ, lifetime, baseColor, layer, locType.flagA, locType.flagB);
                    }

                    // An offset of exactly 256 is not advanced. Example: elapsed 2 with 2 spawns
                    // gives a step of 256, so neither particle moves.
                    if (timeOffset > 256) {
                        newParticle.update(time, timeOffset >> 8);
                    }

                    particleCount += 478915811;
                    timeOffset += timeStep;
                }
            }
        }

        // isSameKey receives the other buffer; when it reports a match, nothing is swapped or
        // reloaded this call.
        if (!currentKey.isSameKey(previousKey, 589203526)) {
            // After the swap, previousKey holds exactly the corners just used for spawning.
            CacheKey swap = previousKey;
            previousKey = currentKey;
            currentKey = swap;
            // Refilled from box now, so the next call spawns on the latest corners. If box did not
            // change, the refilled corners equal those in previousKey, and the next call does not
            // swap.
            currentKey.fieldA = box.fieldC * -1813332727;
            currentKey.fieldH = -944950731 * box.fieldD;
            currentKey.fieldC = -1420671405 * box.fieldE;
            currentKey.fieldB = box.fieldF * 680295931;
            currentKey.fieldD = -1650381107 * box.fieldG;
            currentKey.fieldE = 53785333 * box.fieldH;
            currentKey.fieldF = -301171243 * box.fieldI;
            currentKey.fieldI = 1250123585 * box.fieldB;
            currentKey.fieldG = box.fieldA * -2099548545;
            // Without this carry, the refilled buffer would still hold the centre from its own
            // earlier use, and the next comparison would be against that instead of the centre the
            // cached direction belongs to.
            currentKey.hashA = 1 * previousKey.hashA;
            currentKey.hashB = previousKey.hashB * 1;
            currentKey.hashC = previousKey.hashC * 1;
        }

        // Added once per call, after spawning, so the registry sees this emitter's advanced and
        // new particles together.
        LocalEntityRegistry.readCount += -472875245 * particleCount;
    }

    /**
     * Same steps as emitParticles.
     */
    void emitParticlesAlt(RenderToolkit context, long time, int elapsed, boolean isOnScreen) {
        // As in the other emit bodies, a disabled emitter still advances and counts its particles
        // below.
        if (disabled) {
            isOnScreen = false;
        } else if (-1220097127 * LocalEntityRegistry.indexBitsSeed < 235451875 * locType.wallTypeId) {
            // A wallTypeId of 0 never blocks here as long as the indexBitsSeed value is not
            // negative.
            isOnScreen = false;
        } else if (597279981 * LocalEntityRegistry.lastReadCount > CipheredBitBuffer.bitMasks[-1220097127 * LocalEntityRegistry.indexBitsSeed]) {
            // bitMasks is indexed by the same indexBitsSeed value as the previous gate, so that
            // value must be a valid index into it.
            isOnScreen = false;
        } else if (degenerate) {
            isOnScreen = false;
        } else if (-1 != 1557922319 * locType.shadowLevel) {
            int timeSinceStart = (int) (time - startTime * 466297816994643809L);
            if (!locType.castsShadow && timeSinceStart > 1557922319 * locType.shadowLevel) {
                isOnScreen = false;
            } else {
                timeSinceStart %= locType.shadowLevel * 1557922319;
            }

            if (!locType.hasAmbientLight && timeSinceStart < 114777963 * locType.ambientLevel) {
                isOnScreen = false;
            }

            if (locType.hasAmbientLight && timeSinceStart >= 114777963 * locType.ambientLevel) {
                isOnScreen = false;
            }
        }

        particleCount = 0;
        Particle particle;
        for (particle = (Particle) particles.takeFirst(74859048); particle != null; particle = (Particle) particles.nextCursor(1818202957)) {
            particle.update(time, elapsed);
            particleCount += 478915811;
        }

        if (isOnScreen) {
            int centerX = (317470439 * currentKey.fieldB + 1592878215 * currentKey.fieldA + currentKey.fieldF * 1814874541) / 3;
            int centerY = (currentKey.fieldH * -1339376411 + -1592953015 * currentKey.fieldD + -294767815 * currentKey.fieldI) / 3;
            int centerZ = (currentKey.fieldC * -1670086619 + currentKey.fieldE * -329829545 + currentKey.fieldG * 1601282359) / 3;
            // A box change that keeps the integer centre, such as some rotations about it, keeps
            // the old direction and spread.
            if (centerX != currentKey.hashA * 598189091 || centerY != currentKey.hashB * -1248352503 || centerZ != currentKey.hashC * -1371741287 || !velocityReady) {
                currentKey.hashA = centerX * 2037918603;
                currentKey.hashB = centerY * -336980167;
                currentKey.hashC = centerZ * 2027143337;

                int dx1 = 317470439 * currentKey.fieldB - 1592878215 * currentKey.fieldA;
                int dy1 = -1592953015 * currentKey.fieldD - -1339376411 * currentKey.fieldH;
                int dz1 = -329829545 * currentKey.fieldE - currentKey.fieldC * -1670086619;
                int dx2 = 1814874541 * currentKey.fieldF - 1592878215 * currentKey.fieldA;
                int dy2 = currentKey.fieldI * -294767815 - -1339376411 * currentKey.fieldH;
                int dz2 = 1601282359 * currentKey.fieldG - currentKey.fieldC * -1670086619;

                // Triangle normal, halved until every component fits in [-32767, 32767].
                velocityX = (dz2 * dy1 - dz1 * dy2) * 1398127445;
                velocityY = (dz1 * dx2 - dz2 * dx1) * -1672044231;
                velocityZ = (dx1 * dy2 - dx2 * dy1) * -754606597;
                // The loop ends once all three components fit; a normal already inside the range
                // keeps its full size.
                while (velocityX * -256873987 > Short.MAX_VALUE || velocityY * 597163273 > Short.MAX_VALUE || velocityZ * -1984895693 > Short.MAX_VALUE || velocityX * -256873987 < -Short.MAX_VALUE || velocityY * 597163273 < -Short.MAX_VALUE || velocityZ * -1984895693 < -Short.MAX_VALUE) {
                    velocityX = (-256873987 * velocityX >> 1) * 1398127445;
                    velocityY = -1672044231 * (velocityY * 597163273 >> 1);
                    velocityZ = -754606597 * (velocityZ * -1984895693 >> 1);
                }

                int length = (int) Math.sqrt(velocityZ * -1984895693 * (velocityZ * -1984895693) + (velocityX * -256873987 * (velocityX * -256873987) + velocityY * 597163273 * (velocityY * 597163273)));
                if (length <= 0) {
                    length = 1;
                }

                velocityX = 1145968131 * velocityX / length * 1398127445;
                velocityY = -1672044231 * (velocityY * -622034185 / length);
                velocityZ = -754606597 * (velocityZ * -387409203 / length);
                // Definitions with both yawMax and pitchMax at 0 or below skip this, leaving the
                // spread fields as they were last set.
                if (locType.yawMax > 0 || locType.pitchMax > 0) {
                    // Example: the (0, −100, 0) normal, once normalised, has no horizontal part,
                    // so atan2(0, 0) gives yaw 0, and its pitch is −π/2, about −4096.
                    int yaw = (int) (Math.atan2(velocityZ * -1984895693, velocityX * -256873987) * 2607.5945876176133);
                    int pitch = (int) (Math.atan2(velocityY * 597163273, Math.sqrt(velocityX * -256873987 * (velocityX * -256873987) + velocityZ * -1984895693 * (velocityZ * -1984895693))) * 2607.5945876176133);
                    yawRange = (locType.yawMax - locType.yawMin) * -1229584289;
                    yawBase = (yaw + locType.yawMin - (1913017247 * yawRange >> 1)) * -136618473;
                    pitchRange = -975364801 * (locType.pitchMax - locType.pitchMin);
                    pitchBase = (pitch + locType.pitchMin - (pitchRange * 337072831 >> 1)) * -741206369;
                }

                velocityReady = true;
            }

            // An elapsed of 0 adds nothing. The budget left after a call is below 64, so such a
            // frame spawns none even when every gate passes.
            spawnRemainder += (int) (elapsed * (381867745 * locType.minimapX + Math.random() * (-1931820327 * locType.minimapY - 381867745 * locType.minimapX))) * -1103283537;
            if (1195138127 * spawnRemainder > 63) {
                // Example: a budget of 130 gives 2 spawns and leaves 2.
                int spawnCount = 1195138127 * spawnRemainder >> 6;
                spawnRemainder = (1195138127 * spawnRemainder & 0x3F) * -1103283537;
                int timeStep = (elapsed << 8) / spawnCount;
                int timeOffset = 0;

                for (int i = 0; i < spawnCount; ++i) {
                    int velX;
                    int velY;
                    int velZ;
                    if (locType.yawMax > 0 || locType.pitchMax > 0) {
                        int yawIndex = -38684249 * yawBase + (int) (1913017247 * yawRange * Math.random()) & 0x3FFF;
                        int yawSin = AngleMath.sinTable[yawIndex];
                        int yawCos = AngleMath.cosTable[yawIndex];
                        int pitchIndex = 1763149151 * pitchBase + (int) (337072831 * pitchRange * Math.random()) & 0x1FFF;
                        int pitchSin = AngleMath.sinTable[pitchIndex];
                        int pitchCos = AngleMath.cosTable[pitchIndex];
                        velX = pitchSin * yawCos >> 13;
                        velY = -(pitchCos << 1);
                        velZ = pitchSin * yawSin >> 13;
                    } else {
                        velX = velocityX * -256873987;
                        velY = velocityY * 597163273;
                        velZ = velocityZ * -1984895693;
                    }

                    float weightA = (float) Math.random();
                    float weightB = (float) Math.random();
                    if (weightA + weightB > 1.0F) {
                        weightA = 1.0F - weightA;
                        weightB = 1.0F - weightB;
                    }

                    float weightC = 1.0F - (weightA + weightB);
                    int posX = (int) (317470439 * currentKey.fieldB * weightB + 1592878215 * currentKey.fieldA * weightA + 1814874541 * currentKey.fieldF * weightC);
                    int posY = (int) (currentKey.fieldI * -294767815 * weightC + (-1592953015 * currentKey.fieldD * weightB + -1339376411 * currentKey.fieldH * weightA));
                    int posZ = (int) (1601282359 * currentKey.fieldG * weightC + (-329829545 * currentKey.fieldE * weightB + currentKey.fieldC * -1670086619 * weightA));
                    int sizeX = 966445905 * locType.boundsMinX + (int) (Math.random() * (-2002747195 * locType.boundsMaxX - 966445905 * locType.boundsMinX));
                    int sizeY = 1056083749 * locType.sizeX + (int) (Math.random() * (1923090037 * locType.sizeZ - 1056083749 * locType.sizeX));
                    int sizeZ = -2024158307 * locType.boundsMinZ + (int) (Math.random() * (1595051979 * locType.boundsMaxZ - -2024158307 * locType.boundsMinZ));
                    int lifetime = -1715598723 * locType.varbitMin;
                    if (0 != 182427403 * locType.lightLevel) {
                        if (0 == -1653048639 * locType.varbitBitsHigh) {
                            lifetime += (int) (Math.random() * (1 + 182427403 * locType.lightLevel));
                        } else {
                            // The step uses integer division. Example: lightLevel 7 with 2 steps
                            // gives a step of 3, so the extra is 0, 3 or 6.
                            lifetime += (int) (Math.random() * (1 + -1653048639 * locType.varbitBitsHigh)) * (182427403 * locType.lightLevel / (-1653048639 * locType.varbitBitsHigh));
                        }
                    }

                    int baseColor = -527071099 * locType.varbitLow;
                    if (0 != -1632325877 * locType.lightOffset) {
                        baseColor += (int) (Math.random() * (1 + -1632325877 * locType.lightOffset));
                    }

                    int argbColor;
                    if (locType.randomColour) {
                        double randomRatio = Math.random();
                        // The top byte, shadeAlpha plus a random share of alphaBase, is drawn the
                        // same way in both colour branches.
                        argbColor = (int) (-1110306187 * locType.shadeRed + 1185462731 * locType.shadeBlue * randomRatio) << 16 | (int) (-1733523273 * locType.shadeLevel * randomRatio + 1554313331 * locType.colourGreen) << 8 | (int) (randomRatio * (825654753 * locType.shadeBase) + 1920137119 * locType.shadeGreen) | (int) (871742473 * locType.shadeAlpha + Math.random() * (1777351583 * locType.alphaBase)) << 24;
                    } else {
                        argbColor = (int) (-1110306187 * locType.shadeRed + Math.random() * (1185462731 * locType.shadeBlue)) << 16 | (int) (1554313331 * locType.colourGreen + Math.random() * (-1733523273 * locType.shadeLevel)) << 8 | (int) (1920137119 * locType.shadeGreen + Math.random() * (825654753 * locType.shadeBase)) | (int) (871742473 * locType.shadeAlpha + Math.random() * (1777351583 * locType.alphaBase)) << 24;
                    }

                    int layer = 1423770047 * locType.varpLevel;
                    if (!context.isHighDetail() && !locType.alwaysShow) {
                        layer = -1;
                    }

                    Particle newParticle;
                    // The ring positions are static fields of LocalEntityRegistry, so every
                    // emitter draws from the same pool.
                    if (LocalEntityRegistry.sequenceCounter * -230689903 != LocalEntityRegistry.activeCount * -710537221) {
                        newParticle = LocalEntityRegistry.entryArray[-230689903 * LocalEntityRegistry.sequenceCounter];
                        LocalEntityRegistry.sequenceCounter = -1608176271 * (-230689903 * LocalEntityRegistry.sequenceCounter + 1 & 0x3FF);
                        newParticle.init(this, posX, posY, posZ, velX, velY, velZ, sizeX, sizeY, argbColor, sizeZ, lifetime, baseColor, layer, locType.flagA, locType.flagB);
                    } else {
                        newParticle = new Particle(this, posX, posY, posZ, velX, velY, velZ, sizeX, sizeY, argbColor, sizeZ, lifetime, baseColor, layer, locType.flagA, locType.flagB);
                    }

                    if (timeOffset > 256) {
                        newParticle.update(time, timeOffset >> 8);
                    }

                    particleCount += 478915811;
                    timeOffset += timeStep;
                }
            }
        }

        // Runs after spawning, so the particles above were placed on this frame's corners, not on
        // the refreshed ones.
        if (!currentKey.isSameKey(previousKey, 589203526)) {
            CacheKey swap = previousKey;
            previousKey = currentKey;
            currentKey = swap;
            currentKey.fieldA = box.fieldC * -1813332727;
            currentKey.fieldH = -944950731 * box.fieldD;
            currentKey.fieldC = -1420671405 * box.fieldE;
            currentKey.fieldB = box.fieldF * 680295931;
            currentKey.fieldD = -1650381107 * box.fieldG;
            currentKey.fieldE = 53785333 * box.fieldH;
            currentKey.fieldF = -301171243 * box.fieldI;
            currentKey.fieldI = 1250123585 * box.fieldB;
            currentKey.fieldG = box.fieldA * -2099548545;
            currentKey.hashA = 1 * previousKey.hashA;
            currentKey.hashB = previousKey.hashB * 1;
            currentKey.hashC = previousKey.hashC * 1;
        }

        // Every emit call of every emitter adds to this tally; nothing in this class resets it.
        LocalEntityRegistry.readCount += -472875245 * particleCount;
    }

    /**
     * Same steps as refreshState, including the snap of previousKey when the triangle stops being
     * degenerate.
     */
    void refreshStateFromSource() {
        // Uses the same box-to-corner mapping as refreshState and the post-swap refill; keep all
        // these loads in step when changing one.
        currentKey.fieldA = box.fieldC * -1813332727;
        currentKey.fieldH = box.fieldD * -944950731;
        currentKey.fieldC = box.fieldE * -1420671405;
        currentKey.fieldB = 680295931 * box.fieldF;
        currentKey.fieldD = -1650381107 * box.fieldG;
        currentKey.fieldE = box.fieldH * 53785333;
        currentKey.fieldF = -301171243 * box.fieldI;
        currentKey.fieldI = 1250123585 * box.fieldB;
        currentKey.fieldG = -2099548545 * box.fieldA;

        // Tests each axis on its own: the three x values, then the three y values, then the three
        // z values must each match.
        if (1592878215 * currentKey.fieldA == 317470439 * currentKey.fieldB && 317470439 * currentKey.fieldB == 1814874541 * currentKey.fieldF && currentKey.fieldH * -1339376411 == -1592953015 * currentKey.fieldD && -1592953015 * currentKey.fieldD == -294767815 * currentKey.fieldI && -1670086619 * currentKey.fieldC == -329829545 * currentKey.fieldE && -329829545 * currentKey.fieldE == 1601282359 * currentKey.fieldG) {
            degenerate = true;
        } else if (degenerate) {
            // Example: a triangle that was collapsed to a point and is now spread out clears the
            // flag and copies its new corners into previousKey.
            degenerate = false;
            previousKey.fieldA = 1 * currentKey.fieldA;
            previousKey.fieldH = 1 * currentKey.fieldH;
            previousKey.fieldC = 1 * currentKey.fieldC;
            previousKey.fieldB = 1 * currentKey.fieldB;
            previousKey.fieldD = 1 * currentKey.fieldD;
            previousKey.fieldE = currentKey.fieldE * 1;
            previousKey.fieldF = currentKey.fieldF * 1;
            previousKey.fieldI = 1 * currentKey.fieldI;
            previousKey.fieldG = currentKey.fieldG * 1;
        }
    }

    /**
     * Same steps as emitParticles.
     */
    void emitParticlesSecondary(RenderToolkit context, long time, int elapsed, boolean isOnScreen) {
        if (disabled) {
            isOnScreen = false;
        } else if (-1220097127 * LocalEntityRegistry.indexBitsSeed < 235451875 * locType.wallTypeId) {
            isOnScreen = false;
        } else if (597279981 * LocalEntityRegistry.lastReadCount > CipheredBitBuffer.bitMasks[-1220097127 * LocalEntityRegistry.indexBitsSeed]) {
            isOnScreen = false;
        } else if (degenerate) {
            isOnScreen = false;
        } else if (-1 != 1557922319 * locType.shadowLevel) {
            // If time is earlier than the start, the difference is negative. It is then never past
            // the cycle length, and with castsShadow its remainder keeps the negative sign.
            int timeSinceStart = (int) (time - startTime * 466297816994643809L);
            if (!locType.castsShadow && timeSinceStart > 1557922319 * locType.shadowLevel) {
                isOnScreen = false;
            } else {
                timeSinceStart %= locType.shadowLevel * 1557922319;
            }

            if (!locType.hasAmbientLight && timeSinceStart < 114777963 * locType.ambientLevel) {
                isOnScreen = false;
            }

            if (locType.hasAmbientLight && timeSinceStart >= 114777963 * locType.ambientLevel) {
                isOnScreen = false;
            }
        }

        particleCount = 0;
        Particle particle;
        for (particle = (Particle) particles.takeFirst(74859048); particle != null; particle = (Particle) particles.nextCursor(1780425989)) {
            particle.update(time, elapsed);
            particleCount += 478915811;
        }

        if (isOnScreen) {
            int centerX = (317470439 * currentKey.fieldB + 1592878215 * currentKey.fieldA + currentKey.fieldF * 1814874541) / 3;
            int centerY = (currentKey.fieldH * -1339376411 + -1592953015 * currentKey.fieldD + -294767815 * currentKey.fieldI) / 3;
            int centerZ = (currentKey.fieldC * -1670086619 + currentKey.fieldE * -329829545 + currentKey.fieldG * 1601282359) / 3;
            if (centerX != currentKey.hashA * 598189091 || centerY != currentKey.hashB * -1248352503 || centerZ != currentKey.hashC * -1371741287 || !velocityReady) {
                currentKey.hashA = centerX * 2037918603;
                currentKey.hashB = centerY * -336980167;
                currentKey.hashC = centerZ * 2027143337;

                int dx1 = 317470439 * currentKey.fieldB - 1592878215 * currentKey.fieldA;
                int dy1 = -1592953015 * currentKey.fieldD - -1339376411 * currentKey.fieldH;
                int dz1 = -329829545 * currentKey.fieldE - currentKey.fieldC * -1670086619;
                int dx2 = 1814874541 * currentKey.fieldF - 1592878215 * currentKey.fieldA;
                int dy2 = currentKey.fieldI * -294767815 - -1339376411 * currentKey.fieldH;
                int dz2 = 1601282359 * currentKey.fieldG - currentKey.fieldC * -1670086619;

                // Triangle normal, halved until every component fits in [-32767, 32767].
                velocityX = (dz2 * dy1 - dz1 * dy2) * 1398127445;
                velocityY = (dz1 * dx2 - dz2 * dx1) * -1672044231;
                velocityZ = (dx1 * dy2 - dx2 * dy1) * -754606597;
                while (velocityX * -256873987 > Short.MAX_VALUE || velocityY * 597163273 > Short.MAX_VALUE || velocityZ * -1984895693 > Short.MAX_VALUE || velocityX * -256873987 < -Short.MAX_VALUE || velocityY * 597163273 < -Short.MAX_VALUE || velocityZ * -1984895693 < -Short.MAX_VALUE) {
                    velocityX = (-256873987 * velocityX >> 1) * 1398127445;
                    velocityY = -1672044231 * (velocityY * 597163273 >> 1);
                    velocityZ = -754606597 * (velocityZ * -1984895693 >> 1);
                }

                int length = (int) Math.sqrt(velocityZ * -1984895693 * (velocityZ * -1984895693) + (velocityX * -256873987 * (velocityX * -256873987) + velocityY * 597163273 * (velocityY * 597163273)));
                if (length <= 0) {
                    length = 1;
                }

                velocityX = 1145968131 * velocityX / length * 1398127445;
                velocityY = -1672044231 * (velocityY * -622034185 / length);
                velocityZ = -754606597 * (velocityZ * -387409203 / length);
                if (locType.yawMax > 0 || locType.pitchMax > 0) {
                    int yaw = (int) (Math.atan2(velocityZ * -1984895693, velocityX * -256873987) * 2607.5945876176133);
                    int pitch = (int) (Math.atan2(velocityY * 597163273, Math.sqrt(velocityX * -256873987 * (velocityX * -256873987) + velocityZ * -1984895693 * (velocityZ * -1984895693))) * 2607.5945876176133);
                    yawRange = (locType.yawMax - locType.yawMin) * -1229584289;
                    // Example: yaw 0 with yawMin −50 and yawMax 50 gives range 100 and base −100,
                    // which the spawn mask wraps to 16284.
                    yawBase = (yaw + locType.yawMin - (1913017247 * yawRange >> 1)) * -136618473;
                    pitchRange = -975364801 * (locType.pitchMax - locType.pitchMin);
                    pitchBase = (pitch + locType.pitchMin - (pitchRange * 337072831 >> 1)) * -741206369;
                }

                velocityReady = true;
            }

            spawnRemainder += (int) (elapsed * (381867745 * locType.minimapX + Math.random() * (-1931820327 * locType.minimapY - 381867745 * locType.minimapX))) * -1103283537;
            if (1195138127 * spawnRemainder > 63) {
                int spawnCount = 1195138127 * spawnRemainder >> 6;
                spawnRemainder = (1195138127 * spawnRemainder & 0x3F) * -1103283537;
                int timeStep = (elapsed << 8) / spawnCount;
                int timeOffset = 0;

                for (int i = 0; i < spawnCount; ++i) {
                    int velX;
                    int velY;
                    int velZ;
                    if (locType.yawMax > 0 || locType.pitchMax > 0) {
                        int yawIndex = -38684249 * yawBase + (int) (1913017247 * yawRange * Math.random()) & 0x3FFF;
                        int yawSin = AngleMath.sinTable[yawIndex];
                        int yawCos = AngleMath.cosTable[yawIndex];
                        int pitchIndex = 1763149151 * pitchBase + (int) (337072831 * pitchRange * Math.random()) & 0x1FFF;
                        int pitchSin = AngleMath.sinTable[pitchIndex];
                        int pitchCos = AngleMath.cosTable[pitchIndex];
                        velX = pitchSin * yawCos >> 13;
                        velY = -(pitchCos << 1);
                        velZ = pitchSin * yawSin >> 13;
                    } else {
                        velX = velocityX * -256873987;
                        velY = velocityY * 597163273;
                        velZ = velocityZ * -1984895693;
                    }

                    float weightA = (float) Math.random();
                    float weightB = (float) Math.random();
                    if (weightA + weightB > 1.0F) {
                        weightA = 1.0F - weightA;
                        weightB = 1.0F - weightB;
                    }

                    float weightC = 1.0F - (weightA + weightB);
                    int posX = (int) (317470439 * currentKey.fieldB * weightB + 1592878215 * currentKey.fieldA * weightA + 1814874541 * currentKey.fieldF * weightC);
                    int posY = (int) (currentKey.fieldI * -294767815 * weightC + (-1592953015 * currentKey.fieldD * weightB + -1339376411 * currentKey.fieldH * weightA));
                    int posZ = (int) (1601282359 * currentKey.fieldG * weightC + (-329829545 * currentKey.fieldE * weightB + currentKey.fieldC * -1670086619 * weightA));
                    int sizeX = 966445905 * locType.boundsMinX + (int) (Math.random() * (-2002747195 * locType.boundsMaxX - 966445905 * locType.boundsMinX));
                    int sizeY = 1056083749 * locType.sizeX + (int) (Math.random() * (1923090037 * locType.sizeZ - 1056083749 * locType.sizeX));
                    int sizeZ = -2024158307 * locType.boundsMinZ + (int) (Math.random() * (1595051979 * locType.boundsMaxZ - -2024158307 * locType.boundsMinZ));
                    int lifetime = -1715598723 * locType.varbitMin;
                    if (0 != 182427403 * locType.lightLevel) {
                        if (0 == -1653048639 * locType.varbitBitsHigh) {
                            lifetime += (int) (Math.random() * (1 + 182427403 * locType.lightLevel));
                        } else {
                            lifetime += (int) (Math.random() * (1 + -1653048639 * locType.varbitBitsHigh)) * (182427403 * locType.lightLevel / (-1653048639 * locType.varbitBitsHigh));
                        }
                    }

                    int baseColor = -527071099 * locType.varbitLow;
                    if (0 != -1632325877 * locType.lightOffset) {
                        baseColor += (int) (Math.random() * (1 + -1632325877 * locType.lightOffset));
                    }

                    int argbColor;
                    if (locType.randomColour) {
                        double randomRatio = Math.random();
                        // Example with randomColour: ratio 0.25 with base 40 and range 80 gives 60
                        // in bits 16–23, and the next two bytes also take a quarter of their
                        // ranges.
                        argbColor = (int) (-1110306187 * locType.shadeRed + 1185462731 * locType.shadeBlue * randomRatio) << 16 | (int) (-1733523273 * locType.shadeLevel * randomRatio + 1554313331 * locType.colourGreen) << 8 | (int) (randomRatio * (825654753 * locType.shadeBase) + 1920137119 * locType.shadeGreen) | (int) (871742473 * locType.shadeAlpha + Math.random() * (1777351583 * locType.alphaBase)) << 24;
                    } else {
                        argbColor = (int) (-1110306187 * locType.shadeRed + Math.random() * (1185462731 * locType.shadeBlue)) << 16 | (int) (1554313331 * locType.colourGreen + Math.random() * (-1733523273 * locType.shadeLevel)) << 8 | (int) (1920137119 * locType.shadeGreen + Math.random() * (825654753 * locType.shadeBase)) | (int) (871742473 * locType.shadeAlpha + Math.random() * (1777351583 * locType.alphaBase)) << 24;
                    }

                    int layer = 1423770047 * locType.varpLevel;
                    if (!context.isHighDetail() && !locType.alwaysShow) {
                        layer = -1;
                    }

                    Particle newParticle;
                    // Example: read position 5 and activeCount 9 leave entries 5 to 8 for reuse
                    // before new objects are made.
                    if (LocalEntityRegistry.sequenceCounter * -230689903 != LocalEntityRegistry.activeCount * -710537221) {
                        newParticle = LocalEntityRegistry.entryArray[-230689903 * LocalEntityRegistry.sequenceCounter];
                        LocalEntityRegistry.sequenceCounter = -1608176271 * (-230689903 * LocalEntityRegistry.sequenceCounter + 1 & 0x3FF);
                        newParticle.init(this, posX, posY, posZ, velX, velY, velZ, sizeX, sizeY, argbColor, sizeZ, lifetime, baseColor, layer, locType.flagA, locType.flagB);
                    } else {
                        newParticle = new Particle(this, posX, posY, posZ, velX, velY, velZ, sizeX, sizeY, argbColor, sizeZ, lifetime, baseColor, layer, locType.flagA, locType.flagB);
                    }

                    if (timeOffset > 256) {
                        newParticle.update(time, timeOffset >> 8);
                    }

                    particleCount += 478915811;
                    timeOffset += timeStep;
                }
            }
        }

        if (!currentKey.isSameKey(previousKey, 589203526)) {
            CacheKey swap = previousKey;
            previousKey = currentKey;
            currentKey = swap;
            currentKey.fieldA = box.fieldC * -1813332727;
            currentKey.fieldH = -944950731 * box.fieldD;
            currentKey.fieldC = -1420671405 * box.fieldE;
            currentKey.fieldB = box.fieldF * 680295931;
            currentKey.fieldD = -1650381107 * box.fieldG;
            currentKey.fieldE = 53785333 * box.fieldH;
            currentKey.fieldF = -301171243 * box.fieldI;
            currentKey.fieldI = 1250123585 * box.fieldB;
            currentKey.fieldG = box.fieldA * -2099548545;
            currentKey.hashA = 1 * previousKey.hashA;
            currentKey.hashB = previousKey.hashB * 1;
            currentKey.hashC = previousKey.hashC * 1;
        }

        LocalEntityRegistry.readCount += -472875245 * particleCount;
    }

    /**
     * Same loop as renderParticles.
     */
    void renderParticlesAlt(SceneRegion region, RenderToolkit context, long time) {
        Particle particle;
        // Draws every particle in the list; like renderParticles, it applies no selection of its
        // own.
        for (particle = (Particle) particles.takeFirst(74859048); null != particle; particle = (Particle) particles.nextCursor(1927586473)) {
            particle.render(region, context, time);
        }
    }

    // Pops two ints and pushes the larger one.
    static final void stackMax(ScriptState state, int ignored) {
        // Drops the pointer below the two topmost ints so both can be read from there.
        state.intStackPointer -= -1814194914;
        // The lower of the two slots.
        int first = state.intStack[699208815 * state.intStackPointer];
        // The slot just above it.
        int second = state.intStack[1 + state.intStackPointer * 699208815];
        // Ties keep the second value; the result is the same either way.
        state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = (first > second ? first : second);
    }

    /**
     * Script operation that pushes a fixed value. The byte parameter is not read, and the pointer
     * moves before the store, so the value lands just below the pointer's new position.
     */
    static final void pushOne(ScriptState state, byte ignored) {
        // Stores the constant 1 on the int stack.
        state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = 1;
    }

    /**
     * Puts the client into targeting mode for def. It first runs the request built from
     * targetEnterHandler, then copies def's targeting values and the two arguments into shared
     * globals, and finally marks def visible. The byte parameter is not read.
     */
    public static void applyViewConfig(ObjectDef def, int timer, int counter, byte ignored) {
        // A null definition returns before any global state changes.
        if (null == def) {
            return;
        }

        // The onInit request is flushed before the view globals change.
        if (null != def.targetEnterHandler) {
            // Each call builds a new request that carries def as owner and the handler as slots.
            ComponentSlot request = new ComponentSlot();
            request.owner = def;
            request.slots = def.targetEnterHandler;
            LabelBounds.flushRequests(request, -1358653914);
        }

        // WidgetRefresh.refresh runs last, after every view global below has its new value.
        client.targetingMode = true;
        // Each def value goes into a shared global, so a later call for another def overwrites
        // them all.
        ClientTimer.sharedCount = def.id * 1781948819;
        client.targetingChildIndex = def.childIndex * -151565087;
        // timer and counter come from the caller, not from def.
        LocationHelper.defaultTimer = -307293953 * timer;
        CoordBox.counter = counter * -486407905;
        client.targetingModelNumber = def.modelNumber * 1996476757;
        SceneObjectInfo.highlightColor = def.targetOpCursor * 1668623097;
        client.widgetCursor = def.targetCursor * -325893897;
        // markVisibleWidget runs only after every assignment above it.
        SlotTable.markVisibleWidget(def, 189163926);
    }

    /**
     * Records def as client.dragSourceWidget, with its resolved widget and the caller's offsets,
     * unless one is already held, ClientFlags.locked is set, or client.hasWidgetContent rejects
     * def. The byte parameter is not read.
     */
    public static final void setPendingConfig(ObjectDef def, int x, int y, byte ignored) {
        // Only one pending definition is held at a time; while one is held or ClientFlags.locked
        // is set, new requests are dropped, not queued.
        if (client.dragSourceWidget != null || ClientFlags.locked) {
            return;
        }
        // A null definition or one ClientFlags.isApplicable rejects leaves every pending field as
        // it was.
        if (def == null || !client.hasWidgetContent(def)) {
            return;
        }

        // From here on, later calls return at the first check until client.dragSourceWidget is
        // null again.
        client.dragSourceWidget = def;
        // The second widget is resolved from def once, when def is accepted.
        client.dragAreaWidget = client.resolveWidget(def);
        // x and y are stored as the offsets for the accepted def.
        client.dragOffsetX = x * -869242187;
        client.dragOffsetY = y * 97966523;
        // Resets these two values only when a new definition is accepted.
        TextCodec.counterB = 0;
        client.dragStarted = false;
    }
}
