/**
 * A linked node that carries an index and a label, plus readDescriptor, which builds an
 * ItemDefinition by reading fields in a fixed order: a string, two unsigned bytes used as indices
 * into the layout and alignment tables, two unsigned shorts, three unsigned bytes, two signed
 * shorts, a smart value and two ints. Each read advances the buffer, so reordering the reads
 * shifts every later field.
 */
public class LabeledNode extends LinkedNode {
   int index;
   String label;

   LabeledNode() {
   }

   public static ItemDefinition readDescriptor(PacketBuffer data, int dummy) {
      String label = data.readString();
      Layout layout = ColorSet.getLayouts(1966642874)[data.readUnsignedByte((byte)-108)];
      Alignment stackRule = StateEnum.getValues((byte)-60)[data.readUnsignedByte((byte)-17)];
      int minWidth = data.readUnsignedShort(-398189042);
      int maxWidth = data.readUnsignedShort(-398189042);
      int padLeft = data.readUnsignedByte((byte)-92);
      int padTop = data.readUnsignedByte((byte)-38);
      int padRight = data.readUnsignedByte((byte)-90);
      int padBottom = data.readShort(-1659315588);
      int iconWidth = data.readShort(-1775985782);
      int iconHeight = data.readSmart(16539886);
      int textColor = data.readInt(1732338710);
      int backgroundColor = data.readInt(812874525);
      return new ItemDefinition(label, layout, stackRule, minWidth, maxWidth, padLeft, padTop, padRight, padBottom, iconWidth, iconHeight, textColor, backgroundColor);
   }
}
