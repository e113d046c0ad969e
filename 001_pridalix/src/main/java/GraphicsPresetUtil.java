/*
 * Applies fixed sets of graphics settings, stores and restores all settings as bytes in a
 * preference file, and picks a graphics level by benchmarking. Each profile method writes a fixed
 * list of values into ClientState.settings through applyAndRefreshC. It then deactivates a ready,
 * active render context, sends a display mode, applies display settings, saves a settings section
 * and sets client.settingsChanged. The load and save methods read or write the whole settings
 * object at client.clientConfig.serverArchivePath, ignoring every exception. The detection methods
 * benchmark levels 3, 5 and 1 by setting settingProbe, reset it to 0, and pick level 3 or 1 from
 * the scores; the disable flags skip probes.
 */
import java.io.IOException;

/**
 * Has only static members; the constructor throws, so it is never instantiated.
 */
public class GraphicsPresetUtil {

   /**
    * Compared against the low 48 bits of the renderer's memory size when the level 3 probe sees
    * the first of the two vendor id cases; below it, the level 1 probe is skipped.
    */
   static final long thresholdVendorA = 60129613779L;
   /**
    * Same comparison as thresholdVendorA, for the second vendor id case in the detection switch.
    */
   static final long thresholdVendorB = 64425238954L;
   public static int presetIndex;
   static final int unusedConstantA = 104;
   /**
    * Score bands in applyQualityLevel: above 100000 gives tier 4, above 50000 tier 3, above 10000
    * tier 2, anything else tier 1; the bounds are exclusive, so exactly 50000 gives tier 2.
    */
   static final int levelThresholdMid = 50000;
   static final int levelThresholdLow = 10000;
   static final int levelThresholdHigh = 100000;
   static final int unusedConstantB = 1003;
   static final int unusedConstantC = 501;
   /**
    * Scales the level 3 benchmark score before it is compared with the level 1 score; 1.3F is not
    * exact and the int cast truncates, so 80000 becomes about 104000, maybe one less.
    */
   static final float scaleFactor = 1.3F;
   /**
    * When set, detection records bit 16 and skips the level 1 probe.
    */
   public static boolean disableTextures = false;
   /**
    * When set, detection records bit 32 and skips the level 3 probe.
    */
   public static boolean disableAntialias = false;
   /**
    * When set, detection records bit 16384 and skips the level 5 probe.
    */
   static boolean disableVsync = false;
   public static InputDevice inputDevice;
   static ScriptHelper[] scriptHelpers;

   /**
    * Writes one fixed profile: BloomA and BloomB 2, DetailB, Draw, motion blur and bloom 1,
    * particles 0, render scale 1 and mipmap 3. Vsync goes to 0 before the render context is
    * deactivated, and the section is saved and settingsChanged raised only after every value is
    * written, so the save holds the full set.
    */
   public static void applyProfileOne() {
      ClientState.settings.applyAndRefreshC(ClientState.settings.settingBloomA, 2);
      ClientState.settings.applyAndRefreshC(ClientState.settings.settingBloomB, 2);
      ClientState.settings.applyAndRefreshC(ClientState.settings.settingTextures, 1);
      ClientState.settings.applyAndRefreshC(ClientState.settings.settingLighting, 1);
      ClientState.settings.applyAndRefreshC(ClientState.settings.settingFog, 1);
      ClientState.settings.applyAndRefreshC(ClientState.settings.settingAntialias, 1);
      ClientState.settings.applyAndRefreshC(ClientState.settings.settingSmoothing, 1);
      ClientState.settings.applyAndRefreshC(ClientState.settings.settingDetailA, 1);
      ClientState.settings.applyAndRefreshC(ClientState.settings.settingDetailB, 1);
      ClientState.settings.applyAndRefreshC(ClientState.settings.settingReflections, 1);
      ClientState.settings.applyAndRefreshC(ClientState.settings.settingParticles, 0);
      ClientState.settings.applyAndRefreshC(ClientState.settings.settingWater, 1);
      ClientState.settings.applyAndRefreshC(ClientState.settings.settingOcclusion, 0);
      ClientState.settings.applyAndRefreshC(ClientState.settings.settingDistortion, 0);
      ClientState.settings.applyAndRefreshC(ClientState.settings.settingDraw, 1);
      // Draw distance is the only value here that comes from runtime state: the frame timer's
      // sample count times a constant, not a fixed number.
      ClientState.settings.applyAndRefreshC(ClientState.settings.settingDrawDistance, FrameTimer.instance.sampleCount * -1299970869);
      ClientState.settings.applyAndRefreshC(ClientState.settings.settingVsync, 0);
      // All three checks must pass, so a missing, unready or inactive render context is left alone
      // and the method carries on with the remaining settings.
      if(Canvas2.renderContext != null && Canvas2.renderContext.isReady() && Canvas2.renderContext.isActive()) {
         Canvas2.renderContext.deactivate();
      }

      ClientState.settings.applyAndRefreshC(ClientState.settings.settingMotionBlur, 1);
      ClientState.settings.applyAndRefreshC(ClientState.settings.settingBloom, 1);
      ArchiveLoader.sendDisplayMode((byte) 1);
      ClientState.settings.applyAndRefreshC(ClientState.settings.settingRenderScale, 1);
      ClientState.settings.applyAndRefreshC(ClientState.settings.settingMipmap, 3);
      FontHelper.applyDisplaySettings((byte)-76);
      // Saving comes after FontHelper.applyDisplaySettings, so the saved section reflects the
      // settings already applied above.
      client.settingsHolder.getSection(-915779413).save((byte)62);
      client.settingsChanged = true;
   }

