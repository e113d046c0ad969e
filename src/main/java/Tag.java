/**
 * A marker annotation with no elements and no retention policy given, so it keeps the default
 * CLASS retention.
 */
public @interface Tag {
}
