import java.awt.datatransfer.Clipboard;

public class Windows1252Codec {

   // Unicode characters for Windows-1252 bytes 0x80-0x9F; zero where the byte is undefined
   static char[] EXTENDED_CHARS = new char[]{'\u20ac', '\u0000', '\u201a', '\u0192', '\u201e', '\u2026', '\u2020', '\u2021', '\u02c6', '\u2030', '\u0160', '\u2039', '\u0152', '\u0000', '\u017d', '\u0000', '\u0000', '\u2018', '\u2019', '\u201c', '\u201d', '\u2022', '\u2013', '\u2014', '\u02dc', '\u2122', '\u0161', '\u203a', '\u0153', '\u0000', '\u017e', '\u0178'};
   public static Clipboard clipboard;


   public static boolean isEncodable(char c) {
      if (c > 0 && c < 128 || c >= 160 && c <= 255) {
         return true;
      } else if (c != 0) {
         char[] chars = EXTENDED_CHARS;

         for (int index = 0; index < chars.length; ++index) {
            char extended = chars[index];
            if (c == extended) {
               return true;
            }
         }

         return false;
      } else {
         return false;
      }
   }

   public static byte encodeChar(char c) {
      return (byte)(c > 0 && c < 128?c:(c >= 160 && c <= 255?c:(8364 == c?-128:(8218 == c?-126:(c == 402?-125:(8222 == c?-124:(c == 8230?-123:(c == 8224?-122:(c == 8225?-121:(c == 710?-120:(8240 == c?-119:(352 == c?-118:(c == 8249?-117:(c == 338?-116:(c == 381?-114:(c == 8216?-111:(8217 == c?-110:(c == 8220?-109:(8221 == c?-108:(c == 8226?-107:(c == 8211?-106:(c == 8212?-105:(c == 732?-104:(c == 8482?-103:(353 == c?-102:(8250 == c?-101:(c == 339?-100:(c == 382?-98:(c == 376?-97:63)))))))))))))))))))))))))))));
   }

   public static byte encodeCharLenient(char c) {
      return (byte)(c > 0 && c < 128?c:(c >= 160 && c <= 255?c:(8364 == c?-128:(8218 == c?-126:(c == 402?-125:(8222 == c?-124:(c == 8230?-123:(c == 8224?-122:(c == 8225?-121:(c == 710?-120:(8240 == c?-119:(352 == c?-118:(c == 8249?-117:(c == 338?-116:(c == 381?-114:(c == 8216?-111:(8217 == c?-110:(c == 8220?-109:(8221 == c?-108:(c == 8226?-107:(c == 8211?-106:(c == 8212?-105:(c == 732?-104:(c == 8482?-103:(353 == c?-102:(8250 == c?-101:(c == 339?-100:(c == 382?-98:(c == 376?-97:63)))))))))))))))))))))))))))));
   }

   public static byte encodeCharSafe(char c) {
      return (byte)(c > 0 && c < 128?c:(c >= 160 && c <= 255?c:(8364 == c?-128:(8218 == c?-126:(c == 402?-125:(8222 == c?-124:(c == 8230?-123:(c == 8224?-122:(c == 8225?-121:(c == 710?-120:(8240 == c?-119:(352 == c?-118:(c == 8249?-117:(c == 338?-116:(c == 381?-114:(c == 8216?-111:(8217 == c?-110:(c == 8220?-109:(8221 == c?-108:(c == 8226?-107:(c == 8211?-106:(c == 8212?-105:(c == 732?-104:(c == 8482?-103:(353 == c?-102:(8250 == c?-101:(c == 339?-100:(c == 382?-98:(c == 376?-97:63)))))))))))))))))))))))))))));
   }

   Windows1252Codec() throws Throwable {
      throw new Error();
   }

   public static byte[] encode(CharSequence text) {
      int length = text.length();
      byte[] bytes = new byte[length];
      int index = 0;

      while (true) {
         while (index < length) {
            char c = text.charAt(index);
            if (c > 0 && c < 128) {
               bytes[index] = (byte)c;
            } else if (c >= 160 && c <= 255) {
               bytes[index] = (byte)c;
            } else if (c == 8364) {
               bytes[index] = -128;
            } else if (8218 == c) {
               bytes[index] = -126;
            } else if (c == 402) {
               bytes[index] = -125;
            } else if (c == 8222) {
               bytes[index] = -124;
            } else if (c == 8230) {
               bytes[index] = -123;
            } else if (c == 8224) {
               bytes[index] = -122;
            } else if (c == 8225) {
               bytes[index] = -121;
            } else if (c == 710) {
               bytes[index] = -120;
            } else if (8240 == c) {
               bytes[index] = -119;
            } else if (352 == c) {
               bytes[index] = -118;
            } else if (c == 8249) {
               bytes[index] = -117;
            } else if (338 == c) {
               bytes[index] = -116;
            } else if (c == 381) {
               bytes[index] = -114;
            } else if (8216 == c) {
               bytes[index] = -111;
            } else if (c == 8217) {
               bytes[index] = -110;
            } else if (c == 8220) {
               bytes[index] = -109;
            } else if (c == 8221) {
               bytes[index] = -108;
            } else if (c == 8226) {
               bytes[index] = -107;
            } else if (c == 8211) {
               bytes[index] = -106;
            } else if (8212 == c) {
               bytes[index] = -105;
            } else if (c == 732) {
               bytes[index] = -104;
            } else if (c == 8482) {
               bytes[index] = -103;
            } else if (353 == c) {
               bytes[index] = -102;
            } else if (c == 8250) {
               bytes[index] = -101;
            } else if (339 == c) {
               bytes[index] = -100;
            } else if (c == 382) {
               bytes[index] = -98;
            } else if (c == 376) {
               bytes[index] = -97;
            } else {
               bytes[index] = 63;
            }

            ++index;
         }

         return bytes;
      }
   }