   /**
    * Returns a default ClientSettings built from client.clientConfig unless the whole file is
    * opened, read and parsed; any exception on the way leaves that default in place, so the caller
    * never sees an error or a null.
    */
   static ClientSettings applyProfileTwoLoad() {
      CacheFile file = null;
      ClientSettings settings = new ClientSettings(client.clientConfig, 0);

      try {
         // The third argument is false here and in every load method, and true in every save
         // method.
         file = PreferenceStore.openPreferenceFile("", client.clientConfig.serverArchivePath, false, -731235374);
         // The buffer is sized to the whole file length cast to int, so the loop below must fill
         // it completely before parsing.
         byte[] data = new byte[(int)file.length(-1411620004)];

         int bytesRead;
         // A read may return fewer bytes than asked for, so offset advances by each read's count;
         // with a 300-byte file, reads of 200 and then 100 end the loop at offset 300.
         for(int offset = 0; offset < data.length; offset += bytesRead) {
            int remaining = data.length - offset;
            bytesRead = file.read(data, offset, remaining, -1701711223);
            // A -1 before the buffer is full means the file ended early; the IOException jumps to
            // the catch, and the default settings are returned.
            if(bytesRead == -1) {
               throw new IOException();
            }
         }

         // Parsing happens only after every byte has arrived; if it throws, the default settings
         // are kept.
         settings = new ClientSettings(new DataBuffer(data), client.clientConfig, 0);
      } catch (Exception e) {
         ;
      }

      // Close runs in its own try so a failing close cannot replace the result, and it runs even
      // after a failed read; file is null only when the open itself failed.
      try {
         if(file != null) {
            file.close(-1345658008);
         }
      } catch (Exception e) {
         ;
      }

      return settings;
   }

   /**
    * Serializes ClientState.settings and writes it to the preference file. Open, serialize and
    * write failures are all swallowed, so callers get no sign that nothing was stored.
    */
   public static void saveArchiveToServer() {
      CacheFile file = null;

      try {
         file = PreferenceStore.openPreferenceFile("", client.clientConfig.serverArchivePath, true, -731235374);
         DataBuffer buffer = ClientState.settings.serialize(-1363053931);
         // Writes from offset 0 a byte count taken from the buffer's length field times a
         // constant, not from bytes.length.
         file.write(buffer.bytes, 0, buffer.length * -1122588973, -1736152953);
      } catch (Exception e) {
         ;
      }

      // Closed in a separate try so a close error is ignored on its own and the file is still
      // closed after a failed write.
      try {
         if(file != null) {
            file.close(-1345658008);
         }
      } catch (Exception e) {
         ;
      }

   }

   /**
    * Same steps as applyProfileTwoLoad: a default ClientSettings is returned unless the full file
    * is read and parsed without an exception.
    */
   static ClientSettings loadArchiveFromServer() {
      CacheFile file = null;
      ClientSettings settings = new ClientSettings(client.clientConfig, 0);

      try {
         file = PreferenceStore.openPreferenceFile("", client.clientConfig.serverArchivePath, false, -731235374);
         byte[] data = new byte[(int)file.length(2140296101)];

         int bytesRead;
         for(int offset = 0; offset < data.length; offset += bytesRead) {
            int remaining = data.length - offset;
            bytesRead = file.read(data, offset, remaining, -1857177095);
            if(bytesRead == -1) {
               throw new IOException();
            }
         }

         settings = new ClientSettings(new DataBuffer(data), client.clientConfig, 0);
      } catch (Exception e) {
         ;
      }

      try {
         if(file != null) {
            file.close(-1345658008);
         }
      } catch (Exception e) {
         ;
      }

      return settings;
   }

