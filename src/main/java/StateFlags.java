/**
 * Bit-mask predicates over a pair of flag words.
 */
public class StateFlags {
   /**
    * Tests bit 16 (0x10000) of the first word, counting from bit 0; the second word is not read,
    * as in every hasMask method here except the hasMask800AndFlags37 pair.
    */
   static final boolean hasMask10000A(final int flagsLow, final int flagsHigh) {
      if ((flagsLow & 65536) != 0) {
         return true;
      } else {
         return false;
      }
   }

   /**
    * Any of bits 7, 14 and 19 (540800 = 0x84080) makes this true.
    */
   static final boolean hasMask84080A(final int flagsLow, final int flagsHigh) {
      if ((flagsLow & 540800) != 0) {
         return true;
      } else {
         return false;
      }
   }

   /**
    * True if any of bits 2, 4 and 5 (52 = 0x34) is set.
    */
   static final boolean hasMask34A(final int flagsLow, final int flagsHigh) {
      if ((flagsLow & 52) != 0) {
         return true;
      } else {
         return false;
      }
   }

   /**
    * Bits 7 and 8 (384 = 0x180); either one suffices.
    */
   static final boolean hasMask180A(final int flagsLow, final int flagsHigh) {
      if ((flagsLow & 384) != 0) {
         return true;
      } else {
         return false;
      }
   }

   /**
    * Bits 0, 1, 2, 4 and 5 (55 = 0x37), the same group that hasMask800AndFlags37 and isActiveT
    * test in the second word.
    */
   static final boolean hasMask37A(final int flagsLow, final int flagsHigh) {
      if ((flagsLow & 55) != 0) {
         return true;
      } else {
         return false;
      }
   }

   /**
    * Bits 5 and 9 (544 = 0x220) must both be set, while either of bits 3 and 4 (24 = 0x18)
    * suffices alone: 0x20 gives false, 0x220 and 0x08 give true.
    */
   static final boolean hasMask220Or18(final int flagsLow, final int flagsHigh) {
      return (flagsLow & 544) == 544 | (flagsLow & 24) != 0;
   }

   /**
    * Bit 11 or bit 15 answers true at once. isActiveT is consulted otherwise, but it needs bit 11,
    * which would already have made the first test true, so the result reduces to a test of bits 11
    * and 15.
    */
   static final boolean isActiveA(final int flagsLow, final int flagsHigh) {
      boolean result = (flagsLow & 2048) != 0 | hasMask8000A(flagsLow, flagsHigh);
      if (!result && !isActiveT(flagsLow, flagsHigh)) {
         return false;
      } else {
         return true;
      }
   }

   /**
    * Bit 8 (256 = 0x100) alone.
    */
   static final boolean hasMask100A(final int flagsLow, final int flagsHigh) {
      if ((flagsLow & 256) != 0) {
         return true;
      } else {
         return false;
      }
   }

   /**
    * Returns false for every input; isActiveD, isActiveV, isActiveQ and isActiveAI build on it and
    * so are constant false as well.
    */
   static final boolean alwaysFalseA(final int flagsLow, final int flagsHigh) {
      return false;
   }

   /**
    * Bit 4 (16 = 0x10) alone.
    */
   static final boolean hasMask10A(final int flagsLow, final int flagsHigh) {
      if ((flagsLow & 16) != 0) {
         return true;
      } else {
         return false;
      }
   }

   /**
    * Bit 15 (32768 = 0x8000) alone.
    */
   static final boolean hasMask8000A(final int flagsLow, final int flagsHigh) {
      if ((flagsLow & 32768) != 0) {
         return true;
      } else {
         return false;
      }
   }

   /**
    * Any of bits 7, 8, 10, 14 and 15 (50560 = 0xC580).
    */
   static final boolean hasMaskC580A(final int flagsLow, final int flagsHigh) {
      if ((flagsLow & 50560) != 0) {
         return true;
      } else {
         return false;
      }
   }

   /**
    * Same bit 16 test as hasMask10000A; isActiveC, isActiveT and their duplicates call this copy.
    */
   static final boolean hasMask10000B(final int flagsLow, final int flagsHigh) {
      if ((flagsLow & 65536) != 0) {
         return true;
      } else {
         return false;
      }
   }

