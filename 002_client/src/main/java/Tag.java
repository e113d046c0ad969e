public @interface Tag {
}