   /**
    * Writes the same values as applyProfileSeven and never reads flag. Most settings go to 0,
    * BloomA and BloomB to 1, render scale to 2 and mipmap to 1.
    */
   public static void applyProfileSevenAlt(boolean flag) {
      ClientState.settings.applyAndRefreshC(ClientState.settings.settingBloomA, 1);
      ClientState.settings.applyAndRefreshC(ClientState.settings.settingBloomB, 1);
      ClientState.settings.applyAndRefreshC(ClientState.settings.settingTextures, 0);
      ClientState.settings.applyAndRefreshC(ClientState.settings.settingWater, 0);
      ClientState.settings.applyAndRefreshC(ClientState.settings.settingLighting, 0);
      ClientState.settings.applyAndRefreshC(ClientState.settings.settingFog, 0);
      ClientState.settings.applyAndRefreshC(ClientState.settings.settingAntialias, 0);
      ClientState.settings.applyAndRefreshC(ClientState.settings.settingSmoothing, 0);
      ClientState.settings.applyAndRefreshC(ClientState.settings.settingDetailB, 0);
      ClientState.settings.applyAndRefreshC(ClientState.settings.settingDetailA, 0);
      ClientState.settings.applyAndRefreshC(ClientState.settings.settingReflections, 0);
      ClientState.settings.applyAndRefreshC(ClientState.settings.settingParticles, 0);
      ClientState.settings.applyAndRefreshC(ClientState.settings.settingOcclusion, 0);
      ClientState.settings.applyAndRefreshC(ClientState.settings.settingDistortion, 0);
      ClientState.settings.applyAndRefreshC(ClientState.settings.settingDraw, 0);
      ClientState.settings.applyAndRefreshC(ClientState.settings.settingDrawDistance, FrameTimer.instance.sampleCount * -1299970869);
      ClientState.settings.applyAndRefreshC(ClientState.settings.settingVsync, 0);
      if(Canvas2.renderContext != null && Canvas2.renderContext.isReady() && Canvas2.renderContext.isActive()) {
         Canvas2.renderContext.deactivate();
      }

      ClientState.settings.applyAndRefreshC(ClientState.settings.settingMotionBlur, 0);
      ClientState.settings.applyAndRefreshC(ClientState.settings.settingBloom, 0);
      ArchiveLoader.sendDisplayMode((byte) 1);
      ClientState.settings.applyAndRefreshC(ClientState.settings.settingRenderScale, 2);
      ClientState.settings.applyAndRefreshC(ClientState.settings.settingMipmap, 1);
      FontHelper.applyDisplaySettings((byte)-105);
      client.settingsHolder.getSection(-558640164).save((byte)75);
      client.settingsChanged = true;
   }

   /**
    * Same serialize, write and silent close as saveArchiveToServer; only the last argument to
    * write differs.
    */
   public static void saveArchiveToServerAlt() {
      CacheFile file = null;

      try {
         file = PreferenceStore.openPreferenceFile("", client.clientConfig.serverArchivePath, true, -731235374);
         DataBuffer buffer = ClientState.settings.serialize(-1363053931);
         file.write(buffer.bytes, 0, buffer.length * -1122588973, 1232040915);
      } catch (Exception e) {
         ;
      }

      try {
         if(file != null) {
            file.close(-1345658008);
         }
      } catch (Exception e) {
         ;
      }

   }

   /**
    * Always throws, so the class can only be used through its static members.
    */
   GraphicsPresetUtil() throws Throwable {
      throw new Error();
   }

   /**
    * Another copy of saveArchiveToServer, with the same silent failure handling.
    */
   public static void saveArchiveToServerSecond() {
      CacheFile file = null;

      try {
         file = PreferenceStore.openPreferenceFile("", client.clientConfig.serverArchivePath, true, -731235374);
         DataBuffer buffer = ClientState.settings.serialize(-1363053931);
         file.write(buffer.bytes, 0, buffer.length * -1122588973, 1277518365);
      } catch (Exception e) {
         ;
      }

      try {
         if(file != null) {
            file.close(-1345658008);
         }
      } catch (Exception e) {
         ;
      }

   }