   static final boolean hasMask10000C(final int flagsLow, final int flagsHigh) {
      if ((flagsLow & 65536) != 0) {
         return true;
      } else {
         return false;
      }
   }

   /**
    * Bits 1 and 5 (34 = 0x22); either suffices.
    */
   static final boolean hasMask22A(final int flagsLow, final int flagsHigh) {
      if ((flagsLow & 34) != 0) {
         return true;
      } else {
         return false;
      }
   }

   /**
    * Bit 11 (2048 = 0x800), the bit isActiveT requires before anything else.
    */
   static final boolean hasMask800A(final int flagsLow, final int flagsHigh) {
      if ((flagsLow & 2048) != 0) {
         return true;
      } else {
         return false;
      }
   }

   static final boolean hasMask800B(final int flagsLow, final int flagsHigh) {
      if ((flagsLow & 2048) != 0) {
         return true;
      } else {
         return false;
      }
   }

   static final boolean hasMask100B(final int flagsLow, final int flagsHigh) {
      if ((flagsLow & 256) != 0) {
         return true;
      } else {
         return false;
      }
   }

   /**
    * The masks 0x21, 0x22 and 0x34 together cover 0x37, so this is true when the first word has
    * any of bits 0, 1, 2, 4, 5 and also bit 11: 0x801 gives true, 0x001 false.
    */
   static final boolean isActiveB(final int flagsLow, final int flagsHigh) {
      return (hasMask21D(flagsLow, flagsHigh) | hasMask22A(flagsLow, flagsHigh) | hasMask34C(flagsLow, flagsHigh)) & hasMask800E(flagsLow, flagsHigh);
   }

   /**
    * Needs bit 11 in the first word and any of 0x37 in the second, plus one of bit 13 (8192), the
    * hasMask220Or18 condition or bit 16. It mirrors isActiveT's last branch, which instead demands
    * none of 0x37 in the second word. First 0x2800 with second 1 gives true.
    */
   static final boolean isActiveC(final int flagsLow, final int flagsHigh) {
      return hasMask800AndFlags37B(flagsLow, flagsHigh) & ((flagsLow & 8192) != 0 | hasMask220Or18(flagsLow, flagsHigh) | hasMask10000B(flagsLow, flagsHigh));
   }

   static final boolean hasMask800C(final int flagsLow, final int flagsHigh) {
      if ((flagsLow & 2048) != 0) {
         return true;
      } else {
         return false;
      }
   }

   /**
    * Always false, since alwaysFalseA is ANDed with the bit 11 test.
    */
   static final boolean isActiveD(final int varHigh, final int varLow) {
      return alwaysFalseA(varHigh, varLow) & hasMask800B(varHigh, varLow);
   }

   /**
    * Bits 4 and 11 must both be set: 0x810 gives true, 0x10 false.
    */
   static final boolean isActiveE(final int flagsLow, final int flagsHigh) {
      return hasMask10A(flagsLow, flagsHigh) & hasMask800D(flagsLow, flagsHigh);
   }

   /**
    * True if any of bits 16 to 18 (458752 = 0x70000) or bits 0 and 5 is set, else isActiveB
    * decides; the || operators stop at the first true test.
    */
   static final boolean isActiveF(final int flagsLow, final int flagsHigh) {
      return (flagsLow & 458752) != 0 || hasMask21D(flagsLow, flagsHigh) || isActiveB(flagsLow, flagsHigh);
   }

   /**
    * As isActiveF, but with bits 1 and 5 (0x22) as the middle test.
    */
   static final boolean isActiveG(final int flagsLow, final int flagsHigh) {
      return (flagsLow & 458752) != 0 || hasMask22A(flagsLow, flagsHigh) || isActiveB(flagsLow, flagsHigh);
   }

   static final boolean hasMask22B(final int flagsLow, final int flagsHigh) {
      if ((flagsLow & 34) != 0) {
         return true;
      } else {
         return false;
      }
   }

