/**
 * Int fields are stored multiplied by odd constants; strings are kept as given.
 */
public class ChatMessage extends QueueNode {

  /**
   * Holds client.frameCounter times -1381708399 as of the last write, so equal stored values still
   * mean equal ticks, but their order says nothing about which tick came first.
   */
  public int clientTick;
  public int messageType;
  public int sequence;
  public String name;
  public String prefix;
  public String displayName;
  public String suffix;
  public int icon;
  public String text;
  /**
   * The constructor relies on this initializer for receivedTime, while the setters below restamp
   * it themselves.
   */
  public int receivedTime = SceneLoader.allocateSlot(744272697) * -1265608751;

  /**
   * setMessage, updateMessage and resetMessage write the same fields the same way. Each restamps
   * both receivedTime and clientTick.
   */
  void setMessage(int type, int sequence, String name, String prefix, String displayName, String suffix, int icon, 
      String text, int dummy) {
    this.receivedTime = SceneLoader.allocateSlot(744272697) * -1265608751;
    this.clientTick = client.frameCounter * -1381708399;
    // Multiplying by an odd constant can be undone modulo 2^32, so no type is lost even when the
    // product overflows; for example type 0 is stored as 0 and type 1 as 1874256555.
    this.messageType = type * 1874256555;
    // The parameter shadows the field, so the this qualifier is what sends the value to the field.
    this.sequence = sequence * 1160953927;
    // The strings are stored as the references passed in, with no null check, so a null argument
    // reaches the field unchanged.
    this.name = name;
    this.prefix = prefix;
    this.displayName = displayName;
    this.suffix = suffix;
    // The operand order differs from the constructor's, but the product is the same, so an icon
    // set either way is stored identically.
    this.icon = -641800379 * icon;
    this.text = text;
  }

  ChatMessage(int type, int sequence, String name, String prefix, String displayName, String suffix,
      int icon, String text) {
    // The field initializer has already stamped receivedTime before this body runs.
    this.clientTick = client.frameCounter * -1381708399;
    this.messageType = type * 1874256555;
    this.sequence = sequence * 1160953927;
    this.name = name;
    this.prefix = prefix;
    this.displayName = displayName;
    this.suffix = suffix;
    this.icon = icon * -641800379;
    this.text = text;
  }
  
  void updateMessage(int type, int sequence, String name, String prefix, String displayName, String suffix, int icon, 
      String text) {
    this.receivedTime = SceneLoader.allocateSlot(744272697) * -1265608751;
    this.clientTick = client.frameCounter * -1381708399;
    this.messageType = type * 1874256555;
    this.sequence = sequence * 1160953927;
    this.name = name;
    this.prefix = prefix;
    this.displayName = displayName;
    this.suffix = suffix;
    this.icon = -641800379 * icon;
    this.text = text;
  }
  
  void resetMessage(int type, int sequence, String name, String prefix, String displayName, String suffix, int icon, 
      String text) {
    this.receivedTime = SceneLoader.allocateSlot(744272697) * -1265608751;
    this.clientTick = client.frameCounter * -1381708399;
    this.messageType = type * 1874256555;
    this.sequence = sequence * 1160953927;
    this.name = name;
    this.prefix = prefix;
    this.displayName = displayName;
    this.suffix = suffix;
    this.icon = -641800379 * icon;
    this.text = text;
  }

}