   /**
    * Builds an AnimationLookupEntry of flag bits and benchmark scores and chooses level 3 or 1.
    * Probes run in the order 3, 5, 1 because the level 3 probe can cancel the level 1 probe, based
    * on renderer memory. Every probe changes settingProbe, so the probe is put back to 0 before
    * the choice.
    */
   static AnimationLookupEntry detectGraphicsCapabilities() {
      AnimationLookupEntry result = new AnimationLookupEntry();
      boolean testLevelOne = false;
      boolean testLevelThree = false;
      boolean testLevelFive = false;
      // Only an OS name starting with "win" enables the level 3 probe; on others only levels 1 and
      // 5 are tried.
      if(ClientConfigUtil.osName.startsWith("win")) {
         testLevelThree = true;
         testLevelOne = true;
         testLevelFive = true;
      } else {
         testLevelOne = true;
         testLevelFive = true;
      }

      if(disableTextures) {
         result.mergeFlags(16, -1794979377);
         testLevelOne = false;
      }

      if(disableAntialias) {
         result.mergeFlags(32, -2138596789);
         testLevelThree = false;
      }

      if(disableVsync) {
         result.mergeFlags(16384, 160759136);
         testLevelFive = false;
      }

      // Level 5 alone does not count: without a level 1 or level 3 probe, the fallback preset is
      // applied and no benchmark runs.
      if(!testLevelOne && !testLevelThree) {
         CacheLoadTask.applyQualityPreset(result, (byte)1);
         return result;
      } else {
         // -1 marks a level that was not measured or whose benchmark threw before returning.
         int rateLevelOne = -1;
         int rateLevelThree = -1;
         int rateLevelFive = -1;
         // The level 3 probe sets settingProbe to 3, writes the cache file, runs the benchmark for
         // 1000, and counts as confirmed only if settingDetectedLevel reads back 3.
         if(testLevelThree) {
            try {
               ClientState.settings.applyAndRefreshC(ClientState.settings.settingProbe, 3);
               IntHashTable.writeCacheFile((byte)44);
               rateLevelThree = NodeList2.runRenderBenchmark(3, 1000, -10227786);
               if(ClientState.settings.settingDetectedLevel.getValue((byte)12) == 3) {
                  result.mergeFlags(4, -1058341209);
                  RendererInfo gpuInfo = Canvas2.renderContext.getRendererInfo();
                  // only the low 48 bits of the reported size are compared
                  long memorySize = -4550552219027649663L * gpuInfo.memorySize & 281474976710655L;
                  // For the two vendor id cases, memory below that vendor's threshold clears
                  // testLevelOne and records bit 512 or 256; any other vendor id changes nothing.
                  switch(gpuInfo.vendorId * 713754737) {
                  case 4098:
                     boolean enoughForVendorA = memorySize >= thresholdVendorA;
                     testLevelOne &= enoughForVendorA;
                     if(!enoughForVendorA) {
                        result.mergeFlags(512, 515048072);
                     }
                     break;
                  case 4318:
                     boolean enoughForVendorB = memorySize >= thresholdVendorB;
                     testLevelOne &= enoughForVendorB;
                     if(!enoughForVendorB) {
                        result.mergeFlags(256, 739383300);
                     }
                  }
               }
            } catch (Exception e) {
               result.mergeFlags(4096, -1693569203);
            }
         }

         // The level 5 score is only stored: bit 8192 if confirmed, bit 32768 on an exception; it
         // never decides between levels 3 and 1.
         if(testLevelFive) {
            try {
               ClientState.settings.applyAndRefreshC(ClientState.settings.settingProbe, 5);
               IntHashTable.writeCacheFile((byte)55);
               rateLevelFive = NodeList2.runRenderBenchmark(5, 1000, -10227786);
               if(ClientState.settings.settingDetectedLevel.getValue((byte)-57) == 5) {
                  result.mergeFlags(8192, 987984718);
               }
            } catch (Exception e) {
               result.mergeFlags(32768, 1664450899);
            }
         }

         // This probe sets settingProbe to 4, benchmarks level 1 and counts as confirmed when the
         // detected level reads 1; a failure records bit 2048 and leaves -1.
         if(testLevelOne) {
            try {
               ClientState.settings.applyAndRefreshC(ClientState.settings.settingProbe, 4);
               IntHashTable.writeCacheFile((byte)15);
               rateLevelOne = NodeList2.runRenderBenchmark(1, 1000, -10227786);
               if(ClientState.settings.settingDetectedLevel.getValue((byte)-90) == 1) {
                  result.mergeFlags(2, -1919189291);
               }
            } catch (Exception e) {
               result.mergeFlags(2048, 1654610602);
            }
         }

         // Reset after every probe, whether or not it succeeded, so no probe value is left in the
         // settings.
         ClientState.settings.applyAndRefreshC(ClientState.settings.settingProbe, 0);
         // Both main scores still -1 means neither benchmark returned, so the fallback preset is
         // used and no level is chosen.
         if(-1 == rateLevelOne && rateLevelThree == -1) {
            CacheLoadTask.applyQualityPreset(result, (byte)1);
         } else {
            // Raw scores are stored before the level 3 score is scaled below.
            result.applyIndexedValue(3, rateLevelThree, -1841968834);
            result.applyIndexedValue(1, rateLevelOne, -1478249429);
            result.applyIndexedValue(5, rateLevelFive, -1979307814);
            // A -1 score stays -1 because (int)(-1.3) truncates toward zero.
            rateLevelThree = (int)((float)rateLevelThree * scaleFactor);
            // With level 3 at 50000, scaled to about 65000, and level 1 at 60000, 65000 > 60000
            // picks level 3 and passes the level 1 score 60000. If level 1 is -1, any measured
            // level 3 score wins and its scaled value is passed. If level 3 is -1, -1 never beats
            // level 1, so level 1 is chosen with its own score.
            if(rateLevelThree > levelThresholdHigh && rateLevelOne > levelThresholdHigh || rateLevelThree > rateLevelOne) {
               ScriptOps2.setGraphicsQuality(result, 3, -1 == rateLevelOne?rateLevelThree:rateLevelOne, 2019371161);
            } else {
               ScriptOps2.setGraphicsQuality(result, 1, rateLevelThree == -1?rateLevelOne:rateLevelThree, -1493236063);
            }
         }

         return result;
      }
   }