   /**
    * The second argument picks the inner test: any of 0x37 there selects isActiveC, none selects
    * isActiveT. Bit 16 of the first argument or its hasMask220Or18 condition then makes the result
    * true regardless, so a first argument of 0x10000 gives true whatever the second.
    */
   static final boolean isActiveH(final int mode, final int flagsLow) {
      boolean result = (flagsLow & 55) != 0 ? isActiveC(mode, flagsLow) : isActiveT(mode, flagsLow);
      result = (mode & 65536) != 0 | hasMask220Or18(mode, flagsLow) | result;
      return result;
   }

   static final boolean hasMask800D(final int flagsLow, final int flagsHigh) {
      if ((flagsLow & 2048) != 0) {
         return true;
      } else {
         return false;
      }
   }

   /**
    * Bit 18 (262144) or bit 8 answers true; otherwise isActiveT decides, which can still succeed
    * through bit 11 together with any of bits 7, 12, 14, 15 and 19, or its last branch.
    */
   static final boolean isActiveI(final int flagsLow, final int flagsHigh) {
      boolean result = (flagsLow & 262144) != 0 | hasMask100A(flagsLow, flagsHigh);
      if (!result && !isActiveT(flagsLow, flagsHigh)) {
         return false;
      } else {
         return true;
      }
   }

   static final boolean hasMask800E(final int flagsLow, final int flagsHigh) {
      if ((flagsLow & 2048) != 0) {
         return true;
      } else {
         return false;
      }
   }

   static final boolean hasMask180B(final int flagsLow, final int flagsHigh) {
      if ((flagsLow & 384) != 0) {
         return true;
      } else {
         return false;
      }
   }

   static final boolean hasMask800F(final int flagsLow, final int flagsHigh) {
      if ((flagsLow & 2048) != 0) {
         return true;
      } else {
         return false;
      }
   }

   static final boolean hasMask400A(final int flagsLow, final int flagsHigh) {
      if ((flagsLow & 1024) != 0) {
         return true;
      } else {
         return false;
      }
   }

   /**
    * Any of 0x84080 in the first word, else isActiveT; isActiveAF and isActiveAG use the same
    * expression.
    */
   static final boolean isActiveJ(final int flagsLow, final int flagsHigh) {
      return hasMask84080A(flagsLow, flagsHigh) || isActiveT(flagsLow, flagsHigh);
   }

   /**
    * Same test as isActiveA, reducing to bits 11 or 15.
    */
   static final boolean isActiveK(final int flagsLow, final int flagsHigh) {
      boolean result = (flagsLow & 2048) != 0 | hasMask8000A(flagsLow, flagsHigh);
      if (!result && !isActiveT(flagsLow, flagsHigh)) {
         return false;
      } else {
         return true;
      }
   }

   static final boolean hasMask10000D(final int flagsLow, final int flagsHigh) {
      if ((flagsLow & 65536) != 0) {
         return true;
      } else {
         return false;
      }
   }

   /**
    * Same expression as hasMask220Or18.
    */
   static final boolean hasMask220Or18B(final int flagsLow, final int flagsHigh) {
      return (flagsLow & 544) == 544 | (flagsLow & 24) != 0;
   }

   /**
    * Bits 0 and 5 (33 = 0x21); either suffices.
    */
   static final boolean hasMask21A(final int flagsLow, final int flagsHigh) {
      if ((flagsLow & 33) != 0) {
         return true;
      } else {
         return false;
      }
   }

   static final boolean hasMask22C(final int flagsLow, final int flagsHigh) {
      if ((flagsLow & 34) != 0) {
         return true;
      } else {
         return false;
      }
   }

   /**
    * Same test as isActiveA.
    */
   static final boolean isActiveL(final int flagsLow, final int flagsHigh) {
      boolean result = (flagsLow & 2048) != 0 | hasMask8000A(flagsLow, flagsHigh);
      if (!result && !isActiveT(flagsLow, flagsHigh)) {
         return false;
      } else {
         return true;
      }
   }

   /**
    * Constant false, like alwaysFalseA.
    */
   static final boolean alwaysFalseB(final int flagsLow, final int flagsHigh) {
      return false;
   }

