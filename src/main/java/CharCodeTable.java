public class CharCodeTable extends QueueNode {
   public String name;
   public char[] primaryChars;
   public int[] primaryValues;
   public int[] secondaryValues;
   public char[] secondaryChars;

   public int lookupCode(char key) {
      if(this.primaryValues == null) {
         return -1;
      } else {
         for(int index = 0; index < this.primaryValues.length; ++index) {
            if(this.primaryChars[index] == key) {
               return this.primaryValues[index];
            }
         }

         return -1;
      }
   }

   // Reads opcode-tagged fields until the terminating zero opcode.
   void readEntries(PacketBuffer buffer, byte unused) {
      while(true) {
         int opcode = buffer.readUnsignedByte((byte) -117);
         if(opcode == 0) {
            break;
         }

         this.readField(buffer, opcode, 1334599403);
      }

   }

   void readField(PacketBuffer buffer, int opcode, int unused) {
      if(1 == opcode) {
         this.name = buffer.readStringBytes(-217825197);
      } else {
         int count;
         byte encoded;
         if(2 == opcode) {
            count = buffer.readUnsignedByte((byte) -18);
            this.primaryValues = new int[count];
            this.primaryChars = new char[count];

            for(int index = 0; index < count; ++index) {
               this.primaryValues[index] = buffer.readUnsignedShort(-1804886823);
               encoded = buffer.readByte(-1413889636);
               this.primaryChars[index] = encoded == 0?'\u0000':Windows1252Codec.decodeByte(encoded);
            }
         } else if(3 == opcode) {
            count = buffer.readUnsignedByte((byte) -23);
            this.secondaryValues = new int[count];
            this.secondaryChars = new char[count];

            for(int index = 0; index < count; ++index) {
               this.secondaryValues[index] = buffer.readUnsignedShort(-1807487970);
               encoded = buffer.readByte(1023819912);
               this.secondaryChars[index] = encoded == 0?'\u0000':Windows1252Codec.decodeByte(encoded);
            }
         }
      }

   }

   public int lookupCodeAlt(char key, byte unused) {
      if(this.primaryValues == null) {
         return -1;
      } else {
         for(int index = 0; index < this.primaryValues.length; ++index) {
            if(this.primaryChars[index] == key) {
               return this.primaryValues[index];
            }
         }

         return -1;
      }
   }

   public int lookupSecondary(char key, short unused) {
      if(this.secondaryValues == null) {
         return -1;
      } else {
         for(int index = 0; index < this.secondaryValues.length; ++index) {
            if(this.secondaryChars[index] == key) {
               return this.secondaryValues[index];
            }
         }

         return -1;
      }
   }

   void setHighBits(int unused) {
      int index;
      if(null != this.secondaryValues) {
         for(index = 0; index < this.secondaryValues.length; ++index) {
            this.secondaryValues[index] |= 0x8000;
         }
      }

      if(this.primaryValues != null) {
         for(index = 0; index < this.primaryValues.length; ++index) {
            this.primaryValues[index] |= 0x8000;
         }
      }

   }

   void setHighBitsAll() {
      int index;
      if(null != this.secondaryValues) {
         for(index = 0; index < this.secondaryValues.length; ++index) {
            this.secondaryValues[index] |= 0x8000;
         }
      }

      if(this.primaryValues != null) {
         for(index = 0; index < this.primaryValues.length; ++index) {
            this.primaryValues[index] |= 0x8000;
         }
      }

   }

   CharCodeTable() {
   }

   public int lookupSecondaryAlt(char key) {
      if(this.secondaryValues == null) {
         return -1;
      } else {
         for(int index = 0; index < this.secondaryValues.length; ++index) {
            if(this.secondaryChars[index] == key) {
               return this.secondaryValues[index];
            }
         }

         return -1;
      }
   }

   public int lookupCodeFast(char key) {
      if(this.primaryValues == null) {
         return -1;
      } else {
         for(int index = 0; index < this.primaryValues.length; ++index) {
            if(this.primaryChars[index] == key) {
               return this.primaryValues[index];
            }
         }

         return -1;
      }
   }

   void readEntriesAlt(PacketBuffer buffer, int opcode) {
      if(1 == opcode) {
         this.name = buffer.readStringBytes(-217825197);
      } else {
         int count;
         byte encoded;
         if(2 == opcode) {
            count = buffer.readUnsignedByte((byte) -20);
            this.primaryValues = new int[count];
            this.primaryChars = new char[count];

            for(int index = 0; index < count; ++index) {
               this.primaryValues[index] = buffer.readUnsignedShort(-1014853387);
               encoded = buffer.readByte(-727751600);
               this.primaryChars[index] = encoded == 0?'\u0000':Windows1252Codec.decodeByte(encoded);
            }
         } else if(3 == opcode) {
            count = buffer.readUnsignedByte((byte) -42);
            this.secondaryValues = new int[count];
            this.secondaryChars = new char[count];

            for(int index = 0; index < count; ++index) {
               this.secondaryValues[index] = buffer.readUnsignedShort(-1170158578);
               encoded = buffer.readByte(178352342);
               this.secondaryChars[index] = encoded == 0?'\u0000':Windows1252Codec.decodeByte(encoded);
            }
         }
      }

   }

   public int lookupSecondaryPlain(char key) {
      if(this.secondaryValues == null) {
         return -1;
      } else {
         for(int index = 0; index < this.secondaryValues.length; ++index) {
            if(this.secondaryChars[index] == key) {
               return this.secondaryValues[index];
            }
         }

         return -1;
      }
   }

   void readEntriesB(PacketBuffer buffer, int opcode) {
      if(1 == opcode) {
         this.name = buffer.readStringBytes(-217825197);
      } else {
         int count;
         byte encoded;
         if(2 == opcode) {
            count = buffer.readUnsignedByte((byte) -48);
            this.primaryValues = new int[count];
            this.primaryChars = new char[count];

            for(int index = 0; index < count; ++index) {
               this.primaryValues[index] = buffer.readUnsignedShort(-902584733);
               encoded = buffer.readByte(-875051377);
               this.primaryChars[index] = encoded == 0?'\u0000':Windows1252Codec.decodeByte(encoded);
            }
         } else if(3 == opcode) {
            count = buffer.readUnsignedByte((byte) -57);
            this.secondaryValues = new int[count];
            this.secondaryChars = new char[count];

            for(int index = 0; index < count; ++index) {
               this.secondaryValues[index] = buffer.readUnsignedShort(-1551605104);
               encoded = buffer.readByte(1567611700);
               this.secondaryChars[index] = encoded == 0?'\u0000':Windows1252Codec.decodeByte(encoded);
            }
         }
      }

   }

   void readEntriesC(PacketBuffer buffer, int opcode) {
      if(1 == opcode) {
         this.name = buffer.readStringBytes(-217825197);
      } else {
         int count;
         byte encoded;
         if(2 == opcode) {
            count = buffer.readUnsignedByte((byte) -80);
            this.primaryValues = new int[count];
            this.primaryChars = new char[count];

            for(int index = 0; index < count; ++index) {
               this.primaryValues[index] = buffer.readUnsignedShort(-2111073617);
               encoded = buffer.readByte(-2042627233);
               this.primaryChars[index] = encoded == 0?'\u0000':Windows1252Codec.decodeByte(encoded);
            }
         } else if(3 == opcode) {
            count = buffer.readUnsignedByte((byte) -112);
            this.secondaryValues = new int[count];
            this.secondaryChars = new char[count];

            for(int index = 0; index < count; ++index) {
               this.secondaryValues[index] = buffer.readUnsignedShort(-1225410288);
               encoded = buffer.readByte(315693207);
               this.secondaryChars[index] = encoded == 0?'\u0000':Windows1252Codec.decodeByte(encoded);
            }
         }
      }

   }

   void setHighBitsB() {
      int index;
      if(null != this.secondaryValues) {
         for(index = 0; index < this.secondaryValues.length; ++index) {
            this.secondaryValues[index] |= 0x8000;
         }
      }

      if(this.primaryValues != null) {
         for(index = 0; index < this.primaryValues.length; ++index) {
            this.primaryValues[index] |= 0x8000;
         }
      }

   }
}