   /**
    * Writes the same values as applyProfileSix: BloomA, BloomB, textures and lighting 1, nearly
    * everything else 0, render scale 2 and mipmap 2.
    */
   public static void applyProfileThree() {
      ClientState.settings.applyAndRefreshC(ClientState.settings.settingBloomA, 1);
      ClientState.settings.applyAndRefreshC(ClientState.settings.settingBloomB, 1);
      ClientState.settings.applyAndRefreshC(ClientState.settings.settingTextures, 1);
      ClientState.settings.applyAndRefreshC(ClientState.settings.settingLighting, 1);
      ClientState.settings.applyAndRefreshC(ClientState.settings.settingFog, 0);
      ClientState.settings.applyAndRefreshC(ClientState.settings.settingAntialias, 0);
      ClientState.settings.applyAndRefreshC(ClientState.settings.settingSmoothing, 0);
      ClientState.settings.applyAndRefreshC(ClientState.settings.settingDetailB, 0);
      ClientState.settings.applyAndRefreshC(ClientState.settings.settingDetailA, 0);
      ClientState.settings.applyAndRefreshC(ClientState.settings.settingReflections, 0);
      ClientState.settings.applyAndRefreshC(ClientState.settings.settingParticles, 0);
      ClientState.settings.applyAndRefreshC(ClientState.settings.settingWater, 0);
      ClientState.settings.applyAndRefreshC(ClientState.settings.settingOcclusion, 0);
      ClientState.settings.applyAndRefreshC(ClientState.settings.settingDistortion, 0);
      ClientState.settings.applyAndRefreshC(ClientState.settings.settingDraw, 0);
      ClientState.settings.applyAndRefreshC(ClientState.settings.settingDrawDistance, FrameTimer.instance.sampleCount * -1299970869);
      ClientState.settings.applyAndRefreshC(ClientState.settings.settingVsync, 0);
      if(Canvas2.renderContext != null && Canvas2.renderContext.isReady() && Canvas2.renderContext.isActive()) {
         Canvas2.renderContext.deactivate();
      }

      ClientState.settings.applyAndRefreshC(ClientState.settings.settingMotionBlur, 0);
      ClientState.settings.applyAndRefreshC(ClientState.settings.settingBloom, 0);
      ArchiveLoader.sendDisplayMode((byte) 1);
      ClientState.settings.applyAndRefreshC(ClientState.settings.settingRenderScale, 2);
      ClientState.settings.applyAndRefreshC(ClientState.settings.settingMipmap, 2);
      FontHelper.applyDisplaySettings((byte)-49);
      client.settingsHolder.getSection(-1994922146).save((byte)31);
      client.settingsChanged = true;
   }

   /**
    * Same probe order, flag bits, memory check and choice as detectGraphicsCapabilities; only the
    * extra arguments passed to the helpers differ.
    */
   static AnimationLookupEntry detectGraphicsCapabilitiesAlt() {
      AnimationLookupEntry result = new AnimationLookupEntry();
      boolean testLevelOne = false;
      boolean testLevelThree = false;
      boolean testLevelFive = false;
      if(ClientConfigUtil.osName.startsWith("win")) {
         testLevelThree = true;
         testLevelOne = true;
         testLevelFive = true;
      } else {
         testLevelOne = true;
         testLevelFive = true;
      }

      if(disableTextures) {
         result.mergeFlags(16, -265610338);
         testLevelOne = false;
      }

      if(disableAntialias) {
         result.mergeFlags(32, -970966111);
         testLevelThree = false;
      }

      if(disableVsync) {
         result.mergeFlags(16384, -433327182);
         testLevelFive = false;
      }

      // Without a level 1 or level 3 probe, the fallback preset is applied and nothing is
      // benchmarked.
      if(!testLevelOne && !testLevelThree) {
         CacheLoadTask.applyQualityPreset(result, (byte)1);
         return result;
      } else {
         int rateLevelOne = -1;
         int rateLevelThree = -1;
         int rateLevelFive = -1;
         if(testLevelThree) {
            try {
               ClientState.settings.applyAndRefreshC(ClientState.settings.settingProbe, 3);
               IntHashTable.writeCacheFile((byte)8);
               rateLevelThree = NodeList2.runRenderBenchmark(3, 1000, -10227786);
               if(ClientState.settings.settingDetectedLevel.getValue((byte)2) == 3) {
                  result.mergeFlags(4, -1937684078);
                  RendererInfo gpuInfo = Canvas2.renderContext.getRendererInfo();
                  // only the low 48 bits of the reported size are compared
                  long memorySize = -4550552219027649663L * gpuInfo.memorySize & 281474976710655L;
                  switch(gpuInfo.vendorId * 713754737) {
                  case 4098:
                     boolean enoughForVendorA = memorySize >= thresholdVendorA;
                     testLevelOne &= enoughForVendorA;
                     if(!enoughForVendorA) {
                        result.mergeFlags(512, -1478367885);
                     }
                     break;
                  case 4318:
                     boolean enoughForVendorB = memorySize >= thresholdVendorB;
                     testLevelOne &= enoughForVendorB;
                     if(!enoughForVendorB) {
                        result.mergeFlags(256, -666471755);
                     }
                  }
               }
            } catch (Exception e) {
               // Any exception in the level 3 probe records bit 4096 and keeps whatever score was
               // already set.
               result.mergeFlags(4096, 400937954);
            }
         }

         if(testLevelFive) {
            try {
               ClientState.settings.applyAndRefreshC(ClientState.settings.settingProbe, 5);
               IntHashTable.writeCacheFile((byte)40);
               rateLevelFive = NodeList2.runRenderBenchmark(5, 1000, -10227786);
               if(ClientState.settings.settingDetectedLevel.getValue((byte)-89) == 5) {
                  result.mergeFlags(8192, -1126105360);
               }
            } catch (Exception e) {
               result.mergeFlags(32768, 1955277820);
            }
         }

         if(testLevelOne) {
            try {
               ClientState.settings.applyAndRefreshC(ClientState.settings.settingProbe, 4);
               IntHashTable.writeCacheFile((byte)38);
               rateLevelOne = NodeList2.runRenderBenchmark(1, 1000, -10227786);
               if(ClientState.settings.settingDetectedLevel.getValue((byte)41) == 1) {
                  result.mergeFlags(2, 914906530);
               }
            } catch (Exception e) {
               result.mergeFlags(2048, -438931715);
            }
         }

         // The probe is reset to 0 before the scores are used, after every probe has run.
         ClientState.settings.applyAndRefreshC(ClientState.settings.settingProbe, 0);
         if(-1 == rateLevelOne && rateLevelThree == -1) {
            CacheLoadTask.applyQualityPreset(result, (byte)1);
         } else {
            result.applyIndexedValue(3, rateLevelThree, -1992615470);
            result.applyIndexedValue(1, rateLevelOne, -1799985830);
            result.applyIndexedValue(5, rateLevelFive, -1808928660);
            // Scaled after the raw scores are stored, so only the comparison below uses the scaled
            // value.
            rateLevelThree = (int)((float)rateLevelThree * scaleFactor);
            if(rateLevelThree > levelThresholdHigh && rateLevelOne > levelThresholdHigh || rateLevelThree > rateLevelOne) {
               ScriptOps2.setGraphicsQuality(result, 3, -1 == rateLevelOne?rateLevelThree:rateLevelOne, 1552462883);
            } else {
               ScriptOps2.setGraphicsQuality(result, 1, rateLevelThree == -1?rateLevelOne:rateLevelThree, -749992903);
            }
         }

         return result;
      }
   }