   static final boolean hasMask34B(final int flagsLow, final int flagsHigh) {
      if ((flagsLow & 52) != 0) {
         return true;
      } else {
         return false;
      }
   }

   /**
    * Bit 5 (32 = 0x20) alone.
    */
   static final boolean hasMask20A(final int flagsLow, final int flagsHigh) {
      if ((flagsLow & 32) != 0) {
         return true;
      } else {
         return false;
      }
   }

   /**
    * Same 0x84080 test as hasMask84080A.
    */
   static final boolean hasMask84080B(final int flagsLow, final int flagsHigh) {
      if ((flagsLow & 540800) != 0) {
         return true;
      } else {
         return false;
      }
   }

   static final boolean hasMask84080C(final int flagsLow, final int flagsHigh) {
      if ((flagsLow & 540800) != 0) {
         return true;
      } else {
         return false;
      }
   }

   static final boolean hasMask84080D(final int flagsLow, final int flagsHigh) {
      if ((flagsLow & 540800) != 0) {
         return true;
      } else {
         return false;
      }
   }

   static final boolean hasMask100C(final int flagsLow, final int flagsHigh) {
      if ((flagsLow & 256) != 0) {
         return true;
      } else {
         return false;
      }
   }

   static final boolean hasMask21B(final int flagsLow, final int flagsHigh) {
      if ((flagsLow & 33) != 0) {
         return true;
      } else {
         return false;
      }
   }

   static final boolean hasMask100D(final int flagsLow, final int flagsHigh) {
      if ((flagsLow & 256) != 0) {
         return true;
      } else {
         return false;
      }
   }

   /**
    * Bit 10 (1024 = 0x400) alone.
    */
   static final boolean hasMask400B(final int flagsLow, final int flagsHigh) {
      if ((flagsLow & 1024) != 0) {
         return true;
      } else {
         return false;
      }
   }

   static final boolean alwaysFalseC(final int flagsLow, final int flagsHigh) {
      return false;
   }

   /**
    * Bits 17 and 18 (393216 = 0x60000) or bit 4 answer true. The isActiveE fallback needs bit 4
    * too, so it adds no case and the result is a test of bits 4, 17 and 18.
    */
   static final boolean isActiveM(final int flagsLow, final int flagsHigh) {
      boolean result = (flagsLow & 393216) != 0 | hasMask10A(flagsLow, flagsHigh);
      if (!result && !isActiveE(flagsLow, flagsHigh)) {
         return false;
      } else {
         return true;
      }
   }

   static final boolean hasMask10B(final int flagsLow, final int flagsHigh) {
      if ((flagsLow & 16) != 0) {
         return true;
      } else {
         return false;
      }
   }

   static final boolean hasMask10C(final int flagsLow, final int flagsHigh) {
      if ((flagsLow & 16) != 0) {
         return true;
      } else {
         return false;
      }
   }

   /**
    * Bits 16 to 18, any of 0x34, or isActiveB; isActiveAB uses the same expression.
    */
   static final boolean isActiveN(final int mode, final int flags) {
      return (mode & 458752) != 0 || hasMask34C(mode, flags) || isActiveB(mode, flags);
   }

   static final boolean hasMask10D(final int flagsLow, final int flagsHigh) {
      if ((flagsLow & 16) != 0) {
         return true;
      } else {
         return false;
      }
   }

   static final boolean hasMask8000B(final int flagsLow, final int flagsHigh) {
      if ((flagsLow & 32768) != 0) {
         return true;
      } else {
         return false;
      }
   }

   static final boolean hasMask8000C(final int flagsLow, final int flagsHigh) {
      if ((flagsLow & 32768) != 0) {
         return true;
      } else {
         return false;
      }
   }

   static final boolean hasMask8000D(final int flagsLow, final int flagsHigh) {
      if ((flagsLow & 32768) != 0) {
         return true;
      } else {
         return false;
      }
   }

   /**
    * Same 0xC580 test as hasMaskC580A.
    */
   static final boolean hasMaskC580B(final int flagsLow, final int flagsHigh) {
      if ((flagsLow & 50560) != 0) {
         return true;
      } else {
         return false;
      }
   }

