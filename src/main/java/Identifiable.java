/**
 * A constant with an int id. The id lookups (findById and the like) compare against getId.
 */
public interface Identifiable {
   int getId(byte dummy);
}