   /**
    * Writes the same values as applyProfileFive: BloomA, BloomB, DetailB, particles and Draw 2,
    * most others 1, occlusion and distortion 0, render scale 0 and mipmap 4.
    */
   public static void applyProfileFour() {
      ClientState.settings.applyAndRefreshC(ClientState.settings.settingBloomA, 2);
      ClientState.settings.applyAndRefreshC(ClientState.settings.settingBloomB, 2);
      ClientState.settings.applyAndRefreshC(ClientState.settings.settingTextures, 1);
      ClientState.settings.applyAndRefreshC(ClientState.settings.settingLighting, 1);
      ClientState.settings.applyAndRefreshC(ClientState.settings.settingFog, 1);
      ClientState.settings.applyAndRefreshC(ClientState.settings.settingAntialias, 1);
      ClientState.settings.applyAndRefreshC(ClientState.settings.settingSmoothing, 1);
      ClientState.settings.applyAndRefreshC(ClientState.settings.settingDetailA, 1);
      ClientState.settings.applyAndRefreshC(ClientState.settings.settingDetailB, 2);
      ClientState.settings.applyAndRefreshC(ClientState.settings.settingReflections, 1);
      ClientState.settings.applyAndRefreshC(ClientState.settings.settingParticles, 2);
      ClientState.settings.applyAndRefreshC(ClientState.settings.settingWater, 1);
      ClientState.settings.applyAndRefreshC(ClientState.settings.settingOcclusion, 0);
      ClientState.settings.applyAndRefreshC(ClientState.settings.settingDistortion, 0);
      ClientState.settings.applyAndRefreshC(ClientState.settings.settingDraw, 2);
      ClientState.settings.applyAndRefreshC(ClientState.settings.settingDrawDistance, FrameTimer.instance.sampleCount * -1299970869);
      ClientState.settings.applyAndRefreshC(ClientState.settings.settingVsync, 0);
      if(Canvas2.renderContext != null && Canvas2.renderContext.isReady() && Canvas2.renderContext.isActive()) {
         Canvas2.renderContext.deactivate();
      }

      ClientState.settings.applyAndRefreshC(ClientState.settings.settingMotionBlur, 1);
      ClientState.settings.applyAndRefreshC(ClientState.settings.settingBloom, 1);
      ArchiveLoader.sendDisplayMode((byte) 1);
      ClientState.settings.applyAndRefreshC(ClientState.settings.settingRenderScale, 0);
      ClientState.settings.applyAndRefreshC(ClientState.settings.settingMipmap, 4);
      FontHelper.applyDisplaySettings((byte)-21);
      client.settingsHolder.getSection(-539659533).save((byte)102);
      client.settingsChanged = true;
   }