   static final boolean hasMask800G(final int flagsLow, final int flagsHigh) {
      if ((flagsLow & 2048) != 0) {
         return true;
      } else {
         return false;
      }
   }

   /**
    * Same expression as isActiveG, with the first argument as the flag word.
    */
   static final boolean isActiveO(final int mode, final int flags) {
      return (mode & 458752) != 0 || hasMask22A(mode, flags) || isActiveB(mode, flags);
   }

   static final boolean hasMask400C(final int flagsLow, final int flagsHigh) {
      if ((flagsLow & 1024) != 0) {
         return true;
      } else {
         return false;
      }
   }

   static final boolean hasMask800H(final int flagsLow, final int flagsHigh) {
      if ((flagsLow & 2048) != 0) {
         return true;
      } else {
         return false;
      }
   }

   /**
    * The only constructor always throws, so the class serves just as a holder of static
    * predicates.
    */
   StateFlags() throws Throwable {
      throw new Error();
   }

   /**
    * Both words are read: bit 11 in the first and any of 0x37 in the second, with && skipping the
    * second test when bit 11 is clear. 0x800 with 0x4 gives true; 0x800 with 0x8 gives false.
    */
   static final boolean hasMask800AndFlags37(final int flagsLow, final int flagsHigh) {
      if ((flagsLow & 2048) != 0 && (flagsHigh & 55) != 0) {
         return true;
      } else {
         return false;
      }
   }

   /**
    * Bits 2, 4 and 5 (0x34), as in hasMask34A; isActiveB and isActiveN call this copy.
    */
   static final boolean hasMask34C(final int flagsLow, final int flagsHigh) {
      if ((flagsLow & 52) != 0) {
         return true;
      } else {
         return false;
      }
   }

   static final boolean hasMask800I(final int flagsLow, final int flagsHigh) {
      if ((flagsLow & 2048) != 0) {
         return true;
      } else {
         return false;
      }
   }

   static final boolean hasMask800J(final int flagsLow, final int flagsHigh) {
      if ((flagsLow & 2048) != 0) {
         return true;
      } else {
         return false;
      }
   }

   /**
    * Same expression as isActiveF.
    */
   static final boolean isActiveP(final int mode, final int flags) {
      return (mode & 458752) != 0 || hasMask21D(mode, flags) || isActiveB(mode, flags);
   }

   static final boolean hasMask800K(final int flagsLow, final int flagsHigh) {
      if ((flagsLow & 2048) != 0) {
         return true;
      } else {
         return false;
      }
   }

   static final boolean hasMask800L(final int flagsLow, final int flagsHigh) {
      if ((flagsLow & 2048) != 0) {
         return true;
      } else {
         return false;
      }
   }

   /**
    * Always false, as both alternatives are constant false.
    */
   static final boolean isActiveQ(final int flagsLow, final int flagsHigh) {
      return alwaysFalseA(flagsLow, flagsHigh) || isActiveD(flagsLow, flagsHigh);
   }

   /**
    * Same expression as isActiveC.
    */
   static final boolean isActiveR(final int flagsLow, final int flagsHigh) {
      return hasMask800AndFlags37B(flagsLow, flagsHigh) & ((flagsLow & 8192) != 0 | hasMask220Or18(flagsLow, flagsHigh) | hasMask10000B(flagsLow, flagsHigh));
   }

   static final boolean isActiveS(final int flagsLow, final int flagsHigh) {
      return hasMask800AndFlags37B(flagsLow, flagsHigh) & ((flagsLow & 8192) != 0 | hasMask220Or18(flagsLow, flagsHigh) | hasMask10000B(flagsLow, flagsHigh));
   }