   public static int encodeInto(CharSequence text, int start, int end, byte[] dest, int offset) {
      int count = end - start;

      for (int i = 0; i < count; ++i) {
         char c = text.charAt(start + i);
         if (c > 0 && c < 128) {
            dest[offset + i] = (byte)c;
         } else if (c >= 160 && c <= 255) {
            dest[offset + i] = (byte)c;
         } else if (8364 == c) {
            dest[offset + i] = -128;
         } else if (c == 8218) {
            dest[offset + i] = -126;
         } else if (c == 402) {
            dest[offset + i] = -125;
         } else if (c == 8222) {
            dest[offset + i] = -124;
         } else if (8230 == c) {
            dest[offset + i] = -123;
         } else if (c == 8224) {
            dest[offset + i] = -122;
         } else if (c == 8225) {
            dest[offset + i] = -121;
         } else if (c == 710) {
            dest[offset + i] = -120;
         } else if (8240 == c) {
            dest[offset + i] = -119;
         } else if (352 == c) {
            dest[offset + i] = -118;
         } else if (8249 == c) {
            dest[offset + i] = -117;
         } else if (338 == c) {
            dest[offset + i] = -116;
         } else if (c == 381) {
            dest[offset + i] = -114;
         } else if (c == 8216) {
            dest[offset + i] = -111;
         } else if (8217 == c) {
            dest[offset + i] = -110;
         } else if (c == 8220) {
            dest[offset + i] = -109;
         } else if (8221 == c) {
            dest[offset + i] = -108;
         } else if (8226 == c) {
            dest[offset + i] = -107;
         } else if (c == 8211) {
            dest[offset + i] = -106;
         } else if (c == 8212) {
            dest[offset + i] = -105;
         } else if (732 == c) {
            dest[offset + i] = -104;
         } else if (8482 == c) {
            dest[offset + i] = -103;
         } else if (353 == c) {
            dest[offset + i] = -102;
         } else if (8250 == c) {
            dest[offset + i] = -101;
         } else if (c == 339) {
            dest[offset + i] = -100;
         } else if (c == 382) {
            dest[offset + i] = -98;
         } else if (376 == c) {
            dest[offset + i] = -97;
         } else {
            dest[offset + i] = 63;
         }
      }

      return count;
   }

   public static boolean isDefinedByte(byte value) {
      int code = value & 255;
      return code == 0?false:(code >= 128 && code < 160 && EXTENDED_CHARS[code - 128] == 0?false:true);
   }

   public static byte[] encodeAll(CharSequence text) {
      int length = text.length();
      byte[] bytes = new byte[length];
      int index = 0;

      while (true) {
         while (index < length) {
            char c = text.charAt(index);
            if (c > 0 && c < 128) {
               bytes[index] = (byte)c;
            } else if (c >= 160 && c <= 255) {
               bytes[index] = (byte)c;
            } else if (c == 8364) {
               bytes[index] = -128;
            } else if (c == 8218) {
               bytes[index] = -126;
            } else if (c == 402) {
               bytes[index] = -125;
            } else if (c == 8222) {
               bytes[index] = -124;
            } else if (c == 8230) {
               bytes[index] = -123;
            } else if (c == 8224) {
               bytes[index] = -122;
            } else if (c == 8225) {
               bytes[index] = -121;
            } else if (c == 710) {
               bytes[index] = -120;
            } else if (c == 8240) {
               bytes[index] = -119;
            } else if (c == 352) {
               bytes[index] = -118;
            } else if (c == 8249) {
               bytes[index] = -117;
            } else if (c == 338) {
               bytes[index] = -116;
            } else if (c == 381) {
               bytes[index] = -114;
            } else if (8216 == c) {
               bytes[index] = -111;
            } else if (c == 8217) {
               bytes[index] = -110;
            } else if (c == 8220) {
               bytes[index] = -109;
            } else if (c == 8221) {
               bytes[index] = -108;
            } else if (c == 8226) {
               bytes[index] = -107;
            } else if (8211 == c) {
               bytes[index] = -106;
            } else if (8212 == c) {
               bytes[index] = -105;
            } else if (732 == c) {
               bytes[index] = -104;
            } else if (8482 == c) {
               bytes[index] = -103;
            } else if (c == 353) {
               bytes[index] = -102;
            } else if (c == 8250) {
               bytes[index] = -101;
            } else if (339 == c) {
               bytes[index] = -100;
            } else if (c == 382) {
               bytes[index] = -98;
            } else if (c == 376) {
               bytes[index] = -97;
            } else {
               bytes[index] = 63;
            }

            ++index;
         }

         return bytes;
      }
   }