   /**
    * Same values and order as applyProfileFour; only the arguments to applyDisplaySettings,
    * getSection and save differ.
    */
   public static void applyProfileFive() {
      ClientState.settings.applyAndRefreshC(ClientState.settings.settingBloomA, 2);
      ClientState.settings.applyAndRefreshC(ClientState.settings.settingBloomB, 2);
      ClientState.settings.applyAndRefreshC(ClientState.settings.settingTextures, 1);
      ClientState.settings.applyAndRefreshC(ClientState.settings.settingLighting, 1);
      ClientState.settings.applyAndRefreshC(ClientState.settings.settingFog, 1);
      ClientState.settings.applyAndRefreshC(ClientState.settings.settingAntialias, 1);
      ClientState.settings.applyAndRefreshC(ClientState.settings.settingSmoothing, 1);
      ClientState.settings.applyAndRefreshC(ClientState.settings.settingDetailA, 1);
      ClientState.settings.applyAndRefreshC(ClientState.settings.settingDetailB, 2);
      ClientState.settings.applyAndRefreshC(ClientState.settings.settingReflections, 1);
      ClientState.settings.applyAndRefreshC(ClientState.settings.settingParticles, 2);
      ClientState.settings.applyAndRefreshC(ClientState.settings.settingWater, 1);
      ClientState.settings.applyAndRefreshC(ClientState.settings.settingOcclusion, 0);
      ClientState.settings.applyAndRefreshC(ClientState.settings.settingDistortion, 0);
      ClientState.settings.applyAndRefreshC(ClientState.settings.settingDraw, 2);
      ClientState.settings.applyAndRefreshC(ClientState.settings.settingDrawDistance, FrameTimer.instance.sampleCount * -1299970869);
      ClientState.settings.applyAndRefreshC(ClientState.settings.settingVsync, 0);
      if(Canvas2.renderContext != null && Canvas2.renderContext.isReady() && Canvas2.renderContext.isActive()) {
         Canvas2.renderContext.deactivate();
      }

      ClientState.settings.applyAndRefreshC(ClientState.settings.settingMotionBlur, 1);
      ClientState.settings.applyAndRefreshC(ClientState.settings.settingBloom, 1);
      ArchiveLoader.sendDisplayMode((byte) 1);
      ClientState.settings.applyAndRefreshC(ClientState.settings.settingRenderScale, 0);
      ClientState.settings.applyAndRefreshC(ClientState.settings.settingMipmap, 4);
      FontHelper.applyDisplaySettings((byte)-84);
      client.settingsHolder.getSection(-1687593419).save((byte)38);
      client.settingsChanged = true;
   }

   /**
    * Same values and order as applyProfileThree.
    */
   public static void applyProfileSix() {
      ClientState.settings.applyAndRefreshC(ClientState.settings.settingBloomA, 1);
      ClientState.settings.applyAndRefreshC(ClientState.settings.settingBloomB, 1);
      ClientState.settings.applyAndRefreshC(ClientState.settings.settingTextures, 1);
      ClientState.settings.applyAndRefreshC(ClientState.settings.settingLighting, 1);
      ClientState.settings.applyAndRefreshC(ClientState.settings.settingFog, 0);
      ClientState.settings.applyAndRefreshC(ClientState.settings.settingAntialias, 0);
      ClientState.settings.applyAndRefreshC(ClientState.settings.settingSmoothing, 0);
      ClientState.settings.applyAndRefreshC(ClientState.settings.settingDetailB, 0);
      ClientState.settings.applyAndRefreshC(ClientState.settings.settingDetailA, 0);
      ClientState.settings.applyAndRefreshC(ClientState.settings.settingReflections, 0);
      ClientState.settings.applyAndRefreshC(ClientState.settings.settingParticles, 0);
      ClientState.settings.applyAndRefreshC(ClientState.settings.settingWater, 0);
      ClientState.settings.applyAndRefreshC(ClientState.settings.settingOcclusion, 0);
      ClientState.settings.applyAndRefreshC(ClientState.settings.settingDistortion, 0);
      ClientState.settings.applyAndRefreshC(ClientState.settings.settingDraw, 0);
      ClientState.settings.applyAndRefreshC(ClientState.settings.settingDrawDistance, FrameTimer.instance.sampleCount * -1299970869);
      ClientState.settings.applyAndRefreshC(ClientState.settings.settingVsync, 0);
      if(Canvas2.renderContext != null && Canvas2.renderContext.isReady() && Canvas2.renderContext.isActive()) {
         Canvas2.renderContext.deactivate();
      }

      ClientState.settings.applyAndRefreshC(ClientState.settings.settingMotionBlur, 0);
      ClientState.settings.applyAndRefreshC(ClientState.settings.settingBloom, 0);
      ArchiveLoader.sendDisplayMode((byte) 1);
      ClientState.settings.applyAndRefreshC(ClientState.settings.settingRenderScale, 2);
      ClientState.settings.applyAndRefreshC(ClientState.settings.settingMipmap, 2);
      FontHelper.applyDisplaySettings((byte)-55);
      client.settingsHolder.getSection(-113496372).save((byte)41);
      client.settingsChanged = true;
   }

   /**
    * Sets the entry's span to level, maps score to a preset tier from 1 to 4, and applies level to
    * the settings before storing the tier as the entry's phase. For example, 75000 is not above
    * 100000 but is above 50000, so it gives tier 3. Each band also calls its own helper before the
    * tier is stored.
    */
   static void applyQualityLevel(AnimationLookupEntry entry, int level, int score) {
      entry.setSpan(level, -1643538109);
      int presetLevel;
      if(score > levelThresholdHigh) {
         ErrorFormatter.reportError(1822597985);
         presetLevel = 4;
      } else if(score > levelThresholdMid) {
         DateHelper.recordDate(1012084094);
         presetLevel = 3;
      } else if(score > levelThresholdLow) {
         ModeSettingReset.resetDefaultSettings((byte)55);
         presetLevel = 2;
      } else {
         PlayerInfo.applyDefaults(true, (short)-3891);
         presetLevel = 1;
      }

      // A detected level other than the requested one writes the pending level and runs
      // ActionMode.applyStateChange; a matching level only refreshes the detected-level display
      // toggle.
      if(ClientState.settings.settingDetectedLevel.getValue((byte)-95) != level) {
         ClientState.settings.applyAndRefreshC(ClientState.settings.settingLevelPending, level);
         ActionMode.applyStateChange(level, false, -284409463);
      } else {
         ClientState.settings.applyDisplayToggle(ClientState.settings.settingDetectedLevel, true, 1766563004);
      }

      // The cache file is written after the level change and before the tier is stored in the
      // entry.
      IntHashTable.writeCacheFile((byte)76);
      entry.setPhase(presetLevel, (byte)125);
   }