   /**
    * Decides in three stages and reads the second word only in the last; every true result needs
    * bit 11 of the first word.
    */
   static final boolean isActiveT(final int flagsLow, final int flagsHigh) {
      // Without bit 11 nothing else is examined.
      if (!hasMask800A(flagsLow, flagsHigh)) {
         return false;
      } else if ((flagsLow & 36864) != 0 | hasMask84080A(flagsLow, flagsHigh) | hasMask100A(flagsLow, flagsHigh)) {
         return true;
      } else {
         // Reached with bit 11 set but none of bits 7, 8, 12, 14, 15 and 19: the second word must
         // then lack all of 0x37 and the first needs bit 13, the hasMask220Or18 condition or bit
         // 16. First 0x2800 (bits 11 and 13) with second 0 gives true, with second 1 false.
         return (flagsHigh & 55) == 0 & ((flagsLow & 8192) != 0 | hasMask220Or18(flagsLow, flagsHigh) | hasMask10000B(flagsLow, flagsHigh));
      }
   }

   /**
    * Same expression as isActiveC.
    */
   static final boolean isActiveU(final int mode, final int flags) {
      return hasMask800AndFlags37B(mode, flags) & ((mode & 8192) != 0 | hasMask220Or18(mode, flags) | hasMask10000B(mode, flags));
   }

   static final boolean hasMask21C(final int flagsLow, final int flagsHigh) {
      if ((flagsLow & 33) != 0) {
         return true;
      } else {
         return false;
      }
   }

   /**
    * Always false, like isActiveD.
    */
   static final boolean isActiveV(final int varHigh, final int varLow) {
      return alwaysFalseA(varHigh, varLow) & hasMask800B(varHigh, varLow);
   }

   /**
    * Bits 4 and 11 together, as in isActiveE.
    */
   static final boolean isActiveW(final int flagsLow, final int flagsHigh) {
      return hasMask10A(flagsLow, flagsHigh) & hasMask800D(flagsLow, flagsHigh);
   }

   /**
    * Same expression as isActiveF.
    */
   static final boolean isActiveX(final int mode, final int flags) {
      return (mode & 458752) != 0 || hasMask21D(mode, flags) || isActiveB(mode, flags);
   }

   static final boolean isActiveY(final int mode, final int flags) {
      return hasMask800AndFlags37B(mode, flags) & ((mode & 8192) != 0 | hasMask220Or18(mode, flags) | hasMask10000B(mode, flags));
   }

   /**
    * Same expression as isActiveG.
    */
   static final boolean isActiveZ(final int mode, final int flags) {
      return (mode & 458752) != 0 || hasMask22A(mode, flags) || isActiveB(mode, flags);
   }

   /**
    * Same expression as isActiveG.
    */
   static final boolean isActiveAA(final int mode, final int flags) {
      return (mode & 458752) != 0 || hasMask22A(mode, flags) || isActiveB(mode, flags);
   }

   static final boolean alwaysFalseD(final int flagsLow, final int flagsHigh) {
      return false;
   }

   /**
    * Same expression as isActiveN.
    */
   static final boolean isActiveAB(final int mode, final int flags) {
      return (mode & 458752) != 0 || hasMask34C(mode, flags) || isActiveB(mode, flags);
   }

   /**
    * Same as isActiveH: the second argument picks isActiveC or isActiveT, and bit 16 or
    * hasMask220Or18 of the first can still force true.
    */
   static final boolean isActiveAC(final int mode, final int flags) {
      boolean result = (flags & 55) != 0 ? isActiveC(mode, flags) : isActiveT(mode, flags);
      result = (mode & 65536) != 0 | hasMask220Or18(mode, flags) | result;
      return result;
   }

   static final boolean isActiveAD(final int mode, final int flags) {
      boolean result = (flags & 55) != 0 ? isActiveC(mode, flags) : isActiveT(mode, flags);
      result = (mode & 65536) != 0 | hasMask220Or18(mode, flags) | result;
      return result;
   }

   static final boolean isActiveAE(final int mode, final int flags) {
      boolean result = (flags & 55) != 0 ? isActiveC(mode, flags) : isActiveT(mode, flags);
      result = (mode & 65536) != 0 | hasMask220Or18(mode, flags) | result;
      return result;
   }

   /**
    * Same expression as isActiveJ.
    */
   static final boolean isActiveAF(final int mode, final int flags) {
      return hasMask84080A(mode, flags) || isActiveT(mode, flags);
   }