   public static char decodeByte(byte value) {
      int code = value & 255;
      if (code == 0) {
         throw new IllegalArgumentException("" + Integer.toString(code, 16));
      } else {
         if (code >= 128 && code < 160) {
            int mapped = EXTENDED_CHARS[code - 128];
            if (mapped == 0) {
               mapped = 63;
            }

            code = mapped;
         }

         return (char)code;
      }
   }

   public static int encodeRangeInto(CharSequence text, int start, int end, byte[] dest, int offset) {
      int count = end - start;

      for (int i = 0; i < count; ++i) {
         char c = text.charAt(start + i);
         if (c > 0 && c < 128) {
            dest[offset + i] = (byte)c;
         } else if (c >= 160 && c <= 255) {
            dest[offset + i] = (byte)c;
         } else if (8364 == c) {
            dest[offset + i] = -128;
         } else if (c == 8218) {
            dest[offset + i] = -126;
         } else if (c == 402) {
            dest[offset + i] = -125;
         } else if (c == 8222) {
            dest[offset + i] = -124;
         } else if (8230 == c) {
            dest[offset + i] = -123;
         } else if (c == 8224) {
            dest[offset + i] = -122;
         } else if (c == 8225) {
            dest[offset + i] = -121;
         } else if (c == 710) {
            dest[offset + i] = -120;
         } else if (8240 == c) {
            dest[offset + i] = -119;
         } else if (352 == c) {
            dest[offset + i] = -118;
         } else if (8249 == c) {
            dest[offset + i] = -117;
         } else if (338 == c) {
            dest[offset + i] = -116;
         } else if (c == 381) {
            dest[offset + i] = -114;
         } else if (c == 8216) {
            dest[offset + i] = -111;
         } else if (8217 == c) {
            dest[offset + i] = -110;
         } else if (c == 8220) {
            dest[offset + i] = -109;
         } else if (8221 == c) {
            dest[offset + i] = -108;
         } else if (8226 == c) {
            dest[offset + i] = -107;
         } else if (c == 8211) {
            dest[offset + i] = -106;
         } else if (c == 8212) {
            dest[offset + i] = -105;
         } else if (732 == c) {
            dest[offset + i] = -104;
         } else if (8482 == c) {
            dest[offset + i] = -103;
         } else if (353 == c) {
            dest[offset + i] = -102;
         } else if (8250 == c) {
            dest[offset + i] = -101;
         } else if (c == 339) {
            dest[offset + i] = -100;
         } else if (c == 382) {
            dest[offset + i] = -98;
         } else if (376 == c) {
            dest[offset + i] = -97;
         } else {
            dest[offset + i] = 63;
         }
      }

      return count;
   }

   public static String decode(byte[] bytes) {
      return EntityDefinition.decodeWindows1252String(bytes, 0, bytes.length, 75731235);
   }

   public static String decodeUtf(byte[] bytes) {
      return EntityDefinition.decodeWindows1252String(bytes, 0, bytes.length, 1578022213);
   }

   public static String decodeRange(byte[] bytes, int offset, int length) {
      char[] chars = new char[length];
      int count = 0;

      for (int i = 0; i < length; ++i) {
         int code = bytes[i + offset] & 255;
         if (code != 0) {
            if (code >= 128 && code < 160) {
               int mapped = EXTENDED_CHARS[code - 128];
               if (mapped == 0) {
                  mapped = 63;
               }

               code = mapped;
            }

            chars[count++] = (char)code;
         }
      }

      return new String(chars, 0, count);
   }

   static final void loadClientString(ObjectDef definition, FrameSet context, ScriptState state, int dummy) {
      int index = state.intStack[(state.intStackPointer -= -907097457) * 699208815];
      if(2 == client.friendListState * -1521046053 && index < client.friendCount * -1754808429) {
         definition.description = client.friends[index].name;
      }

   }

   public static OutgoingPacket createBuffer() {
      OutgoingPacket frame = OutgoingPacket.takeFromPool();
      frame.descriptor = null;
      frame.type = 0;
      frame.buffer = new CipheredBitBuffer(5000);
      return frame;
   }
}