   /**
    * Another copy of the load steps: the default ClientSettings is returned unless the file is
    * fully read and parsed.
    */
   static ClientSettings loadArchiveFromServerSecond() {
      CacheFile file = null;
      ClientSettings settings = new ClientSettings(client.clientConfig, 0);

      try {
         file = PreferenceStore.openPreferenceFile("", client.clientConfig.serverArchivePath, false, -731235374);
         byte[] data = new byte[(int)file.length(841672769)];

         int bytesRead;
         for(int offset = 0; offset < data.length; offset += bytesRead) {
            int remaining = data.length - offset;
            bytesRead = file.read(data, offset, remaining, -2101253557);
            if(bytesRead == -1) {
               throw new IOException();
            }
         }

         settings = new ClientSettings(new DataBuffer(data), client.clientConfig, 0);
      } catch (Exception e) {
         ;
      }

      try {
         if(file != null) {
            file.close(-1345658008);
         }
      } catch (Exception e) {
         ;
      }

      return settings;
   }

   /**
    * Writes the most reduced profile here, with textures, water, lighting and most others 0, and
    * flag is never read. Only BloomA and BloomB (1), render scale (2) and mipmap (1) are above
    * zero.
    */
   public static void applyProfileSeven(boolean flag) {
      ClientState.settings.applyAndRefreshC(ClientState.settings.settingBloomA, 1);
      ClientState.settings.applyAndRefreshC(ClientState.settings.settingBloomB, 1);
      ClientState.settings.applyAndRefreshC(ClientState.settings.settingTextures, 0);
      ClientState.settings.applyAndRefreshC(ClientState.settings.settingWater, 0);
      ClientState.settings.applyAndRefreshC(ClientState.settings.settingLighting, 0);
      ClientState.settings.applyAndRefreshC(ClientState.settings.settingFog, 0);
      ClientState.settings.applyAndRefreshC(ClientState.settings.settingAntialias, 0);
      ClientState.settings.applyAndRefreshC(ClientState.settings.settingSmoothing, 0);
      ClientState.settings.applyAndRefreshC(ClientState.settings.settingDetailB, 0);
      ClientState.settings.applyAndRefreshC(ClientState.settings.settingDetailA, 0);
      ClientState.settings.applyAndRefreshC(ClientState.settings.settingReflections, 0);
      ClientState.settings.applyAndRefreshC(ClientState.settings.settingParticles, 0);
      ClientState.settings.applyAndRefreshC(ClientState.settings.settingOcclusion, 0);
      ClientState.settings.applyAndRefreshC(ClientState.settings.settingDistortion, 0);
      ClientState.settings.applyAndRefreshC(ClientState.settings.settingDraw, 0);
      ClientState.settings.applyAndRefreshC(ClientState.settings.settingDrawDistance, FrameTimer.instance.sampleCount * -1299970869);
      ClientState.settings.applyAndRefreshC(ClientState.settings.settingVsync, 0);
      if(Canvas2.renderContext != null && Canvas2.renderContext.isReady() && Canvas2.renderContext.isActive()) {
         Canvas2.renderContext.deactivate();
      }

      ClientState.settings.applyAndRefreshC(ClientState.settings.settingMotionBlur, 0);
      ClientState.settings.applyAndRefreshC(ClientState.settings.settingBloom, 0);
      ArchiveLoader.sendDisplayMode((byte) 1);
      ClientState.settings.applyAndRefreshC(ClientState.settings.settingRenderScale, 2);
      ClientState.settings.applyAndRefreshC(ClientState.settings.settingMipmap, 1);
      FontHelper.applyDisplaySettings((byte)-128);
      client.settingsHolder.getSection(-1538307919).save((byte)100);
      client.settingsChanged = true;
   }

   /**
    * More than one available processor sets settingThreads to 4; one processor, or any count of 1
    * or less, sets 2.
    */
   static void setThreadCountByCores() {
      if(Counter.availableProcessors > 1) {
         ClientState.settings.applyAndRefreshC(ClientState.settings.settingThreads, 4);
      } else {
         ClientState.settings.applyAndRefreshC(ClientState.settings.settingThreads, 2);
      }

   }

   /**
    * Same rule as setThreadCountByCores: 4 when availableProcessors is above 1, otherwise 2.
    */
   static void setThreadCountByCoresAlt() {
      if(Counter.availableProcessors > 1) {
         ClientState.settings.applyAndRefreshC(ClientState.settings.settingThreads, 4);
      } else {
         ClientState.settings.applyAndRefreshC(ClientState.settings.settingThreads, 2);
      }

   }
}
