/**
 * A constant with an ordinal (ComponentLookup; 001 WidgetLookup calls it IndexedType).
 */
public interface Indexed {
   int getOrdinal();
}