   static final boolean hasMask400D(final int flagsLow, final int flagsHigh) {
      if ((flagsLow & 1024) != 0) {
         return true;
      } else {
         return false;
      }
   }

   static final boolean isActiveAG(final int mode, final int flags) {
      return hasMask84080A(mode, flags) || isActiveT(mode, flags);
   }

   static final boolean hasMask180C(final int flagsLow, final int flagsHigh) {
      if ((flagsLow & 384) != 0) {
         return true;
      } else {
         return false;
      }
   }

   /**
    * Same three-stage test as isActiveT, gated on bit 11 of the first argument.
    */
   static final boolean isActiveAH(final int mode, final int flags) {
      if (!hasMask800A(mode, flags)) {
         return false;
      } else if ((mode & 36864) != 0 | hasMask84080A(mode, flags) | hasMask100A(mode, flags)) {
         return true;
      } else {
         return (flags & 55) == 0 & ((mode & 8192) != 0 | hasMask220Or18(mode, flags) | hasMask10000B(mode, flags));
      }
   }

   static final boolean hasMask180D(final int flagsLow, final int flagsHigh) {
      if ((flagsLow & 384) != 0) {
         return true;
      } else {
         return false;
      }
   }

   static final boolean hasMask20B(final int flagsLow, final int flagsHigh) {
      if ((flagsLow & 32) != 0) {
         return true;
      } else {
         return false;
      }
   }

   /**
    * Bits 0 and 5 (0x21); isActiveB, isActiveF and the predicates built like them call this copy.
    */
   static final boolean hasMask21D(final int flagsLow, final int flagsHigh) {
      if ((flagsLow & 33) != 0) {
         return true;
      } else {
         return false;
      }
   }

   static final boolean hasMask400E(final int flagsLow, final int flagsHigh) {
      if ((flagsLow & 1024) != 0) {
         return true;
      } else {
         return false;
      }
   }

   /**
    * Always false, like isActiveQ.
    */
   static final boolean isActiveAI(final int mode, final int flags) {
      return alwaysFalseA(mode, flags) || isActiveD(mode, flags);
   }

   static final boolean isActiveAJ(final int mode, final int flags) {
      return hasMask800AndFlags37B(mode, flags) & ((mode & 8192) != 0 | hasMask220Or18(mode, flags) | hasMask10000B(mode, flags));
   }

   /**
    * Same test as hasMask800AndFlags37; isActiveC and its duplicates call this copy.
    */
   static final boolean hasMask800AndFlags37B(final int flagsLow, final int flagsHigh) {
      if ((flagsLow & 2048) != 0 && (flagsHigh & 55) != 0) {
         return true;
      } else {
         return false;
      }
   }

   /**
    * Same as isActiveA: in effect bit 11 or bit 15.
    */
   static final boolean isActiveAK(final int mode, final int flags) {
      boolean result = (mode & 2048) != 0 | hasMask8000A(mode, flags);
      if (!result && !isActiveT(mode, flags)) {
         return false;
      } else {
         return true;
      }
   }

   static final boolean hasMask10E(final int flagsLow, final int flagsHigh) {
      if ((flagsLow & 16) != 0) {
         return true;
      } else {
         return false;
      }
   }

   /**
    * Same as isActiveA: in effect bit 11 or bit 15.
    */
   static final boolean isActiveAL(final int mode, final int flags) {
      boolean result = (mode & 2048) != 0 | hasMask8000A(mode, flags);
      if (!result && !isActiveT(mode, flags)) {
         return false;
      } else {
         return true;
      }
   }

   /**
    * Same as isActiveA: in effect bit 11 or bit 15.
    */
   static final boolean isActiveAM(final int mode, final int flags) {
      boolean result = (mode & 2048) != 0 | hasMask8000A(mode, flags);
      if (!result && !isActiveT(mode, flags)) {
         return false;
      } else {
         return true;
      }
   }

   /**
    * Bit 10, as in hasMask400A.
    */
   static final boolean hasMask400F(final int flagsLow, final int flagsHigh) {
      if ((flagsLow & 1024) != 0) {
         return true;
      } else {
         return false;
      }
   }
}
